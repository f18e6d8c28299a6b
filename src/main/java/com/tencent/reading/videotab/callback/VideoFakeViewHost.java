package com.tencent.reading.videotab.callback;

import com.tencent.reading.ui.view.ListVideoHolderView;

/**
 * Desc: VideoFakeView的host接口
 */

public interface VideoFakeViewHost {

    /**
     * 设置播放按钮是否可见
     */
    void setEnablePlayBtn(boolean isEnable);

    /**
     * 设置title是否可见
     */
    void setTitleViewEnable(boolean isEnable);

    /**
     * fakeView中包含的video view
     */
    ListVideoHolderView getVideoHolderView();

    /**
     * 相对顶部的高度
     */
    int getRelativeTopMargin();

    /**
     * fakeView的高度
     */
    int getFakeViewHeight();

    /**
     * 是否是全屏状态
     */
    boolean isFullScreen();

}
