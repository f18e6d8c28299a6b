/*
 * Hosts the followed-channel list as a page. It builds a channel controller for the follow channel
 * and moves the controller's content view into its own inflated root. Refreshes go through a
 * SubscriptionRefresher, which is registered on attach and unregistered and cleared on detach.
 * onShow and onHide toggle the refresher's visibility and mark or flush the exposure reporter's
 * channel. They also start or stop use-time reporting along with a delayed fetch task.
 * setUserVisibleHint drives both once the fragment has resumed. refreshData can rebuild the
 * controller, and the content view in the root is then swapped.
 */
package com.tencent.reading.subscription.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssSubEmptyContentView;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.controller.ChannelListContract;
import com.tencent.reading.rss.channels.controller.ControllerFactory;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.subscription.fragment.ManualRefreshListener;
import com.tencent.reading.subscription.report.SubscriptionFetchTask;
import com.tencent.reading.subscription.util.SubscriptionUtils;
import com.tencent.reading.task.TaskScheduler;

/**
 * 作为“我的订阅”Fragment
 */
public class MySubFragment extends PageFragment implements ManualRefreshListener, RefreshableTab{

    private ViewGroup rootView;
    private ChannelListContract controller;
    private RssContentView contentView;

    private boolean resumed;

    /**
     * The constructor replaces this default with the follow channel's real server id, which keys
     * use-time reporting in startReporting and stopReporting.
     */
    private String channelId = "kb_news_sub";

    /**
     * Id of the pending SubscriptionFetchTask; startReporting cancels any earlier one before
     * scheduling, so this fragment keeps at most one scheduled.
     */
    private String taskId;

    private SubscriptionRefresher subscribeReporter;

    public MySubFragment() {
        // The target is wired at construction, so refresh calls reach this fragment even before
        // the first attach.
        subscribeReporter = new SubscriptionRefresher();
        subscribeReporter.target = this;
        Channel channel = ChannelsDatasManager.getInstance().createFollowChannel();
        channelId = channel.getRealServerId();
    }

    public static MySubFragment newInstance() {
        return new MySubFragment();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public ChannelListContract getController() {
        return controller;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing false makes requestData show the "refresh_init" footer; nothing happens if no
        // controller exists yet.
        requestData(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every attach builds a new controller; onCreateView builds one only when the field is
        // still null.
        initController();
        // A detach cleared the refresher's target and disposed its event subscriptions, which a
        // disposed refresher cannot take again, so a re-attach takes a new one.
        if (subscribeReporter.target == null) {
            boolean visible = subscribeReporter.visible;
            subscribeReporter = new SubscriptionRefresher();
            // The visibility flag is carried into the new refresher, so a page that was shown
            // stays marked shown across detach and re-attach.
            subscribeReporter.visible = visible;
        }
        subscribeReporter.target = this;
        subscribeReporter.register();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(2131558661, container, false);
        if (controller == null) {
            initController();
        }
        contentView = controller.getContentView();
        if (contentView != null) {
            // The controller's content view may still sit in an earlier root; a view can have only
            // one parent, so addView would throw IllegalStateException if it were not removed
            // first.
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
            rootView.addView(contentView);
        }
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView);
        return rootView;
    }

    private void updateEmptyView() {
        if (contentView != null) {
            if (contentView instanceof RssSubEmptyContentView) {
                ((RssSubEmptyContentView) contentView).refreshAll();
            }
        }
    }

    /**
     * A manual request shows the "pull_down" footer and the initial request shows "refresh_init";
     * with a null controller the call does nothing.
     */
    private void requestData(boolean manual) {
        if (controller != null) {
            controller.showFooter(manual ? "pull_down" : "refresh_init");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            controller.destroy(false);
        }
        subscribeReporter.unregister();
        // Clearing the target leaves it null, which the next onAttach checks to decide whether to
        // create a new refresher.
        subscribeReporter.clearTarget();
    }

    @Override
    public void onHide(boolean isFromTabChange) {
        subscribeReporter.visible = false;
        stopReporting();
        clearCurrentChannel();
    }


    @Override
    public void onManualRefresh(String target) {
        // Manual refreshes are ignored until onResume has run once; the target argument is dropped
        // and refresh delegates to the refresher.
        if (resumed){
            refresh("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateEmptyView();
    }

    @Override
    public void onShow() {
        subscribeReporter.visible = true;
        subscribeReporter.refreshIfPending();
        updateEmptyView();
        reportChannelShow();
        if (controller != null) {
            ChannelFormatter2 formatter = controller.getFormatter();
            if (formatter != null) {
                formatter.onActivate();
            }
        }
        SubscriptionUtils.markRefreshed();
        startReporting();
    }

    @Override
    public void refresh(String from) {
        subscribeReporter.refresh();
    }

    @Override
    public void refreshData(boolean force) {
        // A forced refresh, or one with no controller yet, rebuilds the controller first; either
        // way the pull-down footer is then requested.
        if (force || controller == null) {
            resetController();
        }
        requestData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the first onResume are only passed to the superclass; onShow
        // and onHide run from these hints only after resumed is set.
        if (resumed) {
            if (isVisibleToUser) {
                onShow();
            } else {
                onHide(false);
            }
        }
    }

    private void initController() {
        // 获取频道数据对象
        Channel channel = ChannelsDatasManager.getInstance().createFollowChannel();
        // Each call creates a fresh follow channel and a new controller that replaces the field;
        // the caller must destroy any old controller beforehand.
        controller = ControllerFactory.createChannelController(mContext, channel, "channel_list", "follow");
        controller.initialize(getIntent(), null, null, null, null, true, null);
    }

    private void reportChannelShow() {
        if (controller != null) {
            Channel channel = controller.getChannel();
            // A controller without a channel reports an empty id as the current exposure channel.
            String channelId = channel != null ? channel.getRealServerId() : "";
            ChannelExposureReporter.getInstance().setCurrentChannel(channelId);
        }
    }

    private void clearCurrentChannel() {
        ChannelExposureReporter.getInstance().flushCurrentExposure();
    }

    private void resetController() {
        // The old controller is told about the tab refresh and destroyed before a new one is
        // built. If the view already exists, the old content view is replaced by the new one;
        // otherwise onCreateView attaches it later.
        if (controller != null) {
            controller.onRefreshTab();
            controller.destroy(false);
        }
        initController();
        if (rootView != null) {
            rootView.removeView(contentView);
            contentView = controller.getContentView();
            if (contentView != null) {
                rootView.addView(contentView);
            }
        }
    }

    private void startReporting() {
        UseTimeReporter.getInstance().startChannel(channelId);
        // Two onShow calls in a row cancel the first fetch task, so only the second runs, 1000 ms
        // after its own call.
        if (!TextUtils.isEmpty(taskId)) {
            TaskScheduler.getInstance().cancel(taskId);
            taskId = "";
        }
        taskId = TaskScheduler.getInstance().schedule(new SubscriptionFetchTask(), 1000L);
    }

    private void stopReporting() {
        // Use-time tracking for channelId ends here, and the fetch task is cancelled if it is
        // still pending.
        UseTimeReporter.getInstance().endChannel(channelId);
        TaskScheduler.getInstance().cancel(taskId);
    }

}
