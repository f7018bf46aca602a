// Replacement for the module router's response (working, written from its callers): the action's result, waited for if the action runs apart.
package com.spinytech.macore.router;

import com.spinytech.macore.MaActionResult;

import java.util.concurrent.Future;

public class RouterResponse {
    private final Future<MaActionResult> mResult;

    RouterResponse(Future<MaActionResult> result) {
        mResult = result;
    }

    public String getMessage() throws Exception {
        return mResult.get().getMsg();
    }
}
