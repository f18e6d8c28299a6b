/*
 * Extends the shared comment list with an optional jump header and a footer that opens a news
 * list, and records a one-time footer exposure. initView inflates the header when showHeader is
 * set. When footerInfo carries a news list, it also inflates the footer, subscribes to app-wide
 * IntentEvent refreshes and attaches a scroll listener. A refresh event for the current item adds
 * or removes the footer by comment count, and the first such event checks exposure. Each scroll
 * stop checks it again until reported is set. Exposure is recorded only while canReportData is
 * true and an item is set.
 */
package com.tencent.reading.rss.special.younglist.comment;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentRecyclerView;
import com.tencent.reading.rss.event.IntentEvent;
import com.tencent.reading.rss.special.younglist.activity.YoungListReportTypes;
import com.tencent.reading.rss.special.younglist.event.YoungListJumpEvent;
import com.tencent.reading.rss.special.younglist.util.YoungListItemHelper;
import com.tencent.reading.rss.special.younglist.util.YoungListReporter;
import com.tencent.reading.rss.special.younglist.util.YoungListStatReporter;
import com.tencent.reading.rss.special.younglist.fragment.YoungListCommentFragment;
import com.tencent.reading.rss.special.younglist.response.YoungListFooterInfo;
import com.tencent.reading.ui.view.ListScrollListener;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

public class CommentYoungListView extends CommentRecyclerView {
    /**
     * Gates both exposure paths; the fragment turns it on once the page first becomes visible to
     * the user.
     */
    private boolean canReportData;
    private View footerView;
    private TextView footerDescView;
    private TextView footerTitleView;
    private TextView footerJumpView;
    private View headerView;
    private TextView headerJumpView;
    private FrameLayout footerClickArea;
    private Item item;
    /**
     * Makes the refresh handler run reportYoungListExposure only for the first matching event.
     */
    private boolean firstRefresh = true;
    /**
     * Set false by setItem for comment ids "-1" and "-2"; nothing sets it back to true, so a later
     * item with a normal id does not restore the footer.
     */
    private boolean commentEnabled = true;
    private YoungListFooterInfo footerInfo;
    /**
     * Holds the first argument of the last setFooterVisibility call; while it is true the footer
     * is kept out of the list.
     */
    private boolean footerShown = false;
    private boolean showHeader;
    /**
     * Stops the scroll listener from checking again once a footer exposure has been recorded by
     * either path.
     */
    private boolean reported;
    ListScrollListener scrollListener = new ListScrollListener() {

        @Override
        public void onScrollStateChanged(ViewGroup recyclerView, int state) {
            //滑动停止时检测是否已滚动到底栏，尚未上报过则上报曝光。
            if (state == 0 && !reported) {
                checkFooterScrollReport();
            }
        }

        @Override
        public void onScrolled(ViewGroup recyclerView, int dx, int dy) {

        }

        @Override
        public void onScroll(ViewGroup recyclerView, int firstVisible, int visibleCount, int totalCount) {

        }

    };

