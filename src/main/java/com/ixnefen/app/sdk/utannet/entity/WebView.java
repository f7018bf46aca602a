package com.ixnefen.app.sdk.utannet.entity;

import java.util.List;
import java.util.Map;

/**
 * 要写入WebView的cookie：写到哪些域名，以及cookie的名和值
 */
public class WebView {
    private final List<String> cookieDomain;
    private final Map<String, String> cookies;

    public WebView(List<String> cookieDomain, Map<String, String> cookies) {
        this.cookieDomain = cookieDomain;
        this.cookies = cookies;
    }

    public List<String> getCookieDomain() {
        return cookieDomain;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }
}
