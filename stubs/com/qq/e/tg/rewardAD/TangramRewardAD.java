/*
 * Stand-in for the Tangram ad SDK's reward-video ad (an ad SDK: outside code, not served by any
 * registry, not rebuilt). There is no ad service here: loadAD asks the host's data generator, if
 * one is set, and reports a load only when the host answers with data; showing marks the ad shown.
 */
package com.qq.e.tg.rewardAD;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.pi.ICustomAdDataGenerator;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class TangramRewardAD {

    /** How long a loaded ad stays valid, on the elapsedRealtime clock. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final String posId;

    private final TangramRewardADListener listener;

    private ICustomAdDataGenerator customAdDataGenerator;

    private boolean shown;

    private long expireTimestamp;

    public TangramRewardAD(Context context, String appId, String posId, TangramRewardADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setCustomAdDataGenerator(ICustomAdDataGenerator generator) {
        this.customAdDataGenerator = generator;
    }

    public void loadAD() {
        shown = false;
        boolean handled = customAdDataGenerator != null
                && customAdDataGenerator.loadAD("", new HashMap<String, String>(), new ICustomAdDataGenerator.LoadADCallback() {
                    @Override
                    public void onADLoadSucc(String resp) {
                        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                    }

                    @Override
                    public void onADLoadErr(int errorCode) {
                        if (listener != null) {
                            listener.onError(new AdError(errorCode, "custom ad data failed"));
                        }
                    }
                });
        if (!handled && listener != null) {
            listener.onError(new AdError(5004, "no ad for " + posId));
        }
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
    }
}
