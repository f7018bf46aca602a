package com.ixnefen.app.sdk.utannet;

import android.provider.Settings;

import com.ixnefen.app.sdk.utancommon.App;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 公共请求头（单例）：ApiClient发出的每个请求都带上这些header
 */
public class DefaultHeader {
    private static final DefaultHeader instance = new DefaultHeader();

    private String userId = "";
    private String yrToken = "";
    private String yrFrom = "";
    private String deviceId;

    private DefaultHeader() {
    }

    public static DefaultHeader getInstance() {
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public DefaultHeader setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getYrToken() {
        return yrToken;
    }

    public DefaultHeader setYrToken(String yrToken) {
        this.yrToken = yrToken;
        return this;
    }

    public DefaultHeader setYrFrom(String yrFrom) {
        this.yrFrom = yrFrom;
        return this;
    }

    /** 设备id（ANDROID_ID），取不到时为空串 */
    public String getDeviceId() {
        if (deviceId == null) {
            String id = Settings.Secure.getString(App.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = id == null ? "" : id;
        }
        return deviceId;
    }

    /** 要发送的header，值为null的不发送 */
    Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        put(headers, "userid", userId);
        put(headers, "YR-TOKEN", yrToken);
        put(headers, "YR-FROM", yrFrom);
        put(headers, "device-id", getDeviceId());
        return headers;
    }

    private static void put(Map<String, String> headers, String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
    }
}
