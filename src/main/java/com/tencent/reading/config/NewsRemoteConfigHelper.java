/*
 * Single process-wide holder of the remote config. It loads the last saved RemoteConfigV2 from a
 * PersistentConfigProvider, asks the server for a fresh one, and pushes each received config into
 * boot settings, login, logging, network and every registered IRemoteConfigExtension. The path
 * runs from initConfig to requestRemoteConfig; the HTTP reply returns through onHttpRecvOK, with
 * this object as listener, then goes to onConfigReceived and to applyConfig under a lock.
 * resetAssetsConfig starts a safe mode: it stores a forbidden version and a 12-hour window in the
 * sp_keep_config prefs, and received configs are ignored while that window lasts. Sub-channel,
 * city and video channel replies go straight to the extensions.
 */
package com.tencent.reading.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventMessage;
import com.tencent.reading.beacon.BeaconManager;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.violaholder.ViolaConfigWrapper;
import com.tencent.reading.config2.network.NetworkConfigHolder;
import com.tencent.reading.config2.source.PersistentConfigProvider;
import com.tencent.reading.config2.source.RemoteConfigProvider;
import com.tencent.reading.config2.viola.ViolaConfigHolder;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.log.upload.UploadEvent;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.remoteconfig.facade.IRemoteConfigExtension;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.CityChannelManager;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.startup.boot.BootSettings;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.task.WupTaskSender;
import com.tencent.thinker.bootloader.init.PatchNotifier;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.Map;
import java.util.Properties;

public class NewsRemoteConfigHelper implements HttpRecvListener, INewsRemoteConfigHelper {
    private static NewsRemoteConfigHelper instance = null;
    /**
     * Config last chosen by initConfig or saveRemoteConfig; it is passed to the extensions beside
     * each newly applied config.
     */
    private RemoteConfigV2 localConfig;
    /**
     * Monitor that serializes the applyConfig calls made from onConfigReceived.
     */
    private Object lock = new Object();
    /**
     * Millisecond time of the last remote config request, used to measure load time in both HTTP
     * callbacks.
     */
    private long lastRequestTime = 0;
    /**
     * Config returned to callers; it is filled lazily from configStore, or replaced by
     * updateConfig and resetAssetsConfig.
     */
    private RemoteConfigV2 remoteConfig = null;
    private final RemoteConfigProvider configStore = new PersistentConfigProvider();

    private NewsRemoteConfigHelper() {
    }

    /**
     * Creates the instance on the first call. The method modifier and the inner block both lock
     * the class object, so concurrent first calls get the same instance.
     */
    public static synchronized NewsRemoteConfigHelper getInstance() {
        NewsRemoteConfigHelper newsRemoteConfigHelper;
        synchronized (NewsRemoteConfigHelper.class) {
            if (instance == null) {
                instance = new NewsRemoteConfigHelper();
            }
            newsRemoteConfigHelper = instance;
        }
        return newsRemoteConfigHelper;
    }

    private int getLocalPatchVersion() {
        // Mode 4 is Context.MODE_MULTI_PROCESS. The default of -1 means that, before any patch
        // version is stored, any positive remote patch version counts as newer.
        return AppGlobals.getApplication().getSharedPreferences("sp_hotpatch", 4).getInt("new_patch_ver", -1);
    }

    private void saveChannelListAdcode(SignedRequest signedRequest) {
        String adcode;
        Map<String, String> urlAndBodyParams = signedRequest.getUrlAndBodyParams();
        // Nothing is saved when the request has no params or an empty adcode, so the previously
        // stored value stays.
        if (urlAndBodyParams == null || TextUtils.isEmpty(urlAndBodyParams.get("adcode"))) {
            return;
        }
        SharedPreferences.Editor edit = ConfigPrefs.getConfigPrefs().edit();
        adcode = urlAndBodyParams.get("adcode");
        edit.putString("GET_CHANNEL_LIST_ADCODE", adcode);
        edit.apply();
    }

    private synchronized void saveForbidVersion(String forbidVersion) {
        // commit writes synchronously, so the window is on disk before this returns.
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_keep_config", 4).edit();
        // the safe-mode config is kept for 12 hours
        edit.putLong("key_available_time", System.currentTimeMillis() + 43200000);
        edit.putString("key_forbid_version", forbidVersion);
        edit.commit();
    }

