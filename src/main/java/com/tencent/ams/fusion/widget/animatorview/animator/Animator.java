/*
 * Drives time-based layer animations from the wall clock. Each drawFrame call derives elapsed time
 * from startTime with System.currentTimeMillis, clamps it to the duration and restarts the pass
 * when a repeat is due. It optionally clears the canvas, then hands the layer, or each child of a
 * GroupLayer, to the subclass hook drawLayerProgress and optionally draws it. Last it fires the
 * progress or finish listener. Subclasses only map progress to layer state, and setters return the
 * animator for chaining.
 */
package com.tencent.ams.fusion.widget.animatorview.animator;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.GroupLayer;
import com.tencent.ams.fusion.widget.utils.AlphaLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 动画器基类。
 */
public abstract class Animator {

    /**
     * 动画播放模式：
     * - 1: 重复播放（每次都从起点开始）
     * - 2: 往返播放（来回交替播放）
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RepeatMode {}

    // ==================== 数据字段：动画配置和状态 ====================

    public long startTime;
    /**
     * While paused, elapsedTime keeps its last value, so each frame redraws the same progress and
     * starts no repeat; a startTime of 0 means not started, and drawFrame then stamps the current
     * time.
     */
    public boolean paused;

    // 动画作用的图层
    public final BaseLayer layer;

    // 进度回调监听器
    public ProgressListener progressListener;
    // 完成回调监听器
    public FinishListener finishListener;

    // 动画时间插值器，控制动画播放速率
    protected TimeInterpolator interpolator;
    // 是否已通知完成
    protected boolean finishNotified;
    // 累计播放时间
    protected long elapsedTime;
    // 重复播放耗时统计
    protected long repeatElapsed;

    // 动画时长
    protected long duration;

    // 重复播放间隔延迟
    public long repeatDelay;
    // 重复播放模式
    public int repeatMode = 1;

    // 重复次数
    private int repeatCount = 1;
    // 当前第几次重复
    public int repeatIndex;
    // 最后一次通知进度的时间
    protected long lastNotifyTime;
    public long totalDuration;

    // ==================== 构造函数 ====================

    public Animator(BaseLayer layer) {
        this.layer = layer;
    }

    // ==================== 抽象方法：子类必须实现 ====================

    /**
     * 逐图层绘制帧内容。
     */
    protected abstract void drawLayerProgress(Canvas canvas, BaseLayer layer, boolean finished);

    // ==================== 核心方法：动画的完整生命周期 ====================

    /**
     * 绘制一帧，清空画布并提交图层绘制。
     */
    public void draw(Canvas canvas, int startTime) {
        drawFrame(canvas, startTime, true, true);
    }

    /**
     * 绘制一帧动画（核心绘制入口）。
     */
    public void drawFrame(Canvas canvas, int stepMs, boolean clear, boolean draw) {
        // A zero startTime marks a fresh pass; it is set on the first frame and again after
        // resetTimes clears it for a repeat.
        if (startTime == 0) {
            setStartTime(System.currentTimeMillis());
        }
        if (!paused) {
            elapsedTime = System.currentTimeMillis() - startTime;

            // Clamping stops progress at exactly 1: duration 500 and startTime 1000 give
            // elapsedTime 300 at time 1300, and 500, not 700, at 1700.
            if (elapsedTime > getDuration()) {
                elapsedTime = getDuration();
            }
            if (isFinished() && isRepeating()) {
                // With the example above and repeatDelay 100, 1700 - 1000 - 500 = 200 exceeds the
                // delay, so times reset, repeatIndex becomes 1 and the next frame restarts the
                // clock.
                repeatElapsed = (System.currentTimeMillis() - startTime - duration);
                if (repeatElapsed > repeatDelay) {
                    resetTimes();
                    repeatIndex++;
                }
            }
        }

        if (clear) {
            clearCanvas(canvas);
        }

        if (isFinished()) {
            drawLayers(canvas, true, draw);
            // A forever-repeating animator (count 0) still reports the end of its first pass.
            if (!isRepeating() || repeatCount == 0) {
                notifyFinished();
            }
        } else {
            drawLayers(canvas, false, draw);
            notifyProgress();
        }
    }

    /**
     * 绘制所有图层。
     */
    private void drawLayers(Canvas canvas, boolean finished, boolean draw) {
        // 步骤1：检查图层是否存在
        if (layer == null) {
            return;
        }
        // 步骤2：判断是组合图层还是单一图层
        if (layer instanceof GroupLayer) {
            // 遍历所有子图层
            for (BaseLayer child : ((GroupLayer) layer).layers) {
                // Every child of a group layer gets the same progress from this one animator; null
                // children are skipped.
                if (child != null) {
                    // 绘制单个子图层
                    drawLayerFrame(canvas, child, finished, draw);
                }
            }
        } else {
            // 绘制单个图层
            drawLayerFrame(canvas, layer, finished, draw);
        }
    }

