package com.tencent.thinker.framework.base.floatvideoplayer.view.container;

/**
 * 内容视图
 */
public interface ContentLayout {

    /**
     * 画面偏移
     */
    void setCoverDistance(int coverLeftMargin, int coverTopMargin);

    /**
     * 单击时回调
     */
    void getModeName();

    /**
     * 状态类型
     *
     * @param type 模式类型
     */
    void setControllerMode(int type);

    /**
     * 缩放状态
     *
     * @param type 缩放类型
     */
    void setScaleType(int type);
}
