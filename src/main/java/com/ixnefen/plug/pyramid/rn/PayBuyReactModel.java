package com.ixnefen.plug.pyramid.rn;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.spinytech.macore.router.RouterResponse;
import com.ixnefen.app.sdk.utancommon.log.L;

public class PayBuyReactModel extends ReactContextBaseJavaModule {
    private static final String MODEL_NAME = "PayBuyReactModel";


    public PayBuyReactModel(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODEL_NAME;
    }

    /**
     * Forwards requestData and type unchanged to the "main" provider's PayAction, and the router's
     * response message goes back through the callback. If routing throws, the stack trace is
     * printed and the callback is called with null.
     */
    @ReactMethod
    public void payBuy(String requestData, String type, Callback payInfoCallBack) {
        L.d("支付请求： " + requestData + "\n" + "  支付类型： " + type);

        RouterResponse response = null;
        String message = null;
        try {
            response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(getCurrentActivity(),
                    RouterRequest.obtain(getCurrentActivity()).provider("main").action("PayAction")
                            .data("requestData", requestData)
                            .data("type", type));
            message = response.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        payInfoCallBack.invoke(message);
    }

}
