/*
 * Bridges the bootloader's IRemoteConfigProvider reset hook to both config helpers, resetting the
 * remote config first and then the LinXi config with a null argument.
 */
package com.tencent.reading.config.injector;

import com.tencent.reading.config.NewsLinXiConfigHelper;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.thinker.bootloader.init.injectee.IRemoteConfigProvider;

public class RemoteConfigProvider implements IRemoteConfigProvider {
    @Override
    public void resetAssetsConfig() {
        NewsRemoteConfigHelper.getInstance().resetAssetsConfig();
        NewsLinXiConfigHelper.getInstance().resetAssetsConfig(null);
    }
}
