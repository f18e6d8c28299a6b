/*
 * Forwards ArPluginManager's loading events to a QRCodeListener, passing 1 as each event's first
 * argument; it keeps no state, so getInstance makes a new one per call.
 */
package com.tencent.reading.qrcode.arplugin;

import android.content.Context;

import com.tencent.reading.qrcode.facade.QRCodeListener;

public class ArPluginFacade {
    public void load(Context context, final String engineType, final QRCodeListener listener) {
        ArPluginManager.getInstance().loadEngine(context, engineType, new ArPluginManager.PluginCallback() {
            @Override
            public void onSuccess() {
                listener.onStatus(1);
            }

            @Override
            public void onStart(int code, Object data) {
                listener.onData(1, code, data);
            }

            @Override
            public void onLoaded(String engineName) {
                listener.onPluginResult(1, 0, engineName, null);
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(1, progress);
            }

            @Override
            public void onError(int reason) {
                // Errors report the requested engineType, whereas onLoaded reports the engine name
                // actually chosen, which differs for any type other than "qbar".
                listener.onPluginResult(1, reason, engineType, null);
            }
        });
    }

    public static ArPluginFacade getInstance() {
        return new ArPluginFacade();
    }
}
