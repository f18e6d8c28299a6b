/*
 * Shares the setup and teardown of a detail page's cascaded list of body content and comments,
 * with subclasses supplying the list view, adapter binding and state. The constructor builds
 * everything eagerly: subclass state, the list view and its inner cascade list, a
 * CommentListController around them, then the setupViews hook. Heavier work is deferred. The first
 * onPageShown after construction initializes the comment controller and adapter exactly once and
 * notifies the adapter once, unless release has already run. The nested ReadTimeTracker times
 * three comment surfaces and sends an exposure event whenever one of them opens or closes.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.comment.CommentListController;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.viewpool.ProxyHolder;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.ExRecyclerView;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 详情页级联列表（正文与评论）的公共逻辑，使用完毕需调用release.
 */
public abstract class BaseCascadeDetail implements Releasable {

    protected DetailViewCallback detailCallback;
    protected Context context;
    public DetailListView detailListView;
    public CascadeScrollListView cascadeListView;
    protected EventBus eventBus;
    protected ProxyHolder commentViewPool;
    protected MergeCascadeAdapter cascadeAdapter;
    protected Item item;
    protected String channelId;
    protected long loadStartTime;
    protected boolean isFirstLoad;
    /**
     * Set by release and never cleared; onPageShown checks it so a released detail is never
     * initialized or refreshed.
     */
    protected AtomicBoolean released = new AtomicBoolean(false);
    public boolean isPaused;
    public Handler handler;
    public SimpleNewsDetail newsDetail;
    public CommentListController commentController;
    protected boolean isAttached;
    protected CommentPresenter commentManager;
    public final ReadTimeTracker readTimeTracker;
    /**
     * Lets onPageShown call notifyDataSetChanged only on its first successful run, even if the
     * page is shown many times.
     */
    private AtomicBoolean adapterNotified = new AtomicBoolean(false);
    /**
     * Guards ensureInitialized so initOnce and bindAdapter run a single time even if called
     * repeatedly.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Stored from the constructor; isAfterHeader and smoothScrollCascadeTo read getHeaderCount()
     * instead of this field.
     */
    protected int headerCount;

    /**
     * 统计评论区、评论页和上拉评论页的停留时长并上报曝光。
     */
    public static class ReadTimeTracker {
        /**
         * Read only for the event parameters; when null, every parameter taken from it is sent as
         * an empty string.
         */
        public Item item;
        private boolean commentsAreaVisible;
        /**
         * Snapshot flags are written by takeReport and read back by restoreVisibility, so a report
         * can close intervals and later reopen them.
         */
        private boolean commentsAreaVisibleSnapshot;
        private boolean commentsPageVisibleSnapshot;
        private boolean upCommentsPageVisibleSnapshot;
        /**
         * Start timestamps are wall-clock millis from when each surface last became visible; they
         * matter only while the matching flag is true.
         */
        private long commentsAreaStart;
        private long commentsPageStart;
        private long upCommentsPageStart;
        private long commentsAreaTime;
        private long commentsPageTime;
        private long upCommentsPageTime;
        /**
         * Extra time added through addDuration; it counts toward totalTime only, not toward any
         * single surface.
         */
        private long pendingDuration;
        private boolean commentsPageVisible;
        private boolean upCommentsPageVisible;

        /**
         * Always sends the exposure event; use updateCommentsAreaVisible with report false to
         * change timing silently.
         */
        public void setCommentsAreaVisible(boolean visible) {
            updateCommentsAreaVisible(visible, true);
        }

