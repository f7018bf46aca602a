/*
 * Answers a query for one user value named by the "userInfo" key. It reads the value from shared
 * preferences and returns it as the result message, with code 0.
 */
package com.callaRen;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;

import java.util.HashMap;

public class UserAction extends MaAction {

    @Override
    public boolean isAsync(Context currentContext, HashMap<String, String> data) {
        return false;
    }


    @Override
    public MaActionResult invoke(Context currentContext, HashMap<String, String> data) {
        String userInfoKey = "userInfo";
        String type = data.get(userInfoKey);
        String  resultStr = "";
        // An unknown type leaves resultStr empty. user_type reads an integer level with a default
        // of 0 and turns it into text, so level 2 becomes "2". WeChatPayment answers "1" without
        // reading storage.
        switch (type) {
            case "userId":
                resultStr = UtanSharedPreference.getData("user_id", "");
                break;

            case "user_type":
                resultStr = UtanSharedPreference.getData("lecturerLevel", 0) + "";
                break;

            case "courseRuleUrl":
                resultStr = UtanSharedPreference.getData("courseRuleUrl", "");
                break;

            case "lecturerInfoUrl":
                resultStr = UtanSharedPreference.getData("lecturerInfoUrl", "");
                break;

            case "WeChatPayment":
                resultStr = "1";
                break;

            default:
                break;
        }
        MaActionResult result = new MaActionResult.Builder().code(0).msg(resultStr).build();
        return result;
    }
}
