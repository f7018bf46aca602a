/*
 * Supplies this plugin's native modules to React Native. Each listed module can be reached from
 * JavaScript under the name its getName returns, which is not always the class name (for example
 * DownloadFile or VideoPlay).
 */
package com.ixnefen.plug.pyramid.rn;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixnefen.app.sdk.rn.UtanReactPackage;

import java.util.Arrays;
import java.util.List;

/**
 * Pyramid ReactPackage
 *
 * 创建Package类，作为ReactModule调用入口
 * Package 中可以自定义多个ReactModule模块
 * 如果当前插件中所有原生方法，需要在React侧调用，则需要在Package的createNativeModules方法中，加入需要RN调用的ReactModule
 *
 */
public class PyramidReactPackage extends UtanReactPackage {


    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds fresh module instances bound to the given context, so per-instance
        // state such as MusicReactModel's cached duration belongs to that context. A module left
        // out of this list cannot be called from JavaScript.
        return Arrays.<NativeModule>asList(
                new MusicReactModel(reactContext),
                new PayBuyReactModel(reactContext),
                new LoginReactModel(reactContext),
                new FinishReactModel(reactContext),
                new WhichPageShowReactModel(reactContext),
                new VideoPlayReactModel(reactContext),
                new ResourcePickerReactModel(reactContext),
                new TabReactModel(reactContext),
                new DownloadReactModel(reactContext)
        );
    }


}
