/*
 * Tracks whether the SIM used for mobile data is flagged in isKingCard, posting a KingCardEvent
 * whenever that flag changes. checkKingCard clears the flag when the device is off mobile network
 * or on a patch build. Otherwise it resolves an IMSI and sets the flag when NetTipHelper reports
 * that ID as recently read. The IMSI comes from the default data subscription, then the SDK step,
 * then DeviceIdentities.getImsi.
 */
package com.tencent.reading.system;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.nowlive.INowLiveService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 王卡识别SDK接口封装
 */
public class KingCardManager {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that construction happen once across threads.
     */
    private static final class Holder {

        public static final KingCardManager instance = new KingCardManager();
    }

    public static KingCardManager getInstance() {
        return Holder.instance;
    }

    /**
     * Static and volatile so every thread sees the latest value; updateKingCardState and
     * resetKingCard change it and post the event.
     */
    public static volatile boolean isKingCard = false;
    private boolean initialized = false;

    /**
     * cachedImsi is the resolved ID reused by later checks; currentImsi is the ID from the latest
     * check, which updateKingCardState saves.
     */
    private String cachedImsi;
    private String currentImsi;

    private KingCardManager() {
        try {
            if (!initialized) {
                LogUploader.logError("KingCardSdk", "init failed");
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Only sets the flag or clears it on the two early exits; an IMSI that NetTipHelper does not
     * report leaves the previous state unchanged.
     */
    public void checkKingCard() {
        if (!NetStatusReceiver.isMobileNetwork()) {
            resetKingCard();
            return;
        }

        if (DeviceIdentities.isPatchVersion()) {
            resetKingCard();
            return;
        }

        currentImsi = getImsi();
        if (!TextUtils.isEmpty(currentImsi)) {
            if (NetTipHelper.isIdRecentlyRead(currentImsi)) {
                updateKingCardState(true);
                LogUploader.logError("KingCardSdk", "当前IMSI已经被识别为王卡,imsi = " + currentImsi);
                isKingCard = true;
            }
        }
    }

    /**
     * 设置是否为王卡，并发通知
     */
    private void updateKingCardState(boolean kingCard) {
        // Posts the event only on an actual change; when the value is unchanged it asks the live
        // service to refresh instead.
        if (kingCard != isKingCard) {
            isKingCard = kingCard;
            EventBus.getInstance().post(KingCardEvent.create());
        } else {
            AppManifest.getInstance().queryService(INowLiveService.class).updateKindCard();
        }

        if (isKingCard) {
            // The ID is saved only while the flag is true, so a cleared state records nothing.
            NetTipHelper.saveId(currentImsi);
        }

        if (NetStatusReceiver.isMobileNetwork()) {
            NetTipHelper.saveDawangkaState();
        }

        LogUploader.logDebug("KingCardSdk", "isKingCard:" + isKingCard);
    }

    /**
     * 重置王卡
     */
    private void resetKingCard() {
        // Posts only when the flag was set, so repeated resets send at most one event.
        if (isKingCard) {
            isKingCard = false;
            EventBus.getInstance().post(KingCardEvent.create());
        }
    }

    /**
     * 获取当前sim卡或者默认imsi
     */
    private String getImsi() {
        // Empty results are not cached, so a failed lookup is retried on the next check.
        if (!TextUtils.isEmpty(cachedImsi)) {
            return cachedImsi;
        }

        // 系统API
        cachedImsi = getImsiByApi();
        LogUploader.logDebug("KingCardSdk", "get imsi by api: " + cachedImsi);
        if (!TextUtils.isEmpty(cachedImsi)) {
            return cachedImsi;
        }

        // 王卡SDK
        cachedImsi = getImsiBySdk();
        LogUploader.logDebug("KingCardSdk", "get imsi by sdk: " + cachedImsi);
        if (!TextUtils.isEmpty(cachedImsi)) {
            return cachedImsi;
        }

        // 默认IMSI
        return getImsiDefault();
    }

    /**
     * 通过系统API获取IMSI
     */
    private String getImsiByApi() {
        try {
            // API 24 and up read the default data subscription ID directly; API 22 and 23 reach
            // getDefaultDataSubId through reflection; below 22 this step returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0
                try {
                    int subId = SubscriptionManager.getDefaultDataSubscriptionId();
                    LogUploader.logDebug("KingCardSdk", "slot id: " + subId);
                    return getImsiBySlotId(subId);
                } catch (SecurityException e) {
                    LogUploader.logError("KingCardSdk", "Permission Denied when getCurrentDataImsiAPi22");
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) { // Android 5.1
                try {
                    Method method =
                            Class.forName("android.telephony.SubscriptionManager").getMethod("getDefaultDataSubId");
                    if (method != null) {
                        method.setAccessible(true);
                        Object objSubId = method.invoke(null);
                        if (objSubId instanceof Integer) {
                            Integer subId = (Integer) objSubId;
                            LogUploader.logDebug("KingCardSdk", "slot id: " + subId);
                            return getImsiBySlotId(subId);
                        }
                    }
                } catch (Exception e) {
                    LogUploader.logError("KingCardSdk", "reflect error: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUploader.logDebug("KingCardSdk", "get imsi via system api error: " + e.getMessage());
        }
        return null;
    }

    /**
     * 王卡SDK获取IMSI
     */
    private String getImsiBySdk() {
        if (!initialized) {
            LogUploader.logError("KingCardSdk", " sdk is not init, return empty imsi");
        }
        return "";
    }

    /**
     * 取默认的imsi
     */
    private String getImsiDefault() {
        LogUploader.logDebug("KingCardSdk", "#getCurrentDataImsiDefault");
        // Not stored in cachedImsi, so DeviceIdentities' own cache decides whether this is read
        // again.
        String imsiDefault = DeviceIdentities.getImsi();
        LogUploader.logDebug("KingCardSdk", "imsi: " + imsiDefault);
        return imsiDefault;
    }

    /**
     * 根据id获取imsi
     */
    private String getImsiBySlotId(int slotId) {
        // Builds a TelephonyManager through its Context constructor and calls getSubscriberId(int)
        // on it by reflection. Any exception, including a wrapped permission failure, returns "",
        // while a null from the call itself is returned as null.
        Context context = AppGlobals.getApplication();
        String imsi = null;
        try {
            Class telephonyManagerClass = Class.forName("android.telephony.TelephonyManager");
            if (telephonyManagerClass == null) {
                return imsi;
            }
            Constructor constructor =
                    telephonyManagerClass.getConstructor(Context.class);
            if (constructor == null) {
                return imsi;
            }
            TelephonyManager telephonyManagerByRefrect =
                    (TelephonyManager) constructor.newInstance(context);

            Method getSubscriberIdMethod =
                    telephonyManagerClass.getMethod("getSubscriberId", int.class);
            if (getSubscriberIdMethod == null) {
                return imsi;
            }
            imsi = (String) getSubscriberIdMethod.invoke(telephonyManagerByRefrect, slotId);
        } catch (Exception e) {
            LogUploader.logError("KingCardSdk", "#getImsiBySlotId error: " + e.getMessage());
            return "";
        }

        return imsi;
    }
}
