/*
 * Plays an animated file by pulling frames on a one-thread executor and pacing them with a Handler
 * on the thread that called loadFile. loadFile resets the player and builds an AnimatedImageProxy,
 * and play queues the first advanceFrame. Each advanceFrame posts its frame to the listener, then
 * sends a delayed message whose handling queues the next advanceFrame. The loop runs until a frame
 * is missing or reset clears the handler and the proxy.
 */
package com.tencent.reading.animation2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.reading.animation.gif.AnimationFrame;
import com.tencent.reading.task.NamedTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnimationPlayer {

    private final static int WHAT_DRAW_FRAME = 0x01;
    /**
     * A single thread, so queued advanceFrame runs never overlap or reorder.
     */
    protected Executor executor = Executors.newFixedThreadPool(1);
    private int state = 0;          // 0: idle, 1: ready, 3: error
    private FrameHandler handler;
    public FrameListener listener;
    /**
     * Set by play and cleared only by reset, so repeated play calls queue at most one first frame.
     */
    private AtomicBoolean frameScheduled = new AtomicBoolean(false);
    private AnimatedImageProxy animation;
    public boolean loop = true;
    /**
     * Set when the source reported its end after a frame; the next advanceFrame restarts the
     * source.
     */
    private boolean resetPending = false;

    /**
     * Counts first-pass frames as -1, -2 and so on, then turns positive at the first restart and
     * keeps the first pass's frame count.
     */
    public int frameIndex = 0;
    public int elapsedFrames = 0;

    private Runnable frameTask = new NamedTask("Animate_Player") {

        @Override
        public void run() {
            advanceFrame();
        }
    };

    private static class FrameHandler extends Handler {

        /**
         * The weak reference lets a player with pending delayed messages be collected; any message
         * simply queues the next frame.
         */
        private WeakReference<AnimationPlayer> playerRef;

        public FrameHandler(AnimationPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            if (playerRef == null) {
                return;
            }

            AnimationPlayer player = playerRef.get();
            if (player == null) {
                return;
            }

            player.scheduleNext();
        }
    }

    private synchronized void reset() {
        frameScheduled.set(false);
        resetPending = false;
        state = 0;

        if (animation != null) {
            animation.release();
            animation = null;
        }

        if (handler != null) {
            handler.removeMessages(WHAT_DRAW_FRAME);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    protected void scheduleNext() {
        executor.execute(frameTask);
    }

    public boolean isActive() {
        return state == 1;
    }

    public boolean loadFile(String path, boolean autoplay) {
        reset();
        boolean ok = true;
        try {
            AnimatedImageProxy animation = new AnimatedImageProxy(path);
            this.animation = animation;
            if (animation.hasDelegate()) {
                animation.setLoop(loop);
            } else {
                throw new Exception("File No Found");
            }
            state = 1;
        } catch (Exception e) {
            e.printStackTrace();
            state = 3;
            ok = false;
        } finally {
            // Here animation is the field, because the try's local is out of scope; this releases
            // the proxy that was stored before the delegate check failed.
            if (!ok && animation != null) {
                animation.release();
                animation = null;
            }
        }
        // Handler binds to the calling thread's Looper, so loadFile needs such a thread, and
        // listener callbacks run there; the handler is made even when loading fails.
        handler = new FrameHandler(this);
        if (autoplay) {
            play();
        }
        return ok;
    }

    public void play() {
        if (state == 1) {
            if (!frameScheduled.getAndSet(true)) {
                scheduleNext(); //mark: 预约播放第一帧
            }
        }
    }

    public void stop() {
        reset();
    }

    public synchronized void advanceFrame() {
        if(animation == null) {
            return;
        }

        final AnimationFrame frame = animation.getFrame();
        if (frame == null || frame.bitmap == null) {
            // No delayed message is sent here, so playback halts while frameScheduled stays set,
            // and play does nothing until stop or loadFile.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFrameUnavailable();
                        }
                    }
                });
            }
            return;
        } else {

            if(frameIndex <= 0) {
                frameIndex--;
            }

            elapsedFrames++;

            // For a three-frame pass, frameIndex reaches -3, this call takes it to -4, then -3,
            // then 3, and this frame is reported with elapsedFrames 0.
            if(resetPending) {
                elapsedFrames = 0;
                if(frameIndex < 0) {
                    frameIndex++;
                    frameIndex = -frameIndex;
                }
                resetPending = false;
                animation.start();
            }

            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFrame(frame.bitmap, elapsedFrames, frameIndex);
                        }
                    }
                });
            }

            if (handler != null) {
                // 在handler所在线程中，发送渲染消息。
                handler.sendEmptyMessageDelayed(WHAT_DRAW_FRAME, frame.delay);
            }

            // Checked after this frame is handed off, so the restart happens on the following
            // call.
            if (animation != null) {
                resetPending = animation.isAtEnd();
            }
        }
    }

    public interface FrameListener {
        void onFrame(Bitmap bitmap, int elapsedFrames, int frameIndex);
        void onFrameUnavailable();
    }
}
