/*
 * Stand-in for the Tangram ad SDK's manager (an ad SDK: outside code, not served by any registry,
 * not rebuilt). There is no ad service here: init reports an error, so the app's AmsAdJumpUtil
 * stays uninitialised and leaves clicks to its own handling; the action trigger has no device
 * info and performs no click.
 */
package com.qq.e.tg.tangram;

import android.content.Context;
import android.view.View;

import com.qq.e.tg.tangram.action.TangramAdActionParams;

import org.json.JSONObject;

public class TangramAdManager {

    /** Error code handed to the init listener: no ad service in this build. */
    public static final int ERROR_NO_SERVICE = -1;

    private static final TangramAdManager INSTANCE = new TangramAdManager();

    private final AdActionTrigger adActionTrigger = new AdActionTrigger();

    public static TangramAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, TangramManagerListener listener) {
        if (listener != null) {
            listener.onError(ERROR_NO_SERVICE);
        }
    }

    public AdActionTrigger getAdActionTrigger() {
        return adActionTrigger;
    }

    public static class AdActionTrigger {

        public JSONObject getDeviceInfo(int type) {
            return null;
        }

        public void doClick(String adJson, String posId, View view, TangramAdActionParams params) {
        }
    }
}
