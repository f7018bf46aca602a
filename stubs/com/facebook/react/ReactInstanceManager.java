// Stand-in for React Native (not the real library): the host of a React instance; it makes the context and every package's modules, but runs no JavaScript.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * startReactApplication makes the context on the main looper, creates the packages' modules and
 * tells the listeners. A back press goes straight to the host's default handler, as when no
 * JavaScript takes it.
 */
public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Builder mBuilder;
    private final List<ReactInstanceEventListener> mListeners = new ArrayList<ReactInstanceEventListener>();
    private final List<NativeModule> mModules = new ArrayList<NativeModule>();
    private ReactApplicationContext mContext;
    private Activity mActivity;
    private DefaultHardwareBackBtnHandler mBackHandler;
    private LifecycleState mState;

    private ReactInstanceManager(Builder builder) {
        mBuilder = builder;
        mState = builder.mInitialState;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    void createReactContextInBackground(final String moduleName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mContext = new ReactApplicationContext(mBuilder.mApplication);
                for (ReactPackage reactPackage : mBuilder.mPackages) {
                    mModules.addAll(reactPackage.createNativeModules(mContext));
                    reactPackage.createJSModules();
                    reactPackage.createViewManagers(mContext);
                }
                mContext.initializeWithInstance(mModules);
                Log.i("ReactNative", "app " + moduleName + " from " + mBuilder.mBundleFile + " ("
                        + mBuilder.mMainModuleName + "), " + mModules.size()
                        + " native modules; no JavaScript engine here");
                if (mActivity != null && mState == LifecycleState.RESUMED) {
                    mContext.onHostResume(mActivity);
                }
                for (ReactInstanceEventListener listener : new ArrayList<ReactInstanceEventListener>(mListeners)) {
                    listener.onReactContextInitialized(mContext);
                }
            }
        });
    }

    /** The context once it is made (the modules are reached through it), else null. */
    public ReactContext getCurrentReactContext() {
        return mContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler backHandler) {
        mActivity = activity;
        mBackHandler = backHandler;
        mState = LifecycleState.RESUMED;
        if (mContext != null) {
            mContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        mState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mActivity) {
            mActivity = null;
            mBackHandler = null;
            mState = LifecycleState.BEFORE_CREATE;
            if (mContext != null) {
                mContext.onHostDestroy();
            }
        }
    }

    public void onBackPressed() {
        if (mBackHandler != null) {
            mBackHandler.invokeDefaultOnBackPressed();
        }
    }

    /** Developer support is off in the callers; there is no menu to show. */
    public void showDevOptionsDialog() {
    }

    public static class Builder {
        private final List<ReactPackage> mPackages = new ArrayList<ReactPackage>();
        private Application mApplication;
        private String mBundleFile;
        private String mMainModuleName;
        private LifecycleState mInitialState = LifecycleState.BEFORE_CREATE;

        public Builder setApplication(Application application) {
            mApplication = application;
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            mBundleFile = "assets://" + bundleAssetName;
            return this;
        }

        public Builder setJSBundleFile(String jsBundleFile) {
            mBundleFile = jsBundleFile;
            return this;
        }

        public Builder setJSMainModuleName(String jsMainModuleName) {
            mMainModuleName = jsMainModuleName;
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            mPackages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            mInitialState = initialLifecycleState;
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
