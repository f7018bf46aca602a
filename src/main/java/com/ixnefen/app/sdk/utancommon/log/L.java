package com.ixnefen.app.sdk.utancommon.log;

import android.util.Log;

/**
 * SDK日志
 */
public class L {
    private static final String TAG = "utan";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** 输出到System.out */
    public static void s(String msg) {
        System.out.println(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, boolean printTrace) {
        if (printTrace) {
            Log.e(TAG, String.valueOf(msg), new Throwable());
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void wtf(String msg) {
        Log.wtf(TAG, String.valueOf(msg));
    }
}
