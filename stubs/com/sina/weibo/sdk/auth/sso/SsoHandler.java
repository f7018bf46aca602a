// Stand-in for the Weibo SDK (not the real library): starts no sign-in by itself; passes on a result that comes back to the screen.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * A sign-in is logged and left waiting. When the screen hands a result on through
 * authorizeCallBack, its extras ("access_token", "uid", "expires_in") go to the waiting listener.
 */
public class SsoHandler {
    private final AuthInfo mAuthInfo;
    private WeiboAuthListener mListener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        mAuthInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        mListener = listener;
        Log.i("Weibo", "authorize " + mAuthInfo);
    }

    public void authorizeWeb(WeiboAuthListener listener) {
        authorize(listener);
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        authorize(listener);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (mListener == null || data == null || data.getStringExtra("access_token") == null) {
            return;
        }
        WeiboAuthListener listener = mListener;
        mListener = null;
        listener.onComplete(data.getExtras());
    }
}
