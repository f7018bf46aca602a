package com.ixnefen.app.utils;

import android.content.Context;

import com.facebook.common.logging.FLog;

import java.io.File;

/**
 * 图片加载（Fresco）的设置：Fresco由UtanApplication初始化，磁盘缓存在应用缓存目录下的image_cache
 */
public class ImageLoaderUtils {

    /**
     * 默认显示参数。Fresco自己管理磁盘缓存、占位图和淡入，这些参数都用不上，不保存
     */
    public static class DisplayImageOptions {
    }

    public static DisplayImageOptions getDisplayImageOptions(boolean cacheOnDisk, int loadingRes, int emptyRes,
            int failRes, int roundPixels, int fadeInMillis) {
        return new DisplayImageOptions();
    }

    /**
     * 不再重新初始化Fresco（缓存目录即它默认的应用缓存目录）；writeLogs时输出全部日志
     */
    public static void initImageLoader(Context context, DisplayImageOptions options, File cacheDir, boolean writeLogs) {
        if (writeLogs) {
            FLog.setMinimumLoggingLevel(FLog.VERBOSE);
        }
    }
}
