/*
 * Static helpers store and read third-party login tokens in a private preferences file named
 * "other_outh_token", and start Weibo authorization. Each save commits at once, and each reader
 * returns a default when the key is absent. deleteTokenByPreferences either wipes the whole file
 * or blanks one "_token" entry. sinaLogin chooses between client SSO and web authorization,
 * falling back to web. The class holds no state beyond its constants.
 */
package com.ixnefen.app.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;

public class LoginAction {
	private static String weibo_token_SharedPreferences = "other_outh_token";
	// 微博登陆
	public static final String sina_token_key = "sina_token";
	public static final String sina_uid_key = "sina_uid";
	public static final String sina_expires_key = "sina_expires";
	//QQ_微博授权key
	public static final String qq_wb_token_key = "qqwb_token";
	public static final String qq_wb_expires_key = "qqwb_expires";
	public static final String qq_wb_openid_key = "qqwb_uid";
	//QQ_空间授权key
	public static final String qqz_token_key = "qqz_token";
	public static final String qqz_expires_key = "qqz_expires";
	public static final String qqz_openid_key = "qqz_uid";

	public static final String otherLogin_sina_wb = "weibo";
	public static final String otherLogin_qq_wb = "qqwb";
	public static final String otherLogin_qq = "qqhl";
	public static final String otherLogin_renren = "renren";

	public static final int resultCode_PlazaNextPage = 1000;

	/**
	 * 保存授权信息
	 *
	 * @param context
	 *            保存的上下文
	 * @param type
	 *            授权信息的key
	 * @param token
	 *            授权信息的值
	 */
	public static void saveTokenToPreferences(Context context, String type,
			String token) {
		SharedPreferences mSharedPreferences;
		SharedPreferences.Editor mEdit;
		mSharedPreferences = context.getSharedPreferences(
				weibo_token_SharedPreferences, Context.MODE_PRIVATE);
		mEdit = mSharedPreferences.edit();
		mEdit.putString(type, token);
		mEdit.commit();
	}

	/**
	 * 保存long类型的授权信息
	 *
	 * @param context
	 *            保存的上下文
	 * @param type
	 *            授权信息的key
	 * @param token
	 *            授权信息的值
	 */
	public static void saveTokenLongToPreferences(Context context, String type,
			Long token) {
		// The Long is unboxed for putLong, so a null token throws NullPointerException; callers
		// must pass a value.
		SharedPreferences mSharedPreferences;
		SharedPreferences.Editor mEdit;
		mSharedPreferences = context.getSharedPreferences(
				weibo_token_SharedPreferences, Context.MODE_PRIVATE);
		mEdit = mSharedPreferences.edit();
		mEdit.putLong(type, token);
		mEdit.commit();
	}

	/**
	 * 获得long类型的授权信息
	 *
	 * @param context
	 *            获得授权的上下文
	 * @param type
	 *            授权信息的key
	 */
	public static Long getTokenIntByPreferences(Context context, String type) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				weibo_token_SharedPreferences, Context.MODE_PRIVATE);
		// Returns the stored long, or 0 when the key is absent or the file was cleared.
		return mSharedPreferences.getLong(type, 0L);
	}

	/**
	 * 获得授权信息
	 *
	 * @param context
	 *            获得授权的上下文
	 * @param type
	 *            授权信息的key
	 */
	public static String getTokenByPreferences(Context context, String type) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				weibo_token_SharedPreferences, Context.MODE_PRIVATE);
		// Returns null only when the key was never written or was wiped. After
		// deleteTokenByPreferences blanks a key, this returns "" instead.
		return mSharedPreferences.getString(type, null);
	}

	public static long getTokenTimeByPreferences(Context context, String type) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				weibo_token_SharedPreferences, Context.MODE_PRIVATE);
		// Reads the key type + "_time"; for example "sina" reads "sina_time". It returns 0 when
		// that key is absent.
		return mSharedPreferences.getLong(type + "_time", 0);
	}

	/**
	 * 删除授权信息，type为null时清除全部
	 *
	 * @param context
	 *            获得授权的上下文
	 * @param type
	 *            授权类型
	 */
	public static void deleteTokenByPreferences(Context context, String type) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				weibo_token_SharedPreferences, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEdit = mSharedPreferences.edit();
		// A null type clears every entry in this file, including the long values.
		if (type == null) {
			mEdit.clear();
			mEdit.commit();
		} else {
			// The type is suffixed, so "sina" blanks "sina_token" (sina_token_key) and "qqz"
			// blanks "qqz_token". Passing a full key such as "sina_token" would write
			// "sina_token_token" instead. The entry is set to "" rather than removed.
			mEdit.putString(type + "_token", "");
			mEdit.commit();
		}
	}

	/**
	 * 封装的微博登陆/授权，会检测是否已经存在
	 * 
	 * @param con
	 * @param mSsoHandler
	 *            无分享客户端授权
	 * @param mSinaListener
	 */
	public static void sinaLogin(Context con, SsoHandler mSsoHandler,
			WeiboAuthListener mSinaListener) {
		// Web authorization is used whenever Utility.isHasPackageName reports no package named
		// "com.weibo".
		if (!Utility.isHasPackageName(con, "com.weibo")) {
			UtanLogcat.e("", "采用普通授权");
			mSsoHandler.authorizeWeb(mSinaListener);
		} else {
			try {
				// Client SSO is tried only if a class of this name can be loaded; a
				// ClassNotFoundException falls back to web authorization.
				Class.forName("com.weibo.sdk.android.sso.SsoHandler");
				mSsoHandler.authorizeClientSso(mSinaListener);
			} catch (ClassNotFoundException e) {
				// 未找到客户端授权类，改用普通授权
				mSsoHandler.authorizeWeb(mSinaListener);
			}

		}
	}
}
