/*
 * Process-wide holder for one reward video ad. loadAd installs a global custom ad-data generator
 * that hands the caller's ad string to the ad SDK, then creates the ad and starts loading it.
 * showAd later checks that state before displaying. Errors and show events go to the listener from
 * the latest loadAd. adLoaded is only ever set false here, so a caller must set it true before
 * showAd can display anything; reset clears everything back to defaults.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.TangramRewardVideoAD;
import com.qq.e.ads.rewardvideo.TangramRewardVideoADListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.pi.ICustomAdDataGenerator;
import com.qq.e.comm.util.AdError;
import com.tencent.reading.constants.AppConstants;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile RewardVideoManager sInstance;

    public String adInfo = "";

    /**
     * Read by showAd as a gate; volatile so a value written on another thread is seen there.
     */
    public volatile boolean adLoaded = false;

    private final String secondaryPosId = "YOUR_SECONDARY_POS_ID";

    private final String rewardPosId = "YOUR_REWARD_VIDEO_POS_ID";

    private TangramRewardVideoADListener listener;

    private TangramRewardVideoAD rewardVideoAD;

    private RewardVideoManager() {
    }

    public static RewardVideoManager getInstance() {
        if (sInstance == null) {
            synchronized (RewardVideoManager.class) {
                if (sInstance == null) {
                    sInstance = new RewardVideoManager();
                }
            }
        }
        return sInstance;
    }

    public void reset() {
        this.rewardVideoAD = null;
        this.listener = null;
        this.adInfo = "";
        this.adLoaded = false;
    }

    public void loadAd(Context context, final String currentAdInfo, TangramRewardVideoADListener listener) {
        // The lambda captures currentAdInfo, so the SDK receives the string from this call. The
        // generator is a global setting and replaces any installed by an earlier call.
        GlobalSetting.setiCustomAdDataGenerator((posId, map, loadADCallback) -> provideAdData(currentAdInfo, posId, map, loadADCallback));
        this.listener = listener;
        this.rewardVideoAD = new TangramRewardVideoAD(context, AppConstants.APP_ID, "YOUR_REWARD_VIDEO_POS_ID", this.listener);
        this.rewardVideoAD.loadAD();
    }

    private boolean provideAdData(String adData, String posId, Map map, ICustomAdDataGenerator.LoadADCallback loadADCallback) {
        // A null or empty string returns false without calling either the SDK callback or the
        // listener.
        if (TextUtils.isEmpty(adData)) {
            return false;
        }
        loadADCallback.onADLoadSucc(adData);
        // Uses the listener field, which holds the one from the most recent loadAd call.
        this.listener.onADLoad();
        return true;
    }

    public void showAd() {
        // With no listener set, nothing happens and no error is reported anywhere.
        if (this.listener != null) {
            if (this.rewardVideoAD == null) {
                this.listener.onError(new AdError(1, "rewardVideoAD do not init"));
            } else if (!this.adLoaded) {
                this.listener.onError(new AdError(1, "ad do not be loaded"));
            } else if (this.rewardVideoAD.hasShown()) {
                this.listener.onError(new AdError(1, "rewardVideoAD has be shown"));
            } else {
                // Treats the ad as expired one second early. Example: with an expiry of 60000 ms
                // elapsed time, a call at 59000 or later reports overdue and does not show.
                if (SystemClock.elapsedRealtime() >= this.rewardVideoAD.getExpireTimestamp() - 1000) {
                    this.listener.onError(new AdError(1, "rewardVideoAD overdue"));
                    return;
                }
                this.rewardVideoAD.showAD();
                this.listener.onADShow();
            }
        }
    }

    /**
     * Writes code, step and errorText into the given object, or into a new one when it is null. A
     * put failure is printed, and the partly filled object is still returned.
     */
    public static JSONObject buildErrorJson(JSONObject json, int code, String step, String errorText) {
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put("code", code);
            json.put("step", step);
            json.put("errorText", errorText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
