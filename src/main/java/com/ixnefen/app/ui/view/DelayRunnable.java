/*
 * Runnable that passes its stored object to the set listener when run; the isRun flag is only
 * stored and returned, never read by run.
 */
package com.ixnefen.app.ui.view;

/**
 * 类<code>DelayRunnable</code>加上延迟后的事件
 * <p>
 * 封装延迟后的事件的调用
 */
public class DelayRunnable implements Runnable {
	private Boolean isRun = false;
	private Object obj;
	private OnRunListener runListener;

	public Boolean getIsRun() {
		return isRun;
	}

	public void setIsRun(Boolean isRun) {
		this.isRun = isRun;
	}

	public void setOnRunListener(OnRunListener runListener) {
		this.runListener = runListener;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	/**
	 * setOnRunListener must come before run; obj is passed as is, null if setObj was never called.
	 */
	@Override
	public void run() {
		runListener.run(obj);
	}

}
