// Replacement for the module router's request (working, written from its callers): provider name, action name and data.
package com.spinytech.macore.router;

import android.content.Context;

import java.util.HashMap;

public class RouterRequest {
    private String mProvider = "";
    private String mAction = "";
    private final HashMap<String, String> mData = new HashMap<String, String>();

    private RouterRequest() {
    }

    public static RouterRequest obtain(Context context) {
        return new RouterRequest();
    }

    public RouterRequest provider(String provider) {
        mProvider = provider;
        return this;
    }

    public RouterRequest action(String action) {
        mAction = action;
        return this;
    }

    public RouterRequest data(String key, String value) {
        mData.put(key, value);
        return this;
    }

    public String getProvider() {
        return mProvider;
    }

    public String getAction() {
        return mAction;
    }

    public HashMap<String, String> getData() {
        return mData;
    }
}
