package com.tencent.reading.splash;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 开屏检查：在查找窗口中的福利浮层之前发出
 */

public class SplashCheckEvent extends BaseEvent2 {
}
