/*
 * Keeps device id, MAC, screen size, bottom bar height and app version in memory, backed by the
 * shared "preferences" file. Each getter reads the file only while its field still holds 0 or an
 * empty string, then keeps the value in the field. Each setter updates the field and commits the
 * file at once. One lazily created instance holds one editor for all of this.
 */
package com.ixnefen.app.sharedPreference;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixnefen.app.UtanApplication;

/**
 * 存放一些设置信息 在此可以看到对象需要存储的字段
 */
public class Setting {
	private static final String KEY_SCREEN_WIDTH = "screenWidth";
	private static final String KEY_SCREEN_HEIGHT = "screenHeight";
	private static final String KEY_DEVICE_ID = "device_id";
	private static final String KEY_MAC = "mac";

	private static Setting mAppStoreSetting;

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEdit;

	private String mDeviceId = "";
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	private String mUserId = "";
	private String mYRToken = "";
	private String mMAC;
	
	private static final String KEY_BOTTOM_BAR_HEIGHT = "bottomBarHeight";
	private static final String KEY_APP_VERSION = "appVersion";
	private int mBottomBarHeight = 0;
	private String appVersion;

	private Setting() {
		initSetting();
	}

	/**
	 * The first call opens the preferences through UtanApplication.getApplication(); later calls
	 * reuse the same instance and its cached fields.
	 */
	public static Setting getInstance() {
		if (mAppStoreSetting == null) {
			mAppStoreSetting = new Setting();
		}
		return mAppStoreSetting;
	}

	private void initSetting() {
		mSharedPreferences = UtanApplication.getApplication()
				.getSharedPreferences("preferences",
						android.content.Context.MODE_PRIVATE);
		mEdit = mSharedPreferences.edit();
	}

	public int getBottomBarHeight() {
		// Zero means "not loaded", so a stored 0 or a missing key is read again on every call. For
		// example, with nothing stored, getInt returns 0, the field stays 0, and the next call
		// reads the file again.
		if(mBottomBarHeight==0){
			mBottomBarHeight = mSharedPreferences.getInt(KEY_BOTTOM_BAR_HEIGHT, 0);
		}
		return mBottomBarHeight;
	}
	
	/**
	 * Storing 0 commits 0, which also makes the getter treat the value as unloaded and read the
	 * file again.
	 */
	public void setBottonBarHeight(int mBottomBarHeight) {
		this.mBottomBarHeight = mBottomBarHeight;
		mEdit.putInt(KEY_BOTTOM_BAR_HEIGHT, mBottomBarHeight);
		mEdit.commit();
	}
	
	/**
	 * 获取设备ID
	 */
	public String getDeviceId() {
		// TextUtils.isEmpty treats null and "" alike. mMAC starts as null and appVersion starts
		// unset, so their getters follow the same lazy path.
		if (TextUtils.isEmpty(mDeviceId)) {
			mDeviceId = mSharedPreferences.getString(KEY_DEVICE_ID, "");
		}
		return mDeviceId;
	}

	/**
	 * 缓存设备ID
	 * 
	 * @param deviceId
	 */
	public void setDeviceId(String deviceId) {
		mDeviceId = deviceId;
		mEdit.putString(KEY_DEVICE_ID, mDeviceId);
		mEdit.commit();
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getScreenWidth() {
		if (mScreenWidth == 0) {
			mScreenWidth = mSharedPreferences.getInt(KEY_SCREEN_WIDTH, 0);
		}
		return mScreenWidth;
	}

	/**
	 * 缓存屏幕宽度
	 * 
	 * @param screenWidth
	 */
	public void setScreenWidth(int screenWidth) {
		this.mScreenWidth = screenWidth;
		mEdit.putInt(KEY_SCREEN_WIDTH, mScreenWidth);
		mEdit.commit();
	}

	/**
	 * 获取屏幕高度
	 */
	public int getScreenHeight() {
		if (mScreenHeight == 0) {
			mScreenHeight = mSharedPreferences.getInt(KEY_SCREEN_HEIGHT, 0);
		}
		return mScreenHeight;
	}

	/**
	 * 缓存屏幕高度
	 * 
	 * @param screenHeight
	 */
	public void setScreenHeight(int screenHeight) {
		this.mScreenHeight = screenHeight;
		mEdit.putInt(KEY_SCREEN_HEIGHT, mScreenHeight);
		mEdit.commit();
	}
	
	public String getAppVersion() {
		if(TextUtils.isEmpty(appVersion)){
			appVersion = mSharedPreferences.getString(KEY_APP_VERSION, "");
		}
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
		mEdit.putString(KEY_APP_VERSION, appVersion);
		mEdit.commit();
	}
	
	/**
	 * 获取MAC
	 */
	public String getMAC() {
		if(TextUtils.isEmpty(mMAC)){
			mMAC = mSharedPreferences.getString(KEY_MAC, "");
		}
		return mMAC;
	}
	/**
	 * 缓存MAC
	 * @param MAC
	 */
	public void setMAC(String MAC) {
		mMAC = MAC;
		mEdit.putString(KEY_MAC, mMAC);
		mEdit.commit();
	}
}
