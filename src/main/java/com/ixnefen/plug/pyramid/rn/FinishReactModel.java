/*
 * Lets JavaScript close the screen that hosts it: finish() ends whichever activity is current when
 * the call arrives, and the module is reached under the name FinishReactModel.
 */
package com.ixnefen.plug.pyramid.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class FinishReactModel extends ReactContextBaseJavaModule {
    private static final String MODEL_NAME = "FinishReactModel";


    public FinishReactModel(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODEL_NAME;
    }

    @ReactMethod
    public void finish() {
        getCurrentActivity().finish();
    }

}
