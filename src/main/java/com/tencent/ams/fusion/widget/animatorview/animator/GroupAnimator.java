/*
 * Runs several animators on one layer in parallel. The group's own frame only advances its timing,
 * clears the canvas if asked and fires its listeners, since its per-layer hooks are empty. Then
 * every child runs its own frame, and only the last child commits the layer to the canvas, so
 * layer values set by earlier children are in place before one final draw.
 */
package com.tencent.ams.fusion.widget.animatorview.animator;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class GroupAnimator extends Animator {

    private final List<Animator> animators = new ArrayList<>();

    public GroupAnimator(BaseLayer layer, Animator... animators) {
        super(layer);
        addAnimators(animators);
    }

    private void addAnimators(Animator... animators) {
        for (Animator animator : animators) {
            if (animator != null) {
                this.animators.add(animator);
            }
        }
    }

    @Override
    public Animator setDuration(long duration) {
        for (Animator animator : animators) {
            if (animator != null) {
                // Children with no duration, or a longer one than the group, are cut to the
                // group's: a group of 500 turns 800 and 0 into 500, while 300 stays.
                if (animator.getDuration() <= 0 || animator.getDuration() > duration) {
                    animator.setDuration(duration);
                }
            }
        }
        return super.setDuration(duration);
    }

    @Override
    public Animator setInterpolator(TimeInterpolator interpolator) {
        for (Animator animator : animators) {
            // Children here are never null, because addAnimators drops nulls.
            animator.setInterpolator(interpolator);
        }
        return super.setInterpolator(interpolator);
    }

    @Override
    protected void resetTimes() {
        super.resetTimes();
        // Cascading keeps every child restarting its clock when the group starts a new pass.
        for (Animator animator : animators) {
            if (animator != null) {
                animator.resetTimes();
            }
        }
    }

    @Override
    protected void drawLayerProgress(Canvas canvas, BaseLayer layer, boolean finished) {

    }

    @Override
    protected void drawLayerFrame(Canvas canvas, BaseLayer layer, boolean finished, boolean draw) {

    }

    @Override
    public void drawFrame(Canvas canvas, int frameTime, boolean clearBackground, boolean drawFrame) {
        super.drawFrame(canvas, frameTime, clearBackground, false);
        // 只有最后一个子动画器提交图层绘制
        for (int i = 0; i < animators.size(); i++) {
            // 获取当前子动画器
            Animator animator = animators.get(i);

            // 判断是否是最后一个子动画器
            if (i == animators.size() - 1) {
                // 最后一个动画器会提交 Layer 的最终绘制
                animator.drawFrame(canvas, frameTime, clearBackground, true);
            } else {
                // 前面的动画器只负责进度变换，不提交绘制
                animator.drawFrame(canvas, frameTime, clearBackground, false);
            }
        }
    }
}
