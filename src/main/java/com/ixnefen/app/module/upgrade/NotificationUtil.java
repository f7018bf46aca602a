/*
 * Builds and posts the upgrade-download notification from a custom RemoteViews layout that shows a
 * message, a percent label, a progress bar and the formatted file size. A lazily created singleton
 * serves all callers. The NotificationManager is cached in a static field on first use, and every
 * post uses the same ID, so each call replaces the previous notification. Type 0 adds a tap action
 * that opens the saved APK in the package installer; type 1 has no tap action.
 */
package com.ixnefen.app.module.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.fenriro.R;
import com.ixnefen.app.utils.Utility;

/**
 * Upgrade version notification
 */
public class NotificationUtil {
    /**
     * Fetched from the first context passed to showNotify and reused on later calls.
     */
    private static NotificationManager mNotificationManager = null;
    /**
     * Shared ID, so each post replaces the last upgrade notification and the service can cancel it
     * by this value.
     */
    public final static int NOTIFICATION_ID = 200;

    private static NotificationUtil instance = null;

    /**
     * Creates the shared instance on first call and returns the same one afterwards.
     */
    public static NotificationUtil getInstance() {
        if (instance == null) {
            instance = new NotificationUtil();
        }
        return instance;
    }

    public void showNotify(Context context, String message, int progress, long fileSize, int type) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        // setup RemoteViews and bind view.
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notice_upgrade_version_layout);
        mRemoteViews.setTextViewText(R.id.upgrade_textview, message);
        // A progress of -1 means the transfer has not started, so the percent label is blanked and
        // the bar shows 0 of 100. Otherwise a progress of 42 shows as "42%" with the bar at 42.
        if (progress == -1) {
            mRemoteViews.setTextViewText(R.id.upgrade_percent_textview, "");
            mRemoteViews.setProgressBar(R.id.upgrade_progressbar, 100, 0, false);
        } else {
            mRemoteViews.setTextViewText(R.id.upgrade_percent_textview, String.valueOf(progress)
                    + "%");
            mRemoteViews.setProgressBar(R.id.upgrade_progressbar, 100, progress, false);
        }
        mRemoteViews.setTextViewText(R.id.upgrade_size_textview, Utility.formatFileSize(fileSize));

        // Type 0 is the finished state whose tap launches the installer, and type 1 is the
        // in-progress state; any other type sets nothing on the builder.
        switch (type) {
            case 0:
                mBuilder.setContent(mRemoteViews)
                        .setContentIntent(getDefalutIntent(context, 2))
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_DEFAULT).setOngoing(true)
                        .setAutoCancel(true).setSmallIcon(R.drawable.icon_lunch);
                break;
            case 1:
                mBuilder.setContent(mRemoteViews)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_DEFAULT).setOngoing(true)
                        .setAutoCancel(true).setSmallIcon(R.drawable.icon_lunch);
                break;
            default:
                break;
        }
        Notification notify = mBuilder.build();
        // These flags are added to the built notification on top of the builder settings, keeping
        // it ongoing while still dismissed on tap.
        notify.flags |= Notification.FLAG_ONGOING_EVENT;
        notify.flags |= Notification.FLAG_AUTO_CANCEL;

        mNotificationManager.notify(NOTIFICATION_ID, notify);
    }

    /**
     * Wraps an ACTION_VIEW intent for the saved APK path with the package-archive MIME type; the
     * flags argument is passed straight through as the PendingIntent flags, with request code 1.
     */
    public PendingIntent getDefalutIntent(Context context, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + Utility.getApkSavePath()),
                "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, flags);
        return pendingIntent;
    }

}
