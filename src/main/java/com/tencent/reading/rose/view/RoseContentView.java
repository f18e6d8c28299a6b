/*
 * Shows one channel's message list inside a pull-to-refresh layout and keeps it in step with
 * refresh, load-more, theme, font-size and comment-report events. onCloseTabTypeChanged inflates
 * the layout, finds the list, copies page state into the adapter and attaches it. onInit then
 * wires the retry button, pull and footer callbacks, and scroll tracking. It also registers for
 * font-size changes and subscribes to comment-report events. In the shown code, onInit
 * dereferences listView and pullRefreshLayout without checks, so onCloseTabTypeChanged must have
 * assigned them first. Refreshes run formatter.refresh on the thread pool, and scroll stops start
 * background warm-up of comment text layouts into textLayoutCache.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.comment.event.CommentTextEvent;
import com.tencent.reading.config.Constants;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.rose.audio.CommentLayoutWarmer;
import com.tencent.reading.rose.presenter.ContentPresenter;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.rose.drag.RoseListStatusListener;
import com.tencent.reading.rose.data.CommentListAdapter;
import com.tencent.reading.rose.data.RoseMsgListAdapter;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.event.SettingsListener;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.textlayoutbuilder.ListGlyphWarmTracker;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutCache;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmer.LayoutWarmer;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.ui.view.TouchInterceptor;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 单个Channel 的数据列表
 */
public class RoseContentView<T extends ContentPresenter> extends RoseBaseContentView<T> implements SettingsListener {

    /**
     * Several setters (setAudioPlayingListener, setViewPagerIndex, setChannelId,
     * setListStatusListener) dereference this with no null check, so it must be assigned before
     * they are called.
     */
    protected RoseMsgListAdapter dataAdapter;
    protected PullRefreshListView listView;
    protected TextView emptyView;
    protected PullToRefreshFrameLayout pullRefreshLayout;
    /**
     * Inflated only when the close type is 3, and emptyView is taken from its inflated content;
     * otherwise emptyView stays null.
     */
    protected ViewStub viewStub;

    /**
     * The tracker records the visible range on each scroll, and the warmer later uses it to fill
     * textLayoutCache on a pool thread.
     */
    public ListGlyphWarmTracker glyphWarmTracker = new ListGlyphWarmTracker();
    public TextLayoutCache textLayoutCache = new LayoutWarmer();
    public CommentLayoutWarmer glyphWarmer = new CommentLayoutWarmer();

    public RoseContentView(Context context) {
        super(context);
    }

    public RoseContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoseContentView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Only the last element of each RoseDataConvertComments entry is compared, and both ids must
     * match. For comments [a, b], only b can be flagged. Every matching entry is flagged, and the
     * ids must be non-null because equals is called on them.
     */
    private void markCommentReported(List<IRoseMsgBase> list, String replyId, String commentId) {
        for (IRoseMsgBase msg : list) {
            if (msg instanceof RoseDataConvertComments) {
                RoseComment[] comments = ((RoseDataConvertComments)msg).comments;
                if (comments != null && comments.length >= 1) {
                    RoseComment comment = comments[comments.length - 1];
                    if (comment != null && replyId.equals(comment.reply_id) && commentId.equals(comment.commentid)) {
                        comment.isReported = true;
                    }
                }
            }
        }
    }

    /**
     * The subscription is bound to the activity's DESTROY event, so this.activity and its
     * lifecycleProvider must be set before onInit runs. The raw Consumer receives Object and casts
     * it to CommentTextEvent.
     */
    private void subscribeReportedComments() {
        EventBus.getInstance().toObservable(CommentTextEvent.class).compose(this.activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer() {
            @Override
            public void accept(Object event) throws Exception {
                onCommentTextEvent((CommentTextEvent) event);
            }

            public void onCommentTextEvent(CommentTextEvent event) {
                RoseContentView.this.setReportedCommentState(event);
            }
        });
    }

    /**
     * Returns 0 before the list exists. The warm-up task passes this count so list positions can
     * be offset past header rows.
     */
    @Override
    public int getHeaderViewCount() {
        if (this.listView != null) {
            return this.listView.getHeaderViewsCount();
        }
        return 0;
    }