    /**
     * Valid only when the stored expiry lies in the future and no more than 12 hours ahead; a
     * missing key reads as 0 and is invalid. Example: an expiry stored as T+12h and read at T+1h
     * leaves 11h, so the result is true. If the clock is set back so that more than 12h remain,
     * the result is false.
     */
    private synchronized boolean isKeepConfigValid() {
        boolean valid = true;
        synchronized (this) {
            SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_keep_config", 4);
            long availableTime = sharedPreferences.getLong("key_available_time", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            if (availableTime <= currentTimeMillis || Math.abs(availableTime - currentTimeMillis) > 43200000) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * A null config is ignored. The field is set before ConfigBase is posted, so listeners and
     * checkUploadKey read the new config.
     */
    private void updateConfig(RemoteConfigV2 remoteConfig) {
        if (remoteConfig != null) {
            this.remoteConfig = remoteConfig;
            EventBus.getInstance().post(new ConfigBase());
            checkUploadKey();
        }
    }

    private void checkSubChlCitysVersion(RemoteConfigV2 remoteConfig) {
        // The city list is fetched only when its version differs from the one held by
        // CityChannelManager. Video sub-channels are requested every time.
        if (!remoteConfig.getSubChlCitysVersion().equals(CityChannelManager.getInstance().getCityVersion())) {
            requestSubChlCitys();
        }
        requestVideoSubChannels();
    }

    private void checkPatchUpdate(RemoteConfigV2 remoteConfig) {
        if (remoteConfig == null) {
            return;
        }
        try {
            int localPatchVersion = getLocalPatchVersion();
            // Example: remote "5" with local 3 sends the notify. "0", a version not above local,
            // or a non-numeric value does nothing; the NumberFormatException from a non-numeric
            // value is swallowed.
            int patchVersion = Integer.valueOf(remoteConfig.getPatchVersion());
            if (patchVersion > 0 && patchVersion > localPatchVersion) {
                PatchNotifier.sendPatchNotify(AppGlobals.getApplication(), "from_main");
            }
        } catch (Exception e) {
        }
    }

    private void handleLoginInvalid(final RemoteConfigV2 remoteConfig) {
        // The logout check runs later on the main thread through MainThreadHandler, not inline
        // with the rest of applyConfig.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (remoteConfig != null) {
                    AppManifest.getInstance().queryService(ILoginManager.class).logoutIfNeed(remoteConfig.getLoginInvalid());
                }
            }
        });
    }

    private void requestRemoteConfig() {
        // The request is sent with this object as listener, so its result arrives in onHttpRecvOK
        // or onHttpRecvError.
        SignedRequest qQNewsRemoteConfig = AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).getQQNewsRemoteConfig();
        qQNewsRemoteConfig.isDataProcessOnUIThread = false;
        ThreadPoolHelper.startHttpTask(qQNewsRemoteConfig, this);
        // Starts the load-time KV event that both callbacks end. lastRequestTime is set here so
        // the callbacks can compute the Beacon elapsed time.
        BossReporter.trackBeginKVEvent(AppGlobals.getApplication(), "itil_load_remote_config_time", null);
        this.lastRequestTime = System.currentTimeMillis();
        // Every remote config request also triggers a sub-channel list request.
        requestSubChannelList();
    }

    /**
     * commit writes synchronously, so the safe-mode window is gone from disk once this returns.
     */
    private synchronized void clearKeepConfig() {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_keep_config", 4).edit();
        edit.clear();
        edit.commit();
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
    }

    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String errorMsg) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("result", "1");
        // errcode is the native code of httpCode, or -1 when none is given.
        propertiesSafeWrapper.put("errcode", httpCode != null ? Integer.valueOf(httpCode.getNativeInt()) : "-1");
        // Only remote config failures are reported here; errors for channel requests are dropped.
        if (signedRequest.tag.equals(HttpTag.NEWS_REMOTE_CONFIG)) {
            BossReporter.trackEndKVEvent(AppGlobals.getApplication(), "itil_load_remote_config_time", null);
            BeaconReportUtil.trackTimedEvent("itil_load_remote_config_time", null, System.currentTimeMillis() - this.lastRequestTime);
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "itil_load_remote_config_time_result", propertiesSafeWrapper);
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
        // Replies missing a request, result or tag are ignored. Otherwise the tag is cast to
        // HttpTag to route the reply.
        if (signedRequest != null && result != null && signedRequest.tag != null) {
            HttpTag httpTag = (HttpTag) signedRequest.tag;
            if (HttpTag.NEWS_REMOTE_CONFIG.equals(httpTag)) {
                try {
                    BootTracer.getInstance().isEnabled();
                    BossReporter.trackEndKVEvent(AppGlobals.getApplication(), "itil_load_remote_config_time", null);
                    BeaconReportUtil.trackTimedEvent("itil_load_remote_config_time", null, System.currentTimeMillis() - this.lastRequestTime);
                    Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
                    propertiesSafeWrapper.put("result", "0");
                    propertiesSafeWrapper.put("newfrom", StartFromTracker.getStartFromName());
                    BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "itil_load_remote_config_time_result", propertiesSafeWrapper);
                    RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) result;
                    // The red dot is applied before the safe-mode check, so it updates even when
                    // the rest of the config is ignored.
                    CardData.getInstance().setRedDot(remoteConfigV2.getRedDot());
                    // While the keep-config window is valid, the reply is dropped and the window
                    // is left in place. Otherwise the config is applied and the window is cleared.
                    if (isKeepConfigValid()) {
                        LogUploader.logDebug("Remote", "ignore remoteconfig upt");
                        return;
                    }
                    onConfigReceived(remoteConfigV2, false, signedRequest);
                    clearKeepConfig();
                } catch (Throwable throwable) {
                    String message = throwable.getMessage();
                    Properties propertiesSafeWrapper2 = new PropertiesSafeWrapper();
                    propertiesSafeWrapper2.put("key_remoteconfig_msg", message);
                    BossReporter.trackEndKVEvent(AppGlobals.getApplication(), "boss_remoteconfig_update_error", propertiesSafeWrapper2);
                    BeaconReportUtil.trackTimedEvent("boss_remoteconfig_update_error", propertiesSafeWrapper2, System.currentTimeMillis() - this.lastRequestTime);
                    LogUploader.logError("remote", "updateRemoteConfig error:" + message);
                }
            } else if (HttpTag.GET_SUB_CHANNELS.equals(httpTag) || HttpTag.GET_SUB_CHL_CITYS.equals(httpTag) || HttpTag.GET_VIDEO_SUB_CHANNELS.equals(httpTag)) {
                // Channel and city replies are handed, with their tag, to each registered
                // extension.
                for (IRemoteConfigExtension iRemoteConfigExtension : AppManifest.getInstance().queryExtensions(IRemoteConfigExtension.class)) {
                    iRemoteConfigExtension.updateRemoteConfig(httpTag, result);
                }
            }
        }
    }

    public synchronized void resetAssetsConfig(EventMessage eventMessage) {
        System.currentTimeMillis();
        // The version of the config being abandoned is read first. It is stored as the forbidden
        // version after the store has refreshed the config.
        String version = getRemoteConfig().getVersion();
        this.remoteConfig = this.configStore.refreshConfig();
        LogUploader.logWarn("Remote", "remoteconfig进入安全模式");
        saveForbidVersion(version);
    }

    public synchronized RemoteConfigV2 getRemoteConfig() {
        // Loaded from the persistent store on first use; later calls return the cached object.
        if (this.remoteConfig == null) {
            this.remoteConfig = this.configStore.getConfig();
        }
        return this.remoteConfig;
    }

    public void initConfig() {
        // Reads the field directly rather than through getRemoteConfig. When nothing is loaded
        // yet, the store's fallback config becomes localConfig and is used to seed the news
        // version.
        RemoteConfigV2 remoteConfig = this.remoteConfig;
        if (remoteConfig != null) {
            this.localConfig = remoteConfig;
        } else {
            RemoteConfigV2 fallbackConfig = this.configStore.getFallbackConfig();
            this.localConfig = fallbackConfig;
            remoteConfig = fallbackConfig;
        }
        // The news version is seeded only when prefs hold none yet, so a stored value is not
        // overwritten at startup.
        if (InfoConfigCache.getNewsVersionFromSp() == null && remoteConfig != null && remoteConfig.getNewsVersion() != null) {
            InfoConfigCache.saveNewsVersion(this.localConfig.getNewsVersion());
        }
        // A new server request is made on every call, including reloads after login.
        requestRemoteConfig();
    }

    public void saveRemoteConfig(RemoteConfigV2 remoteConfig) {
        this.localConfig = remoteConfig;
        // The config is persisted first, then the city list version is compared and the list is
        // refetched if it changed.
        this.configStore.save(remoteConfig);
        checkSubChlCitysVersion(remoteConfig);
    }

    protected void onConfigReceived(RemoteConfigV2 remoteConfig, boolean isLocal, SignedRequest request) {
        // Extensions are initialized before the lock is taken; only applyConfig itself is
        // serialized.
        initExtensions();
        synchronized (this.lock) {
            applyConfig(remoteConfig, isLocal, request);
        }
    }

    public void requestSubChannels(boolean disableRecommendChannels) {
        SignedRequest subChannels = AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).getSubChannels();
        subChannels.isDataProcessOnUIThread = false;
        Map<String, String> urlAndBodyParams = subChannels.getUrlAndBodyParams();
        if (urlAndBodyParams != null) {
            // The flag goes into the request params as the text "0" or "1". A request without
            // params is sent unchanged.
            urlAndBodyParams.put("disable_recommend", disableRecommendChannels ? "0" : "1");
        }
        saveChannelListAdcode(subChannels);
        ThreadPoolHelper.startHttpTask(subChannels, this);
    }

    /**
     * Returns true when the current config's media-channel or non-media tips array, chosen by
     * isMediaChannel, is non-empty.
     */
    public boolean hasSofaMediaTips(boolean isMediaChannel) {
        String[] sofaMediaTips = getRemoteConfig().getSofaMediaTips();
        if (isMediaChannel) {
            if (sofaMediaTips.length > 0) {
                return true;
            }
        } else if (getRemoteConfig().getSofaNoneMediaTips().length > 0) {
            return true;
        }
        return false;
    }

    public void onLoginSuccess() {
        // The reload runs as a pooled task, so the login caller does not wait for it to build and
        // send the request.
        ThreadPoolHelper.execute(new NamedTask("NewsRemoteConfigHelper_onLoginSucess") {
            @Override
            public void run() {
                NewsRemoteConfigHelper.this.reloadConfig();
            }
        }, 3);
    }

    /**
     * Pushes one config into app-wide settings in sequence. updateConfig runs near the end, so the
     * current-config field and the ConfigBase event change only after the settings, extensions and
     * patch check are done.
     */
    public void applyConfig(RemoteConfigV2 remoteConfig, boolean isLocal, SignedRequest request) {
        handleLoginInvalid(remoteConfig);
        DeviceUtils2.setImmersive(false);
        InfoConfigCache.saveNewsVersion(remoteConfig.getNewsVersion());
        ConfigPrefs.setConfigString("video_ab_test", remoteConfig.getVideoABTest());
        ConfigPrefs.setConfigString("advert_show_times", remoteConfig.getPicShowNum());
        BootSettings.setReportSwitch(remoteConfig.getOpenQuality());
        BootSettings.setReportRate(remoteConfig.getReportRate());
        BootSettings.setEnableDnsRemote(remoteConfig.getEnableDNS());
        ActivityStackManager.setHierarchySize(remoteConfig.getHierarchySize());
        EventBus.getInstance().post(new ViolaConfigWrapper(ViolaConfigHolder.loadConfig(remoteConfig)));
        for (IRemoteConfigExtension iRemoteConfigExtension : AppManifest.getInstance().queryExtensions(IRemoteConfigExtension.class)) {
            // Each extension gets the new config, the previous localConfig, the store and the
            // isLocal flag.
            iRemoteConfigExtension.updateRemoteConfig(remoteConfig, this.localConfig, this.configStore, isLocal);
        }
        // Seconds are widened to long before multiplying, so large values do not overflow int:
        // 3,000,000 s gives 3,000,000,000 ms.
        BootSettings.setShowSplashInterval(((long) remoteConfig.getAdShowIntervalTime()) * 1000);
        BootSettings.setShowColdStartSplashInterval(((long) remoteConfig.getAdColdShowIntervalTime()) * 1000);
        BootSettings.setUseXlog(remoteConfig.openXlog());
        BootSettings.setUseNormalLog(remoteConfig.openNormallog());
        checkPatchUpdate(remoteConfig);
        LoginPopManager.setLoginShowPhone(remoteConfig.getOpenPhoneLogin());
        LoginPopManager.setLoginPopRestDay((long) remoteConfig.getLoginCellRest());
        LoginPopManager.setPinkRestDay(remoteConfig.getLoginPinkRest());
        // Log auto-upload runs once per remote version per device key. Example: a stored 0 (the
        // default) and a remote "2" trigger an upload and store 2; a later "2" is skipped because
        // 2 < 2 is false.
        if (!StringUtils2.isEmpty((CharSequence) remoteConfig.getLogAutoUploadVersion()) && !StringUtils2.isEmpty((CharSequence) remoteConfig.getLogAutoUploadUrl())) {
            int intSafe = StringUtils2.toIntSafe(remoteConfig.getLogAutoUploadVersion());
            SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_rose_live_comment", Context.MODE_PRIVATE);
            if (sharedPreferences.getInt("logAutoUploadVersion" + DeviceIdentities.getInterceptedImei(), 0) < intSafe) {
                LogUploader.setUploading(false);
                LogUploader.uploadLogFiles(true);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("logAutoUploadVersion" + DeviceIdentities.getInterceptedImei(), intSafe);
                ConfigPrefs.commitEditor(edit);
            }
        }
        BeaconManager.getInstance().setEventWhitelist(remoteConfig.getBeaconEventList());
        updateConfig(remoteConfig);
        // The HTTPS downgrade setting is taken from the config only when OemConfig's forceFlag is
        // false.
        if (!OemConfig.getInstance().forceFlag) {
            NetworkSettings.skipHttpsDowngrade = NetworkConfigHolder.loadConfig(remoteConfig).needSkipHttpsDowngrade();
        }
        // The keep-alive choice is applied whatever forceFlag holds.
        WupTaskSender.getInstance().setUseNewOkHttpCache(NetworkConfigHolder.loadConfig(remoteConfig).wupUseKeepAlive());
    }

    public void reloadConfig() {
        initConfig();
    }

    public void requestSubChannelList() {
        // Same as requestSubChannels but without the disable_recommend param; the adcode is saved
        // before sending.
        SignedRequest subChannels = AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).getSubChannels();
        subChannels.isDataProcessOnUIThread = false;
        saveChannelListAdcode(subChannels);
        ThreadPoolHelper.startHttpTask(subChannels, this);
    }

    public void requestVideoSubChannels() {
        SignedRequest videoSubChannels = AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).getVideoSubChannels();
        videoSubChannels.isDataProcessOnUIThread = false;
        ThreadPoolHelper.startHttpTask(videoSubChannels, this);
    }

    public void requestSubChlCitys() {
        SignedRequest subChlCitys = AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).getSubChlCitys();
        subChlCitys.isDataProcessOnUIThread = false;
        ThreadPoolHelper.startHttpTask(subChlCitys, this);
    }

    public void requestRssSubMenu() {
        ThreadPoolHelper.startHttpTask(AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).getRssSubMenu(), this);
    }

    protected void initExtensions() {
        for (IRemoteConfigExtension iRemoteConfigExtension : AppManifest.getInstance().queryExtensions(IRemoteConfigExtension.class)) {
            iRemoteConfigExtension.initInstances();
        }
        BeaconManager.getInstance();
    }

    public void checkUploadKey() {
        RemoteConfigV2 remoteConfigV2 = this.remoteConfig;
        // Posts UploadEvent only when the config has a non-empty upload key that differs from the
        // one in ConfigPrefs.
        if (remoteConfigV2 != null && !TextUtils.isEmpty(remoteConfigV2.getUploadKey()) && !TextUtils.isEmpty(this.remoteConfig.getUploadKey()) && !TextUtils.equals(this.remoteConfig.getUploadKey(), ConfigPrefs.getLogUploadKey())) {
            EventBus.getInstance().post(new UploadEvent());
        }
    }

    // INewsRemoteConfigHelper: the service's names for the methods above.

    @Override
    public void getChannelList() {
        requestSubChannelList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends RemoteConfigV2> T getConfig() {
        // The cast is unchecked, so a T that does not match the stored object fails with
        // ClassCastException where the caller uses it.
        return (T) getRemoteConfig();
    }

    @Override
    public void onLoginSucess() {
        onLoginSuccess();
    }

    @Override
    public void resetAssetsConfig() {
        // resetAssetsConfig never reads its event message, so null is passed.
        resetAssetsConfig(null);
    }

    @Override
    public boolean shouldShowSofaTips(boolean isMediaChannel) {
        return hasSofaMediaTips(isMediaChannel);
    }
}
