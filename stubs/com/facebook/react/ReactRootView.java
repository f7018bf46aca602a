// Stand-in for React Native (not the real library): the view a React app draws in; here it stays empty.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager mReactInstanceManager;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
            Bundle launchOptions) {
        mReactInstanceManager = reactInstanceManager;
        reactInstanceManager.createReactContextInBackground(moduleName);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    /** Detaches the app from this view. */
    public void unmountReactApplication() {
        mReactInstanceManager = null;
    }
}
