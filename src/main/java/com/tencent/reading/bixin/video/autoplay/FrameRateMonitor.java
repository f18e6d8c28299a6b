/*
 * Measures the display frame rate and reports it to an FpsListener as frames per second. From API
 * 16 on, start posts a Choreographer frame callback that reposts itself each frame. It counts
 * frames and reports the rate whenever more than 200 ms of frame time has passed, but only if
 * MobileUtil.isDebuggable() is true. Below API 16, start adds a 1×1 untouchable overlay view and
 * invalidates it every 10 ms, counting its onDraw calls. That path reports once, after the first
 * window over 200 ms, and then calls stop. The shared running flag makes repeated start or stop
 * calls do nothing.
 */
package com.tencent.reading.bixin.video.autoplay;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.reading.utils.MobileUtil;

/**
 * fps实时监控器
 */
public class FrameRateMonitor {

    private static final Long FRAME_WINDOW_MS = 200L; //窗口时间(ms)
    /**
     * The same 200 ms window in nanoseconds (200,000,000), for comparing against Choreographer
     * frame times.
     */
    private static final Long WINDOW_NANOS = FRAME_WINDOW_MS * 1000 * 1000;
    private static final Long PER_SECOND = 1000L;

    private FrameRateView fpsView = null;
    private WindowManager windowManager = null;

    private volatile boolean running = false;

    private Choreographer.FrameCallback frameCallback;

    private String tag;

    public FrameRateMonitor(Context context, String tag) {

        this.tag = tag;

        // The overlay view and window manager exist only below API 16 and stay null otherwise;
        // only the pre-16 paths in start and stop use them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            fpsView = new FrameRateView(context);
        }
    }

    private FpsListener listener;

    public void setListener(FpsListener listener) {
        this.listener = listener;
    }

    public synchronized void stop() {

        if (running) {
            running = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    // Detaching the view stops its onDraw counting; exceptions such as the view
                    // not being attached are ignored.
                    windowManager.removeView(fpsView);
                    fpsView.lastStartTime = -1;
                    fpsView.frameCount = 0;
                } catch (Exception e) {
                }
            } else if (frameCallback != null) {
                Choreographer.getInstance().removeFrameCallback(frameCallback);
            }
        }
    }

    public void start() {

        if (!running) {
            running = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                startPostLoop();
            } else {
                startChoreographerLoop();
            }
        }
    }

    private void startPostLoop() {
        // -1 makes the next onDraw open a fresh measuring window.
        fpsView.lastStartTime = -1;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT
                , WindowManager.LayoutParams.WRAP_CONTENT
                , WindowManager.LayoutParams.TYPE_TOAST
                , 0
                , PixelFormat.TRANSLUCENT);

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        // A 1×1 size keeps the overlay invisible in practice while it is still drawn on each
        // invalidate.
        layoutParams.height = 1;
        layoutParams.width = 1;

        // Removes any earlier attachment of the same view first, ignoring the failure when it is
        // not attached.
        try {
            windowManager.removeView(fpsView);
        } catch (Exception e) {
        }

        windowManager.addView(fpsView, layoutParams);
        // Forces a redraw every 10 ms while running; each redraw runs onDraw, which counts a
        // frame.
        fpsView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (running) {
                    fpsView.invalidate();
                    fpsView.postDelayed(this, 10);
                }
            }
        }, 10L);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void startChoreographerLoop() {
        frameCallback = new Choreographer.FrameCallback() {

            // A new callback object is built on every start, so these counters always begin fresh.
            private long windowStartNanos = -1L;
            private int frameCount = 0;

            @Override
            public void doFrame(long frameTimeNanos) {
                if (windowStartNanos == -1L) {
                    windowStartNanos = frameTimeNanos;
                }

                long delNanos = frameTimeNanos - windowStartNanos;

                if (delNanos > WINDOW_NANOS) {
                    // frameCount * 1e6 / delNanos gives frames per millisecond, and × 1000 gives
                    // per second; e.g. 13 frames in 210,000,000 ns gives 13,000,000 / 210,000,000
                    // × 1000 ≈ 61.9 fps.
                    double fps = 1.0d * (frameCount * 1000L * 1000L) / delNanos * PER_SECOND;
                    if (listener != null && MobileUtil.isDebuggable()) {
                        listener.onFpsChanged(fps);
                    }
                    frameCount = 0;
                    windowStartNanos = frameTimeNanos;
                }
                // Counted after the window check, so the frame that opens a new window belongs to
                // that window.
                ++frameCount;
                // Reposting keeps the loop going each frame; stop ends it by removing this pending
                // callback.
                Choreographer.getInstance().postFrameCallback(this);
            }
        };

        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    private class FrameRateView extends View {

        private long lastStartTime = -1L;
        private int frameCount = 0;

        public FrameRateView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {

            if (lastStartTime == -1L) {
                lastStartTime = SystemClock.elapsedRealtime();
                frameCount = 0;
            }

            long delTime = SystemClock.elapsedRealtime() - lastStartTime;

            if (delTime > FRAME_WINDOW_MS) {
                // For example, 12 draws over 201 ms gives 12 / 201 × 1000 ≈ 59.7 fps.
                double fps = 1.0d * frameCount / delTime * PER_SECOND;
                if (listener != null) {
                    listener.onFpsChanged(fps);
                }
                // Ends the monitor after a single report; another reading needs a new start call.
                stop();
            }
            ++frameCount;
        }
    }

    public interface FpsListener {
        void onFpsChanged(double fps);
    }
}
