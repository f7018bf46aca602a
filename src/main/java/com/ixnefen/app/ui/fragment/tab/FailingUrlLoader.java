/*
 * Runnable that, when run, loads the stored URL into the home fragment's WebView after
 * appendAuthParams has added the login and app parameters.
 */
package com.ixnefen.app.ui.fragment.tab;

/**
 * ================================================ 重新加载失败页面的Runnable对象 ==================================
 * ==============
 */
class FailingUrlLoader implements Runnable {
    final WebViewClientCustom client;
    final String failingUrl;

    FailingUrlLoader(WebViewClientCustom client, String failingUrl) {
        this.client = client;
        this.failingUrl = failingUrl;
    }

    @Override
    public void run() {
        client.activity.mWvHomePage.loadUrl(
                client.activity.appendAuthParams(failingUrl));
    }
}
