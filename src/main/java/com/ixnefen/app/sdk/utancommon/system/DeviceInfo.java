package com.ixnefen.app.sdk.utancommon.system;

import android.util.DisplayMetrics;

import com.ixnefen.app.sdk.utancommon.App;

public class DeviceInfo {

    /**
     * 屏幕对角线尺寸（英寸）
     */
    public static double getScreenSizeOfDevice() {
        DisplayMetrics dm = App.getApplication().getResources().getDisplayMetrics();
        double width = dm.widthPixels / (double) dm.xdpi;
        double height = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
