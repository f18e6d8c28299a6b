/*
 * Forwards app lifecycle changes to the log SDK service found through AppManifest. Going to
 * background sends host event 1 and coming to foreground sends 0, with null data and regardless of
 * isFirstLaunch.
 */
package com.tencent.reading.logsdk;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.log.ILogsdkService;
import com.tencent.reading.system.IApplicationStateExtension;

public class LogSdkAppStateExtension implements IApplicationStateExtension {

    @Override
    public void onBackground() {
        AppManifest.getInstance().queryService(ILogsdkService.class).onHostEvent(1, null);
    }

    @Override
    public void onForeground(boolean isFirstLaunch) {
        AppManifest.getInstance().queryService(ILogsdkService.class).onHostEvent(0, null);
    }
}
