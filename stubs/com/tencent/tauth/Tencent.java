// Stand-in for the QQ SDK (not the real library): logs a sign-in request and never signs anyone in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Tencent {
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The listener is kept by nobody: no QQ client answers here. */
    public int login(Activity activity, String scope, IUiListener listener) {
        Log.i("Tencent", "login app=" + mAppId + " scope=" + scope);
        return 0;
    }
}
