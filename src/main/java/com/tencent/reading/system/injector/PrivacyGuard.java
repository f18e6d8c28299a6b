/*
 * Decides whether privacy consent has been given, for the guarded readers that extend this class.
 * The main process reads the stored choice and publishes it to PandoraPrefs under isUserAllowed.
 * Other processes read that published value.
 */
package com.tencent.reading.system.injector;

import com.tencent.mtt.ContextHolder;
import com.tencent.thinker.bootloader.init.privacy.PrivacyPrefs;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.vas.adsdk.component.log.AdLog;

public class PrivacyGuard {
    public static boolean isPrivacyAllowed() {
        return checkPrivacyConsent();
    }

    public static boolean checkPrivacyConsent() {
        // Without an application context nothing can be read, so consent is treated as absent.
        if (ContextHolder.getAppContext() == null) {
            return false;
        }
        // Every call in the main process rewrites isUserAllowed, so other processes see a changed
        // choice only after the main process next checks.
        if (AppUtils2.isMainProcess()) {
            boolean privacyChoice = PrivacyPrefs.getPrivacyChoice(ContextHolder.getAppContext());
            AdLog.debug("AppManager", "主进程获取隐私协议的状态" + privacyChoice);
            // Shared with other processes: "0" means the user agreed
            PandoraPrefs.insertString(ContextHolder.getAppContext(), "isUserAllowed", privacyChoice ? "0" : "1");
            return privacyChoice;
        } else if (PandoraPrefs.hasValue(ContextHolder.getAppContext(), "isUserAllowed")) {
            if ("0".equals(PandoraPrefs.queryValue(ContextHolder.getAppContext(), "isUserAllowed"))) {
                AdLog.debug("AppManager", "其它进程中获取到用户同意了隐私协议");
                return true;
            }
            AdLog.debug("AppManager", "其它进程中获取到用户没有同意隐私协议");
            return false;
        }
        // A non-main process that finds no published value yet treats consent as given.
        return true;
    }
}
