/*
 * Base for fragments hosted by the main page switcher, adding navigation references, show and hide
 * notices, and page-visit reporting. Each onShow or onHide saves the previous shown flag in
 * wasShowing before PageFragment changes it, and updateAndBoss uses that flag to drop repeated
 * reports when where is 1. setBundle takes red-dot info and referrer data from the page bundle.
 * bossChannelVisit sends the referrer data with the first visible report and then clears it, and
 * takeRedDotInfo hands the red-dot info out once.
 */
package com.tencent.reading.module.home.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.module.home.main.Navigate.NavigateHost;
import com.tencent.reading.module.home.main.Navigate.TabIndexResolver;
import com.tencent.reading.module.home.main.Navigate.TabRectProvider;
import com.tencent.reading.privacy.IPersonalPrivacyControllerProxy;
import com.tencent.reading.rapidview.model.Notice;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.ui.view.player.MusicPlayEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有跟Main页交互的Fragment都需要继承此类
 */
public abstract class MainFragment extends PageFragment implements PageSessionListener.PageIdProvider {

    /**
     * Kept until takeRedDotInfo reads it; a missing entry in a later bundle does not clear it.
     */
    private KuaiBaoRedDotInfo redDotInfo;

    /**
     * 逻辑导航栏管理器
     */
    protected TabIndexResolver navigateManager;

    /**
     * 导航栏管理器
     */
    protected TabRectProvider navigationBar;

    /**
     * 底tab宿主
     */
    protected NavigateHost navigateCallback;

    /**
     * Referrer area, element and extras are sent with the next visible visit report and cleared
     * right after.
     */
    protected String bossRefArea;

    protected ElementInfoWrapper elementInfo;

    protected Map<String, String> bossExtras;

    /**
     * Value of shown just before the latest onShow or onHide; a second onShow on a shown page
     * leaves it true.
     */
    protected boolean wasShowing;

    @Override
    public String getBossPageId() {
        // Non-empty by default, so bossChannelVisit reports unless a subclass returns an empty id.
        return "14";
    }

    public String getActiveSubPageId() {
        return null;
    }

    public void setActiveSubPageId(String pageId) {}

    public int getActiveSubPageIndex() {
        return 0;
    }

    public void setActiveSubPageIndex(int index) {}

    public boolean isDarkVideoShow() {
        return false;
    }

    protected View getPageView() {
        return null;
    }

    public TabIndexResolver getNavigateManager() {
        return navigateManager;
    }

    public TabRectProvider getNavigationBar() {
        return navigationBar;
    }

    public int getBottomMargin() {
        return 0;
    }

