// Replacement for the DNS cache library (working, kept small): its switch, saved in the app's preferences.
package com.sina.util.dnscache;

import android.content.Context;

public class DNSCacheConfig {
    private static final String PREFS = "dnscache_config";

    public static class Data {
        private static Data sInstance;

        /** "1" looks host names up through the cache, anything else does not. */
        public String HTTPDNS_SWITCH = "1";

        public static synchronized Data getInstance() {
            if (sInstance == null) {
                sInstance = new Data();
            }
            return sInstance;
        }
    }

    public static void saveLocalConfigAndSync(Context context, Data data) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("HTTPDNS_SWITCH", data.HTTPDNS_SWITCH).apply();
    }

    static boolean isEnabled(Context context) {
        return "1".equals(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("HTTPDNS_SWITCH", Data.getInstance().HTTPDNS_SWITCH));
    }
}
