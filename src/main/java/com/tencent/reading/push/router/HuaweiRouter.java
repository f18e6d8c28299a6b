/*
 * Routes intents whose data URI host is "huaweipush_9020", passing the URI path to the shared
 * factory under the system name "huaweipush".
 */
package com.tencent.reading.push.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.push.util.PushLog;

import java.net.URLDecoder;

/**
 * 处理华为push跳转
 *
 */

public class HuaweiRouter extends BaseRouter {

    HuaweiRouter(PushBundleFactory callback) {
        super(callback);
    }

    @Override
    public Bundle extractBundle(Intent intent) {
        String path = intent.getData().getPath();
        PushLog.logVerbose("TKDSDK", "收到一条厂商通道PUSH HWRouter=" + path);
        // The path is URL-decoded, with '+' becoming a space. The factory then strips its leading
        // '/' and parses it as JSON.
        return callback.createBundle(URLDecoder.decode(path), "huaweipush");
    }

    @Override
    public boolean canHandle(Intent intent) {
        return (intent.getScheme() != null && intent.getData() != null && !TextUtils.isEmpty(intent.getData().getHost()) && "huaweipush_9020".equalsIgnoreCase(intent.getData().getHost()));
    }
}
