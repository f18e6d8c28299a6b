/*
 * A service contract for asking whether a video, given as an Item or a vid within a channel, is
 * cached or fully cached.
 */
package com.tencent.reading.kkvideo.videotab.recommend;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;
import com.tencent.reading.model.pojo.Item;

@Service
public interface IKkPlayerPreLoadManager {

    /**
     * The implementation passed to the proxy answers false to every query, so a call that reaches
     * it always reports the video as not cached.
     */
    ModuleProxy<IKkPlayerPreLoadManager> PROXY = ModuleProxy.newProxy(
            IKkPlayerPreLoadManager.class,
            new IKkPlayerPreLoadManager() {

                @Override
                public boolean isVideoCached(Item item, String channelId) {
                    return false;
                }

                @Override
                public boolean isVideoCached(String vid, String channelId) {
                    return false;
                }

                @Override
                public boolean isVideoFullCached(Item item, String channelId) {
                    return false;
                }

            }
    );

    boolean isVideoCached(Item item, String channelId);

    boolean isVideoCached(String vid, String channelId);

    boolean isVideoFullCached(Item item, String channelId);

}
