/*
 * Routes intents whose data URI carries push query parameters. It copies pid, pushsystem,
 * kd_content_id and at straight into a Bundle without using the factory.
 */
package com.tencent.reading.push.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.push.util.PushLog;

/**
 * 悬浮通知栏push
 *
 */

public class FloatRouter extends BaseRouter {
    private static final String TAG = "FloatRouter";

    FloatRouter(PushBundleFactory callback) {
        super(callback);
    }

    @Override
    public Bundle extractBundle(Intent intent) {
        Bundle bundle = new Bundle();
        // Without a data URI, the returned Bundle is empty.
        if (intent.getData() != null) {
            bundle.putString("push_seq_num", intent.getData().getQueryParameter("pid"));
            bundle.putString("pushsystem", intent.getData().getQueryParameter("pushsystem"));
            bundle.putString("pushserviceid", intent.getData().getQueryParameter("kd_content_id"));
            // Parameters absent from the URI are stored as null; float_url matters only to
            // canHandle and is not copied.
            bundle.putString("pushArticleType", intent.getData().getQueryParameter("at"));
        }
        PushLog.logVerbose(TAG, "Intent:" + intent.toString() + " bundle:" + bundle.toString());
        return bundle;
    }

    @Override
    public boolean canHandle(Intent intent) {
        boolean can = false;
        try {
            if (intent.getData() != null) {
                String serviceId = intent.getData().getQueryParameter("kd_content_id");
                String floatUrl = intent.getData().getQueryParameter("float_url");
                // Accepts when kd_content_id or float_url is non-empty and pid is non-empty. For
                // example, "?pid=12&float_url=x" is accepted, but "?kd_content_id=5" alone is not.
                if (TextUtils.isEmpty(serviceId) && TextUtils.isEmpty(floatUrl)) {
                } else {
                    String pid = intent.getData().getQueryParameter("pid");
                    if (!TextUtils.isEmpty(pid)) {
                        can = true;
                    }
                }
                // With a data URI the result is returned here without the warning below; only a
                // missing URI or an exception reaches the warning.
                return can;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PushLog.logWarn(TAG, "can't handle. " + intent.toString());
        return false;
    }

}
