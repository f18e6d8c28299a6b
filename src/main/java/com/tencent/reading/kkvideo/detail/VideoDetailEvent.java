package com.tencent.reading.kkvideo.detail;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 视频详情页事件
 */
public class VideoDetailEvent extends BaseEvent2 {
}
