package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

//全屏惊喜加载完成通知

public class FullScreenSurpriseReadyEvent extends BaseEvent2 {

}
