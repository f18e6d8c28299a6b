/*
 * Binds the immersive list item's extra views (container, cover frame, mask, top and bottom
 * backgrounds) and sets the title's line spacing from the user's title text scale. When the base
 * class resizes the video views, the cover frame is sized to match the video cover. After that
 * resize, later requests to show or hide the click cover are ignored.
 */
package com.tencent.reading.video.feed.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.system.observable.SettingsManager;

public abstract class ImmersiveVideoViewHolder extends ImmersiveVideoBaseViewHolder {
    public View containerView;
    public View coverView;
    public View maskView;
    public View topBgView;
    public View bottomBgView;
    /**
     * Set to true the first time resizeVideoViews runs with a cover frame present and never
     * cleared here, so setVideoClickCoverVisible stays suppressed for the rest of this holder's
     * life.
     */
    private boolean coverResized;


    public ImmersiveVideoViewHolder(View view) {
        super(view);
    }

    @Override
    public void initViews() {
        containerView = itemView.findViewById(FeedsResources.FeedsResourceIds.cl_container);
        coverView = itemView.findViewById(FeedsResources.FeedsResourceIds
                .immersive_list_video_cover_fl);
        maskView = itemView.findViewById(FeedsResources.FeedsResourceIds
                .immersive_list_video_mask);
        topBgView = itemView.findViewById(FeedsResources.FeedsResourceIds
                .immersive_list_video_top_bg);
        bottomBgView = itemView.findViewById(FeedsResources.FeedsResourceIds
                .immersive_list_video_bottom_bg);
        // videoTitle is used only after super.initViews() has run.
        super.initViews();
        // Above a 1.0 scale the current extra spacing is kept with a 1.0 multiplier. Otherwise a
        // multiplier of 0 with dp18 extra makes every title line exactly dp18 tall.
        if (SettingsManager.getInstance().getTitleTextScale() > 1.0f) {
            videoTitle.setLineSpacing(videoTitle.getLineSpacingExtra(),1.0f);
        }else {
            videoTitle.setLineSpacing(itemView.getResources().getDimension(FeedsResources.DimenIds
                    .dp18), 0);
        }

    }

    @Override
    protected void resizeVideoViews() {
        super.resizeVideoViews();
        // Layouts without the cover frame skip this block, leaving coverResized false so
        // click-cover toggling still reaches the base class.
        if (coverView != null) {
            coverResized = true;
            videoCover.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams coverViewLayoutParams = coverView.getLayoutParams();
            ViewGroup.LayoutParams layoutParams = videoCover.getLayoutParams();
            // Width and height are copied from the video cover's params after super has resized
            // it, so the frame follows the new size.
            coverViewLayoutParams.height = layoutParams.height;
            coverViewLayoutParams.width = layoutParams.width;
            coverView.setLayoutParams(coverViewLayoutParams);
        }
    }

    @Override
    public void setVideoClickCoverVisible(boolean visible) {
        if (coverResized) {
            return;
        }
        super.setVideoClickCoverVisible(visible);
    }
}
