/*
 * Resolves a simple activity name to its class for KBIntentAgent. The web browser and splash names
 * map to fixed classes, the two login names ask the login manager service for its classes, and
 * unknown names return null.
 */
package com.tencent.reading.intentagent;

import android.app.Activity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.oem.WebBrowserActivityInInit;
import com.tencent.reading.system.KBIntentAgent;

public class MainIntentAgentExt implements KBIntentAgent.IKBIntentAgentExt {
    @Override
    public Class<? extends Activity> activityClass(String simpleClzName) {
        switch (simpleClzName) {
            case "WebBrowserActivityInInit":
                return WebBrowserActivityInInit.class.asSubclass(Activity.class);
            case "SplashActivity":
                return SplashActivity.class.asSubclass(Activity.class);
            // Both login classes are looked up through AppManifest on every call, and asSubclass
            // checks that each one is an Activity.
            case "LoginActivity":
                return AppManifest.getInstance().queryService(ILoginManager.class).getLoginActivityClass()
                        .asSubclass(Activity.class);
            case "LoginFloatDialogActivity":
                return AppManifest.getInstance().queryService(ILoginManager.class).getLoginFloatDialogActivityClass()
                        .asSubclass(Activity.class);
            default:
                break;
        }
        return null;
    }
}
