/*
 * Links app-specific managers to the remote config pipeline. initInstances calls getInstance on
 * several managers and initialises the PM OS service found through AppManifest, so they are set up
 * before any config arrives. When a RemoteConfigV2 arrives, updateRemoteConfig passes it, or parts
 * of it, to each manager in turn. It then stores the rsn and two shadow-related flags through
 * InitHelper. parseConfig and the HttpTag overload of updateRemoteConfig have empty bodies, so
 * this extension does nothing at those points.
 */
package com.tencent.reading.extension;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.TAID.TaidManager;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.pm.strategy.PmStrategyConfig;
import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.source.RemoteConfigProvider;
import com.tencent.reading.preload.PullRefreshManager;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.mainfacade.IPopLoginDialogManagerService;
import com.tencent.reading.minetab.presenter.MineTabCloudHelper;
import com.tencent.reading.module.fullscreensurprise.FullScreenPicMgr;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.home.main.skin.SkinConfigManager;
import com.tencent.reading.module.route.StartJumpManager;
import com.tencent.reading.operational.ActionTabConfigMgr;
import com.tencent.reading.pm.os.IPmOsService;
import com.tencent.reading.remoteconfig.facade.IRemoteConfigExtension;
import com.tencent.reading.rss.titlebar.AppSkinManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.webview.utils.WebViewCacheManager;
import com.tencent.thinker.bootloader.init.InitHelper;

import org.json.JSONObject;

public class CustomRemoteConfigExtension implements IRemoteConfigExtension {

    @Override
    public void initInstances() {
        // These getInstance calls run only for their side effects; the returned objects are thrown
        // away.
        PullRefreshManager.getInstance();
        FullScreenPicMgr.getInstance();
        AppSkinManager.getInstance();
        NavigateManager.getInstance();
        SkinConfigManager.getInstance();
        // The PM OS service is looked up on every call, so init runs once per initInstances call.
        AppManifest.getInstance().queryService(IPmOsService.class).init();
        PmStrategyConfig.getInstance();
    }

    @Override
    public void parseConfig(String domain, ConfigModel2 configModel, JSONObject jsonObject) {

    }

    @Override
    public void updateRemoteConfig(HttpTag httpTag, Object result) {

    }

    @Override
    public void updateRemoteConfig(RemoteConfigSource config,
                                   RemoteConfigSource curConfig,
                                   RemoteConfigProvider provider,
                                   boolean forceUpdate) {
        // Only a RemoteConfigV2 is handled; any other source, and null, fails the instanceof test
        // and nothing happens. curConfig, provider and forceUpdate are never read.
        if (config instanceof RemoteConfigV2) {
            RemoteConfigV2 configV2 = (RemoteConfigV2) config;
            // Each manager gets the whole config object and picks out its own section; the calls
            // run one after another on the calling thread.
            FullScreenPicMgr.getInstance().checkVersion(configV2);
            //皮肤版本更新逻辑
            AppSkinManager.getInstance().checkSkinVersion(configV2);
            //预加载版本管理逻辑
            WebViewCacheManager.getInstance().checkVersion(configV2);
            //重定向相关
            StartJumpManager.startJump(configV2.getStartJumpConfig());
            //登录弹框配置频率保存
            AppManifest.getInstance().queryService(IPopLoginDialogManagerService.class)
                       .saveFreqConfig(configV2.getmPopFreqList());
            NavigateManager.getInstance().updateRemoteConfig(configV2);
            LuaController.getInstance().checkVersion(configV2);
            ActionTabConfigMgr.getInstance().updateConfig(configV2);
            SkinConfigManager.getInstance().updateRemoteConfig(configV2);
            MineTabCloudHelper.saveProfileTabs(configV2);
            // One PM strategy config feeds both the PM OS service and the PM strategy settings.
            AppManifest.getInstance().queryService(IPmOsService.class).onRecvRemoteConfig(configV2.getPmStrategyConfig());
            PmStrategyConfig.getInstance().parseConfig(configV2.getPmStrategyConfig());
            // The TAID disabled state is reset from the server flag on every update.
            TaidManager.setTaidDisabled(configV2.getDisableTaid());
            // Values are saved against the application context under fixed string keys; any reader
            // must use the same key strings.
            InitHelper.saveValue(AppGlobals.getApplication(), "rsn_key", configV2.getRsn());
            //删除二更相关容灾逻辑
            InitHelper.saveValue(AppGlobals.getApplication(), "remote_cgi_dis_shadow_key", configV2.getDisableShadow());
            //禁用保存二更容灾日志
            InitHelper.saveValue(AppGlobals.getApplication(), "remote_dis_shadow_log_key", configV2.getDisEcLog());
        }
    }
}
