/*
 * Gives GET case number 1 and POST case number 2, so code can switch on a plain int. Any other
 * Method constant keeps the array's default of 0.
 */
package com.tencent.vas.adsdk.component.request;

import com.tencent.vas.adsdk.component.net.IHttpClient;

public final class HttpMethodMap {
    // Ordinal lookup table used when switching on IHttpClient.Method.
    public static final int[] $SwitchMap$com$tencent$vas$adsdk$component$net$IHttpClient$Method = new int[IHttpClient.Method.values().length];

    static {
        $SwitchMap$com$tencent$vas$adsdk$component$net$IHttpClient$Method[IHttpClient.Method.GET.ordinal()] = 1;
        $SwitchMap$com$tencent$vas$adsdk$component$net$IHttpClient$Method[IHttpClient.Method.POST.ordinal()] = 2;
    }
}
