/*
 * Supplies the debug page's backend through FragmentHost.Presenter. register hands the one shared
 * instance to FragmentHost, and the page can then read a status line, toggle showing the page
 * origin, trigger cache clearing and query isUsePb. Each method reads or forwards to an app-wide
 * service or setting, so the object keeps no state of its own.
 */
package com.tencent.reading.debug;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.cleanup.CacheCleaner;
import com.tencent.reading.debughelper.FragmentHost;
import com.tencent.reading.event.channel.ClearCacheEvent;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.IPagePreloadService;
import com.tencent.reading.startup.boot.BootSettings;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.event.EventBus;

public class DebugHelperImpl implements FragmentHost.Presenter {

    String pushTypeName = "pushType";

    /**
     * The holder class delays creating the instance until getInstance first touches it, and JVM
     * class initialisation runs that creation once.
     */
    private static class SingletonHolder {
        public static final DebugHelperImpl instance = new DebugHelperImpl();
    }

    public static DebugHelperImpl getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 注册调试页面所需要获取数据和执行操作的后台
     */
    public static void register() {
        // Calling this again passes the same singleton.
        FragmentHost.setHelper(DebugHelperImpl.getInstance());
    }

    /**
     * 返回调试页面需要显示的数据
     * @return 字符串
     */
    public String getDebugInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("xlog = ");
        builder.append(BootSettings.isUseXlog());
        builder.append(", ");
        builder.append("normal = ");
        builder.append(BootSettings.isUseNormalLog());
        builder.append(", ");
        // The last two values carry no label, so the output reads like "xlog = true, normal =
        // false, false, true", with the test-server flag before the force-HTTP flag.
        builder.append(DeviceIdentities.isForceTestServer());
        builder.append(", ");
        builder.append(DeviceIdentities.isForceHttp());
        return builder.toString();
    }

    /**
     * 设置调试时是否显示页面来源
     * @param show 是否显示
     */
    public void setShowPageFrom(boolean show) {
        AppManifest.getInstance()
                .queryService(IPagePreloadService.class)
                .setDebugShowPageFrom(show);
    }

    /**
     * 调试时是否显示页面来源
     * @return 是否显示
     */
    public boolean isShowPageFrom() {
        return AppManifest.getInstance()
                .queryService(IPagePreloadService.class)
                .getDebugShowPageFrom();
    }

    /**
     * 执行清除缓存
     */
    public void clearCache() {
        // The event is posted before the feed list database is closed and cached data is cleaned,
        // so subscribers are told first.
        ClearCacheEvent event = new ClearCacheEvent(SettingActivity.class, 0);
        EventBus.getInstance().post(event);
        //关闭数据库
        AppManifest.getInstance().queryService(IFeedsService.class).closeListDb();
        //清除缓存
        CacheCleaner.cleanWhenUserAction();
    }

    @Override
    public boolean isUsePb() {
        return DebugHelperService.PROXY.get().isUsePb();
    }
}
