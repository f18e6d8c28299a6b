/*
 * Base AsyncTask for the repair tasks: subclasses compute a Boolean in doInBackground, and
 * onPostExecute forwards it on the main thread to the optional ResultCallback.
 */
package com.tencent.thinker.bootloader.init.repair;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.thinker.bootloader.init.ResultCallback;

/**
 * 只负责最基本的执行, 装载
 */
abstract class BaseLoadTask extends AsyncTask<Object, Object, Boolean> {
    protected ResultCallback callback;
    protected Context context;

    BaseLoadTask(Context context,
                        ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    @Override
    protected void onPostExecute(Boolean aBoolean) {
        notifyResult(aBoolean);
    }

    protected void notifyResult(Boolean successful) {
        if (callback != null) {
            // true calls onSuccess(0, true) and false calls onFailure(-1, false). A null result
            // cannot be passed here because it is unboxed.
            if (successful) {
                callback.onSuccess(0, successful);
            } else {
                callback.onFailure(-1, successful);
            }
        }
    }
}
