/*
 * Routes intents with a "VIVOPUSH" extra, passing that string to the shared factory under the
 * system name "vivopush".
 */
package com.tencent.reading.push.router;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.push.util.PushLog;

/**
 * 处理vivo push跳转
 *
 */

public class VivoRouter extends BaseRouter {

    VivoRouter(PushBundleFactory callback) {
        super(callback);
    }

    @Override
    public Bundle extractBundle(Intent intent) {
        String inner = intent.getStringExtra("VIVOPUSH");
        PushLog.logVerbose("TKDSDK", "收到一条厂商通道PUSH VIVORouter=" + inner);
        return callback.createBundle(inner, "vivopush");
    }

    @Override
    public boolean canHandle(Intent intent) {
        // Only presence counts; an empty or non-string extra still matches.
        return intent.hasExtra("VIVOPUSH");
    }
}
