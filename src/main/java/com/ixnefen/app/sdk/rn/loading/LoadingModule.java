/*
 * Lets JavaScript show or hide a native loading indicator. Each call builds a macore RouterRequest
 * for the "LoadingAction" action of the "main" provider and routes it through LocalRouter, against
 * the current activity. show sends the flag "0" plus the message, and dismiss sends "1" with no
 * message. Any exception from routing is printed and swallowed, so the script never learns whether
 * the indicator changed.
 */
package com.ixnefen.app.sdk.rn.loading;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;

public class LoadingModule extends ReactContextBaseJavaModule {

    public LoadingModule(ReactApplicationContext reactContext){
        super(reactContext);
    }


    @Override
    public String getName() {
        // Scripts call this module as NativeModules.Loading.
        return "Loading";
    }

    @ReactMethod
    public void show(String msg) {

        try {
            // The "show" key carries "0" here and "1" in dismiss, so the action handling these
            // requests tells the two calls apart by that string alone.
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(getCurrentActivity(),
                            RouterRequest.obtain(getCurrentActivity())
                                    .provider("main")
                                    .action("LoadingAction")
                                    .data("show", "0")
                                    .data("message", msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void dismiss() {
        try {
            // Only the flag is sent, so the message passed to an earlier show is not repeated
            // here.
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(getCurrentActivity(),
                            RouterRequest.obtain(getCurrentActivity())
                                    .provider("main")
                                    .action("LoadingAction")
                                    .data("show", "1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
