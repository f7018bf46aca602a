/*
 * Holds the double-click window flag for one DoubleClickTextView; the first click sets it and
 * running clears it.
 */
package com.sylalin.app.widget.chatroom.doubleclick;

class DoubleRunnable implements Runnable {
	
	final DoubleClickTextView textView;
	
	private Boolean isRun;


	DoubleRunnable(DoubleClickTextView textView) {
		this.textView = textView;
		isRun = false;
	}
	
	public Boolean getIsRun() {
		return isRun;
	}
	
	@Override
	public void run() {
		isRun = false;
	}
	
	public void setIsRun(Boolean isRun) {
		this.isRun = isRun;
	}

}
