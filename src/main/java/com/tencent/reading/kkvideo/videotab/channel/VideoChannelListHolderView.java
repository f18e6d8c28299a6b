/*
 * Player holder for the video channel list that replaces the default cover placeholder with one
 * sized to the video channel style.
 */
package com.tencent.reading.kkvideo.videotab.channel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.tencent.reading.feeds.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.kkvideo.player.KkListVideoHolderView;
import com.tencent.reading.rss.feedlist.FeedImgParams;
import com.tencent.thinker.imagelib.ScaleType;

public class VideoChannelListHolderView extends KkListVideoHolderView {

    public VideoChannelListHolderView(Context context) {
        super(context);
    }

    public VideoChannelListHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoChannelListHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void loadPlaceholderCover() {
        // Bitmap size, rounding and aspect ratio all come from the same style, so the placeholder
        // has that style's frame; coverBitmap and imageConfig are set even when coverImage is
        // null, in which case only the hierarchy update is skipped.
        FeedImgParams params = VideoChannelHolder.getInstance().listConfig.getFeedImgParams();
        int height = params.imgHeight;
        int width = params.imgWidth;
        imageConfig = params.roundingParams;
        coverBitmap = BitmapUtils2.getBitmap(R.drawable.default_icon_video, R.color
                .transparent, width, height);
        if (coverImage != null) {
            coverImage.hierarchy.setPlaceholderImage(new BitmapDrawable(mContext
                    .getResources(), coverBitmap)).setActualImageScaleType(ScaleType
                    .GOLDEN_SELECTION).setAspectRatio(params.ratio);
        }
    }
}
