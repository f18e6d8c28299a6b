package com.tencent.reading.event.newsdetail;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 详情页一级评论结束事件
 */
public class OverSuperStickEvent extends BaseEvent2 {

}
