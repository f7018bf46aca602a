/*
 * Sends the user to the plugin's MainActivity at a named page. The page name is written to the
 * preferences file named by PyramidPlug under JumpKey, then the activity is started, and
 * getJumpPage reads the stored value back.
 */
package com.ixnefen.plug.pyramid.common;

import android.content.Context;
import android.content.Intent;

import com.ixnefen.app.sdk.utancommon.cache.PreferencesUtils;
import com.ixnefen.app.sdk.utancommon.jump.BaseJumpHelper;
import com.ixnefen.plug.pyramid.MainActivity;

public class JumpHelper extends BaseJumpHelper {

    public static final  String PyramidPlug ="pyramidplug";
    public static final String JumpKey = "jumpPage";


    public static void jumpToPyramidPlug(Context context, String jumpPageName){
         setJumpPage(jumpPageName);
         Intent intent = new Intent(context,MainActivity.class);
         // NEW_TASK lets this start the activity from a non-Activity context, such as an
         // application or service.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
    }

    public static void setJumpPage(String jumpPageName){
            PreferencesUtils preferencesUtils = new PreferencesUtils(PyramidPlug);
            preferencesUtils.put(JumpKey,jumpPageName);
            preferencesUtils.commit();
    }

    public static String getJumpPage(){
        PreferencesUtils preferencesUtils = new PreferencesUtils(PyramidPlug);
        return preferencesUtils.getString(JumpKey);
    }
}
