package com.ixnefen.app.utils;

import android.content.Context;
import android.os.Environment;

import com.ixnefen.app.sdk.utancommon.data.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地文件目录：外部存储 fenriro/ 下的分享图、底部栏图标、上传图片、升级安装包(Utility)和图片缓存（目录以"/"结尾）
 */
public class FileManager {

    /**
     * 按网址缓存的图片的种类，各占一个目录
     */
    public enum FileLocationMethod {
        picture_large
    }

    static String getDirectory(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "fenriro/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String getInternalCacheDirectory(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getSharePicFile() {
        return getDirectory("share");
    }

    public static String getToolbarPicFile() {
        return getDirectory("toolbar");
    }

    public static String getUploadPicFile() {
        return getDirectory("upload");
    }

    /**
     * 网址对应的本地缓存文件：种类目录下以网址的MD5命名
     */
    public static String getFilePathFromUrl(String url, FileLocationMethod method) {
        return getDirectory(method.name()) + MD5Util.MD5(String.valueOf(url));
    }

    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
