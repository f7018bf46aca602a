package com.ixnefen.app.browser;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that hands load progress and JS confirm dialogs to the screen's
 * WebChromeClientListener.
 */
public class BaseWebChromeClient extends WebChromeClient {

    private WebChromeClientListener mWebChromeClientListener;

    public void setWebChromeClientListener(WebChromeClientListener webChromeClientListener) {
        mWebChromeClientListener = webChromeClientListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mWebChromeClientListener != null) {
            mWebChromeClientListener.onProgressChanged(view, newProgress);
        }
    }

    /**
     * The listener shows the dialog and answers the result when it returns true; false leaves the
     * WebView's own dialog.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (mWebChromeClientListener != null) {
            return mWebChromeClientListener.onJsConfirm(view, url, message, result);
        }
        return super.onJsConfirm(view, url, message, result);
    }
}
