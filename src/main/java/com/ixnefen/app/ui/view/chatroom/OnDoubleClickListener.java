/*
 * Contract for a callback that receives the View that was double-clicked.
 */
package com.ixnefen.app.ui.view.chatroom;

import android.view.View;

/**
 * <p>Description:对View双击的处理接口 </br> 
 */
public interface OnDoubleClickListener {
	  public void onDoubleClick(View view);  
}
