package com.ixnefen.app.module.net;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录
 */
public class CacheManager {

    /**
     * 缓存目录的路径（外部缓存目录，没有时用内部缓存目录），目录不存在时创建
     */
    public static String getCacheFolder(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
