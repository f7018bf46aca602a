// Replacement for the module router's response (working, written from its callers): the action's result.
package com.spinytech.macore.router;

import com.spinytech.macore.MaActionResult;

public class RouterResponse {
    private final MaActionResult mResult;

    RouterResponse(MaActionResult result) {
        mResult = result;
    }

    public String getMessage() {
        return mResult.getMsg();
    }
}
