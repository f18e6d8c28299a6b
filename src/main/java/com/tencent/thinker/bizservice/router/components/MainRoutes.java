/*
 * Registers app-level routes for home, privacy settings, search, login, follow lists, junk
 * cleanup, sport web and debug pages, all as type 1 activities. The static block runs once per
 * class loader, when load() first triggers class initialization, so calling load() again does not
 * register anything again.
 */
package com.tencent.thinker.bizservice.router.components;

public final class MainRoutes {
    static {
        ComponentRouter.getInstance().register("/setting/privacy", "com.tencent.reading.privacy.PrivacySettingActivity", 1, null);
        // This key and the next two all resolve to the same SplashActivity class name.
        ComponentRouter.getInstance().register("/home", "com.tencent.reading.activity.SplashActivity", 1, null);
        ComponentRouter.getInstance().register("/action/backtomain", "com.tencent.reading.activity.SplashActivity", 1, null);
        ComponentRouter.getInstance().register("/action/bringtofront", "com.tencent.reading.activity.SplashActivity", 1, null);
        // The detail and action search keys both name the same activity.
        ComponentRouter.getInstance().register("/detail/search", "com.tencent.reading.search.activity.newssearch.NewsSearchActivity", 1, null);
        ComponentRouter.getInstance().register("/action/search", "com.tencent.reading.search.activity.newssearch.NewsSearchActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/focus/tag", "com.tencent.reading.search.activity.FocusTagDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/list", "com.tencent.reading.search.activity.NewsListActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/user/follow", "com.tencent.reading.subscription.activity.MyAttentionActivity", 1, null);
        ComponentRouter.getInstance().register("/debug/settings/mmkv", "com.tencent.reading.persistent.TestMMKVActivity", 1, null);
        ComponentRouter.getInstance().register("/login/dialog", "com.tencent.reading.login.activity.LoginFloatDialogActivity", 1, null);
        ComponentRouter.getInstance().register("/login/fullscreen", "com.tencent.reading.login.activity.LoginActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/junkclean", "com.tencent.reading.file.gcboost.ui.JunkCleanActivity", 1, null);
        // VideoRoutes registers SportsWebBrowserFragment as type 2 under this key, so the key has
        // both forms once both classes are loaded.
        ComponentRouter.getInstance().register("/detail/plugin/sport/web", "com.tencent.reading.dynamicload.vertical.SportsWebBrowserActivity", 1, null);
        ComponentRouter.getInstance().register("/debug/lottiedemo", "com.tencent.reading.debug.LottieDemoActivity", 1, null);
    }

    /**
     * load会触发class loader进行静态块的加载
     */
    public static final void load() {
    }
}
