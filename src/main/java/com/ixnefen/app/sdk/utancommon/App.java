package com.ixnefen.app.sdk.utancommon;

import android.app.Application;

/**
 * SDK持有的Application
 */
public class App {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
