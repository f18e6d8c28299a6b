/*
 * Binds the image variant of the horizontal special-block card. On top of the text block it
 * inherits, it loads a cover image with partly rounded corners and shows at most one badge on the
 * video flag view. updateTips picks the badge through a fixed order of checks, and each check has
 * its own test and show method that a subclass can override to change one case alone.
 * resizeItemView then sets the image height to the special-block image height.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.Map;

public class SpecialBlockImageBinder extends HorizontalTextBlockBinder {

    protected ImageLoaderView imageView2;

    public SpecialBlockImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_special_block_horizontal_image_mode;
    }

    @Override
    protected void initImageView() {
        imageView2 = convertView.findViewById(R.id.image);
        if (imageView2 != null) {
            // The first two corner radii use imageCornerRadius and the last two are 0, so only
            // some corners are rounded.
            imageView2.setRoundingParams(LogoOptionsProvider.createLogoOptions(1))
                    .setRadii(ListDimens.imageCornerRadius, ListDimens.imageCornerRadius, 0.0F, 0.0F);
        }
    }

    @Override
    public void bindImage(Item item) {
        if (imageView2 == null) {
            return;
        }
        String coverImageUrl = ChannelListItemHelper.getCoverImageUrl(item);
        // Without a cover URL the previous image is cleared so a recycled card shows no stale cover.
        if (StringFormatUtils.isEmpty(coverImageUrl)) {
            imageView2.setUrl2(coverImageUrl).release();
            return;
        }
        // The face data is applied before the URL is set, so the scaling is in place when the
        // image loads.
        Map<String, FaceDimen> faceDimenMap = item.getImg_face();
        ChannelListItemHelper.applyFaceScale(imageView2, item, faceDimenMap, coverImageUrl);
        imageView2.setUrl2(coverImageUrl).release();
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        videoFlagView = convertView.findViewById(R.id.video_flag);
        initImageView();
        findVideoFlag();
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
    }

    @Override
    protected void updateTips(Item item) {
        if (item == null) {
            return;
        }
        // Checks run in the order video, GIF, picture show type 19, long picture, and the first
        // match wins. For example, a video item that is also GIF-styled gets the video badge; if
        // nothing matches, the badge is hidden.
        if (videoFlagView != null) {
            if (isVideo(item)) {
                showVideoTag(item);
            } else if (isGif(item)) {
                showGifTag(item);
            } else if (bindCardToFunctionBar(item)) {
                showImageCount(item);
            } else if (isLongPic(item)) {
                showLongPic(item);
            } else {
                videoFlagView.setVisibility(View.GONE);
            }
        }
    }

    protected boolean isVideo(Item item) {
        return ChannelListItemHelper.isVideoItem(item);
    }

    protected void showVideoTag(Item item) {

        // Video items use the parent class badge logic unchanged.
        super.updateTips(item);
    }

    protected boolean bindCardToFunctionBar(Item item) {
        return ItemTypeUtils.isPicShowType19(item);
    }

    protected void showImageCount(Item item) {
        // For example, imgShowNum 5 gives the text "5图" shown with the image icon.
        String textToPublish = item.getImgShowNum() + "图";

        if (videoFlagView != null) {
            videoFlagView.setVisibility(View.VISIBLE);
            videoFlagView.setTextAndIcon(textToPublish, R.string.icon_image);
        }
    }

    protected void showLongPic(Item item) {
        Resources resources = AppGlobals.getApplication().getResources();
        String text = resources.getString(R.string.long_pic);
        if (videoFlagView != null) {
            videoFlagView.setTextAndIcon(text, -1);
            videoFlagView.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isGif(Item item) {
        return ChannelListItemHelper.isGifStyleItem(item);
    }

    protected void showGifTag(Item item) {
        String text = item.getImgShowNum() + "图";
        if (videoFlagView != null) {
            // Uses the same count text as the image badge but with the GIF icon and the drawable
            // from getIconDrawable.
            videoFlagView.setTextAndIcon(text, R.string.icon_gif, getIconDrawable(), 0);
            videoFlagView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Drawable getIconDrawable() {
        return ListDimens.createPlainDrawable();
    }

    protected boolean isLongPic(Item item) {
        // Always false here, so the long-picture badge appears only in subclasses that override
        // this test.
        return false;
    }

    @Override
    protected void resizeItemView() {
        super.resizeItemView();

        if (imageView2 != null) {
            ViewGroup.LayoutParams imageParams = imageView2.getLayoutParams();
            // Only the height is forced, and only when the view already has layout params; the
            // width is left unchanged.
            if (imageParams != null) {
                imageParams.height = ListDimens.specialBlockImageHeight;
                imageView2.setLayoutParams(imageParams);
            }
        }
    }
}
