package com.ixnefen.app.sdk.utananalytics.entity;

import android.os.Build;

/**
 * 设备信息（取自android.os.Build），以JSON上报
 */
public class BuildInfo {

    public String getBrand() {
        return Build.BRAND;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public int getSdk_int() {
        return Build.VERSION.SDK_INT;
    }

    public String getFingerprint() {
        return Build.FINGERPRINT;
    }
}
