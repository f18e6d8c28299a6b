/*
 * Base controller for the comment area under a detail page. The constructor builds the list view
 * through subclass hooks, wires a CommentListController2 to it with this object as the retry
 * callback, and creates a ReadTimeTracker that times and reports how long the reader stays in each
 * comment view. Setup is lazy: refreshAdapter calls initialize, which runs once, starts the
 * presenter, fetches the merged adapter and lets the subclass bind it; the adapter is then
 * notified once. onRetry marks the instance destroyed so later refreshAdapter calls do nothing,
 * resets the presenter, passes the list view to the comment view pool and lets the subclass
 * release resources.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.comment.CommentListController2;
import com.tencent.reading.module.comment.CommentPagePresenter;
import com.tencent.reading.module.comment.viewpool.ProxyEntry;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.ExRecyclerView;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 详情页评论内容controller基类
 */
public abstract class AbstractCascadeContent implements RetryCallback {

    /**
     * Scroll list taken from detailListView in the constructor; scrollTo and smoothScrollTo both
     * act on it.
     */
    protected CascadeScrollListView cascadeListView;
    protected CommentListController2 commentPresenter;
    /* 是否已显示 */
    protected boolean showing;
    /* 是否暂停 */
    protected boolean paused;
    /**
     * Stays null until initialize runs, so keepScrollPosition checks for null and refreshAdapter
     * calls initialize before touching it.
     */
    protected MergedRecyclerAdapter cascadeAdapter;
    public Handler handler;
    protected EventBus dataProvider;
    protected Context context;
    protected Item item;
    protected String channelId;
    protected DetailHost detailData;
    protected CommentPagePresenter commentManager;
    /**
     * Assigned only after initComponents, createListView and onViewCreated have run, so those
     * hooks must not use it during construction.
     */
    public final ReadTimeTracker readTimeTracker;
    protected boolean hasCachedComments;
    /**
     * Makes refreshAdapter issue notifyDataSetChanged only on its first call that gets past the
     * destroyed check.
     */
    private AtomicBoolean dataNotified = new AtomicBoolean(false);
    /**
     * Guards initialize so the presenter is started and the adapter bound at most once, however
     * often refreshAdapter is called.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set by onRetry and never cleared here, so once true refreshAdapter always returns early.
     */
    protected AtomicBoolean destroyed = new AtomicBoolean(false);
    protected int contentType;
    protected DetailListView detailListView;
    protected long startTime;
    protected SimpleNewsDetail newsDetail;
    protected ProxyEntry commentViewPool;

    /**
     * The order of steps matters: initComponents runs first, then createListView, whose result
     * must supply getListView. The presenter is then built around that list view, and
     * onViewCreated runs after it. Because these overridable hooks run inside the superclass
     * constructor, subclass field initializers have not run yet when they are called. With
     * bShowTips the list is put into its loading state.
     */
    public AbstractCascadeContent(Context context, DetailHost detailData,
                                  CommentPagePresenter commentManager,
                                  EventBus dataProvider, Handler handler,
                                  CommentListController2.FirstCommentListener firstCommentListener,
                                  int contentType,
                                  boolean bShowTips
    ) {
        this.contentType = contentType;
        this.context = context;
        this.dataProvider = dataProvider;
        this.handler = handler;
        this.detailData = detailData;
        this.commentManager = commentManager;

        initComponents();

        detailListView = createListView();
        cascadeListView = detailListView.getListView();
        commentPresenter = new CommentListController2(this.context, detailData, this.handler,
                detailListView, commentManager, this, firstCommentListener);
        onViewCreated();

        readTimeTracker = new ReadTimeTracker();

        if (bShowTips) {
            scrollTo(CascadeScrollListView.STATE_LOADING);
        }

    }

    /**
     * Same as the full constructor, with the loading state always shown.
     */
    public AbstractCascadeContent(Context context, DetailHost detailData,
                                  CommentPagePresenter commentManager,
                                  EventBus dataProvider, Handler handler,
                                  CommentListController2.FirstCommentListener firstCommentListener,
                                  int contentType) {
        this(context, detailData, commentManager, dataProvider, handler, firstCommentListener, contentType, true);
    }


    /**
     * compareAndSet lets only the first caller start the presenter and bind the adapter; later
     * calls return without doing anything.
     */
    protected void initialize() {
        if (initialized.compareAndSet(false, true)) {
            commentPresenter.start();
            // The adapter is fetched here, not in the constructor, which is why cascadeAdapter is
            // null before the first initialize.
            cascadeAdapter = detailListView.getCascadeListAdapter();
            bindAdapter();
        }
    }


