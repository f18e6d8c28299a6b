/*
 * One single-method callback that receives each bound row's position and its data, with the data
 * passed untyped.
 */
package com.tencent.reading.kkvideo.widget.listener;

/**
 * 视频列表控件绑定数据的回调：position 是列表中的位置，item 是该位置的数据。
 */
public interface VideoWidgetListener {

    void bindItem(int position, Object item);
}
