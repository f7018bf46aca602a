package com.ixnefen.app.module.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 底层请求队列：返回HTTP状态码和原始字节，回调在主线程
 */
public class RequestController {

    private static RequestController sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private RequestController() {
    }

    public static synchronized RequestController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RequestController();
        }
        return sInstance;
    }

    /**
     * GET请求
     */
    public void addRequestToQueue(String url, RequestManager.ILeHttpCallback callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    /**
     * POST请求，param为已编码的表单参数
     */
    public void addRequestToQueue(String url, String param, RequestManager.ILeHttpCallback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"),
                param == null ? "" : param);
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    /**
     * 上传文件（multipart/form-data，每个文件一个"file"字段），headers作为HTTP header发送
     */
    public void addFileRequestToQueue(String url, Map<String, String> headers, String[] files,
            RequestManager.ILeHttpCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : files) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request.Builder builder = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        enqueue(builder.build(), callback);
    }

    private void enqueue(Request request, final RequestManager.ILeHttpCallback callback) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, -1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes;
                try {
                    bytes = response.body().bytes();
                } catch (IOException e) {
                    deliver(callback, -1, null);
                    return;
                } finally {
                    response.close();
                }
                deliver(callback, response.code(), bytes);
            }
        });
    }

    private void deliver(final RequestManager.ILeHttpCallback callback, final int status, final byte[] bytes) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReturn(status, bytes);
            }
        });
    }
}
