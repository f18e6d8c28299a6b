package com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode;

/**
 * 该接口用于指定不同Container模式的行为接口
 *
 */
public interface ContainerMode {

    /**
     * 激活
     */
    void activate();

    /**
     * 获取模式名
     *
     * @return 模式名
     */
    String getModeName();

    /**
     * 状态改变时通知
     */
    void onStateChanged(String state);

    /**
     * 释放资源
     */
    void release();
}
