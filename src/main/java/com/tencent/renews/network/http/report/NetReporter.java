package com.tencent.renews.network.http.report;

/**
 * The network status reports of {@link BossReporter}, under the names the status receiver uses.
 */
public class NetReporter extends BossReporter {

    public static void reportPermissionRequest() {
        reportNoReadPhoneState();
    }

    public static void reportDualSim(int sdkInt) {
        reportDualSimInfo(sdkInt);
    }

    public static void reportSubscriptionChanged(int sdkInt) {
        reportDualSimSwitch(sdkInt);
    }

    public static void reportSubscriptionListenerError() {
        reportSubscriptionError();
    }
}
