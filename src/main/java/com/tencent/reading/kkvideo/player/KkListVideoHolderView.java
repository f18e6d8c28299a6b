/*
 * A ListVideoHolderView that inflates its own card_video_bg layout and draws a generated 16:9
 * placeholder cover sized to the screen's smaller side. The placeholder bitmap is always built and
 * stored in coverBitmap, but it is only shown when coverImage exists.
 */
package com.tencent.reading.kkvideo.player;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.framework.base.model.ScreenSizeHolder;
import com.tencent.thinker.imagelib.ScaleType;

public class KkListVideoHolderView extends ListVideoHolderView {
    public KkListVideoHolderView(Context context) {
        super(context);
    }

    public KkListVideoHolderView(Context context, VideoPlayHost host, ListVideoHolderView.OnVideoPlayListener playListener, int listId, int adapterId, boolean forceVideo) {
        super(context, host, playListener, listId, adapterId, forceVideo);
    }

    public KkListVideoHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KkListVideoHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void loadPlaceholderCover() {
        // Width is the smaller screen side, and height is 0.5625 (9/16) of it, truncated: a side
        // of 1080 gives 1080 by 607.
        int width = ScreenSizeHolder.smallerDimension;
        int height = (int) (ScreenSizeHolder.smallerDimension * 0.5625f);
        this.coverBitmap = BitmapUtils2.getBitmap(R.drawable.ic_video_default, R.color.global_background_deep_tertiary, width, height);
        if (this.coverImage != null) {
            // CENTER_CROP fills the image view and crops any overflow instead of leaving bars
            // around the placeholder.
            this.coverImage.mImageView.scaleType(ScaleType.CENTER_CROP).apply(new BitmapDrawable(this.mContext.getResources(), this.coverBitmap));
        }
    }

    @Override
    protected void inflateLayout() {
        // attachToRoot is true, so the inflated layout is added as a child of this view.
        LayoutInflater.from(this.mContext).inflate(R.layout.card_video_bg, this, true);
    }
}
