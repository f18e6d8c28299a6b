package com.tencent.reading.module.rad.player;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.thinker.imagelib.ThreadPoolManager;

/**
 * Created by the rad video page for its item: fetches the video's cover image ahead, so the cover
 * shows at once when the player asks for it.
 */
public class VideoDetailHelper {
    public VideoDetailHelper(Item item, Context context) {
        PhotoGalleryInfo videoChannel = item != null ? item.getVideo_channel() : null;
        VideoInfo video = videoChannel != null ? videoChannel.getVideo() : null;
        if (video != null && !TextUtils.isEmpty(video.getImg())) {
            ThreadPoolManager.getInstance().createImageLoader(context).load(video.getImg()).preload();
        }
    }
}
