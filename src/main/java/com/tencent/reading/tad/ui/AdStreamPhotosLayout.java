/*
 * Builds a photo-set ad row of up to three images. initViews inflates the layout, then handles
 * each of the left, middle and right image views that exist. Each gets a Fresco hierarchy with a
 * scaled default-logo placeholder stretched FIT_XY and the GOLODEN_SELETION scale type for the
 * loaded image. Each also gets weight 1 and the nominal photo size in its LinearLayout params, so
 * the views share the row equally. setData does nothing here.
 */
package com.tencent.reading.tad.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchy;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.fresco.drawee.view.GenericDraweeView;
import com.tencent.reading.R;
import com.tencent.reading.job.image.BitmapScaler;
import com.tencent.reading.rss.channels.adapters.item.AdLayoutConfig;
import com.tencent.reading.tad.data.StreamItem;

/**
 * 图集广告
 */
public class AdStreamPhotosLayout extends AdStreamLayout {

    public AdStreamPhotosLayout(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.stream_ad_photos;
    }

    @Override
    protected void initViews() {
        this.rootView = inflate(this.context, getLayoutResource(), this);
        {
            // All three images start from the same nominal size from AdLayoutConfig. Weight 1 on
            // each splits any leftover row space equally among them.
            final int width = AdLayoutConfig.photoWidth;
            final int height = AdLayoutConfig.photoHeight;

            this.leftImage = (GenericDraweeView) findViewById(R.id.left_image);
            if (this.leftImage != null) {
                // The placeholder is decoded from the default logo, scaled against the photo width
                // and AdLayoutConfig.placeholderSize. Each view gets its own decoded
                // BitmapDrawable.
                Drawable drawable = new BitmapDrawable(context.getResources(),
                        BitmapScaler.decodeScaled(R.drawable.default_small_logo, width, AdLayoutConfig.placeholderSize));

                Resources resources = context.getResources();
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(resources)
                        .setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_XY)
                        .setActualImageScaleType(ScalingUtils.ScaleType.GOLODEN_SELETION)
                        .build();
                this.leftImage.setHierarchy(hierarchy);
                leftImage.setDisableRequestLayout(true);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                // A right margin of photoGap separates this image from the one after it.
                lp.setMargins(0, 0, AdLayoutConfig.photoGap, 0);
                lp.weight = 1;
                this.leftImage.setLayoutParams(lp);
            }

            this.midImage = (GenericDraweeView) findViewById(R.id.mid_image);
            if (this.midImage != null) {
                // Same setup as the left image: its own placeholder, hierarchy, nominal size,
                // weight and trailing gap.
                Drawable drawable = new BitmapDrawable(context.getResources(),
                        BitmapScaler.decodeScaled(R.drawable.default_small_logo, width, AdLayoutConfig.placeholderSize));

                Resources resources = context.getResources();
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(resources)
                        .setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_XY)
                        .setActualImageScaleType(ScalingUtils.ScaleType.GOLODEN_SELETION)
                        .build();
                this.midImage.setHierarchy(hierarchy);
                midImage.setDisableRequestLayout(true);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                lp.setMargins(0, 0, AdLayoutConfig.photoGap, 0);
                lp.weight = 1;
                this.midImage.setLayoutParams(lp);
            }

            this.rightImage = (GenericDraweeView) findViewById(R.id.right_image);
            if (this.rightImage != null) {
                // Same placeholder and hierarchy setup as the other two images.
                Drawable drawable = new BitmapDrawable(context.getResources(),
                        BitmapScaler.decodeScaled(R.drawable.default_small_logo, width, AdLayoutConfig.placeholderSize));
                Resources resources = context.getResources();
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(resources)
                        .setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_XY)
                        .setActualImageScaleType(ScalingUtils.ScaleType.GOLODEN_SELETION)
                        .build();
                this.rightImage.setHierarchy(hierarchy);
                rightImage.setDisableRequestLayout(true);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                // Unlike the other two views, this one has no trailing margin.
                lp.setMargins(0, 0, 0, 0);
                lp.weight = 1;
                this.rightImage.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void setData(final StreamItem si) {

    }
}