    /**
     * Does nothing unless both the pool and the list view exist.
     */
    private void attachCommentView() {
        if (commentViewPool != null && detailListView != null) {
            commentViewPool.takeView(detailListView);
        }
    }

    private void destroyComments() {
        commentPresenter.onRetry();
    }

    /**
     * destroyed is set first, so any refreshAdapter call after this point returns immediately.
     * Then the presenter is reset, the list view is handed to the pool, and the subclass frees its
     * resources. A repeated call leaves the flag as it is but runs the remaining steps again.
     */
    @Override
    public void onRetry() {
        destroyed.compareAndSet(false, true);
        reserved();
        destroyComments();
        attachCommentView();
        releaseResources();
    }

    public CommentListController2 getCommentPresenter() {
        return commentPresenter;
    }

    /**
     * The tracker is given the same item, so its reports carry this item's ids.
     */
    public void setItem(Item item, String channelId) {
        this.item = item;
        this.channelId = channelId;
        readTimeTracker.setItem(this.item);
    }

    public void refreshAdapter() {
        if (destroyed.get()) {
            return;
        }

        initialize();
        // Only the first call after initialization notifies; every later call stops after the
        // initialize no-op.
        if (dataNotified.compareAndSet(false, true)) {
            cascadeAdapter.notifyDataSetChanged();
        }
    }


    public DetailListView getDetailListView() {
        return detailListView;
    }

    /**
     * The argument is passed to setState as a state constant, not as a pixel offset, as the
     * constructor's use of STATE_LOADING shows.
     */
    public void scrollTo(int y) {
        cascadeListView.setState(y);
    }

    /**
     * Comparison is strict, so the anchor position itself does not count as past.
     */
    public boolean isPastAnchor(int position) {
        return position > getAnchorPosition();
    }

    public abstract int getAnchorPosition();


    private void reserved() {

    }

    protected abstract DetailListView createListView();

    protected void onViewCreated() {

    }

    protected abstract void releaseResources();

