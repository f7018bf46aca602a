/*
 * Builds POST calls that upload a single file, using the same DnsManager URL rewrite and host
 * header as the other builders. The file and its media type are kept in this class's own fields.
 * build passes them, together with the inherited url, tag, params, headers and id, to
 * UtanPostFileRequest.
 */
package com.ixnefen.app.sdk.utannet.builder;

import android.text.TextUtils;

import com.sina.util.dnscache.DomainInfo;
import com.ixnefen.app.sdk.utannet.dns.DnsManager;
import com.ixnefen.app.sdk.utannet.request.UtanPostFileRequest;
import com.zhy.http.okhttp.builder.PostFileBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;

public class UtanPostFileBuilder extends PostFileBuilder {
    private File file;
    private MediaType mediaType;

    @Override
    public UtanPostFileBuilder url(String url) {
        // When DnsManager returns a host, the URL now names an IP and the header carries the name
        // it replaced.
        DomainInfo domainInfo = DnsManager.getDomainServerIp(url);
        url = domainInfo.url;
        if (!TextUtils.isEmpty(domainInfo.host)) {
            addHeader("host", domainInfo.host);
        }
        super.url(url);
        return this;
    }

    @Override
    public UtanPostFileBuilder tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public UtanPostFileBuilder headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public UtanPostFileBuilder addHeader(String key, String val) {
        super.addHeader(key, val);
        return this;
    }



    @Override
    public UtanPostFileBuilder file(File file) {
        // Each call replaces the earlier file, so only the last one set is uploaded.
        this.file = file;
        return this;
    }

    @Override
    public UtanPostFileBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Unlike the GET and form builders, no default URL is substituted here.
        return new UtanPostFileRequest(url, tag, params, headers, file, mediaType, id).build();
    }

}
