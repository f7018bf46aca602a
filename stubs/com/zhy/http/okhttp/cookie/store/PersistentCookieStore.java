// Replacement for okhttputils (working, on okhttp3): a cookie store kept in SharedPreferences, so cookies outlive the process.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies are kept per host, by name, domain and path; each host's cookies, session cookies
 * too, are saved as their Set-Cookie text. Expired cookies are dropped when read; a cookie that
 * has expired on arrival removes the one it names.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences mPrefs;
    private final Map<String, ConcurrentHashMap<String, Cookie>> mCookies =
            new ConcurrentHashMap<String, ConcurrentHashMap<String, Cookie>>();

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            if (!(entry.getValue() instanceof Set)) {
                continue;
            }
            String host = entry.getKey();
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            if (url == null) {
                continue;
            }
            ConcurrentHashMap<String, Cookie> cookies = new ConcurrentHashMap<String, Cookie>();
            for (Object text : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, (String) text);
                if (cookie != null && !isExpired(cookie)) {
                    cookies.put(key(cookie), cookie);
                }
            }
            mCookies.put(host, cookies);
        }
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        String host = url.host();
        ConcurrentHashMap<String, Cookie> hostCookies = mCookies.get(host);
        if (hostCookies == null) {
            hostCookies = new ConcurrentHashMap<String, Cookie>();
            mCookies.put(host, hostCookies);
        }
        for (Cookie cookie : cookies) {
            if (isExpired(cookie)) {
                hostCookies.remove(key(cookie));
            } else {
                hostCookies.put(key(cookie), cookie);
            }
        }
        Set<String> texts = new HashSet<String>();
        for (Cookie cookie : hostCookies.values()) {
            texts.add(cookie.toString());
        }
        mPrefs.edit().putStringSet(host, texts).apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<Cookie>();
        for (ConcurrentHashMap<String, Cookie> hostCookies : mCookies.values()) {
            for (Cookie cookie : hostCookies.values()) {
                if (!isExpired(cookie) && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }
}
