package com.ixnefen.app.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that hands page events to the screen's WebViewClientListener; without a listener
 * the WebView loads links itself.
 */
public class BaseWebViewClient extends WebViewClient {

    private WebViewClientListener mWebViewClientListener;

    public void setWebViewClientListener(WebViewClientListener webViewClientListener) {
        mWebViewClientListener = webViewClientListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mWebViewClientListener != null) {
            return mWebViewClientListener.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mWebViewClientListener != null) {
            mWebViewClientListener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mWebViewClientListener != null) {
            mWebViewClientListener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
