/*
 * Implementers receive live barrage comments either one at a time or as a queued batch, and take
 * the display on/off switch.
 */
package com.tencent.reading.live.barrage;

import com.tencent.reading.live.model.Comment;

import java.util.ArrayList;

/**
 * 直播弹幕的接收方（BarrageManager 的监听者）：即时显示一条、批量排队，以及弹幕开关。
 */
public interface BarrageCallback {

    void receiveComment(Comment comment);

    void enqueueComments(ArrayList<Comment> comments);

    void setBarrageEnabled(boolean enabled);
}
