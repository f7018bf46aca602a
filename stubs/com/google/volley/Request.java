// Replacement for the missing part of the project's Volley copy (working): an HTTP request, how to parse its answer and whom to tell.
package com.google.volley;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int mMethod;
    private final String mUrl;
    private final Response.ErrorListener mErrorListener;
    private final RetryPolicy mRetryPolicy = new DefaultRetryPolicy();

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The body of a POST; null sends none. */
    public byte[] getBody() {
        return null;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
