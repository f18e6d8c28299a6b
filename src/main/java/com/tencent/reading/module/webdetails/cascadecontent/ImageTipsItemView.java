/*
 * Shows a related-news row with one large picture, plus either an image-count tip or a video
 * duration tip. The picture is sized from the screen's short side minus padding on both sides,
 * with height at 0.56 of width. For example, a 1080 px short side with 48 px padding gives 984 x
 * 551. bind runs the base binding first, then bindImage, then bindVideoTime, and each of those
 * resets what it does not show, so a recycled holder keeps nothing from the previous item.
 * onThemeChanged redoes the sizing only when skinVersion differs from the current short side.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.webdetails.cascadecontent.holder.CommonNewsHolder;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.List;

/**
 * News item with a single large image and an image count or video duration tip.
 */
class ImageTipsItemView extends CommonNewsHolder {

    /**
     * Null when the inflated layout lacks this id. bindImage and the sizing code check for null
     * before using it.
     */
    private SingleImageView singleImage;
    private ChannelSmallTipsView smallTipsView;

    protected IconFont iconFont;
    public View playIcon;
    public View coverView;

    public ImageTipsItemView(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.related_news_item_light_small_tips;
    }

    @Override
    protected void initViews() {
        // Returns before super.initViews, so every view field stays null. That is why each later
        // method null-checks its views.
        if (itemView == null) {
            return;
        }
        super.initViews();
        singleImage = (SingleImageView) itemView.findViewById(R.id.single_image);
        smallTipsView = (ChannelSmallTipsView) this.itemView
                .findViewById(R.id.news_main_small_image_tip);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.D16);
        if (singleImage != null) {
            int radiusDp = context.getResources().getDimensionPixelOffset(R.dimen.D5);
            int width = DeviceUtils2.getScreenShortSide() - padding * 2;
            // Rounded rather than truncated. For example, 984 * 0.56 = 551.04 gives 551.
            int height = Math.round(width * 0.56F);
            singleImage.setSizeAndRadius(width, height, radiusDp, radiusDp, radiusDp, radiusDp);
        }

        coverView = itemView.findViewById(R.id.iv_img_play_cover);
        if (coverView != null) {
            // The play cover gets the same 0.56 ratio and the same side padding as the picture, so
            // it lines up over it.
            ChannelItemUtils.setViewHeightRatio(coverView, 0.56F, padding, padding);
        }

        playIcon = itemView.findViewById(R.id.iv_img_play_icon);
        iconFont = (IconFont) itemView.findViewById(R.id.small_tips_divider_icon);
    }

    protected void bindImage(Item data) {
        if (data != null && singleImage != null) {
            singleImage.setImage(data);
            // The count tip appears only when the article type is exactly "1" and the count is
            // positive. For example, 5 gives "5图".
            if ("1".equals(data.getArticletype()) && data.imgShowNum > 0) {
                singleImage.setTips(
                        data.imgShowNum + "图",
                        2131755497);
            } else {
                // Clears the tip so a recycled holder does not keep the previous item's count.
                singleImage.setTips("", -1);
            }
        }
    }

    @Override
    public void bind(Item data, SimpleNewsDetail tagInfo, int index, int tagColor,
                     View.OnClickListener clickListener, List<Item> itemList) {
        super.bind(data, tagInfo, index, tagColor, clickListener, itemList);
        bindImage(data);
        bindVideoTime(data);
    }

    @Override
    protected void onThemeChanged() {
        if (skinVersion == DeviceUtils2.getScreenShortSide()) {
            return;
        }
        // Takes padding and radius from application resources, using different dimension ids from
        // initViews.
        int padding = AppGlobals.getApplication().getResources()
                .getDimensionPixelOffset(2131165622);
        if (singleImage != null) {
            int radiusDp = AppGlobals.getApplication().getResources()
                    .getDimensionPixelOffset(R.dimen.SP_item_cover_radius);
            int width = DeviceUtils2.getScreenShortSide() - padding * 2;
            int height = Math.round(width * 0.56F);
            singleImage.setSizeAndRadius(width, height, radiusDp, radiusDp, radiusDp, radiusDp);
        }

        if (coverView != null) {
            ChannelItemUtils.setViewHeightRatio(coverView, 0.56F, padding, padding);
        }
        skinVersion = DeviceUtils2.getScreenShortSide();
    }

    /**
     * Hides all four tip views, including playIcon.
     */
    private void hideTips() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
        }
        if (iconFont != null) {
            iconFont.setVisibility(View.GONE);
        }
        if (smallTipsView != null) {
            smallTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves playIcon alone; bindVideoTime sets it from network state after calling this.
     */
    private void showTips() {
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        if (iconFont != null) {
            iconFont.setVisibility(View.VISIBLE);
        }
        if (smallTipsView != null) {
            smallTipsView.setVisibility(View.VISIBLE);
        }
    }

    protected void bindVideoTime(Item data) {
        // Without both views the method returns early and leaves visibility as it was.
        if (smallTipsView == null || coverView == null) {
            return;
        }
        String timeText;
        if (ChannelItemUtils.isVideoItem(data)) {
            timeText = data.getVideoTotalTime();
            // For article type "101", a non-empty duration on the first video-list entry replaces
            // the total time.
            if ("101".equals(data.getArticletype())) {
                final PhotoGalleryInfo[] info = data.getVideolist();
                if (null != info && info.length > 0 && null != info[0]) {
                    VideoInfo video = info[0].getVideo();
                    if (video != null) {
                        String durationText = video.getDuration();
                        if (!StringUtils2.isEmpty(durationText)) {
                            timeText = durationText;
                        }
                    }
                }
            }

            // A zero duration counts as no duration, so the tips are hidden.
            if (timeText.equals("0") || timeText.equals("00:00")) {
                timeText = "";
            }
            if (!"".equals(timeText)) {
                showTips();
                smallTipsView.setTextAndIcon(timeText, -1);
                if (playIcon != null) {
                    if (NetTipHelper.isNetworkAvailable()) {
                        playIcon.setVisibility(View.VISIBLE);
                    } else {
                        playIcon.setVisibility(View.GONE);
                    }
                }
                // Returns so the hideTips call below runs only for non-video items or empty
                // durations.
                return;
            }
        }
        hideTips();
    }
}
