/*
 * Reads the follow-guide switch from the remote config and reports whether it is open at a given
 * position.
 */
package com.tencent.reading.mrcard.recommend;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;

/**
 * 推荐关注 开关控制
 */
public class FollowGuideHelper {
    /**
     * 是否开启推荐关注
     *
     * @param pos
     *         位置
     * @return true: 开启, false: 关闭
     */
    public static boolean isFollowGuideEnabled(int pos) {
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // A missing config or a missing switch object yields false, so the guide stays off until
        // the config provides one.
        return remoteConfigV2 != null && remoteConfigV2.getFollowGuideSwitch() != null
                && remoteConfigV2.getFollowGuideSwitch().isFollowGuideOpen(pos);
    }
}
