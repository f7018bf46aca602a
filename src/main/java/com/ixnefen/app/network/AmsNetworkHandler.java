package com.ixnefen.app.network;

import android.content.Context;

import com.google.volley.Request;
import com.google.volley.RequestQueue;
import com.google.volley.Response;
import com.google.volley.toolbox.JsonObjectRequest;
import com.google.volley.toolbox.StringRequest;
import com.google.volley.toolbox.Volley;
import com.ixnefen.app.module.net.RequestController;
import com.ixnefen.app.module.net.RequestManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * AmsSession的网络执行者：JSON/String请求走Volley队列，文件上传走RequestController。
 * 公共请求参数（AmsSession.getParameters()）作为HTTP header发送。
 */
public class AmsNetworkHandler {

    private static AmsNetworkHandler sInstance;

    private final Context mContext;
    private final RequestQueue mRequestQueue;

    private AmsNetworkHandler(Context context) {
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized AmsNetworkHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AmsNetworkHandler(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * GET，返回JSONObject
     */
    public void executeHttpGet(AmsRequest request, AmsRequestParameters parameters,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final Map<String, String> headers = headers(parameters);
        mRequestQueue.add(new JsonObjectRequest(Request.Method.GET, url(request), (JSONObject) null,
                listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        });
    }

    /**
     * POST表单，返回JSONObject
     */
    public void executeHttpPost(AmsRequest request, final HashMap<String, String> post,
            AmsRequestParameters parameters, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        final Map<String, String> headers = headers(parameters);
        mRequestQueue.add(new JsonObjectRequest(Request.Method.POST, url(request), (JSONObject) null,
                listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                return encodeForm(post);
            }
        });
    }

    /**
     * GET，返回String
     */
    public void executeHttpGetString(AmsRequest request, AmsRequestParameters parameters,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        final Map<String, String> headers = headers(parameters);
        mRequestQueue.add(new StringRequest(Request.Method.GET, url(request), listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        });
    }

    /**
     * 上传一个文件
     */
    public void executeFileHttpPost(AmsRequest request, String fileName, AmsRequestParameters parameters,
            RequestManager.ILeHttpCallback callback) {
        executeFileHttpPosts(request, new String[]{fileName}, parameters, callback);
    }

    /**
     * 上传多个文件
     */
    public void executeFileHttpPosts(AmsRequest request, String[] fileNames, AmsRequestParameters parameters,
            RequestManager.ILeHttpCallback callback) {
        RequestController.getInstance(mContext).addFileRequestToQueue(url(request), headers(parameters),
                fileNames, callback);
    }

    private static String url(AmsRequest request) {
        return request.getUrl().replaceAll(" ", "%20");
    }

    /** null值不能作为header发送 */
    private static Map<String, String> headers(AmsRequestParameters parameters) {
        Map<String, String> headers = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (entry.getValue() != null) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        return headers;
    }

    private static byte[] encodeForm(HashMap<String, String> post) {
        StringBuilder sb = new StringBuilder();
        try {
            if (post != null) {
                for (Map.Entry<String, String> entry : post.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                    if (entry.getValue() != null) {
                        sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                }
            }
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
