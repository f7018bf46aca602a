package com.ixnefen.app.sdk.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixnefen.app.sdk.rn.analyse.UserAnalyseModule;
import com.ixnefen.app.sdk.rn.loading.LoadingModule;
import com.ixnefen.app.sdk.rn.log.LogModule;
import com.ixnefen.app.sdk.rn.net.ReactApiClientModule;
import com.ixnefen.app.sdk.rn.share.ShareModule;
import com.ixnefen.app.sdk.rn.udou.UDouModule;
import com.ixnefen.app.sdk.rn.user.UserCenterModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * SDK的ReactPackage：把com.ixnefen.app.sdk.rn下的公共ReactModule交给React Native。
 * 插件的PyramidReactPackage虽继承它，但换掉了模块列表（只有插件自己的模块）；
 * 两个Package并排加入React Native（plug.pyramid的MainActivity、RNMainFragment）。
 */
public class UtanReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new UserAnalyseModule(reactContext),
                new LoadingModule(reactContext),
                new LogModule(reactContext),
                new ReactApiClientModule(reactContext),
                new ShareModule(reactContext),
                new UDouModule(reactContext),
                new UserCenterModel(reactContext)
        );
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
