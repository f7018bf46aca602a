/*
 * Forwards a tab command from JavaScript to the main provider's TabAction through the local
 * router. Before that, unless the command is "close", it broadcasts a state-5 AudioInfoEvent
 * carrying a show flag.
 */
package com.ixnefen.plug.pyramid.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.ixnefen.plug.pyramid.common.AudioInfoEvent;

import org.greenrobot.eventbus.EventBus;

public class TabReactModel extends ReactContextBaseJavaModule {
    private static final String MODEL_NAME = "TabReactModel";


    public TabReactModel(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODEL_NAME;
    }

    @ReactMethod
    public void tabJump(String tabType) {
        if (!"close".equals(tabType)) {
            // Only the exact string "show" sets the flag. Any other value, such as "hide", posts
            // false.
            boolean isShow = tabType.equals("show") ? true : false;
            AudioInfoEvent infoEvent = new AudioInfoEvent()
                    .setShow(isShow)
                    .setAudioState(5);
            EventBus.getDefault().post(infoEvent);
        }
        // Routing runs for every value, "close" included. The response is ignored and exceptions
        // are only printed, so JavaScript learns nothing of the outcome.
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(getCurrentActivity(),
                    RouterRequest.obtain(getCurrentActivity()).provider("main").action("TabAction")
                            .data("TabType", tabType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
