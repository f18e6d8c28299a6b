package com.tencent.reading.push.router;

import android.os.Bundle;

/**
 * 格式化Push数据工厂
 *
 */

public interface PushBundleFactory {
    /**
     * 复制字段，生成Bundle.
     *
     * @param jsonData   打开App时传递的数据
     * @param systemName 推送通道名
     */
    Bundle createBundle(String jsonData, String systemName);
}
