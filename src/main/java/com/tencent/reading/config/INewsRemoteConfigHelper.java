/*
 * Service contract for the remote config: typed access to the current RemoteConfigV2, plus
 * channel-list, login, asset-reset and sofa-tips entry points.
 */
package com.tencent.reading.config;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.config2.RemoteConfigV2;

@Service
public interface INewsRemoteConfigHelper {
    void getChannelList();

    <T extends RemoteConfigV2> T getConfig();

    void onLoginSucess();

    void resetAssetsConfig();

    boolean shouldShowSofaTips(boolean value);
}
