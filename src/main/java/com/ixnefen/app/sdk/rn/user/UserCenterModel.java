package com.ixnefen.app.sdk.rn.user;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.spinytech.macore.router.RouterResponse;

public class UserCenterModel extends ReactContextBaseJavaModule {




    public UserCenterModel(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UserManager";
    }
    @ReactMethod
    public void getUserInfo(String userInfo,Callback callback)
    {
        try {
            RouterResponse routerResponse = LocalRouter.getInstance(MaApplication.getMaApplication()).route(getCurrentActivity(), RouterRequest.obtain(getCurrentActivity()).provider("main").action("UserAction").data("userInfo",userInfo));
            callback.invoke(routerResponse.getMessage());
        }catch (Exception e){
            e.printStackTrace();
            callback.invoke();
        }
    }

}
