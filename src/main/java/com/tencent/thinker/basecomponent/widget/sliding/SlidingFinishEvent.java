package com.tencent.thinker.basecomponent.widget.sliding;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 调试阶段用于重新加载侧滑配置的事件
 */
public class SlidingFinishEvent extends BaseEvent2 {


}
