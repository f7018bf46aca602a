// Replacement for okhttputils (working, on okhttp3): what to do before a request, how to read its answer, and whom to tell on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Called on the caller's thread just before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Called on a worker thread for a successful (2xx) answer. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
