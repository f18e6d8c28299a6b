/*
 * Keeps one ordered list of routers that share a single PushBundleFactoryImpl, and hands each
 * intent to the first router whose canHandle accepts it. The singleton is built lazily through the
 * Holder class, which the JVM initializes once, on the first getInstance call.
 */
package com.tencent.reading.push.router;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.push.report.PushBossReport;

import java.util.ArrayList;

/**
 * 路由器管理类，统一处理所有类型的路由解析类
 *
 */

public class PushRouterManager {

    private static class Holder {
        public static final PushRouterManager INSTANCE = new PushRouterManager();
    }

    private ArrayList<PushRouter> routers;

    public static PushRouterManager getInstance() {
        return Holder.INSTANCE;
    }

    private PushRouterManager() {
        initRouters();
    }

    private void initRouters() {
        // List order settles overlaps. For example, an intent with both "MIPUSH" and "SELFPUSH"
        // extras goes to MiRouter, and FloatRouter sees only intents that no earlier router
        // accepts.
        routers = new ArrayList<PushRouter>();
        PushBundleFactoryImpl callback = new PushBundleFactoryImpl();
        // 第三方的App跳转处理
        routers.add(new OtherAppRouter(callback));
        //华为设备，透传通道
        routers.add(new HuaweiRouter(callback));
        //oppo专用跳转通道
        routers.add(new OppoRouter(callback));
        // 小米处理
        routers.add(new MiRouter(callback));
        // 魅族处理
        routers.add(new MeizuRouter(callback));
        // Vivo处理
        routers.add(new VivoRouter(callback));
        // 自有通道
        routers.add(new SelfRouter(callback));
        //浮层通知栏
        routers.add(new FloatRouter(callback));
    }

    public Bundle routeIntent(Intent intent) {
        try {
            for (PushRouter router : routers) {
                if (router.canHandle(intent)) {
                    Bundle bundle = router.extractBundle(intent);
                    // If the report throws, the catch below returns null and the extracted bundle
                    // is lost; the same null comes back when no router matches.
                    PushBossReport.reportGreyTestPushClick(router, bundle);
                    return bundle;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
