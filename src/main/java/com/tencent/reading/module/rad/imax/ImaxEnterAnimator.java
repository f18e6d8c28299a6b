/*
 * Drives the enter animation of the ad layout as the integer frames 1 to 532 over 532 ms, so each
 * frame value is about one millisecond. Each update sets the layout's drawing bounds and alpha and
 * then invalidates it. Frames up to 133 grow the source rectangle from 97% back to full size and
 * fade in to 0.24 alpha. Frames 134 to 266 widen it to the layout's measured width at the same
 * aspect ratio, reaching 0.5 alpha, and later frames stretch its height to the whole layout,
 * ending at full alpha. The update listener keeps measuredWidth, targetHeight and topOffset
 * between frames, and topOffset is set only in the middle phase, so the last phase depends on that
 * phase having run.
 */
package com.tencent.reading.module.rad.imax;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;

import android.animation.AnimatorListenerAdapter;

public class ImaxEnterAnimator extends ValueAnimator {
    /**
     * fadeEnd 266 and scaleEnd 133 match the phase boundaries written as literals in the update
     * listener.
     */
    final int fadeEnd;
    final float scaleRatio = 0.97f;
    final int scaleEnd = 133;
    final int zoomInEnd = this.scaleEnd;

    public ImaxEnterAnimator(final ImaxAnimationLayout animationLayout, final Rect startRect) {
        setIntValues(1, 532);
        setDuration(532L);
        final float startWidth = startRect.width();
        final float endWidth = 0.97f * startWidth;
        final float startHeight = startRect.height();
        final float endHeight = 0.97f * startHeight;
        final float startTop = startRect.top;
        final float startLeft = startRect.left;
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // start slightly shrunk around the source bounds and fully transparent
                animationLayout.setDrawingLeft(startLeft + (startWidth - endWidth) / 2.0f);
                animationLayout.setDrawingWidth(endWidth);
                animationLayout.setDrawingTop(startTop + (startHeight - endHeight) / 2.0f);
                animationLayout.setDrawingHeight(endHeight);
                animationLayout.setAlpha(0.0f);
            }
        });
        this.fadeEnd = 266;
        addUpdateListener(new AnimatorUpdateListener() {
            final float alphaEnd = 1.0f;
            final float alphaStart = 0.24f;
            final float alphaMid = 0.5f;
            float measuredWidth = 0.0f;
            float targetHeight = 0.0f;
            float topOffset = 0.0f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curFrame = (Integer) animation.getAnimatedValue();
                if (curFrame <= 133) {
                    // grow from the shrunk bounds back to the source bounds
                    float progress = curFrame * 1.0f / 133.0f;
                    float curWidth = endWidth + (startWidth - endWidth) * progress;
                    float curHeight = endHeight + (startHeight - endHeight) * progress;
                    animationLayout.setDrawingLeft(startLeft + (startWidth - curWidth) / 2.0f);
                    animationLayout.setDrawingWidth(curWidth);
                    // Left and top are recentred on the source rectangle each frame, and top is
                    // clamped at 0 so the box never starts above the layout.
                    animationLayout.setDrawingTop(Math.max(0.0f, startTop + (startHeight - curHeight) / 2.0f));
                    animationLayout.setDrawingHeight(curHeight);
                    // Alpha climbs linearly to 0.24 at frame 133.
                    animationLayout.setAlpha(progress * 0.24f);
                } else if (curFrame > 266) {
                    // stretch vertically from the full-width bounds to the whole layout
                    this.measuredWidth = animationLayout.getMeasuredWidth();
                    this.targetHeight = startHeight * 1.0f * this.measuredWidth / startWidth;
                    // fadeFrame counts from 1 to 266 within this last phase.
                    int fadeFrame = curFrame - 133 - 133;
                    float layoutHeight = animationLayout.getMeasuredHeight();
                    float heightDiff = layoutHeight - this.targetHeight;
                    // If the centred box can grow equally up and down until its top reaches 0
                    // before its bottom reaches the layout bottom, the top is pinned to 0
                    // afterwards. Otherwise the bottom reaches the layout bottom first, and the
                    // box is anchored there instead.
                    boolean isTopAdjustToFull = heightDiff / 2.0f >= this.topOffset;
                    // scaleEndHeight is the height at which that first edge touches. In a
                    // 1080×1920 layout with the 300×200 source at top 400, heightDiff is 1200 and
                    // half of it, 600, is at least 140, so scaleEndHeight is 720 + 280 = 1000.
                    float scaleEndHeight = this.targetHeight + (isTopAdjustToFull ? this.topOffset : heightDiff - this.topOffset) * 2.0f;
                    float deltaHeight = scaleEndHeight - this.targetHeight;
                    float remainDiffHeight = heightDiff - deltaHeight;
                    // The 266 frames are split in proportion to height gained. In the example,
                    // (int)(280 × 266 / 1200) = 62 frames go to centred growth, and the remaining
                    // 204 frames grow the box from 1000 to 1920 with one edge fixed.
                    int controlFrames = (int) (deltaHeight * 266.0f / heightDiff);
                    if (fadeFrame <= controlFrames) {
                        float curHeight = this.targetHeight + deltaHeight * (fadeFrame * 1.0f / controlFrames);
                        animationLayout.setDrawingLeft(0.0f);
                        animationLayout.setDrawingWidth(this.measuredWidth);
                        animationLayout.setDrawingTop(Math.max(0.0f, this.topOffset - (curHeight - this.targetHeight) / 2.0f));
                        animationLayout.setDrawingHeight(curHeight);
                    } else {
                        float curHeight = scaleEndHeight + remainDiffHeight * ((fadeFrame - controlFrames) * 1.0f / (266 - controlFrames));
                        animationLayout.setDrawingLeft(0.0f);
                        animationLayout.setDrawingWidth(this.measuredWidth);
                        if (isTopAdjustToFull) {
                            animationLayout.setDrawingTop(0.0f);
                        } else {
                            animationLayout.setDrawingTop(Math.max(0.0f, layoutHeight - curHeight));
                        }
                        animationLayout.setDrawingHeight(curHeight);
                    }
                    float alphaProcess = fadeFrame * 1.0f / 266.0f;
                    // Alpha goes from 0.5 to 1.0 across this phase.
                    animationLayout.setAlpha(alphaProcess * 0.5f + 0.5f);
                } else {
                    // widen from the source bounds to the full layout width
                    this.measuredWidth = animationLayout.getMeasuredWidth();
                    this.targetHeight = startHeight * 1.0f * this.measuredWidth / startWidth;
                    // topOffset is the top the full-width box would have if centred on the source.
                    // A 300×200 source at top 400 in a 1080-wide layout gives targetHeight 720 and
                    // topOffset 400 − 260 = 140.
                    this.topOffset = startTop - (this.targetHeight - startHeight) / 2.0f;
                    float progress = (curFrame - 133) * 1.0f / 133.0f;
                    float curWidth = startWidth + (this.measuredWidth - startWidth) * progress;
                    float curHeight = startHeight + (this.targetHeight - startHeight) * progress;
                    animationLayout.setDrawingLeft((this.measuredWidth - curWidth) / 2.0f);
                    animationLayout.setDrawingWidth(curWidth);
                    animationLayout.setDrawingTop(Math.max(0.0f, startTop - (curHeight - startHeight) / 2.0f));
                    animationLayout.setDrawingHeight(curHeight);
                    // Alpha runs from 0.24 to 0.5 across this phase.
                    animationLayout.setAlpha(progress * 0.26f + 0.24f);
                }
                // A redraw is requested after every frame's bounds and alpha are set.
                animationLayout.invalidate();
            }
        });
    }
}
