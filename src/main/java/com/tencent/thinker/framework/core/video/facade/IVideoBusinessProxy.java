/*
 * Declares video-business hooks registered as a service; PreloadManager and VideoPlaylist look it
 * up through AppManifest and call getVideoDefinition to pick each item's definition when building
 * tasks.
 */
package com.tencent.thinker.framework.core.video.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.share.ShareData;

import java.util.HashMap;

@Service
public interface IVideoBusinessProxy {

    boolean isVideoSDkInstall();

    void initVideoSDKIfNeed();

    void exportVideoDebugInfo(Context context, ShareData shareData, HashMap<String, Object> hashMap);

    String getVideoDefinition(Item item);

    boolean getMute();
}
