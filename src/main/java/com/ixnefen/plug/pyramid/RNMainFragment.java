/*
 * Hosts the same Pyramid React Native app as a support Fragment, so it can sit inside another
 * activity. The ReactInstanceManager is built on the first onCreateView and kept for the
 * fragment's life, while each view creation mounts a new ReactRootView and onDestroyView unmounts
 * it. Lifecycle calls go to the manager with the host activity; a fragment gets no back or key
 * callbacks from the framework, so the host must call the public onBackPressed and onKeyUp.
 * Activity results, payment results and a course-list pull are sent to JS as device events
 * carrying a result string.
 */
package com.ixnefen.plug.pyramid;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.plug.pyramid.rn.PyramidReactPackage;

import java.util.ArrayList;

public class RNMainFragment extends Fragment implements DefaultHardwareBackBtnHandler {
	
    private ReactInstanceManager mReactInstanceManager;

    private ReactRootView mReactRootView;

    private ReactContext reactContext;
    
    private boolean isAlreadyCreate = false;

    private static final String code_push_key_production = "CODE_PUSH_PRODUCTION_KEY_PLACEHOLDER";
    
    private static final String code_push_key_staging = "CODE_PUSH_STAGING_KEY_PLACEHOLDER";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	// Only logs the visibility change; nothing in this class reads the hint.
    	if (getUserVisibleHint()) {
			L.d("PersionCenterFragment:::当前可见");
		}else {
			L.d("PersionCenterFragment:::当前不可见");
		}
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The ReactInstanceManager is built once and reused when the view is created again.
        mReactRootView = new ReactRootView(getActivity());
        // The context listener is registered together with the manager, so it is attached once
        // however often the view is rebuilt.
        if (mReactInstanceManager == null) {
            CodePush codePush = new CodePush(code_push_key_production,getContext());
            mReactInstanceManager = ReactInstanceManager.builder()
                    .setApplication(getActivity().getApplication())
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
            mReactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    reactContext = context;
                }
            });
        }
        // Each new root view is attached to the one shared manager.
        mReactRootView.startReactApplication(mReactInstanceManager, "PyramidApp", null);
        return mReactRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReactRootView != null) {
            // Detaches the old root view from the manager before the next onCreateView mounts a
            // new one.
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
    	// Once the fragment is detached getActivity returns null, and the default back action is
    	// skipped.
    	if (null != getActivity()) {
    		getActivity().onBackPressed();
		}
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            // The manager is paused, resumed and destroyed with the host activity, not the
            // fragment.
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this as the back handler routes back presses JS leaves unhandled to
            // invokeDefaultOnBackPressed, which hands them to the activity.
            mReactInstanceManager.onHostResume(getActivity(), this);
        }
    }
   
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
        }
    }
    
    /**
     * The host activity must forward back presses here; with no manager the press is ignored.
     */
    public void onBackPressed() {
    	if (mReactInstanceManager != null) {
    		mReactInstanceManager.onBackPressed();
    	}
    }
    
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
    		mReactInstanceManager.showDevOptionsDialog();
    		return true;
    	}
    	// Returns false for other keys so the caller can fall back to its own handling.
    	return false;
    	
    }

    private static final String AUDIO_RESULT ="pyramid.upload.audio";
    private static final String IMAGE_RESULT ="pyramid.upload.image";
    private static final String AUDIO_UPLOAD_RESULT ="pyramid.upload.audio.upload";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	//图片
    	if (requestCode==1) {
    		// Same rules as the standalone activity: request 1 with result 8 emits one image event
    		// per photo path, request 2 with result 3 an audio path, request 3 with result 11102
    		// an upload file key.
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
    private WritableMap setResultMap(String result){
    	WritableMap map = Arguments.createMap();
		map.putString("result",result);
		return map;
    }
    
    // 支付
    public void payResult(int payResult){
    	// Sends the payment code as text, for example 0 becomes {result: "0"} on pyramid.pay;
    	// nothing is sent before the React context exists.
    	WritableMap resultMap = setResultMap(""+payResult);
		if(reactContext!=null){
			reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
			.emit(PAY_RESULT,resultMap);
		}
    }
    private static final String PAY_RESULT = "pyramid.pay";

	//拉取课程列表
	public void pullCourseList(){
		// Sends the fixed value pull on pyramid.pull, so JS can fetch the course list again;
		// dropped while reactContext is null.
		WritableMap resultMap = setResultMap("pull");
		if(reactContext!=null){
			reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
					.emit(PULL_COURSE_LIST,resultMap);
		}
	}
	private static final String PULL_COURSE_LIST = "pyramid.pull";
}
