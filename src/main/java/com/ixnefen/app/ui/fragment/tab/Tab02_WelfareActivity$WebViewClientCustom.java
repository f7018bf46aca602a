/*
 * Tracks page-load state for the welfare web view and retries failed loads. Navigation is first
 * offered to the fragment's URL handler. Page start resets the shared loaded flag and the local
 * failure flag, and page finish settles them once per load. A non-timeout error shows the not-wifi
 * overlay and schedules a reload of the failing URL five seconds later on the fragment's handler.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnefen.app.util.log.Logger;
import com.ixnefen.app.R;

class Tab02_WelfareActivity$WebViewClientCustom extends WebViewClient {
    final Tab02_WelfareActivity activity;
    private boolean loadFailed;

    Tab02_WelfareActivity$WebViewClientCustom(Tab02_WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True means the fragment consumed the URL and the web view does not load it; false lets
        // the web view load it normally.
        return activity.handleUrlOverride(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.isLoaded = false;
        loadFailed = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Guarded by the loaded flag, so repeated finish callbacks for one load act only once;
        // after an error the failed page's content is blanked.
        if (!activity.isLoaded) {
            if (loadFailed) {
                activity.mWvWelfare.clearView();
            }
            activity.mWvWelfare.setNetworkAvailable(true);
            activity.isLoaded = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, final String failingUrl) {
        // Timeouts are ignored here. Any other error that happens again on the retried load
        // schedules another retry, so retries continue every five seconds while the error
        // persists.
        if (errorCode != WebViewClient.ERROR_TIMEOUT) {
            Logger.log("网页加载错误：" + description + errorCode,failingUrl);
            activity.isLoaded = false;
            loadFailed = true;
            activity.mRlNotWifi.setVisibility(View.VISIBLE);
            activity.handler.postDelayed(new Tab02_WelfareActivity$WebViewClientCustom$1(this, failingUrl), 5000);

        }
    }

}

class Tab02_WelfareActivity$WebViewClientCustom$1 implements Runnable {
    final Tab02_WelfareActivity$WebViewClientCustom client;
    final String failingUrl;

    Tab02_WelfareActivity$WebViewClientCustom$1(Tab02_WelfareActivity$WebViewClientCustom client, String failingUrl) {
        this.client = client;
        this.failingUrl = failingUrl;
    }

    public void run() {
        // Common parameters are appended again, but names already present are skipped, so the
        // retried URL gains no duplicates.
        client.activity.mWvWelfare.loadUrl(client.activity.appendCommonParams(failingUrl));
    }
}

class Tab02_WelfareActivity$WebViewClientCustom$2 implements Runnable {
    final Tab02_WelfareActivity$WebViewClientCustom client;

    Tab02_WelfareActivity$WebViewClientCustom$2(Tab02_WelfareActivity$WebViewClientCustom client) {
        this.client = client;
    }

    public void run() {
        // Loads the share address built from three string resources, only when the SDK flag is
        // set.
        if (client.activity.sdkSupportsWebView) {
            client.activity.mWvWelfare.loadUrl(client.activity.getResources().getString(R.string.share_url)
                    + client.activity.getResources().getString(R.string.app_share_title)
                    + client.activity.getResources().getString(R.string.share_place_holder));
        }
    }
}
