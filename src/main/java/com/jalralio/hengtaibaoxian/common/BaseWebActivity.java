/*
 * Gives a screen a full-window X5WebLayout with JavaScript and DOM storage on, keeps link
 * navigation inside it, and bridges the page's file inputs to the system picker. The page's
 * chooser callback is held from onShowFileChooser until either onActivityResult or
 * recyclerUploadMessage. Both of those answer it exactly once and then clear it, so a later
 * request starts fresh.
 */
package com.jalralio.hengtaibaoxian.common;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页页面基类
 */
public abstract class BaseWebActivity extends BaseActivity {

    private static final int REQUEST_FILE_CHOOSER = 100;

    protected X5WebLayout webView;

    /** 网页选择文件的回调 */
    private ValueCallback<Uri[]> mUploadMessage;

    @Override
    public void setContentView() {
        webView = new X5WebLayout(this);
        setContentView(webView);
    }

    @Override
    public void initViews() {
        webView.getX5WebView().getSettings().setJavaScriptEnabled(true);
        webView.getX5WebView().getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void initListeners() {
        //页面跳转在当前WebView里打开
        webView.getX5WebView().setWebViewClient(new WebViewClient());
        webView.getX5WebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                mUploadMessage = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
                startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
                // Returning true tells the WebView that this client owns the request and will
                // answer the callback itself.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER && mUploadMessage != null) {
            // A cancelled pick, or a result with no data, answers null, so the page's file input
            // gets no file.
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            mUploadMessage.onReceiveValue(uri == null ? null : new Uri[]{uri});
            // Cleared so that a stray later result with code 100 cannot answer the page a second
            // time.
            mUploadMessage = null;
        }
    }

    /**
     * 取消网页等待中的文件选择
     */
    public void recyclerUploadMessage() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }
}
