/*
 * Routes Viola log output and script errors to the app's log uploader. Only the ERROR and ASSERT
 * levels are uploaded, and in debuggable builds each script error is also shown as a toast.
 */
package com.tencent.thinker.bizmodule.viola.adapters;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.viola.adapter.ILogAdapter;

public class ViolaLogAdapter implements ILogAdapter {
    @Override
    public void callLog(String tag, int level, String log) {
        if (!DeviceUtils2.isDebuggable() && level < Log.ERROR) {
            return;
        }
        if (level == Log.ERROR || level == Log.ASSERT) {
            LogUploader.logError(tag, log);
        }
    }

    @Override
    public void onJSError(final String message) {
        if (!TextUtils.isEmpty(message)) {
            LogUploader.logError("ViolaLogAdapter[JsError]", message);
        }
        if (DeviceUtils2.isDebuggable()) {
            // Posting through MainThreadUtils shows the toast from the UI thread, whichever thread
            // reports the error; an empty message still produces a toast.
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showSuccess(message);
                }
            });
        }
    }
}
