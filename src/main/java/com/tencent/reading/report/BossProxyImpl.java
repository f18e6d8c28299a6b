/*
 * Adapts the IBossProxy interface to BossReporter. Each of the three overrides forwards its
 * context, event id and, where given, properties unchanged to the matching static BossReporter
 * call, with no checks or extra keys.
 */
package com.tencent.reading.report;

import android.content.Context;

import com.tencent.reading.boss.IBossProxy;

import java.util.Properties;

public class BossProxyImpl implements IBossProxy {
    @Override
    public void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
        BossReporter.trackBeginKVEvent(context, eventId, properties);
    }

    @Override
    public void trackCustomEvent(Context context, String eventId) {
        BossReporter.trackEvent(context, eventId);
    }

    @Override
    public void trackCustomEvent(Context context, String eventId, Properties properties) {
        BossReporter.trackEventWithProperties(context,eventId, properties);
    }
}
