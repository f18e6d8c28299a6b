/*
 * A service contract for feeds remote config: an update taking an HttpTag and untyped missed
 * server ids, a hook for a received AppRemoteConfig, and instance setup.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config2.AppRemoteConfig;

@Service
public interface IFeedsRemoteConfigService {
    void updateFeedsRemoteConfig(HttpTag httpTag, Object missedServerIds);

    void onRecvRemoteConfig(AppRemoteConfig appRemoteConfig);

    void initInstances();
}