    /**
     * Runs at most once per view, because a non-null headerView skips it. The header's click posts
     * a YoungListJumpEvent naming YoungListCommentFragment on the app-wide RxBus.
     */
    private void addHeaderView() {
        if (showHeader && headerView == null) {
            headerView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_young_list_header_jump, null);
            headerJumpView = (TextView) headerView.findViewById(AppResources.IdRes.item_young_list_comment_header_tv);
            headerJumpView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    RxBus.getInstance().post(new YoungListJumpEvent(YoungListCommentFragment.class,
                            "article"));
                }
            });
            attachHeaderToList();
        }
    }

    /**
     * 增加底栏
     */
    private void addFooterView() {
        // Without a news list the footer has nothing to open, so no footer, refresh subscription
        // or scroll listener is set up.
        if (footerInfo != null && footerInfo.getNewslist() != null) {
            // The view is inflated and wired only once, but the binding, subscription and listener
            // below run on every call that passes the check above.
            if (footerView == null) {
                footerView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_young_list_bottom_jump, null);
                footerTitleView = (TextView) footerView.findViewById(AppResources.IdRes.item_young_list_comment_bottom_title_tv);
                footerDescView = (TextView) footerView.findViewById(AppResources.IdRes.item_young_list_comment_bottom_info_tv);
                footerJumpView = (TextView) footerView.findViewById(AppResources.IdRes.item_young_list_comment_bottom_jump_tv);
                footerClickArea = (FrameLayout) footerView.findViewById(AppResources.IdRes.young_list_comment_footer_clickarea);
                footerClickArea.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        YoungListItemHelper.openNewsList(footerInfo.getNewslist(),
                                v.getContext());
                        // Reports with an empty id when no item has been set.
                        YoungListReporter.reportClick(getContext(), item != null ? item.getId() : "", "boss_young_theme_more_click");
                    }
                });
            }
            bindFooterData();
            subscribeRefreshEvents();
            // With a null recyclerView no scroll listener is added, so the scroll exposure path
            // never fires.
            if (recyclerView != null) {
                recyclerView.addListScrollListener(scrollListener);
            }
        }
    }

    /**
     * Fills the three footer texts from footerInfo; it does nothing until the footer has been
     * inflated.
     */
    private void bindFooterData() {
        if (footerView != null && footerInfo != null) {
            footerTitleView.setText(footerInfo.getTitleComment());
            footerDescView.setText(footerInfo.getDesc());
            footerJumpView.setText(footerInfo.getBtnWording());
        }
    }

    private void attachHeaderToList() {
        if (headerView != null && recyclerView != null) {
            recyclerView.addHeaderView(headerView);
        }
    }

    /**
     * The layout constructors leave footerInfo null and showHeader false, so views built this way
     * get neither the header nor the footer.
     */
    public CommentYoungListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentYoungListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommentYoungListView(Context context,
                                YoungListFooterInfo footerInfo,
                                boolean showHeader,
                                boolean canReportData) {
        super(context);
        this.footerInfo = footerInfo;
        this.showHeader = showHeader;
        this.canReportData = canReportData;
    }

    @Override
    public void initView() {
        // The base setup runs first, then the header is added before the footer; list attachment
        // is skipped while recyclerView is null.
        super.initView();
        addHeaderView();
        addFooterView();
    }

    public void setItem(Item item) {
        this.item = item;
        if (item != null && ("-1".equals(item.getCommentid()) || "-2".equals(item.getCommentid()))) {
            commentEnabled = false;
        }
    }

    /**
     * The footer goes into the list only when the first argument is false, showFooter is true and
     * comments are enabled; every other case removes it. For example, (false, true) after setItem
     * with commentid "-1" still removes the footer.
     */
    public void setFooterVisibility(boolean showHeader, boolean showFooter) {
        footerShown = showHeader;
        if (footerView != null && recyclerView != null) {
            if (!footerShown && showFooter && commentEnabled) {
                recyclerView.addFooterView(footerView);
            } else {
                recyclerView.removeFooterView(footerView);
            }
        }
    }

    /**
     * 列表内容不足一屏、底栏已可见时直接上报曝光。
     */
    public void reportYoungListExposure() {
        // All four parts must exist, and an adapter with no data records nothing.
        if (getCommentListAdapter() != null && recyclerView != null && recyclerView.getLayoutManager() != null && footerClickArea != null) {
            if (getCommentListAdapter().getDataCount() < 1) {
                return;
            }
            // Reports when the content minus the footer click area is shorter than the list,
            // meaning the rest fits on one screen. For example, a range of 1800, a click area of
            // 200 and a list height of 1700 give 1600 < 1700, so it reports.
            if (recyclerView.computeVerticalScrollRange() - footerClickArea.getHeight()
                    < recyclerView.getHeight()) {
                // Unlike the scroll path, this does not check reported, so a later call can record
                // the exposure again.
                if (item != null && canReportData) {
                    YoungListStatReporter.getInstance().recordExposure(
                            YoungListReportTypes.FOOTER_EXPOSURE,
                            item.getCommentid());
                    reported = true;
                }
            }
        }
    }

    private void subscribeRefreshEvents() {
        // bindView ends the subscription when this view is detached, so refresh events stop
        // reaching a removed list.
        RxBus.getInstance().toObservable(IntentEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<IntentEvent>() {

                    @Override
                    public void accept(IntentEvent o) throws Exception {
                        handleRefresh(o);
                    }

                    public void handleRefresh(IntentEvent event) {
                        Intent intent = event.getIntent();
                        // Only comment-count refreshes for this view's item are handled; an event
                        // without the item id extra, or with another item's id, is ignored.
                        if (intent != null && "refresh.comment.number.action".equals(event.getAction())) {
                            if (intent.hasExtra("refresh_comment_item_id") && item != null && item.getId().equals(intent.getStringExtra("refresh_comment_item_id"))) {

                                // Only the first matching refresh triggers the one-screen exposure
                                // check; later refreshes skip it.
                                if (firstRefresh) {
                                    firstRefresh = false;
                                    reportYoungListExposure();
                                }

                                // Passing footerShown back keeps the stored flag unchanged. A
                                // count of 0 or less removes the footer, and a positive count adds
                                // it back, subject to setFooterVisibility's other conditions.
                                // Without the count extra the footer is left as it is.
                                if (intent.hasExtra("refresh_comment_number")) {
                                    int count = intent.getIntExtra("refresh_comment_number", 0);
                                    if (footerView != null) {
                                        if (count <= 0) {
                                            setFooterVisibility(footerShown, false);
                                        } else {
                                            setFooterVisibility(footerShown, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * GONE takes the title, the comment-writing view and both vote views out of layout, not just
     * out of sight; each one is skipped if absent.
     */
    public void hideCommentViews() {
        if (getTitleView() != null) {
            getTitleView().setVisibility(View.GONE);
        }
        if (getWritingCommentView() != null) {
            getWritingCommentView().setVisibility(View.GONE);
        }
        if (getVoteHeader() != null) {
            getVoteHeader().setVisibility(View.GONE);
        }
        if (getVoteGridView() != null) {
            getVoteGridView().setVisibility(View.GONE);
        }
    }

    /**
     * 列表滚动到底栏位置时上报曝光。
     */
    private void checkFooterScrollReport() {
        // Needs reporting turned on and a visible footer whose click area was found.
        if (recyclerView != null && footerView != null && canReportData) {
            if (footerView.getVisibility() == View.VISIBLE
                    && footerClickArea != null) {
                // Extent plus offset is the bottom edge of what is shown, and adding the click
                // area's height makes this report once that edge is within one click-area height
                // of the end. For example, an extent of 1600, an offset of 300 and a click area of
                // 200 give 2100 >= range 2000, so it reports.
                int itemHeight = recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset()
                        + footerClickArea.getHeight();
                if (item != null && itemHeight >= recyclerView.computeVerticalScrollRange()) {
                    YoungListStatReporter.getInstance().recordExposure(
                            YoungListReportTypes.FOOTER_EXPOSURE,
                            item.getCommentid());
                    reported = true;
                }
            }
        }
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Called by the fragment when the page first becomes visible; both exposure paths read this
     * flag.
     */
    public void setIsCanReportData(boolean canReport) {
        this.canReportData = canReport;
    }

    /**
     * Dropping footerView turns bindFooterData, setFooterVisibility and checkFooterScrollReport
     * into no-ops, because each checks it for null. The scroll listener is removed so it stops
     * firing on the recycled list.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        if (footerView != null) {
            footerView.setOnClickListener(null);
            footerView = null;
        }
        if (scrollListener != null && recyclerView != null) {
            recyclerView.removeListScrollListener(scrollListener);
        }
    }

}
