/*
 * Starts the alliance SDK only when both conditions hold: the API level is above KITKAT (19) and
 * the remote flag equals 1. It passes the application context and the current online state, and
 * logs the init return code. Any Throwable is swallowed, so a failure never reaches the caller.
 */
package com.tencent.reading.push.alliance;

import android.content.Context;
import android.os.Build;

import com.tencent.alliance.alive.AllianceAliveManager;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.bridge.PushStateFacade;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.runtime.PushLogger;

/**
 * Alliance SDK Assist.
 */

public class AllianceAssist {

    public static void initAllianceAssist(){
        try {
            // run only above sdk 19
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                PushLogger.log("AllianceAlive", "SDK_INT disable AllianceAssist.");
                return;
            }

            // Only the value 1 enables the SDK; any other value logs and returns.
            if (1 != RemoteConfigManager.get().enableAllianceAssist) {
                PushLogger.log("AllianceAlive", "RemoteConfig disable AllianceAssist.");
                return;
            }

            Context context = PushAppFacade.getApplication();

            // 只对初始化方法返回值记录了log
            int ret = AllianceAliveManager.getInstance().init(context, PushStateFacade.isOnline());
            PushLogger.log("AllianceAlive", "AllianceAssist init ret = " + ret);
        } catch (Throwable throwable){ /* IGNORE */ }
    }

}
