/*
 * Turns a launch Intent into the home screen's starting tab and channel. `resolve` first applies a
 * default from the `MainController` or `"kuaibao"`. It then reads the Intent's data URI to pick a
 * tab, channel id and name, and records push origin and the `"boss_bundle"` extra. Channel tabs go
 * through `resolveChannelTab` and `processChannelJump`, which may select the channel, open a
 * preview activity, or hand the Intent to `HomeSchemePender` to replay later. Other hosts go to
 * profile navigation or `openNavigateTarget`. Callers read the outcome through the getters and
 * `consumeChannelJump` after `resolve` returns.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.minetab.MineEntryController;
import com.tencent.reading.minetab.view.MineActivity;
import com.tencent.reading.module.home.main.MainController;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.rss.channels.util.ChannelListUtil;
import com.tencent.reading.support.ValueProvider;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.tabconfig.TabConfig;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.UriParamUtils;

public class ChannelIntentResolver {
    private Bundle bossBundle;
    private Context context;
    private String channelId;
    private String channelName;
    /**
     * Set when `processChannelJump` selects an already-added channel; read and cleared by
     * `consumeChannelJump`.
     */
    private boolean channelJumped;
    /**
     * One-shot: `resolveDefaultChannel` reads it and then clears it, so `setForceRefresh(true)`
     * keeps the current `channelId` for the next `resolve` only.
     */
    private boolean forceRefresh;
    private boolean fromPush;
    private MainController mainController;
    /**
     * Set to the raw `chlid` only for `tab_reading` and `tab_kuaibao` links, and may be null when
     * the link has none.
     */
    public String targetChannel;

    public ChannelIntentResolver(MainController mainController) {
        this.mainController = mainController;
        this.context = this.mainController.getContext();
    }

    public static class ChannelJumpTarget {
        private final String channelId;
        private final String channelName;

        private ChannelJumpTarget(String channelId, String channelName) {
            this.channelId = channelId;
            this.channelName = channelName;
        }

        public static ChannelJumpTarget of(String channelId, String channelName) {
            return new ChannelJumpTarget(channelId, channelName);
        }
    }

    private void resolveDefaultChannel() {
        MainController controller = this.mainController;
        // A non-empty page name from the controller always wins. Otherwise, example:
        // `forceRefresh` true and `channelId` `"abc"` from an earlier `setChannel` keeps `"abc"`.
        // With `forceRefresh` false it resets to `"kuaibao"` plus the default selection for
        // `"daily_timeline"`.
        if (controller != null && !TextUtils.isEmpty(controller.getPageName())) {
            this.channelId = this.mainController.getPageName();
            this.channelName = this.mainController.resolveKey(this.channelId);
        } else if (!this.forceRefresh || TextUtils.isEmpty(this.channelId)) {
            this.channelId = "kuaibao";
            if (TextUtils.equals(this.channelId, "heart")) {
                this.channelName = "kb_news_discovery";
            } else {
                this.channelName = ChannelListUtil.getDefaultSelected("daily_timeline");
            }
        }
        setForceRefresh(false);
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setChannel(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public Bundle getBossBundle() {
        return this.bossBundle;
    }

    public boolean isFromPush() {
        return this.fromPush;
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    /**
     * Returns true when a channel was chosen that can be shown now. Returns false when nothing
     * matched, when the work went to another activity or `HomeSchemePender`, or when an exception
     * was caught and printed, which leaves the value set so far.
     */
    public boolean resolve(Intent intent, Context context) {
        // The default is applied first so each later step only overrides it; a null Intent, or one
        // whose URI has no host, keeps the default and returns false.
        resolveDefaultChannel();
        boolean handled = false;
        if (intent != null) {
            try {
                if ("push".equals(intent.getStringExtra("fromWhere"))) {
                    setFromPush(true);
                }
                Uri data = intent.getData();
                if (data != null && !TextUtils.isEmpty(data.getHost())) {
                    String tab = data.getQueryParameter("tab");
                    String host = data.getHost();
                    String chlid = data.getQueryParameter("chlid");
                    String name = data.getQueryParameter("name");
                    // `refresh=1` is treated like a push launch.
                    if ("1".equals(data.getQueryParameter("refresh"))) {
                        setFromPush(true);
                    }
                    // A `refreshmode` above 0 (an unparsable value counts as 0) stores
                    // `refreshExtraParams`, or an empty string, for `chlid` in `IFeedsService`;
                    // without `chlid` nothing is stored.
                    if (StringFormatUtils.parseIntWithDefault(data.getQueryParameter("refreshmode"), 0) > 0) {
                        String refreshExtraParams = data.getQueryParameter("refreshExtraParams");
                        if (!TextUtils.isEmpty(chlid)) {
                            String extraParams = StringFormatUtils.nullToEmpty(refreshExtraParams);
                            AppManifest.getInstance().queryService(IFeedsService.class).setRefreshExtraParams(chlid, extraParams);
                        }
                    }
                    // The `tab` parameter overrides the host. Example: `?tab=kuaibao&chlid=abc`
                    // becomes host `"tab_kuaibao"` and goes to `resolveChannelTab`. Matching below
                    // ignores case.
                    if (!TextUtils.isEmpty(tab)) {
                        host = "tab_" + tab;
                    }
                    // Host `"ui"` is swapped for the `o_host` parameter before matching.
                    if (TextUtils.equals(host, "ui")) {
                        host = UriParamUtils.getUriParam(data, "o_host");
                    }
                    if (!"tab_kuaibao".equalsIgnoreCase(host) && !"tab_reading".equalsIgnoreCase(host) && !"tab_read".equalsIgnoreCase(host) && !"tab_annotation".equalsIgnoreCase(host)) {
                        if ("tab_profile".equalsIgnoreCase(host)) {
                            // Of the two providers, the first selects `"profile"` in place and
                            // reports handled; the second starts `MineActivity` and reports false.
                            // `MineEntryController` decides which one runs.
                            handled = MineEntryController.getInstance().navigateToProfile(new ValueProvider<Boolean>() {
                                @Override
                                public Boolean provide() {
                                    ChannelIntentResolver.this.setChannel("profile", null);
                                    return true;
                                }
                            }, new ValueProvider<Boolean>() {
                                @Override
                                public Boolean provide() {
                                    context.startActivity(new Intent(context, MineActivity.class));
                                    return false;
                                }
                            }).booleanValue();
                        } else {
                            handled = openNavigateTarget(host, chlid, name, tab, intent);
                            // For `tab_video` the Intent is also queued unless the `"video"`
                            // channel bar is already current, even when `openNavigateTarget`
                            // returned true.
                            boolean isSameChannelBar = HomeSchemePender.isSameChannelBar("video");
                            if ("tab_video".equalsIgnoreCase(host) && !isSameChannelBar) {
                                HomeSchemePender.pendChannelBarScheme("video", 3, this.context, intent);
                            }
                        }
                    } else {
                        handled = resolveChannelTab(host, chlid, intent);
                    }
                }
                // Read for every non-null Intent, with or without a data URI.
                this.bossBundle = intent.getBundleExtra("boss_bundle");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return handled;
    }

    /**
     * Returns true only when `chlid` can be shown on the kuaibao tab right now. An empty `chlid`
     * returns false at once.
     */
    private boolean processChannelJump(String chlid, int mode, boolean channelAdded, int channelIndex, Intent intent) {
        if (StringFormatUtils.isEmpty((CharSequence) chlid)) {
            return false;
        }
        // An added channel is selected and flagged for `consumeChannelJump` whatever the mode,
        // even in mode 2, which also opens the preview.
        if (channelAdded) {
            setChannel("kuaibao", chlid);
            this.channelJumped = true;
        }
        boolean jumpToPreview;
        boolean result;
        // Mode 2, and mode 0 on a channel not added, take the preview path. Mode 1 on a channel
        // not added asks `IFeedsChannelService` to make it the start page at `channelIndex`, and
        // fails if refused. All other cases, including mode -1, go on as displayable.
        if (mode != 0) {
            if (mode == 1) {
                if (!channelAdded) {
                    if (AppManifest.getInstance().queryService(IFeedsChannelService.class).shouldSetStartPage(chlid, channelIndex)) {
                        setChannel("kuaibao", chlid);
                        jumpToPreview = false;
                        result = true;
                    } else {
                        UploadLogManager.error("intentResolver", "mode=1: selection failed.");
                        result = false;
                        jumpToPreview = false;
                    }
                } else {
                    result = true;
                    jumpToPreview = false;
                }
            } else if (mode != 2) {
                jumpToPreview = false;
                result = true;
            } else {
                jumpToPreview = true;
                result = false;
            }
        } else if (channelAdded) {
            jumpToPreview = false;
            result = true;
        } else {
            jumpToPreview = true;
            result = false;
        }
        boolean channelExists = AppManifest.getInstance().queryService(IFeedsChannelService.class).getChannelDataById(chlid) != null;
        boolean isRssCached = HomeSchemePender.isRssCached();
        boolean isSameChannelTab = HomeSchemePender.isSameChannelTab("kuaibao");
        UploadLogManager.info("intentResolver", "processChannelJumpSchema: mode=" + mode + ",  jumpToChannelPreViewActivity=" + jumpToPreview + ", channelExists=" + channelExists + ", channelDataUpdated=" + isRssCached + ", channelUiDataUpdated=" + isSameChannelTab);
        boolean pending;
        // The preview opens only if the channel data is known or the rss cache is ready; otherwise
        // the Intent is queued. Either way the result is false.
        if (jumpToPreview) {
            if (!channelExists && !isRssCached) {
                pending = true;
            } else {
                Intent previewIntent = KBIntentAgent.createIntent("ChannelPreViewActivity");
                previewIntent.putExtra("com.tencent_news_detail_chlid", chlid);
                this.context.startActivity(previewIntent);
                pending = false;
            }
            result = false;
        } else if ("daily_timeline".equals(chlid)) {
            pending = false;
            result = true;
        } else {
            // Other channels are shown only when `HomeSchemePender` reports the kuaibao channel
            // tab as current. Example: mode -1, added channel `"abc"`, tab not current means the
            // Intent is queued and the call returns false.
            pending = !isSameChannelTab;
        }
        if (pending) {
            HomeSchemePender.pendChannelScheme("kuaibao", 1, this.context, intent);
            result = false;
        }
        UploadLogManager.info("intentResolver", "ret: " + result);
        return result;
    }

    private boolean resolveChannelTab(String tab, String chlid, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return false;
        }
        boolean isReadingTab = "tab_reading".equalsIgnoreCase(tab);
        String defaultChannel = "daily_timeline";
        boolean processJump = true;
        String targetChannelId;
        boolean handled;
        int mode;
        int channelIndex;
        // `tab_read` and `tab_annotation` map to fixed channel ids and skip `processChannelJump`;
        // only `tab_reading` and `tab_kuaibao` parse `mode` and `chlid_index`, with -1 as the
        // fallback.
        if (!isReadingTab && !"tab_kuaibao".equalsIgnoreCase(tab)) {
            if ("tab_read".equalsIgnoreCase(tab)) {
                targetChannelId = "daily_timeline";
                handled = true;
            } else if (!"tab_annotation".equalsIgnoreCase(tab)) {
                targetChannelId = chlid;
                handled = false;
            } else {
                targetChannelId = "news_news_dailyhot";
                handled = true;
            }
            processJump = false;
            mode = -1;
            channelIndex = -1;
        } else {
            this.targetChannel = chlid;
            mode = StringFormatUtils.parseIntOrKeep(data.getQueryParameter("mode"), -1);
            channelIndex = StringFormatUtils.parseIntOrKeep(data.getQueryParameter("chlid_index"), -1);
            targetChannelId = chlid;
            handled = true;
        }
        // With a target, jump tabs defer to `processChannelJump`, while other tabs succeed only if
        // the channel is already added and are then selected on kuaibao. A failure returns false
        // even though `handled` was set.
        if (!TextUtils.isEmpty(targetChannelId)) {
            boolean channelAdded = AppManifest.getInstance().queryService(IFeedsChannelService.class).isChannelAdded(targetChannelId);
            if (processJump ? !processChannelJump(targetChannelId, mode, channelAdded, channelIndex, intent) : !channelAdded) {
                return false;
            }
            if (!processJump) {
                setChannel("kuaibao", targetChannelId);
            }
        } else {
            // No target, for example `tab_kuaibao` without `chlid`: the controller's key for
            // `"kuaibao"` is selected, else `"daily_timeline"`.
            MainController controller = this.mainController;
            setChannel("kuaibao", controller != null && !TextUtils.isEmpty(controller.resolveKey("kuaibao")) ? this.mainController.resolveKey("kuaibao") : defaultChannel);
        }
        return handled;
    }

    private boolean openNavigateTarget(String host, String chlid, String name, String tab, Intent intent) {
        ChannelJumpTarget channelJumpTarget;
        // Lookup order: a named channel on a special tab from `NavigateManager` first, then the
        // route table keyed by host; with neither found, the Intent is queued as a tab scheme.
        if (NavigateManager.isSpecialTab(tab) && !TextUtils.isEmpty(name)) {
            channelJumpTarget = NavigateManager.getInstance().findChannelTab(tab, name);
        } else {
            channelJumpTarget = null;
        }
        if (channelJumpTarget == null) {
            channelJumpTarget = TabConfig.tabRouteInfos.get(host);
        }
        if (channelJumpTarget == null) {
            HomeSchemePender.pendTabScheme(this.context, intent);
            return false;
        }
        // A `chlid` from the link overrides the route's channel name, while the route's
        // `channelId` is always kept.
        setChannel(channelJumpTarget.channelId, TextUtils.isEmpty(chlid) ? channelJumpTarget.channelName : chlid);
        return true;
    }

    /**
     * Read-and-clear, so each jump is reported to only one caller.
     */
    public boolean consumeChannelJump() {
        boolean jumped = this.channelJumped;
        this.channelJumped = false;
        return jumped;
    }
}
