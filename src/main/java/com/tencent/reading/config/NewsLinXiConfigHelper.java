/*
 * Keeps the active bucket experiment config and refreshes it from a server. refreshConfig saves a
 * pending base and calls requestBucketConfig, which sends identity and location fields. On success
 * the reply goes through parseBucketConfig and then setConfigInternal, which persists it and makes
 * it current under the instance lock. getConfig loads the saved config on first use.
 * resetAssetsConfig swaps in the store's remote config and records a forbid version.
 */
package com.tencent.reading.config;

import android.content.SharedPreferences;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventMessage;
import com.tencent.reading.bucketconfig.storage.LinXiConfigStore;
import com.tencent.reading.bucketconfig.storage.PersistentConfigStore;
import com.tencent.reading.config.holder.ConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config.holder.ConfigValueStore;
import com.tencent.reading.config2.LinXiConfig;
import com.tencent.reading.house.model.City;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.proto.KbBucketServer;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.renews.network.http.request.RequestInfo;
import com.tencent.renews.network.http.request.ResponseCallback;
import com.tencent.thinker.bizmodule.protobuffer.bucket.BucketInfoFetcher;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.AppIdConfig;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsLinXiConfigHelper {
    /**
     * Created on first call to getInstance, which is synchronized on the class, so only one
     * instance exists.
     */
    private static NewsLinXiConfigHelper sInstance;
    /**
     * Not used for locking. setConfigInternal, getConfig and resetAssetsConfig all lock on the
     * instance, so they exclude each other.
     */
    private Object mLock = new Object();

    /**
     * Current config. It is read and written under the instance lock by getConfig,
     * resetAssetsConfig and setConfigInternal.
     */
    private LinXiConfig mConfig;
    /**
     * Set by refreshConfig to the current or default config before a fetch. updateConfig replaces
     * it unless keepPending is true.
     */
    private LinXiConfig mPendingConfig;

    /**
     * Backs loading, saving, defaults and the remote fallback used by resetAssetsConfig.
     */
    private final LinXiConfigStore mBucketConfigSource = new PersistentConfigStore();

    public static synchronized NewsLinXiConfigHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NewsLinXiConfigHelper();
        }
        return sInstance;
    }

    private NewsLinXiConfigHelper() {
    }

    /**
     * Fills the given store with every registered holder's lazyparse result, keyed by holder name.
     * It returns that same store object.
     */
    private static ConfigValueStore buildConfigValueStore(ConfigValueStore configValueStore) {
        Map keys = ConfigHolderManager.getInstance().getHolders();
        for (String key : (Set<String>) keys.keySet()) {
            configValueStore.put(key, ((ConfigHolder) keys.get(key)).lazyparse());
        }
        return configValueStore;
    }

    /**
     * A null config leaves the current one in place.
     */
    private void setConfig(LinXiConfig linXiConfig) {
        if (linXiConfig == null) {
            return;
        }
        mConfig = linXiConfig;
    }

    /**
     * Called from resetAssetsConfig while the lock is already held, which is allowed because Java
     * monitors are reentrant. commit writes to disk before returning.
     */
    private synchronized void saveForbidVersion(String version) {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_keep_bucket_config", 4).edit();
        // Availability ends 43,200,000 ms (12 hours) after the call.
        edit.putLong("key_bucket_available_time", System.currentTimeMillis() + 43200000L);
        edit.putString("key_bucket_forbid_version", version);
        edit.commit();
    }

    /**
     * Builds the bucket request from device, account and location identity, then fetches it
     * asynchronously. The config changes only in onSuccess with a non-null reply. A null reply or
     * an error is only logged.
     */
    private void requestBucketConfig() {
        String adCode = "";
        String interceptedImei = DeviceIdentities.getInterceptedImei();
        String qQOpenId = AppManifest.getInstance().queryService(ILoginManager.class).getQQOpenId();
        String wxId = AppManifest.getInstance().queryService(ILoginManager.class).getWXId();
        City lastChannelCity = ReadingLoactionManager.getInstance().getLastChannelCity();
        if (lastChannelCity != null) {
            adCode = lastChannelCity.getAdCode();
        }
        // Stays empty when the user info is not available, so anonymous users are sent with no
        // token.
        String accessToken = UserInfoManager.getInstance().getUserInfo().isAvailable() ? UserInfoManager.getInstance().getUserInfo().getAccessToken() : "";
        String appId = AppIdConfig.APP_ID;
        HashMap hashMap = new HashMap();
        hashMap.put("omgid", OmgIdManager.getInstance().getOmgId());
        hashMap.put("deviceId", interceptedImei);
        hashMap.put("QqOpenid", qQOpenId);
        hashMap.put("WxOpenid", wxId);
        // For example, SDK 29 and version name "5.0" give "29_areading_5.0".
        hashMap.put("Appver", DeviceUtils2.getSdkVersion() + "_areading_" + DeviceIdentities.getVersionName());
        hashMap.put("Adcode", adCode);
        // The individual algorithm choice is sent only in debuggable or RDM builds.
        if (AppManifest.getInstance().queryService(DebugHelperService.class).isDebuggableOrRdm()) {
            hashMap.put("RdmAlgSelect", AppManifest.getInstance().queryService(DebugHelperService.class).getBucketIndividualConfig());
        }
        hashMap.put("QqAccessToken", accessToken);
        hashMap.put("QqAppid", appId);
        BucketInfoFetcher.INSTANCE.fetchBucketInfo(hashMap, new ResponseCallback<KbBucketServer.GetBucketInfoRsp>() {
            @Override
            public void onSuccess(RequestInfo requestInfo, KbBucketServer.GetBucketInfoRsp getBucketInfoRsp) {
                if (getBucketInfoRsp != null) {
                    LogUploader.logDebug("GetBucketInfoRsp", "success");
                    BootTracer.getInstance().isEnabled();
                    LinXiConfig config = NewsLinXiConfigHelper.this.parseBucketConfig(getBucketInfoRsp);
                    // Passing false lets updateConfig replace the pending config, provided
                    // refreshConfig set one.
                    NewsLinXiConfigHelper.this.setConfigInternal(config, false);
                    return;
                }
                LogUploader.logError("GetBucketInfoRsp", "no response");
            }

            @Override
            public void onError(RequestInfo requestInfo, Integer retCode, String msg) {
                LogUploader.logError("BucketConfig", "GetBucketInfoRsp onHttpRecvError, mst:" + msg + ",retCode = " + retCode);
            }
        });
    }

    /**
     * Sets the config field directly instead of going through setConfig, then marks forbid version
     * "1" with a fresh 12-hour window.
     */
    public synchronized void resetAssetsConfig(EventMessage eventMessage) {
        System.currentTimeMillis();
        mConfig = mBucketConfigSource.fetchRemoteConfig();
        LogUploader.logWarn("Remote", "remoteconfig进入安全模式");
        saveForbidVersion("1");
    }

    /**
     * Loads from the store only on the first call. After that it returns the cached config until
     * an update or reset replaces it.
     */
    public synchronized LinXiConfig getConfig() {
        if (mConfig == null) {
            mConfig = mBucketConfigSource.loadConfig();
        }
        return mConfig;
    }

    /**
     * When a debug remote config has been written, the reply is ignored and the config comes from
     * every holder's lazyparse. Otherwise each config set is rebuilt as JSON and merged through
     * parseAll. For channel "c", bucket "b" and item k=v the JSON is
     * {"channel":"c","bucket":"b","configSet":[{"k":"v"}]}, plus "expsList" entries such as
     * {"expid":1,"config":[{...}]}. It never returns null.
     */
    public LinXiConfig parseBucketConfig(KbBucketServer.GetBucketInfoRsp getBucketInfoRsp) {
        LinXiConfig linXiConfig = new LinXiConfig();
        System.currentTimeMillis();
        if (DebugHelperService.PROXY.get().hasWriteDebugRemoteConfig()) {
            linXiConfig.setConfigValueStore(buildConfigValueStore(linXiConfig.mConfigValueStore));
        } else {
            for (int i = 0; i < getBucketInfoRsp.getConfigSetList().size(); i++) {
                KbBucketServer.ConfigListItem configSet = getBucketInfoRsp.getConfigSet(i);
                JSONObject jSONObject = new JSONObject();
                try {
                    String channel = configSet.getChannel();
                    // Config sets for channels with no registered holder are skipped without any
                    // log.
                    if (ConfigHolderManager.getInstance().getHolder(channel) != null) {
                        jSONObject.put("channel", channel);
                        jSONObject.put("bucket", configSet.getBucket());
                        List<KbBucketServer.ConfigItem> configList = configSet.getConfigList();
                        if (configList != null) {
                            JSONArray jSONArray = new JSONArray();
                            for (int i2 = 0; i2 < configList.size(); i2++) {
                                KbBucketServer.ConfigItem configItem = configList.get(i2);
                                String key = configItem.getKey();
                                String value = configItem.getValue();
                                JSONObject jSONObject2 = new JSONObject();
                                jSONObject2.put(key, value);
                                jSONArray.put(jSONObject2);
                            }
                            jSONObject.put("configSet", jSONArray);
                        }
                        List<KbBucketServer.ExpsItem> expsList = configSet.getExpsList();
                        if (expsList != null) {
                            JSONArray jSONArray2 = new JSONArray();
                            for (int i3 = 0; i3 < expsList.size(); i3++) {
                                KbBucketServer.ExpsItem expsItem = expsList.get(i3);
                                int expid = expsItem.getExpid();
                                JSONObject jSONObject3 = new JSONObject();
                                jSONObject3.put("expid", expid);
                                Map<String, String> confMap = expsItem.getConfMap();
                                JSONArray jSONArray3 = new JSONArray();
                                // Entries follow the map's iteration order, so the order inside
                                // the "config" array is not fixed.
                                for (Map.Entry<String, String> entry : confMap.entrySet()) {
                                    String value2 = entry.getValue();
                                    String key2 = entry.getKey();
                                    JSONObject jSONObject4 = new JSONObject();
                                    jSONObject4.put(key2, value2);
                                    jSONArray3.put(jSONObject4);
                                }
                                jSONObject3.put("config", jSONArray3);
                                jSONArray2.put(jSONObject3);
                            }
                            jSONObject.put("expsList", jSONArray2);
                        }
                        linXiConfig.addConfigValueStore(ConfigHolderManager.getInstance().parseAll(jSONObject));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUploader.logError("NewsBucketConfigHelper", e.getMessage());
                }
            }
        }
        return linXiConfig;
    }

    /**
     * Not synchronized. The pending base is set before the request so that a reply arriving later
     * can replace it.
     */
    public void refreshConfig() {
        if (mConfig == null) {
            mPendingConfig = mBucketConfigSource.loadDefaultConfig();
        } else {
            mPendingConfig = mConfig;
        }
        requestBucketConfig();
    }

    /**
     * Taking the instance lock here keeps updateConfig from running at the same time as getConfig
     * or resetAssetsConfig.
     */
    protected void setConfigInternal(LinXiConfig linXiConfig, boolean keepPending) {
        synchronized (this) {
            updateConfig(linXiConfig, keepPending);
        }
    }

    /**
     * Runs the refresh on a pool thread so that the login callback does not block on network
     * setup.
     */
    public void scheduleLoginRefresh() {
        ThreadPoolHelper.execute(new NamedTask("NewsBucketConfigHelper_onLoginSucess") {
            @Override
            public void run() {
                NewsLinXiConfigHelper.this.refreshAfterLogin();
            }
        }, 3);
    }

    public void updateConfig(LinXiConfig linXiConfig, boolean keepPending) {
        // The pending config is replaced only after refreshConfig has set it and only when
        // keepPending is false.
        if (mPendingConfig != null && !keepPending) {
            mPendingConfig = linXiConfig;
        }
        // Saving comes before making the config current, so the saved copy is written before
        // getConfig can return the new one.
        mBucketConfigSource.save(linXiConfig);
        setConfig(linXiConfig);
    }

    public void refreshAfterLogin() {
        refreshConfig();
    }
}
