package com.tencent.reading.bixin.video.autoplay;

/**
 * 标记接口
 */
public interface VideoItemMarker {
}
