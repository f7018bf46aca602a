/*
 * Forwards log calls from JavaScript, under the module name "Log", to the matching static methods
 * of L. There is one bridge method per level, and each passes its message through unchanged.
 */
package com.ixnefen.app.sdk.rn.log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixnefen.app.sdk.utancommon.log.L;

public class LogModule extends ReactContextBaseJavaModule {
    public LogModule(ReactApplicationContext reactContext){
        super(reactContext);
    }


    @Override
    public String getName() {
        // Scripts call these as NativeModules.Log.d(...), NativeModules.Log.e(...) and so on.
        return "Log";
    }

    @ReactMethod
    public void d(String msg) {
        L.d(msg);
    }

    @ReactMethod
    public void s(String msg) {
        L.s(msg);
    }

    @ReactMethod
    public void e(String msg) {
        L.e(msg);
    }

    /**
     * The printTrace flag goes to L.e unchanged.
     */
    @ReactMethod
    public void e(String msg, boolean printTrace) {
        L.e(msg, printTrace);
    }

    @ReactMethod
    public void i(String msg) {
        L.i(msg);
    }

    @ReactMethod
    public void v(String msg) {
        L.v(msg);
    }

    @ReactMethod
    public void w(String msg) {
        L.w(msg);
    }

    @ReactMethod
    public void wtf(String msg) {
        L.wtf(msg);
    }

}
