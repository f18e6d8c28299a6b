/*
 * Lazily creates one instance through the holder-class idiom, so the router list is built on the
 * first getInstance call. route offers the intent to each router in list order; the first one
 * whose canHandle returns true parses the bundle, the click is reported, and that bundle is
 * returned. It returns null when no router matches or when anything throws.
 */
package com.tencent.reading.push.route;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.push.report.PushBossReport;

import java.util.ArrayList;

/**
 * 路由数据管理
 */
public class PushRouterManager {

    private ArrayList<PushRouter> routers;


    private PushRouterManager() {
        initRouters();
    }

    /**
     * 获取路由管理者实例
     *
     * @return 路由管理
     */
    public static PushRouterManager getInstance() {
        return PushRouterManager.SingletonHolder.INSTANCE;
    }

    /**
     * 拿到路由数据
     *
     * @param intent 路由数据intent
     * @return bundle 路由形成的bundle
     */
    public Bundle route(Intent intent) {
        try {
            // First match wins, so list order decides which router handles an intent that several
            // routers accept.
            for (PushRouter router : routers) {
                if (router.canHandle(intent)) {
                    Bundle bundle = router.parseBundle(intent);
                    // Reported even when parseBundle returned null.
                    PushBossReport.reportGreyTestPushClick(router, bundle);
                    return bundle;
                }
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * 初始化路由
     */
    private void initRouters() {
        routers = new ArrayList<>();
        // One factory instance is shared by every router; it has no fields.
        PushBundleFactory factory = new PushMessageRouter();
        routers.add(new OtherPushRouter(factory));
        routers.add(new HuaweiPushRouter(factory));
        routers.add(new OppoPushRouter(factory));
        routers.add(new MiPushRouter(factory));
        routers.add(new MeizuPushRouter(factory));
        routers.add(new VivoPushRouter(factory));
        routers.add(new SelfPushRouter(factory));
        // FloatPushRouter is added last, so the URI-based vendor and app checks above are tried
        // before it.
        routers.add(new FloatPushRouter(factory));
    }

    private static class SingletonHolder {
        private static final PushRouterManager INSTANCE = new PushRouterManager();
    }



}
