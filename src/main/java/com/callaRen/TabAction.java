/*
 * Controls the bottom tab host of a Loft screen. When the calling context is a Loft, a TabType of
 * "close" finishes it, and any other value is passed to setTabHostVisibility. Other contexts are
 * left alone, and the result is code 0 with an empty message.
 */
package com.callaRen;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.ixnefen.app.ui.fragment.tab.Loft;

import java.util.HashMap;

/**
 * 底部tab控制Action
 *
 */
public class TabAction extends MaAction {

    @Override
    public boolean isAsync(Context currentContext, HashMap<String, String> data) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context currentContext, HashMap<String, String> data) {
        String mTabType = data.get("TabType");
        if (currentContext instanceof Loft) {
            Loft loft = (Loft) currentContext;
            if (mTabType.equals("close")) {
                loft.finish();
            } else {
                loft.setTabHostVisibility(mTabType);
            }
        }
        String resultStr = "";
        MaActionResult result = new MaActionResult.Builder().code(0).msg(resultStr).build();
        return result;
    }

}
