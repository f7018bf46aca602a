package com.ixnefen.app.sdk.utannet.request;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.PostFormRequest;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 表单POST请求，带ApiClient的公共header；mediaType不用（没有调用方设置它），表单按PostFormRequest发送
 */
public class UtanPostFormRequest extends PostFormRequest {

    public UtanPostFormRequest(MediaType mediaType, String url, Object tag, Map<String, String> params,
                               Map<String, String> headers, List<PostFormBuilder.FileInput> files, int id) {
        super(url, tag, params, headers, files, id);
        ApiClient.getInstance().addCommonHeaders(builder, url, headers);
    }
}
