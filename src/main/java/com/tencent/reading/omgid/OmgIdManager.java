/*
 * Keeps the omgId and omgBizId in memory and in the "sp_pushMsg" preferences, starts the OmgidSdk
 * once per process, and spreads new ids to listeners, the beacon user id and an app broadcast.
 * Saved ids are loaded in the constructor, so getters return the last known values before any SDK
 * result arrives. startSdk drives the flow: initSdkClient fetches the GUID and builds the SDK on
 * the first call only, then initOmgId reports back through a callback into onIdsReceived.
 * onIdsReceived caches, persists, reports empty ids and notifies under stateLock, while listeners
 * are guarded separately by listenersLock.
 */
package com.tencent.reading.omgid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.common.manifest.AppManifest;
import com.tencent.oma.push.guid.GuidSdkException;
import com.tencent.oma.push.guid.GuidService;
import com.tencent.omgid.OmgidCallback;
import com.tencent.omgid.OmgidConfig;
import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.exception.ExceptionHandler;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.reading.boss.IBossProxy;
import com.tencent.reading.config.Constants;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 负责： 1. 保存、更新、提供omgid、omgbizId 2. 打点上报
 *
 * 代码中不应该直接持有omgId、omgbizId
 */
public class OmgIdManager {

    /**
     * stateLock serialises onIdsReceived and cacheIds, and initStarted makes SDK setup run at most
     * once even when startSdk is called from several threads.
     */
    private final Object stateLock = new Object();
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    private final Object listenersLock = new Object();
    private final Object bizIdLock = new Object();

    /**
     * Volatile so that getters on any thread see ids written by the SDK callback without taking
     * stateLock.
     */
    private volatile String omgId;
    private volatile String omgBizId;
    private volatile String guid;
    private OmgidSdk omgidSdk;

    /**
     * Listeners are only added, never removed within this class, so each one is called again on
     * every later onIdsReceived.
     */
    private ArrayList<OmgIdListener> listeners;

    private static class SingletonHolder {
        public static final OmgIdManager INSTANCE = new OmgIdManager();
    }

    public static OmgIdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Runs once, on first getInstance, and reads both ids from preferences so callers get the
     * persisted values or an empty string straight away.
     */
    private OmgIdManager() {
        BootTracer.getInstance().isEnabled();
        this.omgId = loadSavedOmgId();
        this.omgBizId = loadSavedOmgBizId();

        BootTracer.getInstance().isEnabled();

        this.listeners = new ArrayList<>();
    }

    /**
     * Uses the application context from AppGlobals rather than the argument; GuidSdkException is
     * left to the caller.
     */
    private String fetchGuid(Context context) throws GuidSdkException {
        return GuidService.getGuid(AppGlobals.getApplication());
    }

    public interface OmgIdListener {
        void onOmgIdReady(String omgId);
    }

    /**
     * Runs the callbacks while holding listenersLock, so a listener that blocks also blocks
     * addListener and later notifications.
     */
    private void notifyListeners(String newOmgId) {
        synchronized (listenersLock) {
            for (OmgIdListener listener : listeners) {
                listener.onOmgIdReady(newOmgId);
            }
        }
    }

    private boolean initSdkClient() {
        // Only the first caller wins the compare-and-set and gets true; every later call returns
        // false, which tells startSdk the SDK already exists.
        if (!initStarted.compareAndSet(false, true)) {
            return false;
        }
        // Any failure to get the GUID leaves it as an empty string, so SDK setup goes on without
        // one.
        String g;
        try {
            g = fetchGuid(AppGlobals.getApplication());
        } catch (GuidSdkException e) {
            LogUploader.logError("omg-id-sdk", "cannot get GUID...", e);
            g = "";
        } catch (Exception e) {
            ExceptionLogger.ignoreException(e);
            g = "";
        }
        this.guid = g;

        // Parameter errors raised inside the SDK are turned into a "boss_omgid_error" event
        // carrying the error code and message.
        OmgidConfig.setExceptionHandler(new ExceptionHandler() {
            @Override
            public void onError(final IllegalParamException e) {
                // report log
                final Properties properties = new Properties();
                properties.setProperty("err_code", String.valueOf(e.getErrorCode()));
                properties.setProperty("err_msg", e.getMessage());
                AppManifest.getInstance().queryService(IBossProxy.class).trackCustomBeginKVEvent(
                        AppGlobals.getApplication(),
                        "boss_omgid_error", properties);
            }
        });
        OmgidConfig.setDebug(DeviceUtils2.isDebuggable());
        OmgidConfig.setExtra(com.tencent.reading.utils.DeviceUtils2.getChannel());

        // getGuid() reads the guid field set just above, so the GUID is passed twice here along
        // with the QQ id, WeChat id and QQ open id from the login service.
        omgidSdk = OmgidSdk.init(AppGlobals.getApplication(),
                "YOUR_OMGID_APP_ID",
                getGuid(),
                g,
                getQqId(),
                getWxId(),
                getQqOpenId());
        return true;
    }

