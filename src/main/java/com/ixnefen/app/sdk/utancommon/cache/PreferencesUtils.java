package com.ixnefen.app.sdk.utancommon.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnefen.app.sdk.utancommon.App;

/**
 * 按名称打开的SharedPreferences；put后需apply()或commit()
 */
public class PreferencesUtils {
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public PreferencesUtils(String name) {
        preferences = App.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, String value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(key, value);
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    public boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean ok = editor.commit();
        editor = null;
        return ok;
    }
}
