package com.ixnefen.app.sdk.utannet.request;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.request.GetRequest;

import java.util.Map;

/**
 * GET请求，带ApiClient的公共header
 */
public class UtanGetRequest extends GetRequest {
    public UtanGetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        ApiClient.getInstance().addCommonHeaders(builder, url, headers);
    }
}
