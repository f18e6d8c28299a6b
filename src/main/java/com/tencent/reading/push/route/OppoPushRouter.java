/*
 * Handles OPPO push intents identified by their action; the JSON payload comes in the
 * "oppo_intent_key" extra.
 */
package com.tencent.reading.push.route;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.push.runtime.PushLogger;

/**
 * oppo解析
 */
public class OppoPushRouter extends AbstractPushRouter {
    OppoPushRouter(PushBundleFactory factory) {
        super(factory);
    }

    @Override
    public boolean canHandle(Intent payload) {
       // Both conditions are required: extras must be present, and the action must match ignoring
       // case.
       return payload.getExtras() != null
                && "com.tencent.reading.oppo.push".equalsIgnoreCase(payload.getAction());
    }

    @Override
    public Bundle parseBundle(Intent payload) {
        String jsonStr = payload.getStringExtra("oppo_intent_key");
        PushLogger.info("TKDSDK", "收到一条厂商通道PUSH OPPORouter=" + jsonStr);
        return factory.createBundle(jsonStr, "oppopush");
    }
}
