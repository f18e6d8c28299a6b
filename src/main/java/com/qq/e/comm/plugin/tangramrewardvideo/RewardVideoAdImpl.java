/*
 * Loads reward video ads, caches their videos and opens the screen that shows them, reporting each
 * step to an ADListener. A load starts in startLoad. It goes to a custom data generator if one is
 * set, otherwise to AdLoader, and 400 or 403 replies are retried while the per-load request budget
 * lasts. A successful reply is checked in onAdLoadSuccess and stored in adList, then processAdList
 * walks each ad and downloads or registers it. notifyAdCached counts the ads done, and once the
 * count reaches the list size checkAllLoaded signals that the ads are ready. Showing either opens
 * the first listed ad (showAD()), or runs a real-time load raced against timers that fall back to
 * the highest-value cached order (showAD with PosParams). All listener callbacks are posted
 * through one main-looper Handler as numbered messages.
 */
package com.qq.e.comm.plugin.tangramrewardvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.net.rr.PlainRequest;
import com.qq.e.comm.pi.ICustomAdDataGenerator;
import com.qq.e.comm.pi.IEGRVADI;
import com.qq.e.comm.pi.TGRVOI;
import com.qq.e.comm.plugin.base.ad.AdParamsBuilder;
import com.qq.e.comm.plugin.base.ad.AdType;
import com.qq.e.comm.plugin.base.ad.loader.AdLoader;
import com.qq.e.comm.plugin.base.ad.loader.error.AdError;
import com.qq.e.comm.plugin.base.ad.model.AdRequest;
import com.qq.e.comm.plugin.base.ad.model.RequestParams;
import com.qq.e.comm.plugin.base.media.image.ImageLoader;
import com.qq.e.comm.plugin.config.ControlConfig;
import com.qq.e.comm.plugin.config.SwitchConfig;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.download.DownloadManager;
import com.qq.e.comm.plugin.download.DownloadRequest;
import com.qq.e.comm.plugin.stat.StatExtras;
import com.qq.e.comm.plugin.tangramrewardvideo.data.RewardAdData;
import com.qq.e.comm.plugin.util.ActivityHelper;
import com.qq.e.comm.plugin.util.BaseHeightHelper;
import com.qq.e.comm.plugin.util.ErrorCodeMapper;
import com.qq.e.comm.plugin.util.EventReporter;
import com.qq.e.comm.plugin.util.ExecutorManager;
import com.qq.e.comm.plugin.util.FeedbackHelper;
import com.qq.e.comm.plugin.util.HexUtils;
import com.qq.e.comm.plugin.util.InstanceIds;
import com.qq.e.comm.plugin.util.JsonUtils;
import com.qq.e.comm.plugin.util.ReplyTarget;
import com.qq.e.comm.util.FileUtil;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.tg.rewardAD.RewardAdEvent;
import com.qq.e.tg.rewardAD.TangramRewardAdManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance registers itself under a fresh instanceId in a static map, and that id is put into
 * every launch intent, so the activity it starts can find this object again through
 * getInstanceById.
 */
public class RewardVideoAdImpl implements IEGRVADI {

    /**
     * Holds 1 after preloadAd, showAD with PosParams, showLoadedAd or showLocalOrder, and 2 after
     * loadAD or the no-argument showAD. It is reported as interface_id. The value 1 also gates
     * saving the selection timeout in processAdList and the work done by preloadAdInBackground.
     */
    private int adLoadType;
    private final String appId;
    /**
     * Stays null until a failure path replaces it with a new AtomicBoolean(true); isLoadFailed
     * reads null as false. The loading-indicator timer in showAD checks it so the indicator is not
     * raised after a failure.
     */
    private AtomicBoolean loadFailed;
    private RewardAdData rewardAd;
    /**
     * Set true the first time an online-play ad is seen in processAdList, so the ready event
     * (message 2) is not sent again from there or from checkAllLoaded.
     */
    private volatile boolean ready;
    /**
     * Reset to false by each successful load and set true by showAD(), so each loaded list can be
     * opened through showAD() at most once; a second call reports 4015.
     */
    private volatile boolean shown;
    /**
     * Stays 0 until a show method runs. createStatEvent reports cost_time as now minus this value,
     * so before any show that figure is the raw current time in milliseconds.
     */
    private long showStartTime;
    private JSONObject currentAdJson;
    private List<JSONObject> adList;
    private boolean cancelled;
    /**
     * Absolute expiry in epoch milliseconds. A load sets it from the rewardVideoExpireDuration
     * switch, and processAdList then overwrites it for each ad with a positive expire-seconds
     * value, so the last such ad in the list decides it.
     */
    private long expireTime;
    /**
     * Set to a new AtomicBoolean(true) when the loading-indicator timer fires;
     * completeLoadingTimeout flips it back with compareAndSet, so the matching hide event (message
     * 18) goes out once per raised indicator.
     */
    private AtomicBoolean loadingTimeoutFlag;
    /**
     * The first caller of showLoadedAd wins the compareAndSet(false, true); it stays true after
     * that, and the timeout paths check it so they don't open a second ad.
     */
    private AtomicBoolean shownSuccess;
    private long loadStartTime;
    private boolean networkSelectOrderTimedOut;
    /**
     * One slot per ad in the last processed list, holding the time its video download was started;
     * slots for ads that were not downloaded stay 0.
     */
    private long[] requestTimes;
    private final ADListener listener;
    /**
     * Replaced by a new counter at every startLoad and increased once per notifyAdCached call;
     * checkAllLoaded compares it with the adList size.
     */
    private AtomicInteger loadedCount;
    private final String posId;
    private String videoConfirmButtonText;
    private String videoCloseDialogText;
    private String videoCancelButtonText;
    private boolean videoVolumeOn;
    private int gainRewardTime;
    private String leftTopShorterText;
    private String leftTopUnmetText;
    private String leftTopHasDoneText;
    private final Context context;
    private final String threadId;
    private String pageUnmetTopText;
    private String pageHasDoneTopText;
    private String pageCloseDialogText;
    private String pageConfirmButtonText;
    private String pageCancelButtonText;
    private LoadAdParams loadAdParams;
    private Map<String, String> exposurePassThroughInfo;
    private int preloadCount;
    /**
     * Default 2, overwritten from config in startLoad. It is used only to compute the attempt
     * number reported with events (loadRetryTimes minus remainingRetries).
     */
    private int loadRetryTimes = 2;
    /**
     * Request budget for the current load, reset to 2 in startLoad. requestAd and
     * loadWithCustomGenerator each spend one unit, and retryLoad stops once it reaches 0.
     */
    private AtomicInteger remainingRetries;
    /**
     * Weak reference to the activity delegate passed to the last download that was started with
     * one; used to forward download results and to read the eCPM.
     */
    private volatile WeakReference<RewardVideoActivityDelegate> adLoadCallbackRef;
    private volatile WeakReference<LocalOrderAd> localOrderRef;
    private final int instanceId;
    /**
     * Lookup table from instanceId to a weak reference, so an entry does not keep an instance
     * alive; getInstanceById yields null once the instance has been collected.
     */
    private static HashMap<Integer, WeakReference<RewardVideoAdImpl>> instancesById = new HashMap();
    /**
     * Runs on the main looper, so every listener callback below reaches the ADListener on the main
     * thread whatever thread sent the message.
     */
    private final Handler handler = new MessageHandler();
    private ICustomAdDataGenerator customAdDataGenerator;

    public RewardVideoAdImpl(Context context, String appid, String posId, ADListener adListener) {
        this.context = context;
        this.appId = appid;
        this.posId = posId;
        this.shownSuccess = new AtomicBoolean(false);
        this.createStatEvent();
        this.listener = adListener;
        this.threadId = ActivityHelper.createAdThreadId(appid, posId, null);
        this.instanceId = InstanceIds.next();
        // Registration happens in the constructor, so the id is resolvable before any intent
        // carrying it is built.
        instancesById.put(this.instanceId, new WeakReference<RewardVideoAdImpl>(this));
        this.loadedCount = new AtomicInteger(0);
    }

    /**
     * Returns null both for an unknown id and for an instance that has already been
     * garbage-collected.
     */
    static RewardVideoAdImpl getInstanceById(int instanceId) {
        WeakReference<RewardVideoAdImpl> temp = instancesById.get(instanceId);
        return temp != null ? temp.get() : null;
    }

    /**
     * Returns null for a null array. Entries that are not JSON objects are skipped, so the result
     * can be shorter than the array or even empty, which onAdLoadSuccess reports as 50009.
     */
    private List<JSONObject> parseAdList(JSONArray addArray) {
        List<JSONObject> list = null;
        if (addArray == null) {
            return list;
        } else {
            list = new ArrayList();

            for(int i = 0; i < addArray.length(); ++i) {
                JSONObject jsonObject = addArray.optJSONObject(i);
                if (jsonObject != null) {
                    list.add(jsonObject);
                }

                if (GDTLogger.isEnableConsoleLog()) {
                    GDTLogger.d("RewardVideoDataValidata adList lenth =" + list.size());
                }
            }

            return list;
        }
    }

