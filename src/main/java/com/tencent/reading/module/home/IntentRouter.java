/*
 * handleIntent is the entry point. It first sets a default channel, then reads the push marker and
 * URI query parameters. It routes the URI host or tab to one of three paths: tab-scheme handling,
 * profile selection, or a route lookup. Results are written into the public fields, which the
 * caller reads after the call. jumpPending is read and cleared through consumeJumpPending. State
 * persists between calls. forceRefresh is only ever set to true here, and needsDefault is cleared
 * on every call.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.base.TabConfig;
import com.tencent.reading.event2.ValueHolder;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.minetab.MineEntryController;
import com.tencent.reading.minetab.view.MineActivity;
import com.tencent.reading.module.home.main.Navigate.NavigateHost;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.rss.channels.util.ChannelsUtil;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.UriParamUtils;

/**
 * Turns a launch intent into the channel to show (channelId/channelName) and the forceRefresh and
 * jumpPending flags. Schemes that can't be served yet go to HomeSchemePender.
 */
public class IntentRouter {
    /**
     * Taken from the boss_bundle extra at the end of handleIntent. It is not updated if an
     * exception is thrown earlier in that block.
     */
    public Bundle bossBundle;
    public String channelId;
    public String channelName;
    private Context context;
    public boolean forceRefresh;
    /**
     * Set only by handleChannelJump when the target channel is already added, and cleared by
     * consumeJumpPending.
     */
    private boolean jumpPending;
    private NavigateHost navigator;
    /**
     * Holds the chlid of a tab_reading or tab_kuaibao scheme, even when the jump itself ends up
     * deferred.
     */
    public String pendingChannel;
    /**
     * When true and channelId is already set, resolveDefaultChannel keeps that channel instead of
     * resetting to the default, unless the navigator reports a current tab.
     */
    public boolean needsDefault;

    public IntentRouter(NavigateHost navigator) {
        this.navigator = navigator;
        this.context = navigator.getContext();
    }

    private void resolveDefaultChannel() {
        // Priority order: the navigator's current tab wins; then a preset channel is kept if
        // needsDefault is set; otherwise the default is used.
        if (this.navigator != null && !TextUtils.isEmpty(this.navigator.getCurrentTabId())) {
            this.channelId = this.navigator.getCurrentTabId();
            this.channelName = this.navigator.resolveTabId(this.channelId);
        } else if (!this.needsDefault || TextUtils.isEmpty(this.channelId)) {
            this.channelId = "kuaibao";
            // The two literals compared here differ, so the name always comes from
            // ChannelsUtil.getDefaultSelected with daily_timeline.
            this.channelName = TextUtils.equals("kuaibao", "heart") ? "kb_news_discovery" : ChannelsUtil.getDefaultSelected("daily_timeline");
        }
        // Cleared on every call, so a preset channel is honoured for one handleIntent only.
        this.needsDefault = false;
    }

