/*
 * Events that the readinjoy controller view and its bars send up to the host listener: title
 * changes, bottom bar clicks, full-screen changes and whether the cover text tips show.
 */
package com.tencent.reading.video.controllerview.readinjoyvideo.controller;

import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUiListener;

/**
 * 对应的点点看的Controller和View直接的通信接口
 */
public interface ReadinjoyControllerCallback extends ControllerUiListener {

    void onTitleChanged(String title);

    void onBottomBarClick();

    void onFullScreenChanged(boolean isFullScreen);

    //把文本tips显示/隐藏
    void setCoverTipsVisible(boolean visibility);

}
