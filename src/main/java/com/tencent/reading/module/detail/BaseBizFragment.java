/*
 * Base fragment for business pages that ties page visibility to reporting, forwards event-tracking
 * calls and manages a few lifecycle-bound helpers. onCreate and onShow drive updateVisibleState,
 * which notifies the page-session listener. onShow and onHide send a page-visit report whenever a
 * subclass supplies a non-empty boss page id. onShow also attaches the DT page id, content id and
 * channel/tab params to the root view and records the last page id. Subclasses change behaviour by
 * overriding hooks that return empty strings or null by default, such as getBossPageId,
 * getDTPageId, getPresenter2 and decorateReporter. The share controller is created on first use
 * and released in onDestroy, and the net status observer is created in onStart and unregistered in
 * onStop.
 */
package com.tencent.reading.module.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.page.LastPageId;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.startup.boot.OnlineTimeTracker;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.NetStatusObserver;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public abstract class BaseBizFragment extends SlidingBaseFragment implements EventTracker, PageSessionListener.PageIdProvider {
    /**
     * Online-time tracker singleton, fetched in onCreate; it is null before that.
     */
    protected OnlineTimeTracker bootManager;
    /**
     * Delegate that every EventTracker method here forwards to; while it is null those calls do
     * nothing.
     */
    protected EventTracker recorder;
    private ShareController shareManager;
    private NetStatusObserver tipsController;
    /**
     * True from onCreate until the first onShow, which lets updateVisibleState skip the page event
     * on that first show.
     */
    private boolean visibleState;

    @Override
    public String getBossPageId() {
        return "";
    }

    protected String getDTChannelId() {
        return com.tencent.reading.kkvideo.report.PageTracker.getChannelId();
    }

    /**
     * Empty by default, in which case loadLocalSlidingConfig attaches no DT page data to the view.
     */
    public String getDTPageId() {
        return "";
    }

    public String getDTTabId() {
        return INavigateManager.PROXY.get().getCurrentTab();
    }

    public String getLaunchFrom() {
        return "inner";
    }

    public void setLaunchFrom(String launchFrom) {
    }

    /**
     * Created with the current context on the first call and kept for the fragment's life;
     * onDestroy unregisters it only if it was ever created.
     */
    public ShareController getShareManager() {
        if (this.shareManager == null) {
            this.shareManager = ShareMode.createShareManager(getContext());
        }
        return this.shareManager;
    }

    public String getDTPageContentId() {
        return "";
    }

    @Override
    public EventTracker setRecorder(EventTracker eventTracker) {
        if (eventTracker != null && this.recorder != eventTracker) {
            this.recorder = eventTracker;
        }
        return this;
    }

    @Override
    public void commit(Context context, String eventId) {
        EventTracker eventTracker = this.recorder;
        if (eventTracker != null) {
            eventTracker.commit(context, eventId);
        }
    }

    @Override
    public EventTracker eventEnd(String event) {
        EventTracker eventTracker = this.recorder;
        if (eventTracker != null) {
            eventTracker.eventEnd(event);
        }
        return this;
    }

    @Override
    public EventTracker addExtra(Properties properties) {
        EventTracker eventTracker = this.recorder;
        if (eventTracker != null) {
            eventTracker.addExtra(properties);
        }
        return this;
    }

    @Override
    public EventTracker eventStart(String event, Pair<Integer, Integer> validRange) {
        EventTracker eventTracker = this.recorder;
        if (eventTracker != null) {
            eventTracker.eventStart(event, validRange);
        }
        return this;
    }

    @Override
    public EventTracker eventStart(String event, long timestamp, Pair<Integer, Integer> validRange) {
        EventTracker eventTracker = this.recorder;
        if (eventTracker != null) {
            eventTracker.eventStart(event, timestamp, validRange);
        }
        return this;
    }

    @Override
    public EventTracker eventEnd(String event, long timestamp) {
        EventTracker eventTracker = this.recorder;
        if (eventTracker != null) {
            eventTracker.eventEnd(event, timestamp);
        }
        return this;
    }

    /**
     * Hook to adjust the channel_id/tab_id map before it is attached to the view; the default
     * returns the map unchanged.
     */
    public Map<String, Object> getDtPageParams(Map<String, Object> map) {
        return map;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initDraggable(getBundle(), bundle);
        // Sets the visible flag, so the first onShow skips its page event; see
        // updateVisibleState(boolean).
        updateVisibleState(true);
        this.bootManager = OnlineTimeTracker.getInstance();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the current screen density under KEY_FOR_DENSITY alongside the framework's saved
        // state.
        bundle.putFloat("KEY_FOR_DENSITY", getResources().getDisplayMetrics().density);
    }

    @Override
    public void onHide(boolean z) {
        super.onHide(z);
        // Reports the page as left (action status false) each time the fragment is hidden.
        reportGoodEvent(false);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Page ids are attached to the view and copied into LastPageId before the session event
        // and the visit report are sent.
        loadLocalSlidingConfig();
        updateVisibleState(false);
        reportGoodEvent(true);
        // Passes the subclass's tips bar and paused flag so the toast and the bar reflect current
        // connectivity.
        showNetTips(getPresenter2(), isPaused2());
    }

    @Override
    public void onStart() {
        super.onStart();
        // An observer is created only when the subclass provides a tips bar or reports itself
        // paused; onStop unregisters it.
        if (getPresenter2() != null || isPaused2()) {
            this.tipsController = new NetStatusObserver(getPresenter2(), isPaused2());
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any feeds dialog before the base teardown runs.
        AppManifest.getInstance().queryService(IFeedsService.class).tryDissmissDialog();
        super.onDestroy();
        ShareController shareController = this.shareManager;
        if (shareController != null) {
            shareController.unRegister();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        NetStatusObserver netStatusListener = this.tipsController;
        if (netStatusListener != null) {
            netStatusListener.unregister();
        }
        AppManifest.getInstance().queryService(IMainService.class).finishFlower();
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        if (intent != null) {
            // Stamps the launch intent with both wall-clock time and time since boot; a null
            // intent is passed on unstamped.
            intent.putExtra("click_time", System.currentTimeMillis());
            intent.putExtra("click_time_boot", SystemClock.elapsedRealtime());
        }
        super.startActivityForResult(intent, i);
    }

    public Intent registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Returns null without registering when the host is gone; otherwise registers with both
        // the application proxy and the activity and returns the activity's result.
        if (!isHostAlive()) {
            return null;
        }
        AppManifest.getInstance().queryService(IApplicationProxy.class).addReceiver(broadcastReceiver, intentFilter);
        return getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    public void setRequestedOrientation(int i) {
        if (!isHostAlive()) {
            return;
        }
        getActivity().setRequestedOrientation(i);
    }

    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (!isHostAlive()) {
            return;
        }
        // Exceptions from either removal, such as the activity rejecting a receiver it never
        // registered, are printed and swallowed.
        try {
            AppManifest.getInstance().queryService(IApplicationProxy.class).removeReceiver(broadcastReceiver);
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initDraggable(Bundle bundle, Bundle bundle2) {
        // Without arguments the draggable setting is left as it is; with arguments a missing
        // "draggable" key defaults to true.
        if (getArguments() != null) {
            setDraggable(getArguments().getBoolean("draggable", true));
        }
    }

    protected void showNetTips(NetTipsBar netTipsBar, boolean showToast) {
        // The toast appears only when offline and showToast is true; the bar update needs both the
        // passed bar and getPresenter2() to be non-null.
        boolean isNetworkAvailable = NetStatusReceiver.isNetworkAvailable();
        if (!isNetworkAvailable && showToast) {
            ToastHelper.getInstance().showSuccess(getResources().getString(R.string.news_wait_retry));
        }
        if (netTipsBar != null && getPresenter2() != null) {
            // The bar is hidden while online.
            getPresenter2().setVisibility(isNetworkAvailable ? View.GONE : View.VISIBLE);
        }
    }

    protected void reportGoodEvent(boolean actionStatus) {
        // An empty boss page id turns the report off entirely, so subclasses without one send
        // nothing on show or hide.
        if (TextUtils.isEmpty(getBossPageId())) {
            return;
        }
        // decorateReporter lets subclasses add params before sending; the base returns the
        // reporter unchanged.
        decorateReporter(PageVisitReporter.create().setActionStatus(actionStatus)).send();
    }

    protected PageVisitReporter decorateReporter(PageVisitReporter pageVisitReporter) {
        return pageVisitReporter;
    }

    /**
     * Null by default, which turns off the tips bar update and, while isPaused2 stays false, the
     * observer creation in onStart.
     */
    protected NetTipsBar getPresenter2() {
        return null;
    }

    protected boolean isPaused2() {
        return false;
    }

    /**
     * Trace: onCreate passes true, so the event fires and the state becomes true. On the first
     * onShow, false || !true is false, so the event is skipped and the state becomes false. Each
     * later onShow fires because the state is already false.
     */
    private void updateVisibleState(boolean visible) {
        // Skipped only when going from visible to hidden
        boolean handleEvent = visible || !this.visibleState;
        this.visibleState = visible;
        if (handleEvent) {
            PageSessionListener.getInstance().handlePageEvent(this);
        }
    }

    private void loadLocalSlidingConfig() {
        // View-level DT data needs both a created view and a non-empty DT page id; the content id
        // is attached only when it is non-empty.
        if (getView() != null && !TextUtils.isEmpty(getDTPageId())) {
            VideoReporter.setPageId(getView(), getDTPageId());
            String dTPageContentId = getDTPageContentId();
            if (!TextUtils.isEmpty(dTPageContentId)) {
                VideoReport.setPageContentId(getView(), dTPageContentId);
            }
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("channel_id", getDTChannelId());
            hashMap.put("tab_id", getDTTabId());
            VideoReporter.setPageParams(getView(), getDtPageParams(hashMap));
        }
        // LastPageId prefers the DT page id, falls back to the boss page id, and stays unchanged
        // when both are empty.
        if (!TextUtils.isEmpty(getDTPageId())) {
            LastPageId.pageId = getDTPageId();
        } else if (!TextUtils.isEmpty(getBossPageId())) {
            LastPageId.pageId = getBossPageId();
        }
    }
}
