package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/** 隐私合规弹框即将弹出需要马上检查 */
public class PrivacyShowNeedCheckEvent extends BaseEvent2 {

}
