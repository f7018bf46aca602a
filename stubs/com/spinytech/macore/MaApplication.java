// Replacement for the module router's application (working, written from its callers): creates and starts the registered application logics.
package com.spinytech.macore;

import android.app.Application;

import com.spinytech.macore.multiprocess.BaseApplicationLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate asks the subclass for its logics (initializeLogic), then creates those registered for
 * this process in the order registered, attaches this application and runs their onCreate.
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
        if (process == null) { // Robolectric's ApplicationInfo names no process
            process = getPackageName();
        }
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

    /** The priority is not used: logics start in the order registered. */
    protected void registerApplicationLogic(String processName, int priority,
            Class<? extends BaseApplicationLogic> logicClass) {
        mLogics.add(new LogicEntry(processName, logicClass));
    }

    public abstract boolean needMultipleProcess();

    public abstract void initializeAllProcessRouter();

    protected abstract void initializeLogic();

    private static class LogicEntry {
        final String processName;
        final Class<? extends BaseApplicationLogic> logicClass;

        LogicEntry(String processName, Class<? extends BaseApplicationLogic> logicClass) {
            this.processName = processName;
            this.logicClass = logicClass;
        }
    }
}
