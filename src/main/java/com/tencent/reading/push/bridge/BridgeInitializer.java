/*
 * Connects the push module to the host app by installing one implementation into each of the six
 * bridge holders and then resolving the routing activity. It must run before the bridge wrappers
 * give real results, since while a holder is empty its wrapper returns a fallback or does nothing.
 */
package com.tencent.reading.push.bridge;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.push.bridge.api.AppBridgeHolder;
import com.tencent.reading.push.bridge.api.DeviceInfoHolder;
import com.tencent.reading.push.bridge.api.ImageBridgeHolder;
import com.tencent.reading.push.bridge.api.LogBridgeHolder;
import com.tencent.reading.push.bridge.api.NetworkBridgeHolder;
import com.tencent.reading.push.bridge.api.SystemBridgeHolder;
import com.tencent.reading.push.bridge.impl.AppBridgeImpl;
import com.tencent.reading.push.bridge.impl.DeviceInfoBridgeImpl;
import com.tencent.reading.push.bridge.impl.ImageBridgeImpl;
import com.tencent.reading.push.bridge.impl.LogBridgeImpl;
import com.tencent.reading.push.bridge.impl.NetworkBridgeImpl;
import com.tencent.reading.push.bridge.impl.SystemBridgeImpl;
import com.tencent.reading.push.common.PushRouting;

/**
 * 初始化，抽象接口的Provider和注册
 */

public class BridgeInitializer {

    public static void registerProviders() {
        // provider
        AppBridgeHolder.setBridge(new AppBridgeImpl());
        // Each setter fills a separate holder; the wrapper class that reads a given holder stays
        // on its fallback until that holder is set.
        SystemBridgeHolder.setBridge(new SystemBridgeImpl());
        DeviceInfoHolder.setBridge(new DeviceInfoBridgeImpl());
        ImageBridgeHolder.setBridge(new ImageBridgeImpl());
        NetworkBridgeHolder.setBridge(new NetworkBridgeImpl());
        LogBridgeHolder.setBridge(new LogBridgeImpl());

        // 耦合部分
        initRouter();
    }

    /**
     * Stores the class returned by the redirect service in the static field
     * PushRouting.ROUTING_ACTIVITY. The lookup goes through AppManifest, so that service must be
     * available when this runs.
     */
    private static void initRouter() {
        PushRouting.ROUTING_ACTIVITY = AppManifest.getInstance()
                .queryService(IRedirectService.class)
                .getRouterWithBgActivityClass();
    }
}
