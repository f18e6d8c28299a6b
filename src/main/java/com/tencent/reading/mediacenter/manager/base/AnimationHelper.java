/*
 * Plays a 200 ms decelerating animation that makes a view seem to grow out of a smaller rectangle
 * elsewhere and settle into its own place. A scale around the view's centre and a translate run
 * together in one set, and both end at the view's real size and position.
 */
package com.tencent.reading.mediacenter.manager.base;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.tencent.reading.ui.view.GalleryPhotoPositon;

public class AnimationHelper {
    public static void animateFromPosition(final View view, int virtualL, int initL, int virtualT, int initT, int initW, int targetW, int initH, int targetH) {
        // Start offset is the gap between left edges, minus half the width growth, because the
        // centre-pivot scale pulls the left edge inward by that half. For example, virtualL 100,
        // initL 40, initW 100 and targetW 300 give 60 - 100 = -40. The half uses integer division.
        TranslateAnimation place2 = new TranslateAnimation(((float) (virtualL - initL)) - ((float) ((targetW - initW) / 2)), 0.0f, ((float) (virtualT - initT)) - ((float) ((targetH - initH) / 2)), 0.0f);
        // Only the width ratio is used, on both axes, so the start rectangle's height only matches
        // when both rectangles share an aspect ratio.
        float scale = ((float) initW) / ((float) targetW);
        // Type 1 is relative-to-self, so 0.5 on each axis puts the pivot at the view's centre.
        ScaleAnimation anim1 = new ScaleAnimation(scale, 1.0f, scale, 1.0f, 1, 0.5f, 1, 0.5f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(anim1);
        set.addAnimation(place2);
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops the finished set from the view.
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                view.clearAnimation();
            }
        });
    }

    public static void animateBetweenPositions(View from, GalleryPhotoPositon virtualPos, GalleryPhotoPositon initPos) {
        // virtualPos is the start rectangle and initPos is the view's final rectangle, so their
        // sizes go in as initW/initH and targetW/targetH.
        animateFromPosition(from, virtualPos.posX, initPos.posX, virtualPos.posY, initPos.posY, virtualPos.width, initPos.width, virtualPos.height, initPos.height);
    }
}
