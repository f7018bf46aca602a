package com.ixnefen.app.sdk.utannet.request;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.request.PostFileRequest;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 文件body的POST请求，带ApiClient的公共header
 */
public class UtanPostFileRequest extends PostFileRequest {
    public UtanPostFileRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                               File file, MediaType mediaType, int id) {
        super(url, tag, params, headers, file, mediaType, id);
        ApiClient.getInstance().addCommonHeaders(builder, url, headers);
    }
}
