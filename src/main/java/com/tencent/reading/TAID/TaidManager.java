/*
 * Wraps a device-identifier SDK behind a lazily created, process-wide singleton. Creating the
 * instance runs init, which configures the SDK through initSdk, but only in the main process and
 * only while the stored disable flag is off. Otherwise initialized stays null or false: the
 * synchronous getters then return empty strings, preLoad returns -1, and the async call only logs.
 * Each getter calls fetchTaidInfo anew and picks one field, reporting failures to an event tracker
 * under numbered error types. getTaidInfoAsync delivers the chosen field through TaidCallback, and
 * preLoad, run as a boot task via load, makes at most one extra SDK request per instance.
 */
package com.tencent.reading.TAID;

import android.text.TextUtils;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.external.beacon.DeviceInfo;
import com.tencent.mtt.params.ChannelInfo;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.startup.boot.callback.BootLoadable;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bootloader.init.InitHelper;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.turingfd.sdk.base.ak;
import com.tencent.turingfd.sdk.base.al;
import com.tencent.turingfd.sdk.base.am;
import com.tencent.turingfd.sdk.base.ao;
import com.tencent.turingfd.sdk.base.ap;
import com.tencent.turingfd.sdk.base.bi;
import com.tencent.turingfd.sdk.base.bj;

import java.util.concurrent.atomic.AtomicBoolean;

public class TaidManager implements BootLoadable {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile TaidManager instance = null;
    /**
     * Set before the retry in preLoad, so the retry happens at most once, even if it throws.
     */
    private boolean preLoaded;
    /**
     * Null when init was skipped, false when initSdk threw, and true only after initSdk returned;
     * every SDK access checks it first.
     */
    private AtomicBoolean initialized;


    public Object lock = new Object();

    private TaidManager() {
        init();
    }

