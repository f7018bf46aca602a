// Stand-in for the Weibo SDK (not the real library): logs each post; with no Weibo service here every post fails.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
    private final String mAppKey;

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        mAppKey = appKey;
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        post("update: " + content, listener);
    }

    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        post("upload: " + content + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")", listener);
    }

    public void uploadUrlText(String content, String url, String picId, String lat, String lon,
            RequestListener listener) {
        post("uploadUrlText: " + content + " " + url, listener);
    }

    private void post(String what, RequestListener listener) {
        Log.i("Weibo", mAppKey + " " + what);
        listener.onWeiboException(new WeiboException("Weibo is not reachable"));
    }
}
