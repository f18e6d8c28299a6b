/*
 * Handles Xiaomi push intents that carry the JSON payload in the "MIPUSH" extra.
 */
package com.tencent.reading.push.route;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.push.runtime.PushLogger;

/**
 * 小米跳转解析
 */
public class MiPushRouter extends AbstractPushRouter {


    MiPushRouter(PushBundleFactory factory) {
        super(factory);
    }

    @Override
    public boolean canHandle(Intent payload) {
        boolean hasExtra = payload.hasExtra("MIPUSH");
        if (hasExtra) {
            return hasExtra;
        }
        // An intent with only "key_message" is also accepted, but parseBundle reads only "MIPUSH",
        // so it passes null on to the factory.
        return payload.hasExtra("key_message");
    }

    @Override
    public Bundle parseBundle(Intent payload) {
        String jsonStr = payload.getStringExtra("MIPUSH");
        PushLogger.info("TKDSDK", "收到一条厂商通道PUSH MiRouter=" + jsonStr);
        return factory.createBundle(jsonStr, "mipush");
    }
}
