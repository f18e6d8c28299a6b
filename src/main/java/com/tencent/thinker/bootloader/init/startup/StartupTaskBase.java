/*
 * Base for startup work run as an AsyncTask; it turns the Boolean from doInBackground into a
 * callback on the main thread.
 */
package com.tencent.thinker.bootloader.init.startup;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.thinker.bootloader.init.StartupCallback;

abstract class StartupTaskBase extends AsyncTask {
    protected Context context;
    protected StartupCallback callback;

    StartupTaskBase(Context context, StartupCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyResult((Boolean) o);
    }

    protected void notifyResult(Boolean ret) {
        if (callback == null) {
            return;
        }
        // true maps to onSuccess with code 0 and false to onFailure with code -1; a null callback
        // drops the result.
        if (ret) {
            callback.onSuccess(0, ret);
        } else {
            callback.onFailure(-1, ret);
        }
    }
}
