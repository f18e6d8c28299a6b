/*
 * Callback interface taking one boolean value and declaring nothing else.
 */
package com.tencent.reading.ui.view;

/**
 * 状态变化回调
 */
public interface StateListener {

    void onStateChanged(boolean state);
}
