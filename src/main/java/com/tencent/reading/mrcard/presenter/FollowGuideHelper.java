/*
 * Reads the per-channel follow-guide switch from the remote configuration service, and answers
 * false when the config or its switch is absent.
 */
package com.tencent.reading.mrcard.presenter;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;

public class FollowGuideHelper {
    public static boolean isFollowGuideOpen2(int channelId) {
        // The cast assumes that the service's config is a RemoteConfigV2.
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        if (config != null && config.getFollowGuideSwitch() != null) {
            return config.getFollowGuideSwitch().isFollowGuideOpen(channelId);
        }
        return false;
    }
}
