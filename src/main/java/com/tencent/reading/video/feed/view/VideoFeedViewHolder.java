/*
 * An abstract card holder for the video feed that binds extra feed-layout views and gives the
 * parent's cover, click cover, title, media line, function bar and play button second field names.
 * Once the cover has been sized, the holder locks its layout: the cover wrapper copies the cover's
 * size, and later calls to show or hide the click cover are ignored. Title line spacing follows
 * the font-size setting.
 */
package com.tencent.reading.video.feed.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.system.setting.FontSizeSetting;

public abstract class VideoFeedViewHolder extends ImmersiveVideoViewHolder {

    /**
     * Set once the cover size is copied and never cleared, so from then on the click cover keeps
     * whatever visibility it last had.
     */
    private boolean layoutFixed;

    public View titleView;
    public View coverView;
    public View bottomView;
    public View infoView;
    public View actionView;
    /**
     * The card's parts as the drag-style scroll animator moves them: the cover, the overlay that
     * takes taps on the cards that aren't playing, the title, the media line, the function bar
     * and the play button.
     */
    public View contentView;
    public View overlayView;
    public View summaryView;
    public View subtitleView;
    public View footerView;
    public View logoView;

    public VideoFeedViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setClickCoverVisible(boolean visible) {
        // 布局被固定后， 不处理点击按钮的显示逻辑
        if (layoutFixed) {
            return;
        }
        super.setClickCoverVisible(visible);
    }

    @Override
    public void initViews() {
        // These lookups return null when the card layout lacks the ids; updateCoverSize checks
        // coverView for null before using it.
        titleView = itemView.findViewById(2131362281);
        coverView = itemView.findViewById(2131363014);
        bottomView = itemView.findViewById(2131363016);
        infoView = itemView.findViewById(2131363021);
        actionView = itemView.findViewById(2131363010);

        // The parent's initViews runs before the assignments below because it fills the fields
        // they alias.
        super.initViews();
        contentView = videoCoverView;
        overlayView = videoClickCover;
        summaryView = videoTitle;
        subtitleView = videoMedia;
        footerView = videoFunctionBar;
        logoView = videoPlayButton;

        // With titles scaled above 100%, the existing extra spacing is kept and the multiplier is
        // reset to 1. Otherwise the multiplier is 0, so line height comes from the dimension
        // resource alone.
        if (FontSizeSetting.getInstance().getTitleTextScale() > 1.0f) {
            videoTitle.setLineSpacing(videoTitle.getLineSpacingExtra(), 1.0f);
        } else {
            videoTitle.setLineSpacing(itemView.getResources().getDimension(R.dimen.immersive_title_line_spacing), 0f);
        }
    }

    @Override
    protected void updateCoverSize() {
        super.updateCoverSize();

        if (coverView != null) {
            // From here on, setClickCoverVisible no longer changes the click cover for this
            // holder.
            layoutFixed = true;

            // videoCoverView 背景透明，并让 coverView 与其尺寸一致
            videoCoverView.setBackgroundColor(Color.TRANSPARENT);

            // The size is copied from videoCoverView's params as the parent call left them. For
            // example, MATCH_PARENT by 400px gives the wrapper MATCH_PARENT by 400px.
            ViewGroup.LayoutParams p0 = coverView.getLayoutParams();
            ViewGroup.LayoutParams p1 = videoCoverView.getLayoutParams();
            p0.height = p1.height;
            p0.width = p1.width;
            coverView.setLayoutParams(p0);

        }
    }
}
