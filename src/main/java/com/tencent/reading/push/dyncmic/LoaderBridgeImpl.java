/*
 * Supplies the host-side answers that a plugin loader asks for through LoaderBridge.Host: a fixed
 * app version, signature hash and config endpoint, process and debug state, event reporting and
 * leveled logging. After loading, onLoadFinished looks up the lock-screen plugin service. When the
 * service is present, it wires the receiver, injects a LockScreenBridgeImpl and sets a
 * shared-preferences flag; otherwise it clears that flag. onUpgrade clears the same flag. Flag
 * clears and load outcomes are both logged through uploadLog at level 1.
 */
package com.tencent.reading.push.dyncmic;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.cornerstone.LoaderBridge;
import com.tencent.reading.cornerstone.registry.ILockScreenService;
import com.tencent.reading.cornerstone.registry.PluginService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.push.lockscreen.LockScreenBridgeImpl;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.List;
import java.util.Properties;

public class LoaderBridgeImpl implements LoaderBridge.Host {

    // Lockscreen设置相关
    private void setLockScreenLoadedFlag() {
        // Opened with MODE_MULTI_PROCESS so that other processes reading this file reload it
        // rather than keep a cached copy; apply() writes asynchronously.
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("com.mma.mobile.appsetting", Context.MODE_MULTI_PROCESS).edit();
        editor.putBoolean("lockScreenLoaded", true);
        editor.apply();
    }

    private void clearLockScreenLoadedFlag() {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("com.mma.mobile.appsetting", Context.MODE_MULTI_PROCESS).edit();
        editor.putBoolean("lockScreenLoaded", false);
        editor.apply();
        // The clear is also logged at debug level, so every upgrade or failed load leaves a log
        // line.
        uploadLog(1, "lockerlog", "Clear LockScreen setting flag cause Upgrade or Disable", null);
    }


    @Override
    public int getAppVersion() {
        return 7520;
    }

    @Override
    public String getConfigUrl(boolean useTestNet) {
        if (useTestNet) {
            return "https://test.reading.example/g/getAndroidPushCfg";
        } else {
            return "https://r.reading.example/g/getAndroidPushCfg";
        }
    }

    @Override
    public int getSignatureHashCode() {
        return 1976228744;
    }

    @Override
    public boolean isBackgroundProcess() {
        // Any process other than the main one counts as background.
        return !AppUtils2.isMainProcess();
    }

    @Override
    public boolean isDebug() {
        return DeviceUtils2.isDebuggable();
    }

    @Override
    public void onLoadFinished(List<String> list) {
        String log;
        // Null here means the lock-screen plugin isn't loaded, which selects the clearing branch.
        ILockScreenService lockerService = (ILockScreenService) PluginService.getService("com.tencent.reading.lockscreen");
        if (lockerService != null) {
            lockerService.setupLockScreenReceiver(AppGlobals.getApplication());
            lockerService.inject(new LockScreenBridgeImpl());
            lockerService.checkIfNeedUpdateLockerStatus(AppGlobals.getApplication());
            // Reached only if the three calls above return normally; if one of them throws, the
            // flag stays unchanged and nothing is logged here.
            setLockScreenLoadedFlag();
            log = "inject success";
        } else {
            log = "Not loaded lockscreen apk. clear setting flag";
            clearLockScreenLoadedFlag();
        }
        // Logs the outcome at level 1 (debug); on the failure branch this follows the clear-flag
        // log line.
        uploadLog(1, "lockerlog", log, null);
    }

    @Override
    public void onUpgrade() {
        clearLockScreenLoadedFlag();
    }

    @Override
    public void report(String s, Properties properties) {
        // A null Properties means a plain event without attributes.
        if (properties == null) {
            BossReporter.trackEvent(AppGlobals.getApplication(), s);
        } else {
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), s, properties);
        }
    }

    @Override
    public void uploadLog(int level, String tag, String message, Throwable throwable) {
        // Level 1 maps to debug, 3 to warn and 4 to error; level 2 and any other value are dropped
        // silently. Exceptions from LogUploader are printed and never passed back to the caller.
        switch (level) {
            case 1:
                try {
                    LogUploader.logDebug(tag, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    LogUploader.logWarn(tag, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    // The throwable is forwarded only at level 4, and only when it is non-null.
                    if (throwable == null) {
                        LogUploader.logError(tag, message);
                    } else {
                        LogUploader.logError(tag, message, throwable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            default:
                break;
        }
    }

    @Override
    public boolean useTestNetwork() {
        try {
            // True when the API host contains "test"; an exception here, such as one from a null
            // host, falls through to false.
            if (ApiConfig.apiHost.contains("test")) {
                return true;
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }
}
