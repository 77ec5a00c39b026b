/*
 * Wraps one X5 WebView in a FrameLayout so other views, such as a splash, can be stacked above it.
 * loadUrl only forwards to that view.
 */
package com.jalralio.hengtaibaoxian.common;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView的外层布局, 启动页可以盖在网页上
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