    /**
     * Undoes the font-size registration made in onInit and releases the formatter.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FontSizeSetting.getInstance().unregisterObserver(this);
        this.formatter.unregister();
    }

    public void setAudioPlayingListener(AudioPlayListener audioPlayListener) {
        this.dataAdapter.dataHelper = audioPlayListener;
    }

    @Override
    public void setListStatusListener(RoseListStatusListener roseListStatusListener) {
        this.dataAdapter.positionListener = roseListStatusListener;
        this.formatter.statusListener = roseListStatusListener;
    }

    @Override
    public void setListViewTouchEventHandler(TouchInterceptor touchInterceptor) {
        if (this.listView != null) {
            this.listView.setListViewTouchEventHandler(touchInterceptor);
        }
    }

    /**
     * Ignored unless the adapter has data and both ids are non-empty. When the adapter is a
     * CommentListAdapter, its separate commentList is marked too, so entries held there get the
     * flag as well.
     */
    public void setReportedCommentState(CommentTextEvent commentTextEvent) {
        if (this.dataAdapter != null && !ListUtils.isEmpty(this.dataAdapter.getDataList()) && !TextUtils.isEmpty(commentTextEvent.replyId) && !TextUtils.isEmpty(commentTextEvent.commentId)) {
            markCommentReported(this.dataAdapter.getDataList(), commentTextEvent.replyId, commentTextEvent.commentId);
            List<IRoseMsgBase> list = null;
            if (this.dataAdapter instanceof CommentListAdapter) {
                list = ((CommentListAdapter) this.dataAdapter).commentList;
            }
            if (!ListUtils.isEmpty(list)) {
                markCommentReported(list, commentTextEvent.replyId, commentTextEvent.commentId);
            }
        }
    }

    public void setViewPagerIndex(int i) {
        this.dataAdapter.selectedPosition = i;
    }

    @Override
    public void updateSetting(SettingInfo settingInfo) {
        if (this.listView != null && settingInfo != null) {
            this.listView.setAutoLoading(settingInfo.isIfAutoLoadMore());
        }
    }

    protected void initHeaderViews() {
    }

