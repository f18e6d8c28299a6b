/*
 * Routes pushes delivered through a vendor channel. An intent carrying this router's extra has
 * that string turned into a Bundle by the shared factory, tagged with the router's fixed channel
 * string.
 */
package com.tencent.reading.push.route;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.push.runtime.PushLogger;

public class VivoPushRouter extends AbstractPushRouter {

    VivoPushRouter(PushBundleFactory bundleFactory) {
        super(bundleFactory);
    }

    @Override
    public boolean canHandle(Intent intent) {
        return intent.hasExtra("VIVOPUSH");
    }

    @Override
    public Bundle parseBundle(Intent intent) {
        String item = intent.getStringExtra("VIVOPUSH");
        PushLogger.info("TKDSDK", "收到一条厂商通道PUSH VIVORouter=" + item);
        return factory.createBundle(item, "vivopush");
    }
}
