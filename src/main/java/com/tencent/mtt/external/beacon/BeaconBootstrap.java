/*
 * Lazily creates one process-wide QimeiBuilder and initialises it once. The constructor picks the
 * real-time debug app key when AppConfig reports a debuggable build, and the normal app key
 * otherwise. init() then gives the builder the application context and the full version name as
 * build id, and sets the initialized flag so later calls do nothing.
 */
package com.tencent.mtt.external.beacon;

import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.config.stat.AppConfig;
import com.tencent.qimei.api.QimeiBuilder;
import com.tencent.qimei.api.QimeiFactory;

public class BeaconBootstrap {
    public boolean initialized;
    QimeiBuilder qimeiSdk;

    private BeaconBootstrap() {
        qimeiSdk = QimeiFactory.create(
                AppConfig.getInstance().isDebugable() ? AppConfig.getInstance()
                        .getRealTimeDebugV2AppKey() : AppConfig.getInstance().getAppKey());
    }

    public static BeaconBootstrap getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init() {
        if (!initialized) {
            qimeiSdk.init(ContextHolder.getAppContext());
            String version =
                    AppInfoHolder.getAppInfo(AppInfoHolder.AppInfoID.APP_INFO_VERSION_FULLNAME);
            qimeiSdk.setBuildId(version);
            initialized = true;
        }
    }

    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM creates INSTANCE when InstanceHolder is first touched, which is
         * the first getInstance() call.
         */
        public static BeaconBootstrap INSTANCE = new BeaconBootstrap();
    }
}
