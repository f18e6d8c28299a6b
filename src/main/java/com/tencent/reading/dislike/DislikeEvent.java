package com.tencent.reading.dislike;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 负反馈相关的通知
 */
public class DislikeEvent extends BaseEvent2 {
}
