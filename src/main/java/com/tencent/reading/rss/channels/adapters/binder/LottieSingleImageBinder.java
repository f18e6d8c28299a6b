/*
 * Binds a single-image card with a Lottie animation. bindViews finds the image, title, subtitle
 * and animation views, and sizes the image to the screen's short side wide by one third of that
 * high. bindItem fills the image and title from the item's first nested item and the subtitle from
 * the outer item. setAnimationPaused lets the caller stop or restart the animation, and it does
 * nothing before the animation view is found.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ScaleType;

/**
 * 单图卡片，附带Lottie动画
 */
public class LottieSingleImageBinder extends BaseChannelListItemBinder {

    private SingleImageView singleImage;
    private TextView subtitleView;
    private LottieAnimationView lottieView;

    public LottieSingleImageBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_lottie_single_image_item;
    }

    @Override
    public void bindItem(Item item, int position) {
        // With no nested items the method returns early, so a recycled row keeps the content of
        // the item it showed before.
        if (item == null || item.getSpecialListItems() == null || item.getSpecialListItems().length <= 0) {
            return;
        }
        // Only the first nested item is used; any further entries are ignored.
        Item textItem = item.getSpecialListItems()[0];
        singleImage.setImage(textItem);
        ChannelItemUtils.bindTitleLayout(textLayoutView, textItem);
        subtitleView.setText(item.subTitle);
    }

    public void setAnimationPaused(boolean paused) {
        if (lottieView != null) {
            // Pausing calls cancelAnimation and unpausing calls playAnimation; nothing is
            // remembered between the two calls.
            if (paused) {
                lottieView.cancelAnimation();
            } else {
                lottieView.playAnimation();
            }
        }
    }

    @Override
    protected void updateMarginVisibility(boolean isTab, boolean isHead) {

    }

    @Override
    protected void bindViews() {
        singleImage = (SingleImageView) convertView.findViewById(R.id.iv_pic);
        int width = DeviceUtils2.getScreenShortSide();
        // For example, a short side of 1080 px gives a 1080 by 360 image; integer division drops
        // any remainder.
        int height = width / 3;
        singleImage.configureImage(width, height, 0.0F, 0.0F, 0.0F, 0.0F, 1, ScaleType.GOLDEN_SELECTION, true, R.drawable.news_deepcolor_bg, false);

        textLayoutView = (TextLayoutView) convertView.findViewById(R.id.text_layout);

        subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);

        lottieView = (LottieAnimationView) convertView.findViewById(R.id.lottie_view);
    }
}
