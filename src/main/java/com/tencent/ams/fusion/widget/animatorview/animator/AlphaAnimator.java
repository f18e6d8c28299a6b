/*
 * Fades a layer by interpolating an opacity between two values over the animator's duration. Each
 * frame the base class calls drawLayerProgress, which picks the end value once finished or an
 * interpolated, clamped value otherwise. It scales that value to 0-255, resets the layer matrix to
 * the layer's plain position and writes the result to both the layer paint and the layer.
 */
package com.tencent.ams.fusion.widget.animatorview.animator;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;

public class AlphaAnimator extends Animator {

    // ==================== 数据字段：透明度值 ====================

    private float startValue;
    private float endValue;

    // ==================== 构造函数 ====================

    public AlphaAnimator(BaseLayer layer, float startValue, float endValue) {
        super(layer);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    // ==================== 抽象方法实现：绘制单个图层的透明度 ====================

    @Override
    protected void drawLayerProgress(Canvas canvas, BaseLayer layer, boolean isFinished) {
        // 计算当前帧的透明度值（0-255）
        float alpha = isFinished ? endValue : computeAlpha();
        // Opacity is a 0-1 fraction here; for example 0.5 becomes (int) 127.5, which truncates to
        // 127.
        int alphaValue = (int) (255 * alpha);
        // 应用透明度到图层
        applyAlpha(canvas, layer, alphaValue);
    }
    // ==================== 私有方法：透明度计算 ====================

    /**
     * 计算当前帧的透明度值。
     */
    private float computeAlpha() {
        // 步骤1：获取线性进度（0.0-1.0）
        float progress = getProgress();
        // 步骤2：应用插值器修改进度曲线
        if (interpolator != null) {
            // Without an interpolator the raw linear progress is used.
            progress = interpolator.getInterpolation(progress);
        }
        // 步骤3：线性插值计算透明度
        float alpha = startValue + (endValue - startValue) * progress;
        // 步骤4：约束透明度到 0-1 范围
        if (alpha < 0) {
            // The clamp keeps an overshooting interpolator from producing opacity below 0 or above
            // 1.
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        return alpha;
    }

    /**
     * 应用透明度到图层（核心绘制逻辑）。
     */
    private void applyAlpha(Canvas canvas, BaseLayer layer, int alpha) {
        // 第1步：获取图层的变换矩阵
        Matrix matrix = layer.matrix;
        // 第2步：重置矩阵
        matrix.reset();
        // 第3步：应用图层的位置偏移
        matrix.preTranslate(layer.getX(), layer.getY());
        // 第4步：设置 Paint 的透明度
        layer.paint.setAlpha(alpha);
        // 第5步：同步该值到 Layer
        layer.setAlpha(alpha);
    }
}