    private void addListener(OmgIdListener omgIdListener) {
        if (omgIdListener == null) {
            return;
        }
        if (!listeners.contains(omgIdListener)) {
            synchronized (listenersLock) {
                listeners.add(omgIdListener);
            }
        }
    }

    /**
     * Only called when at least one id is empty, so type 0 means both are empty, 1 only omgId and
     * 2 only omgBizId.
     */
    private void reportNullIdError(String omgId, String omgBizId) {
        int type = 0;
        if (TextUtils.isEmpty(omgId) && TextUtils.isEmpty(omgBizId)) {
            type = 0;
        } else if (TextUtils.isEmpty(omgId)) {
            type = 1;
        } else if (TextUtils.isEmpty(omgBizId)) {
            type = 2;
        }
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        prop.put("type", type);
        AppManifest.getInstance().queryService(IBossProxy.class).trackCustomEvent(AppGlobals.getApplication(), "boss_omgid_null_error", prop);
    }

    private String getQqId() {
        return AppManifest.getInstance().queryService(ILoginManager.class).getQQId();
    }

    /**
     * Writes only ids that are non-empty, so an empty value never overwrites a stored one; for
     * example stored ("a","b") and new ("a","") writes just "a" again.
     */
    private void saveIdsToPrefs(String omgId, String omgBizId) {
        SharedPreferences sharedPref = AppGlobals.getApplication().
                getSharedPreferences("sp_pushMsg", Context.MODE_MULTI_PROCESS);
        // A missing key reads as "", so with nothing stored and both new ids empty this counts as
        // unchanged and returns early.
        boolean isOldSameWithNewOmgId = sharedPref.getString("omgid", "").equals(omgId);
        boolean isOldSameWithNewOmgBizId = sharedPref.getString("omgbizid", "").equals(omgBizId);
        if (isOldSameWithNewOmgId && isOldSameWithNewOmgBizId) {
            // 相同就不存，return
            return;
        }
        if (TextUtils.isEmpty(omgId) && TextUtils.isEmpty(omgBizId)) {
            return;
        }
        final SharedPreferences.Editor prefsEdit = sharedPref.edit();

        if (!TextUtils.isEmpty(omgId)) {
            prefsEdit.putString("omgid", StringUtils2.nullToZero(omgId));
        }
        if (!TextUtils.isEmpty(omgBizId)) {
            prefsEdit.putString("omgbizid", StringUtils2.nullToZero(omgBizId));
        }
        // The editor is filled on the calling thread, but commit runs on the thread pool so disk
        // I/O stays off the caller.
        ThreadPoolHelper.execute(new NamedTask("SpPushService#setOmgIdAndOmgBizId") {
            @Override
            public void run() {
                prefsEdit.commit();
            }
        }, 1);
    }

    private String getQqOpenId() {
        return AppManifest.getInstance().queryService(ILoginManager.class).getQQOpenId();
    }

    private String getWxId() {
        return AppManifest.getInstance().queryService(ILoginManager.class).getWXId();
    }

    private String loadSavedOmgId() {
        return AppGlobals.getApplication().
                getSharedPreferences("sp_pushMsg", Context.MODE_MULTI_PROCESS)
                .getString("omgid", "");
    }

    private String loadSavedOmgBizId() {
        return AppGlobals.getApplication().
                getSharedPreferences("sp_pushMsg", Context.MODE_MULTI_PROCESS)
                .getString("omgbizid", "");
    }

    public String getOmgId() {
        return StringUtils2.nullToEmpty(omgId);
    }

