/*
 * Rejects a click when it comes within 1000 ms of the last accepted one, using one static
 * timestamp that every caller shares.
 */
package com.ixnefen.app.utils;

/**
 * 防止快速重复点击
 */
public class ClickUtils {
    private static long lastClickTime;
    /** * 两次点击间隔不能少于1000ms*/
    private static long intervalTime = 1000;

    public static boolean isFastClick() {
        return isFastClick(intervalTime);
    }

    private static boolean isFastClick(long intervalTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only accepted clicks move lastClickTime, so blocked calls don't extend the window: if a
        // click is accepted at 5000 ms, a call at 5600 gives true and one at 6001 gives false.
        if (0 < timeD && timeD <= intervalTime) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