    /**
     * The second null check inside the lock stops two racing threads from each constructing an
     * instance and running init twice.
     */
    public static TaidManager getInstance() {
        if (instance == null) {
            synchronized (TaidManager.class) {
                if (instance == null) {
                    instance = new TaidManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reports error type 101 for a null result, 100 for a non-zero code other than -10009, 104 for
     * -10009 itself, and 103 for a thrown exception; every failure returns null.
     */
    private ak fetchTaidInfo() {
        if (initialized != null && initialized.get()) {
            try {
                ak taidInfo = bi.ʼ(AppGlobals.getApplication());
                if (taidInfo == null) {
                    LogUploader.logInfo("TAIDManager", "turingDID == null");
                    reportError(101, 0, "");
                    return null;
                }

                // The int returned here is treated as a status, with 0 meaning the info is usable.
                int errorCode = taidInfo.ʻ();
                if (errorCode == 0) {
                    return taidInfo;
                } else if (errorCode != -10009) {
                    LogUploader.logInfo("TAIDManager", "taid errorCode : " + errorCode);
                    reportError(100, errorCode, "");
                } else {
                    reportError(104, -10009, "");
                }
            } catch (Throwable t) {
                t.printStackTrace();
                reportError(103, 0, t.getMessage());
                LogUploader.logError("TAIDManager", t.getMessage(), t);
            }
        }
        return null;
    }

    /**
     * Only 1 disables; any other value enables. The flag is read only by init, which runs once in
     * the singleton's constructor, so a change does not affect an instance already created.
     */
    public static void setTaidDisabled(int disable) {
        InitHelper.putBoolean(AppGlobals.getApplication(), "sp_key_taid_disable", disable == 1);
    }

    /**
     * errmsg is added only when the message is non-null and non-empty, so exceptions without a
     * message report only the type and code.
     */
    private void reportError(int errType, int sdkErrCode, String subErrMsg) {
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        prop.put("errtype", errType);
        prop.put("sdkerrcode", sdkErrCode);
        if (!TextUtils.isEmpty(subErrMsg)) {
            prop.put("errmsg", subErrMsg);
        }
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_taid_error", prop);
    }

    public static boolean isTaidDisabled() {
        return InitHelper.getBoolean(AppGlobals.getApplication(), "sp_key_taid_disable", false);
    }

    private void init() {
        // In other processes initialized remains null, which the null checks elsewhere treat as
        // not ready.
        if (!AppUtils2.isMainProcess()) {
            return;
        }

        if (isTaidDisabled()) {
            LogUploader.logError("TAIDManager", " remote disable taid fetch");
            return;
        }
        final long tsInit = System.currentTimeMillis();
        try {
            // The flag is created false before initSdk runs, so a throwing setup leaves it false
            // rather than null.
            initialized = new AtomicBoolean(false);
            initSdk();
            initialized.set(true);
        } catch (Throwable t) {
            t.printStackTrace();
            reportError(103, 0, t.getMessage());
            LogUploader.logError("TAIDManager", "taid init fail :" + t.getMessage(), t);
        }
    }

    @Override
    public void load() {
        preLoad();
    }

    /**
     * Returns 0 when the SDK already holds usable info, or when the one-time retry completes
     * without throwing. Returns -1 when not initialized, when the retry already happened, or when
     * the retry throws. The retry's status value is not examined, so 0 there only means the call
     * did not throw.
     */
    public int preLoad() {
        if (initialized != null && initialized.get()) {
            ak taidInfo = bi.ʼ(AppGlobals.getApplication());

            if (taidInfo == null) {
                reportError(101, 0, "");
            } else {
                int errorCode = taidInfo.ʻ();
                if (errorCode == 0) {
                    return 0;
                } else if (errorCode != -10009) {
                    LogUploader.logInfo("TAIDManager", "taid errorCode : " + errorCode);
                    reportError(100, errorCode, "");
                } else {
                    reportError(104, -10009, "");
                }
            }
            if (preLoaded) {
                return -1;
            }
            try {
                preLoaded = true;
                taidInfo = bi.ʻ(AppGlobals.getApplication());
                if (taidInfo != null) {
                    taidInfo.ʻ();
                }
                return 0;
            } catch (Throwable t) {
                reportError(103, 0, t.getMessage());
                t.printStackTrace();
                return -1;
            }
        }
        LogUploader.logError("TAIDManager", "preLoad init fail, return null");
        return -1;
    }

    public String getTaid() {
        String taid = "";
        ak taidInfo = fetchTaidInfo();
        if (taidInfo != null) {
            taid = taidInfo.ʻ_2();
        }
        return taid;
    }

    // 0: OAID，1: TAID，2: sensor ticket
    public String getTaidByType(int taidTypeId, ak taidInfo) {
        // A null info, or an id outside 0 to 2, yields the empty string.
        if (taidInfo == null) {
            return "";
        }
        if (taidTypeId == 0) {
            return taidInfo.ʼ();
        } else if (1 == taidTypeId) {
            return taidInfo.ʻ_2();
        } else if (2 == taidTypeId) {
            return taidInfo.ʽ();
        }
        return "";
    }

    /**
     * Configures the SDK in one builder chain. The anonymous am reads each device identifier at
     * the moment the SDK asks for it, and the ap implementation always answers true. init marks
     * the manager initialized only if the whole chain returns without throwing.
     */
    public void initSdk() {

        bj.ʻ(AppGlobals.getApplication(), new ap() {
            @Override
            public boolean ʻ() {
                return true;
            }
        })
                .ʻ(GuidManager.getInstance().getGuidString())
                .ʿ("YOUR_APP_ID")// 产品统一id
                .ʼ(ChannelInfo.getCurrentChannelID())// 渠道id
                .ʽ(ParamsFacade.getQuaString())// qua
                .ʾ(ParamsFacade.getUaString())// ua
                .ʽ(105828) // 产品id
                .ʻ(10000)
                .ʼ(2)// 应用类型
                .ʻ(new am() {
                    @Override
                    public String ʼ() {
                        return DeviceInfo.getInstance().imsi;
                    }

                    @Override
                    public String ʽ() {
                        return DeviceUtils.getAndroidId(ContextHolder.getAppContext());
                    }

                    @Override
                    public String ʾ() {
                        return DeviceInfo.getInstance().deviceId;
                    }

                    @Override
                    public String ʻ() {
                        return DeviceInfo.getInstance().imei;
                    }
                })
                .ʻ(new ao() {})
                .ʻ()
                .ʻ();
    }

    /**
     * reportState(0) is sent on every call, before the initialized check. When not initialized,
     * the callback is never invoked; otherwise it runs whenever the SDK calls the listener and
     * receives "" if the info is null. A null callback is allowed.
     */
    public void getTaidInfoAsync(int taidTypeId, TaidCallback callback) {
        reportState(0);
        if (initialized != null && initialized.get()) {
            try {
                bi.ʻ(AppGlobals.getApplication(), new al() {
                    @Override
                    public void ʻ(ak taidInfo) {
                        if (callback != null) {
                            callback.onTaidReceived(getTaidByType(taidTypeId, taidInfo));
                        }
                    }
                });
            } catch (Throwable t) {
                t.printStackTrace();
                reportError(103, 0, t.getMessage());
                LogUploader.logError("TAIDManager", t.getMessage(), t);
            }
        } else {
            LogUploader.logError("TAIDManager", "taid init fail, getTaidInfoByIdAsync return null");
        }

    }

    public String getOaid() {
        String oaid = "";
        ak taidInfo = fetchTaidInfo();
        if (taidInfo != null) {
            oaid = taidInfo.ʼ();
        }
        return oaid;
    }

    /**
     * The shown callers use state 0 when an async fetch starts, and states 1 and 2 from the audit
     * reporter.
     */
    public void reportState(int state) {
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        prop.put("state", state);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_taid_report", prop);
    }

    /**
     * Tests the sensor ticket, not the TAID field, and triggers a fresh SDK fetch on each call.
     */
    public boolean hasTaid() {
        return !TextUtils.isEmpty(getSensorTicket());
    }

    public String getSensorTicket() {
        String sensorTicket = "";
        ak taidInfo = fetchTaidInfo();
        if (taidInfo != null) {
            sensorTicket = taidInfo.ʽ();
        }
        return sensorTicket;
    }

    public interface TaidCallback {
        void onTaidReceived(String taid);
    }
}
