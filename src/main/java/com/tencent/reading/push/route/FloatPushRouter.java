/*
 * Routes float-window push intents by reading the intent URI's query parameters directly into a
 * bundle. It does not use the shared factory.
 */
package com.tencent.reading.push.route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.push.runtime.PushLogger;

public class FloatPushRouter extends AbstractPushRouter {

    FloatPushRouter(PushBundleFactory factory) {
        super(factory);
    }


    @Override
    public boolean canHandle(Intent payload) {
        // Needs a non-empty pid plus either a kd_content_id or a float_url. For example
        // "?pid=7&float_url=u" passes, but "?kd_content_id=3" fails because it has no pid.
        try {
            if (payload.getData() != null) {
                String targetId = payload.getData().getQueryParameter("kd_content_id");
                String floatUrl = payload.getData().getQueryParameter("float_url");
                boolean hasContentOrUrl = !TextUtils.isEmpty(targetId) || !TextUtils.isEmpty(floatUrl);
                String pushId = payload.getData().getQueryParameter("pid"); // pid也是必须的
                return !TextUtils.isEmpty(pushId) && hasContentOrUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PushLogger.warning("FloatRouter", "can't handle. " + payload.toString());
        return false;
    }

    @Override
    public Bundle parseBundle(Intent payload) {
        // Stays empty when the intent has no data; a missing query parameter is stored as a null
        // value.
        Bundle result = new Bundle();
        if (payload.getData() != null) {
            result.putString("push_seq_num", payload.getData().getQueryParameter("pid"));
            result.putString("pushsystem", payload.getData().getQueryParameter("pushsystem"));
            result.putString("pushserviceid", payload.getData().getQueryParameter("kd_content_id"));
            result.putString("pushArticleType", payload.getData().getQueryParameter("at"));
        }
        PushLogger.info("FloatRouter", "Intent:" + payload.toString() + " bundle:" + result.toString());
        return result;
    }
}
