package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for Tencent's X5 web view (TBS SDK, served by no registry): the system WebView, on a
 * phone with no X5 core, so getX5WebViewExtension() is null.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    /**
     * Always null here, whereas X5 returns an object once its core has loaded.
     */
    public Object getX5WebViewExtension() {
        return null;
    }
}
