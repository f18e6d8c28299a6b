/*
 * Holds one process-wide reward-video ad session on top of TangramRewardAD. loadAd creates the ad
 * with a position id and listener, and installs a custom data generator that feeds the caller's
 * string to the SDK. showAd shows the ad only after several checks pass. All state lives in the
 * singleton's fields, so loadAd must come before showAd, and reset clears everything for the next
 * session. Errors go to the listener's onError rather than being thrown.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.pi.ICustomAdDataGenerator;
import com.qq.e.comm.util.AdError;
import com.qq.e.tg.rewardAD.TangramRewardAD;
import com.qq.e.tg.rewardAD.TangramRewardADListener;
import com.tencent.reading.splash.AdConstants;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAdManager {

    private final String appId = "YOUR_APP_ID";

    private final String defaultPosId = "YOUR_POS_ID";

    private static volatile RewardVideoAdManager instance = null;

    private TangramRewardAD rewardAD;

    private TangramRewardADListener listener;

    public String posId;

    public String extra = "";

    /**
     * 广告是否加载成功，可跨线程访问
     */
    public volatile boolean adLoaded;

    private RewardVideoAdManager() {

    }

    public static RewardVideoAdManager getInstance() {
        // Double-checked locking. The volatile field makes the constructed instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (RewardVideoAdManager.class) {
                if (instance == null) {
                    instance = new RewardVideoAdManager();
                }
            }
        }
        return instance;
    }

    public static JSONObject buildErrorJson(JSONObject errorJson, int code, String step, String errorText) {
        // Null input gets a fresh object. Otherwise the given object is filled in and returned.
        if (errorJson == null) {
            errorJson = new JSONObject();
        }
        try {
            errorJson.put("code", code);
            errorJson.put("step", step);
            errorJson.put("errorText", errorText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorJson;
    }

    private boolean handleCustomAdData(String extra, String adTraceData, Map params, ICustomAdDataGenerator.LoadADCallback loadADCallback) {
        // An empty string makes the generator report false and skips both callbacks.
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        loadADCallback.onADLoadSucc(extra);
        listener.onADLoad();
        return true;
    }

    public void reset() {
        rewardAD = null;
        listener = null;
        extra = "";
        posId = null;
        adLoaded = false;
    }

    public void loadAd(Context ctx, final String ice, TangramRewardADListener adListener) {
        this.listener = adListener;
        String adPosId = posId == null ? defaultPosId : posId;
        rewardAD = new TangramRewardAD(ctx, AdConstants.appId, adPosId, listener);
        // The lambda captures ice, not the extra field, so the data fed to the SDK is fixed when
        // loadAd is called.
        rewardAD.setCustomAdDataGenerator((adTraceData, params, loadADCallback) -> handleCustomAdData(ice, adTraceData, params, loadADCallback));

        rewardAD.loadAD();
    }

    public void showAd() {
        // Without a listener there is nowhere to report, so the call returns silently.
        if (listener == null) {
            return;
        }
        if (rewardAD == null) {
            listener.onError(new AdError(1, "rewardVideoAD do not init"));
            return;
        }
        if (!adLoaded) {
            listener.onError(new AdError(1, "ad do not be loaded"));
            return;
        }
        if (rewardAD.hasShown()) {
            listener.onError(new AdError(1, "rewardVideoAD has be shown"));
            return;
        }

        // 距过期不足 1s 时视为已过期
        final long extraTime = 1000;
        // Example: an expiry at 50000 ms of elapsed realtime blocks showing from 49000 ms on.
        if (SystemClock.elapsedRealtime() >= rewardAD.getExpireTimestamp() - extraTime) {
            listener.onError(new AdError(1, "rewardVideoAD overdue"));
            return;
        }
        rewardAD.showAD();
        listener.onADShow();
    }
}
