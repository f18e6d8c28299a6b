/*
 * Static entry points that forward each lookup to the HybridManager singleton. Callers get either
 * the service passed to configure or the default the manager creates lazily when that service is
 * null.
 */
package com.tencent.hybrid;

import com.tencent.hybrid.util.NetworkUtil;
import com.tencent.hybrid.view.CookieManager2;
import com.tencent.hybrid.view.DownloadManager2;
import com.tencent.hybrid.view.EventReporter;
import com.tencent.hybrid.view.RunnableScheduler;
import com.tencent.hybrid.view.WebViewInfo;

/**
 * 外观模式 提供入口
 */
public class HybridFacade {
    public static boolean enabled;
    public static boolean ready;

    /**
     * True when the application configured into HybridManager has a connected network.
     */
    public static boolean isNetworkAvailable() {
        // Only NOT_REACHABLE counts as offline, so every other network type, including unknown
        // ones, reports available. The application is the one stored by HybridManager.configure.
        return NetworkUtil.getNetworkType2(HybridManager.getInstance().getApplication()) != NetType.NOT_REACHABLE;
    }


    /**
     * 日志
     */
    public static EventReporter getLogger() {
        return HybridManager.getInstance().getLogger();
    }


    public static WebViewInfo getNetworkInfo() {
        return HybridManager.getInstance().getNetworkInfo();
    }



    public static RunnableScheduler getExecutor() {
        return HybridManager.getInstance().getExecutor();
    }


    /**
     * 下载管理器获取
     */
    public static DownloadManager2 getDownloadManager() {
        return HybridManager.getInstance().getDownloadManager();
    }

    /**
     * cookie统一管理
     */
    public static CookieManager2 getCookieManager() {
        return HybridManager.getInstance().getCookieManager();
    }
}
