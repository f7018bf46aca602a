package com.ixnefen.app.ui.fragment.tab;

import com.ixnefen.app.R;

class Tab02_WelfareActivity$WebViewClientCustom$2 implements Runnable {
    final Tab02_WelfareActivity$WebViewClientCustom client;

    Tab02_WelfareActivity$WebViewClientCustom$2(Tab02_WelfareActivity$WebViewClientCustom client) {
        this.client = client;
    }

    public void run() {
        if (client.activity.sdkSupportsWebView) {
            client.activity.mWvWelfare.loadUrl(client.activity.getResources().getString(R.string.share_url)
                    + client.activity.getResources().getString(R.string.app_share_title)
                    + client.activity.getResources().getString(R.string.share_place_holder));
        }
    }
}
