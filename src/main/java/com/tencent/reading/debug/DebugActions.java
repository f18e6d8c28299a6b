/*
 * Groups debug operations in one lazily created instance: a status string of logging and network
 * flags, cache clearing, a page-preload display flag, and a check for the debug registry.
 * register() installs that instance as the registry's checker, so check() then reports
 * DebugHelper's isUsePb value.
 */
package com.tencent.reading.debug;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.cleanup.CleanUtil;
import com.tencent.reading.debughelper.DebugCheckRegistry;
import com.tencent.reading.debughelper.DebugHelper;
import com.tencent.reading.event.channel.ClearCacheEvent;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kkcontext.feeds.facade.IPagePreloadService;
import com.tencent.reading.startup.boot.BootPreferences;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.thinker.framework.base.event.EventBus;

public class DebugActions implements DebugCheckRegistry.DebugChecker {
    public static void register() {
        DebugCheckRegistry.setChecker(getInstance());
    }

    public static DebugActions getInstance() {
        return DebugActions.SingletonHolder.INSTANCE;
    }

    /**
     * Joins the two logging boot flags with the forced test-server and forced-HTTP flags; the last
     * two carry no labels.
     */
    public String getDebugInfo() {
        return
                "xlog = " + BootPreferences.isUseXlog() + ", normal = " + BootPreferences.isUseNormalLog() + ", " +
                        DeviceIdentityUtil.isForceTestServer() + ", " + DeviceIdentityUtil.isForceHttp();
    }

    /**
     * Posts the event before closing the feeds list database, then starts cleanup asynchronously,
     * so this returns without waiting for it.
     */
    public void clearCache() {
        ClearCacheEvent event = new ClearCacheEvent(SettingActivity.class, 0);
        EventBus.getInstance().post(event);
        AppManifest.getInstance().queryService(IFeedsService.class).closeListDb();
        CleanUtil.cleanWhenUserActionAsync();
    }

    public void setDebugShowPageFrom2(boolean status) {
        AppManifest.getInstance().queryService(IPagePreloadService.class).setDebugShowPageFrom(status);
    }

    public boolean getDebugShowPageFrom2() {
        return AppManifest.getInstance().queryService(IPagePreloadService.class).getDebugShowPageFrom();
    }

    @Override
    public boolean check() {
        return DebugHelper.getInstance().isUsePb();
    }

    /**
     * Class initialization creates INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final DebugActions INSTANCE = new DebugActions();
    }
}
