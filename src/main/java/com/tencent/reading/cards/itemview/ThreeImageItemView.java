/*
 * Lays out a feed card with three equal images in a row below the view 2131362171, sized and
 * placed through the inherited constraintSet. createContentView creates the three image views with
 * their ids, corners and first sizes. setData loads the item's first three thumbnails into them,
 * hides slots that have no URL, and resizes all three only when the screen's short side has
 * changed. An optional count badge with an icon and a number sits inside the bottom-right of the
 * third image. Removing the badge also clears its constraints, so a later badge starts fresh.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.feeds.FeedsResources.FractionIds;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.Map;

public class ThreeImageItemView extends TitleCardItemView {
    /**
     * Slot ids in left, middle, right order, matching thumbnail indexes 0 to 2; the first is the
     * view createContentView returns.
     */
    private static final int[] imageIds = {2131362149, 2131362157, 2131362158};

    public ThreeImageItemView(Context context) {
        super(context);
    }

    public ThreeImageItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThreeImageItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Replaces any existing badge with a new horizontal layout, anchored inside the third image's
     * bottom-right corner by the inset. The icon is added only when iconRes is not -1, and its
     * code is read from that string resource. The text uses the rounded icon size as its font
     * size. applyTo runs once after the layout is added and again after its children are added.
     */
    private void showCountBadge(String countText, int iconRes) {
        removeCountBadge();
        LinearLayout badgeLayout = new LinearLayout(getContext());
        badgeLayout.setId(2131362159);
        badgeLayout.setGravity(Gravity.CENTER_VERTICAL);
        badgeLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(badgeLayout);
        int inset = this.resources.getDimensionPixelSize(2131165894);
        this.constraintSet.constrainWidth(2131362159, ConstraintSet.WRAP_CONTENT);
        this.constraintSet.constrainHeight(2131362159, ConstraintSet.WRAP_CONTENT);
        this.constraintSet.connect(2131362159, ConstraintSet.RIGHT, 2131362158, ConstraintSet.RIGHT, inset);
        this.constraintSet.connect(2131362159, ConstraintSet.BOTTOM, 2131362158, ConstraintSet.BOTTOM, inset);
        this.constraintSet.applyTo(this);
        int iconSize = Math.round(this.resources.getDimension(2131165622));
        if (-1 != iconRes) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            IconFont iconFont = new IconFont(getContext());
            iconFont.setIconSize(iconSize);
            String iconCode = getContext().getString(iconRes);
            iconFont.setIconCodeAndColor(iconCode, iconCode, -855638017);
            badgeLayout.addView(iconFont, layoutParams);
        }
        TextView textView = new TextView(getContext());
        textView.setText(countText);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine(true);
        textView.setIncludeFontPadding(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int textHeight = this.resources.getDimensionPixelSize(2131166308);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, textHeight);
        textLayoutParams.leftMargin = this.resources.getDimensionPixelOffset(2131165894);
        badgeLayout.addView(textView, textLayoutParams);
        this.constraintSet.applyTo(this);
    }

    /**
     * The id is cleared in constraintSet because the set is applied again later; without this the
     * removed badge's constraints would stay recorded.
     */
    private void removeCountBadge() {
        View badge = findViewById(2131362159);
        if (badge != null) {
            removeView(badge);
            this.constraintSet.clear(2131362159);
            this.constraintSet.applyTo(this);
        }
    }

    /**
     * Returns early for a null item or an item with no thumbnails. When the short side equals
     * lastScreenWidth both sizes stay -1, no slot is resized and no applyTo runs at the end.
     */
    public void setData(Item item, boolean showImageCount) {
        int imageWidth;
        int imageHeight;
        if (item == null) {
            return;
        }
        String[] thumbnails = item.getThumbnails_qqnews();
        if (thumbnails == null || thumbnails.length == 0) {
            return;
        }
        int screenShortSide = DeviceUtils2.getScreenShortSide();
        // Image sizes are only recomputed when the screen width changed; -1 means unchanged.
        if (screenShortSide != this.lastScreenWidth) {
            // Example: a short side of 1080 with dimensions 30 and 45 gives (1080 - 150) / 3 = 310
            // px per image, and an aspect integer of 60 makes the height 186 px.
            int width = Math.round(((screenShortSide / 1.0f) - ((this.skinHelper.getDimension(2131165370) + this.skinHelper.getDimension(2131166289)) * 2.0f)) / 3.0f);
            imageWidth = width;
            imageHeight = Math.round(width * (this.skinHelper.getInteger(FractionIds.list_small_single_image_aspect) / 100.0f));
            this.lastScreenWidth = screenShortSide;
        } else {
            imageWidth = -1;
            imageHeight = -1;
        }
        int length = thumbnails.length;
        Map<String, FaceDimen> faces = item.getImg_face();
        for (int index = 0; index < imageIds.length; index++) {
            int imageId = imageIds[index];
            ImageLoaderView imageLoaderView = (ImageLoaderView) findViewById(imageId);
            if (-1 != imageWidth) {
                this.constraintSet.constrainWidth(imageId, imageWidth);
                this.constraintSet.constrainHeight(imageId, imageHeight);
            }
            // Slots past the end of the thumbnail array get an empty string: they are hidden, and
            // no URL is loaded for them.
            String url = index < length ? thumbnails[index] : "";
            int visibility = TextUtils.isEmpty(url) ? View.INVISIBLE : View.VISIBLE;
            this.constraintSet.setVisibility(imageId, visibility);
            // Setting visibility on the view as well makes hiding take effect on calls that skip
            // applyTo.
            imageLoaderView.setVisibility(visibility);
            if (!TextUtils.isEmpty(url)) {
                // FACE is used only if the face map has a non-null entry for this URL.
                if (faces != null && faces.containsKey(url)) {
                    FaceDimen faceDimen = faces.get(url);
                    if (faceDimen != null) {
                        imageLoaderView.faceDimen(faceDimen).scaleType(ScaleType.FACE);
                    } else {
                        imageLoaderView.scaleType(ScaleType.GOLDEN_SELECTION);
                    }
                } else {
                    imageLoaderView.scaleType(ScaleType.GOLDEN_SELECTION);
                }
                imageLoaderView.url(url).recycle();
            }
        }
        int imgShowNum;
        // The badge appears only when requested and the item reports at least three images;
        // otherwise any old badge is removed, so a reused view doesn't keep the previous item's
        // count.
        if (showImageCount && (imgShowNum = item.getImgShowNum()) >= 3) {
            showCountBadge(String.valueOf(imgShowNum), 2131755497);
        } else {
            removeCountBadge();
        }
        if (-1 != imageWidth) {
            this.constraintSet.applyTo(this);
        }
    }

    /**
     * Sets lastScreenWidth first, so a following setData on the same screen skips resizing. Every
     * slot gets the same size, a top link below 2131362171 and a bottom margin. Slot 0 is pinned
     * left and slot 2 right, each by the rounded side margin, and slot 1 is linked to both parent
     * edges so it is centred between them. Slots 0 and 2 pass the two radii to corners in mirrored
     * order. Only constraintSet changes here.
     */
    @Override
    public View createContentView() {
        this.lastScreenWidth = DeviceUtils2.getScreenShortSide();
        float sideMargin = this.skinHelper.getDimension(2131166289);
        // When the side margin rounds to 0, the outer corners use radius 0 while the inner corners
        // keep innerRadius.
        float outerRadius = Math.round(sideMargin) > 0 ? this.skinHelper.getDimension(2131166295) : 0.0f;
        float innerRadius = this.skinHelper.getDimension(2131166302);
        float itemMargin = this.skinHelper.getDimension(2131165370);
        // With a side margin of 45 and an item margin of 30 on a 1080 screen this gives 310, the
        // same value setData computes.
        int imageWidth = Math.round(((this.lastScreenWidth / 1.0f) - ((itemMargin + sideMargin) * 2.0f)) / 3.0f);
        int imageHeight = Math.round(imageWidth * (this.skinHelper.getInteger(FractionIds.list_small_single_image_aspect) / 100.0f));
        int sideMarginPx = Math.round(this.skinHelper.getDimension(2131166289));
        RoundedBitmapDrawable placeholderImage = CardUtils.getPlaceholderImage(1);
        int length = imageIds.length;
        for (int i = 0; i < length; i++) {
            int imageId = imageIds[i];
            ImageLoaderView imageLoaderView = new ImageLoaderView(getContext());
            imageLoaderView.setId(imageId);
            this.constraintSet.constrainWidth(imageId, imageWidth);
            this.constraintSet.constrainHeight(imageId, imageHeight);
            this.constraintSet.connect(imageId, ConstraintSet.TOP, 2131362171, ConstraintSet.BOTTOM, Math.round(this.skinHelper.getDimension(2131166291)));
            this.constraintSet.setMargin(imageId, ConstraintSet.BOTTOM, Math.round(this.skinHelper.getDimension(2131166288)));
            if (i == 0) {
                this.constraintSet.connect(imageId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, sideMarginPx);
                imageLoaderView.corners(outerRadius, innerRadius, innerRadius, outerRadius);
            } else if (i == 1) {
                this.constraintSet.connect(imageId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                this.constraintSet.connect(imageId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                imageLoaderView.scale(innerRadius);
            } else {
                this.constraintSet.connect(imageId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, sideMarginPx);
                imageLoaderView.corners(innerRadius, outerRadius, outerRadius, innerRadius);
            }
            imageLoaderView.error(placeholderImage).scaleType(ScaleType.GOLDEN_SELECTION).listener(new ImageLoadListener() {
                @Override
                public void onLoadSuccess(Object resource, int width, int height, String mimeType) {
                    super.onLoadSuccess(resource, width, height, mimeType);
                    // Each listener writes the last String it receives into its own slot's text
                    // field.
                    imageLoaderView.text = mimeType;
                }
            });
            addView(imageLoaderView);
        }
        return findViewById(2131362149);
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        updateImageTopMargin();
    }
}
