/*
 * Routes intents that carry a "MEIZU" payload to the factory under the system name "mzpush". The
 * payload comes from a string extra or, failing that, from a data URI query parameter.
 */
package com.tencent.reading.push.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.push.util.PushLog;

/**
 * 处理魅族push跳转
 *
 */

public class MeizuRouter extends BaseRouter {

    MeizuRouter(PushBundleFactory callback) {
        super(callback);
    }

    @Override
    public Bundle extractBundle(Intent intent) {
        String inner = intent.getStringExtra("MEIZU");
        // An empty or missing extra falls back to the URI query. getQueryParameter throws on a
        // non-hierarchical URI; that is caught and leaves inner unchanged.
        if (TextUtils.isEmpty(inner) && intent.getData() != null) {
            try {
                inner = intent.getData().getQueryParameter("MEIZU");
                PushLog.logVerbose("PushParser", "MeizuPush jump through Intent_URI, json = " + inner);
            } catch (Exception e) {
                PushLog.logWarn("PushParser", "MeizuPush jump through Intent_URI, parse error. intent = " + intent.toString());
            }
        }
        PushLog.logVerbose("TKDSDK", "收到一条厂商通道PUSH MeizuRouter=" + inner);
        return callback.createBundle(inner, "mzpush");
    }

    @Override
    public boolean canHandle(Intent intent) {
        // The extra's presence is enough even if its value is empty; extractBundle then uses the
        // URI fallback.
        boolean canHandle = intent.hasExtra("MEIZU");
        if (canHandle) {
            return canHandle;
        }

        if (intent.getData() == null) {
            return false;
        }
        return !TextUtils.isEmpty(intent.getData().getQueryParameter("MEIZU"));
    }
}
