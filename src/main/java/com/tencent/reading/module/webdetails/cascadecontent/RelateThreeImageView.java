/*
 * Lays out a row of three equally wide thumbnails with rounded corners. refreshRatio works out the
 * shared width from the screen width, then for each of the left, middle and right images calls
 * applyImageLayout for size and corners and setImageMargin for spacing.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.reading.R;
import com.tencent.reading.rss.channels.view.SingleImageWithShadowView;
import com.tencent.reading.rss.channels.view.ThreeImageWithShadowView;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.DisplayUtils;

public class RelateThreeImageView extends ThreeImageWithShadowView {
    /**
     * These pixel sizes are read once, when the class loads, from the application resources;
     * innerMarginPx uses getDimensionPixelOffset, which truncates where getDimensionPixelSize
     * rounds.
     */
    private static final int cornerRadiusPx = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.dp2);
    private static final int innerMarginPx = Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp6);
    private static final int outerMarginPx = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.dp12);
    private boolean nightMode = false;

    public void applyImageLayout(SingleImageWithShadowView singleImageWithShadowView, int width, int height, float radius1, float radius2, float radius3, float radius4) {
        if (singleImageWithShadowView != null) {
            // A missing image view is skipped; each corner takes its own radius argument, and the
            // scale type is fixed.
            singleImageWithShadowView.layoutImage(width, height, radius1, radius2, radius3, radius4, 1, ScalingUtils.ScaleType.GOLODEN_SELETION, false, -1, this.nightMode);
        }
    }

    @Override
    public void refreshRatio() {
        // Three images share the screen width minus the outer margins and the two gaps between them
        int imageWidth = ((DisplayUtils.getScreenWidth() - (outerMarginPx * 2)) - (2 * innerMarginPx)) / 3;
        // The height is a fixed dp68 whatever the width. Width example: a 1080 px screen with 36
        // px outer and 18 px inner margins gives (1080 - 72 - 36) / 3 = 324 px, and integer
        // division drops any remainder.
        int dimensionPixelSize = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.dp68);
        float f = (float) cornerRadiusPx;
        applyImageLayout(this.leftImage, imageWidth, dimensionPixelSize, f, f, f, f);
        // The outer margin goes in the left image's first margin slot and the right image's third
        // slot, and the inner margin in the third slot of the left and middle images; that is the
        // same two outer and two inner amounts that the width calculation subtracts.
        setImageMargin(this.leftImage, imageWidth, dimensionPixelSize, outerMarginPx, 0, innerMarginPx, 0);
        applyImageLayout(this.midImage, imageWidth, dimensionPixelSize, f, f, f, f);
        setImageMargin(this.midImage, imageWidth, dimensionPixelSize, 0, 0, innerMarginPx, 0);
        applyImageLayout(this.rightImage, imageWidth, dimensionPixelSize, f, f, f, f);
        setImageMargin(this.rightImage, imageWidth, dimensionPixelSize, 0, 0, outerMarginPx, 0);
    }

    public RelateThreeImageView(Context context) {
        super(context);
    }

    public RelateThreeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RelateThreeImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
