package com.google.volley;

import java.util.Collections;
import java.util.Map;

/**
 * An interface for a cache keyed by a String with a byte array as data.
 */
public interface Cache {
    /**
     * 根据对应的key,返回一个Entry对象
     * @param key
     */
    public Entry get(String key);

    /**
     * 添加一个Entry到Cache里面去
     * @param key
     * @param entry
     */
    public void put(String key, Entry entry);

    /**
     * Performs any potentially long-running actions needed to initialize the cache; will be called
     * from a worker thread.
     */
     /* 执行可能执行的长时操作,在工作线程被调用 */
    public void initialize();

    /**
     * Invalidates an entry in the cache.
     * @param key Cache key
     * @param fullExpire True to fully expire the entry, false to soft expire
     */
     /* 使这个cache过期 */
    public void invalidate(String key, boolean fullExpire);

    /**
     * Removes an entry from the cache.
     * @param key Cache key
     */
    public void remove(String key);

    /**
     * 清除缓存
     */
    public void clear();

    /**
     * Data and metadata for an entry returned by the cache.
     */
    class Entry {
        /** The data returned from cache. */
        public byte[] data;

        /** ETag for cache coherence. */
        public String etag;

        /** HTTP 服务器反回的服务时间. */
        public long serverDate;

        /** TTL for this record. */
        public long ttl;

        /** 软过期时间. */
        public long softTtl;

        /** HTTP response headers. */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * 如果过期返回True
         */
        public boolean isExpired() {
            // ttl is an absolute time in epoch milliseconds, not a duration. An entry whose ttl
            // equals the current millisecond still counts as unexpired.
            return this.ttl < System.currentTimeMillis();
        }

        /**
         * 如果需要刷新返回True
         */
        public boolean refreshNeeded() {
            // Uses the same absolute-time rule, but against softTtl. isExpired checks ttl
            // separately, so an entry can need a refresh without being expired.
            return this.softTtl < System.currentTimeMillis();
        }
    }

    /**Dafault HTTP Cache of time*/
    /* 默认cache时间 */
    public static final int HTTP_CACHE_TTL = 1000 * 30;//30秒
}
