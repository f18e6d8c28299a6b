package com.tencent.reading.rss.channels.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tencent.reading.utils.DeviceUtils2;

/**
 * Grows or shrinks a list view's header or footer by animating its layout height, as the
 * manual stick header shows and hides them.
 */
public class ChannelViewAnimator {

    /** Full height of a stick list's title view. */
    public static final int HEADER_HEIGHT = DeviceUtils2.dipToPx(40);

    /** Full height of a stick list's footer view. */
    public static final int FOOTER_HEIGHT = DeviceUtils2.dipToPx(40);

    private static final ChannelViewAnimator instance = new ChannelViewAnimator();

    public static ChannelViewAnimator getInstance() {
        return instance;
    }

    /**
     * Animates the layout height of view from fromHeight to toHeight over duration ms. A view
     * without layout params or a null view is left alone.
     */
    public void animate(View view, int fromHeight, int toHeight, Animation.AnimationListener listener, long duration) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        HeightChangeAnimation animation = new HeightChangeAnimation(view, fromHeight, toHeight);
        animation.setDuration(duration);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    private static class HeightChangeAnimation extends Animation {
        private final View targetView;
        private final int fromHeight;
        private final int toHeight;

        HeightChangeAnimation(View targetView, int fromHeight, int toHeight) {
            this.targetView = targetView;
            this.fromHeight = fromHeight;
            this.toHeight = toHeight;
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            if (params == null) {
                return;
            }
            params.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
            targetView.requestLayout();
        }
    }
}
