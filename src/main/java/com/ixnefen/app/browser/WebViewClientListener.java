/*
 * Receives URL loading decisions, page-finished notices and load errors for a WebView; initWebView
 * hands an implementation to BaseWebViewClient.
 */
package com.ixnefen.app.browser;

import android.webkit.WebView;

public interface WebViewClientListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

}
