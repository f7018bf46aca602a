/*
 * A TextView that turns two clicks within 300 ms into a double-click callback. Setting a listener
 * also installs a click handler. The first click sets the shared DoubleRunnable's flag and posts
 * it with a delay; when the runnable runs, it clears the flag. Any click while the flag is still
 * set calls the listener, so each further click inside the window fires again.
 */
package com.sylalin.app.widget.chatroom.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class DoubleClickTextView extends TextView {
	
	private DoubleRunnable dRunnable = new DoubleRunnable(this);
	
	OnDoubleClickListener mOnDoubleClickListener;
	
	private static final int DELAY_MILLIS = 300;

	public DoubleClickTextView(Context context) {
		super(context);
	}
	
	public DoubleClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DoubleClickTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 第一次点击只开始计时, 计时结束前的第二次点击才触发双击回调
	final void doubleEven(int delayMillis) {
		// The flag is clear, so this is a first click: open the window and wait.
		if(!dRunnable.getIsRun()) {
			dRunnable.setIsRun(true);
			this.postDelayed(dRunnable, delayMillis);
		}else {
			if(null != mOnDoubleClickListener) {
				this.mOnDoubleClickListener.onDoubleClick(DoubleClickTextView.this);
			}
		}
	}
	
	public void setOnDoubleClickListener(OnDoubleClickListener mOnDoubleClickListener) {
		this.mOnDoubleClickListener = mOnDoubleClickListener;
		// The click handler is installed even when the listener is null, but it then does nothing.
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != DoubleClickTextView.this.mOnDoubleClickListener) {
					doubleEven(DELAY_MILLIS);
				}
			}
		});
	}

}