        /**
         * Acts only on a real transition, so passing the current value again neither resets the
         * start nor adds time. Showing at 1000 ms and hiding at 4000 ms adds 3000 to
         * commentsAreaTime. With report false the timing still updates but no event is sent;
         * events carry "by" slide_down, with the 101110 ref on show and 101111 on hide.
         */
        public void updateCommentsAreaVisible(boolean visible, boolean report) {
            if (!commentsAreaVisible && visible) {
                commentsAreaVisible = true;
                commentsAreaStart = System.currentTimeMillis();
                if (!report) return;
                UserActionReporter.create().setArea("comment").setRef(ParamsFactory.createParams101110())
                        .setElementInfo(ElementInfoFactory.commentElement(item == null ? "" : item.getId(),
                                item == null ? "" : item.getSeq_no(),
                                item == null ? "" : item.getVideoCommon(),
                                "",
                                item == null ? "" : item.getCommentid(),
                                "",
                                "")).addParam("by", "slide_down")
                        .addParam("article_type", item == null ? "" : item.getArticletype())
                        .send();
            } else if (commentsAreaVisible && !visible) {
                commentsAreaVisible = false;
                commentsAreaTime += System.currentTimeMillis() - commentsAreaStart;
                if (!report) return;
                UserActionReporter.create().setArea("comment").setRef(ParamsFactory.createParams101111())
                        .setElementInfo(ElementInfoFactory.commentElement(item == null ? "" : item.getId(),
                                item == null ? "" : item.getSeq_no(),
                                item == null ? "" : item.getVideoCommon(),
                                "",
                                item == null ? "" : item.getCommentid(),
                                "",
                                "")).addParam("by", "slide_down")
                        .addParam("article_type", item == null ? "" : item.getArticletype())
                        .send();
            }
        }

        /**
         * Same transition rule as the comments area, but it always reports and tags events with
         * "by" button.
         */
        public void updateUpCommentsPage(boolean visible) {
            if (!upCommentsPageVisible && visible) {
                upCommentsPageVisible = true;
                upCommentsPageStart = System.currentTimeMillis();
                UserActionReporter.create().setArea("comment").setRef(ParamsFactory.createParams101110())
                        .setElementInfo(ElementInfoFactory.commentElement(item == null ? "" : item.getId(),
                                item == null ? "" : item.getSeq_no(),
                                item == null ? "" : item.getVideoCommon(),
                                "",
                                item == null ? "" : item.getCommentid(),
                                "",
                                "")).addParam("by", "button")
                        .addParam("article_type", item == null ? "" : item.getArticletype())
                        .send();
            } else if (upCommentsPageVisible && !visible) {
                upCommentsPageVisible = false;
                upCommentsPageTime += System.currentTimeMillis() - upCommentsPageStart;
                UserActionReporter.create().setArea("comment").setRef(ParamsFactory.createParams101111())
                        .setElementInfo(ElementInfoFactory.commentElement(item == null ? "" : item.getId(),
                                item == null ? "" : item.getSeq_no(),
                                item == null ? "" : item.getVideoCommon(),
                                "",
                                item == null ? "" : item.getCommentid(),
                                "",
                                "")).addParam("by", "button")
                        .addParam("article_type", item == null ? "" : item.getArticletype())
                        .send();
            }
        }

        /**
         * Same transition rule again, always reporting, with events tagged "by" slide_left.
         */
        public void updateCommentsPage(boolean visible) {
            if (!commentsPageVisible && visible) {
                commentsPageVisible = true;
                commentsPageStart = System.currentTimeMillis();
                UserActionReporter.create().setArea("comment").setRef(ParamsFactory.createParams101110())
                        .setElementInfo(ElementInfoFactory.commentElement(item == null ? "" : item.getId(),
                                item == null ? "" : item.getSeq_no(),
                                item == null ? "" : item.getVideoCommon(),
                                "",
                                item == null ? "" : item.getCommentid(),
                                "",
                                "")).addParam("by", "slide_left")
                        .addParam("article_type", item == null ? "" : item.getArticletype())
                        .send();
            } else if (commentsPageVisible && !visible) {
                commentsPageVisible = false;
                commentsPageTime += System.currentTimeMillis() - commentsPageStart;
                UserActionReporter.create().setArea("comment").setRef(ParamsFactory.createParams101111())
                        .setElementInfo(ElementInfoFactory.commentElement(item == null ? "" : item.getId(),
                                item == null ? "" : item.getSeq_no(),
                                item == null ? "" : item.getVideoCommon(),
                                "",
                                item == null ? "" : item.getCommentid(),
                                "",
                                "")).addParam("by", "slide_left")
                        .addParam("article_type", item == null ? "" : item.getArticletype())
                        .send();
            }
        }

