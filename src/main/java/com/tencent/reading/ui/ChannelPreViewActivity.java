/*
 * Shows a single channel full screen, started through startActivity with a channel id and an
 * optional source in the intent. The content is a ChannelPreView built from the launch intent, and
 * the activity forwards its lifecycle through updateStatus calls and exposes that view's
 * controller and video manager. For RSS-media channels, onCreate also wires a
 * SubscriptionTabRefresher with this activity as its tab and subscribes to SimpleSubEvent until
 * destroy; each event rebuilds the view through reInitDataController.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.controller.ChannelListContract;
import com.tencent.reading.rss.channels.view.ChannelPreView;
import com.tencent.reading.subscription.event.SimpleSubEvent;
import com.tencent.reading.subscription.tab.RefreshableTab;
import com.tencent.reading.subscription.util.SubscriptionUtils;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ChannelPreViewActivity extends BaseActivity implements RefreshableTab {

    Intent launchIntent;
    ChannelPreView channelPreView;
    /**
     * Non-null only for RSS-media channels; its isShowing flag follows onResume and onPause.
     */
    private SubscriptionTabRefresher rssMediaHelper;
    /**
     * Shared by every ChannelPreView instance, including the ones rebuilt by reInitDataController.
     */
    private View.OnClickListener quitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ChannelPreViewActivity.this.quitActivity();
            EventCollector.getInstance().onViewClicked(v);
        }
    };

    public static void startActivity(Context context, String id) {
        startActivity(context, id, null);
    }

    public static void startActivity(Context context, String id, String from) {
        Intent intent = new Intent();
        // These extras reach ChannelPreView because onCreate passes getIntent() to its
        // constructor.
        intent.putExtra("com.tencent_news_detail_chlid", id);
        intent.putExtra("jump_to_channel_preview_from", from);
        intent.setClass(context, ChannelPreViewActivity.class);
        context.startActivity(intent);
    }

    private Disposable subscribeSubscriptionEvent() {
        // Bound to DESTROY, so the subscription ends with the activity even though onCreate
        // discards the returned Disposable.
        return EventBus.getInstance().toObservable(SimpleSubEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SimpleSubEvent>() {
                    @Override
                    public void accept(SimpleSubEvent simpleSubEvent) throws Exception {
                        onSubscriptionEvent(simpleSubEvent);
                    }

                    public void onSubscriptionEvent(SimpleSubEvent simpleSubEvent) {
                        // Any subscription event throws away the current view and builds a fresh
                        // one.
                        ChannelPreViewActivity.this.reInitDataController();
                    }
                });
    }

    private void readLaunchIntent() {
        launchIntent = getIntent();
    }

    private void refreshChannelView() {
        if (channelPreView != null) {
            channelPreView.onResume();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public ChannelListContract getController() {
        // Null before onCreate builds the view.
        if (channelPreView != null) {
            return channelPreView.getController();
        }
        return null;
    }

    @Override
    public FeedVideoPlayManager getGlobalVideoPlayMgr() {
        // Returns the view's manager instead of BaseActivity's lazily built one; it needs
        // channelPreView, which is set in onCreate.
        return channelPreView.getGlobalVideoPlayMgr();
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return mIsStatusBarLightMode;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readLaunchIntent();
        // Built after super.onCreate, so BaseActivity's theme and stack setup has already run.
        channelPreView = new ChannelPreView(this, launchIntent);
        channelPreView.setOnQuitListener(quitClickListener);
        channelPreView.updateStatus(1);
        Channel channel = channelPreView.getChannel();
        if (channel != null && channel.getInterface() == ChannelInterfaceType.RSS_MEDIA) {
            rssMediaHelper = new SubscriptionTabRefresher();
            // Marked as refreshed before the listeners are registered.
            SubscriptionUtils.markRefreshed();

            rssMediaHelper.tab = this;
            rssMediaHelper.registerListeners();

            subscribeSubscriptionEvent();

        }

        // The view becomes the content only after the optional RSS wiring is done.
        setContentView(channelPreView);

    }

    @Override
    protected void onDestroy() {
        // The helper is torn down before super.onDestroy, while the tab is still valid.
        if (rssMediaHelper != null) {
            rssMediaHelper.unregisterListeners();
            rssMediaHelper.detachTabController();
            rssMediaHelper = null;
        }
        if (channelPreView != null) {
            channelPreView.updateStatus(4);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The key listener gets the first chance; otherwise back always quits and the event is
        // consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mOnKeyLisntener != null && mOnKeyLisntener.onBackKeyUp()) {
                return true;
            }
            quitActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rssMediaHelper != null) {
            rssMediaHelper.isShowing = false;
        }
        channelPreView.updateStatus(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rssMediaHelper != null) {
            rssMediaHelper.isShowing = true;
            // Runs any refresh that was queued while the tab was hidden.
            rssMediaHelper.refreshIfPending();
        }
        channelPreView.updateStatus(2);
    }

    public void reInitDataController() {
        if (this.channelPreView != null) {
            // The old view gets status 4, as in onDestroy, before it is replaced.
            this.channelPreView.updateStatus(4);
        }
        this.channelPreView = new ChannelPreView(ChannelPreViewActivity.this, launchIntent);
        channelPreView.setOnQuitListener(quitClickListener);
        channelPreView.updateStatus(1);
        setContentView(channelPreView);
    }

    @Override
    public void refreshData(boolean fromScheme) {
        // A scheme launch rebuilds the whole view; other refreshes only resume the current one.
        if (fromScheme) {
            reInitDataController();
        } else {
            refreshChannelView();
        }

    }

}
