/*
 * Forwards tracking events to the NetworkContext delegate; report sends no properties, and events
 * are silently dropped while no delegate is set.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;

import java.util.Properties;

public class ReportUtil {

    public static void report(String eid) {
        reportWithProperties(eid, null);
    }

    public static void reportWithProperties(String eid, Properties properties) {
        if (NetworkContext.getDelegate() != null) {
            NetworkContext.getDelegate().trackEvent(eid, properties);
        }
    }
}
