/*
 * Chrome client that initWebView installs on the home WebView. It answers geolocation prompts
 * itself, while JavaScript confirm dialogs and progress updates keep the stock WebChromeClient
 * handling.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * ================================================ 自定义Html5Client对象 ==================================
 * ==============
 */

class WebChromeClientCustom extends WebChromeClient {
    final Tab01_HomePageActivity activity;

    WebChromeClientCustom(Tab01_HomePageActivity homepage) {
        activity = homepage;
    }

    /**
     * The third argument, false, means the denial isn't remembered, so the page can trigger the
     * prompt again later.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        // Location is refused to every origin, as the built welfare tab's client leaves it.
        callback.invoke(origin, false, false);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
