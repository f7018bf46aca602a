/*
 * Receives page load progress and JavaScript confirm dialogs for a WebView; initWebView hands an
 * implementation to BaseWebChromeClient.
 */
package com.ixnefen.app.browser;

import android.webkit.JsResult;
import android.webkit.WebView;

public interface WebChromeClientListener {

    void onProgressChanged(WebView view, int newProgress);

    boolean onJsConfirm(WebView webview, String url, String message, JsResult result);
}
