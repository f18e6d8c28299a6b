/*
 * Shows a video item's cover in a single-image view, preferring a cached frame of the item's local
 * video over the cover image from its channel data.
 */
package com.tencent.reading.floatvideoplayer.view.stubview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.reading.bixin.video.support.VideoCoverCache;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.io.File;

public class VideoImageView extends SingleImageView {
    public VideoImageView(Context context) {
        super(context);
    }

    public VideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setImage(Item item) {
        // Without the inner image view nothing can be drawn, so debuggable builds throw to expose
        // the missing view, and other builds return silently.
        if  (imageView == null) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("image should not be null");
            }
            return;
        }
        // The cover cache is keyed by the item's local video path, and an empty result means no
        // local frame exists.
        String localVideoFrame = VideoCoverCache.getInstance().getCover(VideoItemUtils.getLocalVideoPath(item));
        String coverImage = null;
        if (TextUtils.isEmpty(localVideoFrame)) {
            coverImage = ChannelItemUtils.getCoverImage(item);
        } else {
            // A cached frame is a file path, so it is turned into a file URI and also recorded as
            // the video's first-frame picture when the video data exists.
            coverImage = Uri.fromFile(new File(localVideoFrame)).toString();
            if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                item.getVideo_channel().getVideo().mVideoFirstFramePic = coverImage;
            }
        }
        // When neither source yields a cover, the view is left unchanged.
        if (StringUtils2.isEmpty(coverImage)) {
            return;
        }
        setFaceImage(item, item.getImg_face(), coverImage);
        loadImageUrl(coverImage, item);
    }

}
