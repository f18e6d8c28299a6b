package com.tencent.reading.dislike;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 通知dislike弹框关闭的事件
 */
public class DismissEvent extends BaseEvent2 {
}
