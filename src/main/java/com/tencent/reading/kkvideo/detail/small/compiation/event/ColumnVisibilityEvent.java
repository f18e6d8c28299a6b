/*
 * Carries one flag, isHidden, which is false until the sender sets it.
 */
package com.tencent.reading.kkvideo.detail.small.compiation.event;

/**
 * 合集选集面板（BixinVideoColumnView）显示/隐藏时发出的事件：面板隐藏时各页的右侧栏重新显示，
 * 面板显示时右侧栏隐藏。
 */
public class ColumnVisibilityEvent {
    public boolean isHidden;
}
