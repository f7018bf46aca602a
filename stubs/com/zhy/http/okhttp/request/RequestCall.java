// Replacement for okhttputils (working, on okhttp3): a built request, ready to be sent.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;

public class RequestCall {
    private final OkHttpRequest mOkHttpRequest;
    private Call mCall;

    public RequestCall(OkHttpRequest request) {
        mOkHttpRequest = request;
    }

    /** Sends the request; the answer reaches the callback on the main thread. */
    public void execute(Callback callback) {
        mCall = OkHttpUtils.getInstance().getOkHttpClient().newCall(mOkHttpRequest.generateRequest());
        if (callback != null) {
            callback.onBefore(mCall.request(), mOkHttpRequest.getId());
        }
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return mCall;
    }

    public OkHttpRequest getOkHttpRequest() {
        return mOkHttpRequest;
    }
}