        public void addDuration(long duration) {
            pendingDuration += duration;
        }

        /**
         * Remembers which surfaces were visible, closes each open interval (sending its hide
         * event), then sums the totals. Example: area 3000, page 2000, up page 0, pending 500
         * gives totalTime 5500. Every counter is then zeroed, so a second call with no activity in
         * between returns all zeros.
         */
        public Map<String, Long> takeReport() {

            Map<String, Long> map = new HashMap<>();
            commentsAreaVisibleSnapshot = commentsAreaVisible;
            commentsPageVisibleSnapshot = commentsPageVisible;
            upCommentsPageVisibleSnapshot = upCommentsPageVisible;
            setCommentsAreaVisible(false);
            updateCommentsPage(false);
            updateUpCommentsPage(false);
            long totalTime = commentsPageTime + commentsAreaTime + upCommentsPageTime + pendingDuration;

            map.put("commentsAreaTotalDuration", commentsAreaTime);
            map.put("commentsPageTotalDuration", commentsPageTime);
            map.put("upCommentsPageTotalDuration", upCommentsPageTime);
            map.put("totalTime", totalTime);

            // The close calls already cleared the flags; start times and pendingDuration are reset
            // here so the next interval starts clean.
            commentsAreaVisible = false;
            commentsAreaTime = 0;
            commentsAreaStart = 0;
            commentsPageVisible = false;
            commentsPageTime = 0;
            commentsPageStart = 0;
            upCommentsPageVisible = false;
            upCommentsPageTime = 0;
            upCommentsPageStart = 0;
            pendingDuration = 0;
            return map;
        }

        /**
         * Reopens, with fresh start times and show events, only the surfaces the last takeReport
         * saw as visible; before any takeReport the snapshots are false and nothing happens.
         */
        public void restoreVisibility() {
            setCommentsAreaVisible(commentsAreaVisibleSnapshot);
            updateCommentsPage(commentsPageVisibleSnapshot);
            updateUpCommentsPage(upCommentsPageVisibleSnapshot);
        }
    }

    /**
     * Delegates with scrollOnInit true, so this form always sets the footer to STATE_FULL.
     */
    public BaseCascadeDetail(Context context,
                             final DetailViewCallback detailCallback,
                             CommentPresenter commentManager,
                             EventBus eventBus, Handler handler,
                             CommentListController.FirstCommentListener listener,
                             int headerCount) {
        this(context, detailCallback, commentManager, eventBus, handler, listener, headerCount, true);
    }

    /**
     * @param scrollOnInit 为true时初始化后切换到 {@link CascadeScrollListView#STATE_FULL}。
     */
    public BaseCascadeDetail(Context context,
                             final DetailViewCallback detailCallback,
                             CommentPresenter commentManager,
                             EventBus eventBus, Handler handler,
                             CommentListController.FirstCommentListener listener,
                             int headerCount, boolean scrollOnInit) {
        this.headerCount = headerCount;
        this.context = context;
        this.eventBus = eventBus;
        this.handler = handler;
        this.detailCallback = detailCallback;
        this.commentManager = commentManager;
        // initState runs before createListView, so subclass state exists when the list view is
        // created. readTimeTracker is still null during initState, createListView and setupViews.
        initState();
        this.detailListView = this.createListView();
        this.cascadeListView = detailListView.getListView();
        // Needs detailListView already created, so the order above must hold.
        this.commentController = new CommentListController(context, detailCallback, handler,
                detailListView, commentManager, this, listener);
        setupViews();
        readTimeTracker = new ReadTimeTracker();

        // Sets the footer state as the last step, after the views and the tracker exist.
        if (scrollOnInit) {
            scrollCascadeTo(CascadeScrollListView.STATE_FULL);
        }
    }

