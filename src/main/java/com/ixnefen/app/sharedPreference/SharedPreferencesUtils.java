/*
 * Provides typed get and set methods over the shared "preferences" file, with an in-memory map in
 * front of it. setData writes a value to both the map and the file. getData returns a cached value
 * first; otherwise it reads the file using the type of the default, then caches the result. One
 * lazily created instance owns the map and the editor.
 */
package com.ixnefen.app.sharedPreference;

import android.content.SharedPreferences;

import com.ixnefen.app.UtanApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * sharedPreferences操作基类
 */
public class SharedPreferencesUtils {
	private static SharedPreferencesUtils mAppStoreSetting;

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEdit;

	private Map<String, Object> cache = new HashMap<String, Object>();
	
	private SharedPreferencesUtils() {
		initSetting();
	}

	/**
	 * Protected, so only subclasses and classes in this package can reach the single instance.
	 */
	protected static SharedPreferencesUtils getInstance() {
		if (mAppStoreSetting == null) {
			mAppStoreSetting = new SharedPreferencesUtils();
		}
		return mAppStoreSetting;
	}

	private void initSetting() {
		mSharedPreferences = UtanApplication.getApplication()
				.getSharedPreferences("preferences",
						android.content.Context.MODE_PRIVATE);
		mEdit = mSharedPreferences.edit();
	}

	/**
	 * 取数据
	 * @param key 键名
	 * @param defData 默认值
	 * @return Object
	 */
	protected Object getData(String key, Object defData) {
		Object result = defData;
		// A null default or a null key skips every lookup and returns defData unchanged; for
		// example, getData("k", null) returns null.
		if (result != null && key != null) {
			//循环读直接用内存的
			result = cache.get(key);
			if (result == null) {
				if (defData instanceof Integer) {
					result = mSharedPreferences.getInt(key, ((Integer) defData));
				} else if (defData instanceof String) {
					result = mSharedPreferences.getString(key,
							((String) defData));
				} else if (defData instanceof Long) {
					result = mSharedPreferences.getLong(key, ((Long) defData));
				} else if (defData instanceof Float) {
					result = mSharedPreferences.getFloat(key, ((Float) defData));
				} else if (defData instanceof Boolean) {
					result = mSharedPreferences.getBoolean(key,
							((Boolean) defData));
				}
				if (result != null) {
					cache.put(key, result);
				} else {
					// A default of another type, such as a Double, matches no branch above, so
					// result stays null. defData is then returned and nothing is cached.
					result = defData;
				}
			}
		}
		return result;
	}

	/**
	 * 存数据
	 * @param key 键名
	 * @param value 值
	 */
	protected void setData(String key, Object value) {
		if (value != null && key != null) {
			// A value of any other type is never put into the editor, yet it is still cached
			// below. It can therefore be read back only from this instance's memory, never from
			// the file.
			if (value instanceof Integer) {
				mEdit.putInt(key, ((Integer) value));
			} else if (value instanceof String) {
				mEdit.putString(key, ((String) value));
			} else if (value instanceof Long) {
				mEdit.putLong(key, ((Long) value));
			} else if (value instanceof Float) {
				mEdit.putFloat(key, ((Float) value));
			} else if (value instanceof Boolean) {
				mEdit.putBoolean(key, ((Boolean) value));
			}
			cache.put(key, value);
			mEdit.commit();
		}
	}
}