    /**
     * Entry point for every load. The count of loaded ads is reset first, so checkAllLoaded
     * compares against the new list. The request budget is set back to 2 whatever the configured
     * retry count is. On API levels below 14 nothing is requested, and the caller gets event 5001
     * with code 4007.
     */
    private void startLoad(int count, boolean preload) {
        this.loadedCount = new AtomicInteger(0);
        StatExtras statExtras = this.createStatEvent();
        EventReporter.report(1020000, 0, this.posId, "", statExtras);
        if (Build.VERSION.SDK_INT >= 14) {
            SM sm = GDTADManager.getInstance().getSM();
            if (sm != null) {
                this.loadRetryTimes = sm.getInteger("rewardVideoLoadRetryTimes", 2);
            }

            this.remainingRetries = new AtomicInteger(2);
            // The custom generator is tried first; requestAd runs only when
            // loadWithCustomGenerator returns false, which happens when no generator is set.
            if (!this.loadWithCustomGenerator()) {
                this.requestAd(count, preload);
            }
        } else {
            this.sendEventMessage(5001, 4007);
            statExtras.put("code", 40112);
            statExtras.put("error_code", 4007);
            EventReporter.report(1020018, ErrorCodeMapper.get(4007).getErrorCode(), this.posId, "", statExtras, "");
        }

    }

