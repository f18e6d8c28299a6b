/*
 * Routes intents with a "SELFPUSH" extra. The payload goes to the factory with an empty system
 * name, and then app_id and msg_id are read from the same JSON and stored as ints for reporting.
 */
package com.tencent.reading.push.router;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.utils.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自有通道处理
 *
 */

public class SelfRouter extends BaseRouter {
    SelfRouter(PushBundleFactory callback) {
        super(callback);
    }

    public static String getJsonString(String key, JSONObject jsonObject) {
        try {
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                return jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从intent内容中解析出app_id和msg_id信息，保存到bundle中，以便后续进行统计上报.
     */
    private static void parseAppAndMsgIds(String jsonData, Bundle bundle) {
        // A null Bundle, such as when the factory failed, skips this step.
        if (StringUtils2.isEmpty(jsonData) || bundle == null) {
            return;
        }
        try {
            // The raw payload is parsed here, not the slash-stripped one, so a payload starting
            // with '/' throws and neither key is added.
            JSONObject jsonObject = new JSONObject(jsonData);
            int appId = -1;
            int msgId = -1;
            try {
                String strAppId = getJsonString("app_id", jsonObject);
                String strMsgId = getJsonString("msg_id", jsonObject);
                // Parsing stops at the first failure: {"app_id":"x","msg_id":5} stores -1 for
                // both, while a bad msg_id alone keeps the parsed app_id.
                appId = Integer.parseInt(strAppId);
                msgId = Integer.parseInt(strMsgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putInt("app_id", appId);
            bundle.putInt("msg_id", msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bundle extractBundle(Intent intent) {
        String inner = intent.getStringExtra("SELFPUSH");
        PushLog.logVerbose("TKDSDK", "收到一条自有通道PUSH SelfRouter=" + inner);
        Bundle bundle = callback.createBundle(inner, "");
        parseAppAndMsgIds(inner, bundle);
        return bundle;
    }

    @Override
    public boolean canHandle(Intent intent) {
        return intent.hasExtra("SELFPUSH");
    }
}
