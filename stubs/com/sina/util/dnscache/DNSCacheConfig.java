// Replacement for the DNS cache library (working, kept small): its switch, saved in the app's preferences (DnsManager keeps the one it goes by).
package com.sina.util.dnscache;

import android.content.Context;

public class DNSCacheConfig {
    private static final String PREFS = "dnscache_config";

    public static class Data {
        private static Data sInstance;

        /** The switch DnsManager saves: "1" on, anything else off. */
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
}
