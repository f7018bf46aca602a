/*
 * Runs the app-version check: checkVersion builds and addresses an UpdateVersionRequest, sends it
 * through AmsSession.execute, and reports to the listener code 0 with the parsed UpdateVersionData
 * or code 1 with a message or null.
 */
package com.ixnefen.app.module.upgrade.updateversion;

import android.content.Context;

import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;

public class UpdateVersionManager {
    private Context context;
    private static UpdateVersionManager updateVersionManager = null;

    private UpdateVersionManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the shared instance; the context of later calls is ignored.
     */
    public static UpdateVersionManager getInstance(Context context) {
        if (updateVersionManager == null) {
            updateVersionManager = new UpdateVersionManager(context);
        }
        return updateVersionManager;
    }
    public void checkVersion(final Context context,final RequestListener listener){
        UpdateVersionRequest request = new UpdateVersionRequest();
        // Must precede execute: setData builds the URL, and execute calls replaceAll on getUrl,
        // which would throw on null.
        request.setData();
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int statusCode, AmsResult result) {
                if (listener != null) {
                    // For this GET request execute passes null only on a Volley error, so no
                    // message exists.
                    if (result == null) {
                        listener.onResult(1, null);
                    } else {
                        final UpdateVersionRequest.UpdateVersionResponse response = new UpdateVersionRequest.UpdateVersionResponse(context);
                        response.parseFrom(result);
                        if (response.getIsSuccess()){
                            listener.onResult(0, response.getContents());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }

                    }
                }
            }
        });
    }
}
