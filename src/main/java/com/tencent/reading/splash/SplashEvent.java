package com.tencent.reading.splash;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 开屏广告信息
 */

public class SplashEvent extends BaseEvent2 {
}
