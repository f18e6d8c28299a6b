/*
 * Preloads splash ads in the background when schedule runs. It reads the shared load parameters
 * from SplashAdConfig and has SplashAdManager2 set device info. It then starts a TGSplashPreloader
 * with the context, the app and position ids and those parameters. The preload listener only logs
 * whether loading failed or succeeded.
 */
package com.tencent.reading.module.splash;

import android.content.Context;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;
import com.qq.e.tg.splash.SplashADPreloadListener;
import com.qq.e.tg.splash.TGSplashPreloader;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.splash.AdConstants;
import com.tencent.reading.splash.AdScheduler;

public class SplashAdPreloader implements AdScheduler {
    private Context context;

    public SplashAdPreloader(Context context) {
        this.context = context;
    }

    @Override
    public void schedule() {
        LogUploader.logInfo("gdt_ad_mob.SplashAdScheduler", "start init preload");
        LoadAdParams loadAdParams = SplashAdConfig.getInstance().loadAdParams;
        // This runs before execute, so any device info it sets is in place when the preload
        // starts.
        SplashAdManager2.setAmsDeviceInfo();
        new TGSplashPreloader(this.context, AdConstants.appId, AdConstants.posId, loadAdParams).execute(new SplashADPreloadListener() {
            @Override
            public void onError(AdError adError) {
                LogUploader.logInfo("gdt_ad_mob.SplashAdScheduler", "preload listener onError");
            }

            @Override
            public void onLoadSuccess() {
                LogUploader.logInfo("gdt_ad_mob.SplashAdScheduler", "preload onLoadSuccess.");
            }
        });
    }
}
