package com.ixnefen.app.utils;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

/**
 * 图片加载（Fresco）的初始化：磁盘缓存目录与日志
 */
public class ImageLoaderUtils {

    /**
     * 默认显示参数：是否缓存到磁盘，加载中/空地址/失败时的占位图(0为无)，圆角像素和淡入时长(-1为无)
     */
    public static class DisplayImageOptions {
        final boolean cacheOnDisk;
        final int loadingRes;
        final int emptyRes;
        final int failRes;
        final int roundPixels;
        final int fadeInMillis;

        DisplayImageOptions(boolean cacheOnDisk, int loadingRes, int emptyRes, int failRes, int roundPixels,
                int fadeInMillis) {
            this.cacheOnDisk = cacheOnDisk;
            this.loadingRes = loadingRes;
            this.emptyRes = emptyRes;
            this.failRes = failRes;
            this.roundPixels = roundPixels;
            this.fadeInMillis = fadeInMillis;
        }
    }

    public static DisplayImageOptions getDisplayImageOptions(boolean cacheOnDisk, int loadingRes, int emptyRes,
            int failRes, int roundPixels, int fadeInMillis) {
        return new DisplayImageOptions(cacheOnDisk, loadingRes, emptyRes, failRes, roundPixels, fadeInMillis);
    }

    /**
     * 以cacheDir为磁盘缓存目录重新初始化Fresco；writeLogs时输出全部日志
     */
    public static void initImageLoader(Context context, DisplayImageOptions options, File cacheDir, boolean writeLogs) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        if (options.cacheOnDisk) {
            builder.setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(cacheDir)
                    .setBaseDirectoryName("images").build());
        }
        Fresco.initialize(context, builder.build());
        if (writeLogs) {
            FLog.setMinimumLoggingLevel(FLog.VERBOSE);
        }
    }
}