    /**
     * After notifying the adapter, moves the list forward by count positions and keeps the first
     * visible row's pixel offset. This keeps the rows that were showing in place when count rows
     * appear ahead of them.
     */
    protected void keepScrollPosition(ExRecyclerView listView, int count) {
        // A zero or negative count, or a call before initialize, does nothing at all, not even a
        // notify.
        if (count <= 0 || cascadeAdapter == null) {
            return;
        }

        cascadeAdapter.notifyDataSetChanged();
        // A list still showing position 0 is left where it is after the notify.
        if (hasScrolled(listView)) {
            int firstPos = listView.getFirstVisiblePosition();
            int top = 0;
            View topView = listView.getChildAt(0);
            if (topView != null) {
                // Measured from the top padding, so a row partly scrolled off gives a negative
                // value, e.g. child top -30 with padding 10 gives -40.
                top = topView.getTop() - listView.getPaddingTop();
            }
            RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
            // Only LinearLayoutManager can restore the pixel offset; any other layout manager just
            // jumps to the shifted position. For example, first visible 3, count 5 and offset -40
            // scroll to position 8 at -40.
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(firstPos + count, top);
            } else {
                listView.scrollToPosition(firstPos + count);
            }
        }
    }

    /**
     * Looks only at the first visible adapter position, so a list scrolled partway within row 0
     * counts as not scrolled.
     */
    private boolean hasScrolled(ExRecyclerView listView) {
        return listView.getFirstVisiblePosition() > 0;
    }

    /**
     * Clamps the target to just past the anchor. With anchor 4, a request for 2 or 4 scrolls to 5,
     * while a request for 7 stays 7.
     */
    public void smoothScrollTo(int position) {
        int pos = getAnchorPosition();
        if (position <= pos) {
            position = pos + 1;
        }
        cascadeListView.smoothScrollToPosition(position);
    }

    /**
     * getGlobalVisibleRect returns true when any part of the view is on screen; the filled rect
     * itself is not used.
     */
    public boolean isViewVisible(View view) {
        if (view != null) {
            Rect rect = new Rect();
            return view.getGlobalVisibleRect(rect);
        } else {
            return false;
        }
    }

    /**
     * Only stores the flag for subclasses; nothing in this class reads it.
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * 绑定Adapter
     */
    protected abstract void bindAdapter();

    protected abstract void initComponents();

    /**
     * Adds up the time spent in three comment views: the comment area, the comment page and the
     * second-level comment page. Each view has its own active flag, start timestamp and running
     * total, and each change of state sends an element action report. collectDurations closes any
     * open interval, returns the totals and resets them; restoreState reopens the views that were
     * active before that.
     */
    public static class ReadTimeTracker {

        /**
         * 当前评论区域进入时间戳
         */
        private long commentsAreaStart;

        /**
         * 评论区域总停留时长
         */
        private long commentsAreaTotal;

        /**
         * 当前评论区域是否激活
         */
        private boolean commentsAreaActive;

        /**
         * 当前评论页进入时间戳
         */
        private long commentsPageStart;

        /**
         * 评论页总停留时长
         */
        private long commentsPageTotal;

        /**
         * 当前评论页是否激活
         */
        private boolean commentsPageActive;

        /**
         * 当前二级评论页进入时间戳
         */
        private long upCommentsPageStart;

        /**
         * 二级评论页总停留时长
         */
        private long upCommentsPageTotal;

        /**
         * 当前二级评论页是否激活
         */
        private boolean upCommentsPageActive;

        /**
         * Snapshot of the active flags taken by collectDurations and read back by restoreState.
         */
        private boolean commentsPageActiveSaved;
        private boolean commentsAreaActiveSaved;
        private boolean upCommentsPageActiveSaved;


        private Item item;

        /**
         * 额外总时间
         */
        private long extraTime;

        public void setItem(Item item) {
            this.item = item;
        }

        /**
         * Only real transitions act. Activating an area that is already active, or deactivating
         * one that is not, does nothing, so the start time is never overwritten and no interval is
         * counted twice. With needReport false the timing still changes but no report is sent.
         */
        public void setCommentsAreaWithReport(boolean active, boolean needReport) {
            if (!commentsAreaActive && active) {
                commentsAreaActive = true;
                commentsAreaStart = System.currentTimeMillis();
                if (needReport) {
                    // A null item sends empty strings for every id field instead of failing.
                    String seq_no = item == null ? "" : item.getSeq_no();
                    String videoCommon = item == null ? "" : item.getVideoCommon();
                    String content_id = item != null ? item.getId() : "";
                    String articleType = item != null ? item.getArticletype() : "";
                    String comment_id = item != null ? item.getCommentid() : "";
                    ElementActionReport.create()
                            .setArea("comment")
                            .setActionInfo(ElementParamFactory.create101110())
                            .setElementInfo(ElementInfoFactory.commentInfo(content_id, seq_no,
                                    videoCommon, "", comment_id, "", ""))
                            .addParam("by", "slide_down")
                            .addParam("article_type", articleType)
                            .sendDefault();
                }
            } else if (commentsAreaActive && !active) {
                commentsAreaActive = false;
                // Adds the finished interval: a start at 1000 ms and a close at 4500 ms add 3500
                // ms to the total.
                commentsAreaTotal += (System.currentTimeMillis() - commentsAreaStart);
                if (needReport) {
                    String seq_no = item == null ? "" : item.getSeq_no();
                    String videoCommon = item == null ? "" : item.getVideoCommon();
                    String content_id = item != null ? item.getId() : "";
                    String articleType = item != null ? item.getArticletype() : "";
                    String comment_id = item != null ? item.getCommentid() : "";
                    ElementActionReport.create()
                            .setArea("comment")
                            .setActionInfo(ElementParamFactory.create101111())
                            .setElementInfo(ElementInfoFactory.commentInfo(content_id, seq_no,
                                    videoCommon, "", comment_id, "", ""))
                            .addParam("by", "slide_down")
                            .addParam("article_type", articleType)
                            .sendDefault();

                }
            }
        }

        /**
         * Always reports, tagged "slide_down".
         */
        public void setCommentsArea(boolean active) {
            setCommentsAreaWithReport(active, true);
        }

        /**
         * Uses the same transition rule as the comment area, but always reports, tagged "button".
         */
        public void setUpCommentsPage(boolean active) {
            if (!upCommentsPageActive && active) {
                upCommentsPageActive = true;
                upCommentsPageStart = System.currentTimeMillis();
                String seq_no = item == null ? "" : item.getSeq_no();
                String videoCommon = item == null ? "" : item.getVideoCommon();
                String content_id = item != null ? item.getId() : "";
                String articleType = item != null ? item.getArticletype() : "";
                String comment_id = item != null ? item.getCommentid() : "";
                ElementActionReport.create()
                        .setArea("comment")
                        .setActionInfo(ElementParamFactory.create101110())
                        .setElementInfo(ElementInfoFactory.commentInfo(content_id, seq_no,
                                videoCommon, "", comment_id, "", ""))
                        .addParam("by", "button")
                        .addParam("article_type", articleType)
                        .sendDefault();

            } else if (upCommentsPageActive && !active) {
                upCommentsPageActive = false;
                upCommentsPageTotal += (System.currentTimeMillis() - upCommentsPageStart);
                String seq_no = item == null ? "" : item.getSeq_no();
                String videoCommon = item == null ? "" : item.getVideoCommon();
                String content_id = item != null ? item.getId() : "";
                String articleType = item != null ? item.getArticletype() : "";
                String comment_id = item != null ? item.getCommentid() : "";
                ElementActionReport.create()
                        .setArea("comment")
                        .setActionInfo(ElementParamFactory.create101111())
                        .setElementInfo(ElementInfoFactory.commentInfo(content_id, seq_no,
                                videoCommon, "", comment_id, "", ""))
                        .addParam("by", "button")
                        .addParam("article_type", articleType)
                        .sendDefault();
            }
        }

        /**
         * Uses the same transition rule, always reports, tagged "slide_left".
         */
        public void setCommentsPage(boolean active) {
            if (!commentsPageActive && active) {
                commentsPageActive = true;
                commentsPageStart = System.currentTimeMillis();
                String seq_no = item == null ? "" : item.getSeq_no();
                String videoCommon = item == null ? "" : item.getVideoCommon();
                String content_id = item != null ? item.getId() : "";
                String articleType = item != null ? item.getArticletype() : "";
                String comment_id = item != null ? item.getCommentid() : "";
                ElementActionReport.create()
                        .setArea("comment")
                        .setActionInfo(ElementParamFactory.create101110())
                        .setElementInfo(ElementInfoFactory.commentInfo(content_id, seq_no,
                                videoCommon, "", comment_id, "", ""))
                        .addParam("by", "slide_left")
                        .addParam("article_type", articleType)
                        .sendDefault();

            } else if (commentsPageActive && !active) {
                commentsPageActive = false;
                commentsPageTotal += (System.currentTimeMillis() - commentsPageStart);
                String seq_no = item == null ? "" : item.getSeq_no();
                String videoCommon = item == null ? "" : item.getVideoCommon();
                String content_id = item != null ? item.getId() : "";
                String articleType = item != null ? item.getArticletype() : "";
                String comment_id = item != null ? item.getCommentid() : "";
                ElementActionReport.create()
                        .setArea("comment")
                        .setActionInfo(ElementParamFactory.create101111())
                        .setElementInfo(ElementInfoFactory.commentInfo(content_id, seq_no,
                                videoCommon, "", comment_id, "", ""))
                        .addParam("by", "slide_left")
                        .addParam("article_type", articleType)
                        .sendDefault();

            }
        }

        /**
         * The flags are saved before the views are closed, because closing clears them. Closing
         * adds each running interval to its total and sends exit reports for the views that were
         * open. Example: an area total of 2000 ms, active since 9000 ms and collected at 10000 ms,
         * yields 3000 ms; totalTime also adds both page totals and extraTime.
         */
        public Map<String, Long> collectDurations() {
            Map<String, Long> durations = new HashMap<>();
            commentsAreaActiveSaved = commentsAreaActive;
            commentsPageActiveSaved = commentsPageActive;
            upCommentsPageActiveSaved = upCommentsPageActive;

            setCommentsArea(false);
            setCommentsPage(false);
            setUpCommentsPage(false);
            long commentsArea = commentsAreaTotal;
            long commentsPage = commentsPageTotal;
            long upCommentsPage = upCommentsPageTotal;
            long totalTime = commentsArea + commentsPage + upCommentsPage + extraTime;
            durations.put("commentsAreaTotalDuration", commentsArea);
            durations.put("commentsPageTotalDuration", commentsPage);
            durations.put("upCommentsPageTotalDuration", upCommentsPage);
            durations.put("totalTime", totalTime);

            // Zeroes totals, start times and extra time so the next collection counts only time
            // after this one.
            commentsAreaActive = false;
            commentsAreaTotal = 0;
            commentsAreaStart = 0;
            commentsPageActive = false;
            commentsPageTotal = 0;
            commentsPageStart = 0;
            upCommentsPageActive = false;
            upCommentsPageTotal = 0;
            upCommentsPageStart = 0;
            extraTime = 0;
            return durations;
        }

        /**
         * Reopens each saved view with a new start time and an entry report. Before any
         * collectDurations the saved flags are false, so this does nothing. A second call also
         * does nothing, because those views are already active.
         */
        public void restoreState() {
            setCommentsArea(commentsAreaActiveSaved);
            setCommentsPage(commentsPageActiveSaved);
            setUpCommentsPage(upCommentsPageActiveSaved);
        }

        /**
         * Extra time only goes into totalTime, and collectDurations clears it.
         */
        public void addExtraTime(long extraTime) {
            this.extraTime += extraTime;
        }
    }
}
