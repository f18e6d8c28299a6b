package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
     * The three image slots from left to right; the first id is also the view returned by
     * createContentView.
     */
    private static final int[] imageIds = {2131362149, 2131362157, 2131362158};

    public ThreeImageItemView(Context context) {
        super(context);
    }

    public ThreeImageItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThreeImageItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private void showCountBadge(String str, int i) {
        // An old badge is removed first so that two views with the badge id never exist at the
        // same time.
        removeCountBadge();
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setId(2131362159);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(0);
        addView(linearLayout);
        int dimensionPixelSize = this.resources.getDimensionPixelSize(2131165894);
        this.constraintSet.constrainWidth(2131362159, -2);
        this.constraintSet.constrainHeight(2131362159, -2);
        // Anchored to the bottom-right corner of the third image, inset on both sides.
        this.constraintSet.connect(2131362159, 2, 2131362158, 2, dimensionPixelSize);
        this.constraintSet.connect(2131362159, 4, 2131362158, 4, dimensionPixelSize);
        this.constraintSet.applyTo(this);
        int round = Math.round(this.resources.getDimension(2131165622));
        // -1 means no icon; only the count text is shown.
        if (-1 != i) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(round, round);
            IconFont iconFont = new IconFont(getContext());
            iconFont.setIconSize(round);
            String string = getContext().getString(i);
            iconFont.setIconCodeAndColor(string, string, -855638017);
            linearLayout.addView(iconFont, layoutParams);
        }
        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(0, round);
        textView.setTextColor(-1);
        textView.setSingleLine(true);
        textView.setIncludeFontPadding(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int dimensionPixelSize2 = this.resources.getDimensionPixelSize(2131166308);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, dimensionPixelSize2);
        layoutParams2.leftMargin = this.resources.getDimensionPixelOffset(2131165894);
        linearLayout.addView(textView, layoutParams2);
        this.constraintSet.applyTo(this);
    }

    private void removeCountBadge() {
        View findViewById = findViewById(2131362159);
        if (findViewById != null) {
            removeView(findViewById);
            this.constraintSet.clear(2131362159);
            this.constraintSet.applyTo(this);
        }
    }

    public void setData(Item item, boolean z) {
        int i;
        int i2;
        if (item == null) {
            return;
        }
        String[] thumbnails_qqnews = item.getThumbnails_qqnews();
        // Without thumbnails the method returns before the badge and the sizes are updated.
        if (thumbnails_qqnews == null || thumbnails_qqnews.length == 0) {
            return;
        }
        int screenShortSide = DeviceUtils2.getScreenShortSide();
        // Image sizes are only recomputed when the screen width changed; -1 means unchanged.
        if (screenShortSide != this.lastScreenWidth) {
            // Example: (1080 - 2 * 48) / 3 = 328 px wide; at a 75 percent ratio, 246 px high.
            int round = Math.round(((screenShortSide / 1.0f) - ((this.skinHelper.getDimension(2131165370) + this.skinHelper.getDimension(2131166289)) * 2.0f)) / 3.0f);
            i = round;
            i2 = Math.round(round * (this.skinHelper.getInteger(FractionIds.list_small_single_image_aspect) / 100.0f));
            this.lastScreenWidth = screenShortSide;
        } else {
            i = -1;
            i2 = -1;
        }
        int length = thumbnails_qqnews.length;
        Map<String, FaceDimen> img_face = item.getImg_face();
        for (int i3 = 0; i3 < imageIds.length; i3++) {
            int i4 = imageIds[i3];
            ImageLoaderView imageLoaderView = (ImageLoaderView) findViewById(i4);
            if (-1 != i) {
                this.constraintSet.constrainWidth(i4, i);
                this.constraintSet.constrainHeight(i4, i2);
            }
            // Slots past the end of the thumbnail array get an empty string: they are hidden, and
            // no URL is loaded for them.
            String str = i3 < length ? thumbnails_qqnews[i3] : "";
            int visibility = TextUtils.isEmpty(str) ? View.INVISIBLE : View.VISIBLE;
            this.constraintSet.setVisibility(i4, visibility);
            imageLoaderView.setVisibility(visibility);
            if (!TextUtils.isEmpty(str)) {
                // FACE is used only if the face map has a non-null entry for this URL.
                if (img_face != null && img_face.containsKey(str)) {
                    FaceDimen faceDimen = img_face.get(str);
                    if (faceDimen != null) {
                        imageLoaderView.faceDimen(faceDimen).scaleType(ScaleType.FACE);
                    } else {
                        imageLoaderView.scaleType(ScaleType.GOLDEN_SELECTION);
                    }
                } else {
                    imageLoaderView.scaleType(ScaleType.GOLDEN_SELECTION);
                }
                imageLoaderView.url(str).recycle();
            }
        }
        int imgShowNum;
        // The badge needs the flag and at least three images to show.
        if (z && (imgShowNum = item.getImgShowNum()) >= 3) {
            showCountBadge(String.valueOf(imgShowNum), 2131755497);
        } else {
            removeCountBadge();
        }
        // Applied only when the sizes changed; the badge methods apply the set themselves.
        if (-1 != i) {
            this.constraintSet.applyTo(this);
        }
    }

    @Override
    public View createContentView() {
        this.lastScreenWidth = DeviceUtils2.getScreenShortSide();
        float dimension = this.skinHelper.getDimension(2131166289);
        // When the side margin rounds to 0, the outer corners use radius 0 while the inner corners
        // keep dimension3.
        float dimension2 = Math.round(dimension) > 0 ? this.skinHelper.getDimension(2131166295) : 0.0f;
        float dimension3 = this.skinHelper.getDimension(2131166302);
        float dimension4 = this.skinHelper.getDimension(2131165370);
        // Three equal widths that fill the screen minus the side margins on both sides.
        int round = Math.round(((this.lastScreenWidth / 1.0f) - ((dimension4 + dimension) * 2.0f)) / 3.0f);
        int round2 = Math.round(round * (this.skinHelper.getInteger(FractionIds.list_small_single_image_aspect) / 100.0f));
        int round3 = Math.round(this.skinHelper.getDimension(2131166289));
        RoundedBitmapDrawable placeholderImage = CardUtils.getPlaceholderImage(1);
        int length = imageIds.length;
        for (int i = 0; i < length; i++) {
            int i2 = imageIds[i];
            ImageLoaderView imageLoaderView = new ImageLoaderView(getContext());
            imageLoaderView.setId(i2);
            this.constraintSet.constrainWidth(i2, round);
            this.constraintSet.constrainHeight(i2, round2);
            // Every image hangs below the same view at a fixed spacing, and its bottom margin is
            // set even though no bottom link is made here.
            this.constraintSet.connect(i2, 3, 2131362171, 4, Math.round(this.skinHelper.getDimension(2131166291)));
            this.constraintSet.setMargin(i2, 4, Math.round(this.skinHelper.getDimension(2131166288)));
            if (i == 0) {
                this.constraintSet.connect(i2, 1, 0, 1, round3);
                imageLoaderView.corners(dimension2, dimension3, dimension3, dimension2);
            } else if (i == 1) {
                // Linking both sides to the parent centres the middle image between the two outer
                // ones.
                this.constraintSet.connect(i2, 1, 0, 1);
                this.constraintSet.connect(i2, 2, 0, 2);
                imageLoaderView.scale(dimension3);
            } else {
                this.constraintSet.connect(i2, 2, 0, 2, round3);
                // The first image's corner radii in reverse order, so the right image mirrors the
                // left one.
                imageLoaderView.corners(dimension3, dimension2, dimension2, dimension3);
            }
            imageLoaderView.error(placeholderImage).scaleType(ScaleType.GOLDEN_SELECTION).listener(new ImageLoadListener() {
                @Override
                public void onLoadSuccess(Object obj, int i3, int i4, String str) {
                    super.onLoadSuccess(obj, i3, i4, str);
                    ((ImageLoaderView) imageLoaderView).text = str;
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