    /**
     * Returns true when the caller should switch to the kuaibao channel now. It returns false when
     * a preview was opened, when the scheme was deferred, or when selection failed. It can change
     * the channel fields and jumpPending even when it returns false.
     */
    private boolean handleChannelJump(final String chlid, final int mode, final boolean validChannelItem, int chlid_index, final Intent intent) {
        boolean result = false;
        // An empty chlid is rejected before any state changes.
        if (StringUtils2.isEmpty(chlid)) {
            return false;
        }
        // An already-added channel is selected and marked pending before the mode is looked at, so
        // these fields stay set even if the scheme is later deferred.
        if (validChannelItem) {
            setChannel("kuaibao", chlid);
            this.jumpPending = true;
        }
        boolean doDefChannelJump;
        boolean jumpToChannelPreViewActivity;
        // Mode 0 jumps to an added channel and previews any other channel. Mode 1 asks the feeds
        // service whether an unadded channel can become the start page at chlid_index, and selects
        // it if so. Mode 2 always previews. Any other mode, including -1 when the parameter is
        // missing, jumps.
        switch (mode) {
            case 0:
                if (validChannelItem) {
                    doDefChannelJump = true;
                    jumpToChannelPreViewActivity = false;
                } else {
                    doDefChannelJump = false;
                    jumpToChannelPreViewActivity = true;
                }
                break;
            case 1:
                if (!validChannelItem) {
                    IFeedsChannelService feedsChannelService = AppManifest.getInstance().queryService(IFeedsChannelService.class);
                    if (!feedsChannelService.shouldSetStartPage(chlid, chlid_index)) {
                        LogUploader.logError("intentResolver", "mode=1: selection failed.");
                        doDefChannelJump = false;
                    } else {
                        setChannel("kuaibao", chlid);
                        doDefChannelJump = true;
                    }
                } else {
                    doDefChannelJump = true;
                }
                jumpToChannelPreViewActivity = false;
                break;
            case 2:
                doDefChannelJump = false;
                jumpToChannelPreViewActivity = true;
                break;
            default:
                doDefChannelJump = true;
                jumpToChannelPreViewActivity = false;
                break;
        }
        IFeedsChannelService _feedsChannelService = AppManifest.getInstance().queryService(IFeedsChannelService.class);
        // Three readiness checks decide between handling now and deferring: whether channel
        // description data exists, whether the RSS data is cached, and whether the current channel
        // tab is kuaibao.
        boolean validChannelDescItem = _feedsChannelService.getChannelDataById(chlid) != null;
        boolean channelDataUpdated = HomeSchemePender.isRssCached();
        boolean channelUiDataUpdated = HomeSchemePender.isSameChannelTab("kuaibao");
        LogUploader.logInfo("intentResolver", "processChannelJumpSchema: mode=" + mode + ",  jumpToChannelPreViewActivity=" + jumpToChannelPreViewActivity + ", channelExists=" + validChannelDescItem + ", channelDataUpdated=" + channelDataUpdated + ", channelUiDataUpdated=" + channelUiDataUpdated);
        // When the channel data is not ready yet, the scheme is deferred instead of handled now
        boolean pendScheme;
        // A preview is opened as long as either the description or the cached data is available. A
        // preview never leads to a default jump.
        if (jumpToChannelPreViewActivity) {
            if (!validChannelDescItem && !channelDataUpdated) {
                pendScheme = true;
            } else {
                Intent previewIntent = KBIntentAgent.createIntent("ChannelPreViewActivity");
                previewIntent.putExtra("com.tencent_news_detail_chlid", chlid);
                this.context.startActivity(previewIntent);
                pendScheme = false;
            }
            doDefChannelJump = false;
        } else if ("daily_timeline".equals(chlid)) {
            pendScheme = false;
            doDefChannelJump = true;
        } else {
            // Worked example: mode 0 with an added channel that is not daily_timeline, while
            // isSameChannelTab returns false. The channel is set and jumpPending is true, but the
            // scheme is deferred and the method returns false.
            pendScheme = !channelUiDataUpdated;
        }
        if (pendScheme) {
            // Once deferred, the method returns false regardless of doDefChannelJump.
            HomeSchemePender.pendChannelScheme("kuaibao", 1, this.context, intent);
        } else {
            result = doDefChannelJump;
        }
        LogUploader.logInfo("intentResolver", "ret: " + result);
        return result;
    }

