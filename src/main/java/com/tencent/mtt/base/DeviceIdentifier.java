/*
 * Passes a config to bz.ʻ to load an SDK, then reads device identifiers through bz results.
 * requestTaid has to run first, because it calls loadSdk, which sets the static sdkLoaded flag
 * that getDeviceId checks for the TAID, OAID and OPENID types. One lock guards the load and the
 * request state (requested, errorCode), and each outcome is reported as a stat event.
 */
package com.tencent.mtt.base;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.operation.debug.DebugLog;
import com.tencent.supplier.DebugConfig;
import com.tencent.turingfd.sdk.base.by;
import com.tencent.turingfd.sdk.base.bz;

/**
 * 作用：获取手机的device id
 */
public class DeviceIdentifier {
    private static volatile DeviceIdentifier instance;

    private boolean requested;
    private int errorCode = -1;
    private Object lock = new Object();
    private static volatile boolean sdkLoaded = false;

    /**
     * Double-checked locking: the volatile field stops another thread from seeing a partly built
     * instance.
     */
    public static DeviceIdentifier getInstance() {
        if (instance == null) {
            synchronized (DeviceIdentifier.class) {
                if (instance == null) {
                    instance = new DeviceIdentifier();
                }
            }
        }
        return instance;
    }

    /**
     * Runs at the start of every requestTaid call. UnsatisfiedLinkError is an Error, not an
     * Exception, which is why it needs its own catch, and Throwable covers anything else. Every
     * failure leaves sdkLoaded false and reports TAID009. Success or failure, requested and
     * errorCode are then reset, so each call starts from the not-requested state.
     */
    void loadSdk(by config) {
        try {
            synchronized (lock) {
                bz.ʻ(config);
                sdkLoaded = true;
            }
        }
        catch (Exception e) {
            sdkLoaded = false;
            StatManager.getInstance().reportEvent("TAID009");
        }
        catch (java.lang.UnsatisfiedLinkError e2) {
            sdkLoaded = false;
            StatManager.getInstance().reportEvent("TAID009");
        }
        catch (Throwable t) {
            sdkLoaded = false;
            StatManager.getInstance().reportEvent("TAID009");
        }
        requested = false;
        errorCode = -1;
    }

    private DeviceIdentifier() {

    }

    // 首次获取taid，需要在子线程请求
    public boolean requestTaid(boolean taid_switch, by config) {
        loadSdk(config);
        if (!sdkLoaded)
            return false;

        if (!taid_switch) { // taid下发开关
            return false;
        }

        // When bz.ʼ already gives code 0, the method logs the value as cached and returns false
        // without a request, so false here means nothing to do rather than failure.
        bz.a_2 result = bz.ʼ(ContextHolder.getAppContext());
        if (result != null && result.ʻ() == 0) {
            if (DebugConfig.isEnabled()) {
                DebugLog.log("DEBUG_BOOT", "taid", "DID preload has cached", "", "devlead", 1); 
                DebugLog.log("DEBUG_BOOT", "taid", "getTaid token:" + result.ʻ_2(), "", "devlead", 1);
            }
            return false;
        }

        synchronized (lock) {
            // loadSdk cleared requested at the start of this call, so this returns true only if
            // another thread finished a request after that reset.
            if (requested)
                return true;

            try {
                result = bz.ʻ(ContextHolder.getAppContext());
                // A missing result maps to -1. For example, a null result gives errorCode -1,
                // which is reported as TAID007, and the method returns false.
                errorCode = result != null ? result.ʻ() : -1;
                if (errorCode != 0) {
                    if (DebugConfig.isEnabled()) {
                        DebugLog.log("DEBUG_BOOT", "taid", "getTaid request failed:" + errorCode, "", "devlead", -1);
                    }
                    StatManager.getInstance().reportEvent("TAID007");
                }
                else {
                    if (DebugConfig.isEnabled()) {
                        DebugLog.log("DEBUG_BOOT", "taid", "taid errorCode : " + errorCode, "", "devlead", 1);
                        DebugLog.log("DEBUG_BOOT", "taid", "getTaid token:" + result.ʻ_2(), "", "devlead", 1);
                    }
                }
            }
            catch (Throwable t) {
                // Returns before requested is set, so a throwing request is never recorded as
                // done.
                return false;
            }

            requested = true;
            return (0 == errorCode ? true : false);
        }
    }

    // 同步获取
    public String getDeviceId(final String identifierType) {
        bz.a_2 result;
        // The three SDK types share one gate: the SDK is loaded, bz.ʼ gives code 0, and bz.ʻ gives
        // code 0. For example, "OAID" passing all three reports TAID005 and returns result.ʽ().
        // Each failing step reports its own event and returns "", so the return value alone does
        // not show which step failed. A null identifierType throws NullPointerException from the
        // String switch.
        switch (identifierType) {
            case "TAID":
                if (!sdkLoaded)
                    return "";

                result = bz.ʼ(ContextHolder.getAppContext());
                if (result == null || result.ʻ() != 0) {
                    StatManager.getInstance().reportEvent("TAID013");
                    return "";
                }

                result = bz.ʻ(ContextHolder.getAppContext());
                if (result == null || result.ʻ() != 0) {
                    StatManager.getInstance().reportEvent("TAID004");
                    return "";
                }

                // DeviceId取TAID
                StatManager.getInstance().reportEvent("TAID006");
                return result.ʼ();
            case "OAID":
                if (!sdkLoaded)
                    return "";

                result = bz.ʼ(ContextHolder.getAppContext());
                if (result == null || result.ʻ() != 0) {
                    StatManager.getInstance().reportEvent("TAID014");
                    return "";
                }

                result = bz.ʻ(ContextHolder.getAppContext());
                if (result == null || result.ʻ() != 0) {
                    StatManager.getInstance().reportEvent("TAID002");
                    return "";
                }

                // DeviceId取OAID
                StatManager.getInstance().reportEvent("TAID005");
                return result.ʽ();
            case "OPENID":
                if (!sdkLoaded)
                    return "";

                result = bz.ʼ(ContextHolder.getAppContext());
                if (result == null || result.ʻ() != 0) {
                    StatManager.getInstance().reportEvent("TAID012");
                    return "";
                }

                result = bz.ʻ(ContextHolder.getAppContext());
                if (result == null || result.ʻ() != 0) {
                    StatManager.getInstance().reportEvent("TAID011");
                    return "";
                }

                // DeviceId取OPENID
                StatManager.getInstance().reportEvent("TAID010");
                return result.ʻ_2();
            case "ANDROID_ID":
                // ANDROID_ID and MAC skip the SDK and sdkLoaded entirely, so they work even if
                // requestTaid never ran.
                return DeviceUtils.getAndroidId(ContextHolder.getAppContext());
            case "MAC":
                return DeviceUtils.getMacAddressString();
            default:
                // Case labels are matched exactly, so any other spelling, including lowercase,
                // returns "".
                return "";
        }
    }
}