    /**
     * Any Throwable from startActivity is printed and swallowed, and message 9 (listener event 3
     * with the ad JSON strings) is still sent whether or not the launch succeeded.
     */
    private void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        this.handler.sendEmptyMessage(9);
    }

    /**
     * The server-to-server info is added only on SDK version code 250 or later and only when the
     * load params carry it, as the toString of that object.
     */
    private void putS2sExtra(Intent intent) {
        if (SDKStatus.getSDKVersionCode() >= 250 && this.loadAdParams != null && this.loadAdParams.getS2sExtInfo() != null) {
            intent.putExtra("s2sExtInfo", this.loadAdParams.getS2sExtInfo().toString());
        }

    }

    /**
     * Turns a loader error into either a retry or a final failure. A null error counts as code 0,
     * which maps to 50011. Only a 400 or 403 received while the network is up is retried. Example:
     * a 403 with one request left triggers retryLoad; with none left, handleLoadError runs with
     * (50006, 403, 0). The sub error code is 1 when the device is offline, otherwise 0.
     */
    private void handleAdLoadError(AdError error, boolean preload) {
        String message = "";
        int errorCode = 0;
        if (error != null) {
            errorCode = error.getErrorCode();
            message = error.getMessage();
        }

        if (GDTLogger.isEnableConsoleLog()) {
            GDTLogger.d("RewardVideoDataValidata adLoadErrorAction errorCode = " + errorCode + "==Errormsg =" + message);
        }

        int code = this.mapErrorCode(errorCode);
        int subErrorCode = !ReplyTarget.isNetworkAvailable(this.context) ? 1 : 0;
        if (ReplyTarget.isNetworkAvailable(this.context) && (errorCode == 403 || errorCode == 400)) {
            if (!this.retryLoad(code, errorCode, preload)) {
                this.handleLoadError(code, errorCode, subErrorCode, "", message);
            }
        } else {
            this.handleLoadError(code, errorCode, subErrorCode, "", message);
        }

    }

    /**
     * Stores into the reward_ad_config preferences with apply, so the write completes in the
     * background. Without a context it does nothing.
     */
    private void saveLongConfig(String key, long value) {
        if (this.context != null && this.context.getApplicationContext() != null) {
            SharedPreferences.Editor editor = this.context.getApplicationContext().getSharedPreferences("reward_ad_config", 4).edit();
            if (editor != null) {
                editor.putLong(key, value);
                editor.apply();
            }

        }
    }

    /**
     * Starts loading the cover image into a throwaway ImageView to warm the image cache before the
     * ad is shown; any exception, such as bad ad JSON, is printed and ignored.
     */
    private void preloadCoverImage(JSONObject json) {
        try {
            RewardAdData rewardAdData = new RewardAdData(json);
            ImageLoader.getInstance().load(rewardAdData.getImageUrl(), new ImageView(this.context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false when the budget is spent, so the caller reports the final error instead.
     * Otherwise it reports the attempt number and re-requests one ad, trying the custom generator
     * again first. Example: loadRetryTimes 2 with 1 request left reports 1. It returns true as
     * soon as the request is sent, before any result.
     */
    private boolean retryLoad(int code, int errorCode, boolean preload) {
        if (this.remainingRetries.get() <= 0) {
            return false;
        } else {
            StatExtras statExtras = this.createStatEvent();
            statExtras.put("code", code);
            statExtras.put("error_code", errorCode);
            EventReporter.report(1020002, this.loadRetryTimes - this.remainingRetries.get(), this.posId, "", statExtras, "");
            if (!this.loadWithCustomGenerator()) {
                this.requestAd(1, preload);
            }

            return true;
        }
    }

    /**
     * Runs when the network selection timer ends without a shown ad. If a cached order exists it
     * is opened with timing 1, unless an ad was shown in the meantime, and true is returned either
     * way. With an empty cache the caller gets event 12 through notifyNetworkSelectOrderTimeout
     * and false is returned.
     */
    private boolean showLocalOrderOnTimeout(String posId, TangramRewardAdManager.PosParams posParams) {
        this.reportStat(1020070, 0, 1, 0, 0L);
        TGRVOI nativeOrderWithHighestValue = RewardAdCacheManager.getHighestValueOrder(posId);
        if (nativeOrderWithHighestValue != null) {
            if (!this.isShownSuccess()) {
                GDTLogger.d("RewardVideoADDelegateImpl倒计时结束，广告未展示，展示本地有效订单");
                this.reportStat(1020071, 1, 1, 0, 0L);
                this.showLoadedAd(nativeOrderWithHighestValue.getRewardAdData(), posParams, 1);
            }

            return true;
        } else {
            GDTLogger.d("RewardVideoADDelegateImpl倒计时结束，本地订单为空，不展示本地有效单");
            this.reportStat(1020072, 2, 1, 0, 0L);
            this.notifyNetworkSelectOrderTimeout();
            return false;
        }
    }

    /**
     * Example: the custom generator path reports exceptions as 502, which maps to 50010. A null
     * loader error arrives here as 0 and maps to 50011.
     */
    private int mapErrorCode(int errorCode) {
        switch(errorCode) {
            case 400:
                return 50000;
            case 403:
                return 50006;
            case 502:
                return 50010;
            default:
                return 50011;
        }
    }

    /**
     * With no context this returns 0L rather than defaultValue. In showAD with PosParams that
     * gives a selection timeout of 0, so the switch config fallback there is skipped.
     */
    private long getLongConfig(String key, long defaultValue) {
        if (this.context != null && this.context.getApplicationContext() != null) {
            SharedPreferences sharedPreferences = this.context.getApplicationContext().getSharedPreferences("reward_ad_config", 4);
            return sharedPreferences != null ? sharedPreferences.getLong(key, defaultValue) : 0L;
        } else {
            return 0L;
        }
    }

    /**
     * Does nothing when the budget is spent, and in that case neither callback fires. The budget
     * is decremented before the request, so the reported attempt number is already updated.
     * loadStartTime is recorded here for reportLoadDuration. Only the error path ends the loading
     * indicator directly; on success, processAdList and notifyAdCached do it.
     */
    private void requestAd(int count, final boolean preload) {
        if (this.remainingRetries.get() > 0) {
            this.remainingRetries.decrementAndGet();
            final AdRequest rawRequest = new AdRequest(this.threadId, AdType.REWARDVIDEOAD, this.posId);
            this.loadStartTime = System.currentTimeMillis();
            EventReporter.report(1020019, this.loadRetryTimes - this.remainingRetries.get(), this.posId, "");
            AdLoader.loadAd(this.buildRequestModel(count, preload), rawRequest, new AdLoader.AdLoadCallback() {
                @Override
                public void onError(AdError e) {
                    GDTLogger.d("RewardVideoDataValidata  onADLoadErr e =" + e.getMessage());
                    RewardVideoAdImpl.this.handleAdLoadError(e, preload);
                    RewardVideoAdImpl.this.completeLoadingTimeout();
                }

                @Override
                public void onSuccess(JSONObject response) {
                    RewardVideoAdImpl.this.onAdLoadSuccess(response, preload);
                }
            });
        }

    }

    /**
     * Copies each entry with a non-empty key into a Bundle under exposure_pass_through_info;
     * values are copied as they are, including null. Nothing is added when no map was set.
     */
    private void putExposurePassThroughInfo(Intent intent) {
        if (this.exposurePassThroughInfo != null) {
            Bundle passThroughBundle = new Bundle();
            Iterator keyIterator = this.exposurePassThroughInfo.keySet().iterator();

            while(keyIterator.hasNext()) {
                String key = (String)keyIterator.next();
                if (!TextUtils.isEmpty(key)) {
                    GDTLogger.d("exposurePassThroughMap key:" + key + " Value:" + (String)this.exposurePassThroughInfo.get(key));
                    passThroughBundle.putString(key, (String)this.exposurePassThroughInfo.get(key));
                }
            }

            intent.putExtra("exposure_pass_through_info", passThroughBundle);
        }
    }

    /**
     * Opens a page ad (non-video). It does nothing for empty JSON. It carries the page-specific
     * tip texts instead of the video tips, and clickStartTime records when the launch started.
     */
    private void startRewardPageActivity(JSONObject json) {
        if (JsonUtils.isNotEmpty(json)) {
            Context context = GDTADManager.getInstance().getAppContext();
            Intent intent = new Intent();
            intent.setClassName(context, HexUtils.getRewardPageActivityName());
            intent.putExtra("gdt_activity_delegate_name", "tangramRewardPageAd");
            this.putCommonExtras(intent);
            intent.putExtra("clickStartTime", System.currentTimeMillis());
            RewardAdData rewardAdData = new RewardAdData(json);
            intent.putExtra("url", rewardAdData.getPageUrl());
            intent.putExtra("reportUrl", rewardAdData.getReportUrl());
            intent.putExtra("adinfo", json.toString());
            intent.putExtra("rewardAdUnmetLeftTopText", this.pageUnmetTopText);
            intent.putExtra("rewardAdHasDoneLeftTopText", this.pageHasDoneTopText);
            intent.putExtra("rewardAdCloseDialogText", this.pageCloseDialogText);
            intent.putExtra("rewardAdConfirmButtonText", this.pageConfirmButtonText);
            intent.putExtra("rewardAdCancelButtonText", this.pageCancelButtonText);
            intent.putExtra("gainRewardTimeSetByFlow", this.gainRewardTime);
            this.putS2sExtra(intent);
            this.putExposurePassThroughInfo(intent);
            intent.addFlags(268435456);
            this.startActivitySafely(context, intent);
        }
    }

    /**
     * Builds request parameters for one load. Real-time loads (preload false) attach up to 10
     * cached orders for this placement. Login, pass-through, uid and experiment fields are copied
     * from loadAdParams only on the SDK version codes that support them (50, 70 and 90 or later).
     */
    private RequestParams buildRequestModel(int count, boolean preload) {
        RequestParams model = new RequestParams();
        model.setPosId(this.posId);
        model.setRequestMode(1);
        model.setPreload(preload);
        model.setAdCount(count);
        model.setPosType(2);
        model.setAdType(AdType.REWARDVIDEOAD.getValue());
        if (!preload) {
            model.setCachedOrders(RewardAdCacheManager.getCachedOrders(this.posId, 10));
        }

        if (this.loadAdParams != null) {
            model.setFlowSourceId(this.loadAdParams.getFlowSourceId());
            model.setLoginType(this.loadAdParams.getLoginType());
            model.setLoginAppId(this.loadAdParams.getLoginAppId());
            model.setLoginOpenid(this.loadAdParams.getLoginOpenid());
            model.setUin(this.loadAdParams.getUin());
            if (SDKStatus.getSDKVersionCode() >= 50) {
                model.setPassThroughInfo(this.loadAdParams.getPassThroughInfo());
            }

            if (SDKStatus.getSDKVersionCode() >= 70) {
                model.setUid(this.loadAdParams.getUid());
            }

            if (SDKStatus.getSDKVersionCode() >= 90) {
                model.setExperimentId(this.loadAdParams.getExperimentId());
                model.setExperimentType(this.loadAdParams.getExperimentType());
            }
        }

        return model;
    }

    /**
     * The instance id extra is what lets the launched activity resolve this object through
     * getInstanceById.
     */
    private void putCommonExtras(Intent intent) {
        intent.putExtra("appid", GDTADManager.getInstance().getAppStatus().getAPPID());
        intent.putExtra("adThreadId", this.threadId);
        intent.putExtra("posId", this.posId);
        intent.putExtra(InstanceIds.INSTANCE_ID_KEY, this.instanceId);
    }

    /**
     * Used for video ads flagged as ceiling ads. It launches the portrait activity with both the
     * page URL and the video tip texts. It does nothing for empty JSON.
     */
    private void startCeilingActivity(JSONObject json) {
        if (JsonUtils.isNotEmpty(json)) {
            RewardAdData rewardAdData = new RewardAdData(json);
            Context context = GDTADManager.getInstance().getAppContext();
            Intent intent = new Intent();
            intent.putExtra("url", rewardAdData.getPageUrl());
            intent.setClassName(context, HexUtils.getPortraitActivityName());
            intent.putExtra("gdt_activity_delegate_name", "tangramRewardVideoCeiling");
            intent.putExtra("clickStartTime", System.currentTimeMillis());
            intent.putExtra("reportUrl", rewardAdData.getReportUrl());
            intent.putExtra("adInfo", json.toString());
            this.putCommonExtras(intent);
            this.putTipsExtras(intent);
            this.putS2sExtra(intent);
            this.putExposurePassThroughInfo(intent);
            intent.addFlags(268435456);
            this.startActivitySafely(context, intent);
        }
    }

    /**
     * Shared by the video and ceiling launches. Besides the texts it passes the expiry timestamp,
     * the volume flag and the reward time, so these must be set before openAdPage runs.
     */
    private void putTipsExtras(Intent intent) {
        intent.putExtra("videoShorterThanRewardTipsText", this.leftTopShorterText);
        intent.putExtra("rewardAdUnmetLeftTopText", this.leftTopUnmetText);
        intent.putExtra("rewardAdHasDoneLeftTopText", this.leftTopHasDoneText);
        intent.putExtra("rewardAdCloseDialogText", this.videoCloseDialogText);
        intent.putExtra("rewardAdConfirmButtonText", this.videoConfirmButtonText);
        intent.putExtra("rewardAdCancelButtonText", this.videoCancelButtonText);
        intent.putExtra("rewardVideoExpireTime", this.expireTime);
        intent.putExtra("isVideoVolumeOn", this.videoVolumeOn);
        intent.putExtra("gainRewardTimeSetByFlow", this.gainRewardTime);
    }

    /**
     * The activity is chosen by screen orientation ("l" selects landscape) and by SDK version
     * code: 50 or later uses the newer activity names, older versions use the legacy ones.
     */
    private void startRewardVideoActivity(JSONObject json) {
        if (JsonUtils.isNotEmpty(json)) {
            Context context = GDTADManager.getInstance().getAppContext();
            Intent intent = new Intent();
            String className;
            // "l" marks landscape orientation
            if ("l".equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
                className = SDKStatus.getSDKVersionCode() >= 50 ? HexUtils.getLandscapeActivityName() : HexUtils.getLandscapeActivityNameLegacy();
            } else {
                className = SDKStatus.getSDKVersionCode() >= 50 ? HexUtils.getPortraitActivityName() : HexUtils.getPortraitActivityNameLegacy();
            }

            intent.setClassName(context, className);
            intent.putExtra("gdt_activity_delegate_name", "tangramrewardVideo");
            this.putCommonExtras(intent);
            intent.putExtra("adInfo", json.toString());
            this.putTipsExtras(intent);
            intent.addFlags(268435456);
            this.putExposurePassThroughInfo(intent);
            this.putS2sExtra(intent);
            this.startActivitySafely(context, intent);
        }
    }

    /**
     * Removes the ad from the local cache with reason 2007 when its video file is not on disk, so
     * a cached order is not kept without its video.
     */
    private void reportVideoMissing(RewardAdData rewardAdData) {
        if (rewardAdData != null) {
            File file = FeedbackHelper.getCacheFile(rewardAdData.getVideoUrl());
            if (file == null || !file.exists()) {
                RewardAdCacheManager.removeAd(this.posId, rewardAdData.getAdJson(), 2007);
            }
        }
    }

    /**
     * Builds a fresh extras object on each call. aID is included only after setRewardAd has stored
     * an ad.
     */
    private StatExtras createStatEvent() {
        StatExtras statExtras = new StatExtras();
        statExtras.put("pID", this.posId);
        statExtras.put("interface_id", this.adLoadType);
        statExtras.put("cost_time", System.currentTimeMillis() - this.showStartTime);
        if (this.rewardAd != null) {
            statExtras.put("aID", this.rewardAd.getAdId());
        }

        return statExtras;
    }

    /**
     * Dispatches on the current ad JSON in this order: a non-video ad opens the page activity
     * (code 2); a video ceiling ad opens the ceiling activity (code 3); any other video ad opens
     * the video activity (code 1). The chosen code is reported with the ad.
     */
    private void openAdPage() {
        int statCode = 0;
        StatExtras statExtras = this.createStatEvent();
        RewardAdData adData = new RewardAdData(this.currentAdJson);
        if (!adData.isVideoAd()) {
            this.startRewardPageActivity(this.currentAdJson);
            statCode = 2;
        } else if (adData.isCeilingAd()) {
            this.startCeilingActivity(this.currentAdJson);
            statCode = 3;
        } else {
            this.startRewardVideoActivity(this.currentAdJson);
            statCode = 1;
        }

        statExtras.put("code", statCode);
        EventReporter.report(1020006, statCode, this.posId, this.currentAdJson, statExtras);
    }

    private boolean isLoadFailed() {
        return this.loadFailed == null ? false : this.loadFailed.get();
    }

    /**
     * Returns true when the load has been taken over or abandoned, so the caller skips requestAd.
     * Returns false only when no generator is set. One retry is consumed before the check; if none
     * remained before it, nothing is requested and true is returned.
     */
    private boolean loadWithCustomGenerator() {
        try {
            final StatExtras statExtras = this.createStatEvent();
            if (this.customAdDataGenerator != null) {
                this.remainingRetries.decrementAndGet();
                if (this.remainingRetries.get() < 0) {
                    return true;
                } else {
                    final RequestParams requestParams = this.buildRequestModel(1, true);
                    final String url = AdLoader.getRequestUrl(AdType.REWARDVIDEOAD);
                    final AdRequest request = new AdRequest(this.threadId, AdType.REWARDVIDEOAD, this.posId);
                    Map<String, String> params = AdParamsBuilder.build(new PlainRequest(url, 1, null), GDTADManager.getInstance(), requestParams);
                    EventReporter.report(40132, 0, this.posId, "", statExtras);
                    // The generator's own return value is passed back, so a false from loadAD
                    // makes startLoad or retryLoad fall back to a direct requestAd. Both callbacks
                    // treat the result as a preload.
                    return this.customAdDataGenerator.loadAD(url, params, new ICustomAdDataGenerator.LoadADCallback() {
                        public void onADLoadSucc(String resp) {
                            AdLoader.ResponseHandler responseHandler = new AdLoader.ResponseHandler(requestParams, request, new AdLoader.AdLoadCallback() {
                                @Override
                                public void onError(AdError e) {
                                    RewardVideoAdImpl.this.handleAdLoadError(e, true);
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    RewardVideoAdImpl.this.onAdLoadSuccess(response, true);
                                }
                            }, System.currentTimeMillis());
                            // The raw response string goes through the same ResponseHandler and
                            // dispatch as a network load, so parsing and the ret and data checks
                            // in onAdLoadSuccess apply unchanged.
                            AdLoader.dispatchResponse(new PlainRequest(url, 1, null), null, responseHandler.handle(resp));
                            EventReporter.report(40142, 0, RewardVideoAdImpl.this.posId, "", statExtras);
                        }

                        public void onADLoadErr(int errorCode) {
                            RewardVideoAdImpl.this.handleAdLoadError(new AdError(new Exception(), errorCode), true);
                            EventReporter.report(40152, errorCode, RewardVideoAdImpl.this.posId, "", statExtras);
                        }
                    });
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception while building or sending the request is handled as error 502. Because
            // handleAdLoadError retries only 400 and 403, this ends the load with code 50010.
            this.handleAdLoadError(new AdError(new Exception(), 502), true);
            return true;
        }
    }

    /**
     * Sends the hide-loading event (message 18) only if the loading-indicator timer already fired;
     * the compareAndSet makes repeat calls after the first do nothing. Before the timer fires the
     * flag is null, so nothing is sent.
     */
    private void completeLoadingTimeout() {
        if (this.loadingTimeoutFlag != null && this.loadingTimeoutFlag.compareAndSet(true, false) && this.handler != null) {
            Message message = this.handler.obtainMessage(18);
            this.handler.sendMessage(message);
        }

    }

    /**
     * Runs after each ad is counted. Example: with 3 ads listed, the third notifyAdCached raises
     * the count to 3, old ads for the placement are cleaned, and the ready event goes out unless
     * an online-play ad already sent it.
     */
    private void checkAllLoaded() {
        if (this.loadedCount != null && this.loadedCount.get() == this.getAdListSize()) {
            RewardAdCacheManager.cleanOldAds(this.posId);
            if (!this.ready) {
                this.handler.sendEmptyMessage(2);
            }

        }
    }

    private int getAdListSize() {
        return this.adList != null ? this.adList.size() : 0;
    }

    /**
     * Returns null, not an empty array, when no list is loaded; the listener events built from it
     * then carry null arguments.
     */
    private String[] getAdJsonStrings() {
        String[] array = null;
        if (this.adList != null && this.adList.size() > 0) {
            array = new String[this.adList.size()];

            for(int i = 0; i < this.adList.size(); ++i) {
                array[i] = ((JSONObject)this.adList.get(i)).toString();
            }
        }

        return array;
    }

    public int getAdLoadType() {
        return this.adLoadType;
    }

    /**
     * Every error and status code goes out as message 1, which the handler turns into listener
     * event 9 with the arguments [event, code].
     */
    void sendEventMessage(int event, int code) {
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = event;
        message.arg2 = code;
        this.handler.sendMessage(message);
    }

    /**
     * Zero values for code, error_code and costTime are left out; a non-zero costTime replaces the
     * cost_time computed by createStatEvent.
     */
    public void reportStat(int eventId, int result, int code, int errorcode, long costTime) {
        StatExtras statExtras = this.createStatEvent();
        if (code != 0) {
            statExtras.put("code", code);
        }

        if (errorcode != 0) {
            statExtras.put("error_code", errorcode);
        }

        if (costTime != 0L) {
            statExtras.put("cost_time", costTime);
        }

        EventReporter.report(eventId, result, this.posId, this.currentAdJson, statExtras, "");
    }

    /**
     * Final failure for a load. The listener gets event 5001 with the mapped code; both the
     * failure and the attempt number are reported, with subErrorCode and the message added to the
     * second report; then any raised loading indicator is hidden.
     */
    void handleLoadError(int code, int errorCode, int subErrorCode, String traceId, String msg) {
        this.sendEventMessage(5001, code);
        StatExtras statExtras = this.createStatEvent();
        statExtras.put("code", code);
        statExtras.put("error_code", errorCode);
        EventReporter.report(1020018, ErrorCodeMapper.get(errorCode).getErrorCode(), this.posId, "", statExtras, traceId);
        statExtras.put("error_code", errorCode);
        statExtras.put("subErrorCode", subErrorCode);
        if (!TextUtils.isEmpty(msg)) {
            statExtras.put("msg", msg);
        }

        EventReporter.report(1020002, this.loadRetryTimes - this.remainingRetries.get(), this.posId, "", statExtras, traceId);
        this.completeLoadingTimeout();
    }

    /**
     * Kept weakly. getECPM and getECPMLevel read it only when no activity delegate is available.
     */
    void setLocalOrder(LocalOrderAd order) {
        this.localOrderRef = new WeakReference(order);
    }

    void cacheAd(RewardAdData rewardAdData) {
        this.downloadAndCacheVideo(rewardAdData, (RewardVideoActivityDelegate)null);
    }

    /**
     * The ad still counts as loaded, with its cached flag set to 0, so checkAllLoaded can complete
     * the list. It is then dropped from the cache if its file is missing, and the listener gets
     * event 5002 with the download error code. error must not be null.
     */
    void handleDownloadFailure(RewardAdData rewardAdData, DownloadError error) {
        this.cacheAdOnly(rewardAdData);
        if (rewardAdData != null) {
            this.reportVideoMissing(rewardAdData);
        }

        this.sendEventMessage(5002, error.getCode());
    }

    /**
     * Three cases. With no download directory, the ad goes through the failure path with 6001.
     * With the video already on disk, it is reported as cached. Otherwise a download is queued,
     * and its callback reports back to this object. The stored delegate is replaced only when a
     * delegate is passed, and any exception is printed and swallowed.
     */
    void downloadAndCacheVideo(RewardAdData rewardAdData, RewardVideoActivityDelegate delegate) {
        StatExtras statExtras = this.createStatEvent();
        if (rewardAdData == null) {
            return;
        }

        try {
            String videoUrl = rewardAdData.getVideoUrl();
            statExtras.put("url", videoUrl);
            JSONObject rpt = rewardAdData.getAdJson();
            EventReporter.report(1020003, 0, this.posId, rpt, statExtras);
            File downloadDir = FeedbackHelper.getDownloadDir();
            File videoFile = FeedbackHelper.getCacheFile(videoUrl);
            if (downloadDir == null) {
                DownloadError error = new DownloadError(6001, "download file dir create fail");
                this.handleDownloadFailure(rewardAdData, error);
                // This notifies the delegate stored by an earlier download, not the delegate
                // argument, which is stored only in the download branch below.
                if (this.adLoadCallbackRef != null) {
                    RewardVideoActivityDelegate activityDelegate = (RewardVideoActivityDelegate)this.adLoadCallbackRef.get();
                    if (activityDelegate != null) {
                        activityDelegate.onVideoDownloadFailed();
                    }
                }

                statExtras.put("msg", "downloadDiris null");
                statExtras.put("error_code", 3010);
                statExtras.put("cost_time", 0);
                statExtras.put("url", videoUrl);
                EventReporter.report(1020005, 3010, this.posId, rpt, statExtras);
            } else if (videoFile != null && videoFile.exists()) {
                EventReporter.report(1020052, 0, this.posId, "", statExtras);
                this.notifyAdCached(rewardAdData, true);
                if (this.adLoadCallbackRef != null) {
                    RewardVideoActivityDelegate activityDelegate = (RewardVideoActivityDelegate)this.adLoadCallbackRef.get();
                    if (activityDelegate != null) {
                        activityDelegate.onVideoCached();
                    }
                }
            } else {
                DownloadRequest request = (new DownloadRequest.Builder()).setUrl(videoUrl).setFileName(FeedbackHelper.getFileName(videoUrl)).setFile(downloadDir).build();
                VideoDownloadCallback downloadCallback = new VideoDownloadCallback(rewardAdData);
                downloadCallback.setAdImpl(this);
                if (delegate != null) {
                    this.adLoadCallbackRef = new WeakReference(delegate);
                    downloadCallback.setDelegate(delegate);
                }

                DownloadManager downloadManager = DownloadManager.getInstance(GDTADManager.getInstance().getAppContext());
                downloadManager.enqueue(request, videoUrl, downloadCallback);
                EventReporter.report(this.posId, rewardAdData.getTrackingUrl(), 2, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Order matters: the count is raised before checkAllLoaded reads it. Message 15 carries the
     * ad's list index, 1 or 0 for whether the video is on disk, and the ad JSON. rewardAdData must
     * be non-null because its index is read.
     */
    void notifyAdCached(RewardAdData rewardAdData, boolean cached) {
        if (this.loadedCount != null) {
            this.loadedCount.incrementAndGet();
        }

        this.completeLoadingTimeout();
        Message message = this.handler.obtainMessage();
        message.what = 15;
        message.arg1 = rewardAdData.getIndex();
        message.arg2 = cached ? 1 : 0;
        message.obj = rewardAdData.getAdJson();
        this.handler.sendMessage(message);
        this.checkAllLoaded();
    }

    /**
     * Final step before opening an ad: empty data reports 50010, a cancelled show reports 5015,
     * and invalid ad data reports 4014, each also setting loadFailed so the loading timer stays
     * quiet. Otherwise the parsed JSON becomes the current ad and openAdPage launches it.
     */
    public void onAdDataReceived(String result) {
        if (TextUtils.isEmpty(result)) {
            this.loadFailed = new AtomicBoolean(true);
            this.sendEventMessage(5003, 50010);
        } else {
            this.completeLoadingTimeout();
            if (this.cancelled) {
                this.loadFailed = new AtomicBoolean(true);
                this.sendEventMessage(5003, 5015);
            } else {
                try {
                    this.currentAdJson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RewardAdData rewardAdData = new RewardAdData(result);
                StatExtras statExtras = this.createStatEvent();
                EventReporter.report(1020033, 0, this.posId, "", statExtras);
                if (!rewardAdData.isValid()) {
                    this.loadFailed = new AtomicBoolean(true);
                    this.sendEventMessage(5003, 4014);
                    EventReporter.report(1020007, 4014, this.posId, "", statExtras);
                } else {
                    this.openAdPage();
                }

            }
        }
    }

    /**
     * Handles every ad of a freshly loaded list in order. It records each ad's list index, updates
     * the expiry and the saved selection timeout, and chooses for video ads between "already on
     * disk", "register without video" and "download". Non-video ads are only registered. Nothing
     * is done for a null or empty list.
     */
    public void processAdList(List<JSONObject> list, boolean preload) {
        if (list != null && list.size() != 0) {
            StatExtras statExtras = this.createStatEvent();
            RewardAdData rewardAdData = null;
            this.requestTimes = new long[list.size()];

            for(int i = 0; i < list.size(); ++i) {
                int code = 0;
                int eventId = 0;
                JSONObject data = (JSONObject)list.get(i);
                if (data != null) {
                    rewardAdData = new RewardAdData(data);
                    // An online-play ad can be shown without waiting for its video file, so the
                    // first one ends the loading indicator and sends the ready event right away.
                    if (rewardAdData.isOnlinePlay() && !this.ready) {
                        this.completeLoadingTimeout();
                        this.handler.sendEmptyMessage(2);
                        this.ready = true;
                    }

                    // Example: 1800 expire seconds gives now plus 1,800,000 ms. Ads with 0 or
                    // fewer seconds keep the previous expiry.
                    if (rewardAdData.getExpireSeconds() > 0) {
                        this.expireTime = System.currentTimeMillis() + rewardAdData.getExpireSeconds() * 1000;
                    }

                    GDTLogger.d("rewardAdExpireTime 超时时间=" + (this.expireTime - System.currentTimeMillis()));
                    // Saved only in the adLoadType 1 flow; showAD with PosParams reads this stored
                    // value before falling back to the switch config.
                    if (rewardAdData.getNetworkSelectOrderTimeout() >= 0 && this.adLoadType == 1) {
                        this.saveLongConfig("rewardNetworkSelectOrderTimeout", rewardAdData.getNetworkSelectOrderTimeout());
                    }

                    rewardAdData.setIndex(i);
                    if (rewardAdData.isVideoAd()) {
                        File file = FeedbackHelper.getCacheFile(rewardAdData.getVideoUrl());
                        this.preloadCoverImage(data);
                        if (file != null && file.exists()) {
                            this.notifyAdCached(rewardAdData, true);
                            code = 2;
                            eventId = 1020052;
                            EventReporter.report(eventId, 0, this.posId, "", statExtras);
                        } else {
                            // A real-time load skips downloading when real-time downloads are
                            // switched off and the cache already holds a valid ad. The ad is then
                            // registered without a video and dropped from the cache if its file is
                            // missing.
                            if (!preload && !SwitchConfig.isOn(this.getPosId(), "rewardVideoEnableRTVideoDld", 0, 1) && this.hasPreloadedAd(this.getPosId())) {
                                this.cacheAdOnly(rewardAdData);
                                if (list != null) {
                                    this.reportVideoMissing(rewardAdData);
                                }

                                eventId = 1020305;
                                EventReporter.report(eventId, 0, this.posId, data.toString(), statExtras);
                            } else if (!rewardAdData.isOnlinePlay() || SwitchConfig.isOn(this.getPosId(), "rewardVideoSupportPreloadVideo", 1, 1)) {
                                this.requestTimes[i] = System.currentTimeMillis();
                                this.cacheAd(rewardAdData);
                            }

                            code = 1;
                        }

                        // Real-time loads report per-ad code 2 (file already on disk) or 1 (not on
                        // disk) with the ad's index as count.
                        if (!preload) {
                            statExtras.put("code", code);
                            statExtras.put("count", i);
                            eventId = 1020302;
                            EventReporter.report(eventId, 0, this.posId, "", statExtras);
                        }
                    } else {
                        if (!preload) {
                            statExtras.put("count", i);
                            EventReporter.report(1020303, 0, this.posId, "", statExtras);
                        }

                        this.cacheAdOnly(rewardAdData);
                        eventId = 1020039;
                        EventReporter.report(eventId, 0, this.posId, "", statExtras);
                    }
                }
            }
        }

    }

    /**
     * Checks the reply step by step, each failure ending in handleLoadError: null reply 50008,
     * top-level ret not 0 50001, no data 50007, no entry for this posId 50002, entry ret not 0
     * 50004, missing or empty list 50003, no object entries 50009. Only a list that passes every
     * check replaces adList.
     */
    public void onAdLoadSuccess(JSONObject result, boolean preload) {
        StatExtras statExtras = this.createStatEvent();
        if (result == null) {
            this.handleLoadError(50008, 501, 0, "", "result is null");
        } else {
            if (GDTLogger.isEnableConsoleLog()) {
                GDTLogger.d("RewardVideoDataValidata  adLoadSuccAction result =" + result.toString());
            }

            int retCode = result.optInt("ret");
            if (retCode != 0) {
                GDTLogger.d("RewardVideoDataValidata  adLoadSuccAction ret != 0");
                this.handleLoadError(50001, 501, retCode, result.toString(), "result ret != 0");
            } else {
                JSONObject data = result.optJSONObject("data");
                if (!JsonUtils.isNotEmpty(data)) {
                    this.handleLoadError(50007, 501, 0, result.toString(), "no data");
                } else {
                    JSONObject posJSON = data.optJSONObject(this.posId);
                    if (!JsonUtils.isNotEmpty(posJSON)) {
                        GDTLogger.d("RewardVideoDataValidata  posJSON  is null posId ==" + this.posId);
                        this.handleLoadError(50002, 501, 0, result.toString(), "pos data list is null posId ==" + this.posId);
                    } else {
                        int posRetCode = posJSON.optInt("ret");
                        if (posRetCode != 0) {
                            GDTLogger.d("RewardVideoDataValidata  posRetCode  =" + posRetCode);
                            this.handleLoadError(50004, 501, posRetCode, result.toString(), "posRetCode ==" + posRetCode);
                        } else {
                            JSONArray addArray = posJSON.optJSONArray("list");
                            if (addArray != null && addArray.length() != 0) {
                                List<JSONObject> tempAdlist = this.parseAdList(addArray);
                                if (tempAdlist != null && tempAdlist.size() != 0) {
                                    // A new list clears the shown flag, so showAD() can open it.
                                    // The loaded event (message 8) is sent with the list before
                                    // processAdList starts caching.
                                    this.shown = false;
                                    this.adList = tempAdlist;
                                    // Example: the default of 86,400 seconds gives now plus
                                    // 86,400,000 ms, one day; processAdList may override this per
                                    // ad.
                                    this.expireTime = System.currentTimeMillis() + SwitchConfig.getInt(this.posId, "rewardVideoExpireDuration", 86400) * 1000;
                                    this.handler.sendEmptyMessage(8);
                                    this.reportLoadDuration();
                                    this.processAdList(this.adList, preload);
                                } else {
                                    this.handleLoadError(50009, 501, 0, result.toString(), "");
                                }
                            } else {
                                GDTLogger.d("RewardVideoDataValidata  addArray  is null");
                                this.handleLoadError(50003, 501, 0, result.toString(), "RewardVideoDataValidata  addArray  is null");
                            }
                        }
                    }
                }
            }
        }
    }

    public long getShowStartTime() {
        return this.showStartTime;
    }

    void cacheAdOnly(RewardAdData rewardAdData) {
        this.notifyAdCached(rewardAdData, false);
    }

    /**
     * Measured from loadStartTime, which only requestAd sets, so a load through the custom
     * generator is timed from the last direct request, or from 0 if there was none.
     */
    public void reportLoadDuration() {
        StatExtras statExtras = this.createStatEvent();
        statExtras.put("duration", System.currentTimeMillis() - this.loadStartTime);
        EventReporter.report(1020001, 0, this.posId, "", statExtras);
    }

    /**
     * Like a download failure, the ad is still counted as loaded; the listener gets event 5002
     * with code 6002.
     */
    void onAdCacheFailed(RewardAdData rewardAdData) {
        this.cacheAdOnly(rewardAdData);
        this.sendEventMessage(5002, 6002);
    }

    /**
     * Once set, onAdDataReceived rejects any later ad data with 5015; the listener also gets event
     * 13.
     */
    public void cancelShowAd() {
        this.cancelled = true;
        this.handler.sendEmptyMessage(13);
    }

    public void checkAndRemoveOldVideoCache() {
        PatchWorker.cleanOld();
    }

    /**
     * Clears the whole ad cache at most once per interval while the switch is on. Example: with
     * the default 300 s (300,000 ms) and the last clean at T, a call at T+200 s does nothing and
     * one at T+301 s clears and stores the new time.
     */
    public void cleanAdCache() {
        if (SwitchConfig.isOn("rewardAdCacheClean", 1, 1)) {
            long timeInterval = SwitchConfig.getInt("rewardAdCleanCacheDuration", 300) * 1000;
            long lastTime = this.getLongConfig("rewardAdLastCleanCacheTime", 0L);
            long now = System.currentTimeMillis();
            if (now - lastTime > timeInterval) {
                RewardAdCacheManager.clearAllCache();
                this.saveLongConfig("rewardAdLastCleanCacheTime", System.currentTimeMillis());
            }
        }

    }

    void notifyAdPageEvent() {
        this.handler.sendEmptyMessage(4);
    }

    /**
     * Ignored for null data. Otherwise the ad is stored for stat reports, and message 10 sends
     * event 10 with the ad id, eCPM and source, but only on SDK version code 100 or later.
     */
    public void setRewardAd(RewardAdData rewardAdData) {
        if (rewardAdData != null && this.handler != null) {
            this.rewardAd = rewardAdData;
            this.handler.sendEmptyMessage(10);
        }
    }

    /**
     * Runs on the scheduled executor. It deletes files in the reward video download directory
     * whose modification time is older than now minus maxTime, for example more than a day old
     * when maxTime is 86,400,000; results of delete are not checked.
     */
    public void deleteOldVideoCache(final Context context, final long maxTime) {
        ExecutorManager.SCHEDULED_EXECUTOR.execute(new Runnable() {
            public void run() {
                File file = FileUtil.getRewardVideoDownLoadDir();
                if (file != null) {
                    List<File> fileList = FileUtil.getFilesSortedByModifyTimeDesc(file.getAbsolutePath());
                    if (fileList != null && fileList.size() > 0) {
                        long now = System.currentTimeMillis();
                        long earlyTime = now - maxTime;
                        Iterator it = fileList.iterator();

                        while(it.hasNext()) {
                            File tmpFile = (File)it.next();
                            if (tmpFile.lastModified() < earlyTime) {
                                tmpFile.delete();
                            }
                        }

                    }
                }
            }
        });
    }

    void notifyAdErrorEvent() {
        this.handler.sendEmptyMessage(3);
    }

    void notifyAdClickEvent() {
        this.handler.sendEmptyMessage(6);
    }

    void notifyAdLoadEvent() {
        this.handler.sendEmptyMessage(5);
    }

    /**
     * Returns an empty string rather than null when no ad is current, so callers can pass it
     * straight to reports.
     */
    public String getCurrentAdData() {
        return JsonUtils.isNotEmpty(this.currentAdJson) ? this.currentAdJson.toString() : "";
    }

    /**
     * Prefers the activity delegate, then the local order, and returns -1 when neither is still
     * referenced; getECPMLevel follows the same order and returns "".
     */
    public int getECPM() {
        if (this.adLoadCallbackRef != null && this.adLoadCallbackRef.get() != null) {
            return ((RewardVideoActivityDelegate)this.adLoadCallbackRef.get()).getECPM();
        } else {
            return this.localOrderRef != null && this.localOrderRef.get() != null ? ((LocalOrderAd)this.localOrderRef.get()).getECPM() : -1;
        }
    }

    public String getECPMLevel() {
        if (this.adLoadCallbackRef != null && this.adLoadCallbackRef.get() != null) {
            return ((RewardVideoActivityDelegate)this.adLoadCallbackRef.get()).getECPMLevel();
        } else {
            return this.localOrderRef != null && this.localOrderRef.get() != null ? ((LocalOrderAd)this.localOrderRef.get()).getECPMLevel() : "";
        }
    }

    public long getExpireTimestamp() {
        return this.expireTime;
    }

    public Map<String, List<TGRVOI>> getPosOrderListFromCache() {
        return RewardAdCacheManager.getPosOrderList();
    }

    void notifyNetworkSelectOrderTimeoutEvent() {
        this.handler.sendEmptyMessage(7);
    }

    public boolean hasPreloadedAd(String posId) {
        return RewardAdCacheManager.getValidAdCount(posId) > 0;
    }

    public boolean hasShown() {
        return this.shown;
    }

    public String getPosId() {
        return this.posId;
    }

    public boolean isNetworkSelectOrderTimeout() {
        return this.networkSelectOrderTimedOut;
    }

    public boolean isShownSuccess() {
        return this.shownSuccess != null ? this.shownSuccess.get() : false;
    }

    public long[] getRequestTimes() {
        return this.requestTimes;
    }

    /**
     * Acts only after an adLoadType 1 flow. It preloads with type 2, which reads the "after show"
     * preload count, on a background executor.
     */
    public void preloadAdInBackground() {
        if (this.adLoadType == 1) {
            ExecutorManager.getExecutor().submit(new Runnable() {
                public void run() {
                    RewardVideoAdImpl.this.preloadAd(RewardVideoAdImpl.this.context, RewardVideoAdImpl.this.posId, RewardVideoAdImpl.this.loadAdParams, 2);
                }
            });
        }

    }

    /**
     * Requests one ad as a preload; the result reaches the listener as events 1 and 2 and can then
     * be opened with showAD().
     */
    public void loadAD() {
        this.adLoadType = 2;
        this.startLoad(1, true);
    }

    public void notifyNetworkSelectOrderTimeout() {
        this.handler.sendEmptyMessage(12);
    }

    /**
     * getCurrentAdData is read when the executor task runs, not when onAdShow is called, so the ad
     * cached is whichever is current at that moment.
     */
    public void onAdShow(TangramRewardAdManager.PosParams posParams) {
        this.reportStat(1020073, 0, 0, 0, 0L);
        ExecutorManager.SCHEDULED_EXECUTOR.execute(new Runnable() {
            public void run() {
                RewardAdCacheManager.cacheAd(RewardVideoAdImpl.this.posId, RewardVideoAdImpl.this.getCurrentAdData());
            }
        });
    }

    /**
     * Packs the reward result into a Bundle so the handler can deliver it as event 16 on the main
     * thread.
     */
    public void onS2SReward(boolean isSuccess, String secId, int errorCode) {
        GDTLogger.d("onS2SReward isS2SSuccess =" + isSuccess + "==secId =" + secId + "==errorcode =" + errorCode);
        if (this.handler != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isS2SSuccess", isSuccess);
            bundle.putString("secId", secId);
            bundle.putInt("errorCode", errorCode);
            Message msg = this.handler.obtainMessage(16);
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        }

    }

    /**
     * Reads the preload count from the placement config. With auto refresh on, it loads that many.
     * Otherwise it loads only up to the free room in the cache. Example: count 3, maximum 5, 4
     * valid cached ads gives min(3, 1) = 1. It reports 5003 when the cache is full, 5004 when
     * offline and 5005 when the computed count is 0 or less.
     */
    public void preloadAd(Context context, String posId, LoadAdParams loadAdParams, int preLoadType) {
        this.adLoadType = 1;
        GDTLogger.d("preloadAd  start");
        if (loadAdParams != null) {
            this.setLoadAdParams(loadAdParams);
        }

        this.createStatEvent();
        this.reportStat(1020060, preLoadType, 0, 0, 0L);
        String configName = preLoadType == 1 ? "rewardpreloadAdCount" : "rewardpreloadAdCountAfterShowAd";
        int preloadCount = GDTADManager.getInstance().getSM().getIntegerForPlacement(configName, this.posId, 1);
        boolean autoRefresh = SwitchConfig.isOn(posId, "rewardAdCacheRefresh", 1, 1);
        if (autoRefresh) {
            this.reportStat(1020061, preLoadType, 0, 0, 0L);
            this.startLoad(preloadCount, true);
        } else {
            int validCachedCount = RewardAdCacheManager.getValidAdCount(posId);
            int maxCache = GDTADManager.getInstance().getSM().getIntegerForPlacement("rewardMaxLocalOrderSize", posId, 5);
            GDTLogger.d("RewardVideoADDelegateImpl当前缓存有效广告条数 =" + validCachedCount + "最大缓存广告条数 =" + maxCache);
            if (validCachedCount >= maxCache) {
                this.reportStat(1020062, preLoadType, 5003, 0, 0L);
            } else if (!ReplyTarget.isNetworkAvailable(context)) {
                this.reportStat(1020062, preLoadType, 5004, 0, 0L);
            } else {
                this.preloadCount = Math.min(preloadCount, maxCache - validCachedCount);
                if (this.preloadCount <= 0) {
                    this.reportStat(1020062, preLoadType, 5005, 0, 0L);
                } else {
                    this.reportStat(1020061, preLoadType, 0, 0, 0L);
                    this.startLoad(this.preloadCount, true);
                }
            }
        }
    }

    /**
     * Only interface_id, code, error_code and cost_time are taken from statMap; other keys are
     * ignored.
     */
    public void reportEvent(int eventId, int code, Map<String, Object> statMap) {
        StatExtras statExtras = this.createStatEvent();
        if (statMap != null && statMap.containsKey("interface_id")) {
            statExtras.put("interface_id", statMap.get("interface_id"));
        }

        if (statMap != null && statMap.containsKey("code")) {
            statExtras.put("code", statMap.get("code"));
        }

        if (statMap != null && statMap.containsKey("error_code")) {
            statExtras.put("error_code", statMap.get("error_code"));
        }

        if (statMap != null && statMap.containsKey("cost_time")) {
            statExtras.put("cost_time", statMap.get("cost_time"));
        }

        EventReporter.report(eventId, code, this.posId, this.currentAdJson, statExtras, "");
    }

    /**
     * Stores the video close-dialog texts that putTipsExtras passes to the video and ceiling
     * activities, then reports the change with the current ad.
     */
    public void setCloseDialogTips(String closeDialogText, String confirmButtonText, String cancelButtonText) {
        this.videoCloseDialogText = closeDialogText;
        this.videoConfirmButtonText = confirmButtonText;
        this.videoCancelButtonText = cancelButtonText;
        StatExtras statExtras = this.createStatEvent();
        EventReporter.report(1020093, 0, this.posId, this.getCurrentAdData(), statExtras);
    }

    public void setCustomAdDataGenerator(ICustomAdDataGenerator generator) {
        this.customAdDataGenerator = generator;
    }

    public void setExposurePassThroughInfo(Map map) {
        this.exposurePassThroughInfo = map;
    }

    public void setGainRewardTime(int gainRewardTime) {
        this.gainRewardTime = gainRewardTime;
    }

    public void setLeftTopTips(String shorterText, String unmetText, String hasDoneText) {
        this.leftTopShorterText = shorterText;
        this.leftTopUnmetText = unmetText;
        this.leftTopHasDoneText = hasDoneText;
        StatExtras statExtras = this.createStatEvent();
        EventReporter.report(1020094, 0, this.posId, this.getCurrentAdData(), statExtras);
    }

    /**
     * Besides storing the params, this pushes their experiment id into the shared ControlConfig
     * singleton, so it affects all code that reads that config.
     */
    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
        if (loadAdParams != null) {
            ControlConfig.getInstance().setExperimentId(this.loadAdParams.getExperimentId());
        }

    }

    public void setPageCloseDialogTips(String closeDialogText, String confirmButtonText, String cancelButtonText) {
        this.pageCloseDialogText = closeDialogText;
        this.pageConfirmButtonText = confirmButtonText;
        this.pageCancelButtonText = cancelButtonText;
    }

    public void setPageTopTips(String pageUnmetTopText, String pageHasDoneTopText) {
        this.pageUnmetTopText = pageUnmetTopText;
        this.pageHasDoneTopText = pageHasDoneTopText;
    }

    /**
     * The report uses the inverse flag: reward_videoMuted is 1 when the volume is off.
     */
    public void setVideoVolumeOn(boolean volumeOn) {
        this.videoVolumeOn = volumeOn;
        StatExtras statExtras = new StatExtras();
        statExtras.put("reward_videoMuted", this.videoVolumeOn ? 0 : 1);
        EventReporter.report(1310521, this.posId, statExtras);
    }

    /**
     * Opens the first ad of the loaded list. It reports 4014 when nothing is loaded, 4015 when
     * this list was already shown, and 5012 when the current time is past the expiry; each failure
     * goes to the listener as event 5003.
     */
    public void showAD() {
        this.showStartTime = System.currentTimeMillis();
        this.adLoadType = 2;
        StatExtras statExtras = this.createStatEvent();
        EventReporter.report(1020033, 0, this.posId, "", statExtras);
        int errCode;
        if (this.adList != null && this.adList.size() != 0) {
            if (this.shown) {
                errCode = 4015;
            } else {
                if (System.currentTimeMillis() <= this.expireTime) {
                    this.shown = true;
                    this.currentAdJson = (JSONObject)this.adList.get(0);
                    this.openAdPage();
                    return;
                }

                errCode = 5012;
            }
        } else {
            errCode = 4014;
        }

        this.sendEventMessage(5003, errCode);
        EventReporter.report(1020007, errCode, this.posId, "", statExtras);
    }

    /**
     * Real-time show. When offline and the switch requires a network, it reports 5004. The
     * selection timeout comes from the saved preference, or from the switch (default 0) when none
     * is saved. A timeout of 0 with valid cached ads reports 5017 without loading. Otherwise it
     * starts a real-time load and two timers.
     */
    public void showAD(final Context context, final String posId, final TangramRewardAdManager.PosParams posParams, final TangramRewardAdManager.TangramRewardAdCallback callback) {
        this.showStartTime = System.currentTimeMillis();
        this.adLoadType = 1;
        if (posParams != null && posParams.getLoadAdParams() != null) {
            this.setLoadAdParams(posParams.getLoadAdParams());
        }

        this.reportStat(1020065, 0, 0, 0, 0L);
        if (!ReplyTarget.isNetworkAvailable(context) && SwitchConfig.isOn(posId, "rewardVideoShowAdOnlyNetworkConnected", 1, 1)) {
            this.loadFailed = new AtomicBoolean(true);
            this.sendEventMessage(5003, 5004);
        } else {
            long timeout = this.getLongConfig("rewardNetworkSelectOrderTimeout", -1L);
            if (timeout < 0L) {
                timeout = (long) SwitchConfig.getInt(this.posId, "rewardNetworkSelectOrderTimeout", 0);
            }

            if (timeout == 0L && RewardAdCacheManager.getValidAdCount(posId) > 0) {
                this.sendEventMessage(5001, 5017);
            } else {
                this.startLoad(1, false);
                // The first timer raises the loading indicator (event 17) after
                // rewardAdShowLoadingTime, 500 ms by default, unless an ad was shown or the load
                // failed by then.
                int workingTimeout = SwitchConfig.getInt("rewardAdShowLoadingTime", 500);
                ExecutorManager.SCHEDULED_EXECUTOR.schedule(new Runnable() {
                    public void run() {
                        if (!RewardVideoAdImpl.this.isShownSuccess() && !RewardVideoAdImpl.this.isLoadFailed() && RewardVideoAdImpl.this.handler != null) {
                            RewardVideoAdImpl.this.loadingTimeoutFlag = new AtomicBoolean(true);
                            Message message = RewardVideoAdImpl.this.handler.obtainMessage(17);
                            RewardVideoAdImpl.this.handler.sendMessage(message);
                        }

                    }
                }, (long)workingTimeout, TimeUnit.MILLISECONDS);
                // The second timer ends network selection: if no ad was shown it marks the timeout
                // and falls back to the best cached order. With a timeout of 0 and an empty cache
                // it runs at once.
                ExecutorManager.SCHEDULED_EXECUTOR.schedule(new Runnable() {
                    public void run() {
                        if (!RewardVideoAdImpl.this.isShownSuccess()) {
                            GDTLogger.d("RewardVideoADDelegateImpl倒计时结束");
                            RewardVideoAdImpl.this.networkSelectOrderTimedOut = true;
                            RewardVideoAdImpl.this.reportStat(1020068, 0, 0, 0, 0L);
                            RewardVideoAdImpl.this.showLocalOrderOnTimeout(posId, posParams);
                        }

                    }
                }, timeout, TimeUnit.MILLISECONDS);
            }

        }
    }

    /**
     * Only the first call wins the compareAndSet; later calls only report 1020304. The flag stays
     * set even when the data is empty and 4014 is reported. The display options from posParams are
     * applied on the main thread before onAdDataReceived, because the launch intents read them.
     */
    public void showLoadedAd(final String data, final TangramRewardAdManager.PosParams posParams, int timing) {
        if (this.shownSuccess != null && this.shownSuccess.compareAndSet(false, true)) {
            this.adLoadType = 1;
            StatExtras statExtras = this.createStatEvent();
            if (TextUtils.isEmpty(data)) {
                this.loadFailed = new AtomicBoolean(true);
                this.sendEventMessage(5003, 4014);
                EventReporter.report(1020007, 4014, this.posId, "", statExtras);
            } else {
                GDTLogger.d("RewardVideoADDelegateImpl开始展示广告");
                this.reportStat(1020067, timing, 0, 0, 0L);
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        if (posParams != null) {
                            GDTLogger.d("RewardVideoADDelegateImpl设置展示参数");
                            RewardVideoAdImpl.this.setVideoVolumeOn(posParams.isVolumeOn());
                            RewardVideoAdImpl.this.setGainRewardTime(posParams.getGainRewardTime());
                            RewardVideoAdImpl.this.setCloseDialogTips(posParams.getVideoDialogText(), posParams.getVideoConfirmButtonText(), posParams.getVideoCancelButtonText());
                            RewardVideoAdImpl.this.setPageCloseDialogTips(posParams.getPageDialogText(), posParams.getPageConfirmButtonText(), posParams.getPageCancelButtonText());
                            RewardVideoAdImpl.this.setLeftTopTips(posParams.getVideoShorterThanRewardLeftTopText(), posParams.getVideoUnmetTipsText(), posParams.getVideoHasDoneTipsText());
                            RewardVideoAdImpl.this.setPageTopTips(posParams.getPageUnmetTipsText(), posParams.getPageHasDoneTipsText());
                            if (SDKStatus.getSDKVersionCode() >= 230) {
                                RewardVideoAdImpl.this.setExposurePassThroughInfo(posParams.getExposurePassThroughInfo());
                            }
                        }

                        RewardVideoAdImpl.this.onAdDataReceived(data);
                    }
                });
            }
        } else {
            StatExtras statExtras = this.createStatEvent();
            EventReporter.report(1020304, 0, this.posId, this.currentAdJson, statExtras);
        }

    }

    /**
     * Picks the highest-value cached order, falling back to the fallback order, and marks the
     * placement as selected before showing it with timing 1. When neither exists, the listener
     * gets event 5003 with 5016. The report's result is 1 if an ad was already shown, otherwise 2.
     */
    public void showLocalOrder(String posId, TangramRewardAdManager.PosParams posParams) {
        GDTLogger.d("RewardVideoADDelegateImpl选择本地订单");
        this.adLoadType = 1;
        this.reportStat(1020070, 0, 2, 0, 0L);
        TGRVOI localOrder = RewardAdCacheManager.getHighestValueOrder(posId);
        if (localOrder == null) {
            GDTLogger.d("RewardVideoADDelegateImpl本地有效单为空，选择本地兜底选单");
            localOrder = RewardAdCacheManager.getFallbackOrder(posId);
        }

        if (localOrder != null) {
            if (!this.isShownSuccess()) {
                GDTLogger.d("RewardVideoADDelegateImpl展示本地单");
                this.reportStat(1020071, 0, 2, 0, 0L);
                BaseHeightHelper.markSelected(posId);
                this.showLoadedAd(localOrder.getRewardAdData(), posParams, 1);
            }
        } else {
            this.reportStat(1020072, this.isShownSuccess() ? 1 : 2, 2, 0, 0L);
            this.loadFailed = new AtomicBoolean(true);
            this.sendEventMessage(5003, 5016);
        }

    }

    public void updateNativeOrderCache(String posId, String[] orderJson) {
        RewardAdCacheManager.updateNativeOrderCache(posId, orderJson);
    }

    /**
     * Maps internal message numbers to listener event types, for example 1 to 9 (status code), 8
     * to 1 (loaded), 2 to 2 (ready), 9 to 3 (activity launched) and 15 to 15 (per-ad cache
     * result). Message numbers not listed are ignored.
     */
    private class MessageHandler extends Handler {
        MessageHandler() {
            super(Looper.getMainLooper());
        }

        public void handleMessage(Message msg) {
            if (msg != null) {
                switch(msg.what) {
                    case 1:
                        ADListener adListener = RewardVideoAdImpl.this.listener;
                        RewardAdEvent event = new RewardAdEvent(9, RewardVideoAdImpl.this, new Object[]{msg.arg1, msg.arg2});
                        adListener.onADEvent(event);
                        break;
                    case 2:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(2, RewardVideoAdImpl.this, RewardVideoAdImpl.this.getAdJsonStrings()));
                        break;
                    case 3:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(6, RewardVideoAdImpl.this, (Object[])null));
                        break;
                    case 4:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(8, RewardVideoAdImpl.this, (Object[])null));
                        break;
                    case 5:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(4, RewardVideoAdImpl.this, (Object[])null));
                        break;
                    case 6:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(5, RewardVideoAdImpl.this, (Object[])null));
                        break;
                    case 7:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(7, RewardVideoAdImpl.this, (Object[])null));
                        break;
                    case 8:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(1, RewardVideoAdImpl.this, RewardVideoAdImpl.this.getAdJsonStrings()));
                        break;
                    case 9:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(3, RewardVideoAdImpl.this, RewardVideoAdImpl.this.getAdJsonStrings()));
                        break;
                    case 10:
                        // Sent only on SDK version code 100 or later and only while an ad is
                        // stored; otherwise message 10 produces no event.
                        if (SDKStatus.getSDKVersionCode() >= 100 && RewardVideoAdImpl.this.rewardAd != null) {
                            PatchManager model = new PatchManager();
                            model.adId = RewardVideoAdImpl.this.rewardAd.getAdId();
                            model.ecpm = RewardVideoAdImpl.this.rewardAd.getECPM();
                            model.source = RewardVideoAdImpl.this.rewardAd.getSource();
                            RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(10, RewardVideoAdImpl.this, new Object[]{model}));
                        }
                        break;
                    case 11:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(11, RewardVideoAdImpl.this, (Object[])null));
                        break;
                    case 12:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(12, RewardVideoAdImpl.this, (Object[])null));
                        break;
                    case 13:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(13, RewardVideoAdImpl.this, (Object[])null));
                        break;
                    case 15:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(15, RewardVideoAdImpl.this, new Object[]{msg.arg1, msg.arg2, msg.obj}));
                        break;
                    case 16:
                        // When no Bundle is attached, event 16 is still sent but with null
                        // arguments.
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            boolean isS2SSuccess = bundle.getBoolean("isS2SSuccess");
                            String secId = bundle.getString("secId");
                            int errorCode = bundle.getInt("errorCode");
                            RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(16, RewardVideoAdImpl.this, new Object[]{isS2SSuccess, secId, errorCode}));
                        } else {
                            RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(16, RewardVideoAdImpl.this, (Object[])null));
                        }
                        break;
                    case 17:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(17, RewardVideoAdImpl.this, (Object[])null));
                        break;
                    case 18:
                        RewardVideoAdImpl.this.listener.onADEvent(new RewardAdEvent(18, RewardVideoAdImpl.this, (Object[])null));
                }

            }
        }
    }
}
