// Replacement for the module router's action (working, written from its callers): the work behind one action name.
package com.spinytech.macore;

import android.content.Context;

import java.util.HashMap;

public abstract class MaAction {
    /** True runs invoke on a worker thread; the response then waits for it. */
    public abstract boolean isAsync(Context context, HashMap<String, String> requestData);

    public abstract MaActionResult invoke(Context context, HashMap<String, String> requestData);
}
