/*
 * Builds a phone-shake layer: a BitmapLayer placed from ShakeParams whose SequenceAnimator plays
 * six RotateAnimator steps. The steps swing the image between +15 and -15 degrees and settle back
 * at 0. Every step comes from createShakeStep, which fixes the pivot near the layer's lower right
 * corner and, on API 21 and above, applies a per-step Bezier curve. Each step starts at the angle
 * the previous step ended on (0, 15, -15, 15, -15, 15, 0), so the rotation never jumps between
 * steps.
 */
package com.tencent.ams.fusion.widget.shake;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.animation.PathInterpolator;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;
import com.tencent.ams.fusion.widget.animatorview.animator.Animator;
import com.tencent.ams.fusion.widget.animatorview.animator.RotateAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.SequenceAnimator;
import com.tencent.ams.fusion.widget.utils.DimenUtils;

/**
 * 摇一摇动画工厂类
 */
public class ShakeAnimatorFactory {

    /**
     * 布局参数对象，用于传递构建动画所需的坐标和尺寸
     */
    public static class ShakeParams {
        private float left;        // 视图左坐标
        private float top;         // 视图顶坐标
        private float width;       // 视图宽度
        private float height;      // 视图高度

        public ShakeParams(float left, float top, float width, float height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 创建手机摇一摇动画图层
     *
     * @param bitmap 手机图层的静态位图
     * @param params 布局参数，包含坐标和尺寸
     * @param listener 动画结束监听器
     * @return 构建好的动画图层，包含完整的摇一摇动画序列；位图或参数为空时返回 null
     */
    public static BaseLayer create(Bitmap bitmap, ShakeParams params, Animator.FinishListener listener) {
        // A missing bitmap or missing params gives null instead of a layer.
        if (bitmap == null || params == null) {
            return null;
        }

        // 创建静态图层
        BaseLayer layer = new BitmapLayer(bitmap)
                .setX(params.left)
                .setY(params.top)
                .setWidth((int) params.width)
                .setHeight((int) params.height);

        // 创建序列动画
        SequenceAnimator sequenceAnimator = new SequenceAnimator(layer);
        // The listener is on the sequence, so it covers the whole six-step run rather than a
        // single swing.
        sequenceAnimator.finishListener = listener;

        // 1. 正方向摇摆
        sequenceAnimator.addAnimator(createStartShake(layer, params));

        // 2. 第二次摇晃
        sequenceAnimator.addAnimator(createSecondShake(layer, params));

        // 3. 第三次摇晃
        sequenceAnimator.addAnimator(createThirdShake(layer, params));

        // 4. 第四次摇晃
        sequenceAnimator.addAnimator(createFourthShake(layer, params));

        // 5. 第五次摇晃
        sequenceAnimator.addAnimator(createFifthShake(layer, params));

        // 6. 第六次摇晃回到中心
        sequenceAnimator.addAnimator(createSixthShake(layer, params));

        // 设置循环参数
        sequenceAnimator.setRepeatCount(0);
        // One pass lasts 280 + 200 + 280 + 200 + 280 + 200 = 1440 ms, followed by this 450 ms
        // delay before the next repeat.
        sequenceAnimator.setRepeatDelay(450L);
        sequenceAnimator.setRepeatMode(1);

        // The sequence is tied to the layer only once it is stored here; removing this line leaves
        // a static image.
        layer.animator = sequenceAnimator;

        return layer;
    }


    /**
     * 创建第一次摇晃动画：正方向摇摆
     */
    private static RotateAnimator createStartShake(BaseLayer layer, ShakeParams params) {
        // The first step's cy1 of -0.16 makes the curve dip below its start value, so the phone
        // tilts slightly toward negative angles before it swings to 15 degrees.
        return createShakeStep(layer, params, 0f, 15f, 280, 0.37f, -0.16f, 0.54f, 1f);
    }

    /**
     * 基础摇晃步骤创建方法
     * 用于创建各个摇晃阶段的动画
     * @param layer 目标图层
     * @param params 布局参数，包含视图尺寸和位置
     * @param startAngle 起始角度
     * @param endAngle 结束角度
     * @param duration 动画时长（毫秒）
     * @param cx1 贝塞尔曲线控制点1的X坐标
     * @param cy1 贝塞尔曲线控制点1的Y坐标
     * @param cx2 贝塞尔曲线控制点2的X坐标
     * @param cy2 贝塞尔曲线控制点2的Y坐标
     * @return 构建好的旋转动画
     */
    private static RotateAnimator createShakeStep(BaseLayer layer, ShakeParams params,
                                                 float startAngle, float endAngle, long duration,
                                                 float cx1, float cy1, float cx2, float cy2) {
        // 创建旋转动画
        RotateAnimator rotation = new RotateAnimator(layer);
        rotation.setRange(startAngle, endAngle)
                .setDuration(duration)
                .setRepeatCount(1);

        // The pivot sits 5 dp in from the right edge and 16 dp up from the bottom, in the same
        // coordinates as left and top. For example, with left 100, width 60, top 200, height 120,
        // and dp2px giving 15 and 48, the pivot is (145, 272).
        float pivotX = params.left + params.width - DimenUtils.dp2px(5f);
        float pivotY = params.top + params.height - DimenUtils.dp2px(16f);
        rotation.setPivot(pivotX, pivotY);

        // 设置贝塞尔曲线插值器（Android 5.0及以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // PathInterpolator needs API 21; below that, no interpolator is set and the rotation
            // uses its default timing.
            rotation.setInterpolator(new PathInterpolator(cx1, cy1, cx2, cy2));
        }

        return rotation;
    }

    /**
     * 创建第二次摇晃动画：负方向摇摆
     */
    private static RotateAnimator createSecondShake(BaseLayer layer, ShakeParams params) {
        // Swings across the full 30 degrees, from 15 to -15, in 200 ms, which is faster than the
        // 280 ms steps that go the other way.
        return createShakeStep(layer, params, 15f, -15f, 200, 0.33f, 0f, 0.67f, 1f);
    }

    /**
     * 创建第三次摇晃动画：正方向摇摆
     */
    private static RotateAnimator createThirdShake(BaseLayer layer, ShakeParams params) {
        return createShakeStep(layer, params, -15f, 15f, 280, 0.33f, 0f, 0.67f, 1f);
    }

    /**
     * 创建第四次摇晃动画：负方向摇摆
     */
    private static RotateAnimator createFourthShake(BaseLayer layer, ShakeParams params) {
        return createShakeStep(layer, params, 15f, -15f, 200, 0.33f, 0f, 0.67f, 1f);
    }

    /**
     * 创建第五次摇晃动画：正方向摇摆
     */
    private static RotateAnimator createFifthShake(BaseLayer layer, ShakeParams params) {
        return createShakeStep(layer, params, -15f, 15f, 280, 0.33f, 0f, 0.67f, 1f);
    }

    /**
     * 创建第六次摇晃动画：回到中心位置
     */
    private static RotateAnimator createSixthShake(BaseLayer layer, ShakeParams params) {
        // Ends at 0, so a repeat, which starts from 0 in createStartShake, begins without a jump.
        return createShakeStep(layer, params, 15f, 0f, 200, 0.33f, 0f, 0.67f, 1f);
    }
}
