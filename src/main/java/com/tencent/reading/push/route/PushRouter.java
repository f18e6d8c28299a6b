package com.tencent.reading.push.route;

import android.content.Intent;
import android.os.Bundle;

/**
 * 推送解析
 */
public interface PushRouter {

    /**
     * 是否可以解析这个推送
     *
     * @param payload 数据
     * @return true可以解析
     */
    boolean canHandle(Intent payload);


    /**
     * 解析数据
     *
     * @param payload 数据
     * @return resultBundle
     */
    Bundle parseBundle(Intent payload);
}
