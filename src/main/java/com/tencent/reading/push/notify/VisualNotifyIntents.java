/*
 * Builds the Intents that push notifications open. Both kinds target the activity class held in
 * ClassRef.clazz. A visual notification carries its channel, service and sequence ids as separate
 * extras, while a self push packs its fields into one JSON string under "SELFPUSH".
 */
package com.tencent.reading.push.notify;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.push.common.ClassRef;
import com.tencent.reading.push.common.Msg;

import org.json.JSONException;
import org.json.JSONObject;

public class VisualNotifyIntents {

    public static String defaultTitle = "看点快报";

    public static Intent createVisualNotifyIntent(Context context,
            String serviceId, String chlid, String msgSeqId) {
        // The "pushsystem" extra is added on top of the detail extras to mark the source as a
        // visual notification.
        Intent intent = buildDetailIntent(context, serviceId, chlid, msgSeqId);
        intent.putExtra("pushsystem", "visualnotify");
        return intent;
    }

    public static Intent createSelfPushIntent(Context context,
            String threeElem_newsId, String threeElem_chlid, String iPid,
            String openMode,
            String jumpUrl, Msg msg) {
        return buildSelfPushIntent(context, threeElem_newsId, threeElem_chlid, iPid,
                openMode, jumpUrl, msg);
    }

    private static Intent buildDetailIntent(Context context,
            String serviceId, String chlid, String msgSeqId) {
        Intent intent = new Intent(context, ClassRef.clazz);
        intent.putExtra("com.tencent_news_detail_chlid", chlid);
        // The title comes from the mutable static defaultTitle, so reassigning it affects every
        // intent built afterwards.
        intent.putExtra("com.tencent.reading.newsdetail", defaultTitle);
        intent.putExtra("pushserviceid", serviceId);
        intent.putExtra("push_seq_num", msgSeqId);
        intent.putExtra("from", "push");
        return intent;
    }

    private static Intent buildSelfPushIntent(Context context,
            String threeElem_newsId, String threeElem_chlid, String iPid,
            String openMode, String jumpUrl, Msg msg
            ) {
        // If a JSONException is thrown while the JSON is filled, the intent already aimed at
        // ClassRef.clazz is returned without the "from" and "SELFPUSH" extras.
        Intent intent = new Intent();
        try {
            intent = new Intent(context, ClassRef.clazz);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("s", threeElem_chlid);
            jsonObject.put("i", threeElem_newsId);
            jsonObject.put("pid", iPid);
            jsonObject.put("ty", openMode);
            jsonObject.put("scheme", jumpUrl);

            jsonObject.put("at", msg.at);
            // appId and msgId are stored as strings, because concatenating them with "" turns them
            // into text before they go into the JSON.
            jsonObject.put("app_id", msg.appId + "");
            jsonObject.put("msg_id", msg.msgId + "");
            jsonObject.put("game_info", msg.game_info);

            intent.putExtra("from", "push");
            intent.putExtra("SELFPUSH", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intent;
    }

}
