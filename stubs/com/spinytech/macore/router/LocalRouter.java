// Replacement for the module router (working, written from its callers): hands a request to the action registered under its provider and action names.
package com.spinytech.macore.router;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.MaProvider;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class LocalRouter {
    private static LocalRouter sInstance;

    private final HashMap<String, MaProvider> mProviders = new HashMap<String, MaProvider>();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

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

    /**
     * An unknown provider or action answers CODE_NOT_FOUND. A synchronous action runs here, on
     * the caller's thread; an asynchronous one on a worker thread.
     */
    public RouterResponse route(final Context context, RouterRequest request) throws Exception {
        MaProvider provider = mProviders.get(request.getProvider());
        final MaAction action = provider == null ? null : provider.findAction(request.getAction());
        final HashMap<String, String> data = request.getData();
        if (action != null && action.isAsync(context, data)) {
            FutureTask<MaActionResult> task = new FutureTask<MaActionResult>(new Callable<MaActionResult>() {
                @Override
                public MaActionResult call() {
                    return action.invoke(context, data);
                }
            });
            mExecutor.execute(task);
            return new RouterResponse(task);
        }
        final MaActionResult result = action != null ? action.invoke(context, data)
                : new MaActionResult.Builder().code(MaActionResult.CODE_NOT_FOUND).msg("Not found the action.").build();
        FutureTask<MaActionResult> done = new FutureTask<MaActionResult>(new Callable<MaActionResult>() {
            @Override
            public MaActionResult call() {
                return result;
            }
        });
        done.run();
        return new RouterResponse(done);
    }
}
