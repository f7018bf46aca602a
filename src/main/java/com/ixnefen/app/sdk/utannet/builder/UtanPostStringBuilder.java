package com.ixnefen.app.sdk.utannet.builder;

import android.text.TextUtils;

import com.sina.util.dnscache.DomainInfo;
import com.ixnefen.app.sdk.utannet.dns.DnsManager;
import com.ixnefen.app.sdk.utannet.request.UtanPostStringRequest;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;

/**
 * Builder for a string body. Content and media type are kept locally and passed on in build().
 */
public class UtanPostStringBuilder extends PostStringBuilder {
    private String content;
    private MediaType mediaType;



    @Override
    public UtanPostStringBuilder content(String content) {
        // Stored here, so build() must hand it to the request.
        this.content = content;
        return this;
    }


    @Override
    public UtanPostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * 重写url()方法，实现http domain的替换
     *
     * @param url
     * @return
     */
    @Override
    public UtanPostStringBuilder url(String url) {
        // The url may be rewritten by DnsManager. A non-empty host becomes the Host header.
        DomainInfo domainInfo = DnsManager.getDomainServerIp(url);
        url = domainInfo.url;
        if (!TextUtils.isEmpty(domainInfo.host)) {
            addHeader("host", domainInfo.host);
        }
        super.url(url);
        return this;
    }

    @Override
    public UtanPostStringBuilder tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public UtanPostStringBuilder headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public UtanPostStringBuilder addHeader(String key, String val) {
        super.addHeader(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        // A null url is not replaced by a default here.
        return new UtanPostStringRequest(url, tag, params, headers, content, mediaType, id).build();
    }

}
