/*
 * Extends the weibo text card with a cover image and a small badge view. bindViews runs the
 * parent's lookups, then finds the badge and image views and gives the image rounded top corners.
 * updateTips chooses at most one badge in a fixed order: video, GIF, image count, then long
 * picture. If none applies, it hides the badge. Some of these checks depend on the viewType set
 * through setItemType, and others on the item's data. resizeItemView keeps the parent's card
 * sizing and then pins the image height.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.Map;

public class HorizontalWeiboImageBlockBinder extends HorizontalWeiboTextBlockBinder {
    protected ImageLoaderView imageView3;


    public HorizontalWeiboImageBlockBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        videoFlagView = (ChannelSmallTipsView) convertView.findViewById(R.id.video_flag);
        initImageView();

        findVideoFlag();
    }

    @Override
    protected void initImageView() {
        imageView3 = (ImageLoaderView) convertView.findViewById(R.id.image);
        if (imageView3 != null) {
            // Only the two top corners are rounded; the last two radii are zero, so the bottom
            // corners stay square.
            imageView3.setRoundingParams(LogoOptionsProvider.createLogoOptions(1))
                    .setRadii(ListDimens.imageCornerRadius, ListDimens.imageCornerRadius, 0, 0);

        }

    }

    @Override
    public void bindImage(Item item) {
        if (imageView3 == null) {
            return;
        }

        //卡片样式，有封面
        String url = ChannelListItemHelper.getCoverImageUrl(item);
        // Without a cover URL the method returns before touching the image view, so no load is
        // started.
        if (StringFormatUtils.isEmpty(url)) {
            return;
        }


        Map<String, FaceDimen> map = item.getImg_face();
        // The item's face dimensions are passed together with the same URL that is loaded just
        // below.
        ChannelListItemHelper.applyFaceScale(imageView3, item, map, url);

        imageView3.setUrl2(url)
                .release();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_special_block_horizontal_weibo_image_mode;
    }

    @Override
    protected Drawable getIconDrawable() {
        return ListDimens.createPlainDrawable();
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
    }

    /**
     * These viewType values count as image cards. The type comes from setItemType.
     */
    private boolean isImageType() {
        // Any viewType outside these five values, including one never set through setItemType, is
        // not treated as an image card.
        return this.viewType == 39 || this.viewType == 44
                || this.viewType == 45 || this.viewType == 38 || this.viewType == 61;
    }

    @Override
    protected void updateTips(Item item) {
        // The order of the checks sets the priority. When an item matches several checks, only the
        // first badge is bound. For example, a viewType of 40 shows the video duration even if the
        // item is also a GIF-style item.
        if (item == null) {
            return;
        }

        // If the layout has no badge view, none of the branches run and nothing changes.
        if (videoFlagView != null) {
            if (isVideoBadge(item)) {
                bindVideoBadge(item);
            } else if (isGifBadge(item)) {
                bindGifBadge(item);
            } else if (isImageBadge(item)) {
                bindImageBadge(item);
            } else if (isLongPicBadge(item)) {
                bindLongPicBadge(item);
            } else {
                videoFlagView.setVisibility(View.GONE);
            }
        }
    }

    private boolean isVideoType() {
        return this.viewType == 40;
    }

    protected boolean isVideoBadge(Item item) {
        // The item is not consulted here. Only a viewType of 40 counts as a video card.
        return isVideoType();
    }

    protected void bindVideoBadge(Item mData) {
        String duration = "";
        PhotoGalleryInfo info = mData.getVideo_channel();
        // The duration stays empty when the item has no video channel data or no video inside it.
        if (info != null) {
            VideoInfo video = info.getVideo();
            if (video != null) {
                duration = video.getDuration();
            }
        }
        // A zero duration in any of the three formats is treated as missing, so the badge is
        // hidden instead of showing a zero length.
        if (duration.equals("0") || duration.equals("00:00") || duration.equals("00:00:00")) {
            duration = "";
        }

        if (videoFlagView != null) {
            if ("".equals(duration)) {
                videoFlagView.setVisibility(View.GONE);

            } else {
                // A non-empty duration, such as "03:25", is shown as the badge text next to the
                // play icon.
                videoFlagView.setTextAndIcon(duration, R.string.icon_play);
                videoFlagView.setVisibility(View.VISIBLE);

            }

        }

    }

    protected boolean isImageBadge(Item item) {
        return isImageType();
    }

    protected void bindImageBadge(Item item) {
        // The thumbnail count is computed up front and is used only when the card is an image
        // card.
        int imgNum = ItemTypeUtils.getThumbnailCount(item);
        if (videoFlagView != null) {
            // This is checked again here, so a direct call for a card that isn't an image card
            // leaves the badge as it was.
            if (isImageType()) {
                // A single image gets no count. Three thumbnails show "3图" with the image icon,
                // while one thumbnail clears the text and hides the badge.
                if (imgNum > 1) {
                    videoFlagView.setTextAndIcon(imgNum + "图", R.string.icon_image);
                    videoFlagView.setVisibility(View.VISIBLE);
                } else {
                    videoFlagView.setTextAndIcon("", -1);
                    videoFlagView.setVisibility(View.GONE);
                }
            }
        }

    }

    protected boolean isLongPicBadge(Item item) {
        // The long-picture check always fails here, so bindLongPicBadge runs only if an override
        // returns true.
        return false;
    }

    protected void bindLongPicBadge(Item item) {
        String longText = AppGlobals.getApplication().getResources().getString(R.string.long_pic);
        if (videoFlagView != null) {
            videoFlagView.setTextAndIcon(longText, -1);
            videoFlagView.setVisibility(View.VISIBLE);
        }

    }

    protected boolean isGifBadge(Item item) {
        return ChannelListItemHelper.isGifStyleItem(item);
    }

    protected void bindGifBadge(Item item) {
        // The GIF count comes from getImgShowNum, not from the thumbnail count used for image
        // badges. The icon drawable comes from getIconDrawable.
        String num = item.getImgShowNum() + "图";
        if (videoFlagView != null) {
            videoFlagView.setTextAndIcon(num, R.string.icon_gif, getIconDrawable(), 0);
            videoFlagView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void resizeItemView() {
        // The parent sizes the whole card first. Only the image height is changed afterwards.
        super.resizeItemView();
        if (imageView3 == null) {
            return;
        }
        ViewGroup.LayoutParams params = imageView3.getLayoutParams();
        // Unlike the card in the parent, an image without layout params is left as it is rather
        // than given new params.
        if (params == null) return;
        // The image height is the shared list dimension and is not scaled by the text settings,
        // unlike the card height.
        params.height = ListDimens.specialBlockImageHeight;

        imageView3.setLayoutParams(params);
    }
}
