package com.ixnefen.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.ixnefen.app.UtanApplication;

/**
 * 通知栏工具类
 */
public class NotificationUtils {

    /**
     * Vibration pattern: wait 1000 ms, vibrate 100 ms, pause 100 ms, vibrate 100 ms.
     */
    private static final long[] VIBRATE_PATTERN_DEFAULT = {1000, 100, 100, 100};
    /**
     * Every notification is posted with this one id, so a new one replaces the one already shown
     * instead of adding another.
     */
    private static final int NOTIFICATION_GROUP_MESSAGE = 0;

    /**
     * 发送系统级别通知
     *
     * @param context       上下文
     * @param notifyIcon    通知栏icon
     * @param title         标题文字
     * @param contentText   内容文字
     * @param activityClass 默认跳转的activity
     */
    public static void sendSystemMessageNotify(Context context, int notifyIcon, String title, String contentText, Class activityClass, NotificationManager mNotification) {
        PendingIntent pi = null;
        Intent intent2 = new Intent(context, activityClass);
        // The opened activity reads this extra to decide where to jump. The community variant uses
        // a different key.
        intent2.putExtra("notifyJumpToActivity", "messageCenter");
        // 在通知栏中选中通知后，默认跳转的activity
        pi = PendingIntent.getActivity(context, 0, intent2, 0);
        // System notices pass no custom sound.
        sendCustomNotify(context, notifyIcon, title, contentText, pi, null, mNotification);
    }

    /**
     * 发送社区消息通知
     *
     * @param context       上下文
     * @param notifyIcon    通知栏icon
     * @param title         标题文字
     * @param contentText   内容文字
     * @param activityClass 默认跳转的activity
     */
    public static void sendSnsMessageNotify(Context context, int notifyIcon, String title, String contentText, Uri voice, Class activityClass, NotificationManager mNotification) {
        PendingIntent pi = null;
        Intent intent2 = new Intent(context, activityClass);
        intent2.putExtra("notifyJumpToFragment", "messageCenter");
        // 在通知栏中选中通知后，默认跳转的activity
        pi = PendingIntent.getActivity(context, 0, intent2, 0);
        sendCustomNotify(context, notifyIcon, title, contentText, pi, voice, mNotification);
    }

    /**
     * 发送自定义通知栏消息（默认震动提醒）
     *
     * @param context      上下文
     * @param notifyIcon   通知栏消息图标
     * @param contentTitle 标题文字
     * @param contentText  内容文字
     * @param pi           点击通知后的跳转意图
     */
    private static void sendCustomNotify(Context context, int notifyIcon, String contentTitle, String contentText, PendingIntent pi, Uri voice, NotificationManager mNotification) {
        // Defaults are the current time as timestamp, auto-cancel on tap, the default vibration
        // and the highest priority. A null voice means no custom sound is set.
        sendCustomNotify(context, notifyIcon, contentTitle, contentText, pi, System.currentTimeMillis(), true, VIBRATE_PATTERN_DEFAULT, voice,mNotification, NotificationCompat.PRIORITY_MAX);
    }

    /**
     * 发送自定义通知栏消息
     *
     * @param context                上下文
     * @param notifyIcon             通知栏消息图标
     * @param contentTitle           标题文字
     * @param contentText            内容文字
     * @param pi                     点击通知后的跳转意图
     * @param notifyTime             消息到达时间
     * @param isAutoCancelAfterClick 在点击后自动取消
     * @param atPatterns             震动模式
     * @param notificationPriority   通知优先级，如 NotificationCompat.PRIORITY_MAX
     */
    private static void sendCustomNotify(Context context, int notifyIcon, String contentTitle, String contentText, PendingIntent pi, long notifyTime, boolean isAutoCancelAfterClick, long[] atPatterns, Uri voice, NotificationManager mNotification, int notificationPriority) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder
                .setSmallIcon(notifyIcon)//Seetting icon
                .setLargeIcon(BitmapFactory.decodeResource(UtanApplication.getInstance().getResources(), notifyIcon))//Set large icon
                .setContentTitle(contentTitle)//Setting head text message
                .setContentText(contentText)//Setting content message
                .setContentIntent(pi)
                .setWhen(notifyTime)
                .setAutoCancel(isAutoCancelAfterClick)
                .setVibrate(atPatterns)
                .setSound(voice)
                .setPriority(notificationPriority).build();
        mNotification.notify(NOTIFICATION_GROUP_MESSAGE, notification);
    }
}
