package com.tencent.reading.videotab.callback;

/**
 * Desc: 给自定义View的host定义的接口，供他们使用
 */

public interface VideoLayoutHost {

    /**
     * 更新是否是全屏
     */
    void setIfFullScreen(boolean isFullScreen);

    /**
     * 顶部view 高度
     */
    int getTopHeaderHeight();

    /**
     * 频道和刷新bar高度
     */
    int getChannelBarHeight();

}
