package com.ixnefen.app.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixnefen.app.module.emojj.FileLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写、删除，以及分享图片的保存
 */
public class FileUtils {

    public static boolean checkFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /**
     * 删除目录及其中所有文件
     */
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 文件的全部内容(UTF-8)，读不了时为null
     */
    public static String read(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把分享图片下载到图片缓存（FileLoader）再复制到分享目录，返回它将保存的路径；没有图片地址时为null
     */
    public static String saveImage(String id, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return null;
        }
        final File target = new File(FileManager.getSharePicFile() + id + ".jpg");
        FileLoader.downLoadFile(picUrl, new FileLoader.DownLoadFileListener() {
            @Override
            public void onDownLoadCompleted(String url, File file) {
                try {
                    FileManager.copyFile(file, target);
                } catch (IOException e) {
                    e.printStackTrace();
                    target.delete();
                }
            }

            @Override
            public void onDownLoadFailed(String url, File file) {
            }
        });
        return target.getAbsolutePath();
    }

    /**
     * 把商品图片存成分享目录下的 name.jpg，返回路径；失败时为null
     */
    public static String saveProductBitmapToFile(String name, Bitmap bitmap) {
        File file = new File(FileManager.getSharePicFile() + name + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
