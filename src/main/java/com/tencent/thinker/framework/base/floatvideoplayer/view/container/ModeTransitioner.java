/*
 * Moves the content view between its small track-stub place and full-screen bounds with a
 * BoundsAnimation, then tells the container which mode to switch to. Entering full screen saves
 * the view's starting size and position in AnimationStartPosition, and leaving animates back to
 * that saved state. So a call to enterFullScreen from the track-stub mode has to come before the
 * return trip can animate. It also requests landscape or portrait orientation from the hosting
 * activity, based on the current mode.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.container;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoPlayer;

/**
 * Animates the content view between its track-stub bounds and full-screen bounds.
 */
public class ModeTransitioner<ContentView extends FrameLayout & ControllableView> {

    protected Context context;

    protected MultiModeContainer container;

    protected ContentView layout;

    /**
     * Saved when entering full screen and read when leaving. If it is null, leaving skips the
     * animation.
     */
    private AnimationStartPosition startPosition;

    public ModeTransitioner(Context context, MultiModeContainer container, ContentView layout) {
        this.context = context;
        this.container = container;
        this.layout = layout;
    }

    private void startAnimation(View view, int offsetX, int newOffX, int offsetY, int newOffY, int width,
                                int width4FullScreen, int height, int height4FullScreen,
                                final FloatVideoPlayer.ControllerModeListener animationEndListener) {

        final BoundsAnimation boundsAnimation = new BoundsAnimation(view, offsetX, newOffX, offsetY,
                newOffY, width, width4FullScreen, height, height4FullScreen);
        boundsAnimation.setDuration(BoundsAnimation.DURATION);
        // Fill is turned off because the end bounds already sit in the layout params after the
        // last frame.
        boundsAnimation.setFillEnabled(false);
        boundsAnimation.setFillAfter(false);

        boundsAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Marks the animation finished before the listener runs, so any later frame leaves
                // the layout params as the end step set them.
                boundsAnimation.finished = true;
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }
        });

        view.startAnimation(boundsAnimation);
    }

    private void prepareFullScreen() {
        // Full screen consumes all container touches and clears the cover distance before the
        // animation starts.
        container.setCanHandleAllTouchEvent(true);
        layout.setCoverDistance(0, 0);
    }

    private void animateToFullScreen() {

        // The start point subtracts yOffset and adds the container's scroll to turn screen
        // coordinates into margins. For example, screen y 400 with yOffset 100 and no scroll
        // starts the top margin at 300.
        int yOffset = container.getYOffset();

        /**
         * 记录动画开始的状态
         */
        startPosition = AnimationStartPosition.create(layout, 0, yOffset);
        // feature: use AnimationStartPosition's x as start dx
        int formOffX = startPosition.posX + container.getScrollX();

        // feature: use AnimationStartPosition's y as start dy
        int formOffY = startPosition.posY + container.getScrollY();

        int width = startPosition.width;

        int height = startPosition.height;

        int newOffX = 0 + container.getScrollX();

        // feature: use 0 as layout's newOffY when entering fullscreen
        int newOffY = 0 + container.getScrollY();

        // The target is the screen's short side by its long side, a portrait-shaped full screen at
        // the scrolled origin.
        int width4FullScreen = DeviceUtils2.getScreenShortSide();
        int height4FullScreen = DeviceUtils2.getScreenLongSide();

        startAnimation(layout, formOffX, newOffX, formOffY, newOffY, width, width4FullScreen, height, height4FullScreen,
                new FloatVideoPlayer.ControllerModeListener() {
                    @Override
                    public void onAnimationEnd() {
                        ModeTransitioner.this.onFullScreenAnimationEnd();
                    }
                });
    }

    private void animateToTrackStub() {
        // With no saved start there is nowhere to animate to, so the track-stub mode is requested
        // at once.
        if (startPosition == null) {
            onTrackStubAnimationEnd();
            return;
        }

        int formOffX = 0;

        int formOffY = 0;

        int width = DeviceUtils2.getScreenShortSide();

        int height = DeviceUtils2.getScreenLongSide();

        int newOffX = startPosition.posX;

        int newOffY = startPosition.posY;

        int width4FullScreen = startPosition.width;

        int height4FullScreen = startPosition.height;

        startAnimation(layout, formOffX, newOffX, formOffY, newOffY, width, width4FullScreen, height, height4FullScreen,
                new FloatVideoPlayer.ControllerModeListener() {
                    @Override
                    public void onAnimationEnd() {
                        ModeTransitioner.this.onTrackStubAnimationEnd();
                    }
                });
    }

    /**
     * Acts as a toggle: from the track-stub mode the view grows to full screen, and from any other
     * mode or none it shrinks back.
     */
    public void enterFullScreen() {
        if (container.getNowUsingMode() != null
                && container.getNowUsingMode().getModeName().equals("TrackStubVideoMode")) {
            // enter fullscreen
            prepareFullScreen();
            animateToFullScreen();
        } else {
            // exit fullscreen
            animateToTrackStub();
        }
    }

    /**
     * The context must be an Activity, or the cast throws. The track-stub mode asks for landscape,
     * and every other state asks for portrait.
     */
    public void applyOrientation() {
        if (container.getNowUsingMode() != null
                && container.getNowUsingMode().getModeName().equals("TrackStubVideoMode")) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void onFullScreenAnimationEnd() {
        // The mode switch happens only after the animation ends, through the container's toggle.
        container.toggleVerticalMode("VerticalFullScreenVideoMode");
    }

    public void onTrackStubAnimationEnd() {
        container.toggleVerticalMode("TrackStubVideoMode");
    }

}
