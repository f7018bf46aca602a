package com.ixnefen.app.sdk.utannet.builder;

import android.text.TextUtils;

import com.sina.util.dnscache.DomainInfo;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.dns.DnsManager;
import com.ixnefen.app.sdk.utannet.request.UtanPostFormRequest;
import com.zhy.http.okhttp.builder.HasParamsable;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;

public class UtanPostFormBuilder extends PostFormBuilder implements HasParamsable {

    /**
     * A form content type with a UTF-8 charset that callers can hand to setMediaType.
     */
    public static final MediaType MEDIA_TYPE_UTF8 = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Stays null unless setMediaType is called; build passes it on as it is.
     */
    private MediaType mediaType;

    /**
     * Files are kept in the order they were added and all of them go to the request.
     */
    private List<FileInput> files = new ArrayList<>();

    public UtanPostFormBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }


    /**
     * Adds requestMethod as a normal form parameter alongside the others.
     */
    public UtanPostFormBuilder setRequestMethod(String requestMethod) {
        addParams("requestMethod", requestMethod);
        return this;
    }

    @Override
    public RequestCall build() {
        if (url == null) {
            url = ApiClient.getInstance().getDefaultUrl();
        }
        return new UtanPostFormRequest(mediaType, url, tag, params, headers, files, id).build();
    }

    @Override
    public UtanPostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    public UtanPostFormBuilder addFiles(String name, Map<String, File> files) {
        // Each map key becomes a part's file name and its value the file, all under the same field
        // name. Map keys are unique, so two files with the same file name cannot both be given
        // here.
        Set<String> set = files.keySet();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String filename = it.next();
            Object file = files.get(filename);
            this.files.add(new FileInput(name, filename, (File) file));
        }
        return this;
    }


    /**
     * 重写url()方法，实现http domain的替换
     *
     * @param url
     * @return
     */
    @Override
    public UtanPostFormBuilder url(String url) {
        DomainInfo domainInfo = DnsManager.getDomainServerIp(url);
        url = domainInfo.url;
        if (!TextUtils.isEmpty(domainInfo.host)) {
            addHeader("host", domainInfo.host);
        }
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        super.url(url);
        return this;
    }

    @Override
    public UtanPostFormBuilder tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public UtanPostFormBuilder params(Map<String, String> params) {
        super.params(params);
        return this;
    }

    @Override
    public UtanPostFormBuilder addParams(String key, String val) {
        super.addParams(key, val);
        return this;
    }

    @Override
    public UtanPostFormBuilder addHeader(String key, String val) {
        super.addHeader(key, val);
        return this;
    }

    @Override
    public UtanPostFormBuilder headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }
}
