package com.tencent.ams.fusion.widget.animatorview.layer;

/**
 * 处理图层上属性的更新
 */
public interface LayerUpdater {

    /**
     * 设置动画进度（用于RingShapeLayer）
     * @param progress 进度
     */
    void setProgress(float progress);

    /**
     * 更新动画属性
     * @param scaleX 放大倍数
     * @param scaleY 放大倍数
     * @param targetCenterX 最终坐标X
     * @param targetCenterY 最终坐标Y
     * @param progress 进行进度
     */
    void update(float scaleX, float scaleY, float targetCenterX, float targetCenterY, float progress);
}
