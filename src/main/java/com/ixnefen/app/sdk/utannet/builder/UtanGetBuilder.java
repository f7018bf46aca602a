/*
 * Builds GET calls whose URL may be rewritten by DnsManager to an IP, with the replaced name sent
 * in a host header. The chained setters return this class, so url, params and headers can be mixed
 * in any order. When build is called, it fills in ApiClient's default URL if none was set, appends
 * params to the query string and hands everything to UtanGetRequest.
 */
package com.ixnefen.app.sdk.utannet.builder;

import android.text.TextUtils;

import com.sina.util.dnscache.DomainInfo;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.dns.DnsManager;
import com.ixnefen.app.sdk.utannet.request.UtanGetRequest;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class UtanGetBuilder extends GetBuilder {

    /**
     * 重写url()方法，实现http domain的替换
     *
     * @param url
     * @return
     */
    @Override
    public UtanGetBuilder url(String url) {
        // A non-empty host means the URL was rewritten, so the name it replaced is kept as a
        // header.
        DomainInfo domainInfo = DnsManager.getDomainServerIp(url);
        url = domainInfo.url;
        if (!TextUtils.isEmpty(domainInfo.host)) {
            addHeader("host", domainInfo.host);
        }
        super.url(url);
        return this;
    }

    @Override
    public UtanGetBuilder addHeader(String key, String val) {
        super.addHeader(key, val);
        return this;
    }

    @Override
    public UtanGetBuilder tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public UtanGetBuilder params(Map<String, String> params) {
        super.params(params);
        return this;
    }

    @Override
    public UtanGetBuilder addParams(String key, String val) {
        super.addParams(key, val);
        return this;
    }

    @Override
    public UtanGetBuilder headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    /**
     * Sends the method name as an ordinary query parameter named requestMethod, appended to the
     * URL at build time.
     */
    public UtanGetBuilder setRequestMethod(String requestMethod) {
        addParams("requestMethod", requestMethod);
        return this;
    }

    @Override
    public RequestCall build() {
        // The default URL never passes through url(), so it gets no DNS rewrite and no host
        // header.
        if (url == null) {
            url = ApiClient.getInstance().getDefaultUrl();
        }
        if (params != null) {
            url = appendParams(url, params);
        }
        return new UtanGetRequest(url, tag, params, headers, id).build();
    }
}
