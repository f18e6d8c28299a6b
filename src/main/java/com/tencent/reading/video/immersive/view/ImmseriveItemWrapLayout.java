/*
 * A FrameLayout that, only in portrait, passes its own touch events to a GestureDetector and
 * forwards confirmed single taps and double taps to an optional callback. It also reports
 * configuration changes as an orientation code: 1 for landscape, 0 for portrait and -1 for
 * anything else. With no callback set, portrait touches are still consumed but nobody is notified.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ImmseriveItemWrapLayout extends FrameLayout {

    private GestureDetector gestureDetector;

    private WrapLayoutCallback callback;

    public ImmseriveItemWrapLayout(Context context) {
        this(context, null);
    }

    public ImmseriveItemWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmseriveItemWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Creating the detector here means onTouchEvent never meets a null detector, whichever
        // constructor was used.
        ensureGestureDetector();
    }

    public void ensureGestureDetector() {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new TapListener());
        }
    }

    public void setWrapLayoutCallBack(WrapLayoutCallback callBack) {
        this.callback = callBack;
    }

    public interface WrapLayoutCallback {

        void onOrientationChanged(int orientation);

        void onSingleTap(MotionEvent e);

        void onDoubleTap2(MotionEvent e);
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stays -1 for any orientation that is neither landscape nor portrait.
        int orientation = -1;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 1;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 0;
        }
        if (callback != null) {
            callback.onOrientationChanged(orientation);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture, so the later events of the same touch keep coming
        // here and the detector sees a full down/up sequence. In landscape, default FrameLayout
        // handling applies instead.
        if (isPortrait()) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public boolean isPortrait() {
        int orirentation = 0;
        try {
            orirentation = getResources().getConfiguration().orientation;
        } catch (Exception e) {
            return false;
        }
        if (orirentation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        } else {
            return false;
        }
    }

    public class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (callback != null) {
                callback.onSingleTap(e);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (callback != null) {
                callback.onDoubleTap2(e);
            }
            return true;
        }
    }
}
