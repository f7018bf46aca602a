package com.ixnefen.app.sdk.utannet.request;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.PostFormRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 表单POST请求，带ApiClient的公共header；给了mediaType且没有文件时，表单以该类型发送
 */
public class UtanPostFormRequest extends PostFormRequest {
    private final MediaType mediaType;
    private final List<PostFormBuilder.FileInput> files;

    public UtanPostFormRequest(MediaType mediaType, String url, Object tag, Map<String, String> params,
                               Map<String, String> headers, List<PostFormBuilder.FileInput> files, int id) {
        super(url, tag, params, headers, files, id);
        this.mediaType = mediaType;
        this.files = files;
        ApiClient.getInstance().addCommonHeaders(builder, url, headers);
    }

    @Override
    protected RequestBody buildRequestBody() {
        if (mediaType == null || (files != null && !files.isEmpty())) {
            return super.buildRequestBody();
        }
        StringBuilder form = new StringBuilder();
        try {
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return RequestBody.create(mediaType, form.toString());
    }
}
