package com.tencent.ams.fusion.widget.animatorview;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;

/**
 * 提供控制动画的接口
 */
public interface AnimatorController {

    /**
     * 开始动画
     */
    void start();

    /**
     * 设置需要执行动画的图层
     * @param layer 根图层
     */
    void setRootLayer(BaseLayer layer);

    /**
     * 配置播放器
     * @param enableDebugLogging 是否打开调试日志
     * @param loop 是否循环播放
     */
    void configure(boolean enableDebugLogging, boolean loop);

    /**
     * 是否正在运行中
     * @return true:运行中 false:不在运行中
     */
    boolean isRunning();

    /**
     * 暂停动画
     */
    void pause();

    /**
     * 恢复动画
     */
    void resume();

    /**
     * 停止动画
     */
    void stop();

    /**
     * 释放播放器
     */
    void release();

}
