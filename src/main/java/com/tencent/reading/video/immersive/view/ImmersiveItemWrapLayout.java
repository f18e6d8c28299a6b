/*
 * FrameLayout that, in portrait, takes every touch and feeds it to a GestureDetector. The detector
 * turns double taps, long presses and confirmed single taps into WrapLayoutCallBack calls. In
 * landscape, touches go to the default FrameLayout handling. Configuration changes are mapped to
 * an orientation code and passed to the same callback. The callback is optional, and each event is
 * simply dropped when none is set.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.mtt.base.stat.VideoReporter;

public class ImmersiveItemWrapLayout extends FrameLayout {

    private GestureDetector gestureDetector;
    public WrapLayoutCallBack wrapLayoutCallBack;

    public ImmersiveItemWrapLayout(Context context) {
        this(context, null);
    }

    public ImmersiveItemWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmersiveItemWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation code sent to the callback: 0 for portrait, 1 for landscape, and -1 for any
        // other configuration value such as undefined.
        int orientation = -1;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 0;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 1;
        }
        if (wrapLayoutCallBack != null) {
            wrapLayoutCallBack.onOrientationChanged(orientation);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true in portrait claims the gesture from its down event, so the detector also
        // receives the later move and up events it needs to recognise double taps and long
        // presses.
        if (isPortrait()) {
            gestureDetector.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setWrapLayoutCallBack(WrapLayoutCallBack callBack) {
        wrapLayoutCallBack = callBack;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (wrapLayoutCallBack != null) {
                wrapLayoutCallBack.onDoubleTapManually(e);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (wrapLayoutCallBack != null) {
                wrapLayoutCallBack.onLongPressManually(e);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (wrapLayoutCallBack != null) {
                wrapLayoutCallBack.onSingleTapConfirmedManually(e);
            }

            // The click report is sent even when no callback is set.
            VideoReporter.reportEvent("clck", null, ImmersiveItemWrapLayout.this);
            return true;
        }

    }

    /**
     * Creates the detector once; later calls keep the existing instance.
     */
    public void initGestureDetector() {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureListener());
        }
    }

    /**
     * Reads the current resource configuration rather than the value last passed to
     * onConfigurationChanged. Any exception is treated as not portrait, so touches then fall
     * through to default handling.
     */
    public boolean isPortrait() {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Receives the gesture events and the 0/1/-1 orientation code from the layout.
     */
    public interface WrapLayoutCallBack {

        void onOrientationChanged(int orientation);

        void onDoubleTapManually(MotionEvent e);

        void onSingleTapConfirmedManually(MotionEvent e);

        void onLongPressManually(MotionEvent e);
    }

}
