package com.jalralio.hengtaibaoxian.common;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;

/**
 * 包着X5 WebView的布局, 其他视图(如启动页)可以盖在网页上面
 */
public class X5WebLayout extends FrameLayout {

    private WebView mWebView;

    public X5WebLayout(Context context) {
        super(context);
        mWebView = new WebView(context);
        addView(mWebView);
    }

    public WebView getX5WebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
