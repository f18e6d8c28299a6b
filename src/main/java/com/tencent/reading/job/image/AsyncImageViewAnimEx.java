/*
 * Image view that builds two fade animations at construction, a fade-in and a fade-out loaded from
 * the app's animation resources. Each one keeps its final frame when it ends. A FadeInListener and
 * a FadeOutListener are attached to them. fadeInAnimation and imageResponse are package-visible so
 * that the fade-out listener's task can read the response and start the fade-in.
 */
package com.tencent.reading.job.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.reading.R;

public class AsyncImageViewAnimEx extends AsyncImageViewEx {
    private boolean animating = false;
    Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    ImageResponse imageResponse;

    public AsyncImageViewAnimEx(Context context) {
        super(context);
        // Each constructor calls initAnimations after super, so both animations and their
        // listeners exist before the view is used.
        initAnimations();
    }

    public AsyncImageViewAnimEx(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAnimations();
    }

    public AsyncImageViewAnimEx(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAnimations();
    }

    private void initAnimations() {
        this.fadeInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
        // setFillAfter(true) holds the view at the animation's last frame instead of snapping back
        // to its state before the animation.
        this.fadeInAnimation.setFillAfter(true);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_out);
        this.fadeOutAnimation.setFillAfter(true);
        // Listeners are attached after both animations are loaded and configured, so each listener
        // sees a fully set-up view.
        this.fadeInAnimation.setAnimationListener(new FadeInListener(this));
        this.fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
    }
}