    private boolean handleTabSchema(String tab, String chlid, Intent intent) {
        boolean hasChlid = true;
        // A missing intent or a missing URI returns false before any field changes.
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return false;
        }
        boolean canJumpChannel = false;
        int chlidMode = -1;
        int chlidIndex = -1;
        // Only tab_reading and tab_kuaibao read the mode and chlid_index parameters; an absent or
        // non-numeric value becomes -1.
        if ("tab_reading".equalsIgnoreCase(tab) || "tab_kuaibao".equalsIgnoreCase(tab)) {
            this.pendingChannel = chlid;
            canJumpChannel = true;
            chlidMode = StringUtils2.parseIntOrDefault(data.getQueryParameter("mode"), -1);
            chlidIndex = StringUtils2.parseIntOrDefault(data.getQueryParameter("chlid_index"), -1);
        } else if ("tab_read".equalsIgnoreCase(tab)) {
            // tab_read and tab_annotation ignore the chlid parameter and use a fixed channel
            // instead.
            chlid = "daily_timeline";
        } else if ("tab_annotation".equalsIgnoreCase(tab)) {
            chlid = "news_news_dailyhot";
        } else {
            hasChlid = false;
        }
        if (!TextUtils.isEmpty(chlid)) {
            IFeedsChannelService feedsChannelService = AppManifest.getInstance().queryService(IFeedsChannelService.class);
            boolean isChannelJumpCheckAdded = feedsChannelService.isChannelAdded(chlid);
            // Jumpable tabs succeed only if handleChannelJump says to jump. tab_read and
            // tab_annotation succeed only if their fixed channel is added, and they leave the
            // channel fields as resolveDefaultChannel set them.
            if (canJumpChannel ? !handleChannelJump(chlid, chlidMode, isChannelJumpCheckAdded, chlidIndex, intent) : !isChannelJumpCheckAdded) {
                return false;
            }
        } else {
            String defaultChlid = "daily_timeline";
            NavigateHost navHost = this.navigator;
            // Without a chlid, the navigator's mapping for kuaibao is used when it has one;
            // otherwise daily_timeline is used.
            if (navHost != null && !TextUtils.isEmpty(navHost.resolveTabId("kuaibao"))) {
                defaultChlid = this.navigator.resolveTabId("kuaibao");
            }
            setChannel("kuaibao", defaultChlid);
        }
        return hasChlid;
    }

    private boolean handleNavigateTarget(String target, String chlid, String channelName, String tab, Intent intent) {
        ChannelTarget channelTarget;
        // Special tab types with a name are looked up by prefix and name first. If that finds
        // nothing, the static TabConfig.tabRoutes entry for the target is used.
        if (NavigateManager.isSpecialTabType(tab) && !TextUtils.isEmpty(channelName)) {
            channelTarget = NavigateManager.getInstance().findTabByPrefixAndId(tab, channelName);
        } else {
            channelTarget = null;
        }
        if (channelTarget == null) {
            channelTarget = TabConfig.tabRoutes.get(target);
        }
        if (channelTarget == null) {
            // An unknown target is deferred as a tab scheme and reported as not handled.
            HomeSchemePender.pendTabScheme(this.context, intent);
            return false;
        }
        // A chlid query parameter overrides the route's own channel name.
        setChannel(channelTarget.channelId, TextUtils.isEmpty(chlid) ? channelTarget.channelName : chlid);
        return true;
    }

    public boolean consumeJumpPending() {
        // Read-and-clear, so a second call returns false until handleChannelJump sets the flag
        // again.
        boolean flag = this.jumpPending;
        this.jumpPending = false;
        return flag;
    }

    public boolean handleIntent(final Intent intent, final Context launchContext) {
        boolean schemaStart = false;
        // Run before parsing, so intents without a usable URI still leave a channel in the fields.
        resolveDefaultChannel();
        if (intent != null) {
            try {
                if ("push".equals(intent.getStringExtra("fromWhere"))) {
                    this.forceRefresh = true;
                }
                Uri uri = intent.getData();
                // Only URIs with a non-empty host are routed; other intents fall through to the
                // boss_bundle read.
                if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
                    String tab = uri.getQueryParameter("tab");
                    String target = uri.getHost();
                    String ch = uri.getQueryParameter("chlid");
                    String channelName = uri.getQueryParameter("name");
                    String refreshFlag = uri.getQueryParameter("refresh");
                    if ("1".equals(refreshFlag)) {
                        this.forceRefresh = true;
                    }
                    String refreshModeText = uri.getQueryParameter("refreshmode");
                    int refreshMode = StringUtils2.toIntOrDefault(refreshModeText, 0);
                    // A refreshmode above 0 forwards refreshExtraParams, with null turned into an
                    // empty string, to the feeds service for that chlid. Without a chlid, the
                    // parameters are dropped.
                    if (refreshMode > 0) {
                        String refreshExtraParams = uri.getQueryParameter("refreshExtraParams");
                        if (!TextUtils.isEmpty(ch)) {
                            IFeedsService service = AppManifest.getInstance().queryService(IFeedsService.class);
                            service.setRefreshExtraParams(ch, StringUtils2.nullToEmpty(refreshExtraParams));
                        }
                    }
                    // A tab parameter replaces the host. For example, host news with tab=kuaibao
                    // becomes target tab_kuaibao.
                    if (!TextUtils.isEmpty(tab)) {
                        target = "tab_" + tab;
                    }
                    if (TextUtils.equals(target, "ui")) {
                        // Host ui is replaced by its o_host parameter. This only happens when
                        // there is no tab parameter, because a tab would already have made the
                        // target start with tab_.
                        target = UriParamUtils.getUriParam(uri, "o_host");
                    }
                    // Target matching is case-insensitive.
                    if ("tab_kuaibao".equalsIgnoreCase(target) || "tab_reading".equalsIgnoreCase(target) || "tab_read".equalsIgnoreCase(target) || "tab_annotation".equalsIgnoreCase(target)) {
                        schemaStart = handleTabSchema(target, ch, intent);
                    } else if ("tab_profile".equalsIgnoreCase(target)) {
                        // chooseByPosition picks one of the two holders. The first selects the
                        // profile channel in place and reports the scheme as handled. The second
                        // opens MineActivity from launchContext and reports it as not handled.
                        Boolean openRoot = MineEntryController.getInstance().chooseByPosition(new ValueHolder<Boolean>() { // from class: com.tencent.reading.module.home.IntentRouter.1
                            @Override // com.tencent.reading.event2.ValueHolder
                            public Boolean getValue() {
                                IntentRouter.this.setChannel("profile", null);
                                return true;
                            }
                        }, new ValueHolder<Boolean>() { // from class: com.tencent.reading.module.home.IntentRouter.2
                            @Override // com.tencent.reading.event2.ValueHolder
                            public Boolean getValue() {
                                launchContext.startActivity(new Intent(launchContext, MineActivity.class));
                                return false;
                            }
                        });
                        schemaStart = openRoot.booleanValue();
                    } else {
                        schemaStart = handleNavigateTarget(target, ch, channelName, tab, intent);
                        boolean isVideoTabReady = HomeSchemePender.isSameChannelBar("video");
                        // A video tab is also deferred if the video channel bar is not ready yet.
                        // This happens in addition to the route lookup result above.
                        if ("tab_video".equalsIgnoreCase(target) && !isVideoTabReady) {
                            HomeSchemePender.pendChannelBarScheme("video", 3, this.context, intent);
                        }
                    }
                }
                this.bossBundle = intent.getBundleExtra("boss_bundle");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return schemaStart;
    }

    /**
     * The second parameter is stored as channelName.
     */
    public void setChannel(String channelId, String tab) {
        this.channelId = channelId;
        this.channelName = tab;
    }

    /**
     * Immutable channel id and name pair; the private constructor allows creation only through
     * of().
     */
    public static class ChannelTarget {
        public final String channelId;
        public final String channelName;

        private ChannelTarget(String channelId, String channelName) {
            this.channelId = channelId;
            this.channelName = channelName;
        }

        public static ChannelTarget of(String channelId, String channelName) {
            return new ChannelTarget(channelId, channelName);
        }
    }
}
