/*
 * Like button variant that runs its floating like animation through a LikeAnimationController in
 * place of the base LikeAnimationManager, positioning the animated view inside the limit container
 * and re-placing it on scroll.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.rss.feedlist.LikeAnimationController;

public class AmuseFuncBarLikeView extends VideoChannelLikeView {

    public AmuseFuncBarLikeView(Context context) {
        super(context);
    }

    public AmuseFuncBarLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmuseFuncBarLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created on the first like and reused by the controller for every later animation.
     */
    LikeAnimationController.LikeAnimationCallback layoutListener;

    @Override
    protected void playLikeAnimation() {
        animHelper.vibrate(getContext());
        if (layoutListener == null) {
            layoutListener = new LikeAnimationController.LikeAnimationCallback() {
                @Override
                public void onAnimationFinished() {
                    // Leaves the icon at its liked end frame once the floating animation finishes.
                    likeAnimView.setVisibility(VISIBLE);
                    likeAnimView.setProgress(1);
                }

                @Override
                public void onPositionChanged(View view, int width, int height, int topMargin,
                                              int
                                                      leftMargin) {
                    // Requires the animated view's params to be RelativeLayout params; missing
                    // params are created at the given size, then size and margins are written so
                    // the view sits where the controller computed.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    if (lp == null) {
                        lp = new RelativeLayout.LayoutParams(width, height);
                    }
                    if (lp.width != width) {
                        lp.width = width;
                    }
                    if (lp.height != height) {
                        lp.height = height;
                    }
                    lp.topMargin = topMargin;
                    lp.leftMargin = leftMargin;
                    view.setLayoutParams(lp);
                }

                @Override
                public void onAnimationStart2(View animView) {
                }
            };
        }
        // The casts here and in onScroll rely on likeAnimator having been created by this
        // override, not by the base class.
        if (likeAnimator == null) {
            likeAnimator = new LikeAnimationController(layoutListener);
        }
        ((LikeAnimationController) likeAnimator).showLikeAnimation(this.getLimitContainer(),
                likeAnimView, item);
    }

    @Override
    public void onScroll() {
        // Without an animator no like animation was ever shown, so there is nothing to move.
        if (likeAnimator != null) {
            ((LikeAnimationController) likeAnimator).updatePosition(this.getLimitContainer(),
                    likeAnimView);
        }
    }
}
