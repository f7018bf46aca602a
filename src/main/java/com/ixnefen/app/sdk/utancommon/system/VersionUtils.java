package com.ixnefen.app.sdk.utancommon.system;

import android.content.pm.PackageManager;

import com.ixnefen.app.sdk.utancommon.App;

public class VersionUtils {

    /**
     * 应用的versionName，取不到时为空串
     */
    public static String getVersion() {
        try {
            return App.getApplication().getPackageManager()
                    .getPackageInfo(App.getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
