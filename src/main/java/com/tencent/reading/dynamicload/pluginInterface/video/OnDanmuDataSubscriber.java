/*
 * Callback through which the player passes new danmu Comment lists and the danmu on/off state out
 * for another view to draw.
 */
package com.tencent.reading.dynamicload.pluginInterface.video;

import java.util.ArrayList;

/**
 * 类名: OnDanmuDataSubscriber.java
 * 功能: 通知外面view描绘弹幕的接口
 */

public interface OnDanmuDataSubscriber {
    void OnDanmuDataChanged(ArrayList<Comment> newList);
    void OnDanmuStateChanged(boolean isOpen);
}
