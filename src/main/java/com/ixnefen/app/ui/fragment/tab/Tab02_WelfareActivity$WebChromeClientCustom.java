/*
 * Chrome client for the welfare web view that keeps WebView's default progress and confirm-dialog
 * handling and answers every geolocation prompt with a refusal.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class Tab02_WelfareActivity$WebChromeClientCustom extends WebChromeClient {
    final Tab02_WelfareActivity activity;

    Tab02_WelfareActivity$WebChromeClientCustom(Tab02_WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    /**
     * Passing false for retain means the refusal is not remembered, so each later location request
     * from the same origin reaches this method again.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // Location is refused to every origin, as the built welfare tab's client leaves it.
        callback.invoke(origin, false, false);
    }

}
