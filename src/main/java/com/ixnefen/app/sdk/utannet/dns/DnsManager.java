/*
 * Maps URLs of preloaded domains to IP-based addresses through the DNSCache library. init must run
 * first: it stores the context, starts DNSCache and turns the switch on, and preLoadDomains then
 * sets which domains lookups will match. Each getDomainServerIp call starts a background lookup
 * but answers only from results that earlier lookups stored in a static map. As a result, the
 * first request for a domain goes out unchanged. openDns and shutDns flip the switch and save it
 * to DNSCache's config.
 */
package com.ixnefen.app.sdk.utannet.dns;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.sina.util.dnscache.DNSCache;
import com.sina.util.dnscache.DNSCacheConfig;
import com.sina.util.dnscache.DomainInfo;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DnsManager {
    public static final String HOST = "host";
    private static ExecutorService threadPool; //线程池
    private static String[] sDomains;
    private static Context sContext;
    private static DomainInfo mDomainInfo = null;
    private static HashMap<String, DomainInfo> mDomainInfos = null;
    /**
     * Only the exact string "1" counts as on; see isEnable.
     */
    private static String httpdns_switch = "1"; // 0:关闭 1:开启

    private DnsManager() {
    }

    /**
     * 初始化HttpDns及线程池
     */
    public static void init(Context context) {
        sContext = context;
        DNSCache.Init(context);
        httpdns_switch = "1";
        threadPool = Executors.newFixedThreadPool(3);
    }

    /**
     * 预加载域名列表
     *
     * @param resId string-array
     */
    public static void preLoadDomains(int resId) {
        // Needs init to have run, since it reads resources through the stored context.
        preLoadDomains(sContext.getResources().getStringArray(resId));
    }

    /**
     * 预加载域名列表
     *
     * @param domains
     */
    public static void preLoadDomains(String[] domains) {
        sDomains = domains;
        DNSCache.getInstance().preLoadDomains(sDomains);
    }

    /**
     * 根据域名获取服务器Ip
     *
     * @param urlOrHost 域名或者URL地址包含域名
     */
    public static DomainInfo getDomainServerIp(String urlOrHost) {
        // The result is shared static state, reset here to a default that holds the input as
        // given. That default is returned when lookups are off, no domains are loaded or nothing
        // is cached yet.
        mDomainInfo = new DomainInfo("", urlOrHost, "");
        if (sDomains != null && isEnable()) {
            if(mDomainInfos == null){
                mDomainInfos = new HashMap<>();
            }
            try {
                new DomainServerIpAsyncTask().execute(urlOrHost);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Array order decides which domain matches, and only that first match is tried, even
            // if its cache entry is still empty.
            for (String domain : sDomains) {
                if (urlOrHost.contains(domain)) {
                    DomainInfo domainInfo = mDomainInfos.get(domain);
                    if (domainInfo != null) {
                        mDomainInfo = forUrl(domainInfo, urlOrHost);
                    }
                    break;
                }
            }
        }
        return mDomainInfo;
    }

    private static DomainInfo forUrl(DomainInfo cached, String urlOrHost) {
        // Takes the IP from the cached URL and splices it over the first place the cached host
        // name appears. For example, for a 15-character host found at index 8, the result is input
        // characters 0 to 7, then the IP, then everything from index 23 on. If there is no IP or
        // the host is not found, the cached entry itself is returned.
        String ip = Uri.parse(cached.url).getHost();
        int start = (cached.host == null || cached.host.isEmpty()) ? -1 : urlOrHost.indexOf(cached.host);
        if (ip == null || start < 0) {
            return cached;
        }
        String url = urlOrHost.substring(0, start) + ip + urlOrHost.substring(start + cached.host.length());
        return new DomainInfo("", url, cached.host);
    }

    private static class DomainServerIpAsyncTask extends AsyncTask<String, Integer, DomainInfo> {
        String mDomain;
        @Override
        protected DomainInfo doInBackground(String... params) {
            String urlOrHost = params[0];
            DomainInfo domainInfo = null;
            for (String domain : sDomains) {
                if (urlOrHost.contains(domain)) {
                    mDomain = domain;
                    // Only the first returned entry is used; a null array leaves the result null,
                    // so nothing gets cached.
                    DomainInfo[] domainInfos = DNSCache.getInstance().getDomainServerIp(urlOrHost);
                    if(domainInfos!=null)
                        domainInfo = domainInfos[0];
                    break;
                }
            }
            return domainInfo;
        }

        @Override
        protected void onPostExecute(DomainInfo domainInfo) {
            if(domainInfo!=null){
                mDomainInfo = domainInfo;
                mDomainInfos.put(mDomain, domainInfo);
            }
        }
    }

    /**
     * 获取预加载的域名列表
     *
     * @return
     */
    public static String[] getDomains() {
        return sDomains;
    }

    public static boolean isEnable() {
        return httpdns_switch.equals("1");
    }

    /**
     * 打开HttpDns
     */
    public static void openDns(){
        // Updates both the in-memory switch and DNSCache's saved config, which needs the context
        // stored by init.
        httpdns_switch = "1";
        DNSCacheConfig.Data data = DNSCacheConfig.Data.getInstance();
        data.HTTPDNS_SWITCH = httpdns_switch;
        DNSCacheConfig.saveLocalConfigAndSync(sContext, data);
    }

    /**
     * 关闭HttpDns
     */
    public static void shutDns(){
        httpdns_switch = "0";
        DNSCacheConfig.Data data = DNSCacheConfig.Data.getInstance();
        data.HTTPDNS_SWITCH = httpdns_switch;
        DNSCacheConfig.saveLocalConfigAndSync(sContext, data);
    }


}
