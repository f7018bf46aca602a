package com.ixnefen.app.ui.fragment.tab;

class Tab02_WelfareActivity$WebViewClientCustom$1 implements Runnable {
    final Tab02_WelfareActivity$WebViewClientCustom client;
    final String failingUrl;

    Tab02_WelfareActivity$WebViewClientCustom$1(Tab02_WelfareActivity$WebViewClientCustom client, String failingUrl) {
        this.client = client;
        this.failingUrl = failingUrl;
    }

    public void run() {
        client.activity.mWvWelfare.loadUrl(client.activity.appendCommonParams(failingUrl));
    }
}
