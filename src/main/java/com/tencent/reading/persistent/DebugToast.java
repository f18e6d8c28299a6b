/*
 * Shows a long toast only in debuggable builds and does nothing otherwise. The toast is posted to
 * the UI thread, so it can be called from any thread.
 */
package com.tencent.reading.persistent;

import android.widget.Toast;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;

/**
 * debug时弹出toast
 */
public class DebugToast {


    private static final DebugToast instance = new DebugToast();

    public static DebugToast getInstance() {
        return instance;
    }

    private DebugToast() {}

    /**
     * Empty; calling it has no effect.
     */
    public void init() {

    }

    public static void showDebugToast(final String message) {
        if (AppGlobals.isDebuggable()) {
            // The message is captured as a final variable so the Runnable can use it later on the
            // UI thread.
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextHolder.getAppContext(), message, Toast.LENGTH_LONG).show();
                }
            });

        }
    }
}
