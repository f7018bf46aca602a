/*
 * Produces one device identifier per process and keeps it in the static mOpenUdid, which
 * getOpenUDIDInContext only reads. syncOpenUDID must run first: it reuses the id stored in
 * Setting, and otherwise derives a new one. The sources are tried in this order: Wi-Fi MAC, then
 * ANDROID_ID, then IMEI, then a random UUID. Every derived value passes through Md5, so a
 * generated id is 32 uppercase hex characters.
 */
package com.ixnefen.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixnefen.app.sharedPreference.Setting;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class OpenUDIDUtils {
	public final static String TAG = OpenUDIDUtils.class.getName();
	private final static boolean LOG = false;
	/**
	 * Enables the IMEI fallback, which is tried after ANDROID_ID is rejected.
	 */
	private static final boolean mUseImeiFailback = true;
	private static final boolean mUseBlueToothFailback = false;

	private static String mOpenUdid;

	private static void debugLog(String logMsg) {
		UtanLogcat.i(logMsg);
	}

	@SuppressLint("WorldReadableFiles")
    public static void syncOpenUDID(final Context context) {
		// Once set, the id is never recomputed for the rest of the process.
		if (mOpenUdid != null) {
			return;
		} else {
			String deviceId = Setting.getInstance().getDeviceId();
			if(TextUtils.isEmpty(deviceId)){
				generateOpenUDIDInContext(context);
			}else{
				mOpenUdid = deviceId;
				return;
			}
		}
	}

	public static String getOpenUDIDInContext(){
		return mOpenUdid;
	}
	
	@SuppressLint("DefaultLocale")
	private static void generateOpenUDIDInContext(Context context) {
		// When a MAC address is available, it wins and every later source is skipped.
		generateWifiId(context);
		if (mOpenUdid == null) {
			String udidAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (udidAndroidID != null) {
				udidAndroidID = udidAndroidID.toLowerCase();
			}
			// ANDROID_ID is rejected when it is null, is 14 characters or fewer, or equals one
			// fixed value; the IMEI and then a random UUID are tried instead.
			if (udidAndroidID == null || udidAndroidID.length() <= 14 || udidAndroidID.equals("9774d56d682e549c")) {
				mOpenUdid = null;
				if (mUseImeiFailback) {
					generateImeiId(context);
				}
				if (mOpenUdid == null) {
					generateRandomNumber();
					debugLog(mOpenUdid);
					debugLog("done");
				}
			}else {
				mOpenUdid = Md5(udidAndroidID);
			}
		}
	}

	/**
	 * 获取IMEI
	 */
	private static void generateImeiId(Context mContext) {
		// Any exception here is swallowed and leaves mOpenUdid as it was, so the caller falls
		// through to the next source.
		try {
			TelephonyManager TelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String szImei = TelephonyMgr.getDeviceId();
			// 可能出项的：000000000000000 012345678912345
			if(szImei!=null&&!szImei.substring(0, 3).equals("000")){
				mOpenUdid = Md5(szImei);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取WiFi Mac
	 */
	private static void generateWifiId(Context mContext) {
		try {
			WifiManager wifiMan = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			debugLog(String.format("%s", wifiInf.getMacAddress()));
			String macAddr = wifiInf.getMacAddress();
			if (macAddr != null) {
				mOpenUdid = Md5(macAddr);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * MD5摘要，返回大写十六进制字符串
	 */
	@SuppressLint("DefaultLocale")
	private static String Md5(String input){
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		messageDigest.update(input.getBytes(), 0, input.length());
		byte[] md5Data = messageDigest.digest();
		String mOutput = new String();
        final String base = "0";
		for (int i = 0; i < md5Data.length; i++) {
			// Masking gives 0..255, and values up to 0xF get a leading "0", so every byte yields
			// two digits: 0x0A becomes "0a". The 16 bytes give 32 characters, which are uppercased
			// on return.
			int b = 0xFF & md5Data[i];
			if (b <= 0xF)
				mOutput += base;
			mOutput += Integer.toHexString(b);
		}
		return mOutput.toUpperCase();
	}

	/**
	 * 生成随机数
	 */
	private static void generateRandomNumber() {
		mOpenUdid = Md5(UUID.randomUUID().toString());
	}
}
