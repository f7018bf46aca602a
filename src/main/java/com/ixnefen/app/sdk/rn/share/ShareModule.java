/*
 * Lets JavaScript open the native share flow. show logs the title and content, then routes a
 * "ShareAction" request to the "main" provider through the macore LocalRouter, against the current
 * activity. The six share fields travel under keys matching the parameter names. Any exception
 * from routing is printed and swallowed, so the script gets no sign of failure.
 */
package com.ixnefen.app.sdk.rn.share;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;

public class ShareModule extends ReactContextBaseJavaModule {
    public ShareModule(ReactApplicationContext reactContext){
        super(reactContext);
    }


    @Override
    public String getName() {
        // Scripts call this module as NativeModules.Share.show(...).
        return "Share";
    }

    @ReactMethod
    public void show(String title, String content, String url, String picUrl, String articleTitle, String articleId){
        // Concatenation turns a null title or content into the text "null" in the log, and it does
        // not throw.
        Log.d("share",title+content);

        try {

            // The data keys must match what the share action reads, because each value is looked
            // up by that exact string.
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(getCurrentActivity(),
                            RouterRequest.obtain(getCurrentActivity())
                                    .provider("main")
                                    .action("ShareAction")
                                    .data("title", title)
                                    .data("content", content)
                                    .data("url", url)
                                    .data("picUrl", picUrl)
                                    .data("articleTitle", articleTitle)
                                    .data("articleId", articleId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
