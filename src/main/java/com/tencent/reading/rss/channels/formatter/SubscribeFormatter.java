/*
 * Runs the subscription channel list. It also shows a login prompt to logged-out users, manages a
 * custom empty view, and forwards item exposures to ChannelExposureReporter. Once a load that
 * qualifies finishes, updateFootState schedules the login guide. onScrollEmpty first wires the
 * guide's three click handlers and then shows it, and each handler clears the shown flag so no
 * later load schedules the guide again. onReserved5 creates or reveals the empty view under a
 * fixed id, which onPageShow, onDataChanged and onRefresh later find again. Page loads are
 * throttled to one per second.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ISubscribeService;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.kkcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kkcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssSubEmptyContentView;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelLoginGuideHelper;
import com.tencent.reading.rss.channels.channel.ChannelReporter;
import com.tencent.reading.rss.channels.adapters.SimpleBinderAdapter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;
import com.tencent.reading.rss.feedlist.strategy.DefaultFeedTypeRegistry;
import com.tencent.reading.subscription.report.ThrottledChannelClickReporter;
import com.tencent.reading.subscription.tab.SubTabConfig;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class SubscribeFormatter extends RssGeneralContentFormatter<RssContentView> {
    /**
     * Forwards each exposed item that has a non-empty id to the shared ChannelExposureReporter. It
     * is created in setupListeners and attached to feedAdapter there.
     */
    protected ExposureReportCallback exposureCallback;
    /**
     * Time of the last load that was not dropped. Starting at 0 lets the first call through.
     */
    private long lastRefreshTime;

    public SubscribeFormatter(Context context, PtsChannelSource ptsChannelSource) {
        super(context, ptsChannelSource);
    }

    @Override
    public void setupListView() {
        super.setupListView();
        if (this.listView.getFootView() != null) {
            this.listView.getFootView().setType(4);
        }
    }

    @Override
    protected void updateFootState(FeedListResult feedListResult, int i) {
        super.updateFootState(feedListResult, i);
        // Prompts only when the login-guide flag is set, the list exists and the user is logged
        // out, and only after a full fetch or when i is 0. The 1866 ms delay gives the list time
        // to settle before the guide appears.
        if (SubTabConfig.isLoginGuideShown() && this.listView != null && !UserInfoManager.isLoggedIn()) {
            if (feedListResult.getFetchType() == ChannelFetchType.FETCH_ALL || i == 0) {
                this.listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SubscribeFormatter.this.onScrollEmpty();
                    }
                }, 1866L);
            }
        }
    }

    private void onScrollEmpty() {
        // Returns early when the guide is missing or already visible (0), so a second scheduled
        // call neither shows it again nor repeats the show event.
        if (this.contentView == null || this.contentView.loginGuideView == null || this.contentView.loginGuideView.getVisibility() == 0) {
            return;
        }
        // Click handlers are wired before the guide appears, so it is never shown without them.
        reportVisibleItems();
        ChannelReporter.builder().setContext(this.context).setFrom("sub_channel_page").setEventName("boss_channel_login_guide_show").build().report();
        this.contentView.loginGuideView.show();
    }

    @Override
    protected void hideVideoTips() {
        // Only acts while the guide is visible. It hides the guide without animation and removes all three
        // click handlers.
        if (this.contentView != null && this.contentView.loginGuideView != null && this.contentView.loginGuideView.getVisibility() == 0) {
            this.contentView.loginGuideView.dismiss(false);
            this.contentView.loginGuideView.setClickListeners(null, null, null);
        }
    }

    private void reportVisibleItems() {
        // Wires three handlers. The first closes the guide. The second and third both start login.
        // Every handler clears the login-guide flag and dismisses with animation, so
        // updateFootState stops scheduling the guide. Each re-checks contentView and the guide,
        // because they run later.
        this.contentView.loginGuideView.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscribeFormatter.this.contentView != null && SubscribeFormatter.this.contentView.loginGuideView != null) {
                    SubTabConfig.setLoginGuideShown(false);
                    SubscribeFormatter.this.contentView.loginGuideView.dismiss(true);
                    ChannelReporter.builder().setContext(SubscribeFormatter.this.context).setFrom("sub_channel_page").setEventName("boss_channel_login_guide_close").build().report();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscribeFormatter.this.contentView != null && SubscribeFormatter.this.contentView.loginGuideView != null) {
                    SubscribeFormatter.this.contentView.loginGuideView.dismiss(true);
                    SubTabConfig.setLoginGuideShown(false);
                    ChannelLoginGuideHelper.launchLogin(SubscribeFormatter.this.context);
                    ChannelReporter.builder().setContext(SubscribeFormatter.this.context).setFrom("sub_channel_page").setEventName("boss_channel_login_guide_start_login").build().report();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscribeFormatter.this.contentView != null && SubscribeFormatter.this.contentView.loginGuideView != null) {
                    SubscribeFormatter.this.contentView.loginGuideView.dismiss(true);
                    SubTabConfig.setLoginGuideShown(false);
                    ChannelLoginGuideHelper.launchLogin(SubscribeFormatter.this.context);
                    ChannelReporter.builder().setContext(SubscribeFormatter.this.context).setFrom("sub_channel_page").setEventName("boss_channel_login_guide_start_login").build().report();
                }
            }
        });
    }

    @Override
    public void onReserved5() {
        super.onReserved5();
        // Finds the custom empty view by its fixed id. If found and not visible, it is shown and
        // its plus-one view is reset; if already visible, nothing changes. If no view of that type
        // is found, a new one is inflated with the "no update" tip, given the id so later lookups
        // find it, and added.
        if (this.refreshLayout != null) {
            ViewGroup emptyLayout = this.refreshLayout.getEmptyLayout();
            if (emptyLayout != null) {
                View findViewById = emptyLayout.findViewById(MainBaseResources.Id.custom_empty_view);
                if (findViewById != null && (findViewById instanceof RssSubEmptyContentView)) {
                    RssSubEmptyContentView rssSubEmptyContentView = (RssSubEmptyContentView) findViewById;
                    if (rssSubEmptyContentView.getVisibility() != 0) {
                        rssSubEmptyContentView.setVisibility(0);
                        rssSubEmptyContentView.initPlusOneView();
                        return;
                    }
                    return;
                }
                RssSubEmptyContentView rssSubEmptyContentView2 = (RssSubEmptyContentView) LayoutInflater.from(this.context).inflate(MainBaseResources.Layout.layout_rss_sub_empty_content, (ViewGroup) null);
                rssSubEmptyContentView2.setpresenter(new RssSubEmptyContentView.EmptyPresenter(rssSubEmptyContentView2, AppGlobals.getApplication().getString(MainBaseResources.Strings.tips_sub_no_update)));
                rssSubEmptyContentView2.setId(MainBaseResources.Id.custom_empty_view);
                emptyLayout.addView(rssSubEmptyContentView2);
            }
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        initGlobalVideo();
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        initGlobalVideo();
    }

    @Override
    protected int countVisibleItems(FeedListResult feedListResult) {
        // Counts only items newly added by this load, and 0 when there is no result.
        return feedListResult == null ? 0 : feedListResult.getNewlyAddedCount();
    }

    @Override
    public void loadPageDelayed(int i, final String str) {
        // Drops a call that comes 1000 ms or less after the last one that went through. For
        // example, calls at 5000 and 5800 ms run only the first.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastRefreshTime <= 1000) {
            return;
        }
        this.lastRefreshTime = currentTimeMillis;
        // When i is 0, no page is loaded. If the list already has items, a "no articles update"
        // tip is posted; otherwise nothing happens.
        if (i == 0) {
            if (this.feedAdapter != null && this.feedAdapter.getCount() > 0) {
                this.listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SubscribeFormatter.this.showTipMessage(SubscribeFormatter.this.context.getResources().getString(MainBaseResources.Strings.no_articles_update));
                    }
                }, 0);
                return;
            }
            return;
        }
        super.loadPageDelayed(i, str);
    }

    protected boolean showTipMessage(String str) {
        // Shows the tip only when a tips controller exists and the text is non-empty, and then
        // returns true. Otherwise it ends the refresh animation and returns false.
        if (this.tipsController != null && str != null && str.length() > 0) {
            this.tipsController.showTip(null, str, null, false, true, getItemCount());
            return true;
        }
        this.listView.onRefreshComplete(true);
        return false;
    }

    @Override
    public void postListRefreshing(boolean z) {
        super.postListRefreshing(z);
        subscribeLogin();
    }

    @Override
    public void initViews() {
        SimpleBinderAdapter simpleBinderAdapter = new SimpleBinderAdapter(this.context);
        // The binder adapter is wrapped in a CombinedFeedAdapter with the list style from
        // createFeedListStyle.
        this.feedAdapter = new CombinedFeedAdapter<>(this.context, createFeedListStyle(), simpleBinderAdapter);
        this.listView.setAdapter(this.feedAdapter);
    }

    protected AbsFeedItemRouter getFeedFactory() {
        return DefaultFeedTypeRegistry.getInstance();
    }

    @Override
    public void initAdapter() {
        if (this.feedAdapter != null) {
            // Binds with no header view, sets this formatter as the action listener, and starts
            // with the list hidden.
            this.feedAdapter.bindListView(this.listView, null, this.mainHandler, getChannel(), getPageId(), this.channelParams);
            this.feedAdapter.setActionListener((CommonActionListener) this);
            this.feedAdapter.setVisible(false);
        }
    }

    @Override
    public void onTagChanged(String str) {
        if (this.refreshLayout != null) {
            // Shows the subscription empty tip whatever tag string is passed.
            this.refreshLayout.setTipsText(this.context.getString(MainBaseResources.Strings.sub_channel_empty_tips));
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets the subscribe service's update state and sends a throttled channel click report.
        // It then resets the plus-one view on the empty view if one exists.
        AppManifest.getInstance().queryService(ISubscribeService.class).resetHasUpdateState();
        ThrottledChannelClickReporter.getInstance().reportClick(this.context, getChannel());
        RssSubEmptyContentView emptyView = getEmptyView();
        if (emptyView != null) {
            emptyView.initPlusOneView();
        }
    }

    @Override
    public void onEnterChannel() {
        super.onEnterChannel();
        ThrottledChannelClickReporter.getInstance().reportClick(this.context, getChannel());
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        this.exposureCallback = new ExposureReportCallback() {
            @Override
            public void addExposure(Item item, int i) {
                if (item != null) {
                    String id = item.getId();
                    if (id == null || id.length() <= 0) {
                        return;
                    }
                    String channelId = SubscribeFormatter.this.getChannelId();
                    ChannelExposureReporter.getInstance().onItemExposed(channelId, item);
                }
            }
        };
        // Needs feedAdapter to exist already, as initViews sets it.
        this.feedAdapter.setExposureCallback(this.exposureCallback);
    }

    private void subscribeLogin() {
    }

    @Override
    protected void bindFeedAdapter() {
        super.bindFeedAdapter();
        // Flushes pending exposures once the adapter is bound and after each state change, so
        // items already counted are sent before the list changes.
        ChannelExposureReporter.getInstance().flushCurrentExposure();
    }

    @Override
    public void onStateChanged(boolean z, String str, boolean z2) {
        super.onStateChanged(z, str, z2);
        ChannelExposureReporter.getInstance().flushCurrentExposure();
    }

    private void initGlobalVideo() {
        RssSubEmptyContentView emptyView = getEmptyView();
        if (emptyView != null) {
            // Hides the custom empty view (8 is GONE) when the page shows or data changes.
            emptyView.setVisibility(8);
        }
    }

    /**
     * Returns null when there is no refresh layout, no empty layout, or no view of the right type
     * under the custom id.
     */
    private RssSubEmptyContentView getEmptyView() {
        if (this.refreshLayout == null) {
            return null;
        }
        RssSubEmptyContentView rssSubEmptyContentView = null;
        ViewGroup emptyLayout = this.refreshLayout.getEmptyLayout();
        if (emptyLayout != null) {
            View findViewById = emptyLayout.findViewById(MainBaseResources.Id.custom_empty_view);
            if (findViewById != null && (findViewById instanceof RssSubEmptyContentView)) {
                rssSubEmptyContentView = (RssSubEmptyContentView) findViewById;
            }
            return rssSubEmptyContentView;
        }
        return null;
    }
}
