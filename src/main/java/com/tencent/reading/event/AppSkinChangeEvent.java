package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 皮肤更换事件
 */
public class AppSkinChangeEvent extends BaseEvent2 {

}
