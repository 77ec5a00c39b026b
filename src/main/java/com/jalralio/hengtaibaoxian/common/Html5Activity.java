/*
 * Opens a web screen whose title and address travel as the "title" and "url" extras. start()
 * writes them, and initData() reads them after the base class has built and configured the web
 * view.
 */
package com.jalralio.hengtaibaoxian.common;

import android.app.Activity;
import android.content.Intent;

/**
 * 带标题的网页页面
 */
public class Html5Activity extends BaseWebActivity {

    public static void start(Activity activity, String title, String urlPath) {
        Intent intent = new Intent(activity, Html5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", urlPath);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
