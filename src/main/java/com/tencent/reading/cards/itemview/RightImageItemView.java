/*
 * Lays out a feed card whose image sits at the right edge with views to its left, and uses the
 * inherited constraintSet for every position and size. createContentView builds the image and its
 * first constraints. setData resizes the image when the screen's short side changes and toggles a
 * duration tips strip and a bar. onLineCountChanged moves the view 2131362160 beside or below the
 * image, depending on how many lines titleView reports. updateTagsLayout and the line-count path
 * share lineCount to decide which view is anchored above the view 2131362147.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.cards.widget.JustifiedTitleView;
import com.tencent.reading.cards.widget.TipsLayout;
import com.tencent.reading.feeds.FeedsResources.FractionIds;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class RightImageItemView extends TitleCardItemView implements JustifiedTitleView.OnLineCountChangeListener {
    /**
     * Horizontal gap in pixels between the views on the left and the image, set in
     * createContentView from a rounded skin dimension.
     */
    private int imageGap;
    public ImageLoaderView imageView;
    /**
     * Image width in pixels, one third of the short screen side after margins; onLineCountChanged
     * subtracts it from the width given to setItemInfoBarWidth.
     */
    private int imageWidth;
    /**
     * Starts at -1, so the first onLineCountChanged call with a real count always does the layout;
     * updateTagsLayout treats -1 like two lines or fewer.
     */
    private int lineCount = -1;

    public RightImageItemView(Context context) {
        super(context);
    }

    public RightImageItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RightImageItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Shows the tips strip with an icon resource id and text, and creates the strip on the first
     * call only. Later calls find it by id and reuse it, so its constraints are set once and only
     * its content and visibility change.
     */
    private void showTips(int i, String str) {
        int dimensionPixelSize = this.resources.getDimensionPixelSize(2131165894);
        TipsLayout tipsLayout = null;
        if (hasTips()) {
            tipsLayout = (TipsLayout) findViewById(2131362186);
        } else {
            Drawable createBottomRoundedDrawable = CardUtils.createBottomRoundedDrawable(CardUtils.getCornerRadius(), 1);
            TipsLayout tipsLayout2 = new TipsLayout(getContext());
            tipsLayout2.setId(2131362186);
            tipsLayout2.setBackground(createBottomRoundedDrawable);
            addView(tipsLayout2);
            int dimensionPixelSize2 = this.resources.getDimensionPixelSize(2131165800);
            // A match-constraint width, so the tips span the image from its left edge to its
            // right edge and sit on its bottom edge.
            this.constraintSet.constrainWidth(2131362186, ConstraintSet.MATCH_CONSTRAINT);
            this.constraintSet.constrainHeight(2131362186, dimensionPixelSize2);
            this.constraintSet.connect(2131362186, ConstraintSet.LEFT, 2131362149, ConstraintSet.LEFT);
            this.constraintSet.connect(2131362186, ConstraintSet.RIGHT, 2131362149, ConstraintSet.RIGHT);
            this.constraintSet.connect(2131362186, ConstraintSet.BOTTOM, 2131362149, ConstraintSet.BOTTOM);
            tipsLayout = tipsLayout2;
        }
        // The same pixel size from 2131165894 also serves as the bar inset in setData.
        tipsLayout.setIconAndText(i, str, this.resources.getDimension(2131165622), dimensionPixelSize);
        this.constraintSet.setVisibility(2131362186, View.VISIBLE);
        // Visibility goes through constraintSet rather than only the view, so that applyTo, which
        // sets each view's visibility from the set, keeps the strip shown.
        this.constraintSet.applyTo(this);
    }

    private boolean hasTips() {
        return findViewById(2131362186) != null;
    }

    /**
     * Does nothing on a card that never created the strip, so no applyTo runs there.
     */
    private void hideTips() {
        if (!hasTips()) {
            return;
        }
        this.constraintSet.setVisibility(2131362186, View.GONE);
        this.constraintSet.applyTo(this);
    }

    /**
     * Ignores a null item. The image is resized only when the short screen side differs from
     * lastScreenWidth, which createContentView also sets, so on an unchanged screen no sizing
     * applyTo happens.
     */
    public void setData(Item item) {
        if (item == null) {
            return;
        }
        int screenShortSide = DeviceUtils2.getScreenShortSide();
        if (screenShortSide != this.lastScreenWidth) {
            // Example: a short side of 1080 with dimensions 30 and 45 gives (1080 - 150) / 3 = 310
            // px, and an aspect integer of 75 makes the height round(310 * 0.75) = 233 px.
            this.imageWidth = Math.round((((screenShortSide * 1.0f) - ((this.skinHelper.getDimension(2131165370) + this.skinHelper.getDimension(2131166289)) * 2.0f)) - 0.0f) / 3.0f);
            this.constraintSet.constrainWidth(2131362149, this.imageWidth);
            this.constraintSet.constrainHeight(2131362149, Math.round(this.imageWidth * (this.skinHelper.getInteger(FractionIds.list_small_single_image_aspect) / 100.0f)));
            this.constraintSet.applyTo(this);
            this.lastScreenWidth = screenShortSide;
        }
        String videoDuration = CardUtils.getVideoDuration(item);
        // A null or empty duration hides the strip, so a reused view doesn't keep the previous
        // item's duration.
        if (!TextUtils.isEmpty(videoDuration)) {
            showTips(2131755621, videoDuration);
        } else {
            hideTips();
        }
        // Playable videos show the bar and all others hide it, both with the same inset dimension.
        if (CardUtils.isPlayableVideo(item)) {
            showBar(this.resources.getDimensionPixelSize(2131165894));
        } else {
            hideBar(this.resources.getDimensionPixelSize(2131165894));
        }
    }

    /**
     * Registers for title line-count changes and builds the image with an error placeholder,
     * rounded corners and GOLDEN_SELECTION scaling, sized by the same formula as setData. It pins
     * the image to the parent's right by the side margin and below the view 2131362189. It also
     * stretches 2131362171 from the left padding to the image's left edge, top-aligned with the
     * image. Only constraintSet changes here; this method calls no applyTo.
     */
    @Override
    public View createContentView() {
        this.titleView.setOnLineCountChangListener(this);
        this.imageGap = Math.round(this.skinHelper.getDimension(2131166626));
        RoundedBitmapDrawable placeholderImage = CardUtils.getPlaceholderImage(1);
        this.imageView = new ImageLoaderView(getContext());
        this.imageView.setId(2131362149);
        float cornerRadius = CardUtils.getCornerRadius();
        float dimension = this.skinHelper.getDimension(2131166295);
        ((ImageLoaderView) ((ImageLoaderView) this.imageView.error(placeholderImage).corners(dimension, cornerRadius, cornerRadius, dimension)).scaleType(ScaleType.GOLDEN_SELECTION)).listener(new ImageLoadListener() {
            @Override
            public void onLoadSuccess(Object obj, int i, int i2, String str) {
                super.onLoadSuccess(obj, i, i2, str);
                ((ImageLoaderView) RightImageItemView.this.imageView).text = str;
            }
        });
        addView(this.imageView);
        float integer = this.skinHelper.getInteger(FractionIds.list_small_single_image_aspect) / 100.0f;
        float dimension2 = this.skinHelper.getDimension(2131165370);
        float dimension3 = this.skinHelper.getDimension(2131166289);
        this.lastScreenWidth = DeviceUtils2.getScreenShortSide();
        this.imageWidth = Math.round(((((this.lastScreenWidth * 1.0f) - ((dimension2 + dimension3) * 2.0f)) - 0.0f) / 3.0f) + 0.0f);
        int round = Math.round(this.imageWidth * integer);
        this.constraintSet.constrainWidth(2131362149, this.imageWidth);
        this.constraintSet.constrainHeight(2131362149, round);
        this.constraintSet.connect(2131362149, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, Math.round(dimension3));
        this.constraintSet.connect(2131362149, ConstraintSet.TOP, 2131362189, ConstraintSet.BOTTOM, this.itemSpacing);
        // Clearing first drops any constraints 2131362171 already had, so only the ones set below
        // remain.
        this.constraintSet.clear(2131362171);
        this.constraintSet.constrainWidth(2131362171, ConstraintSet.MATCH_CONSTRAINT);
        this.constraintSet.constrainHeight(2131362171, ConstraintSet.WRAP_CONTENT);
        this.constraintSet.connect(2131362171, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, this.horizontalPadding);
        this.constraintSet.connect(2131362171, ConstraintSet.RIGHT, 2131362149, ConstraintSet.LEFT, this.imageGap);
        this.constraintSet.connect(2131362171, ConstraintSet.TOP, 2131362149, ConstraintSet.TOP);
        return this.imageView;
    }

    /**
     * Repeated counts return at once. The width for setItemInfoBarWidth starts from the display
     * width minus both horizontal paddings, and with two lines or fewer the image width and gap
     * are subtracted too.
     */
    @Override
    public void onLineCountChanged(int i) {
        int dimensionPixelSize;
        int i2;
        if (this.lineCount == i) {
            return;
        }
        // Example: a 1080 px display with padding 45 gives 990; with imageWidth 310 and imageGap
        // 30, two lines give 990 - 340 = 650 and three lines give 990.
        int i3 = this.resources.getDisplayMetrics().widthPixels - (this.horizontalPadding * 2);
        this.constraintSet.clear(2131362160);
        this.constraintSet.constrainWidth(2131362160, ConstraintSet.MATCH_CONSTRAINT);
        this.constraintSet.constrainHeight(2131362160, ConstraintSet.WRAP_CONTENT);
        this.constraintSet.connect(2131362160, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, this.horizontalPadding);
        int dimensionPixelSize2 = this.resources.getDimensionPixelSize(2131166274);
        // Short titles keep the info bar beside the image; longer ones move it below the image at full width.
        if (i <= 2) {
            this.constraintSet.connect(2131362160, ConstraintSet.RIGHT, 2131362149, ConstraintSet.LEFT, this.imageGap);
            this.constraintSet.connect(2131362160, ConstraintSet.BOTTOM, 2131362149, ConstraintSet.BOTTOM);
            this.constraintSet.connect(2131362149, ConstraintSet.BOTTOM, 2131362147, ConstraintSet.TOP, dimensionPixelSize2);
            dimensionPixelSize = this.imageWidth + this.imageGap;
            i2 = i3;
        } else {
            // The image's bottom anchor is dropped because 2131362160 now sits below the image and
            // takes over the anchor above 2131362147.
            this.constraintSet.clear(2131362149, ConstraintSet.BOTTOM);
            this.constraintSet.connect(2131362160, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, this.horizontalPadding);
            this.constraintSet.connect(2131362160, ConstraintSet.TOP, 2131362149, ConstraintSet.BOTTOM, this.resources.getDimensionPixelSize(2131165929));
            this.constraintSet.connect(2131362160, ConstraintSet.BOTTOM, 2131362147, ConstraintSet.TOP, dimensionPixelSize2);
            dimensionPixelSize = 0;
            i2 = i3;
        }
        this.itemInfoBar.setItemInfoBarWidth(i2 - dimensionPixelSize);
        // Stored before applyTo so updateTagsLayout knows which arrangement is in force.
        this.lineCount = i;
        this.constraintSet.applyTo(this);
    }

    /**
     * Adds or removes the bottom anchor above 2131362147 on whichever view holds it now: the image
     * for two lines or fewer (including -1), 2131362160 otherwise. True clears the anchor and
     * false restores it with the spacing onLineCountChanged uses. Nothing is applied here.
     */
    @Override
    protected void updateTagsLayout(boolean z) {
        int dimensionPixelSize = this.resources.getDimensionPixelSize(2131166274);
        if (this.lineCount <= 2) {
            if (z) {
                this.constraintSet.clear(2131362149, ConstraintSet.BOTTOM);
                return;
            } else {
                this.constraintSet.connect(2131362149, ConstraintSet.BOTTOM, 2131362147, ConstraintSet.TOP, dimensionPixelSize);
                return;
            }
        }
        if (z) {
            this.constraintSet.clear(2131362160, ConstraintSet.BOTTOM);
        } else {
            this.constraintSet.connect(2131362160, ConstraintSet.BOTTOM, 2131362147, ConstraintSet.TOP, dimensionPixelSize);
        }
    }

    @Override
    protected boolean isImageOnRight() {
        return true;
    }
}
