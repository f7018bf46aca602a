package com.ixnefen.app.utils.log;

import android.content.Context;
import android.os.Build;

import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.utils.AppInfoUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常的处理：把崩溃信息追加到crash日志（LogSharedPreference.CRASH_LOG，下次启动时上传），
 * 再交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler mInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CrashHandler();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File file = new File(LogSharedPreference.getInstance().CRASH_LOG);
            file.getParentFile().mkdirs();
            PrintWriter writer = new PrintWriter(new FileWriter(file, true));
            try {
                writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " version "
                        + AppInfoUtils.getAppVersionName(mContext) + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
                ex.printStackTrace(writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
