package com.tencent.reading.video.base;

/**
 * 标记承载视频的 Fragment，T 是它的视频逻辑（控制器）类型；BaseVideoLogic 只把这类 Fragment 的生命周期转给播放器。
 */
public interface HeadsUpDispatcher<T> {
}
