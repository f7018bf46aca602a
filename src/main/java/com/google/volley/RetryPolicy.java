package com.google.volley;

/**
 * 请求重试策略
 */
public interface RetryPolicy {

    /**
     * 当前超时的毫秒时间
     */
    public int getCurrentTimeout();

    /**
     * 当前的重试次数
     */
    public int getCurrentRetryCount();

    /**
     * 抛出错误是调用,如果重试策略许可,下次尝试的时候按照新的超时限制,否则抛出另外一个异常
     */
    public void retry(VolleyError error) throws VolleyError;
}
