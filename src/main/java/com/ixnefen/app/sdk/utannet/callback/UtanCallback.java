package com.ixnefen.app.sdk.utannet.callback;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 把返回内容解析成clazz（String时原样返回，其余按JSON解析），成功走onSuccess，失败走onError
 */
public abstract class UtanCallback<T> extends Callback<T> {
    /** 请求失败（连接失败、非2xx或解析失败）时的错误码 */
    public static final int ERROR_CODE = -1;

    private final Class<T> clazz;

    public UtanCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        if (clazz == String.class) {
            return (T) body;
        }
        return JSON.parseObject(body, clazz);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onError(ERROR_CODE, String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(T response, int id) {
        onSuccess(response);
    }

    public abstract void onError(int code, String message);

    public abstract void onSuccess(T response);
}
