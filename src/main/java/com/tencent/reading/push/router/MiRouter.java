/*
 * Routes intents with a "MIPUSH" or "key_message" extra, passing the "MIPUSH" string to the
 * factory as "mipush".
 */
package com.tencent.reading.push.router;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.push.util.PushLog;

/**
 * 处理小米push跳转
 *
 */

public class MiRouter extends BaseRouter {
    MiRouter(PushBundleFactory callback) {
        super(callback);
    }

    @Override
    public Bundle extractBundle(Intent intent) {
        // Only "MIPUSH" is read, so an intent accepted for "key_message" alone passes a null
        // string on.
        String inner = intent.getStringExtra("MIPUSH");
        PushLog.logVerbose("TKDSDK", "收到一条厂商通道PUSH MiRouter=" + inner);
        return callback.createBundle(inner, "mipush");
    }

    @Override
    public boolean canHandle(Intent intent) {
        boolean canHandle = intent.hasExtra("MIPUSH");
        if (canHandle) {
            return canHandle;
        }
        //小米专用通道使用"key_message"
        return intent.hasExtra("key_message");
    }
}
