/*
 * Receives the view when a second click lands inside the delay window.
 */
package com.sylalin.app.widget.chatroom.doubleclick;

import android.view.View;

public interface OnDoubleClickListener {
	public abstract void onDoubleClick(View v);
}
