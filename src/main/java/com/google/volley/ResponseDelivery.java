package com.google.volley;

/**
 * 用于发送Reponse或Error给UI层
 */
public interface ResponseDelivery {
    /**
     * Parses a response from the network or cache and delivers it.
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * Parses a response from the network or cache and delivers it. The provided
     * Runnable will be executed after delivery.
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * 如果一个请求出错,把一个错误的Error分析直接传递到UI层
     */
    public void postError(Request<?> request, VolleyError error);
}
