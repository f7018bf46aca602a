package com.ixnefen.plug.pyramid.rn;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.spinytech.macore.router.RouterResponse;

public class LoginReactModel extends ReactContextBaseJavaModule {
    private static final String MODEL_NAME = "LoginReactModel";


    public LoginReactModel(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODEL_NAME;
    }

    /**
     * Routes to the "main" provider's LoginAction and passes the response message string to
     * JavaScript. If routing throws, the stack trace is printed and the callback is invoked with
     * null, so JavaScript still gets an answer.
     */
    @ReactMethod
    public void isLogin(Callback loginInfoCallBack) {
        RouterResponse response = null;
        try {
            response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(getCurrentActivity(),
                    RouterRequest.obtain(getCurrentActivity()).provider("main").action("LoginAction"));
            loginInfoCallBack.invoke(response.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            loginInfoCallBack.invoke((Object) null);
        }
    }
}