    public int getTopMargin() {
        return 0;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void init(Context context, Intent intent, String pageId, NavigateHost navigateCallback,
                     MainExitListener exitListener) {
        // Stored before super.init, which calls handleIntent, so the callback is already set
        // inside handleIntent.
        this.navigateCallback = navigateCallback;
        super.init(context, intent, pageId, exitListener);
    }

    public void setNavigateManager(TabIndexResolver navigateManager) {
        this.navigateManager = navigateManager;
    }

    public void setNavigationBar(TabRectProvider navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public void onHide(boolean hideBottomTab) {
        // Read before the superclass clears shown, so it captures the state before hiding.
        wasShowing = shown;
        super.onHide(hideBottomTab);
        EventBus.getInstance().post(Notice.secondary(pageId));
    }

    @Override
    public void onShow() {
        wasShowing = shown;
        super.onShow();
        // These events and the welfare check run on every show, including a repeated show of the
        // same page.
        EventBus.getInstance().post(new MusicPlayEvent(0));
        EventBus.getInstance().post(Notice.primary(pageId));

        AppManifest.getInstance().queryService(IWelfareService.class)
                .maybeShowBackAppFloatView(this, SceneInfo.createDefault());
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    protected String getSubPageIdForBoss() {
        return getActiveSubPageId();
    }

    public void updateAndBoss(boolean realShow, int where) {
        // With where 1, a show while wasShowing is true, or a hide while it is false, returns with
        // no report. Example: showing an already visible page through where 1 sends nothing.
        if (where == 1 && (realShow && wasShowing || !realShow && !wasShowing)) {
            return;
        }
        if (realShow) {
            ReportState.setCurrentPage(getSubPageIdForBoss());
            PageSessionListener.getInstance().handlePageEvent(this);
            IPersonalPrivacyControllerProxy.PROXY.get().onPageVisible(getActivity(), getSubPageIdForBoss());
            if (where == 1) {
                // Only the where 1 path tags the page view with DT params.
                setDTPageParams();
            }
        }

        if (realShow && (where == 3 || where == 2)) {
            // where 3 reports area "channel_bar" and where 2 "list_article"; these visible reports
            // skip bossChannelVisit and leave the referrer data in place.
            String area = where == 3 ? "channel_bar" : "list_article";
            PageVisitReporter.create().setActionStatus(true)
                    .setArea(area)
                    .setElementInfo(ElementInfoFactory.tabElement(ReportState.formerPage, ""))
                    .send();
        } else {
            bossChannelVisit(realShow);
        }
    }

    /**
     * Does nothing while getPageView returns its default null; otherwise it tags the view with the
     * boss page id and the current PageTracker session key and value.
     */
    public void setDTPageParams() {
        View pageView = getPageView();
        if (pageView != null) {
            VideoReporter.setPageId(pageView, getBossPageId());
            Map<String, Object> params = new HashMap<>();
            params.put("tab_id", PageTracker.currentSessionValue);
            params.put("channel_id", PageTracker.currentSessionKey);
            VideoReporter.setPageParams(pageView, params);
        }
    }

    // 仅在设置了 bossPageId 时上报，带来源信息时只上报一次
    public void bossChannelVisit(boolean visitAction) {
        if (TextUtils.isEmpty(getBossPageId())) {
            return;
        }

        // A plain report is sent when channel visits are disabled, the page is hidden, or no
        // referrer data is held. setBundle sets bossRefArea to "" when the key is missing, so
        // after any non-null bundle the full report is used once.
        if (!isChannelVisitEnabled() || !visitAction || (bossRefArea == null && elementInfo == null && bossExtras == null)) {
            PageVisitReporter.create().setActionStatus(visitAction).send();
        } else {
            PageVisitReporter
                    .create()
                    .setActionStatus(true)
                    .setArea(bossRefArea).setElementInfo(elementInfo).addParams(bossExtras)
                    .send();
            // Cleared so the referrer data goes out with only one report.
            bossRefArea = null;
            elementInfo = null;
            bossExtras = null;
        }
    }

    protected boolean isChannelVisitEnabled() {
        return true;
    }

    public <T extends Channel> List<T> getChannelList() {
        return null;
    }

    /*************************************** Data ****************************************/

    public void setBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        setRedDotInfo((KuaiBaoRedDotInfo) bundle.getSerializable("key_tab_red_dot"));
        // The "" default makes bossRefArea non-null after any bundle, even one without this key.
        bossRefArea = bundle.getString("boss_ref_area", "");
        elementInfo = bundle.getParcelable("boss_ref_element");
        //noinspection unchecked
        bossExtras = (Map<String, String>) bundle.getSerializable("boss_extras");
    }

    private void setRedDotInfo(KuaiBaoRedDotInfo redDotInfo) {
        // A null value is ignored so earlier red-dot info is not erased.
        if (redDotInfo == null) {
            return;
        }
        this.redDotInfo = redDotInfo;
    }

    protected KuaiBaoRedDotInfo takeRedDotInfo() {
        // Returns the info and clears it, so a second call gives null until a new bundle brings
        // more.
        KuaiBaoRedDotInfo tmp = redDotInfo;
        redDotInfo = null;
        return tmp;
    }
}
