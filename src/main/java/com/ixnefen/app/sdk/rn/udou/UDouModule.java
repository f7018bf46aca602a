/*
 * Registers a native module named "UDou" with show and dismiss bridge methods. Both have empty
 * bodies, so calls from JavaScript return without any effect.
 */
package com.ixnefen.app.sdk.rn.udou;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class UDouModule extends ReactContextBaseJavaModule {
    public UDouModule(ReactApplicationContext reactContext){
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UDou";
    }

    @ReactMethod
    public void show(){

    }

    @ReactMethod
    public void dismiss(String msg){

    }
}
