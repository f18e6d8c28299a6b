package com.tencent.reading.push.router;

import android.content.Intent;
import android.os.Bundle;

/**
 * push跳转统一接口
 *
 */

public interface PushRouter {

    /**
     * 将可被Router解析的intent解析成新闻所需bundle.
     */
    Bundle extractBundle(Intent intent);

    /**
     * 检测意图是否可由Router解析.
     */
    boolean canHandle(Intent intent);

}
