/*
 * Shows short toasts on the application context, from plain text or a string resource id.
 */
package com.ixnefen.app.utils.log;

import android.widget.Toast;

import com.ixnefen.app.UtanApplication;

/**
 * Toast的工具类
 *
 */
public class UtanToast {
    
  public static void toastShow(String str){
      Toast.makeText(UtanApplication.getApplication(), str, Toast.LENGTH_SHORT).show();
  }
  
  public static void toastShow(int strRes){
	  // The id is resolved through the application's resources first.
	  Toast.makeText(UtanApplication.getApplication(), UtanApplication.getApplication().getResources().getString(strRes),Toast.LENGTH_SHORT).show();
  }

}
