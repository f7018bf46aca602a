// Replacement for the module router (working, written from its callers): hands a request to the action registered under its provider and action names.
package com.spinytech.macore.router;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.MaProvider;

import java.util.HashMap;

public class LocalRouter {
    private static LocalRouter sInstance;

    private final HashMap<String, MaProvider> mProviders = new HashMap<String, MaProvider>();

    private LocalRouter() {
    }

    public static synchronized LocalRouter getInstance(MaApplication application) {
        if (sInstance == null) {
            sInstance = new LocalRouter();
        }
        return sInstance;
    }

    public void registerProvider(String providerName, MaProvider provider) {
        mProviders.put(providerName, provider);
    }

    /** The action runs here, on the caller's thread; an unknown provider or action answers "Not found the action.". */
    public RouterResponse route(Context context, RouterRequest request) {
        MaProvider provider = mProviders.get(request.getProvider());
        MaAction action = provider == null ? null : provider.findAction(request.getAction());
        MaActionResult result = action != null ? action.invoke(context, request.getData())
                : new MaActionResult.Builder().msg("Not found the action.").build();
        return new RouterResponse(result);
    }
}
