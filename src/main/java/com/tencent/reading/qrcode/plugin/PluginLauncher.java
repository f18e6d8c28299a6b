/*
 * Adapts ArPluginManager.PluginCallback events to QRCodeAREngineCallback status calls, always with
 * engine code 1. getInstance returns a new, stateless launcher each time.
 */
package com.tencent.reading.qrcode.plugin;

import android.content.Context;

import com.tencent.reading.qrcode.facade.QRCodeAREngineCallback;

public class PluginLauncher {
    public static PluginLauncher getInstance() {
        return new PluginLauncher();
    }

    /**
     * Errors and onFailed use the four-argument overload: an error passes its code with
     * engineType, and onFailed passes status 0 with the plugin name. Progress uses the two- and
     * three-argument overloads.
     */
    public void loadPlugin(Context context, final String engineType, final QRCodeAREngineCallback callback) {
        ArPluginManager.getInstance().prepareEngine(context, engineType, new ArPluginManager.PluginCallback() {
            @Override
            public void onSuccess() {
                callback.onStatus(1);
            }

            @Override
            public void onError(int error) {
                callback.onStatus(1, error, engineType, null);
            }

            @Override
            public void onProgress(int percent, Object o) {
                callback.onStatus(1, percent, o);
            }

            @Override
            public void onFailed(String o) {
                callback.onStatus(1, 0, o, null);
            }

            @Override
            public void onDownloadProgress2(int percent) {
                callback.onStatus(1, percent);
            }
        });
    }
}
