/*
 * Looks up the app's extra report provider among the manifest extensions and caches it. The
 * provider supplies listeners and reporters to the stat code and receives log and ready callbacks.
 */
package com.tencent.mtt.base.stat.interfaces;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.external.beacon.UploadListener;

public class ReporterFactory {

    private static IExtraReportProvider provider;

    static IExtraReportProvider resolveProvider() {
        // Only a non-null result is kept in effect; a null lookup is repeated on the next call.
        if (provider != null) {
            return provider;
        } else {
            provider = AppManifest.getInstance().queryExtension(IExtraReportProvider.class, null);
            return provider;
        }
    }

    public static IExtraReportProvider getProvider() {
        return resolveProvider();
    }

    public static interface IExtraReportProvider {
        UploadListener getBeaconListener();
        LoginInfoReporter getLoginInfoReporter();
        UnitTimeReporter getUnitTimeReporter();
        WupStatManager getWupStatManager();
        int getBrowserMainState();
        void statLog(String key, String desc);
        void onStatManagerReady();

    }
}
