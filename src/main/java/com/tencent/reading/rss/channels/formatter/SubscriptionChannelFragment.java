/*
 * Runs the subscription channel's feed list and the extras around it. Items bound by a
 * SimpleBinderAdapter report exposure through a callback into ChannelExposureReporter, which is
 * flushed when a load finishes or the load-more footer fires. A custom RssSubEmptyContentView
 * inside the empty layout is created or re-shown by updateEmptyTips, refreshed on show, and hidden
 * on pause or when the view is hidden. After items load, a logged-out user may get a login guide
 * 1866 ms later while its store flag is on; its buttons clear the flag and either close the guide
 * or start login. Load errors are throttled to one per second.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssSubEmptyContentView;
import com.tencent.reading.rss.channels.adapters.SimpleBinderAdapter;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelLoginGuideHelper;
import com.tencent.reading.rss.channels.channel.ChannelReport;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.rss.feedlist.registry.NormalBinderRegistry;
import com.tencent.reading.subscription.report.SubscriptionClickReporter;
import com.tencent.reading.subscription.tab.LoginGuideStore;
import com.tencent.reading.subscription.util.SubscriptionUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class SubscriptionChannelFragment extends RssGeneralContentFormatter<RssContentView> {
    /**
     * Set in initListeners and handed to feedAdapter; it adds each item with a non-empty id to the
     * exposure reporter under the page key.
     */
    protected ExposureReportCallback exposureCallback;
    /**
     * Time of the last handled load error; 0 at first, so the first error always passes the
     * throttle.
     */
    private long lastRefreshTime;

    public SubscriptionChannelFragment(Context context, IPtsChannelContext owner) {
        super(context, owner);
    }

    /**
     * Returns null at each missing step, and also when the view with that id is not an
     * RssSubEmptyContentView.
     */
    private RssSubEmptyContentView findEmptyView() {
        if (this.emptyView == null) {
            return null;
        }
        View emptyLayout = this.emptyView.getEmptyLayout();
        if (emptyLayout == null) {
            return null;
        }
        View findViewById = emptyLayout.findViewById(R.id.rss_sub_empty_content_view);
        return findViewById instanceof RssSubEmptyContentView ? (RssSubEmptyContentView) findViewById : null;
    }

    private void clearLoginGuide() {
    }

    private void bindLoginGuideActions() {
        // Three listeners in order: the first closes the guide, and the second and third both
        // start login with identical steps.
        this.contentView.loginGuideView.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscriptionChannelFragment.this.contentView != null && SubscriptionChannelFragment.this.contentView.loginGuideView != null) {
                    // Clearing the store flag stops onItemsLoaded from scheduling the guide again.
                    LoginGuideStore.setShowLoginGuide(false);
                    SubscriptionChannelFragment.this.contentView.loginGuideView.dismiss(true);
                    ChannelReport.builder().setContext(SubscriptionChannelFragment.this.context).setSource("sub_channel_page").setEventName("boss_channel_login_guide_close").build().report();
                }
                // The click is passed to EventCollector even when the guide is already gone.
                EventCollector.getInstance().onViewClicked(view);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscriptionChannelFragment.this.contentView != null && SubscriptionChannelFragment.this.contentView.loginGuideView != null) {
                    SubscriptionChannelFragment.this.contentView.loginGuideView.dismiss(true);
                    LoginGuideStore.setShowLoginGuide(false);
                    ChannelLoginGuideHelper.startLogin(SubscriptionChannelFragment.this.context);
                    ChannelReport.builder().setContext(SubscriptionChannelFragment.this.context).setSource("sub_channel_page").setEventName("boss_channel_login_guide_start_login").build().report();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscriptionChannelFragment.this.contentView != null && SubscriptionChannelFragment.this.contentView.loginGuideView != null) {
                    SubscriptionChannelFragment.this.contentView.loginGuideView.dismiss(true);
                    LoginGuideStore.setShowLoginGuide(false);
                    ChannelLoginGuideHelper.startLogin(SubscriptionChannelFragment.this.context);
                    ChannelReport.builder().setContext(SubscriptionChannelFragment.this.context).setSource("sub_channel_page").setEventName("boss_channel_login_guide_start_login").build().report();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reports a click on the channel; onShow reports the same click too.
        SubscriptionClickReporter.getInstance().reportClick(this.context, getChannel());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The custom empty view is hidden while paused; updateEmptyTips shows it again.
        hideEmptyView();
    }

    @Override
    public void onViewHidden() {
        super.onViewHidden();
        hideEmptyView();
    }

    /**
     * updateEmptyTips makes the view visible again.
     */
    private void hideEmptyView() {
        RssSubEmptyContentView emptyView = findEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected int getHeaderCount(ChannelListWrapper channelListWrapper) {
        // Null data counts as 0 headers; otherwise the count is the number of newly added news
        // ids.
        return channelListWrapper == null ? 0 : channelListWrapper.getNewlyAddedNewsIdsSize();
    }

    @Override
    protected FeedItemDispatcher createFeedListStyle() {
        return NormalBinderRegistry.getInstance();
    }

    @Override
    public void onLoadError(int errorCode, String errMsg) {
        // Errors repeated within one second are ignored.
        long current = System.currentTimeMillis();
        // Because of <=, an error exactly 1000 ms after the last handled one is still dropped.
        // Dropped errors don't move the timestamp: handled at t, dropped at t+600, handled again
        // at t+1200.
        if (current - this.lastRefreshTime <= 1000) {
            return;
        }
        this.lastRefreshTime = current;
        // Error code 0 never reaches super.onLoadError. The network tip is posted only when the list
        // already has rows; otherwise nothing is shown.
        if (errorCode == 0) {
            if (this.feedAdapter != null && this.feedAdapter.getCount() > 0) {
                // Posted to the list's queue with no delay, so the tip appears after the current
                // message finishes.
                this.listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SubscriptionChannelFragment.this.showEmptyTips(SubscriptionChannelFragment.this.context.getResources().getString(R.string.subscription_network_not_reachable_title));
                    }
                }, 0L);
                return;
            }
            return;
        }
        super.onLoadError(errorCode, errMsg);
    }

    @Override
    public void onLoadFinished(boolean better, String msg, boolean refresh) {
        super.onLoadFinished(better, msg, refresh);
        // Exposure gathered by the callback is sent once a load finishes.
        ChannelExposureReporter.getInstance().flushCurrentExposure();
    }

    protected boolean showEmptyTips(String msg) {
        // With no tips view or an empty message, the list's own empty state is shown and false is
        // returned.
        if (this.tipsView == null || msg == null || msg.length() <= 0) {
            this.listView.setEmptyShown(true);
            return false;
        }
        // The current row count is passed along, or 0 when there is no adapter.
        this.tipsView.showGirlView(null, msg, null, false, true, this.feedAdapter != null ? this.feedAdapter.getCount() : 0);
        return true;
    }

    protected void resetLoginGuide() {
        // Only a visible guide is reset: it is hidden at once and its click
        // actions are cleared.
        if (this.contentView != null && this.contentView.loginGuideView != null && this.contentView.loginGuideView.getVisibility() == View.VISIBLE) {
            this.contentView.loginGuideView.dismiss(false);
            this.contentView.loginGuideView.setClickListeners(null, null, null);
        }
    }

    public void showLoginGuide() {
        // Does nothing while the guide is already visible, so repeated delayed calls show and
        // report it only once per showing.
        if (this.contentView != null && this.contentView.loginGuideView != null && this.contentView.loginGuideView.getVisibility() != View.VISIBLE) {
            // Listeners are bound before each show because resetLoginGuide clears them.
            bindLoginGuideActions();
            ChannelReport.builder().setContext(this.context).setSource("sub_channel_page").setEventName("boss_channel_login_guide_show").build().report();
            this.contentView.loginGuideView.show();
        }
    }

    @Override
    protected void loadMoreFooter() {
        super.loadMoreFooter();
        // Items exposed so far are sent when the load-more footer loads.
        ChannelExposureReporter.getInstance().flushCurrentExposure();
    }

    @Override
    protected void onItemsLoaded(ChannelListWrapper data, int type) {
        super.onItemsLoaded(data, type);
        // No guide once a button has cleared the store flag.
        if (!LoginGuideStore.isShowLoginGuide()) {
            return;
        }
        // Only for a logged-out user and for either a full fetch or load type 0; login state is
        // read here, not when the delayed runnable fires.
        if (this.listView != null && !UserInfoManager.isLoggedIn() && (data.getFetchType() == ChannelFetchType.FETCH_ALL || type == 0)) {
            this.listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // showLoginGuide only rechecks that the guide is not already visible.
                    SubscriptionChannelFragment.this.showLoginGuide();
                }
            }, 1866L);
        }
    }

    @Override
    public void setEmptyTips(String msg) {
        if (this.emptyView != null) {
            // The passed message is ignored; the fixed subscription empty text is always used.
            this.emptyView.setEmptyTipsText(this.context.getString(R.string.subscription_empty_tip));
        }
    }

    @Override
    public void onLoadStart(boolean dialog) {
        super.onLoadStart(dialog);
        clearLoginGuide();
    }

    @Override
    public void initListView() {
        super.initListView();
        if (this.listView.getFootView() != null) {
            this.listView.getFootView().setType(4);
        }
    }

    @Override
    public void setupAdapter() {
        SimpleBinderAdapter adapter = new SimpleBinderAdapter(this.context);
        // bindAdapterListeners later attaches the list view to this CombinedFeedAdapter.
        this.feedAdapter = new CombinedFeedAdapter<>(this.context, createFeedListStyle(), adapter);
        this.listView.setAdapter(this.feedAdapter);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Showing the channel marks subscriptions refreshed, reports a click and refreshes the
        // custom empty view if one exists.
        SubscriptionUtils.markRefreshed();
        SubscriptionClickReporter.getInstance().reportClick(this.context, getChannel());
        RssSubEmptyContentView subView = findEmptyView();
        if (subView != null) {
            subView.refreshAll();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.exposureCallback = new ExposureReportCallback() {
            @Override
            public void addExposure(Item item, int position) {
                if (item != null) {
                    String id = item.getId();
                    // Items with a null or empty id are not added.
                    if (id != null && id.length() > 0) {
                        String channel = SubscriptionChannelFragment.this.getPageKey();
                        ChannelExposureReporter.getInstance().addExposedItem(channel, item);
                    }
                }
            }
        };
        // feedAdapter must already exist, created by setupAdapter, before listeners are set up.
        this.feedAdapter.setExposureCallback(this.exposureCallback);
    }

    @Override
    public void bindAdapterListeners() {
        if (this.feedAdapter != null) {
            // No header callback is passed here.
            this.feedAdapter.attachListView(this.listView, null, this.uiHandler, getChannel(), getPageKey(), this.ptsHolder);
            // This fragment is cast to CommonActionListener, so the cast fails at run time unless
            // the type implements it.
            this.feedAdapter.setActionListener((CommonActionListener) this);
            this.feedAdapter.setAutoLoad(false);
        }
    }

    @Override
    public void updateEmptyTips() {
        // Three cases: an existing hidden custom view is shown and refreshed, undoing
        // hideEmptyView; a visible one is left alone; with none present and a ViewGroup layout,
        // one is inflated and added.
        super.updateEmptyTips();
        if (this.emptyView != null) {
            View view = this.emptyView.getEmptyLayout();
            if (view != null) {
                View emptyView = view.findViewById(R.id.rss_sub_empty_content_view);
                if (emptyView instanceof RssSubEmptyContentView) {
                    RssSubEmptyContentView subEmptyView = (RssSubEmptyContentView) emptyView;
                    if (subEmptyView.getVisibility() != View.VISIBLE) {
                        subEmptyView.setVisibility(View.VISIBLE);
                        subEmptyView.refreshAll();
                    }
                } else if (view instanceof ViewGroup) {
                    // The inflated root must be an RssSubEmptyContentView, or the casts below
                    // throw.
                    View createdEmptyView = LayoutInflater.from(this.context).inflate(R.layout.empty_content_layout_sub, null);
                    ((RssSubEmptyContentView) createdEmptyView).setpresenter(new RssSubEmptyContentView.EmptyPresenter((RssSubEmptyContentView) createdEmptyView, AppGlobals.getApplication().getString(R.string.sub_empty_content_tip)));
                    // The id lets findEmptyView and later calls find this view, so it is inflated
                    // only once; it gets no refreshAll here, only later from onShow or
                    // updateEmptyTips.
                    createdEmptyView.setId(R.id.rss_sub_empty_content_view);
                    ((ViewGroup) view).addView(createdEmptyView);
                }
            }
        }
    }
}
