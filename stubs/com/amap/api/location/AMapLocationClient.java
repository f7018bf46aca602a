// Stand-in for the AMap location SDK (not the real library): a device with no position fix, so the listener is never called.
package com.amap.api.location;

import android.content.Context;
import android.util.Log;

public class AMapLocationClient {
    private AMapLocationClientOption mOption;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        Log.i("AMapLocation", "startLocation " + mOption + ": no fix on this device");
    }
}
