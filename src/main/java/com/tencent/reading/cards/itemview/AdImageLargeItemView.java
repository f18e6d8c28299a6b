/*
 * Ad card with one wide image below the title area at a fixed 16:9 ratio. createContentView builds
 * the image with the video placeholder and its constraints. setData reapplies the size when the
 * screen's short side changes, then loads the item's thumbnail.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.reading.R;
import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class AdImageLargeItemView extends TitleCardItemView {

    public ImageLoaderView image;

    public AdImageLargeItemView(Context context) {
        super(context);
    }

    public AdImageLargeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImageLargeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(Item item) {
        int screenWidth = DeviceUtils2.getScreenShortSide();
        if (screenWidth != lastScreenWidth) {
            // Height is 9/16 of the width: a short side of 1080 with padding 36 gives 1008 by 567.
            int itemWidth = screenWidth - horizontalPadding * 2;
            int itemHeight = Math.round(itemWidth * 0.5625F);

            constraintSet.constrainWidth(R.id.more_content_image_view, itemWidth);
            constraintSet.constrainHeight(R.id.more_content_image_view, itemHeight);
            constraintSet.applyTo(this);
            lastScreenWidth = screenWidth;
            constraintSet.applyTo(this);
        }

        String src = CardUtils.getThumbnailUrl(item);

        // When no URL is found nothing is loaded, and the view keeps its previous image.
        if (!TextUtils.isEmpty(src)) {
            image.url(src).recycle();
        }
    }

    @Override
    public View createContentView() {

        image = new ImageLoaderView(getContext());
        image.setId(R.id.more_content_image_view);
        addView(image);

        // Card type 7 selects the video placeholder icon in CardUtils.
        image.error(CardUtils.getPlaceholderImage(7))
                .scale(CardUtils.getCornerRadius())
                .scaleType(ScaleType.GOLDEN_SELECTION);

        // Width starts as MATCH_CONSTRAINT, spanning between the padded left and right anchors.
        // Height is fixed by the same 16:9 rule.
        constraintSet.constrainWidth(R.id.more_content_image_view, ConstraintSet.MATCH_CONSTRAINT);
        lastScreenWidth = DeviceUtils2.getScreenShortSide();
        int itemWidth = lastScreenWidth - 2 * horizontalPadding;
        int itemHeight = Math.round(itemWidth * 0.5625F);
        constraintSet.constrainHeight(R.id.more_content_image_view, itemHeight);

        // left right top
        constraintSet.connect(R.id.more_content_image_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, horizontalPadding);
        constraintSet.connect(R.id.more_content_image_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, horizontalPadding);
        int marginTop = getScaledDimension(R.dimen.card_container_padding_top);
        // The image sits below the subtitle wrapper, separated by the top padding dimension.
        constraintSet.connect(R.id.more_content_image_view, ConstraintSet.TOP, R.id.item_subtitle_wrapper, ConstraintSet.BOTTOM, marginTop);

        return image;
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        updateImageTopMargin();
    }
}