    /**
     * 绘制单个图层的完整流程。
     */
    protected void drawLayerFrame(Canvas canvas, BaseLayer layer, boolean finished, boolean draw) {
        // The subclass first sets the layer's matrix and values; draw false lets a caller update
        // the layer without committing it to the canvas.
        drawLayerProgress(canvas, layer, finished);
        if (draw) {
            drawLayer(canvas, layer);
        }
    }

    /**
     * 调用图层的 draw 方法完成最终绘制。
     */
    protected void drawLayer(Canvas canvas, BaseLayer layer) {
        // Any failure inside the layer's own drawing is logged and swallowed, so one broken layer
        // does not abort the frame or the listeners.
        try {
            layer.draw(canvas);
        } catch (Throwable throwable) {
            AlphaLog.error("Animator","draw layer failed",throwable);
        }
    }

    // ==================== Getter 方法：属性访问 ====================

    /**
     * 获取动画时长。
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 获取动画进度。
     */
    public float getProgress() {
        // A zero or negative duration yields progress 0 instead of a division by zero.
        if (duration <= 0) {
            return 0;
        }
        return elapsedTime * 1f / duration;
    }

    /**
     * 获取动画重复次数。
     */
    public int getRepeatCount() {
        // Negative counts read as 1, while 0, meaning repeat forever, is returned as is.
        return repeatCount >= 0 ? repeatCount : 1;
    }

    // ==================== Setter 方法：配置动画参数 ====================

    /**
     * 设置自定义路径插值器。
     */
    public Animator setPathInterpolator(float p1, float p2, float p3, float p4) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setInterpolator(new PathInterpolator(p1, p2, p3, p4));
        }
        return this;
    }

    /**
     * 设置重复次数。
     */
    public Animator setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * 设置动画时长。
     */
    public Animator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 设置时间插值器。
     */
    public Animator setInterpolator(TimeInterpolator interpolator) {
        // Null falls back to linear timing; until this is called the field stays null and
        // subclasses use raw progress, which gives the same curve.
        this.interpolator = interpolator != null ? interpolator : new LinearInterpolator();
        return this;
    }

    /**
     * 重置时间相关字段。
     */
    protected void resetTimes() {
        // Clears only timing for the next pass; repeatIndex, paused and finishNotified survive, so
        // the finish callback still fires at most once.
        elapsedTime = 0;
        repeatElapsed = 0;
        startTime = 0;
        lastNotifyTime = 0;
    }

    // ==================== 其他方法 ====================

    /**
     * 设置动画开始时间。
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 清空 Canvas 为透明色。
     */
    public void clearCanvas(Canvas canvas) {
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * 设置重复播放模式。
     */
    public Animator setRepeatMode(@RepeatMode int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /**
     * 设置重复延迟时间。
     */
    public Animator setRepeatDelay(long repeatDelay) {
        this.repeatDelay = repeatDelay;
        return this;
    }

    /**
     * 通知完成监听。
     */
    protected void notifyFinished() {
        if (finishListener != null && !finishNotified) {
            finishListener.onFinish();
            finishNotified = true;
        }
    }

    /**
     * 动画完成检查。
     */
    public boolean isFinished() {
        return elapsedTime >= getDuration();
    }

    /**
     * 是否允许重复播放。
     */
    protected boolean isRepeating() {
        // Example: repeatCount 3 repeats while repeatIndex is 0 or 1 and stops on the third pass;
        // 0 always repeats, and a negative count never does.
        return repeatCount == 0 || (repeatIndex < repeatCount - 1);
    }

    /**
     * 通知进度变化。
     */
    protected void notifyProgress() {
        // Throttled to at most one call per 100 ms of elapsed animation time; after a reset the
        // first call comes once elapsedTime passes 100.
        if (progressListener != null && (elapsedTime - lastNotifyTime) > 100) {
            progressListener.onProgress(getProgress());
            lastNotifyTime = elapsedTime;
        }
    }

    /**
     * 重置动画到初始状态。
     */
    public void reset() {
        startTime = 0;
        elapsedTime = 0;
        paused = false;
        repeatIndex = 0;
        finishNotified = false;
        lastNotifyTime = 0;
    }

    /**
     * 暂停动画。
     */
    public void pause() {
        paused = true;
    }

    // ==================== 回调接口定义 ====================

    public interface FinishListener {
        void onFinish();
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }
}
