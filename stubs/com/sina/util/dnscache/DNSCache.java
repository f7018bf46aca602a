// Replacement for the DNS cache library (working, kept small): resolves host names through InetAddress and keeps the answers for a while.
package com.sina.util.dnscache;

import android.content.Context;
import android.net.Uri;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * getDomainServerIp answers the url with its host replaced by the cached address, and the host
 * name to send as the Host header. A name that cannot be resolved answers null (DnsManager keeps
 * the switch).
 */
public class DNSCache {
    private static final long TTL_MS = 10 * 60 * 1000;
    private static DNSCache sInstance;

    private final ConcurrentHashMap<String, String> mAddresses = new ConcurrentHashMap<String, String>();
    private final ConcurrentHashMap<String, Long> mExpiry = new ConcurrentHashMap<String, Long>();

    private DNSCache() {
    }

    public static synchronized void Init(Context context) {
        if (sInstance == null) {
            sInstance = new DNSCache();
        }
    }

    public static synchronized DNSCache getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("DNSCache.Init was not called");
        }
        return sInstance;
    }

    /** Looks the names up on a worker thread, so later calls find them cached. */
    public void preLoadDomains(final String[] domains) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String domain : domains) {
                    resolve(domain);
                }
            }
        }, "dnscache-preload").start();
    }

    public DomainInfo[] getDomainServerIp(String url) {
        String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
        if (host == null) {
            return null;
        }
        String address = resolve(host);
        if (address == null) {
            return null;
        }
        return new DomainInfo[]{new DomainInfo(host, url.replaceFirst(Pattern.quote(host), Matcher.quoteReplacement(address)), host)};
    }

    private String resolve(String host) {
        Long expiry = mExpiry.get(host);
        if (expiry != null && expiry > System.currentTimeMillis()) {
            return mAddresses.get(host);
        }
        try {
            String address = InetAddress.getByName(host).getHostAddress();
            mAddresses.put(host, address);
            mExpiry.put(host, System.currentTimeMillis() + TTL_MS);
            return address;
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
