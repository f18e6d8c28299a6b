/*
 * Builds the intent that opens the push routing activity for the app's own notifications, packing
 * the message fields into a JSON string under "SELFPUSH".
 */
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
     * The news id is stored as i and the channel as s.
     */
    public static Intent createIntent(Context context, String newsId, String channelId, String pushId, String pushType, String scheme, Msg msg) {
        return buildIntent(context, newsId, channelId, pushId, pushType, scheme, msg);
    }

    private static Intent buildIntent(Context context, String newsId, String channelId, String pushId, String pushType, String scheme, Msg msg) {
        Intent intent = new Intent();
        try {
            // The target is set before the JSON is built. If JSONException is thrown, the returned
            // intent still targets ROUTING_ACTIVITY but carries neither "from" nor "SELFPUSH".
            intent = new Intent(context, PushRouting.ROUTING_ACTIVITY);
            JSONObject payload = new JSONObject();
            payload.put("s", channelId);
            payload.put("i", newsId);
            // org.json removes a key when it is put with null, so a null pushId, pushType or
            // scheme is left out of the payload.
            payload.put("pid", pushId);
            payload.put("ty", pushType);
            payload.put("scheme", scheme);
            // msg must not be null, because only JSONException is caught here.
            payload.put("at", msg.at);
            // Concatenating with "" stores appId and msgId as strings whatever their type, so 42
            // becomes "42".
            payload.put("app_id", "" + msg.appId);
            payload.put("msg_id", "" + msg.msgId);
            payload.put("game_info", msg.game_info);
            intent.putExtra("from", "push");
            intent.putExtra("SELFPUSH", payload.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intent;
    }
}
