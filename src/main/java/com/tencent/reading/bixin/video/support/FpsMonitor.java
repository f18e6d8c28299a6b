/*
 * Measures frame rate and hands it to listener while running is true. On API 16 and up it chains a
 * Choreographer callback that counts frames in windows longer than 200 ms and reports once per
 * window. Below API 16 it adds a 1x1 overlay view, redraws it every 10 ms and counts onDraw calls;
 * it reports a single reading and then stops. start and stop switch on the running flag, so a
 * repeated call does nothing.
 */
package com.tencent.reading.bixin.video.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.reading.utils.DeviceUtils2;

public class FpsMonitor {
    public static final Long SAMPLE_INTERVAL_MS = 200L;
    /**
     * 200 ms × 1000 × 1000 = 200,000,000 ns, the window length compared with Choreographer frame
     * times.
     */
    public static final Long SAMPLE_INTERVAL_NANOS = SAMPLE_INTERVAL_MS * 1000 * 1000;
    public static final Long FPS_SCALE = 1000L;

    public FpsListener listener;
    public volatile boolean running;
    private String channelName;

    public FallbackView fallbackView;
    private WindowManager windowManager;
    private Choreographer.FrameCallback frameCallback;


    public FpsMonitor(Context context, String channelName) {
        this.channelName = channelName;
        // The window manager and overlay view exist only below JELLY_BEAN, which matches the
        // version checks in start and stop that pick the fallback path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            fallbackView = new FallbackView(context);
        }
    }

    private class FallbackView extends View {
        public int frameCount;
        public long startTime = -1;

        public FallbackView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (startTime == -1) {
                startTime = SystemClock.elapsedRealtime();
                frameCount = 0;
            }

            long elapsed = SystemClock.elapsedRealtime() - startTime;
            if (elapsed > SAMPLE_INTERVAL_MS) { // 200ms
                // Example: 12 draws over 201 ms give 12 / 201 × 1000 ≈ 59.7 fps.
                double fps = frameCount / (double) elapsed * (double) FPS_SCALE; // 每秒帧数 1000ms
                if (listener != null) {
                    listener.onFps(fps);
                }
                // The fallback reports once per start, and a new start is needed for another
                // reading.
                stop();
            }
            frameCount++;
        }
    }

    private void startFallbackMonitor() {
        fallbackView.startTime = -1;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_TOAST, 0, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.height = 1;
        layoutParams.width = 1;

        try {
            // A view still attached from an earlier run is removed first so addView does not get
            // it twice. The exception thrown when it is not attached is ignored.
            windowManager.removeView(fallbackView);
        } catch (Exception e) {
        }
        windowManager.addView(fallbackView, layoutParams);

        // Redraws keep coming only while running is true, so stop ends this chain at its next
        // tick.
        fallbackView.postDelayed(new Runnable() { // 运行期间每10ms重绘一次
            @Override
            public void run() {
                if (running) {
                    fallbackView.invalidate();
                    fallbackView.postDelayed(this, 10);
                }
            }
        }, 10);

    }


    private void startFrameMonitor() {
        frameCallback = new Choreographer.FrameCallback() {
            private long startTime = -1;
            private int frameCount;

            @Override
            public void doFrame(long frameTimeNanos) {
                if (startTime == -1) {
                    startTime = frameTimeNanos;
                }

                long elapsed = frameTimeNanos - startTime;
                if (elapsed > SAMPLE_INTERVAL_NANOS) {
                    // elapsed is in nanoseconds, hence the extra × 1,000,000. Example: 12 frames
                    // over 200,500,000 ns give 12 / 200,500,000 × 1e9 ≈ 59.9 fps.
                    double fps = frameCount / (double) elapsed * 1000 * 1000 * FPS_SCALE; // 每秒帧数 1000ms
                    // Readings are passed on only in debuggable builds.
                    if (listener != null && DeviceUtils2.isDebuggable()) {
                        listener.onFps(fps);
                    }

                    // Starts the next window at this frame, so each report covers only the frames
                    // since the last one.
                    startTime = frameTimeNanos;
                    frameCount = 0;
                }
                frameCount++;
                // Re-posts itself every frame. removeFrameCallback in stop breaks the chain.
                Choreographer.getInstance().postFrameCallback(this);
            }
        };
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }


    synchronized public void stop() {
        if (running) {
            running = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    windowManager.removeView(fallbackView);
                    fallbackView.startTime = -1;
                    fallbackView.frameCount = 0;
                } catch (Exception ignore) {
                }
            } else {
                if (frameCallback != null) {
                    Choreographer.getInstance().removeFrameCallback(frameCallback);
                }
            }
        }

    }


    public void start() {
        if (!running) {
            running = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                startFallbackMonitor();
            } else {
                startFrameMonitor();
            }
        }

    }

    public interface FpsListener {
        void onFps(double fps);

    }
}
