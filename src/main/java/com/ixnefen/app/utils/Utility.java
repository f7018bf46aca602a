package com.ixnefen.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 通用工具：单位换算、网络状态、登录状态、键盘、时间格式、安装包版本等
 */
public class Utility {

    public static int dip2px(float dp) {
        return (int) (dp * UtanApplication.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / UtanApplication.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return UtanApplication.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 已登录：存有user_id和YR_TOKEN
     */
    public static boolean isLogin() {
        return UtanSharedPreference.getStatus() == UtanSharedPreference.YURONGUSER_ONLINE;
    }

    public static boolean isNetworkAvailable() {
        return isConnected(UtanApplication.getApplication());
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiActive(context);
    }

    public static boolean isHasPackageName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 图片资源的Uri（Fresco的res://），如 res://com.fenriro/2130837504
     */
    public static Uri getResourceUri(int resId) {
        return new Uri.Builder().scheme("res").authority(UtanApplication.getApplication().getPackageName())
                .path(String.valueOf(resId)).build();
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyBoard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 页面销毁时关闭仍在显示的对话框
     */
    public static void setDialogNull(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 字节长度：汉字等非ASCII字符算2，其余算1
     */
    public static int judgeByte(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return count;
    }

    /**
     * 截取字节长度(judgeByte)不超过maxByte的前缀
     */
    public static String getEtString(String text, int maxByte) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += text.charAt(i) > 0x7f ? 2 : 1;
            if (count > maxByte) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    /**
     * 图片地址中的高度，如 http://img.example/a.jpg?width=600&height=400 为"400"，没有时为""
     */
    public static String getImageHight(String url) {
        return getUrlParameter(url, "height");
    }

    public static String getImageWidth(String url) {
        return getUrlParameter(url, "width");
    }

    private static String getUrlParameter(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String value = Uri.parse(url).getQueryParameter(key);
        return value == null ? "" : value;
    }

    /**
     * View在屏幕上的位置
     */
    public static Rect getImageViewRect(ImageView view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * 设备是否有屏幕上的导航栏（没有实体菜单键和返回键）
     */
    public static boolean doThisDeviceOwnNavigationBar(Context context) {
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /**
     * 释放页面中的图片和WebView；recycleBitmap时同时回收图片
     */
    public static void recycleViewGroupAndChildViews(ViewGroup viewGroup, boolean recycleBitmap) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof WebView) {
                ((WebView) child).stopLoading();
                ((WebView) child).destroy();
            } else if (child instanceof ViewGroup) {
                recycleViewGroupAndChildViews((ViewGroup) child, recycleBitmap);
            } else if (child instanceof ImageView) {
                ImageView imageView = (ImageView) child;
                Drawable drawable = imageView.getDrawable();
                imageView.setImageDrawable(null);
                if (recycleBitmap && drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    /**
     * 消息时间(秒)：今天 HH:mm，昨天 昨天 HH:mm，今年 MM-dd，更早 yyyy-MM-dd
     */
    public static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time * 1000);
        Date date = then.getTime();
        if (isSameDay(now, then)) {
            return new SimpleDateFormat("HH:mm").format(date);
        }
        boolean thisYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(now, then)) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        if (thisYear) {
            return new SimpleDateFormat("MM-dd").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 聊天室时间(秒)：今天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
     */
    public static String formatChatRoomTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time * 1000);
        String pattern = isSameDay(now, then) ? "HH:mm"
                : now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern).format(then.getTime());
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 文件大小，如 1536 为 "1.50KB"
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 一条trace记录：类型|名称|页面|时间(秒);
     */
    public static String TraceFormat(Integer typeTrace, String name, String viewType) {
        return typeTrace + "|" + (name == null ? "" : name) + "|" + (viewType == null ? "" : viewType) + "|"
                + System.currentTimeMillis() / 1000 + ";";
    }

    /**
     * 升级安装包的保存路径（目录不存在时创建）
     */
    public static String getApkSavePath() {
        return FileManager.getDirectory("download") + "fenriro.apk";
    }

    /**
     * 安装包的版本号（去掉点的versionName），没有文件为-1，解析不了为-2
     */
    public static int getVersionName(String apkPath, Context context) {
        if (!new File(apkPath).exists()) {
            return -1;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null || TextUtils.isEmpty(info.versionName)) {
            return -2;
        }
        try {
            return Integer.parseInt(getRemovedDotVersion(info.versionName));
        } catch (NumberFormatException e) {
            return -2;
        }
    }

    /**
     * "2.1.0" 为 "210"
     */
    public static String getRemovedDotVersion(String version) {
        return version.replace(".", "");
    }
}
