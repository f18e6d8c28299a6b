/*
 * Plays a one-shot like animation over a list. showLikeAnimation lazily creates a Lottie view
 * inside the given parent, styles it for the item, reports the anchor's position through the
 * callback and starts playback after 100 ms on the main thread. The animator listener hides the
 * current anchor when playback starts; on end or cancel it rewinds and hides the view and tells
 * the callback it finished. updatePosition re-reports the position while the animation runs.
 */
package com.tencent.reading.rss.feedlist;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kkvideo.view.LikeAnimationManager;
import com.tencent.reading.kkvideo.view.LottieConfigManager;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.model.pojo.Item;

public class LikeAnimationController extends LikeAnimationManager {

    public interface LikeAnimationCallback {

        void onPositionChanged(View likeView, int width, int height, int y, int x);

        void onAnimationStart2(View likeView);

        void onAnimationFinished();

    }

    public LikeAnimationCallback callback;

    /**
     * The shared animator listener reads this, so the anchor hidden at start is the one from the
     * latest showLikeAnimation call.
     */
    private View currentAnchor;

    public LikeAnimationController(LikeAnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports the anchor's size and its position relative to the parent.
     */
    private void notifyPosition(View parent, View anchor) {
        if (parent != null && anchor != null) {
            // Both points are window coordinates, so their difference is relative to the parent:
            // an anchor at (300, 900) and a parent at (0, 200) give x 300 and y 700, passed y
            // first.
            int[] anchorLoc = new int[2];
            anchor.getLocationInWindow(anchorLoc);

            int[] listAbsPostion = new int[2];
            parent.getLocationInWindow(listAbsPostion);

            if (this.callback != null) {
                this.callback.onPositionChanged(likeView,
                        anchor.getWidth(),
                        anchor.getHeight(),
                        anchorLoc[1] - listAbsPostion[1],
                        anchorLoc[0] - listAbsPostion[0]);
            }
        }
    }

    public void updatePosition(View v, View target) {
        // 如果动画在喜欢展示的时候，需要根据目标更新位置
        if (likeView != null && likeView.getLayoutParams() != null && likeView.isAnimating()) {
            notifyPosition(v, target);
        }
    }

    public void showLikeAnimation(ViewGroup parent, final View anchor, final Item item) {
        if (anchor == null || parent == null) {
            return;
        }

        currentAnchor = anchor;

        // The view is created and added to the first parent only; later calls reuse it and use
        // their parent just for measuring.
        if (likeView == null) {
            likeView = new KbLottieAnimationView(parent.getContext());
            likeView.setLottieUrlPath("lottie/dianzan_kandian_new.json");
            likeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            likeView.loop(false);
            parent.addView(likeView);
            likeView.addAnimatorListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // Nothing in this class makes the anchor visible again.
                    currentAnchor.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    likeView.setProgress(0);
                    likeView.setVisibility(View.GONE);
                    callback.onAnimationFinished();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    likeView.setProgress(0);
                    likeView.setVisibility(View.GONE);
                    callback.onAnimationFinished();
                }
            });
        }

        // The callback must be non-null here and in the listener, which call it without checks.
        callback.onAnimationStart2(likeView);
        LottieConfigManager.getInstance().getMapperForView(likeView).applyLottieForStyle(item, likeView, "function_bar_new");
        notifyPosition(parent, anchor);
        // Play after a short delay, or finish at once when no composition is loaded
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (likeView.getComposition() != null) {
                    likeView.setVisibility(View.VISIBLE);
                    likeView.playAnimation();
                } else {
                    // Ends the sequence through onAnimationFinished, so the callback is told even
                    // when nothing plays.
                    likeView.setProgress(0);
                    likeView.setVisibility(View.GONE);
                    callback.onAnimationFinished();
                }

            }
        }, 100);
    }

}
