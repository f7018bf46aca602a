/*
 * Tells JavaScript which page to show, taking the value JumpHelper currently holds.
 */
package com.ixnefen.plug.pyramid.rn;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixnefen.plug.pyramid.common.JumpHelper;

public class WhichPageShowReactModel extends ReactContextBaseJavaModule {
    private static final String MODEL_NAME = "WhichPageShowReactModel";


    public WhichPageShowReactModel(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODEL_NAME;
    }

    @ReactMethod
    public void whichPageShow(Callback whichPageShowInfoCallBack) {
        String page = JumpHelper.getJumpPage();
        // TextUtils.isEmpty covers both null and "". Whenever JumpHelper returns either one,
        // JavaScript receives "CourseList", so the callback always gets a non-empty page name.
        if (TextUtils.isEmpty(page)){
            page = "CourseList";
        }
        whichPageShowInfoCallBack.invoke(page);
    }
}
