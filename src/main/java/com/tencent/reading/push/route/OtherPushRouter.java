/*
 * Handles intents from other apps that have URI host otherpush_9000. The JSON payload is in the
 * path, and the source tag comes from the "fromApp" extra.
 */
package com.tencent.reading.push.route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 其他APP唤起
 */
public class OtherPushRouter extends AbstractPushRouter {



    OtherPushRouter(PushBundleFactory factory) {
        super(factory);
    }

    @Override
    public boolean canHandle(Intent payload) {
        return payload.getScheme() != null &&   payload.getData() != null &&
                !TextUtils.isEmpty(payload.getData().getHost()) &&
                "otherpush_9000".equalsIgnoreCase(payload.getData().getHost());
    }

    @Override
    public Bundle parseBundle(Intent payload) {
        try {
            String fromApp = payload.getStringExtra("fromApp");
            String sourceTag = "otherapp_" + fromApp;
            // The path is passed without URL decoding, unlike the Huawei router; the factory
            // strips the leading "/".
            String jsonStr = payload.getData().getPath();
            return factory.createBundle(jsonStr, sourceTag);
        } catch (Throwable ignore) {
        }
        return null;
    }
}