    /**
     * Does nothing in the push process; elsewhere it sets up or refreshes the SDK and asks it for
     * ids asynchronously.
     */
    public void startSdk() {
        if (AppUtils2.isPushProcess()) {
            return;
        }
        BootTracer.getInstance().isEnabled();
        if (AppUtils2.isPushProcess()) {
            return;
        }

        boolean needUpdate = initSdkClient();

        try {
            // On repeat calls the SDK was already built with older ids, so the current QQ id,
            // WeChat id and GUID are pushed in through the static setters.
            if (!needUpdate) {
                OmgidSdk.setChannelId(getQqId());
                OmgidSdk.setSecondaryId(getWxId());
                OmgidSdk.setTertiaryId(getGuid());
            }
            // Any exception thrown while starting the request is logged and ignored, so startSdk
            // never throws.
            omgidSdk.initOmgId(new OmgidCallback() {
                @Override
                public void onResult(int errCode, String omgId, String omgBizId) {
                    LogUploader.logDebug("omg-id-sdk", String.format(Locale.CHINA, "OmgIdInitResult: [errorCode = %d, omgId = %s, omgBizId = %s]", errCode, omgId, omgBizId));
                    // Only error code 0 stores the ids; any other code just logs the result.
                    if (errCode == 0) {
                        onIdsReceived(omgId, omgBizId);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionLogger.ignoreException(e);
        }

        BootTracer.getInstance().isEnabled();
    }

    /**
     * If an omgId is already known the listener is called at once and is not kept.
     */
    public void registerListener(OmgIdListener omgIdListener) {
        if (omgIdListener == null) {
            return;
        }

        if (!TextUtils.isEmpty(omgId)) {
            omgIdListener.onOmgIdReady(omgId);
        } else {
            addListener(omgIdListener);
            // Checks again after adding, because ids may have arrived between the first check and
            // the add; in that case every listener is notified again, not only this one.
            if (!TextUtils.isEmpty(omgId)) {
                notifyListeners(omgId);
            }
        }
    }

    /**
     * Public so that code outside the SDK callback can also supply ids; all steps run under
     * stateLock, so two results cannot interleave.
     */
    public void onIdsReceived(String omgId, String omgBizId) {
        synchronized (stateLock) {
            cacheIds(omgId, omgBizId);
            saveIdsToPrefs(omgId, omgBizId);
            // The raw arguments are checked here, not the cached values, so an empty id is
            // reported even when an older one is still cached.
            if (TextUtils.isEmpty(omgId) || TextUtils.isEmpty(omgBizId)) {
                reportNullIdError(omgId, omgBizId);
            }
            // The beacon user id is set only from a non-empty omgId.
            if (!StringUtils2.isEmpty(omgId)) {
                UserAction.setUserID(omgId);
            }
            // The broadcast is sent 5000 ms later on the main thread and reads the ids at that
            // time, so a newer result arriving within the delay is what gets sent.
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    broadcastIds();
                }
            }, 5000);
            // Listeners get the argument as passed, which can be empty even when a cached omgId
            // exists.
            notifyListeners(omgId);
        }
    }

    public String getOmgBizId() {
        return StringUtils2.nullToEmpty(omgBizId);
    }

    /**
     * 广播更新 omgId 和 omgBizId。
     */
    public void broadcastIds() {
        // Receivers read both ids from the "omgid" and "omgbizid" extras; empty values are sent as
        // "" because the getters never return null.
        Intent intent = new Intent("com.tencent.reading.action.omgid");
        intent.putExtra("omgid", getOmgId());
        intent.putExtra("omgbizid", getOmgBizId());
        try {
            // Only receivers holding Constants.permissionAction get this; a failure to send is
            // printed and ignored.
            AppGlobals.getApplication().sendBroadcast(intent, Constants.permissionAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty values leave the old id in place, so a partial result keeps the previous other id.
     */
    void cacheIds(String omgId, String omgBizId) {
        synchronized (stateLock) {
            if (!TextUtils.isEmpty(omgId)) {
                this.omgId = omgId;
            }
            if (!TextUtils.isEmpty(omgBizId)) {
                this.omgBizId = omgBizId;
            }
        }
    }

    /**
     * Returns "" until initSdkClient has run, and also when the GUID could not be fetched.
     */
    public String getGuid() {
        return StringUtils2.nullToEmpty(this.guid);
    }
}
