/*
 * Implements the video framework's IVideoBusinessProxy by forwarding each call to an app-side
 * helper: choosing the definition, reading mute state, loading the SDK and exporting debug data.
 * It keeps no state of its own.
 */
package com.tencent.reading.kkvideo.player;

import android.content.Context;

import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.VideoShareUtils;
import com.tencent.reading.video.VideoSoManager;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.core.video.facade.IVideoBusinessProxy;

import java.util.HashMap;

public class VideoBusinessProxy implements IVideoBusinessProxy {
    @Override
    public String getVideoDefinition(Item item) {
        return VideoFormatUtils.getPreferredDefinition(item);
    }

    @Override
    public boolean getMute() {
        // Reports VideoMuteHelper's headset-dependent mute flag, not the separate flag used for
        // non-fullscreen ads.
        return VideoMuteHelper.isMuted();
    }

    @Override
    public boolean isVideoSDkInstall() {
        // True once VideoSoManager reports that it is loaded.
        return VideoSoManager.getInstance().isLoaded();
    }

    @Override
    public void initVideoSDKIfNeed() {
        // SDK initialization runs before the plugin load is requested.
        VideoPlayManager.initSdkOnce();
        VideoSoManager.getInstance().loadPlugin();
    }

    @Override
    public void exportVideoDebugInfo(Context context, ShareData data, HashMap<String, Object> extInfo) {
        VideoShareUtils.exportVideo(context, data, extInfo);
    }
}
