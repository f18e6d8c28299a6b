/*
 * Runs the comment list under an article detail page: it takes a list view and a comment adapter
 * from a DetailListView, binds click, long-press, scroll, footer and event-bus listeners, and
 * forwards user actions to a CommentPresenter and a DetailViewCallback. initOnce must run before
 * most other methods, because it fetches the list and adapter that they use; release later
 * detaches those listeners and clears the adapter. Remote config, chosen by the launch source, can
 * disable bottom comments, which stops incoming pages from reaching the adapter. A separate remote
 * count can cut the list short behind a "see more" footer, holding the rest in hiddenComments
 * until the footer is tapped. Scroll-idle callbacks track the deepest position reached, which
 * getExposeTracker uses to count the comments the user has seen in each section.
 */
package com.tencent.reading.module.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.comment.event.CommentNumberEvent;
import com.tencent.reading.comment.event.CommentTextEvent;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.model.pojo.BottomCommentConfig;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.module.comment.item.CommentCardPresenter;
import com.tencent.reading.module.comment.item.CommentHeaderItem;
import com.tencent.reading.module.comment.action.CommentOperator;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.module.webdetails.cascadecontent.BaseCascadeDetail;
import com.tencent.reading.module.webdetails.cascadecontent.MergeCascadeAdapter;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeScrollListView;
import com.tencent.reading.module.webdetails.cascadecontent.DetailListView;
import com.tencent.reading.module.webdetails.cascadecontent.NestedHeaderScrollView;
import com.tencent.reading.module.webdetails.cascadecontent.NestedScrollDelegate;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.CommentReplyListActivity;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutCache;
import com.tencent.reading.textlayoutbuilder.ListGlyphWarmTracker;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmer.LayoutWarmer;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.location.LocationCache;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CommentListController implements Releasable {
    /**
     * Fold limit handed to CommentPageController.preCreateViews by refreshComments; it is static,
     * so every controller instance uses the same value.
     */
    private static int sFoldLimit = 6;
    private Animation fadeUpAnim;
    public TextView animPlusTextView;
    private CommentOperator commentCallback;
    public CommentAdapter commentAdapter;
    public CascadeScrollListView listView;
    public NestedHeaderScrollView headerScrollView;
    private TextView locationTipView;
    /**
     * True while the "see more" footer is attached. setComments, setFootAddMore and
     * updateSeeMoreFooter each check it to decide where pages and footers go.
     */
    public boolean seeMoreShown;
    /**
     * Set once the "see more" footer has been tapped; after that, updateSeeMoreFooter no longer
     * truncates the list.
     */
    public boolean seeMoreClicked;
    /**
     * Screen origin of the list's parent, recorded by showAnimPlusAt so a tap's screen coordinates
     * can be turned into margins inside that parent.
     */
    private int anchorX;
    private int anchorY;
    /**
     * One-shot flag. updateSeeMoreFooter sets it when a page is shorter than the configured count,
     * and shouldAddMoreFoot reads and clears it on its next call.
     */
    private boolean suppressAddMore;
    /**
     * Whether the "see more" footer was in view at the last idle check, so the shown event is
     * reported only when it comes into view, not on every idle.
     */
    private boolean bottomMoreShown;
    /**
     * Guards firstShowListener so onFirstCommentShown fires at most once per controller.
     */
    private boolean firstCommentReported;
    /**
     * Fixed in the constructor from remote config and never changed afterwards; when true,
     * setComments drops incoming pages and footer add-more calls are skipped.
     */
    private boolean bottomCommentsDisabled;
    /**
     * Cleared only when the user accepts the location dialog, so later long presses on the
     * location row do not ask again.
     */
    public boolean needLocationPrompt = true;
    /**
     * Adapter position of the first visible row, or -1 when a scroll callback reports no visible
     * items.
     */
    public int firstVisiblePos = -1;
    /**
     * Largest last-visible position seen at scroll idle, with list headers subtracted; it only
     * grows and feeds getExposeTracker.
     */
    private int maxVisiblePos = -1;
    /**
     * compareAndSet in initOnce lets the setup body run only once, even if several threads call
     * it.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    public final Context context;
    public final DetailViewCallback detailCallback;
    public final CommentPresenter commentHost;
    public ListGlyphWarmTracker glyphWarmTracker = new ListGlyphWarmTracker();
    public TextLayoutCache glyphCache = new LayoutWarmer();
    public CommentGlyphWarmer glyphWarmer = new CommentGlyphWarmer();
    /**
     * Comments held back behind the "see more" footer, filled by updateSeeMoreFooter and
     * setComments and appended to the adapter when the footer is tapped.
     */
    public List<CommentWrapperImpl> hiddenComments = new ArrayList();
    public BaseCascadeDetail scrollHelper;
    private final DetailListView detailListView;
    private final Handler mainHandler;
    private final FirstCommentListener firstShowListener;

    /**
     * Callback fired the first time the list scrolls past the detail header at idle.
     */
    public interface FirstCommentListener {
        void onFirstCommentShown();
    }

    /**
     * Builds the controller and decides from remote config whether bottom comments are disabled.
     * The launch source picks which flag is read: "push" reads push, "mobileQQPush" reads qq,
     * "weixin" reads wx, and any other source reads the global disable value. For example, a
     * "weixin" launch with wx == 1 disables them, and a null per-scene config leaves them enabled.
     * The result is also copied into scrollHelper.isPaused, so scrollHelper must be non-null. No
     * views are touched here; that waits for initOnce.
     */
    public CommentListController(Context context, DetailViewCallback detailCallback, Handler mainHandler, DetailListView detailView, CommentPresenter commentHost, BaseCascadeDetail scrollHelper, FirstCommentListener firstShowListener) {
        this.context = context;
        this.detailCallback = detailCallback;
        this.detailListView = detailView;
        this.mainHandler = mainHandler;
        this.commentHost = commentHost;
        this.scrollHelper = scrollHelper;
        this.firstShowListener = firstShowListener;
        BottomCommentConfig bottomCommentConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDisableBottomCommentsByScenes();
        if ("push".equals(detailCallback.getSchemaFrom())) {
            this.bottomCommentsDisabled = bottomCommentConfig != null && bottomCommentConfig.push == 1;
        } else if ("mobileQQPush".equals(detailCallback.getSchemaFrom())) {
            this.bottomCommentsDisabled = bottomCommentConfig != null && bottomCommentConfig.qq == 1;
        } else if ("weixin".equals(detailCallback.getSchemaFrom())) {
            this.bottomCommentsDisabled = bottomCommentConfig != null && bottomCommentConfig.wx == 1;
        } else {
            this.bottomCommentsDisabled = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDisableBottomComments() == 1;
        }
        scrollHelper.isPaused = this.bottomCommentsDisabled;
    }

    /**
     * Returns the list's own Y position, or 0 when initOnce has not yet fetched the list.
     */
    private int getListYPos() {
        CascadeScrollListView lv = this.listView;
        if (lv != null) {
            return lv.getYPos();
        }
        return 0;
    }

    /**
     * Picks which element of a wrapper's comment array the actions work on. Normal wrappers and
     * author-reply partitions use the last element, so an array of length 3 gives index 2; other
     * author-mode wrappers always give 0. A null wrapper, or a null or empty array, gives -1, so
     * callers check the array length before they index with the result.
     */
    private int getLastCommentIndex(CommentWrapperImpl item) {
        if (item == null) {
            return -1;
        }
        boolean isAuthorMode = item.isAuthorMode();
        boolean isAuthorReplyPartition = item.isAuthorReplyPartition();
        if (!isAuthorMode || isAuthorReplyPartition) {
            Comment[] data = item.getComment();
            if (data == null || data.length <= 0) {
                return -1;
            }
            return data.length - 1;
        }
        return 0;
    }

    /**
     * Returns the list's adapter only when it is a MergeCascadeAdapter; otherwise, or when the
     * list or adapter is null, it returns null.
     */
    private MergeCascadeAdapter getCascadeAdapter(CascadeScrollListView listView) {
        RecyclerView.Adapter adapter;
        if (listView != null && (adapter = listView.getAdapter()) != null) {
            if (adapter instanceof MergeCascadeAdapter) {
                return (MergeCascadeAdapter) adapter;
            }
        }
        return null;
    }

    /**
     * Decides whether an incoming page should go to hiddenComments. That is true only while the
     * "see more" footer is shown, more is true and no suppression is pending. The suppress flag is
     * cleared on every call, so it covers exactly one call: with the footer shown and more set, a
     * pending suppress gives false once and the next call gives true.
     */
    private boolean shouldAddMoreFoot(boolean more) {
        boolean shouldAdd = this.seeMoreShown && more && !this.suppressAddMore;
        this.suppressAddMore = false;
        return shouldAdd;
    }

    /**
     * Fetches the list from detailListView and configures it. Item prefetch is turned off, and
     * change animations are disabled so that notifyItemChanged rebinds a row in place without a
     * crossfade. The plus-one text view and its fade animation are fetched even when the list is
     * null.
     */
    private void initListView() {
        this.listView = this.detailListView.getListView();
        if (this.listView != null) {
            this.listView.setDisableBottomComment(this.bottomCommentsDisabled);
            this.listView.setLayoutId(2131558536);
            LinearLayoutManager linearManager = new LinearLayoutManager(this.context);
            linearManager.setItemPrefetchEnabled(false);
            this.listView.setLayoutManager(linearManager);
            RecyclerView.ItemAnimator animator = this.listView.getItemAnimator();
            if (animator instanceof com.tencent.reading.support.v7.widget.SimpleItemAnimator) {
                com.tencent.reading.support.v7.widget.SimpleItemAnimator a = (com.tencent.reading.support.v7.widget.SimpleItemAnimator) animator;
                a.setSupportsChangeAnimations(false);
            }
        }
        this.animPlusTextView = this.detailListView.getAnimPlusTextView();
        this.fadeUpAnim = this.detailListView.getFadeUpAnim();
    }

    /**
     * Needs initListView to have run first, because fadeUpAnim and listView are dereferenced
     * without null checks.
     */
    private void bindListeners() {
        this.fadeUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (CommentListController.this.animPlusTextView != null && CommentListController.this.animPlusTextView.getVisibility() != View.GONE) {
                    CommentListController.this.animPlusTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // A tap on the load-more footer asks the presenter to fetch the next page; onPreLoad lets
        // it start fetching ahead of the footer.
        this.listView.setOnClickFootViewListener(new PullRefreshRecyclerView.FootClickListener(10) {
            @Override // com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView.FootClickListener
            public void onFootClick() {
                CommentListController.this.commentHost.prefetchComments();
            }

            @Override // com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView.FootClickListener
            public void onPreLoad() {
                CommentListController.this.commentHost.triggerPrefetch();
            }
        });
        // The auto-load callback only reports an analytics event with the news and comment ids;
        // the loading itself happens elsewhere.
        this.listView.setAutoLoadListener(new PullRefreshRecyclerView.LoadMoreListener() {
            @Override // com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView.LoadMoreListener
            public void onLoadMore() {
                PropertiesSafeWrapper properties;
                if (CommentListController.this.commentHost != null) {
                    properties = new PropertiesSafeWrapper();
                    properties.put("newsId", CommentListController.this.commentHost.getItem().getId());
                    properties.put("commentId", CommentListController.this.commentHost.getItem().getCommentid());
                    BossReporter.trackEventWithProperties(CommentListController.this.context, "detail_comment_auto_load", properties);
                }
            }
        });
        this.listView.addPullScrollListener(new ScrollListener() {
            @Override // com.tencent.reading.ui.view.ScrollListener
            public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                CommentListController.this.glyphWarmTracker.onScroll(firstVisibleItem, visibleItemCount);
                CommentListController.this.firstVisiblePos = visibleItemCount == 0 ? -1 : firstVisibleItem;
            }

            @Override // com.tencent.reading.ui.view.ScrollListener
            public void onScrollStateChanged(ViewGroup view, int scrollState) {
                CommentListController.this.firstVisiblePos = CommentListController.this.listView.getFirstVisiblePosition();
                if (CommentListController.this.commentHost != null && CommentListController.this.commentHost.getItem() != null && !ArticleUtils.isTopSticky(CommentListController.this.commentHost.getItem())) {
                    IWelfareService welfareService = (IWelfareService) AppManifest.getInstance().queryService(IWelfareService.class);
                    welfareService.continueTimer(CommentListController.this.commentHost.getItem().getArticletype(), 2100, CommentListController.this.commentHost.getItem().getId());
                }
            }

            @Override // com.tencent.reading.ui.view.ScrollListener
            public void onScrolled(ViewGroup pullRefreshListView, int dx, int dy) {
            }
        });
        // Tapping the error footer re-requests data through the presenter's retry callback.
        this.listView.setOnErrorClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                CommentListController.this.retryLoad();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        bindExposeConsumer();
        bindReplyUpdates();
    }

    /**
     * Subscribes to comment reply-count events for this list; each event updates the counts in the
     * adapter and is then passed on to the detail callback.
     */
    private void bindReplyUpdates() {
        CommentEventBinder.bind(this.listView, new Consumer<CommentNumberEvent>() {
            public void handleNumberEvent(CommentNumberEvent evt) {
                CommentEventBinder.applyNumberEvent(CommentListController.this.context, evt, CommentListController.this.commentAdapter);
                if (CommentListController.this.detailCallback != null) {
                    CommentListController.this.detailCallback.updateCommentReplyNum(evt.itemId, evt.action, evt.number);
                }
            }

            @Override // io.reactivex.functions.Consumer
            public void accept(CommentNumberEvent commentNumberEvent) throws Exception {
                handleNumberEvent(commentNumberEvent);
            }
        });
    }

    /**
     * Counts the "see more" footer as visible when the last visible position, minus headers,
     * reaches the cascade adapter's data count, that is, past the last data row. For example, with
     * 2 headers and 10 data rows, a last visible position of 12 gives 10 >= 10, so the footer is
     * visible. The event is sent only on a change from not visible to visible, and the stored flag
     * lets the user scroll away and back to report it again. Any exception is printed and ignored.
     */
    private void reportBottomMoreShown() {
        try {
            MergeCascadeAdapter ca = getCascadeAdapter(this.listView);
            boolean accept = false;
            if (ca != null && this.seeMoreShown && this.listView.getLastVisiblePosition() - this.listView.getHeaderViewsCount() >= ca.getDataCount()) {
                accept = true;
            }
            if (!this.bottomMoreShown && accept) {
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                properties.put("newsId", this.commentHost.getItem().getId());
                BossReporter.trackEventWithProperties(this.context, "boss_detail_bottom_see_more_comments_shown", properties);
            }
            this.bottomMoreShown = accept;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to comment text events for this list and marks each one as reported against the
     * adapter.
     */
    private void bindExposeConsumer() {
        ReportNavigator.subscribeCommentEvents(this.listView, new Consumer<CommentTextEvent>() {
            public void handleTextEvent(CommentTextEvent evt) {
                ReportNavigator.markReported(evt, CommentListController.this.commentAdapter);
            }

            @Override // io.reactivex.functions.Consumer
            public void accept(CommentTextEvent commentTextEvent) throws Exception {
                handleTextEvent(commentTextEvent);
            }
        });
    }

    /**
     * Takes the shared adapter from detailListView and installs click and long-click handlers that
     * ignore rapid repeat taps. The long-click handler returns true in both branches, so the press
     * is always consumed. actionHandler and dataSource are set here only if a callback was set
     * before init; a later setCommentCallback updates actionHandler alone.
     */
    private void initCommentAdapter() {
        this.commentAdapter = this.detailListView.getCommentAdapter();
        this.commentAdapter.registerListeners();
        this.commentAdapter.clickListener = new CommentRecyclerView.ItemClickListener() {
            @Override // com.tencent.reading.module.comment.CommentRecyclerView.ItemClickListener
            public void onItemClick(int index, View view) {
                if (!DeviceUtils2.isRapidClick()) {
                    CommentListController.this.onCommentClick(index, view);
                }
            }
        };
        this.commentAdapter.longClickListener = new CommentRecyclerView.ItemLongClickListener() {
            @Override // com.tencent.reading.module.comment.CommentRecyclerView.ItemLongClickListener
            public boolean onItemLongClick(int index, View view) {
                if (!DeviceUtils2.isRapidClick()) {
                    CommentListController.this.handleCommentAction(index, view);
                    return true;
                }
                return true;
            }
        };
        if (this.commentCallback != null) {
            this.commentAdapter.actionHandler = this.commentCallback;
            this.commentAdapter.dataSource = this.commentHost;
        }
    }

    @Override // com.tencent.reading.module.loading.Releasable
    public void release() {
        // Runs teardown in a fixed order: the detail view first, then the action callback, then
        // list listeners and views, then adapter data and listeners, and finally the plus
        // animation. Each step after the first is skipped when its object was never created.
        this.detailListView.release();
        setCommentCallback(null);
        if (this.listView != null) {
            this.listView.clearFooters();
            this.listView.clearHeaders();
            this.listView.clearScrollListeners();
            this.listView.setOnRefreshListener(null);
            this.listView.setOnClickFootViewListener(null);
            this.listView.setOnErrorClickListener(null);
            this.listView.setOnEmptyClickListener(null);
            this.listView.setAutoLoadListener(null);
        }
        if (this.commentAdapter != null) {
            this.commentAdapter.replyListener = null;
            this.commentAdapter.clearData();
            this.commentAdapter.releaseChildAdapters();
            this.commentAdapter.unregisterListeners();
        }
        if (this.fadeUpAnim != null) {
            this.fadeUpAnim.setAnimationListener(null);
            this.fadeUpAnim.reset();
        }
        if (this.animPlusTextView != null) {
            this.animPlusTextView.clearAnimation();
            this.animPlusTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts, for each section, the distinct comment arrays met while walking the list in order.
     * The LinkedHashMap keeps sections in the order they were first marked.
     */
    public static class CommentExposeTracker {
        public Map<String, Integer> exposeMap = new LinkedHashMap();
        private String currentSectionId;
        private Comment[] lastComments;

        @Override // java.lang.Object
        public String toString() {
            return "CommentExposeTracker{exposeMap=" + this.exposeMap + '}';
        }

        /**
         * Starts or restarts the count for a section at 0 and makes it the target of
         * trackComments. Putting a section id again resets its count but keeps its original place
         * in the map order.
         */
        public void markSection(String secId) {
            this.currentSectionId = secId;
            this.exposeMap.put(secId, 0);
        }

        /**
         * Adds one to the current section's count only when the array is a different instance from
         * the last one, compared by reference, so a repeated array is counted once. markSection
         * must run first so that the current section has an entry in the map.
         */
        public void trackComments(Comment[] data) {
            if (data != this.lastComments) {
                int current = this.exposeMap.get(this.currentSectionId).intValue();
                this.exposeMap.put(this.currentSectionId, Integer.valueOf(current + 1));
                this.lastComments = data;
            }
        }
    }

    /**
     * Returns a tracker for the comments up to the deepest position reached. maxVisiblePos is
     * clamped to the last data index, the item there must be a CommentWrapperImpl served by a
     * CommentAdapter, and that adapter's list is walked from the start until this wrapper. Any
     * failed check returns null. Example: title A, two comments, title B, one comment, with the
     * deepest row on B's comment, gives {A=2, B=1}.
     */
    public CommentExposeTracker getExposeTracker() {
        MergeCascadeAdapter cdAdapter = getCascadeAdapter(this.listView);
        int index = this.maxVisiblePos;
        if (cdAdapter == null) {
            return null;
        }
        if (index >= cdAdapter.getDataCount()) {
            index = cdAdapter.getDataCount() - 1;
        }
        Object data = cdAdapter.getItemAt(index);
        if (!(data instanceof CommentWrapperImpl)) {
            return null;
        }
        RecyclerView.Adapter ia = cdAdapter.getSubAdapter(index);
        if (!(ia instanceof CommentAdapter)) {
            return null;
        }
        CommentWrapperImpl in = (CommentWrapperImpl) data;
        CommentAdapter iAdapter = (CommentAdapter) ia;
        List<CommentWrapperImpl> data2 = iAdapter.getDataList();
        if (data2 == null) {
            return null;
        }
        CommentExposeTracker tracker = new CommentExposeTracker();
        for (CommentWrapperImpl wrapper : data2) {
            if (wrapper != null && wrapper.getComment() != null) {
                Comment[] comments = wrapper.getComment();
                // A wrapper whose first comment has the id "_section_title" is a section header,
                // and its uin becomes the section key.
                if ("_section_title".equals(comments[0].getCommentID())) {
                    tracker.markSection(comments[0].getUin());
                } else {
                    tracker.trackComments(comments);
                }
                // Stops at the deepest visible wrapper, compared by identity, so comments below it
                // are not counted.
                if (wrapper == in) {
                    return tracker;
                }
            }
        }
        return tracker;
    }

    /**
     * The setup order matters: the detail view must be ready before the list is fetched, the list
     * before the adapter is wired, and both before listeners bind to them.
     */
    public void initOnce() {
        if (this.initialized.compareAndSet(false, true)) {
            this.detailListView.ensureInitialized();
            initListView();
            initCommentAdapter();
            bindListeners();
        }
    }

    /**
     * Acts only when scrollState is 0 and both scrollHelper and listView exist. The first-comment
     * callback fires once the last visible position passes the helper's header. After that,
     * maxVisiblePos is raised, footer visibility is checked, and glyph warming is queued when the
     * tracker asks for it.
     */
    public void onScrollIdle(int scrollState) {
        if (scrollState == 0 && this.scrollHelper != null && this.listView != null) {
            if (!this.firstCommentReported && this.firstShowListener != null && this.scrollHelper.isAfterHeader(this.listView.getLastVisiblePosition())) {
                this.firstShowListener.onFirstCommentShown();
                this.firstCommentReported = true;
            }
            int lastVisiblePosition = this.listView.getLastVisiblePosition() - this.listView.getHeaderViewsCount();
            if (lastVisiblePosition > this.maxVisiblePos) {
                this.maxVisiblePos = lastVisiblePosition;
            }
            reportBottomMoreShown();
            if (this.commentAdapter != null && this.glyphWarmTracker.needsWarmUp()) {
                // Text layouts are warmed on the thread pool rather than on the caller's thread.
                // The task checks the list and adapter again when it runs, because it may run
                // after the state seen here has changed.
                ThreadPoolHelper.execute(new NamedTask("glyphWarm_comment") {
                    @Override // com.tencent.reading.task.NamedTask, java.lang.Runnable
                    public void run() {
                        if (CommentListController.this.listView != null && CommentListController.this.commentAdapter != null) {
                            CommentListController.this.glyphWarmer.warmGlyphs(CommentListController.this.commentAdapter, CommentListController.this.glyphCache, CommentListController.this.glyphWarmTracker, CommentListController.this.listView.getHeaderViewsCount());
                        }
                    }
                }, 3);
            }
        }
    }

    /**
     * Scrolls to a comment by adding the helper's header count and clamping the result at 0; index
     * 2 with 3 headers gives position 5, and index -5 gives 0. The header scroll view is tried
     * first, then a nested-scroll list, then a plain scroll that ignores suspend. Afterwards it
     * calls showCommentView(false) unless bottom comments are disabled.
     */
    public void scrollToCommentAt(int index, int suspend) {
        if (this.scrollHelper == null) {
            return;
        }
        int finalIndex = Math.max(index + this.scrollHelper.getHeaderCount(), 0);
        if (this.headerScrollView != null) {
            this.headerScrollView.setListSelectionFromTop(finalIndex, suspend);
        } else if (this.listView instanceof NestedScrollDelegate) {
            ((NestedScrollDelegate) this.listView).setListSelectionFromTop(finalIndex, suspend);
        } else if (this.listView != null) {
            this.listView.scrollToPosition(finalIndex);
        }
        if (this.detailCallback != null && !this.bottomCommentsDisabled) {
            this.detailCallback.showCommentView(false);
        }
    }

    /**
     * Cuts the list short behind a "see more" footer when the remote count is positive, the detail
     * page allows it and the footer has not been tapped. A page with at least showCount items
     * keeps realCommentNum + showCount rows and moves the rest to hiddenComments; with 2 real, a
     * count of 5 and 12 rows, 7 stay and 5 are hidden. The last kept row is marked LAST_IN_BOTTOM.
     */
    public void updateSeeMoreFooter(int sfNum, int realCommentNum, int totalCommentNum) {
        int showCount = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getTextShowCommentNum();
        if (showCount > 0 && this.detailCallback != null && this.detailCallback.canShowBottomMoreComment() && !this.seeMoreClicked) {
            if (this.listView != null && sfNum >= showCount) {
                this.hiddenComments.addAll(this.commentAdapter.getDataList().subList(showCount + realCommentNum, this.commentAdapter.getDataList().size()));
                CommentAdapter adapter = this.commentAdapter;
                adapter.replaceItems(adapter.getDataList().subList(0, realCommentNum + showCount));
                ((CommentWrapperImpl) this.commentAdapter.getDataList().get(this.commentAdapter.getDataList().size() - 1)).getLast1Comment().setPositionFlag(Comment.LAST_IN_BOTTOM);
                if (!this.seeMoreShown) {
                    // Only the first truncation swaps the load-more footer for the "see more" view
                    // and wires its click; later calls only refresh its label.
                    this.listView.setFootViewAddMore(true, false, false);
                    this.listView.removeFooterView(this.listView.getFootView());
                    final View seeMoreView = this.listView.getSeeMoreView();
                    seeMoreView.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            CommentListController.this.seeMoreClicked = true;
                            CommentListController.this.seeMoreShown = false;
                            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                            properties.put("newsId", CommentListController.this.commentHost.getItem().getId());
                            BossReporter.trackEventWithProperties(CommentListController.this.context, "boss_detail_bottom_see_more_comments_clicked", properties);
                            CommentListController.this.commentAdapter.appendItems(CommentListController.this.hiddenComments);
                            CommentListController.this.listView.removeFooterView(seeMoreView);
                            CommentListController.this.listView.setFootViewAddMore(true, true, false);
                            CommentListController.this.listView.addFooterView(CommentListController.this.listView.getFootView());
                            CommentListController.this.commentAdapter.notifyDataSetChanged();
                            if (CommentListController.this.hiddenComments.size() == 0) {
                                // nudge the list so it lays out again
                                CommentListController.this.listView.scrollBy(0, 1);
                                CommentListController.this.listView.scrollBy(0, -1);
                            }
                            EventCollector.getInstance().onViewClicked(v);
                        }
                    });
                    this.listView.addFooterView(seeMoreView);
                    this.seeMoreShown = true;
                }
                // The label is rebuilt on every qualifying call, so it shows the latest total.
                View footView = this.listView.getSeeMoreView();
                if (footView != null) {
                    TextView tv = (TextView) footView.findViewById(2131364395);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    // The number is padded with spaces, and the color span starts at 4 because the
                    // format text has four characters before %s. For a total formatted as "12",
                    // num is " 12 ", so the span covers characters 4 to 8.
                    String num = " " + StringUtils2.formatNumber(totalCommentNum) + " ";
                    ssb.append(String.format("查看全部%s条评论", num));
                    ssb.setSpan(new ForegroundColorSpan(-46547), 4, num.length() + 4, 0);
                    tv.setText(ssb);
                }
            }
            // A page shorter than the count while the footer is shown sets the suppress flag, so
            // the next setComments goes to the adapter instead of hiddenComments.
            if (this.seeMoreShown && sfNum < showCount) {
                this.suppressAddMore = true;
            }
        }
    }

    /**
     * Turns screen coordinates into top-left margins inside the list's parent by subtracting the
     * parent's screen origin. For example, a tap at (300, 900) with the parent at (0, 200) gives
     * margins (300, 700). The "+1" text is placed and animated only when childAdapterPosition is
     * 0.
     */
    public void showAnimPlusAt(int ex, int ey, int commentCount, int totalCount, int childAdapterPosition) {
        int[] parentScreenLoc = new int[2];
        ((View) this.listView.getParent()).getLocationOnScreen(parentScreenLoc);
        this.anchorX = parentScreenLoc[0];
        this.anchorY = parentScreenLoc[1];
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        int tx = ex - this.anchorX;
        int ty = ey - this.anchorY;
        params.setMargins(tx, ty, 0, 0);
        if (childAdapterPosition == 0) {
            this.animPlusTextView.setLayoutParams(params);
            this.animPlusTextView.setVisibility(View.VISIBLE);
            this.animPlusTextView.startAnimation(this.fadeUpAnim);
        }
    }

    /**
     * Handles a plain tap. An index outside the adapter's list is caught and leaves the wrapper
     * null, so nothing happens. Rows of comment type 5 are ignored, and the rest are passed to the
     * presenter with an empty text and the fixed arguments 0 and 2.
     */
    public void onCommentClick(int index, View view) {
        if (this.commentAdapter != null && this.commentAdapter.getDataList() != null) {
            CommentWrapperImpl commentWrapper = null;
            try {
                commentWrapper = this.commentAdapter.getDataList().get(index);
            } catch (Exception e) {
            }
            if (commentWrapper != null && 5 != commentWrapper.getCommentType() && this.commentHost != null) {
                this.commentHost.bindCommentWrapper(index, "", commentWrapper, view, 0, 2);
            }
        }
    }

    /**
     * Plays a fade-up animation loaded from resources on any given view; a null view is ignored.
     */
    public void playFadeUpAnim(View view) {
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(this.context, 2130772050));
        }
    }

    /**
     * Stores the callback for initCommentAdapter and, if the adapter already exists, updates its
     * action handler at once; release passes null here.
     */
    public void setCommentCallback(CommentOperator callback) {
        this.commentCallback = callback;
        if (this.commentAdapter != null) {
            this.commentAdapter.actionHandler = callback;
        }
    }

    /**
     * Has no effect before initOnce, because nothing keeps the listener for a later-created
     * adapter.
     */
    public void setAdapterClickListener(CommentAdapter.ReplyClickListener adclistener) {
        if (this.commentAdapter != null) {
            this.commentAdapter.replyListener = adclistener;
        }
    }

    /**
     * locationTipView is set only by a long press on the location row, so it can still be null
     * here.
     */
    public void showHintText(String hintText) {
        CommentPageController.applyLocationMessage(hintText, this.locationTipView, this.listView);
    }

    /**
     * Finds the first row whose target comment has replyId and changes it to buffer, then
     * refreshes the list once and returns. A row that already holds a non-empty buffer also stops
     * the search with a refresh, but without a change, so calling it twice is harmless. replyId
     * must be non-null, because equals is called on it.
     */
    public void updateReplyId(String replyId, String buffer) {
        if (this.commentAdapter != null && this.commentAdapter.getDataList() != null) {
            for (CommentWrapperImpl item : this.commentAdapter.getDataList()) {
                if (item == null) {
                    continue;
                }
                Comment[] c = item.getComment();
                if (c != null && c.length > 0) {
                    String replyIdData = c[getLastCommentIndex(item)].getReplyId();
                    if (replyId.equals(replyIdData)) {
                        c[getLastCommentIndex(item)].setReplyId(buffer);
                    } else if (StringUtils2.isEmpty((CharSequence) buffer) || !buffer.equals(replyIdData)) {
                        continue;
                    }
                    this.commentAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Routes one page of comments. While the "see more" footer is shown and no suppress flag is
     * pending, the page goes to hiddenComments and is not displayed. Otherwise it is appended when
     * hasHeader is set or replaces the list when it is not, unless bottom comments are disabled,
     * in which case it is dropped. The suppress flag is used up even when the page is dropped.
     */
    public void setComments(List<CommentWrapperImpl> list, boolean hasHeader) {
        if (this.commentAdapter != null) {
            if (shouldAddMoreFoot(hasHeader)) {
                this.hiddenComments.addAll(list);
            } else if (!this.bottomCommentsDisabled) {
                if (hasHeader) {
                    this.commentAdapter.appendItems(list);
                } else {
                    this.commentAdapter.setDataList(list);
                }
                this.commentAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setFootVisible(boolean visible) {
        if (this.listView != null) {
            this.listView.setFootVisibility(visible);
        }
    }

    /**
     * Asks to use the device location. Accepting enables the location cache: if a location is
     * already available, the presenter's loader is reset to reload comments, and otherwise a later
     * location check is scheduled. Declining only disables the cache, so needLocationPrompt stays
     * true and the dialog can appear again.
     */
    protected void showLocationDialog() {
        String tip = "\u201c" + this.context.getResources().getString(2131755103) + "\u201d要使用您当前的位置";
        new AlertDialog.Builder(this.context, 2131820729).setMessage(tip).setPositiveButton("好", new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                CommentListController.this.needLocationPrompt = false;
                CommentListController.this.commentHost.showTip("正在定位...");
                LocationCache.getInstance().setEnabled(true);
                LocationItem item = LocationCache.getInstance().getLocation();
                if (item != null && item.isAvailable()) {
                    CommentListController.this.commentHost.showTip("定位成功，正在加载评论...");
                    CommentListController.this.commentHost.resetLoader();
                } else {
                    CommentListController.this.commentHost.scheduleLocationCheck();
                }
            }
        }).setNegativeButton("不允许", new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                LocationCache.getInstance().setEnabled(false);
            }
        }).create().show();
    }

    /**
     * Scrolls to the given comment with a top offset of 0.
     */
    public void clickCommentAt(int target) {
        scrollToCommentAt(target, 0);
    }

    /**
     * Long-press handler. The location placeholder row, with reply id "cantbeup" and comment id
     * "_need_openmap_title", opens the location dialog until it has been accepted. Rows with
     * isSupport "2", and other "cantbeup" rows, do nothing. Comment type 9 opens the reply list;
     * any other row with a content view passes its original text and the list's Y position to the
     * presenter.
     */
    public void handleCommentAction(int position, View v) {
        if (this.commentAdapter != null && this.commentAdapter.getDataList() != null) {
            CommentWrapperImpl commentWrapper = null;
            Comment[] c = null;
            try {
                commentWrapper = this.commentAdapter.getDataList().get(position);
                if (commentWrapper != null) {
                    c = commentWrapper.getComment();
                }
            } catch (Exception e) {
            }
            // A failed lookup leaves c null, so out-of-range positions return here.
            if (c == null || c.length <= 0) {
                return;
            }
            int commentIndex = getLastCommentIndex(commentWrapper);
            Comment mComment = c[commentIndex];
            if (mComment == null) {
                return;
            }
            if (mComment.getReplyId().equals("cantbeup") && mComment.getCommentID().equals("_need_openmap_title")) {
                if (this.needLocationPrompt) {
                    if (v != null) {
                        this.locationTipView = (TextView) v.findViewById(2131363630);
                    }
                    showLocationDialog();
                }
            } else if ("2".equals(mComment.getIsSupport()) || mComment.getReplyId().equals("cantbeup")) {
            } else {
                if (commentWrapper.getCommentType() == 9) {
                    Intent intent = new Intent();
                    intent.setClass(this.context, CommentReplyListActivity.class);
                    Item item = this.commentHost.getItem();
                    intent.putExtra("article_id", item.getId());
                    intent.putExtra("comment_id", item.getCommentid());
                    intent.putExtra("comment_share_title", item.commentShareTitle);
                    intent.putExtra("com.tencent.reading.write", (Parcelable) item);
                    intent.putExtra("comment_key", (Parcelable) mComment);
                    // From an Activity the reply list starts for a result with request code 204,
                    // so the result comes back to that Activity; any other context starts it
                    // plainly.
                    if (this.context instanceof Activity) {
                        ((Activity) this.context).startActivityForResult(intent, 204);
                    } else {
                        this.context.startActivity(intent);
                    }
                    BossReporter2.reportGotoCommentReplyList(mComment, "newsContent");
                    return;
                }
                // Rows without the content view are ignored, because the original text is needed
                // for the presenter.
                if (v != null && v.findViewById(com.tencent.reading.R.id.comment_back_item_comment) != null) {
                    CommentContentView mContentTextView = (CommentContentView) v.findViewById(com.tencent.reading.R.id.comment_back_item_comment);
                    String mCommentContent = mContentTextView.getOriginCommentContent();
                    this.commentHost.setCommentWrapper(position, mCommentContent, commentWrapper, v, getListYPos());
                    BossReporter2.reportCommentListSingleClick(mComment, "newsContent");
                }
            }
        }
    }

    /**
     * Sets the agree count on the first row whose target comment has replyId, then returns. The
     * count changes at once, but the row refresh and the detail callback are posted to mainHandler
     * and run later on its thread; the ids are captured as finals for that reason.
     */
    public void updateAgreeCount(final String replyId, final String buffer) {
        if (this.commentAdapter != null && this.commentAdapter.getDataList() != null) {
            for (int i = 0; i < this.commentAdapter.getDataCount(); i++) {
                CommentWrapperImpl item = this.commentAdapter.getItemAt(i);
                if (item != null) {
                    Comment[] commentArray = item.getComment();
                    if (commentArray != null && commentArray.length > 0 && replyId.equals(commentArray[getLastCommentIndex(item)].getReplyId())) {
                        commentArray[getLastCommentIndex(item)].setAgreeCount(buffer);
                        final String commentId = commentArray[getLastCommentIndex(item)].getCommentID();
                        final int position = i;
                        this.mainHandler.post(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                CommentListController.this.commentAdapter.notifyItemChanged(position);
                                if (CommentListController.this.detailCallback != null) {
                                    CommentListController.this.detailCallback.updateCommentState(commentId, replyId, buffer);
                                }
                            }
                        });
                        return;
                    }
                }
            }
        }
    }

    /**
     * Delegates view pre-creation for these comments to CommentPageController, using the shared
     * fold limit.
     */
    public void refreshComments(List<CommentWrapperImpl> comments, boolean appendFoot) {
        CommentPageController.preCreateViews(this.commentAdapter, comments, sFoldLimit, true, appendFoot);
    }

    /**
     * Skipped while "see more" is shown, so a load-more footer never replaces it, and also when
     * bottom comments are disabled.
     */
    public void setFootAddMore(boolean isLoadFresh) {
        if (!this.bottomCommentsDisabled && this.listView != null && !this.seeMoreShown) {
            this.listView.setFootViewAddMore(true, isLoadFresh, false);
        }
    }

    /**
     * Unlike its neighbors it has no null check, so it must only run after initOnce.
     */
    public void showLoadMoreFoot() {
        this.listView.setFooterState(CascadeScrollListView.STATE_MORE);
        this.listView.setFootViewAddMore(true, false, false);
    }

    /**
     * Restores the footer from its full-width empty bar, applies the new state, and tells the
     * scroll helper the page is shown; scrollHelper must be non-null here.
     */
    public void resumeFootAt(int state) {
        if (this.listView != null) {
            this.listView.getFootView().resumeFromFullWidthEmptyBar();
            this.listView.setFooterState(state);
            this.scrollHelper.onPageShown();
        }
    }

    public void setListTouchable(boolean touchable) {
        if (this.listView != null) {
            this.listView.setTouchable(touchable);
        }
    }

    /**
     * Has no effect before initOnce has created the adapter.
     */
    public void notifyAdapterChanged() {
        if (this.commentAdapter != null) {
            this.commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing with the index.
     */
    public void onIndexChanged(int index) {
    }

    public void showEmptyFootIfNeeded() {
        // A page resumed before its list is set up has no adapter yet, as showNoMoreFoot allows.
        if (this.commentAdapter == null) {
            return;
        }
        List<CommentWrapperImpl> commentWrappers = this.commentAdapter.getDataList();
        boolean isEmpty = commentWrappers == null || commentWrappers.size() <= 0;
        // Only an empty or null list changes the footer, and listView must exist by then.
        if (isEmpty) {
            this.listView.setFooterState(0);
        }
    }

    /**
     * Sets the empty footer state; tapping it opens the comment writer with the "comment" and
     * "blank" arguments.
     */
    public void showEmptyView() {
        this.listView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                CommentListController.this.commentHost.writeComment("comment", "blank");
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.listView.setFooterState(1);
    }

    /**
     * Does nothing when the presenter has no retry callback.
     */
    public void retryLoad() {
        CommentPresenter.RetryCallback retryCallback = this.commentHost.getRetryCallback();
        if (retryCallback != null) {
            retryCallback.retryData();
        }
    }

    public void showNoMoreFoot() {
        // A page cleared before its list is set up (the video page clears on its first resume) has no list yet.
        if (this.listView != null) {
            this.listView.setFooterState(3);
        }
    }

    /**
     * Puts the footer into its add-more mode with all three flags true.
     */
    public void setFootLoadingMore() {
        if (this.listView != null) {
            this.listView.setFootViewAddMore(true, true, true);
        }
    }

    /**
     * Shows the empty view when the list is empty, or when its only row has comment type 10.
     */
    public void checkEmptyState() {
        if (this.commentAdapter != null) {
            List<CommentWrapperImpl> data = this.commentAdapter.getDataList();
            if (ArrayUtils.isEmpty(data) || (data.size() == 1 && data.get(0).getCommentType() == 10)) {
                showEmptyView();
            }
        }
    }

    /**
     * Must follow initOnce, because commentAdapter is dereferenced. Each header card created
     * afterwards gets the same pixel size (unit 0 is pixels) and color on its title and count, and
     * both are made bold (style 1); the count reads its values through the title view's resources.
     */
    public void initCommentStyler() {
        this.commentAdapter.viewCreatedListener = new ResultCallback2<CommentCardPresenter>() {
            @Override // com.tencent.reading.utils.ResultCallback2
            public void onResult(CommentCardPresenter item) {
                if (item instanceof CommentHeaderItem) {
                    CommentHeaderItem headerItem = (CommentHeaderItem) item;
                    headerItem.titleView.setTextSize(0, headerItem.titleView.getResources().getDimensionPixelSize(2131165689));
                    headerItem.titleView.setTextColor(headerItem.titleView.getResources().getColor(2131099855));
                    headerItem.titleView.setTypeface(null, 1);
                    headerItem.countView.setTextSize(0, headerItem.titleView.getResources().getDimensionPixelSize(2131165689));
                    headerItem.countView.setTextColor(headerItem.titleView.getResources().getColor(2131099855));
                    headerItem.countView.setTypeface(null, 1);
                }
            }
        };
    }
}
