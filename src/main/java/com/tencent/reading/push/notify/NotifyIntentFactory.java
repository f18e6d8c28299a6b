package com.tencent.reading.push.notify;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.common.PushRouting;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyIntentFactory {
    public static String appLabel = "快报";

    /**
     * Builds an intent for PushRouting.ROUTING_ACTIVITY carrying the payload as JSON under "SELFPUSH".
     * The news id (str) is stored as i and the channel (str2) as s.
     */
    public static Intent createIntent(Context context, String str, String str2, String str3, String str4, String str5, Msg msg) {
        return buildIntent(context, str, str2, str3, str4, str5, msg);
    }

    private static Intent buildIntent(Context context, String str, String str2, String str3, String str4, String str5, Msg msg) {
        Intent intent = new Intent();
        try {
            intent = new Intent(context, PushRouting.ROUTING_ACTIVITY);
            JSONObject jSONObject = new JSONObject();
            // org.json drops a key whose value is null, so absent arguments simply leave that key
            // out.
            jSONObject.put("s", str2);
            jSONObject.put("i", str);
            jSONObject.put("pid", str3);
            jSONObject.put("ty", str4);
            jSONObject.put("scheme", str5);
            jSONObject.put("at", msg.at);
            jSONObject.put("app_id", "" + msg.appId);
            jSONObject.put("msg_id", "" + msg.msgId);
            jSONObject.put("game_info", msg.game_info);
            intent.putExtra("from", "push");
            intent.putExtra("SELFPUSH", jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intent;
    }
}
