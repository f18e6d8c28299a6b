package com.tencent.reading.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Flies an icon of a root layout from one point of the screen to another, such as a new
 * subscription's icon to the title bar's button. The icon shows while it flies and is hidden
 * again when it lands; the listener is told as the animation runs.
 */
public class IconFlyAnimator {

    private static final long FLY_DURATION = 500;

    private Animation.AnimationListener listener;

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * The points are screen coordinates; the icon is a child of root, placed at its layout
     * position.
     */
    public void start(ViewGroup root, final View icon, int fromX, int fromY, int toX, int toY) {
        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        int baseX = rootLocation[0] + icon.getLeft();
        int baseY = rootLocation[1] + icon.getTop();
        TranslateAnimation animation = new TranslateAnimation(fromX - baseX, toX - baseX, fromY - baseY, toY - baseY);
        animation.setDuration(FLY_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                icon.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        icon.setVisibility(View.VISIBLE);
        icon.startAnimation(animation);
    }
}
