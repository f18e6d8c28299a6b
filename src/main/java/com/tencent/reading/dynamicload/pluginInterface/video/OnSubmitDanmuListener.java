/*
 * Callback for submitted danmu text, along with whether the write button is shown.
 */
package com.tencent.reading.dynamicload.pluginInterface.video;

/**
 * 类名: OnSubmitDanmuListener.java
 * 功能: 提交弹幕接口
 */

public interface OnSubmitDanmuListener {
    void onSubmitDanmu(String danmuText, boolean isWriteBtnShown);
}
