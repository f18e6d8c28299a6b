package com.tencent.reading.push.route;

import android.os.Bundle;

/**
 * May return null on failure. PushRouterManager.route passes that null on unchanged.
 */
public interface PushBundleFactory {

    /**
     * 创建Bundle
     *
     * @param data       json数据
     * @param pushSystem 推送来源
     * @return bundle
     */
    Bundle createBundle(String data, String pushSystem);
}
