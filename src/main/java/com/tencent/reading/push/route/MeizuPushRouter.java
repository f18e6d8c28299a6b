/*
 * Handles Meizu push intents, where the JSON payload comes either in a "MEIZU" extra or in a
 * "MEIZU" URI query parameter.
 */
package com.tencent.reading.push.route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.push.runtime.PushLogger;

/**
 * 魅族跳转解析
 */
public class MeizuPushRouter extends AbstractPushRouter {



    MeizuPushRouter(PushBundleFactory factory) {
        super(factory);
    }

    @Override
    public boolean canHandle(Intent payload) {
        // Having the extra is enough, even if its value is empty; the query parameter is counted
        // only when non-empty.
        boolean hasExtra  = payload.hasExtra("MEIZU");
        if (hasExtra){
            return hasExtra;
        }
        return   payload.getData() != null && !TextUtils.isEmpty(payload.getData().getQueryParameter("MEIZU"));
    }

    @Override
    public Bundle parseBundle(Intent payload) {
        String jsonStr = payload.getStringExtra("MEIZU");

        // The extra takes priority; the URI is consulted only when the extra is empty or missing.
        if (TextUtils.isEmpty(jsonStr) && payload.getData() != null) {
            try {
                jsonStr = payload.getData().getQueryParameter("MEIZU");
                PushLogger.info("PushParser", "MeizuPush jump through Intent_URI, json = " + jsonStr);
            } catch (Exception e) {
                PushLogger.warning("PushParser", "MeizuPush jump through Intent_URI, parse error. intent = "
                        + payload.toString());
            }
        }
        PushLogger.info("TKDSDK", "收到一条厂商通道PUSH MeizuRouter=" + jsonStr);
        return factory.createBundle(jsonStr, "mzpush");
    }
}
