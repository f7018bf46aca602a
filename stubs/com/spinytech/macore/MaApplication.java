// Replacement for the module router's application (working, written from its callers): creates and starts the registered application logics.
package com.spinytech.macore;

import android.app.Application;

import com.spinytech.macore.multiprocess.BaseApplicationLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * onCreate asks the subclass for its logics (initializeLogic), then creates those registered for
 * this process, highest priority first, attaches this application and runs their onCreate.
 */
public abstract class MaApplication extends Application {
    private static MaApplication sInstance;

    private final List<LogicEntry> mLogics = new ArrayList<LogicEntry>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        if (needMultipleProcess()) {
            initializeAllProcessRouter();
        }
        initializeLogic();
        String process = getApplicationInfo().processName;
        if (process == null) {
            process = getPackageName();
        }
        Collections.sort(mLogics, new Comparator<LogicEntry>() {
            @Override
            public int compare(LogicEntry a, LogicEntry b) {
                return b.priority - a.priority;
            }
        });
        for (LogicEntry entry : mLogics) {
            if (!entry.processName.equals(process)) {
                continue;
            }
            try {
                BaseApplicationLogic logic = entry.logicClass.newInstance();
                logic.setApplication(this);
                logic.onCreate();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create " + entry.logicClass.getName(), e);
            }
        }
    }

    public static MaApplication getMaApplication() {
        return sInstance;
    }

    protected boolean registerApplicationLogic(String processName, int priority,
            Class<? extends BaseApplicationLogic> logicClass) {
        for (LogicEntry entry : mLogics) {
            if (entry.processName.equals(processName) && entry.logicClass == logicClass) {
                return false;
            }
        }
        mLogics.add(new LogicEntry(processName, priority, logicClass));
        return true;
    }

    public abstract boolean needMultipleProcess();

    public abstract void initializeAllProcessRouter();

    protected abstract void initializeLogic();

    private static class LogicEntry {
        final String processName;
        final int priority;
        final Class<? extends BaseApplicationLogic> logicClass;

        LogicEntry(String processName, int priority, Class<? extends BaseApplicationLogic> logicClass) {
            this.processName = processName;
            this.priority = priority;
            this.logicClass = logicClass;
        }
    }
}
