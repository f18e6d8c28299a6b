/*
 * Ad card with a small image on the right and the title to its left. createContentView sizes the
 * image like one slot of the three-image card and pins the title wrapper beside it; setData
 * resizes on a change of the screen's short side and loads the thumbnail. Acting as a listener on
 * the title, onLineCountChanged places the abstract beside the image for at most two title lines,
 * or full width under it otherwise. It also sets the info bar width to match. itemWidth and
 * lastScreenWidth are shared across these methods.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.reading.R;
import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.cards.widget.JustifiedTitleView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class AdImageTinyItemView extends TitleCardItemView implements JustifiedTitleView.OnLineCountChangeListener {

    public ImageLoaderView image;
    /**
     * Last computed image width; onLineCountChanged subtracts it from the info bar width.
     */
    private int itemWidth;
    /**
     * Starting at -1 ensures the first line count callback always lays out the abstract.
     */
    private int lastLineCount = -1;
    private int titleGap;

    public AdImageTinyItemView(Context context) {
        super(context);
    }

    public AdImageTinyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImageTinyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Item item) {
        int screenWidth = DeviceUtils2.getScreenShortSide();
        if (screenWidth != lastScreenWidth) {
            float margin = skinHelper.getDimension(R.dimen.container_marginleft);
            float spaceWidth = skinHelper.getDimension(R.dimen.card_corner_style);
            // A short side of 1080, margin 30 and corner style 12 give (1080 - 84) / 3 = 332.
            itemWidth = Math.round(((screenWidth * 1.0F - 2.0F * (margin + spaceWidth)) / 3));
            constraintSet.constrainWidth(R.id.more_content_image_view, itemWidth);
            float ratio = skinHelper.getInteger(R.integer.ad_img_group_item_ratio) / 100.0F;

            int itemHeight = Math.round(itemWidth * ratio);
            constraintSet.constrainHeight(R.id.more_content_image_view, itemHeight);
            constraintSet.applyTo(this);
            lastScreenWidth = screenWidth;
        }

        String src = CardUtils.getThumbnailUrl(item);
        if (!TextUtils.isEmpty(src)) {
            image.url(src).recycle();
        }
    }

    @Override
    public View createContentView() {
        titleView.setOnLineCountChangListener(this);
        titleGap = getScaledDimension(R.dimen.card_text_image_text_gap);
        image = new ImageLoaderView(getContext());
        image.setId(R.id.more_content_image_view);

        float cornerRadius = CardUtils.getCornerRadius();
        float insideRadius = skinHelper.getDimension(R.dimen.card_corner_jn);
        image.error(CardUtils.getPlaceholderImage(1)).corners(insideRadius, cornerRadius, cornerRadius, insideRadius)
                .scaleType(ScaleType.GOLDEN_SELECTION);
        addView(image);

        float ratio = skinHelper.getInteger(R.integer.ad_img_group_item_ratio) / 100.0F;

        float margin = skinHelper.getDimension(R.dimen.container_marginleft);
        float spaceWidth = skinHelper.getDimension(R.dimen.card_corner_style);
        lastScreenWidth = DeviceUtils2.getScreenShortSide();
        itemWidth = Math.round(((lastScreenWidth * 1.0F - 2.0F * (margin + spaceWidth)) / 3));
        int itemHeight = Math.round(itemWidth * ratio);
        constraintSet.constrainWidth(R.id.more_content_image_view, itemWidth);
        constraintSet.constrainHeight(R.id.more_content_image_view, itemHeight);

        constraintSet.connect(R.id.more_content_image_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, Math.round(spaceWidth));
        constraintSet.connect(R.id.more_content_image_view, ConstraintSet.TOP, R.id.divider_before_title, ConstraintSet.BOTTOM, itemSpacing);
        // Clearing removes any constraints already set for the wrapper, so only the ones below
        // apply: left padding, a gap before the image, and top edges aligned with the image.
        constraintSet.clear(R.id.item_subtitle_wrapper);
        constraintSet.constrainWidth(R.id.item_subtitle_wrapper, ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.item_subtitle_wrapper, ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintSet.connect(R.id.item_subtitle_wrapper, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, horizontalPadding);
        constraintSet.connect(R.id.item_subtitle_wrapper, ConstraintSet.RIGHT, R.id.more_content_image_view, ConstraintSet.LEFT, titleGap);

        constraintSet.connect(R.id.item_subtitle_wrapper, ConstraintSet.TOP, R.id.more_content_image_view, ConstraintSet.TOP);

        return image;
    }

    @Override
    public void onLineCountChanged(int lineCount) {
        // Repeated counts return early, so the set is rebuilt only when the title's line count
        // actually changes.
        if (lastLineCount == lineCount) {
            return;
        }
        // Starts as the full content width: a short side of 1080 with padding 36 gives 1008.
        int maxWidth = lastScreenWidth - horizontalPadding * 2;

        // Clearing drops the abstract's constraints from the previous branch, since the two
        // branches anchor different sides.
        constraintSet.clear(R.id.item_abstract);

        constraintSet.constrainWidth(R.id.item_abstract, ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.item_abstract, ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintSet.connect(R.id.item_abstract, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, horizontalPadding);

        int footerMargin = resources.getDimensionPixelSize(R.dimen.card_container_padding_bottom_img_normal);

        // Up to two title lines leave room beside the image. The abstract sits left of it with
        // bottoms aligned, and the image's bottom is tied to the view below with footerMargin.
        if (lineCount <= 2) {
            constraintSet.connect(R.id.item_abstract, ConstraintSet.RIGHT, R.id.more_content_image_view, ConstraintSet.LEFT, titleGap);
            // abstract bottom -> image bottom
            constraintSet.connect(R.id.item_abstract, ConstraintSet.BOTTOM, R.id.more_content_image_view, ConstraintSet.BOTTOM);

            // image bottom -> view below top
            constraintSet.connect(R.id.more_content_image_view, ConstraintSet.BOTTOM, 2131362147, ConstraintSet.TOP, footerMargin);

            // The info bar then shares the row with the image: 1008 - (332 + 24) leaves 652.
            int cubeWidth = itemWidth + titleGap;
            maxWidth -= cubeWidth;

        } else {
            // With three or more lines, the image's bottom link is dropped and the abstract spans
            // the full width under the image, so the info bar keeps the full width.
            constraintSet.clear(R.id.more_content_image_view, ConstraintSet.BOTTOM);
            // abstract right -> parent right
            constraintSet.connect(R.id.item_abstract, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, horizontalPadding);
            // abstract top -> image bottom
            constraintSet.connect(R.id.item_abstract, ConstraintSet.TOP, R.id.more_content_image_view, ConstraintSet.BOTTOM, resources.getDimensionPixelSize(R.dimen.card_text_image_text_small));
            // abstract bottom -> view below top
            constraintSet.connect(R.id.item_abstract, ConstraintSet.BOTTOM, 2131362147, ConstraintSet.TOP, footerMargin);
        }

        itemInfoBar.setItemInfoBarWidth(maxWidth);
        lastLineCount = lineCount;
        constraintSet.applyTo(this);
    }


    @Override
    protected boolean isImageOnRight() {
        // Reports to the base class that this card's image sits on the right.
        return true;
    }
}
