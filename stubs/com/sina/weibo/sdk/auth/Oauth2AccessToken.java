// Stand-in for the Weibo SDK (not the real library): a Weibo access token.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private final String mToken;
    private final String mExpiresIn;

    public Oauth2AccessToken(String token, String expiresIn) {
        mToken = token;
        mExpiresIn = expiresIn;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        return new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
    }

    @Override
    public String toString() {
        return "token=" + mToken + " expires_in=" + mExpiresIn;
    }
}
