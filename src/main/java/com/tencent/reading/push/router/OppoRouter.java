/*
 * Routes intents that carry extras and whose action equals "com.tencent.reading.oppo.push",
 * ignoring case. It sends the "oppo_intent_key" string to the factory as "oppopush".
 */
package com.tencent.reading.push.router;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.push.util.PushLog;

public class OppoRouter extends BaseRouter {

    OppoRouter(PushBundleFactory callback) {
        super(callback);
    }

    @Override
    public Bundle extractBundle(Intent intent) {
        String inner = intent.getStringExtra("oppo_intent_key");
        PushLog.logVerbose("TKDSDK", "收到一条厂商通道PUSH OPPORouter=" + inner);
        return callback.createBundle(inner, "oppopush");
    }

    @Override
    public boolean canHandle(Intent intent) {
        // getExtras() is null when the intent has no extras at all, which rejects it.
        return intent.getExtras() != null && "com.tencent.reading.oppo.push".equalsIgnoreCase(intent.getAction());
    }
}
