/*
 * Routes intents from other apps whose data URI host is "otherpush_9000", using the URI path as
 * the payload.
 */
package com.tencent.reading.push.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 处理来自第三方app点击push跳转
 *
 */

public class OtherAppRouter extends BaseRouter {

    OtherAppRouter(PushBundleFactory callback) {
        super(callback);
    }

    @Override
    public Bundle extractBundle(Intent intent) {
        try {
            // A missing fromApp extra concatenates as "otherapp_null".
            String system = "otherapp_" + intent.getStringExtra("fromApp");
            String content = intent.getData().getPath();
            return callback.createBundle(content, system);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public boolean canHandle(Intent intent) {
        return (intent.getScheme() != null && intent.getData() != null && !TextUtils.isEmpty(intent.getData().getHost()) && "otherpush_9000".equalsIgnoreCase(intent.getData().getHost()));
    }

}
