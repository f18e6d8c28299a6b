/*
 * Plays child animators one after another on a shared clock. The sequence's own frame only
 * advances overall timing, clears the canvas and fires its listeners, because its per-layer hooks
 * are empty. It then gives the frame to the first unfinished child, and once all are done it keeps
 * redrawing the last added child. Children must be added before the first frame, since that frame
 * staggers their start times and the total duration is cached once computed.
 */
package com.tencent.ams.fusion.widget.animatorview.animator;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;

import java.util.ArrayList;

public class SequenceAnimator extends Animator {

    private final ArrayList<Animator> animators = new ArrayList<>();
    // 最后添加的animator，全部执行完毕后继续绘制它
    private Animator currentAnimator;

    @Override
    protected void drawLayerProgress(Canvas canvas, BaseLayer layer, boolean finished) {

    }

    public SequenceAnimator(BaseLayer layer) {
        super(layer);
    }

    private boolean isValidChild(Animator animator) {
        if (animator == null) {
            return false;
        }
        if (animator.getRepeatCount() == 0) {
            // A child that repeats forever never finishes, so no later child would ever get a
            // frame.
            throw new IllegalArgumentException("子动画不允许是一直重复的动画，否则会影响后续子动画的执行！");
        }
        return true;
    }

    @Override
    public long getDuration() {
        // The total is computed once, on the first read while still 0, then cached. Example: a 300
        // ms child plus a 200 ms child with repeatDelay 50 and count 2 give 300 + 250 * 2 = 800.
        if (duration == 0) {
            for (Animator animatorBase : animators) {
                if (animatorBase == null) {
                    continue;
                }
                duration += (animatorBase.getDuration() + animatorBase.repeatDelay)
                        * animatorBase.getRepeatCount();
            }
        }
        return duration;
    }

    @Override
    public Animator setDuration(long duration) {
        // Duration comes only from the children, so an explicit value is ignored.
        return this;
    }

    @Override
    public Animator setInterpolator(TimeInterpolator interpolator) {
        // Children keep their own interpolators.
        return this;
    }

    @Override
    protected void resetTimes() {
        super.resetTimes();
        for (Animator animatorBase : animators) {
            animatorBase.resetTimes();
        }
    }

    @Override
    public void setStartTime(long startTime) {
        super.setStartTime(startTime);
        // Each child starts where the previous one's repeats end. For example, a start of 1000
        // with children of 300 and 200 gives 1000 and 1300.
        long currentStartTime = this.startTime;
        for (Animator animatorBase : animators) {
            if (animatorBase == null) {
                continue;
            }
            animatorBase.setStartTime(currentStartTime);
            // 在动画序列中，每个子动画的起始时间依次顺延
            currentStartTime += (animatorBase.getDuration() + animatorBase.repeatDelay)
                    * animatorBase.getRepeatCount();
        }
    }

    @Override
    public void drawFrame(Canvas canvas, int frameTime, boolean clearBackground, boolean drawFrame) {
        super.drawFrame(canvas, frameTime, clearBackground, drawFrame);
        //找到当前执行的那个animator
        for (Animator animatorBase : animators) {
            if (animatorBase == null) {
                continue;
            }
            // Finished children are skipped; the first unfinished one draws and ends the frame.
            if (!animatorBase.isFinished()) {
                animatorBase.drawFrame(canvas, frameTime, clearBackground, drawFrame);
                return;
            }
        }
        //当前的animator都执行完毕，走这个分支
        if (currentAnimator != null) {
            currentAnimator.drawFrame(canvas, frameTime, clearBackground, drawFrame);
        }
    }
    @Override
    protected void drawLayer(Canvas canvas, BaseLayer layer) {
        super.drawLayer(canvas, layer);
    }
    @Override
    protected void drawLayerFrame(Canvas canvas, BaseLayer layer, boolean finished, boolean draw) {
    }

    public void addAnimator(Animator animator) {
        if (isValidChild(animator)) {
            animators.add(animator);
            // Tracked so the final frame keeps showing after every child is done.
            currentAnimator = animator;
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (Animator animatorBase : animators) {
            animatorBase.reset();
        }
    }
}
