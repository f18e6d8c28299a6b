/*
 * Builds and holds the ordered list of bottom navigation tabs from the cached tab configuration,
 * its icon files, its Lottie animations and an optional external skin. refreshTabs reads the
 * cached TabData, decodes its images in convertToBitmaps, and hands the result to rebuildTabs,
 * which builds one TabDisplayInfo per tab type and then orders and filters them into tabItems.
 * When the constructor triggers that refresh, the remaining animations are checked on a background
 * scheduler and the tabs are rebuilt again, and a generation counter drops results made stale by a
 * newer refresh. The config store calls onVersionReady with the config checksum, which refreshes
 * again until a fully prepared version is in use. Static state records the selected tab, and
 * several reporting helpers read the current list.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.airbnb.lottie.LottieComposition;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventMessage;
import com.tencent.lib.skin.attr.CustomAttr.CustomAttrHandler;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.base.TabConfig;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.module.home.IntentRouter;
import com.tencent.reading.module.home.main.skin.SkinConfigManager;
import com.tencent.reading.preload.ResourceLoader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.rmp.ReportUtil;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import io.reactivex.Observable;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 应用弹出底部菜单管理类,负责底部导航菜单的更新机制
 */
public class NavigateManager implements ResourceLoader.VersionListener, TabIndexResolver {

    private static final String                  TAG             = "NavigateManager";

    /**
     * Indexed in step with TabConfig.tabIds in rebuildTabs, so entry i decides whether default tab
     * i is shown and what it is called when no usable config exists.
     */
    public static final boolean[]                defaultTabFlags = TabConfig.tabEnabled;

    public static final String[]                 defaultTabNames = TabConfig.tabTitles;

    public static final String[]                 defaultTabNamesNotLogin = TabConfig.tabTitlesAlt;

    /**
     * Set only by selectTab; currentTabIndex stays -1 until the first selection.
     */
    private static String                        currentTabType  = "";
    private static int                           currentTabIndex = -1;

    private Context                              appContext;
    /**
     * Reads the cached tab config, checks cached files against their md5, and reports new config
     * versions back to this object through its listener.
     */
    public TabDataManager                           tabConfigStore;
    private List<TabDisplayInfo>                        tabItemList;
    /**
     * The ordered visible tabs; rebuildTabs clears and refills it, and the code locks on it
     * whenever it reads or writes the list as a whole.
     */
    public final List<TabDisplayInfo>                   tabItems;
    /**
     * Rebuilt on every rebuildTabs call; insertion order follows TabConfig.tabIds, and that order
     * is used as is when there is no tab config.
     */
    private Map<String, TabDisplayInfo>                 tabItemMap;
    /**
     * The checksum of the config whose images and animations were all ready; onVersionReady
     * compares against it to decide whether another refresh is needed.
     */
    private String                               currentUseVersion;
    /**
     * Incremented on each refreshTabs; loadTabsAsync captures it so a background result is applied
     * only if no newer refresh has started.
     */
    private volatile int                         refreshGeneration;

    // 导航栏背景
    public Bitmap                                tabBackground;

    public TabHelper                             tabHelper       = new TabHelper();

    /**
     * The holder class creates the instance on first call, with the application context, which
     * also runs the first tab refresh.
     */
    public static NavigateManager getInstance() {
        return SingletonHolder.instance;
    }

    public static int getCurrentTabIndex() {
        return currentTabIndex;
    }

    private static class SingletonHolder {
        public static final NavigateManager instance = new NavigateManager(AppGlobals.getApplication());
    }

    /**
     * The store's listener is set before the first refreshTabs, so version callbacks from this
     * point reach onVersionReady; the refresh runs without a skin and with the external flag
     * false, so animations for most tabs load in the background.
     */
    private NavigateManager(Context context) {
        System.currentTimeMillis();
        appContext = context;
        tabItemMap = new LinkedHashMap<>();
        tabItems = new CopyOnWriteArrayList<>();
        tabConfigStore = new TabDataManager("main_tab_list");
        tabConfigStore.tag = TAG;
        tabConfigStore.listener = this;
        refreshTabs((CustomAttrHandler) null, false);
    }

