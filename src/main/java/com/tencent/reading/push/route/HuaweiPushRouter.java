/*
 * Handles Huawei push click intents whose URI host is huaweipush_9020. The URL-encoded JSON
 * payload sits in the URI path.
 */
package com.tencent.reading.push.route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.push.runtime.PushLogger;

import java.net.URLDecoder;

/**
 * 华为跳转解析
 */
public class HuaweiPushRouter extends AbstractPushRouter {



    HuaweiPushRouter(PushBundleFactory factory) {
        super(factory);
    }

    @Override
    public boolean canHandle(Intent payload) {
      // The scheme must be present, and the host must match huaweipush_9020 ignoring case.
      return   payload.getScheme() != null &&
              payload.getData() != null &&
              !TextUtils.isEmpty(payload.getData().getHost()) &&
              "huaweipush_9020".equalsIgnoreCase(payload.getData().getHost());
    }

    @Override
    public Bundle parseBundle(Intent payload) {
        String jsonStr = payload.getData().getPath();
        PushLogger.info("TKDSDK", "收到一条厂商通道PUSH HWRouter=" + jsonStr);
        // Decodes the path before handing it over; the factory strips the leading "/" of the path.
        return factory.createBundle(URLDecoder.decode(jsonStr), "huaweipush");
    }
}
