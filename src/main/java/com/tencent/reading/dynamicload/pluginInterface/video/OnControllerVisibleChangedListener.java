/*
 * Callback fired with true when player controls are shown and false when hidden.
 */
package com.tencent.reading.dynamicload.pluginInterface.video;

/**
 * 类名: OnControllerVisibleChangedListener.java
 * 功能: 显示和隐藏控制的接口
 */

public interface OnControllerVisibleChangedListener {
    void onChanged(boolean isShow);
}
