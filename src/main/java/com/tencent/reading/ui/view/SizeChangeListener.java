/*
 * Callback that receives new width and height values.
 */
package com.tencent.reading.ui.view;

/**
 * 大小改变监听器.
 */
public interface SizeChangeListener {

    void onSizeChanged(int width, int height);

}