    @Override
    public int getTabIndex(String id) {
        List<TabDisplayInfo> tabs = getTabItems();
        for (int idx = 0; idx < tabs.size(); idx++) {
            if (TextUtils.equals(id, tabs.get(idx).id)) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * Joins tab ids and 1-based positions with "|" under the list lock; for example tabs kuaibao,
     * video, profile give ("kuaibao|video|profile", "1|2|3"), and an empty list gives two empty
     * strings.
     */
    public Pair<String, String> getTabTypesAndIndexes() {
        synchronized (tabItems) {
            if (tabItems.size() == 0) {
                return new Pair<>("", "");
            }
            final int size = tabItems.size();
            StringBuilder typeStringBuilder = new StringBuilder();
            StringBuilder indexStringBuilder = new StringBuilder();
            for (int idx = 0; idx < size; idx++) {
                final TabDisplayInfo tabItem = tabItems.get(idx);
                if (tabItem == null) {
                    continue;
                }
                typeStringBuilder.append(tabItem.id);
                indexStringBuilder.append(idx + 1);
                // 不处理最后一个
                if (idx != size - 1) {
                    typeStringBuilder.append("|");
                    indexStringBuilder.append("|");
                }
            }
            return new Pair<>(typeStringBuilder.toString(), indexStringBuilder.toString());
        }
    }

    public IntentRouter.ChannelTarget findTabByPrefixAndId(String tabPrefix, String h5ReqeustPAth) {
        return tabHelper.findTabByPrefixAndId(tabPrefix, h5ReqeustPAth);
    }

    /**
     * Returns EMPTY_CONFIG instead of the stored config when none is stored, when its
     * mTranslateSize flag is set, or when StartFromTracker.channelType is 2.
     */
    TabData.Config getTabConfig() {
        final TabData.Config tabConfig = tabConfigStore.getTabConfig();
        return (tabConfig == null
                || tabConfig.mTranslateSize
                || StartFromTracker.channelType == 2
                ? TabData.Config.EMPTY_CONFIG
                : tabConfig);
    }

    /**
     * Reads only the disk cache; returns null when nothing is cached, when the data fails isValid,
     * or when the read throws, which is logged.
     */
    public TabData getTabData() {
        System.currentTimeMillis();
        try {
            // Current solution is just load cached disk data.
            TabData tabData = tabConfigStore.readCache();
            if (tabData != null) {
                if (tabData.isValid()) return tabData;
            }
        } catch (Throwable throwable) {
            LogUploader.logError(TAG, "prepare tab data readConfig error:" + throwable.getMessage());
        }
        return null;
    }

    /**
     * Returns the bottom-tab version from the remote config, or null when the config or its
     * bottom-tab entry is missing.
     */
    public TabRemoteVer getRemoteTabVersion() {
        RemoteConfigV2 cfg = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (cfg != null && cfg.getBottomTab() != null) {
            return cfg.getBottomTab();
        }
        return null;
    }

    /**
     * Returns the live list itself; its iterators see a snapshot taken when they were created, so
     * loops keep running while rebuildTabs clears and refills it.
     */
    public List<TabDisplayInfo> getTabItems() {
        synchronized (tabItems) {
            tabItemList = tabItems;
            return tabItemList;
        }
    }

    public void clearTabCache() {
        // Only starts the store's image download.
        tabConfigStore.startDownloadImage();
    }

    public void sendNavBarTips(int portraitUnReadNum) {
        // The "heart" tab gets a tip count of 1 only when the feeds service reports a red dot, the
        // last heart tip is more than a day old and channelType is not 1; otherwise it gets 0.
        if (AppManifest.getInstance().queryService(IFeedsService.class).checkSvTabRedDot()
                && isHeartTipExpired()
                && StartFromTracker.channelType != 1) {
            RxBus.getInstance().post(new NavBarTipsEvent("heart", 1, portraitUnReadNum));
        } else {
            RxBus.getInstance().post(new NavBarTipsEvent("heart", 0, portraitUnReadNum));
        }
    }

    /**
     * 保存当前使用的外部皮肤，供tab配置版本变化时重新刷新
     */
    SoftReference<CustomAttrHandler> skinReference;

    public void refresh(CustomAttrHandler skin) {
        // A skin is kept only while an external skin is active; it is held softly, so if the
        // collector clears it, a later version refresh runs without the skin.
        if (!SkinConfigManager.getInstance().isExternalSkin()) {
            skin = null;
        }
        if (skin != null) {
            skinReference = new SoftReference<>(skin);
        } else {
            skinReference = null;
        }
        LogUploader.logDebug("D_Skin", TAG + ".refresh: " + skin);
        // Passing true makes convertToBitmaps check every tab's animations right away and makes
        // rebuildTabs treat animations as ready, so no background load follows this refresh.
        refreshTabs(skin, true);
        LogUploader.logDebug("D_TAB", "refresh in " + TAG + ": " );
        // Both events are sticky so screens that subscribe after the tabs are rebuilt still
        // receive them.
        RxBus.getInstance().postSticky(new TabEnterEvent());
        // Tabs are in place: schemes pended until now (HomeSchemePender) may run.
        EventBus.getInstance().postSticky(new TabDataEvent());
    }

    /**
     * 从远程服务器检查更新主页Tab状态, 包括打开关闭/顺序等
     */
    public void updateRemoteConfig(RemoteConfigV2 remoteConfig) {
        // The store compares versions and reports a change back through onVersionReady, which
        // triggers the refresh.
        tabConfigStore.checkRemoteVersion(remoteConfig);
    }

    private Bitmap loadIconBitmap(String iconName) {
        // 从本地缓存文件解码图标
        String filename = getTabCachePath(iconName);
        return ImageUtil.decodeFileWithConfig(filename, Bitmap.Config.ARGB_8888);
    }

    private void putIconsToMap(Bitmap iconNormal, Bitmap iconSelected, Map<String, Bitmap> tabImageMap, TabInfo tabInfo) {
        // All six icon keys share two bitmaps: every normal variant (login, not-login, B) maps to
        // iconNormal and every selected variant maps to iconSelected.
        tabImageMap.put(tabInfo.getIcon(), iconNormal);
        tabImageMap.put(tabInfo.getIcon_selected(), iconSelected);
        tabImageMap.put(tabInfo.getIcon_notLogin(), iconNormal);
        tabImageMap.put(tabInfo.getIcon_selected_notLogin(), iconSelected);
        tabImageMap.put(tabInfo.getIcon_B(), iconNormal);
        tabImageMap.put(tabInfo.getIcon_B_selected(), iconSelected);
    }

    /**
     * tab配置版本检查回调
     */
    @Override
    public void onVersionReady(String version) {
        // Refreshes when no fully prepared version is in use yet (null), when the version differs,
        // or when both versions are empty; for example "a1" against "a1" does nothing, while null
        // against "a1" refreshes.
        LogUploader.logDebug("D_TAB", "onCheck: " + version);
        LogUploader.logDebug(TAG, " tab version compare currentUseVersion: " + currentUseVersion + " vs newVersion:" + version);

        // 当正在使用的版本非完整版时，或者和新版本号不同，刷新tabs
        if (currentUseVersion == null
                || !currentUseVersion.equals(version)
                || currentUseVersion.isEmpty() && TextUtils.isEmpty(version)) {
            LogUploader.logDebug("D_Skin", TAG + ".onCheck: " + skinReference);
            // Reuses the skin from the last refresh if it is still reachable, so a config change
            // keeps the external skin.
            CustomAttrHandler skin = skinReference == null ? null : skinReference.get();
            refresh(skin);
        }
    }

    /**
     * Synchronized on this instance, the same lock the background callback takes, so two rebuilds
     * never interleave. It first builds tabItemMap from TabConfig.tabIds, then orders and filters
     * tabItems by the config list, and finally records the version and the background image.
     */
    public synchronized void rebuildTabs(String version, List<TabInfo> tabInfos, HashMap<String, Bitmap> iconBitmaps, boolean isAllImagePrepared, boolean isLottieAllReady, CustomAttrHandler skin, TabData tabData) {
        boolean canUseConfig = false;
        tabItemMap.clear();

        // A non-empty config list means any tab type missing from it is closed, except "kuaibao".
        canUseConfig = (tabInfos != null && tabInfos.size() > 0);

        Map<String, TabInfo> newTabItemInfoMap = new HashMap<String, TabInfo>();

        // The special (h5, viola, channel) types in this config are collected so that a special id
        // in TabConfig.tabIds expands into every configured tab of that kind.
        tabHelper.resetTabTypes();
        if (tabInfos != null) {
            for (TabInfo tabInfo : tabInfos) {
                if (tabInfo == null) {
                    continue;
                }
                newTabItemInfoMap.put(tabInfo.getType(), tabInfo);
                tabHelper.recordTabType(tabInfo);
            }
        }
        // 以下属性在各tab之间沿用上一次的取值
        int overlap = 0;
        // Because these live outside the loop, a tab built from defaults inherits the colors,
        // margins, animations and extra info of the last configured tab before it; if "video" was
        // configured with a normal_color and the next tab falls back to defaults, that tab gets
        // the same normal_color.
        int immerse = 0;
        int special_lottie_margin_bottom = 0;
        String normal_color = null;
        String selected_color = null;
        String immerse_text_color = null;
        LottieComposition mLottieJson = null;
        LottieComposition mLottieNoLoginJson = null;
        LottieComposition mLottieRefreshJson = null;
        LottieComposition mLottieRefreshNormalJson = null;
        LottieComposition mLottieImmerseJson = null;
        PendantExtraInfo extraInfo = null;
        // i indexes the default flag and name arrays, which are kept in step with
        // TabConfig.tabIds.
        for (int i = 0; i < TabConfig.tabIds.length; i++) {
            String id = TabConfig.tabIds[i];
            boolean needNormalIconDefault = false;
            boolean needSelectedIconDefault = false;
            boolean needNormalIconDefault_notLogin = false;
            boolean needSelectedIconDefault_notLogin = false;
            // Regular ids yield just themselves; a special id yields all special types recorded
            // from this config, or none when the config has none.
            for (String tabType : tabHelper.expandTabTypes(id)) {
                TabInfo configItem = newTabItemInfoMap.get(tabType);
                String name;
                String name_notLogin;
                // The default path is taken when the type is not configured or when any image is
                // missing; in the second case configured names are still used where they are
                // non-empty.
                if (configItem == null || !isAllImagePrepared) {
                    if (canUseConfig && configItem == null && !"kuaibao".equals(tabType)) {
                        LogUploader.logDebug(TAG, " id:" + tabType + " closed ");
                        continue;
                    }
                    // 配置为空且默认不打开时跳过
                    if (!canUseConfig && !defaultTabFlags[i]) {
                        continue;
                    }
                    name = (configItem != null && !TextUtils.isEmpty(configItem.getName())) ? configItem.getName() : defaultTabNames[i];
                    name_notLogin = (configItem != null && !TextUtils.isEmpty(configItem.getName_notLogin())) ? configItem.getName_notLogin() : defaultTabNamesNotLogin[i];

                    LogUploader.logDebug(TAG, " id:" + tabType + " name:" + name + " use default " + "[isAllImagePrepared:" + isAllImagePrepared + "]");
                    // Default names need default icons, so all four icon states are flagged.
                    needNormalIconDefault = true;
                    needSelectedIconDefault = true;
                    needNormalIconDefault_notLogin = true;
                    needSelectedIconDefault_notLogin = true;
                } else {
                    name = configItem.getName();
                    overlap = configItem.overlap;
                    immerse = configItem.immerse;
                    name_notLogin = configItem.getName_notLogin();
                    normal_color = configItem.normal_color;
                    selected_color = configItem.selected_color;
                    immerse_text_color = configItem.immerse_text_color;
                    special_lottie_margin_bottom = configItem.special_lottie_margin_bottom;

                    // These bitmaps are only tested for null; the TabDisplayInfo gets null for its
                    // two icon arguments and relies on the default flags instead.
                    Bitmap normalBM = iconBitmaps.get(configItem.getIcon());
                    Bitmap selectBM = iconBitmaps.get(configItem.getIcon_selected());
                    Bitmap normalBM_notLogin = iconBitmaps.get(configItem.getIcon_notLogin());
                    Bitmap selectBM_notLogin = iconBitmaps.get(configItem.getIcon_selected_notLogin());

                    mLottieJson = configItem.mLottieJson;
                    mLottieNoLoginJson = configItem.mLottieNoLoginJson;
                    mLottieRefreshJson = configItem.mLottieRefreshJson;
                    mLottieRefreshNormalJson = configItem.mLottieRefreshNormalJson;
                    mLottieImmerseJson = configItem.mLottieImmerseJson;
                    extraInfo = configItem.extra_info;

                    if (TextUtils.isEmpty(name)) {
                        name = defaultTabNames[i];
                    }
                    if (TextUtils.isEmpty(name_notLogin)) {
                        name_notLogin = defaultTabNamesNotLogin[i];
                    }
                    if (normalBM == null) {
                        needNormalIconDefault = true;
                    }
                    if (selectBM == null) {
                        needSelectedIconDefault = true;
                    }
                    if (normalBM_notLogin == null) {
                        needNormalIconDefault_notLogin = true;
                    }
                    if (selectBM_notLogin == null) {
                        needSelectedIconDefault_notLogin = true;
                    }
                }

                TabNames tabNames = TabConfig.getTabConfig(tabType);
                // A state falls back to default icons only when both its normal and selected icons
                // are missing; a tab with a normal icon but no selected one gets false.
                TabDisplayInfo tabItem = new TabDisplayInfo(tabType, name, name_notLogin, null, null, mLottieJson, mLottieNoLoginJson, mLottieRefreshJson, mLottieRefreshNormalJson, mLottieImmerseJson, needNormalIconDefault && needSelectedIconDefault, needNormalIconDefault_notLogin && needSelectedIconDefault_notLogin, normal_color, selected_color, immerse_text_color, overlap, immerse, special_lottie_margin_bottom, extraInfo, tabNames);

                // Keyed by type, so a type produced twice keeps the last item built.
                tabItemMap.put(tabType, tabItem);
            }
        }

        // 根据 Tab Config 确定 Tab 的顺序
        synchronized (tabItems) {
            // Cleared and refilled while holding the list lock, so the methods here that lock on
            // tabItems never see a half-built list.
            tabItems.clear();
            TabDisplayInfo overtimeTabitemWithOutIcons = null;
            // With a config the visible order and membership follow the config list and items are
            // given their H5 and channel settings; without one every built tab is added in
            // TabConfig.tabIds order.
            if (tabInfos != null && tabInfos.size() > 0) {
                for (TabInfo config : tabInfos) {
                    if (config == null) continue;
                    TabDisplayInfo item = tabItemMap.get(config.getType());
                    if (item != null) {
                        this.tabItems.add(item);
                        // 保留h5配置
                        item.h5Configs = config.h5TabConfigs;
                        // This check runs with fromRemoteSwitch true, so a welfare-link tab is
                        // dropped only when "welfare_switch_for_all" is false and the welfare
                        // service's getDisableWelfareFromRemote returns true. If several tabs
                        // match, only the last one is remembered and removed.
                        if (tabHelper.isWelfareH5Config(item.id, item.getFirstH5Config(), true)) {
                            overtimeTabitemWithOutIcons = item;
                        }
                        // 保留原生频道配置
                        item.channel = config.getChannelConfig();
                    }
                }
            } else {
                // 无配置时使用全部tab
                this.tabItems.addAll(tabItemMap.values());
            }
            // Only the last matching welfare tab recorded in the loop is removed here.
            if (overtimeTabitemWithOutIcons != null) {
                this.tabItems.remove(overtimeTabitemWithOutIcons);
            }
            // Collected first and removed afterwards so the list is not changed while this loop
            // walks it.
            List<TabDisplayInfo> toRemove = new ArrayList<>();

            // 需要对h5_tab对象过滤一下
            for (TabDisplayInfo h5Tab : this.tabItems) {
                if (h5Tab == null) {
                    continue;
                }
                // An h5 or viola tab stays only if its first H5 config is valid, and a channel tab
                // only if its channel has a non-empty server id.
                if ((isH5Tab(h5Tab.id) && !isH5TabValid(h5Tab)) || (isViolaTab(h5Tab.id) && !isValidH5Tab(h5Tab)) || (isChannelTab(h5Tab.id) && !hasChannelTab(h5Tab))) {
                    toRemove.add(h5Tab);
                }
            }
            this.tabItems.removeAll(toRemove);
        }
        // The version is recorded only when images and animations are all ready, so onVersionReady
        // keeps refreshing until a complete build succeeds.
        if (isAllImagePrepared && isLottieAllReady) {
            currentUseVersion = version;
            LogUploader.logDebug(TAG, "isAllImagePrepared & mCurrentUseVersion is set to " + version);
        }
        tabBackground = null;
        // The background bitmap was decoded by loadNavigateBg under the background URL key; it is
        // used only when all images were prepared.
        if (tabData != null && tabData.hasNavigateBg() && isAllImagePrepared) {
            tabBackground = iconBitmaps.get(tabData.tabBg);
        }
        LogUploader.logDebug(TAG, " currentUseVersion: " + currentUseVersion + " " + tabBackground);
    }

    private boolean isHeartTipExpired() {
        return System.currentTimeMillis() - ConfigPrefs.getConfigLong("heart") > 86400000;
    }

    /**
     * 根据config刷新导航Tab栏内容
     */
    private void refreshTabs(CustomAttrHandler skin, boolean isExternalSkin) {
        // Bumping the generation makes any background load started by an earlier refresh discard
        // its result.
        refreshGeneration++;
        TabData tabData = getTabData();
        // The config checksum serves as the version passed to rebuildTabs and compared in
        // onVersionReady.
        String checksum = tabData != null ? tabData.getChecksum() : null;
        List<TabInfo> tabInfos = tabData != null ? tabData.getTabList() : null;

        HashMap<String, Bitmap> iconBitmaps = new HashMap<String, Bitmap>();
        // 在有外部皮肤时，或者tab所用图片已经缓存过的情况下，直接加载
        boolean isAllImagePrepared = convertToBitmaps(tabInfos, iconBitmaps, skin, tabData, isExternalSkin);

        // isExternalSkin is passed as the animations-ready flag: true from refresh, false from the
        // constructor, where the background load later supplies the real result.
        rebuildTabs(checksum, tabInfos, iconBitmaps, isAllImagePrepared, isExternalSkin, skin, tabData);

        // 没有皮肤的情况下，异步加载lottie，让加载导航栏尽快可用
        if (!isExternalSkin) {
            loadTabsAsync(skin, tabData, checksum, tabInfos, iconBitmaps, isAllImagePrepared);
        }

        System.currentTimeMillis();
    }

    /**
     * Does nothing when there are no tab infos. Otherwise it checks every tab's animations on a
     * named background scheduler and rebuilds with the same inputs plus the new readiness, which
     * can complete currentUseVersion; a TabReselectEvent follows only when the result was applied.
     */
    private void loadTabsAsync(CustomAttrHandler skin, final TabData tabData, final String version,
                               final List<TabInfo> tabInfos, final HashMap<String, Bitmap> iconBitmaps,
                               final boolean isAllImagePrepared) {
        if (ListUtils.isEmpty(tabInfos)) return;
        // 在后台使用拷贝检查tabs相关资源，避免拷贝异常
        final ArrayList<TabInfo> tabsCopy = new ArrayList<>(tabInfos);
        final int generation = refreshGeneration;
        final Observable<Boolean> observable = Observable
                .fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return checkLottieReady(tabsCopy, false);
                    }
                });