    /**
     * 第一条可见位置大于0时视为列表已下滚。
     */
    private boolean isScrolledDown(ExRecyclerView listView) {
        // Position 0 is the first row, so any larger first visible position means the list is
        // scrolled.
        return listView.getFirstVisiblePosition() > 0;
    }

    public abstract int getHeaderCount();

    /**
     * 创建ListView。
     */
    protected abstract DetailListView createListView();

    protected void setupViews() {

    }

    /**
     * Also points the tracker at the item, so later exposure events carry its fields.
     */
    public void updateItem(Item item, String channelItem) {
        this.item = item;
        this.channelId = channelItem;
        this.readTimeTracker.item = item;
    }


    /**
     * Does nothing unless startPos is positive and an adapter is bound. When scrolled, it takes
     * the first visible position and the first child's top minus the top padding, then shifts the
     * position by startPos. Example: first visible 3, child top 20, padding 10, startPos 2 scrolls
     * to position 5 with offset 10.
     */
    protected void refreshAndRestoreScroll(ExRecyclerView listView, int startPos) {
        if (startPos > 0 && cascadeAdapter != null) {
            cascadeAdapter.notifyDataSetChanged();
            // 如果已下滚，记住顶部位置和偏移，刷新后恢复。
            if (isScrolledDown(listView)) {
                int firstPosition = listView.getFirstVisiblePosition();
                View child = listView.getChildAt(0);
                int offset = child != null ? (child.getTop() - listView.getPaddingTop()) : 0;
                RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(firstPosition + startPos, offset);
                } else {
                    // Without a LinearLayoutManager the offset cannot be applied, so only the
                    // position is restored.
                    listView.scrollToPosition(firstPosition + startPos);
                }
            }
        }
    }

    /**
     * Skipped when either the pool or the list view is null.
     */
    private void unbindViewPool() {
        if (commentViewPool != null && detailListView != null) {
            commentViewPool.recycle(detailListView);
        }
    }

    protected abstract void bindAdapter();

    protected abstract void initState();

    protected abstract void releaseAdapter();

    /**
     * Strictly greater: with a header count of 2, position 3 is after the header and position 2 is
     * not.
     */
    public boolean isAfterHeader(int position) {
        return position > getHeaderCount();
    }

    /**
     * getGlobalVisibleRect returns true when any part of the view is on screen; a null view counts
     * as not visible.
     */
    public boolean isViewVisible(View view) {
        if (view != null) {
            Rect rect = new Rect();
            return view.getGlobalVisibleRect(rect);
        }
        return false;
    }

    /**
     * The flag is set first so a later onPageShown returns early. The view pool is recycled before
     * the subclass releases its adapter.
     */
    @Override
    public void release() {
        released.compareAndSet(false, true);
        clearTracking();
        releaseCommentController();
        unbindViewPool();
        releaseAdapter();
    }

    /**
     * Changes the cascade footer state instead of scrolling to a position.
     */
    public void scrollCascadeTo(int state) {
        cascadeListView.setFooterState(state);
    }

    /**
     * Clamps the target to just past the headers: with 3 headers, asking for position 1 scrolls to
     * 4.
     */
    public void smoothScrollCascadeTo(int pos) {
        int position = Math.max(pos, getHeaderCount() + 1);
        cascadeListView.smoothScrollToPosition(position);
    }

    private void clearTracking() {
    }

    private void releaseCommentController() {
        // 清掉评论的一些资源
        commentController.release();
    }

    /**
     * 只初始化一次。
     */
    protected void ensureInitialized() {
        // The adapter is fetched from the list view before bindAdapter, so subclasses can use
        // cascadeAdapter there.
        if (initialized.compareAndSet(false, true)) {
            commentController.initOnce();
            cascadeAdapter = detailListView.getCascadeListAdapter();
            bindAdapter();
        }
    }

    /**
     * A call after release is ignored. Otherwise it initializes lazily and refreshes the adapter
     * only on the first call.
     */
    public void onPageShown() {
        if (released.get()) {
            return;
        }
        ensureInitialized();
        if (adapterNotified.compareAndSet(false, true)) {
            cascadeAdapter.notifyDataSetChanged();
        }
    }
}
