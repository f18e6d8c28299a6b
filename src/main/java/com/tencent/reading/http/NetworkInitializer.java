/*
 * Sets up the network library at startup. initNetwork registers executor and config providers with
 * NetworkManager, installs a parameter delegate, and fills static NetworkSettings. It then queues
 * a background task that calls many getters and singletons, so their blocking first calls happen
 * off the calling thread. The OEM splash flags are set only after that task has been queued.
 */
package com.tencent.reading.http;

import com.tencent.reading.api.AdCookieHelper;
import com.tencent.reading.beacon.BeaconManager;
import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.rss.location.ILocationHolder;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.startup.boot.BootPreferences;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.dns.HttpDnsOptimizer;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;

public class NetworkInitializer {
    public static void initNetwork() {
        HttpExecutorProvider executorProvider = new HttpExecutorProvider();
        HttpConfigProvider configProvider = new HttpConfigProvider();

        NetworkManager.init(AppGlobals.getApplication(),
                InitAppUtils.getProcessName(),
                executorProvider,
                configProvider);
        // The same provider instances passed to NetworkManager.init are later handed to
        // postAsyncInit, so the warm-up works on those exact objects.
        NetworkContext.setDelegate(new HttpParamsProvider());

        // 网络库接入配置。
        NetworkSettings.debuggable = MobileUtil.isDebuggable();
        NetworkSettings.appPackage = "com.tencent.reading";
        NetworkSettings.appVersion = "6.5.30";

        postAsyncInit(executorProvider, configProvider);

        // When OemConfig reports inSplash, both OEM skip flags are turned on; this method only
        // ever sets them to true, never to false.
        if (OemConfig.getInstance().inSplash) {
            NetworkSettings.oemSplashSkip = true;
            NetworkSettings.oemAdSkip = true;
        }
    }

    private static void postAsyncInit(final HttpExecutorProvider executorProvider,
                               final HttpConfigProvider configProvider) {
        // 这些静态方法涉及阻塞式调用，放在线程中执行。
        TaskExecutor.execute(new NamedTask("NetAsyncInit") {
            @Override
            public void run() {
                // 预加载导入的线程池。
                executorProvider.getTypedExecutor(12);

                // 预获取必要参数。
                configProvider.getNetworkParams("https://api.reader.example/getSubNewsInterest");
                configProvider.getBaseParams();

                PlayerConfig.getVideoDefinition();

                // 预先初始化设备标识、用户等参数。
                DeviceIdentityUtil.getFixImsi();
                DeviceIdentityUtil.getImsiHistory();
                OmgIdManager.getInstance().getOmgId();
                OmgIdManager.getInstance().getOmgBizId();
                ILocationHolder.PROXY.get().getCurrentCity();
                AdCookieHelper.getInstance();
                AppSharedPrefs.isKingcard();
                BeaconManager.getInstance().getRtQIMEI();
                UserInfoManager.getInstance().getUserInfo();
                HttpDnsOptimizer.getInstance();
                ShadowManager.getInstance();
                BootPreferences.isEnableDnsRemote();
                DeviceIdentityUtil.getUuid();
                DeviceIdentityUtil.getInterceptedImei();
                DeviceIdentityUtil.getImei();
                DeviceIdentityUtil.getGpuInfo();


                // The slow-network setting is read only in debuggable builds and on this
                // background thread, so it takes effect some time after initNetwork has returned.
                if (MobileUtil.isDebuggable()) {
                    // 子线程读取慢网络模拟配置。
                   NetworkSettings.analogSlowNetTime = DebugHelperService.PROXY.get().getAnalogSlowNetTime();
                }
            }
        }, 3);
    }
}
