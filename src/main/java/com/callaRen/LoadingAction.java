/*
 * Shows or hides a loading dialog for callers of the action framework, synchronously. A "show"
 * value of "0" replaces any dialog this action holds with a new one and shows it. A value of "1"
 * dismisses both the application-wide loading dialog and this action's own. Each call returns code
 * 0 with an empty message.
 */
package com.callaRen;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogLoading;

import java.util.HashMap;

public class LoadingAction extends MaAction {

    /**
     * Holds the dialog this action last showed, kept across calls so that a later "1" request can
     * dismiss it.
     */
    CustomDialog mLoading;

    @Override
    public boolean isAsync(Context currentContext, HashMap<String, String> data) {
        return false;
    }


    @Override
    public MaActionResult invoke(Context currentContext, HashMap<String, String> data) {

        String isShow = data.get("show");
        if (isShow.equals("0")) {
            // Any earlier dialog is dismissed first, so this action keeps only one loading dialog
            // of its own on screen.
            if (mLoading != null) {
                mLoading.dismiss();
            }
            mLoading = new CustomDialog(currentContext,
                    new DialogLoading(currentContext));
            mLoading.show();
        } else if (isShow.equals("1")) {
            UtanApplication.getInstance().mLoading.dismiss();
            if (mLoading != null) {
                mLoading.dismiss();
            }
        }
        MaActionResult result = new MaActionResult.Builder().code(0).msg("").build();
        return result;
    }
}
