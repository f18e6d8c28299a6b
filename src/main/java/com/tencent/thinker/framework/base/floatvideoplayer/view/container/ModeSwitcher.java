/*
 * Switches the container between a track-stub video mode and a vertical full-screen mode,
 * animating the content layout's position and size between them. toggleFullScreen reads the
 * container's current mode name. From "TrackStubVideoMode" it records the layout's start geometry,
 * grows the layout to screen size, then asks the container for "VerticalFullScreenVideoMode". From
 * any other mode it shrinks back to the recorded geometry and then returns to
 * "TrackStubVideoMode". The container switches mode only in the animation-end callback, so it
 * still reports the old mode during the 300 ms animation. updateOrientation reads the same mode
 * name to pick landscape or portrait.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.container;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.floatvideoplayer.controller2.FloatVideoManager;

/**
 * mode切换类
 *
 * @param <ContentView> 视图
 */

public class ModeSwitcher<ContentView extends FrameLayout & ContentLayout> {
    protected Context context;
    protected MultiModeContainer container;
    protected ContentView layout;
    /**
     * Geometry captured on the way to full screen and reused as the target on the way back. It is
     * null until the first full-screen animation, and in that case returning skips the animation.
     */
    private AnimationStartPosition startPosition;

    public ModeSwitcher(Context context, MultiModeContainer container, ContentView view) {
        this.context = context;
        this.container = container;
        this.layout = view;
    }

    /**
     * 全屏切换
     */
    public void toggleFullScreen() {
        // A null mode takes the else branch, so a container with no active mode is sent back to
        // track mode.
        if (container.getNowUsingMode() != null && container.getNowUsingMode().getModeName().equals("TrackStubVideoMode")) {
            resetOverlay();
            animateToFullScreen();
        } else {
            animateToStart();
        }
    }

    /**
     * 设置横向与竖向
     */
    public void updateOrientation() {
        // The context must be an Activity; any other Context makes the cast throw
        // ClassCastException.
        if (container.getNowUsingMode() != null && container.getNowUsingMode().getModeName().equals("TrackStubVideoMode")) {
            // 转换成全屏的横向
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 转换成竖向
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void resetOverlay() {
        // Before growing, the container is told to take all touch events and the content's cover
        // offset is cleared to zero.
        container.setCanHandleAllTouchEvent(true);
        layout.setCoverDistance(0, 0);
    }

    private void enterVerticalFullScreen() {
        container.toggleVerticalMode("VerticalFullScreenVideoMode");
    }

    private void returnToTrackMode() {
        container.toggleVerticalMode("TrackStubVideoMode");
    }

    //动画全屏
    private void animateToFullScreen() {
        int offsetY = container.getYOffset();
        startPosition = AnimationStartPosition.create(layout, 0, offsetY);

        // Both ends include the container's current scroll. For example, scrollY 200 with posY 50
        // starts the animation at y 250 and ends it at y 200.
        int fromX = startPosition.posX + container.getScrollX();
        int fromY = startPosition.posY + container.getScrollY();
        int fromWidth = startPosition.width;
        int fromHeight = startPosition.height;

        int toX = 0 + container.getScrollX();
        int toY = 0 + container.getScrollY();
        int toWidth = MobileUtil.getScreenWidth();
        int toHeight = MobileUtil.getScreenHeight();

        animateView(layout, fromX, toX, fromY, toY,
                fromWidth, toWidth, fromHeight, toHeight,
                new FloatVideoManager.ModeResetListener() {
                    @Override
                    public void onModeReset() {
                        enterVerticalFullScreen();
                    }
                });

    }

    //动画Start
    private void animateToStart() {
        // With no recorded start there is nothing to shrink back to, so the mode switches
        // immediately.
        if (startPosition == null) {
            returnToTrackMode();
            return;
        }
        int toWidth = MobileUtil.getScreenWidth();
        int toHeight = MobileUtil.getScreenHeight();

        int toX = startPosition.posX;
        int toY = startPosition.posY;
        int fromWidth = startPosition.width;
        int fromHeight = startPosition.height;

        // Runs the forward animation in reverse: from the origin at screen size to the recorded
        // position and size.
        animateView(layout, 0, toX, 0, toY,
                toWidth, fromWidth, toHeight, fromHeight,
                new FloatVideoManager.ModeResetListener() {

                    @Override
                    public void onModeReset() {
                        returnToTrackMode();
                    }
                });
    }

    //动画传递
    private void animateView(View view,
                             int fromX, int toX, int fromY, int toY,
                             int fromWidth, int toWidth, int fromHeight, int toHeight,
                             FloatVideoManager.ModeResetListener listener) {
        SizeAnimation animation = new SizeAnimation(view, fromX, toX, fromY, toY, fromWidth, toWidth,
                fromHeight, toHeight);
        animation.setDuration(300);
        // Fill is off, but each frame writes the sizes into the view's layout params, so the last
        // frame's geometry remains after the animation ends.
        animation.setFillEnabled(false);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // Marks the animation as ended so later applyTransformation calls leave the layout
                // params alone, then the listener switches mode.
                animation.setEnded(true);
                if (listener != null) {
                    listener.onModeReset();
                }
            }
        });

        view.startAnimation(animation);
    }

}
