/*
 * Runnable that, on API 17 or higher (isSdkSupported), loads into the home WebView a URL made by
 * concatenating the url_share, share_image_default and utan_logo_url string resources in that
 * order. Below that level it does nothing. handleUrl posts the same URL for share targets.
 */
package com.ixnefen.app.ui.fragment.tab;

import com.ixnefen.app.R;

/**
 * ================================================ 在WebView中执行分享脚本的Runnable对象
 * ====================================
 * ==============
 */

class JsReadyReloader implements Runnable {
    final WebViewClientCustom client;

    JsReadyReloader(WebViewClientCustom client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.activity.isSdkSupported) {
            client.activity.mWvHomePage.loadUrl(
                    client.activity.getResources().getString(R.string.url_share)
                    + client.activity.getResources().getString(R.string.share_image_default) +
                    client.activity.getResources().getString(R.string.utan_logo_url));
        }
    }
}
