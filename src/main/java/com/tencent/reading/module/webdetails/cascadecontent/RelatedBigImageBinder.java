/*
 * Binds a related-article row with one large image above the text that RelatedTextBinder binds.
 * initViews sizes the image and the video mask from the screen width at a 0.56 height ratio, and
 * onPostBind sizes them again only after the screen width changes. For each item, bind sets the
 * image and an image-count tip. It then shows a duration label, mask and play icon for video
 * items, or hides them for other items.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.view.View;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.webdetails.cascadecontent.binder.RelatedTextBinder;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.system.PermissionUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.List;

class RelatedBigImageBinder extends RelatedTextBinder {

    /**
     * Shown only for video items with a usable duration.
     */
    public View videoMask;

    protected IconFont playIcon;

    private SingleImageView imageView;

    private ChannelSmallTipsView videoFlag;

    /**
     * Shown on video rows only while auto play is allowed.
     */
    public View kingCardTips;

    public RelatedBigImageBinder(Context context, int i) {
        super(context, i);
    }

    @Override
    public void bind(final Item item, SimpleNewsDetail simpleNewsDetail, final int i, int i2, View.OnClickListener onClickListener, List<Item> list) {
        super.bind(item, simpleNewsDetail, i, i2, onClickListener, list);
        // Runs after the superclass has bound the text part.
        setImageItem(item);
        updateVideoDuration(item);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.news_list_item_rss_big_image_related;
    }

    @Override
    protected void initViews() {
        // Lookups need the root view, so super.initViews is skipped too when it is missing.
        if (this.rootView == null) {
            return;
        }
        super.initViews();
        this.imageView = (SingleImageView) this.rootView.findViewById(MainBaseResources.Id2.image_layout);
        this.videoFlag = (ChannelSmallTipsView) this.rootView.findViewById(MainBaseResources.Id2.video_flag);
        int dimensionPixelOffset = this.context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.related_item_margin);
        if (this.imageView != null) {
            int dimensionPixelOffset2 = this.context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.related_big_image_corner_radius);
            // Width is the screen minus a margin on each side, and height is 0.56 of that.
            // Example: screen 1080 and margin 30 give width 1020 and height round(571.2) = 571;
            // all four corners use the same radius.
            int screenWidth = MobileUtil.getScreenWidth() - (dimensionPixelOffset * 2);
            int round = Math.round(0.56f * screenWidth);
            SingleImageView singleImageView = this.imageView;
            float f = dimensionPixelOffset2;
            singleImageView.setSizeAndRadii(screenWidth, round, f, f, f, f);
        }
        this.videoMask = this.rootView.findViewById(MainBaseResources.Id2.big_video_mask);
        View view = this.videoMask;
        if (view != null) {
            // The mask gets the same ratio and side margins as the image.
            ChannelListItemHelper.resizeByRatio(view, 0.56f, dimensionPixelOffset, dimensionPixelOffset);
        }
        this.kingCardTips = this.rootView.findViewById(MainBaseResources.Id2.kingcard_tips_big_video);
        this.playIcon = (IconFont) this.rootView.findViewById(MainBaseResources.Id2.play_icon);
    }

    protected void setImageItem(Item item) {
        if (item == null || this.imageView == null) {
            return;
        }
        this.imageView.setImage(item);
        // Only article type "1" gets an image-count tip, so imgShowNum 5 gives "5图" with the image
        // icon. Any other case clears the tip with empty text and icon -1.
        if ("1".equals(item.getArticletype())) {
            int imgShowNum = item.imgShowNum;
            if (imgShowNum > 0) {
                this.imageView.setTips(imgShowNum + "图", MainBaseResources.StringResources.icon_image);
            } else {
                this.imageView.setTips("", -1);
            }
        } else {
            this.imageView.setTips("", -1);
        }
    }

    protected void updateVideoDuration(Item item) {
        ChannelSmallTipsView channelSmallTipsView = this.videoFlag;
        // Both the flag and the mask are required; without them nothing changes, not even hiding.
        if (channelSmallTipsView == null || this.videoMask == null) {
            return;
        }
        if (ChannelListItemHelper.isVideoItem(item)) {
            String videoTotalTime = item.getVideoTotalTime();
            // Video articles prefer the duration of their first video
            String str = videoTotalTime;
            if ("101".equals(item.getArticletype())) {
                PhotoGalleryInfo[] videolist = item.getVideolist();
                if (videolist != null && videolist.length > 0 && videolist[0] != null) {
                    VideoInfo video = videolist[0].getVideo();
                    if (video != null) {
                        String duration = video.getDuration();
                        if (!StringFormatUtils.isEmpty((CharSequence) duration)) {
                            str = duration;
                        }
                    }
                }
            }
            // A duration of "0" or "00:00" counts as none, so the video views are hidden rather
            // than showing zero.
            if (str.equals("0") || str.equals("00:00")) {
                str = "";
            }
            if ("".equals(str)) {
                hideVideoViews();
                return;
            }
            showVideoViews();
            // The label has no icon (-1), and the extra tip view follows the auto play permission
            // on each bind.
            channelSmallTipsView.setTextAndIcon(str, -1);
            View view = this.kingCardTips;
            if (view != null) {
                if (PermissionUtils.isAutoPlayAllowed()) {
                    view.setVisibility(0);
                    return;
                } else {
                    view.setVisibility(8);
                    return;
                }
            }
            return;
        }
        // Non-video items hide the mask, play icon and duration label.
        hideVideoViews();
    }

    /**
     * Each view may be absent from the layout, so every one is null-checked; hideVideoViews does
     * the same.
     */
    private void showVideoViews() {
        View view = this.videoMask;
        if (view != null) {
            view.setVisibility(0);
        }
        IconFont iconFont = this.playIcon;
        if (iconFont != null) {
            iconFont.setVisibility(0);
        }
        ChannelSmallTipsView channelSmallTipsView = this.videoFlag;
        if (channelSmallTipsView != null) {
            channelSmallTipsView.setVisibility(0);
        }
    }

    private void hideVideoViews() {
        View view = this.videoMask;
        if (view != null) {
            view.setVisibility(8);
        }
        IconFont iconFont = this.playIcon;
        if (iconFont != null) {
            iconFont.setVisibility(8);
        }
        ChannelSmallTipsView channelSmallTipsView = this.videoFlag;
        if (channelSmallTipsView != null) {
            channelSmallTipsView.setVisibility(8);
        }
    }

    @Override
    protected void onPostBind() {
        // Runs only when the screen width differs from the last width seen. This path uses the
        // dp12 margin and the rss item corner radius, and it records the new width so the resize
        // runs once per change.
        if (this.lastScreenWidth != MobileUtil.getScreenWidth()) {
            int dimensionPixelOffset = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp12);
            if (this.imageView != null) {
                int dimensionPixelOffset2 = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.rss_item_image_corner_radius);
                int screenWidth = MobileUtil.getScreenWidth() - (dimensionPixelOffset * 2);
                int round = Math.round(0.56f * screenWidth);
                SingleImageView singleImageView = this.imageView;
                float f = dimensionPixelOffset2;
                singleImageView.setSizeAndRadii(screenWidth, round, f, f, f, f);
            }
            View view = this.videoMask;
            if (view != null) {
                ChannelListItemHelper.resizeByRatio(view, 0.56f, dimensionPixelOffset, dimensionPixelOffset);
            }
            this.lastScreenWidth = MobileUtil.getScreenWidth();
        }
    }
}
