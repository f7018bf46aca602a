/*
 * Static entry point that queues GET and POST requests on the RequestController obtained for the
 * given context. Each call fetches the controller again and stores it in a shared static field.
 */
package com.ixnefen.app.module.net;

import android.content.Context;

public class RequestManager {

    private static RequestController controller;

    /**
     * Passed through with each queued request; it receives a status and the raw response bytes.
     */
    public interface ILeHttpCallback {
        public void onReturn(int status, byte[] response);
    }

    /**
     * Get请求
     */
    public static void executeLowHttpGet(Context context, final String url, ILeHttpCallback callback) {
        controller = RequestController.getInstance(context);
        controller.addRequestToQueue(url, callback);
    }

    /**
     * Post请求
     */
    public static void executeLowHttpPost(Context context, final String url, final String param, ILeHttpCallback callback) {
        controller = RequestController.getInstance(context);
        controller.addRequestToQueue(url, param, callback);
    }
}
