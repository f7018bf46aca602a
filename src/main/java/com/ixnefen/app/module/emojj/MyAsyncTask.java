package com.ixnefen.app.module.emojj;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks. It is the platform AsyncTask, so MyAsyncTask.THREAD_POOL_EXECUTOR
 * runs tasks side by side and execute() runs them one after another.
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
