/*
 * Routes pushes that arrive on the app's own channel. canHandle accepts intents carrying the
 * SELFPUSH string extra. parseBundle passes that string to the shared factory with an empty second
 * argument, then adds app_id and msg_id parsed from the same JSON.
 */
package com.tencent.reading.push.route;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.utils.StringFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfPushRouter extends AbstractPushRouter {

    SelfPushRouter(PushBundleFactory bundleFactory) {
        super(bundleFactory);
    }

    @Override
    public boolean canHandle(Intent intent) {
        return intent.hasExtra("SELFPUSH");
    }

    @Override
    public Bundle parseBundle(Intent intent) {
        String item = intent.getStringExtra("SELFPUSH");
        PushLogger.info("TKDSDK", "收到一条自有通道PUSH SelfRouter=" + item);
        Bundle bundle = factory.createBundle(item, "");
        parseIds(item, bundle);
        return bundle;
    }

    /**
     * Does nothing for an empty message or a null bundle, and adds no ids when the string is not
     * valid JSON. app_id is parsed first, so a bad app_id leaves both ids at -1, while a bad
     * msg_id keeps a parsed app_id. For example, {"app_id":"7","msg_id":"x"} yields app_id 7 and
     * msg_id -1.
     */
    private static void parseIds(String msgStr, Bundle msgExtras) {
        if (!StringFormatUtils.isEmpty(msgStr) && msgExtras != null) {
            try {
                JSONObject msg = new JSONObject(msgStr);
                int msgId = -1;
                int appId = -1;

                // ids stay -1 when missing or not numeric
                try {
                    appId = Integer.parseInt(getJsonString("app_id", msg));
                    msgId = Integer.parseInt(getJsonString("msg_id", msg));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                msgExtras.putInt("app_id", appId);
                msgExtras.putInt("msg_id", msgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * json抽取
     */
    public static String getJsonString(String key, JSONObject json) {
        // Returns null for a missing key, for a JSON null, or when getString throws. Callers such
        // as Integer.parseInt then fail on that null.
        try {
            if (json.has(key) && !json.isNull(key)) {
                return json.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
