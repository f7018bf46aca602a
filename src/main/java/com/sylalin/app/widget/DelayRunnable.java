/*
 * Runnable that hands a stored object to a listener when run; the isRun flag is only stored and
 * returned, and run() never reads it.
 */
package com.sylalin.app.widget;

public class DelayRunnable implements Runnable {

    private OnRunListener runListener;
    private Object obj;
    private Boolean isRun = false;
    public Boolean getIsRun() {
        return isRun;
    }

    @Override
    public void run() {
        // Needs setOnRunListener first; a null listener throws NullPointerException here.
        runListener.run(obj);
    }
    public void setIsRun(Boolean value) {
        this.isRun = value;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setOnRunListener(OnRunListener runListener) {
        this.runListener = runListener;
    }
}
