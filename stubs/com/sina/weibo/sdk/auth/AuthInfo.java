// Stand-in for the Weibo SDK (not the real library): the app key and callback address of a sign-in.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }

    @Override
    public String toString() {
        return "appKey=" + mAppKey + " redirectUrl=" + mRedirectUrl + " scope=" + mScope;
    }
}
