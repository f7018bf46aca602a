// Replacement for the module router's action (working, written from its callers): the work behind one action name.
package com.spinytech.macore;

import android.content.Context;

import java.util.HashMap;

public abstract class MaAction {
    /** Not asked here: the router runs invoke on the caller's thread. */
    public abstract boolean isAsync(Context context, HashMap<String, String> requestData);

    public abstract MaActionResult invoke(Context context, HashMap<String, String> requestData);
}
