/*
 * Thin wrappers over android.util.Log that write only while UtanAppConstants.DEBUG is true. The
 * one-argument overloads of d, i and e log with an empty string as the tag.
 */
package com.ixnefen.app.utils.log;

import android.util.Log;

import com.ixnefen.app.constants.UtanAppConstants;

public class UtanLogcat {
    
    public static void v(String tag, String msg){
        // DEBUG is the only switch; when it is false every method here returns without logging.
        if (UtanAppConstants.DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void d(String msg) {
        if (UtanAppConstants.DEBUG) {
            Log.d("", msg);
        }
    }
    
    public static void d(String tag, String msg){
        if (UtanAppConstants.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String mgs) {
        if (UtanAppConstants.DEBUG) {
            Log.i("", mgs);
        }
    }
    public static void i(String tag,String msg) {
        if (UtanAppConstants.DEBUG) {
            Log.i(tag,msg);
        }
    }
    
    public static void w(String tag,String msg){
        if (UtanAppConstants.DEBUG) {
            Log.w(tag, msg);
        }
    }
    
    public static void w(String tag,String msg,Exception e){
        if (UtanAppConstants.DEBUG) {
            // The exception is passed on so Log prints its stack trace after the message.
            Log.w(tag, msg, e);
        }
    }
    
    public static void e(String msg) {
        if (UtanAppConstants.DEBUG) {
            Log.e("", msg);
        }
    }
    
    public static void e(String tag,String msg){
        if (UtanAppConstants.DEBUG) {
            Log.e(tag, msg);
        }
    }
    
    public static void e(String tag,String msg,Exception e){
        if (UtanAppConstants.DEBUG) {
            Log.e(tag, msg, e);
        }
    }
    

}
