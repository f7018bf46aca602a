// Replacement for the missing part of the project's Volley copy (working): hands answers and errors to the listeners on the main looper.
package com.google.volley;

import android.os.Handler;
import android.os.Looper;

public class ExecutorDelivery implements ResponseDelivery {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(final Request<?> request, final Response<?> response, final Runnable runnable) {
        mHandler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (response.isSuccess()) {
                    ((Request<Object>) request).deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        postResponse(request, Response.error(error), null);
    }
}
