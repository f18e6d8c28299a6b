/*
 * Plays a one-shot Lottie like animation over an anchor view inside a container. show() creates
 * the animation view on first use and reuses it afterwards. It lets the callback place the view
 * through onAnimationLayout, using the anchor's offset from the container, applies a config for
 * the item, and starts playback after a 100 ms delay. While the animation plays, the anchor is
 * invisible. On end or cancel, the view is rewound and hidden and the callback is told.
 * updatePosition() realigns the view only while it is animating.
 */
package com.tencent.reading.rss.feedlist;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.kkvideo.view.LikeAnimationConfigManager;
import com.tencent.reading.kkvideo.view.LikeAnimationManager;
import com.tencent.reading.model.pojo.Item;

public class LikeAnimationHelper extends LikeAnimationManager {

    private AnimationCallback callback;
    private LottieAnimationView animationView;
    /**
     * Updated on every show() so that the listener, created only once, hides the latest anchor
     * rather than the first one.
     */
    private View currentAnchorView;

    /**
     * onAnimationDone fires on both end and cancel. onAnimationLayout receives the anchor's width,
     * its height, and its top and left offsets from the container.
     */
    public interface AnimationCallback {
        void onAnimationDone();
        void onAnimationTarget(View view);
        @SuppressWarnings("SameParameterValue")
        void onAnimationLayout(View view, int w, int h, int top, int left);
    }

    public LikeAnimationHelper(AnimationCallback callback) {
        this.callback = callback;
    }

    public void updatePosition(View animatorContainer, View anchorView) {
        if(animationView != null && animationView.getLayoutParams() != null && animationView.isAnimating()){
            alignToTarget(animatorContainer, anchorView);
        }
    }

    public void show(final ViewGroup animatorContainer, final View anchorView, Item data) {
        if (anchorView == null || animatorContainer == null) {
            return;
        }

        currentAnchorView = anchorView;
        //开启动画
        if (animationView == null) {
            animationView = new LottieAnimationView(animatorContainer.getContext());
            animationView.setAnimation("lottie/dianzan_kandian_new.json");
            animationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            animationView.loop(false);
            animatorContainer.addView(animationView);
            animationView
                    .addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            currentAnchorView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Rewinding to progress zero makes the next playAnimation() start from
                            // the beginning.
                            animationView.setProgress(0f);
                            animationView.setVisibility(View.GONE);
                            callback.onAnimationDone();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animationView.setProgress(0f);
                            animationView.setVisibility(View.GONE);
                            callback.onAnimationDone();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }

        callback.onAnimationTarget(animationView);

        LikeAnimationConfigManager.getInstance().findConfig(animationView).applyAnimation(data, animationView, "function_bar_new");

        this.alignToTarget(animatorContainer, anchorView);

        // Playback starts 100 ms after the callback has been asked to lay out the view, and the
        // view becomes visible only at that point.
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            }
        }, 100L);
    }

    private void alignToTarget(View animatorContainer, View anchorView) {
        if (animatorContainer != null && anchorView != null) {
            int loc[] = new int[2];
            anchorView.getLocationInWindow(loc);
            int loc2[] = new int[2];
            animatorContainer.getLocationInWindow(loc2);
            if (callback != null) {
                // Offsets are the anchor's window coordinates minus the container's. Example: an
                // anchor at (300, 800) in a container at (0, 200) gives top 600 and left 300.
                callback.onAnimationLayout(animationView,
                        anchorView.getWidth(), anchorView.getHeight(),
                        loc[1] - loc2[1], loc[0] - loc2[0]);
            }
        }
    }
}
