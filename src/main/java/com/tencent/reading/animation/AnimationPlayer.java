/*
 * Plays an animated image by rendering frames on a single background thread and delivering them to
 * a listener through a Handler. load resets the player, opens the image, marks it playing and
 * creates the handler. start then queues the first render. Each render posts the frame to the
 * listener and sends a delayed message for that frame's delay, and the handler's message queues
 * the next render. This cycle repeats until reset drops the image and the handler, which ends it.
 */
package com.tencent.reading.animation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.reading.image.animation.gif.AnimFrame;
import com.tencent.reading.thread.NamedTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnimationPlayer {

    public interface FrameListener {
        //正常的一帧数据加载完成
        public void onFrame(final Bitmap bitmap, final int index, final int repeat);

        //出现错误的帧回调函数，停止后续播放任务
        public void onPlaybackError();
    }

    //状态
    private int state = 0;

    // 动图加载完成
    private final static int STATE_PLAYING = 0x1;
    private final static int STATE_STOP = 0x0;
    private final static int STATE_PAUSED = 0x2;


    private AnimatedImage animatedImage;
    private FrameListener listener;
    // 加载Handler
    private PlayerHandler handler = null;
    //指示下一帧数据的到来
    private AtomicBoolean frameScheduled = new AtomicBoolean(false);
    //是否循环播放
    private boolean looping = true;
    //判断是否还有下一帧数据
    private boolean hasMore = false;
    //当前重复次数
    private int repeatCount = 0;
    //当前帧数
    private int frameIndex = 0;

    /**
     * One worker thread, so frame renders run one at a time and in order.
     */
    protected Executor executor = Executors.newFixedThreadPool(1);
    /**
     * The same Runnable instance is reused for every frame render.
     */
    private Runnable frameTask = new NamedTask("Animate_Player") {
        @Override
        public void run() {
            renderNextFrame();
        }
    };

    //通知执行线程准备下一帧数据
    protected void scheduleNextFrame() {
        executor.execute(frameTask);
    }

    /**
     * 动态加载动图
     *
     * @param source
     */
    public boolean load(final String source, boolean autoStart) {
        reset();
        boolean isLoad = false;
        try {
            animatedImage = new AnimatedImage(source);
            if (!animatedImage.isValid()) {
                throw new Exception("File No Found");
            }
            animatedImage.setLoop(looping);
            isLoad = true;
            state = STATE_PLAYING;
        } catch (Exception e) {
            // After a failure, state becomes 3, which matches none of the constants, so isActive
            // is false and start schedules nothing.
            e.printStackTrace();
            // 加载失败
            state = 3;
        } finally {
            if (!isLoad) {
                if (animatedImage != null) {
                    animatedImage.release();
                    animatedImage = null;
                }
            }
        }

        // Created even when loading fails. The no-argument Handler binds to the calling thread's
        // Looper, so load must run on a Looper thread, and listener callbacks arrive on that
        // thread.
        handler = new PlayerHandler(this);
        if (autoStart) {
            start();
        }
        return isLoad;
    }

    //开始播放动图
    public void start() {
        // getAndSet lets only the first call start the render chain. The flag is cleared only by
        // reset, so later calls do nothing until the next load.
        if (state == STATE_PLAYING && !frameScheduled.getAndSet(true)) {
            //通知外部线程执行
            //这里简单实现
            scheduleNextFrame();
        }
    }

    // 停止动图播放
    public void stop() {
        reset();
    }

    // 判断是否存在
    public boolean isActive() {
        return state == STATE_PLAYING;
    }

    // 重置状态
    private synchronized void reset() {
        frameScheduled.set(false);
        hasMore = false;
        state = STATE_STOP;
        if (animatedImage != null) {
            animatedImage.release();
            animatedImage = null;
        }
        if (handler != null) {
            // Removing message 1 breaks the delayed render chain. Passing null also drops any
            // queued listener callbacks that have not yet run.
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    //渲染一帧
    private synchronized void renderNextFrame() {

        if (animatedImage == null) {
            return;
        }

        final AnimFrame frame = animatedImage.getCurrentFrame();

        // A missing frame or bitmap reports the error through the handler and schedules nothing
        // further, which ends playback.
        if (frame == null || frame.bitmap == null) {

            //发生当前动图出现错误,同时需要停止播放动图
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPlaybackError();
                        }
                    }
                });
            }
            return;
        }

        //进入来循环播放就一直播放下去
        if (repeatCount <= 0) {
            // Starting from 0, this makes the count -1. At the end of the frames, -(++repeatCount)
            // turns -1 back into 0.
            repeatCount--;
        }

        frameIndex++;
        //如果是循环播放就一直循环
        if (!hasMore) {
            // hasMore holds the answer from the previous render. It is false right after reset, so
            // the first frame rendered also takes this branch and is reported as index 0.
            frameIndex = 0;
            if (repeatCount < 0)
                repeatCount = -(++repeatCount);
            hasMore = false;
            animatedImage.rewind();
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFrame(frame.bitmap, frameIndex, repeatCount);
                    }
                }
            });
        }
        // 按帧延时调度下一帧
        if (handler != null) {
            // The frame's delay is the wait in milliseconds before the handler queues the next
            // render.
            handler.sendEmptyMessageDelayed(1, frame.delay);
        }

        if (animatedImage != null) {
            // Read after this frame is handled and consumed by the next render.
            hasMore = animatedImage.hasMoreFrames();
        }
    }

    // 监听动图数据加载
    public void setListener(final FrameListener listener) {
        this.listener = listener;
    }

    //设置是否循环播放
    public void setLoop(boolean looping) {
        this.looping = looping;
    }

    //防止内存泄露,我们简单定义下
    private static class PlayerHandler extends Handler {
        /**
         * A weak reference, so pending delayed messages do not keep the player alive. Each
         * message, whatever its what value, simply queues the next render.
         */
        private WeakReference<AnimationPlayer> ownerRef;

        public PlayerHandler(AnimationPlayer player) {
            ownerRef = new WeakReference(player);
        }

        public void handleMessage(Message msg) {
            if (ownerRef == null) {
                return;
            }
            AnimationPlayer player = ownerRef.get();
            if (player == null) {
                return;
            }
            player.scheduleNextFrame();
        }
    }

}
