/*
 * Hosts the Pyramid React Native app full screen: on creation it stops the music service, builds a
 * ReactInstanceManager whose bundle path comes from CodePush, mounts the PyramidApp component and
 * keeps the React context once it initializes. Lifecycle, back and menu events go to the manager.
 * Results from started activities (picked photos, a recorded audio path, an uploaded file key)
 * become device events for JS, each carrying its value under the key result.
 */
package com.ixnefen.plug.pyramid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.microsoft.codepush.react.CodePush;
import com.ixnefen.app.sdk.rn.UtanReactPackage;
import com.ixnefen.plug.pyramid.common.MusicServer;
import com.ixnefen.plug.pyramid.rn.PyramidReactPackage;

import java.util.ArrayList;

public class MainActivity extends Activity implements DefaultHardwareBackBtnHandler {

    private ReactInstanceManager mReactInstanceManager;

    private ReactRootView mReactRootView;

    private ReactContext reactContext;

    //这里是正式版本的key，针对非开发显示,否则临时存储的key为 code_push_key_staging
    private static final String code_push_key_production = "CODE_PUSH_PRODUCTION_KEY_PLACEHOLDER";
    
    private static final String code_push_key_staging = "CODE_PUSH_STAGING_KEY_PLACEHOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stopService(new Intent(MainActivity.this, MusicServer.class));
        CodePush codePush = new CodePush(code_push_key_production,MainActivity.this);
        mReactRootView = new ReactRootView(this);
        // The bundle path for pyramid.bundle is taken from CodePush, and with developer support
        // off no packager server is used.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName("pyramid.bundle")
                .setJSMainModuleName("app/PyramidApp/pyramid")
                .addPackage(new MainReactPackage())
                .addPackage(new UtanReactPackage())
                .addPackage(new PyramidReactPackage())
                .setJSBundleFile(CodePush.getJSBundleFile("pyramid.bundle"))
                .addPackage(codePush)
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        // PyramidApp must match the component name registered in the JS bundle.
        mReactRootView.startReactApplication(mReactInstanceManager, "PyramidApp", null);
        setContentView(mReactRootView);
        // Stores the context for onActivityResult; until this fires reactContext is null and
        // result events are dropped.
        mReactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                reactContext = context;
            }
        });
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native developer options dialog and consumes the event;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);

    }
    
    /**
     * Event names the JS side listens for; each payload is a map built by setResultMap.
     */
    private static final String AUDIO_RESULT ="pyramid.upload.audio";
    private static final String IMAGE_RESULT ="pyramid.upload.image";
    private static final String AUDIO_UPLOAD_RESULT ="pyramid.upload.audio.upload";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	//图片
    	if (requestCode==1) {
    		// Request 1 is photo picking, handled only for result code 8, with one event per path.
    		// Example: photos [a, b] gives two pyramid.upload.image events, {result: a} then
    		// {result: b}.
    		if (8 == resultCode) {
    			String picturePath;
    			ArrayList<String> photos = data.getStringArrayListExtra("photos");
    			for (String pictureUrl:photos) {
    				Log.i("dgs", "picturePath----"+pictureUrl);
    				picturePath = pictureUrl;
    				WritableMap resultMap = setResultMap(picturePath);
    				if(reactContext!=null){
    					reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
    					.emit(IMAGE_RESULT,resultMap);
    				}
    			}
			}
		}else if (requestCode==2) {
			// Request 2 delivers a recorded audio path in the path extra, handled only for result
			// code 3.
			if (3 == resultCode) {
				String audioPath = data.getStringExtra("path");
				Log.i("dgs", "audioPath----"+audioPath);
				WritableMap resultMap = setResultMap(audioPath);
				if(reactContext!=null){
					reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
					.emit(AUDIO_RESULT,resultMap);
				}
			}
		}else if (requestCode==3){
			// Request 3 delivers an uploaded file key, handled only for result code 11102, and
			// sends it on the audio upload event.
			if (11102 == resultCode) {
				String fileKey = data.getStringExtra("fileKey");
				Log.i("dgs", "fileKey----"+fileKey);
				WritableMap resultMap = setResultMap(fileKey);
				if(reactContext!=null){
					reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
					.emit(AUDIO_UPLOAD_RESULT,resultMap);
				}
			}
		}
    }
    /**
     * Wraps one string as a map under the key result, the payload shape every event here uses.
     */
    private WritableMap setResultMap(String result){
    	WritableMap map = Arguments.createMap();
		map.putString("result",result);
		return map;
    }
}
