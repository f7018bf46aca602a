package com.ixnefen.app.sdk.utannet.request;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.request.PostStringRequest;

import java.util.Map;

import okhttp3.MediaType;

/**
 * 字符串body的POST请求，带ApiClient的公共header
 */
public class UtanPostStringRequest extends PostStringRequest {
    public UtanPostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                                 String content, MediaType mediaType, int id) {
        super(url, tag, params, headers, content, mediaType, id);
        ApiClient.getInstance().addCommonHeaders(builder, url, headers);
    }
}