        observable.subscribeOn(ThreadPoolSchedulers.namedScheduler("loadLottieAsync"))
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isLottiesReady) {
                        // Taking the instance lock makes the staleness check and the rebuild
                        // happen together with respect to other rebuilds; a stale result returns
                        // before the event is posted.
                        synchronized (NavigateManager.this) {
                            if (generation != refreshGeneration) {
                                return;
                            }
                            rebuildTabs(version, tabsCopy, iconBitmaps, isAllImagePrepared, isLottiesReady, skin, tabData);
                        }
                        // 优先加载lottie资源, 完成后刷新, 根据服务器返回信息替换本地静态资源
                        RxBus.getInstance().postSticky(new TabReselectEvent());
                    }
                });
    }

    /**
     * 将tab图标资源转换为Bitmap
     */
    @SuppressWarnings("deprecation")
	private boolean convertToBitmaps(List<TabInfo> tabInfos, HashMap<String, Bitmap> iconBitmaps,
                                     CustomAttrHandler skin,
                                     TabData tabData,
                                     boolean isExternalSkin) {
        // With a skin, only the four built-in types get skin icons and the result stays true
        // unless something throws. Without one, every cached image, the animations and the
        // background must all be ready for a true result.
        boolean isAllImagePrepared = true;
        try {
            if (skin != null) {
                if (tabInfos != null && tabInfos.size() > 0) {
                    for (TabInfo tabInfo : tabInfos) {
                        if (tabInfo == null)
                            continue;
                        Bitmap iconNoraml = null;
                        Bitmap iconSelected = null;
                        if ("kuaibao".equals(tabInfo.getType())) {
                            iconNoraml = skin.getBitmap(R.drawable.home_tab_list_kuaibao_normal);
                            iconSelected = skin.getBitmap(R.drawable.home_tab_list_kuaibao_selected);
                        } else if ("video".equals(tabInfo.getType())) {
                            iconNoraml = skin.getBitmap(R.drawable.zx_selector);
                            iconSelected = skin.getBitmap(R.drawable.zx_selector_selected);
                        } else if ("follow".equals(tabInfo.getType())) {
                            iconNoraml = skin.getBitmap(R.drawable.dr_selector);
                            iconSelected = skin.getBitmap(R.drawable.dr_selector_selected);
                        } else if ("profile".equals(tabInfo.getType())) {
                            iconNoraml = skin.getBitmap(R.drawable.more_selector);
                            iconSelected = skin.getBitmap(R.drawable.more_selector_selected);
                        }
                        // Icons are stored only when both states came from the skin.
                        if (iconNoraml != null && iconSelected != null) {
                            putIconsToMap(iconNoraml, iconSelected, iconBitmaps, tabInfo);
                        }
                    }
                }
            } else {
                final TabDataManager.ResourceUrlMap map = tabConfigStore.buildResourceMap(tabInfos);
                isAllImagePrepared = true;
                if (map != null) {
                    // Every URL must pass the md5 check and decode; a miss sets the flag false,
                    // but the loop goes on so the other bitmaps are still loaded.
                    for (Map.Entry<String, String> entry : map.urlMd5s.entrySet()) {
                        String iconUrl = entry.getKey();
                        String md5 = entry.getValue();
                        String filename = getTabCachePath(iconUrl);
                        Bitmap tempBM = null;
                        if (tabConfigStore.checkFile(filename, iconUrl, md5, "convertFromInfoToBitmap")) {
                            tempBM = loadIconBitmap(iconUrl);
                            if (tempBM != null) {
                                iconBitmaps.put(iconUrl, tempBM);
                                continue;
                            }
                        }
                        isAllImagePrepared = false;
                    }
                }

                // 除了更新静态图片，还需要预加载lottie
                isAllImagePrepared = isAllImagePrepared && checkLottieReady(tabInfos, !isExternalSkin);

                // 加载导航背景
                if (isAllImagePrepared) {
                    // The background is tried only when everything else is ready, because it can
                    // block for up to 100 ms.
                    isAllImagePrepared &= loadNavigateBg(tabData, iconBitmaps);
                }

            }
        } catch (Throwable throwable) {
            LogUploader.logError("NavigateManager", " convertFromInfoToBitmap error: " + throwable.getMessage());
            // Any failure, including one thrown by the skin or the checks, counts as not prepared.
            isAllImagePrepared = false;
        }
        return isAllImagePrepared;
    }

    /**
     * 最多等待100毫秒获取导航背景图片
     */
    private boolean loadNavigateBg(TabData data, HashMap<String, Bitmap> iconBitmaps) {
        // Null data returns false, and data without a background returns true. Otherwise it
        // returns true only when the image file arrives within 100 ms, passes the md5 check and
        // decodes.
        boolean checkFile = data != null;
        if (checkFile && data.hasNavigateBg()) {
            final ThreadPoolManager poolManager = ThreadPoolManager.getInstance();
            File imageLoader = poolManager.createImageLoader(AppGlobals.getApplication().getApplicationContext())
                    .load(data.tabBg)
                    .getFileWithTimeout(100L, TimeUnit.MILLISECONDS);
            if (imageLoader == null) return false; //没有立即返回就认为加载失败
            String imageCachePath = imageLoader.getPath();
            checkFile = tabConfigStore.checkFile(imageLoader, imageCachePath, data.tabBg, data.tabBg_md5, "checkLottieFile");
            if (checkFile) {
                Bitmap tempBM = loadIconBitmap(data.tabBg);
                if (tempBM != null) {
                    iconBitmaps.put(data.tabBg, tempBM);
                } else {
                    return false;
                }
            }
        }
        return checkFile;
    }

    public static String getDefaultTabType() {
        return getCurrentChildTab(null);
    }

    public static String getCurrentTabType() {
        return currentTabType;
    }

    /**
     * An empty id means the current tab; the feeds service picks that tab's current child.
     */
    public static String getCurrentChildTab(String id) {
        if (TextUtils.isEmpty(id)) {
            //If the tab id is empty, get current tab id. Then get the  newest subtab.
            id = currentTabType;
        }
        return AppManifest.getInstance().queryService(IFeedsService.class).getCurrentChild(id);
    }

    public boolean containsTab(String id) {
        return containsTabInList(null, id);
    }

    /**
     * A null list means the current tabs; an empty id or an empty list gives false.
     */
    public boolean containsTabInList(List<TabDisplayInfo> list, String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (list == null) {
            list = getTabItems();
        }
        if (ListUtils.isEmpty(list)) {
            return false;
        }
        for (TabDisplayInfo tabDisplayInfo : list) {
            if (id.equals(tabDisplayInfo.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each of the five animation kinds is checked against its md5 and then generated, passing
     * slots 0 to 4 to generateLottie. A failure does not stop the loop, so every animation that
     * can be generated still is, and the result is true only when none failed; with the flag set
     * only h5, viola and channel tabs are checked.
     */
    public boolean checkLottieReady(List<TabInfo> tabInfos, boolean isOnlyForExternalSkin) {
        String checkPath;
        boolean isAuditNotDone = false;
        for (TabInfo info : tabInfos) {
            if (info == null) continue;
            String tabType = info.getType();
            if (isOnlyForExternalSkin && !isSpecialTabType(tabType)) continue;
            if (info.hasLottie()) {
                checkPath = ResourceLoader.getCachePath(info.lot_animation);
                if (!(tabConfigStore.checkFile(checkPath, info.lot_animation, info.lot_animation_md5, "checkLottieFile")
                        && info.generateLottie(checkPath, 0))) {
                    isAuditNotDone = true;
                }
            }

            if (info.hasLottieNoLogin()) {
                checkPath = ResourceLoader.getCachePath(info.lot_notlogin);
                if (!(tabConfigStore.checkFile(checkPath, info.lot_notlogin, info.lot_notlogin_md5, "checkLottieFile")
                        && info.generateLottie(checkPath, 1))) {
                    isAuditNotDone = true;
                }
            }

            if (info.hasLottieRefresh()) {
                checkPath = ResourceLoader.getCachePath(info.lot_refresh);
                if (!(tabConfigStore.checkFile(checkPath, info.lot_refresh, info.lot_refresh_md5, "checkLottieFile")
                        && info.generateLottie(checkPath, 2))) {
                    isAuditNotDone = true;
                }
            }

            if (info.hasLottieRefreshNormal()) {
                checkPath = ResourceLoader.getCachePath(info.lot_refresh_normal);
                if (!(tabConfigStore.checkFile(checkPath, info.lot_refresh_normal, info.lot_refresh_normal_md5, "checkLottieFile")
                        && info.generateLottie(checkPath, 3))) {
                    isAuditNotDone = true;
                }
            }

            if (info.hasLottieImmerse()) {
                checkPath = ResourceLoader.getCachePath(info.immerse_lottie);
                if (!(tabConfigStore.checkFile(checkPath, info.immerse_lottie, info.immerse_lottie_md5, "checkLottieFile")
                        && info.generateLottie(checkPath, 4))) {
                    isAuditNotDone = true;
                }
            }
        }
        return !isAuditNotDone;
    }

    private String getTabCachePath(String iconName) {
        return tabConfigStore.getLocalPath(iconName);
    }

    /**
     * 获取 Navigator bar 高度
     */
    public int getNavigatorHeight() {
        int height;
        try {
            // Falls back to 44 dp when reading the bar height throws.
            height = getTabConfig().getBarHeight();
        } catch (Exception e) {
            height = DeviceUtils2.dipToPx(44);
            LogUploader.logError(TAG, "getNavigatorHeight: ", e);
        }
        return height;
    }

    /**
     * Zero-based position of the tab in the current list, or -1 when it is absent.
     */
    public int findTabIndex(String tabId) {
        int result = 0;
        for (TabDisplayInfo tabDisplayInfo : NavigateManager.this.getTabItems()) {
            if (TextUtils.equals(tabId, tabDisplayInfo.id)) {
                return result;
            }
            result++;
        }
        return -1;
    }

    /**
     * Tabs without extra info are skipped; each remaining tab's exposure URL is sent as is.
     */
    public void reportTabExposureUrls() {
        PendantExtraInfo extraInfo;
        List<TabDisplayInfo> tabs = tabItems;
        if (tabs == null) {
            return;
        }
        for (TabDisplayInfo tab : tabs) {
            extraInfo = null;
            if (tab != null) {
                extraInfo = tab.extraInfo;
            }
            if (extraInfo == null) {
                continue;
            }
            String reportUrl = extraInfo.getExposureReportUrl();
            // 获取上报channel埋点URL并且上报
            ReportUtil.sendReport(reportUrl);
        }
    }

    /**
     * Updates the static selection, asks for the tab's red dot to be cleared, reports the visit
     * and tells the feeds service the new index, in that order.
     */
    public static void selectTab(TabDisplayInfo item, int index, boolean switchTabPage) {
        currentTabType = item.id;
        currentTabIndex = index;
        RxBus.getInstance().post(new TabRedDotClearEvent(currentTabType));
        reportTabVisit(item, index, switchTabPage);
        AppManifest.getInstance().queryService(IFeedsService.class).setCurrentTab(index);
    }

    private static void reportTabVisit(TabDisplayInfo item, int tabIndex, boolean isClick) {
        PropertiesSafeWrapper extMap = new PropertiesSafeWrapper();
        extMap.put("tabType", item.id);
        extMap.put("tabIndex", tabIndex);
        extMap.put("tabName", item.name);
        extMap.put("tabNameNotLogin", item.notLoginName);
        // "1" marks a visit caused by switching tab pages, "0" any other visit.
        extMap.put("visitType", isClick ? "1" : "0");
        extMap.put("numCause", item.tabNumCause);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_bottomTab_visit", extMap);
    }

    public void onDensityChanged(EventMessage eventMessage) {
        RedDotManager.refreshDimens();
        // Passing null also clears the saved skin, so later version refreshes run without it.
        refresh((CustomAttrHandler) null);
    }

    public String getDefaultSelectedTabType() {
        // Falls back to "kuaibao" when the list is empty or no tab is marked selected.
        String tabType = "kuaibao";
        List<TabDisplayInfo> tabItems = getTabItems();
        if (tabItems != null && !tabItems.isEmpty()) {
            for (TabDisplayInfo tabItem : tabItems) {
                if (tabItem.selected) {
                    tabType = tabItem.id;
                    break;
                }
            }
        }
        return tabType;
    }

    /**
     * Prefix test: any type starting with "h5", such as "h5abc", counts as an H5 tab; null is
     * never one.
     */
    public static boolean isH5Tab(String tabType) {
        return (tabType != null && tabType.startsWith("h5"));
    }

    public static boolean isViolaTab(String tabType) {
        return (tabType != null && tabType.startsWith("viola"));
    }

    public static boolean isChannelTab(String tabType) {
        return (tabType != null && tabType.startsWith("channel"));
    }

    public static boolean isHeartTab(String tabType) {
        return (tabType != null && tabType.startsWith("heart"));
    }

    /**
     * 判断h5 Tab配置是否有效, 目前只取Tab的第一个H5配置
     */
    public static boolean isH5TabValid(TabDisplayInfo tabListItem) {
        if (tabListItem == null) {
            return false;
        } else {
            final TabInfo.H5Config config = tabListItem.getFirstH5Config();
            return config != null && config.isValid(true);
        }
    }

    /**
     * 判断h5 Tab配置是否有效, 目前只取Tab的第一个H5配置
     */
    public static boolean isValidH5Tab(TabDisplayInfo h5Info) {
        if (h5Info == null) {
            return false;
        } else {
            final TabInfo.H5Config config = h5Info.getFirstH5Config();
            return config != null && config.isValid(true);
        }
    }

    /**
     * A channel tab needs a channel with a non-empty server id.
     */
    public static boolean hasChannelTab(TabDisplayInfo channelInfo) {
        if (channelInfo == null) {
            return false;
        } else {
            final Channel channel = channelInfo.channel;
            return channel != null && !TextUtils.isEmpty(channel.getServerId());
        }
    }

    /**
     * Special types are the ones expandTabTypes expands and rebuildTabs filters by their H5 or
     * channel settings.
     */
    public static boolean isSpecialTabType(String tabType) {
        return isH5Tab(tabType) || isViolaTab(tabType) || isChannelTab(tabType);
    }

    /**
     * Collapses prefixed types to their family, for example "h5abc" to "h5"; channel and other
     * types come back unchanged.
     */
    public static String normalizeTabType(String tabType) {
        if (isH5Tab(tabType)) {
            tabType = "h5";
        } else if (isViolaTab(tabType)) {
            tabType = "viola";
        }
        return tabType;
    }

    public static void putH5Extras(TabDisplayInfo info, Intent intent) {
        final TabInfo.H5Config firstConfig = info.getFirstH5Config();
        if (firstConfig != null) {
            String h5Url = firstConfig.url;
            // In debuggable builds a non-empty replacement URL from the debug service wins over
            // the configured URL.
            intent.putExtra("bundle_url",
                    (DeviceUtils2.isDebuggable() && !TextUtils.isEmpty(DebugHelperService.PROXY.get().getReplaceViolaTabUrl(info.id))) ?
                            DebugHelperService.PROXY.get().getReplaceViolaTabUrl(info.id) : h5Url);
            intent.putExtra("bundle_md5", firstConfig.md5);
        }
    }

    public static void putChannelExtras(TabDisplayInfo info, Intent intent) {
        Channel channel = info.channel;
        if (channel != null) {
            intent.putExtra("com.tencent_news_detail_chlid", channel.getServerId());
            intent.putExtra("com.tencent.reading.newsdetail", channel.getChannelName());
            intent.putExtra("is_show_in_tab", true);
        }
    }

    public static void reportTabExposure() {
        // Runs on the thread pool because it takes the tab list lock and sends reports.
        ThreadPoolHelper.execute(new NamedTask("reportTabExposure") {
            @Override
            public void run() {
                Pair<String, String> tabTypesAndIndexes = NavigateManager.getInstance().getTabTypesAndIndexes();
                ElementExposureReporter.create()
                        .setArea("bottom")
                        .setElementInfo(ElementInfoFactory.tabElement(tabTypesAndIndexes.first, tabTypesAndIndexes.second))
                        .send();
                NavigateManager.getInstance().reportTabExposureUrls();
            }
        }, 3);
    }

    /**
     * Inner class that shares the outer tabItems list and its lock.
     */
    public class TabHelper {
        /**
         * The special tab types of the latest config; null until resetTabTypes first runs.
         */
        Set<String> tabTypeSet;

        /**
         * Returns the first tab whose id starts with the prefix and whose first valid H5 config id
         * equals the path, or null when either argument is empty or nothing matches.
         */
        IntentRouter.ChannelTarget findTabByPrefixAndId(String tabPrefix, String h5ReqeustPAth) {
            if (TextUtils.isEmpty(tabPrefix) || TextUtils.isEmpty(h5ReqeustPAth)) {
                return null;
            }
            synchronized (tabItems) {
                for (TabDisplayInfo tab : tabItems) {
                    if (!tab.id.startsWith(tabPrefix)) {
                        continue;
                    }
                    final List<TabInfo.H5Config> h5Configs = tab.getValidH5Configs();
                    if (h5Configs != null && h5ReqeustPAth.equals(h5Configs.get(0).id)) {
                        return IntentRouter.ChannelTarget.of(tab.id, "");
                    }
                }
            }
            return null;
        }

        /**
         * resetTabTypes must have run first; for a config holding "h5a" and "h5b", the raw id "h5"
         * yields both, in no fixed order.
         */
        public List<String> expandTabTypes(String rawType) {
            final List<String> types = new ArrayList<>();
            if (isSpecialTabType(rawType)) {
                types.addAll(tabTypeSet);
            } else {
                types.add(rawType);
            }
            return types;
        }

        public void resetTabTypes() {
            if (tabTypeSet == null) {
                tabTypeSet = new HashSet<>();
            } else {
                tabTypeSet.clear();
            }
        }

        public void recordTabType(TabInfo tabInfo) {
            String tabType = tabInfo.getType();
            if (isSpecialTabType(tabType)) {
                tabTypeSet.add(tabType);
            }
        }

        /**
         * Reads the cached config rather than the built tabs, and passes false so the remote
         * welfare switch is ignored.
         */
        public boolean hasWelfareTab() {
            TabData tabData = getInstance().getTabData();
            List<TabInfo> tabInfos = tabData != null ? tabData.getTabList() : null;
            if (!ListUtils.isEmpty(tabInfos)) {
                for (TabInfo info : tabInfos) {
                    if (info == null) {
                        continue;
                    }
                    if (ListUtils.isEmpty(info.h5TabConfigs)) {
                        continue;
                    }
                    if (isWelfareH5Config(info.getType(), info.h5TabConfigs.get(0), false)) {
                        return true;
                    }
                }
            }
            return false;
        }

        public boolean isH5Type(String type) {
            return "h5".equalsIgnoreCase(type);
        }

        boolean isWelfareH5Config(String type, TabInfo.H5Config h5Config, boolean fromRemoteSwitch) {
            // The remote disable applies only when "welfare_switch_for_all" is false and the
            // welfare service reports the remote disable.
            boolean disableWelfareFromRemote = !ConfigPrefs.getConfigBooleanOrDefault("welfare_switch_for_all", true)
                    && AppManifest.getInstance().queryService(IWelfareService.class).getDisableWelfareFromRemote();
            // The tab must be an H5 tab with a config whose URL the envelope service counts as a
            // welfare link; when fromRemoteSwitch is true, the remote disable must also hold.
            return isH5Tab(type)
                    && (h5Config != null)
                    && AppManifest.getInstance().queryService(IEnvelopeManagerService.class).isWelfareLink(h5Config.url)
                    && (!fromRemoteSwitch || disableWelfareFromRemote);
        }

        /**
         * Returns the valid H5 configs of the tab with that exact type, or null when no tab has
         * it.
         */
        public List<TabInfo.H5Config> getH5Configs(String tabType) {
            synchronized (tabItems) {
                for (TabDisplayInfo tab : tabItems) {
                    if (tabType.equals(tab.id)) {
                        return tab.getValidH5Configs();
                    }
                }
            }
            return null;
        }

    }
}