    @Override
    protected void onInit() {
        // The retry button takes the same path as a pull gesture, including the offline check in
        // pullToRefresh.
        this.pullRefreshLayout.setRetryButtonClickedListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pullToRefresh();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.listView.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean isManual, String refreshFrom, boolean isPulling) {
                RoseContentView.this.pullToRefresh();
            }
        });
        // Tapping the footer asks the formatter for the next page instead of refreshing.
        this.listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                RoseContentView.this.formatter.requestMore();
            }
        });
        this.listView.setOnScrollPositionListener(new ScrollListener() {
            @Override
            public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the first visible position and the visible count are recorded; the warm-up
                // decision is made when scrolling stops.
                RoseContentView.this.glyphWarmTracker.onScroll(firstVisibleItem, visibleItemCount);
            }

            @Override
            public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {
                // Warm-up starts only when the scroll state is 0 and the tracker reports that new
                // rows need it.
                if (scrollState == 0 && RoseContentView.this.dataAdapter != null && RoseContentView.this.glyphWarmTracker.needsWarmUp()) {
                    ThreadPoolHelper.execute(new NamedTask("glyphWarm_comment") {
                        @Override
                        public void run() {
                            // The task runs later on a pool thread, so the list and adapter are
                            // checked again before use.
                            if (RoseContentView.this.listView != null && RoseContentView.this.dataAdapter != null) {
                                RoseContentView.this.glyphWarmer.warmCommentLayouts(RoseContentView.this.dataAdapter, RoseContentView.this.textLayoutCache, RoseContentView.this.glyphWarmTracker, RoseContentView.this.listView.getHeaderViewsCount());
                            }
                        }
                    }, 3);
                }
            }

            @Override
            public void onScrolled(ViewGroup viewGroup, int i, int i1) {
            }
        });
        // Paired with unregisterObserver in onDetachedFromWindow.
        FontSizeSetting.getInstance().addObserver(this);
        subscribeReportedComments();
    }

    @Override
    public void applyTheme(int themeMode) {
        super.applyTheme(themeMode);
        if (themeMode == 1) {
            if (this.listView != null) {
                this.listView.getFootView().changeBackGroundColor(0);
                this.listView.setHeadTextColor(this.activity.getResources().getColor(2131100315));
            }
            if (this.pullRefreshLayout != null) {
                StatefulLoadingView loadingView = this.pullRefreshLayout.getStatefulLoadingView();
                if (loadingView != null) {
                    loadingView.setLoadingBgColor(this.activity.getResources().getColor(2131100271));
                }
            }
        }
        if (this.listView != null) {
            this.listView.setHeadTransparentBg();
        }
    }

    @Override
    public void onVisibilityChanged(int viewType, boolean isVisible) {
        // View type 4 puts the footer into its add-more state, and type 2 sets list status 2, the
        // same status pullToRefresh sets when offline.
        if (viewType == 4) {
            this.listView.setFootViewAddMore(true, true, true);
        } else if (viewType == 2) {
            this.pullRefreshLayout.setListStatus(2);
        }
    }

    public void setChannelId(String str) {
        this.dataAdapter.coralUid = str;
    }

    @Override
    public void onRoseEvent(String actionLevel, String actionObjId, int errorNo, int itemPos) {
        if (this.listView != null) {
            int i = 0;
            int count = this.listView.getChildCount();
            while (i < count) {
                View child = this.listView.getChildAt(i);
                if (child instanceof RoseListCellView) {
                    ((RoseListCellView) child).updateChildPlayState(actionLevel, actionObjId, errorNo, itemPos);
                }
                i++;
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (this.listView != null) {
            this.listView.setLoadingState(isLoading, "");
        }
    }

    /**
     * Copies the page's item, channel id and menu handler into the adapter. onCloseTabTypeChanged
     * calls this before setAdapter so the first bind sees them.
     */
    protected void bindAdapter() {
        this.dataAdapter.currentItem = this.item;
        this.dataAdapter.lastId = this.chlId;
        this.dataAdapter.cellEventHandler = this.menu;
    }

    /**
     * The pull is reported first. When offline, the status is set to 2, the loading indicator is
     * cleared and a toast is shown, because no request is made.
     */
    protected void pullToRefresh() {
        BossReporter.trackEvent(this.activity, "boss_rose_pull_refresh");
        if (NetStatusReceiver.isNetworkAvailable()) {
            // Refresh runs on the thread pool so the network call stays off the UI thread.
            ThreadPoolHelper.execute(new NamedTask("RoseContentView_onPullToRefresh") {
                @Override
                public void run() {
                    RoseContentView.this.formatter.refresh();
                }
            }, 3);
            return;
        }
        this.pullRefreshLayout.setListStatus(2);
        this.listView.setLoadingState(false, "");
        ToastHelper.getInstance().showSuccess(this.activity.getResources().getString(2131756235));
    }

    @Override
    public void onStop() {
        // Rebinds the visible rows when the page stops.
        if (this.dataAdapter != null) {
            this.dataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCloseTabTypeChanged(int rose_tab_close_type) {
        LayoutInflater.from(this.activity).inflate(2131559415, this, true);
        this.viewStub = (ViewStub) findViewById(2131364132);
        this.pullRefreshLayout = (PullToRefreshFrameLayout) findViewById(2131363280);
        this.pullRefreshLayout.setHasTopShadow(false);
        this.pullRefreshLayout.setHasBottomShadow(false);
        this.pullRefreshLayout.setListStatus(3);
        if (this.pullRefreshLayout != null) {
            this.pullRefreshLayout.updateDivider();
            this.pullRefreshLayout.setTransparentBg();
        }
        this.listView = this.pullRefreshLayout.getPullToRefreshListView();
        // The second setSelector call further down replaces this one.
        this.listView.setSelector(2131100570);
        this.listView.setPullTimeTag(this.liveChannel.getChlid());
        // The ranking channel shows no footer, so it has no load-more row; getChlid() must be
        // non-null here.
        if (this.liveChannel.getChlid().equals("rose_ch_ranking")) {
            this.listView.setHasFooter(false);
            this.listView.setFootVisibility(false);
        }
        this.listView.setSelector(2131231655);
        initHeaderViews();
        bindAdapter();
        this.listView.setAdapter(this.dataAdapter);
        // Close type 3 hides the list entirely and shows the stub's text view in its place.
        if (rose_tab_close_type == 3) {
            this.pullRefreshLayout.setVisibility(View.GONE);
            this.emptyView = (TextView) this.viewStub.inflate().findViewById(2131362644);
        }
    }

    @Override
    public void onPause() {
        // smoothScrollBy(0, 0) interrupts any running fling so that setSelection(0) lands at the
        // top. Lists with no rows are left alone.
        if (this.listView != null && this.dataAdapter != null && this.dataAdapter.getCount() > 0) {
            this.listView.smoothScrollBy(0, 0);
            this.listView.setSelection(0);
        }
    }

    @Override
    public void onStart() {
        // Runs only after the guide flag is set, and touches only the attached RoseListCellView
        // rows.
        if (Constants.sHasShownGuide && this.listView != null) {
            int i = 0;
            int count = this.listView.getChildCount();
            while (i < count) {
                View child = this.listView.getChildAt(i);
                if (child instanceof RoseListCellView) {
                    ((RoseListCellView) child).checkDebugFlag();
                }
                i++;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is used directly as the list row to select, and only when the adapter
        // has rows.
        if (this.listView != null && this.dataAdapter != null && this.dataAdapter.getCount() > 0) {
            this.listView.setSelection(position);
        }
    }

    @Override
    public void scrollToTop() {
        if (this.listView != null) {
            this.listView.setSelection(0);
        }
    }

    /**
     * Unlike updateSetting, this has no null check, so the list must already exist.
     */
    public void setAutoLoadEnabled(boolean autoLoading) {
        this.listView.setAutoLoading(autoLoading);
    }
}
