/*
 * Wires the ad SDK to the host app in one static call. It initializes the SDK with the application
 * and installs the app's bridges for logging, app info, placeholder display and downloads. It then
 * initializes the exposure tracker, ties MMA tracker logging to whether the build is debuggable,
 * and starts the Tangram SDK through the jump utility.
 */
package com.tencent.reading.module.rad.sdk;

import com.tencent.adtracking.tracking.ExposureTracker;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.module.rad.sdk.bridge.AdAppInfoBridge;
import com.tencent.reading.module.rad.sdk.bridge.AdDisplayBridge;
import com.tencent.reading.module.rad.sdk.bridge.AdDownloadBridge;
import com.tencent.reading.module.rad.sdk.bridge.AdLogBridge;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.vas.adsdk.AdSdk;
import com.tencent.vas.adsdk.mma.MmaExposeTracker;

public class AdSdkInitializer {

    public static void initialize() {
        AdSdk.INSTANCE.init(AppGlobals.getApplication());
        AdSdk.INSTANCE.setLogPrinter(new AdLogBridge());
        AdSdk.INSTANCE.setConfigProxy(new AdAppInfoBridge());
        AdSdk.INSTANCE.setPlaceholderSource(new AdDisplayBridge());
        // The AdDownloadBridge constructor subscribes the new instance to the download event bus,
        // so each call to initialize adds another subscriber.
        AdSdk.INSTANCE.setDownloadProxy(new AdDownloadBridge(AppGlobals.getApplication()));

        ExposureTracker.getInstance().init(AppGlobals.getApplication());
        MmaExposeTracker.INSTANCE.setLogState2(DeviceUtils2.isDebuggable());

        AmsAdJumpUtil.INSTANCE.initTangramSdk();
    }
}
