package com.callaRen;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.utils.Utility;

import java.util.HashMap;

/**
 * 登录Action: answers the signed-in user's id, or opens the login screen and answers an empty
 * string when nobody is signed in.
 */
public class LoginAction extends MaAction {

    @Override
    public boolean isAsync(Context currentContext, HashMap<String, String> data) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context currentContext, HashMap<String, String> data) {
        String resultStr = "";
        if (Utility.isLogin()) {
            resultStr = UtanSharedPreference.getData("user_id", "");
        } else {
            UtanStartActivityManager.getInstance().gotoLoginActivity();
        }
        MaActionResult result = new MaActionResult.Builder().code(0).msg(resultStr).build();
        return result;
    }
}
