/*
 * Builds a card from the inherited title plus a cover image whose height is 0.5625 of its width,
 * with an overlay image and a duration label pinned inside the cover. createContentView adds the
 * three views and writes their constraints into the shared constraintSet. setData resizes the
 * cover when the screen's short side has changed, passes titleMargin to showExtraText for playable
 * videos, and shows overlay and label only when a duration exists. onLayoutReady re-applies the
 * cover's top margin from the current font scale.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.reading.R;
import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * 标题+大图样式
 */
public class BigSingleImageItemView extends TitleCardItemView {

    /**
     * Its id cover_image is the anchor that the overlay, the duration label and
     * updateImageTopMargin all constrain against.
     */
    public ImageLoaderView coverImage;

    public ImageView overlayImage;

    public TextView titleView2;

    /**
     * 图片右下角文字的边距
     */
    private int titleMargin;

    public BigSingleImageItemView(Context context) {
        super(context);
    }

    public BigSingleImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigSingleImageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null item leaves the view unchanged. The cover is resized only when the short screen side
     * differs from lastScreenWidth, so repeat binds on the same screen skip that constraint pass.
     */
    public void setData(Item data) {
        if (data == null) {
            return;
        }

        int screenWidth = DeviceUtils2.getScreenShortSide();
        if (screenWidth != lastScreenWidth) {
            // Example: a 1080 px short side with 32 px padding gives 1016 px width and round(1016
            // × 0.5625) = round(571.5) = 572 px height.
            int imageWidth = screenWidth - horizontalPadding * 2;
            int imageHeight = Math.round((imageWidth * 0.5625f));

            // This sets a fixed pixel width, replacing the MATCH_CONSTRAINT width set in
            // createContentView.
            constraintSet.constrainWidth(R.id.cover_image, imageWidth);
            constraintSet.constrainHeight(R.id.cover_image, imageHeight);
            constraintSet.applyTo(this);

            lastScreenWidth = screenWidth;
        }

        boolean isPlayable = CardUtils.isPlayableVideo(data);
        if (isPlayable) {
            // titleMargin has no field initializer, so the value assigned in createContentView
            // during the base constructor is still present here.
            showExtraText(titleMargin);
        } else {
            hideExtraText();
        }

        boolean hasDuration = false;

        // Any non-empty duration shows both overlay and label. A null or empty one hides both, and
        // the label keeps its old text while hidden.
        String duration = CardUtils.getVideoDuration(data);
        if (!TextUtils.isEmpty(duration)) {
            hasDuration = true;
            titleView2.setText(duration);
        }

        constraintSet.setVisibility(R.id.overlay_image, hasDuration ? VISIBLE : GONE);
        constraintSet.setVisibility(R.id.title2, hasDuration ? VISIBLE : GONE);
        // Applies both visibility changes; without this call the two views keep their previous
        // state.
        constraintSet.applyTo(this);

    }

    /**
     * Adds cover, overlay and label in that order, so each later view draws above the cover, and
     * returns the cover as the content view. lastScreenWidth is recorded here, so a first setData
     * on the same screen skips resizing.
     */
    @Override
    public View createContentView() {

        // 头图
        coverImage = new ImageLoaderView(getContext());
        coverImage.setId(R.id.cover_image);
        addView(coverImage);

        lastScreenWidth = DeviceUtils2.getScreenShortSide();
        int imageWidth = lastScreenWidth - horizontalPadding * 2;
        int imageHeight = Math.round(0.5625f * imageWidth);

        float corner = CardUtils.getCornerRadius();
        RoundedBitmapDrawable placeholder = CardUtils.getPlaceholderImage(7);

        // Load errors show placeholder 7.
        coverImage.error(placeholder)
                .scale(corner)
                .scaleType(ScaleType.GOLDEN_SELECTION)
                .listener(new ImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Object self, int width, int height, String url) {
                        // After the base handling, each successful load stores its url in the
                        // cover's text field.
                        super.onLoadSuccess(self, width, height, url);

                        ((ImageLoaderView) coverImage).text = url;
                    }
                });

        // 图片
        constraintSet.constrainWidth(R.id.cover_image, ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.cover_image, imageHeight);
        constraintSet.connect(R.id.cover_image, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, horizontalPadding);
        constraintSet.connect(R.id.cover_image, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, horizontalPadding);
        int imageTopMargin = Math.round(skinHelper.getDimension(R.dimen.DC24));
        // The DC24 margin set here is replaced by updateImageTopMargin with DC36 once the font
        // scale is above 1.
        constraintSet.connect(R.id.cover_image, ConstraintSet.TOP, R.id.title1, ConstraintSet.BOTTOM, imageTopMargin);

        // 遮罩
        overlayImage = new ImageView(getContext());
        overlayImage.setId(R.id.overlay_image);
        overlayImage.setImageResource(R.drawable.overlay_bottom);
        addView(overlayImage);

        constraintSet.constrainWidth(R.id.overlay_image, ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(R.id.overlay_image, ConstraintSet.WRAP_CONTENT);
        // The wrapped overlay is tied to all four cover edges, so it is centered on the cover. It
        // stays GONE until setData finds a duration.
        constraintSet.connect(R.id.overlay_image, ConstraintSet.LEFT, R.id.cover_image, ConstraintSet.LEFT);
        constraintSet.connect(R.id.overlay_image, ConstraintSet.RIGHT, R.id.cover_image, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.overlay_image, ConstraintSet.TOP, R.id.cover_image, ConstraintSet.TOP);
        constraintSet.connect(R.id.overlay_image, ConstraintSet.BOTTOM, R.id.cover_image, ConstraintSet.BOTTOM);
        constraintSet.setVisibility(R.id.overlay_image, GONE);

        // 标题2
        titleView2 = new TextView(getContext());
        titleView2.setId(R.id.title2);
        float fontSize = resources.getDimensionPixelSize(R.dimen.text_size_15);
        // The dimension is already in pixels, so the size is set in px units and is not scaled
        // again by the system font setting.
        titleView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        titleView2.setTextColor(Color.WHITE);
        titleView2.setSingleLine(true);
        titleView2.setEllipsize(TextUtils.TruncateAt.END);
        titleView2.setIncludeFontPadding(false);
        addView(titleView2);

        titleMargin = resources.getDimensionPixelSize(R.dimen.DC12);
        constraintSet.constrainWidth(R.id.title2, ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(R.id.title2, ConstraintSet.WRAP_CONTENT);
        // The label sits titleMargin in from the cover's right and bottom edges and starts GONE.
        constraintSet.connect(R.id.title2, ConstraintSet.RIGHT, R.id.cover_image, ConstraintSet.RIGHT, titleMargin);
        constraintSet.connect(R.id.title2, ConstraintSet.BOTTOM, R.id.cover_image, ConstraintSet.BOTTOM, titleMargin);
        constraintSet.setVisibility(R.id.title2, GONE);

        return coverImage;

    }

    @Override
    public void onLayoutReady() {
        // Runs the base step first, then re-evaluates the cover's top margin. The base class calls
        // this at the end of construction and after each theme or font event.
        super.onLayoutReady();

        updateImageTopMargin();
    }

}
