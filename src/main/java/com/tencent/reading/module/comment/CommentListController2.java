/*
 * Controls the comment list at the bottom of a detail page, from list setup through paging, taps
 * and exposure reporting. start() runs once: it configures the list view taken from the
 * DetailListView, takes that view's CommentAdapter, and installs listeners for footer loading,
 * auto-load reporting, scrolling, errors, reply events and comment requests. The presenter pushes
 * pages in through updateComments or refreshComments. A remote "see more" threshold can cut the
 * list short, and later pages then wait in hiddenComments until the footer is tapped. When a
 * scroll settles at state 0, the controller fires the first-comment callback, tracks the deepest
 * visible row for buildExposeTracker, reports footer exposure and queues glyph warming. Most
 * public methods assume start() has already set listView and commentAdapter.
 */
package com.tencent.reading.module.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.comment.request.CommentPageRequest;
import com.tencent.reading.comment.request.CommentRequest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.BottomCommentConfig;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.comment.action.CommentActionHelper;
import com.tencent.reading.module.comment.item.CommentGroupSectionItem;
import com.tencent.reading.module.comment.item.CommentItemHolder;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.cascadecontent.AbstractCascadeContent;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeContentDivider;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeScrollListView;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeView;
import com.tencent.reading.module.webdetails.cascadecontent.DetailListView;
import com.tencent.reading.module.webdetails.cascadecontent.NestedHeaderScrollView;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.feedback.BossDetailReporter;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.SimpleItemAnimator;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.CommentReplyListActivity;
import com.tencent.reading.ui.componment.textlayoutbuilder.LayoutWarmer;
import com.tencent.reading.ui.componment.textlayoutbuilder.ListGlyphWarmTracker;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmup.GlyphWarmer;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.ui.view.ListScrollListener;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.Consumer2;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.location.LocationHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the RetryCallback for the detail view; onRetry detaches listeners, footers and adapter
 * state that start() installed.
 */
public class CommentListController2  implements RetryCallback {


    /**
     * Stays null until start() takes the adapter from detailView; updateComments and several
     * update methods return early while it is null.
     */
    private CommentAdapter commentAdapter;
    private final CommentPagePresenter commentPresenter;
    private final Context context;
    /**
     * Batch count handed to CommentPresenter.preCreateViews by refreshComments.
     */
    private static int batchSize = 6;
    private TextView myLocationText;
    private TextView animPlusTextView;
    /**
     * Screen position of the list's parent, recomputed on every showMyLocationTip call to turn
     * screen coordinates into local margins.
     */
    private int locationX = 0;
    private int locationY = 0;

    /**
     * True while the see-more footer replaces the normal footer; set in updateSeeMoreView and
     * cleared when the footer is tapped.
     */
    private boolean seeMoreAdded;
    /**
     * Set when a short page arrives while the see-more footer is shown; shouldHoldBack resets it
     * on every call, so it lets at most one appended page through.
     */
    private boolean skipNextAddMore;
    /**
     * Exposure state from the previous check, so the shown event fires only when the footer goes
     * from hidden to visible.
     */
    private boolean seeMoreExposed;
    /**
     * Once true, updateSeeMoreView no longer cuts the list, because the full list has been
     * requested.
     */
    private boolean seeMoreClicked;
    /**
     * Rows cut off by updateSeeMoreView plus appended pages held back by shouldHoldBack; all of
     * them are appended to the adapter when the see-more footer is tapped.
     */
    private List<CommentWrapperImpl> hiddenComments;
    /**
     * Decided once in the constructor; when true, updateComments drops pages that are not held
     * back and setFootLoadMore does nothing.
     */
    private boolean disableBottomComments;
    private final DetailHost webDetailsCallback;
    private final Handler handler;
    private final DetailListView detailView;

    private CommentActionHelper commentAdapterListener;
    private NestedHeaderScrollView headerScrollView;
    private CascadeScrollListView listView;
    private Animation fadeUpAnim;
    /**
     * Gates the location dialog from the placeholder row; it is set to false as soon as the user
     * accepts the dialog, so the dialog is not offered again.
     */
    private boolean locationEnabled = true;
    /**
     * Supplies the anchor position that maps a comment index to a list position, and decides when
     * the first comment counts as shown.
     */
    private AbstractCascadeContent commentPositionHelper;

    /**
     * -1 when no rows are visible; otherwise the first visible position from the latest scroll
     * callback.
     */
    private int savedFirstVisible = -1;

    /**
     * Highest last-visible data position seen when scrolling stopped, with headers excluded; it
     * only grows, and buildExposeTracker reads it.
     */
    private int lastVisibleIndex = -1;



    /**
     * Counts comment rows per section, in list order; the LinkedHashMap keeps sections in the
     * order they were first keyed.
     */
    public static class CommentExposeTracker {
        Map<String, Integer> exposeMap = new LinkedHashMap<>();
        private String currentKey;
        private Comment[] lastComments;

        /**
         * Starts a section at count 0; a repeated key resets its count but keeps its first place
         * in map order, as LinkedHashMap does on re-put.
         */
        public void setCurrentKey(String key) {
            this.currentKey = key;
                this.exposeMap.put(key, 0);
        }

        /**
         * Counts a row only when its array differs by reference from the previous one, so the same
         * Comment[] passed twice in a row counts once. setCurrentKey must come first, because the
         * count is read from the current key's entry.
         */
        public void recordExposure(Comment[] comments) {
            if (comments != this.lastComments) {
                int count = this.exposeMap.get(currentKey) + 1;
                this.exposeMap.put(currentKey, count);
                this.lastComments = comments;
            }
        }

        public Map<String, Integer> getExposeMap() {
            return this.exposeMap;
        }

        @Override
        public String toString() {
            return "CommentExposeTracker{" +
                    "exposeMap=" + exposeMap +
                    '}';
        }
    }


    /**
     * Called at most once per controller, from onScrollStateChanged, when the list first scrolls
     * past the comment anchor.
     */
    public interface FirstCommentListener {
        void onFirstCommentShown();
    }

    private final FirstCommentListener firstCommentListener;
    private boolean firstCommentReported;
    /**
     * Filled by onScroll with the visible range; glyphWarmer reads it together with
     * layoutBuilderCache when the list settles.
     */
    private ListGlyphWarmTracker glyphWarmTracker = new ListGlyphWarmTracker();
    private LayoutWarmer layoutBuilderCache = new GlyphWarmer();
    private CommentGlyphWarmer glyphWarmer = new CommentGlyphWarmer();


    /**
     * compareAndSet makes start()'s setup run once, even if start() is called repeatedly or from
     * more than one thread.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    public CommentListController2(Context context,
                                  DetailHost webDetailsCallback,
                                  Handler handler,
                                  DetailListView detailView,
                                  CommentPagePresenter commentPresenter,
                                  AbstractCascadeContent commentPositionHelper,
                                  FirstCommentListener firstCommentListener) {

        this.context = context;
        this.webDetailsCallback = webDetailsCallback;
        this.detailView = detailView;
        this.handler = handler;
        this.commentPresenter = commentPresenter;
        this.commentPositionHelper = commentPositionHelper;
        this.firstCommentListener = firstCommentListener;

        hiddenComments = new ArrayList<>();

        // Each of the sources "push", "mobileQQPush" and "weixin" reads its own field of the
        // per-scene config, and a missing config means not disabled. Example: source "weixin" with
        // wx == 1 disables bottom comments. Any other source falls back to the global remote flag.
        BottomCommentConfig bottomCommentConfig = ((RemoteConfigV2) AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class).getConfig()).getDisableBottomCommentsByScenes();
        if ("push".equals(webDetailsCallback.getSchemaFrom())) {
            disableBottomComments = bottomCommentConfig != null && bottomCommentConfig.push == 1;
        } else if ("mobileQQPush".equals(webDetailsCallback.getSchemaFrom())) {
            disableBottomComments = bottomCommentConfig != null && bottomCommentConfig.qq == 1;
        } else if ("weixin".equals(webDetailsCallback.getSchemaFrom())) {
            disableBottomComments = bottomCommentConfig != null && bottomCommentConfig.wx == 1;
        } else {
            disableBottomComments = AppManifest.getInstance()
                    .queryService(INewsRemoteConfigHelper.class).getConfig().getDisableBottomComments() == 1;
        }

        // The position helper gets the same flag, so it can adjust how it shows the comment area.
        this.commentPositionHelper.setShowing(disableBottomComments);
    }

    public void setHeaderScrollView(NestedHeaderScrollView headerScrollView) {
        this.headerScrollView = headerScrollView;
    }

    /**
     * Either replaces the adapter's data (more false) or appends a page (more true), then
     * refreshes the whole list.
     */
    public void updateComments(List<CommentWrapperImpl> adapterList, boolean more) {

        // Because this check runs first, a call before start() neither stores the page nor
        // consumes skipNextAddMore.
        if (commentAdapter == null) {
            return;
        }

        // Held pages are kept even when bottom comments are disabled, because this check comes
        // before the disabled check.
        if (shouldHoldBack(more)) {
            hiddenComments.addAll(adapterList);
            return;
        }

        if (disableBottomComments) {
            return;
        }

        if (more) {
            commentAdapter.appendItems(adapterList);
        } else {
            commentAdapter.setData2(adapterList);
        }
        commentAdapter.notifyDataSetChanged();
    }

    // While the "see more" footer is shown, appended pages are kept aside; the skip flag is consumed once.
    private boolean shouldHoldBack(boolean more) {
        // Example: footer shown, more true, skip false, so the page is held. After a short page
        // has set skip true, the next append goes straight to the adapter.
        boolean holdBack = seeMoreAdded && more && !skipNextAddMore;
        // The reset runs on every call, whether or not the page was held, so a pending skip is
        // spent by the next call of any kind.
        skipNextAddMore = false;
        return holdBack;
    }

    /**
     * The order matters: initOnce prepares the detail view before its list is read, and
     * setupListeners dereferences listView and fadeUpAnim without null checks, so it must come
     * after setupListView.
     */
    public void start() {

        if (initialized.compareAndSet(false, true)) {
            detailView.initOnce();
            setupListView();
            setupCommentAdapter();
            setupListeners();
        }
    }

    /**
     * Configures the list, if present, with the error layout and a linear layout manager, and
     * keeps references to the "+" text view and its fade-up animation.
     */
    private void setupListView() {
        listView = detailView.getListView();
        if (listView != null) {
            listView.setDisableBottomComment(disableBottomComments);
        }


        if (listView != null ) {
            listView.setLoadingStatus(R.layout.comment_error_layout_new);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // Item prefetch is turned off on the layout manager used by this list.
            linearLayoutManager.setItemPrefetchEnabled(false);

            listView.setLayoutManager(linearLayoutManager);
            Object animator = listView.getItemAnimator();
            // With change animations off, notifyItemChanged (as in updateAgreeCount) redraws the
            // row in place instead of cross-fading it.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        }


        animPlusTextView = detailView.getAnimPlusTextView();
        fadeUpAnim = detailView.getFadeUpAnim();

    }

    /**
     * Every listener installed here is removed again in onRetry.
     */
    private void setupListeners() {

        fadeUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the "+" text when its fade-up ends, so the text shown by showMyLocationTip
                // does not stay on screen.
                if(animPlusTextView != null && animPlusTextView.getVisibility() != View.GONE){
                    animPlusTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

        // Tapping the footer loads the next page through the presenter, and the preload callback
        // prefetches it; the constructor argument is passed as given.
        listView.setOnClickFootViewListener(new PullRefreshRecyclerView.OnClickFootViewListener(10) {
            @Override
            public void onLoadMore() {
                commentPresenter.refreshComments();
            }
            @Override
            public void onPreLoad() {
                commentPresenter.prefetchComments();
            }
        });

        // Auto-load only reports an event with the article and comment ids; the loading itself
        // goes through the footer listener.
        listView.setAutoLoadListener(new PullRefreshRecyclerView.AutoLoadListener() {
            @Override
            public void onAutoLoad() {
                if (commentPresenter != null) {
                    PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
                    prop.put("newsId", commentPresenter.getItem().getId());
                    prop.put("commentId", commentPresenter.getItem().getCommentid());
                    BossReporter.trackCustomEventWithProps(context, "detail_comment_auto_load", prop);
                }
            }
        });

        listView.addScrollListener(new ListScrollListener() {
            @Override
            public void onScrollStateChanged(ViewGroup group, int scrollState) {
                // Records the first visible row on every state change and keeps the presenter's
                // welfare timer running, except for topic sticky items.
                savedFirstVisible = listView.getFirstVisiblePosition();
                if (commentPresenter != null && commentPresenter.getItem() != null && !ItemTypeUtils.isTopicStickyItem(commentPresenter.getItem())) {
                    AppManifest.getInstance().queryService(IWelfareService.class)
                            .continueTimer(
                                    commentPresenter.getItem().getArticletype(),
                                    2100,
                                    commentPresenter.getItem().getId()
                            );
                }
            }

            @Override
            public void onScroll(ViewGroup group, int firstVisible, int visibleCount, int totalCount) {
                glyphWarmTracker.updateVisibleRange(firstVisible, visibleCount);
                // A visible count of 0 stores -1, so savedFirstVisible never points at a row when
                // nothing is on screen.
                savedFirstVisible = visibleCount == 0 ? -1 : firstVisible;
            }

            @Override
            public void onScrolled(ViewGroup group, int dx, int dy) {
            }
        });

        // A tap on the error view asks the presenter's retry listener to reload.
        listView.setOnErrorClickListener((View.OnClickListener) view -> retryLoad());
        updateSeeMoreStateListener();
        subscribeCommentReply();
    }

    /**
     * For each reply page request, updates the reply counts held in the adapter first, then passes
     * the target id, last id and page index to the host.
     */
    private void subscribeCommentReply() {
        CommentReplyHelper.subscribeReplyEvents(listView, new Consumer<CommentPageRequest>() {
            @Override
            public void accept(CommentPageRequest commentPageRequest) throws Exception {
                handlePageRequest(commentPageRequest);
            }

            public void handlePageRequest(CommentPageRequest commentPageRequest) {
                CommentReplyHelper.updateReplyCount(context, commentPageRequest, commentAdapter);

                if (webDetailsCallback != null) {
                    webDetailsCallback.updateCommentReplyNum(commentPageRequest.targetId, commentPageRequest.lastId, commentPageRequest.pageIndex);
                }
            }
        });
    }

    /**
     * Does its work only for scroll state 0, and only after start() has set listView.
     */
    public void onScrollStateChanged(int scrollState) {
        if (scrollState == 0 && this.commentPositionHelper != null && this.listView != null) {
            int lastVisible;
            // Fires once, when the last visible position passes the anchor given by
            // commentPositionHelper.
            if (!firstCommentReported && firstCommentListener != null && this.commentPositionHelper.isPastAnchor(this.listView.getLastVisiblePosition())) {
                firstCommentListener.onFirstCommentShown();
                this.firstCommentReported = true;
            }

            // Example: last visible position 12 with 2 header views gives data index 10, which is
            // stored only if it beats the previous maximum.
            lastVisible = this.listView.getLastVisiblePosition() - this.listView.getHeaderViewsCount();
            if (lastVisible > lastVisibleIndex) {
                lastVisibleIndex = lastVisible;
            }

            reportBottomSeeMoreExposure();

            // Warming runs on TaskExecutor only when the tracker has pending ranges. The task
            // checks the fields again because they may change before it runs.
            if (this.commentAdapter != null && this.glyphWarmTracker.hasPendingWarm()) {
                TaskExecutor.execute(new NamedTask("glyphWarm_comment") {
                    @Override
                    public void run() {
                        if (CommentListController2.this.listView != null && CommentListController2.this.commentAdapter != null) {
                            CommentListController2.this.glyphWarmer.warmVisibleComments(CommentListController2.this.commentAdapter, CommentListController2.this.layoutBuilderCache, CommentListController2.this.glyphWarmTracker, CommentListController2.this.listView.getHeaderViewsCount());
                        }

                    }
                }, 3);
            }
        }

    }

    /**
     * The footer counts as exposed when it is attached and the last visible data index reaches the
     * data count. Example: 20 data items, last visible position 23 with 3 headers gives 20 >= 20,
     * which counts as exposed. The flag is stored on each check, so scrolling away and back
     * reports again. Any exception is printed and the stored flag is not updated.
     */
    private void reportBottomSeeMoreExposure() {
        try {
            CascadeContentDivider ca = getCascadeAdapter(listView);
            boolean exposeStatus = false;
            if (ca != null) {
                int count = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
                exposeStatus = seeMoreAdded && count >= ca.getDataCount();
            }
            if (!seeMoreExposed && exposeStatus) {
                PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
                prop.put("newsId", commentPresenter.getItem().getId());
                BossReporter.trackCustomEventWithProps(context, "boss_detail_bottom_see_more_comments_shown", prop);
            }

            seeMoreExposed = exposeStatus;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds per-section counts from the top of the list down to the deepest row seen. It
     * returns null when there is no cascade adapter, when that row is not a comment wrapper or not
     * owned by a CommentAdapter, or when that adapter has no list.
     */
    public CommentExposeTracker buildExposeTracker() {
        CascadeContentDivider ca = getCascadeAdapter(listView);
        int exposeIndex = lastVisibleIndex;
        if (ca != null) {
            // Clamps to the last data item. Example: lastVisibleIndex 25 with 20 items gives index
            // 19.
            if (exposeIndex >= ca.getDataCount()) {
                exposeIndex = ca.getDataCount() - 1;
            }
            Object obj = ca.getDataItem(exposeIndex);
            if (obj instanceof CommentWrapperImpl) {
                RecyclerView.Adapter _a = ca.getAdapterAt(exposeIndex);
                if (_a instanceof CommentAdapter) {
                    CommentWrapperImpl targetCommentWarpper = (CommentWrapperImpl) obj;
                    List<CommentWrapperImpl> list = ((CommentAdapter) _a).getDataList();
                    if (list != null) {
                        CommentExposeTracker tracker = new CommentExposeTracker();
                        for (CommentWrapperImpl item : list) {
                            if (item != null && item.getComment() != null) {
                                Comment[] comments = item.getComment();
                                // A row whose first comment has the id "_section_title" starts a
                                // new section, keyed by that comment's uin; any other row is
                                // counted in the current section.
                                if ("_section_title".equals(comments[0].getCommentID())) {
                                    tracker.setCurrentKey(comments[0].getUin());
                                } else {
                                    tracker.recordExposure(comments);
                                }
                                // The target row is matched by reference and is counted before the
                                // loop stops.
                                if (item == targetCommentWarpper) {
                                    break;
                                }
                            }
                        }
                        return tracker;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the list is missing or its adapter is not a CascadeContentDivider; callers
     * treat null as nothing to report.
     */
    private CascadeContentDivider getCascadeAdapter(CascadeScrollListView listView) {
        if (listView != null) {
            RecyclerView.Adapter adapter = listView.getAdapter();
            if (adapter instanceof CascadeContentDivider) {
                return (CascadeContentDivider) adapter;
            }
        }
        return null;
    }

    /**
     * Passes each comment request seen on the list to BossDetailReporter together with the current
     * adapter.
     */
    private void updateSeeMoreStateListener() {
        BossDetailReporter.subscribe(listView, new Consumer<CommentRequest>() {
            @Override
            public void accept(CommentRequest commentRequest) throws Exception {
                handleCommentRequest(commentRequest);
            }

            public void handleCommentRequest(CommentRequest commentRequest) {
                BossDetailReporter.report(commentRequest, commentAdapter);
            }
        });
    }

    /**
     * Takes the adapter owned by detailView and subscribes it to events; unsubscribeEvents in
     * onRetry undoes this.
     */
    private void setupCommentAdapter() {
        commentAdapter = detailView.getCommentAdapter();

        commentAdapter.subscribeEvents();
        commentAdapter.setOnItemClickListener(new CommentRecyclerView.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // isRapidRepeat drops taps that come too quickly after a previous one.
                if (!MobileUtil.isRapidRepeat()) {
                    CommentListController2.this.onCommentClicked(position, view);
                }

            }
        });
        commentAdapter.setOnItemLongClickListener(new CommentRecyclerView.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position, View view) {
                if (!MobileUtil.isRapidRepeat()) {
                    // Long press goes to onCommentReplyClick and always returns true, consuming
                    // the event even when the tap is dropped.
                    CommentListController2.this.onCommentReplyClick(position, view);
                }

                return true;
            }
        });

        // The operator and presenter data are applied here only if setCommentListener ran before
        // start(); a later call to setCommentListener sets only the operator.
        if (commentAdapterListener != null) {
            commentAdapter.setOperator(commentAdapterListener);
            commentAdapter.setCommonData(commentPresenter);
        }
    }

    /**
     * Builds views ahead of time in batches of batchSize (6) for a replaced or appended page.
     */
    public void refreshComments(final List<CommentWrapperImpl> adapterList, boolean isAppend) {
        CommentPresenter.preCreateViews(commentAdapter, adapterList, batchSize, true, isAppend);
    }

    public void setCommentListener(CommentActionHelper commentAdapterListener) {
        this.commentAdapterListener = commentAdapterListener;
        if (commentAdapter != null) {
            commentAdapter.setOperator(this.commentAdapterListener);
        }
    }


    /**
     * Does nothing before start(), because the adapter does not exist yet.
     */
    public void setAdapterListener(CommentAdapter.OnReplyClickListener listener) {
        if (commentAdapter != null) {
            commentAdapter.setOnReplyClickListener(listener);
        }
    }

    /**
     * Accepting blocks further prompts from this controller and turns location on. If a usable
     * location is available at once, comments reload; otherwise the presenter schedules a later
     * check. Declining turns location off in LocationHelper.
     */
    protected void showLocationPermissionDialog() {
        String s = "\u201c" + context.getResources().getString(R.string.app_name) + "\u201d\u8981\u4f7f\u7528\u60a8\u5f53\u524d\u7684\u4f4d\u7f6e";

        (new AlertDialog.Builder(context, R.style.Common_Dialog)).setMessage(s).setPositiveButton("\u597d", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                setLocationEnabled(false);
                commentPresenter.showMessage("正在定位...");
                LocationHelper.getInstance().setLocationEnabled(true);

                LocationItem location = LocationHelper.getInstance().getLocation();
                if (location != null && location.isAvailable()) {
                    commentPresenter.showMessage("定位成功，正在加载评论...");
                    commentPresenter.reloadComments();
                } else {
                    commentPresenter.scheduleLocationCheck();
                }

            }
        }).setNegativeButton("不允许", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                LocationHelper.getInstance().setLocationEnabled(false);
            }
        }).create().show();
    }

    /**
     * Blocks the footer state and puts it into add-more display without enabling loading.
     */
    public void showLoadMoreFooter() {
        listView.setFooterState(CascadeScrollListView.STATE_FORBID);
        listView.setFootViewAddMore(true, false, false);
    }

    /**
     * Picks which Comment in a row's array the row stands for. In author mode outside the
     * author-reply partition it is index 0; otherwise it is the last entry. Example: three
     * comments, not author mode, gives 2. A null item or empty array gives -1.
     */
    private int getCommentIndex(CommentWrapperImpl item) {
        if (item == null) {
            return -1;
        } else {
            boolean isAuthorMode = item.isAuthorMode();
            boolean mIsAuthorPart = item.isAuthorReplyPartition();

            if (isAuthorMode && !mIsAuthorPart) {
                return 0;
            } else {
                Comment[] list = item.getComment();
                return (list != null && list.length > 0) ? (list.length - 1) : -1;
            }
        }
    }

    public void notifyCommentsChanged() {
        if (this.commentAdapter != null) {
            this.commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops at the first row whose chosen comment has oldId and rewrites it to newId. A row that
     * already has a non-empty newId only triggers a refresh. oldId must not be null, since equals
     * is called on it.
     */
    public void updateReplyId(final String oldId, final String newId) {
        if (this.commentAdapter == null || this.commentAdapter.getDataList() == null) {
            return;
        }

        for (CommentWrapperImpl item : commentAdapter.getDataList()) {
            if (item == null) {
                continue;
            }

            final Comment[] commentItems = item.getComment();

            if (commentItems != null && commentItems.length > 0) {

                final String replyId = commentItems[getCommentIndex(item)].getReplyId();

                if (oldId.equals(replyId)) {
                    commentItems[getCommentIndex(item)].setReplyId(newId);
                    commentAdapter.notifyDataSetChanged();
                    break;
                } else if (!StringFormatUtils.isEmpty(newId) && newId.equals(replyId)) {
                    commentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Sets the count on the first row whose chosen comment has replyId. The refresh and host
     * update are posted to the handler, so they run on the handler's thread after this loop.
     * position is the data index that notifyItemChanged receives.
     */
    public void updateAgreeCount(final String replyId, final String count) {
        if (this.commentAdapter == null || this.commentAdapter.getDataList() == null) {
            return;
        }

        for (int i = 0, len = commentAdapter.getDataCount(); i < len; i++) {
            CommentWrapperImpl item = commentAdapter.getDataItem(i);
            if (item == null) {
                continue;
            }

            final Comment[] commentItems = item.getComment();
            if (commentItems != null && commentItems.length > 0) {
                if (replyId.equals(commentItems[getCommentIndex(item)].getReplyId())) {
                    commentItems[getCommentIndex(item)].setAgreeCount(count);
                    final int position = i;
                    final String commentId = commentItems[getCommentIndex(item)].getCommentID();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            commentAdapter.notifyItemChanged(position);
                            if (webDetailsCallback != null) {
                                webDetailsCallback.updateCommentState(commentId, replyId, count);
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Lets detailView retry, then drops the operator, detaches the list's footer and header views
     * and clears every listener. It also releases and unsubscribes the adapter and resets the "+"
     * animation. initialized is not cleared, so a later start() does not set these up again.
     */
    @Override
    public void onRetry() {

        detailView.onRetry();

        setCommentListener(null);
        if (listView != null) {
            listView.detachFootView();
            listView.detachHeaderViews();
            listView.releaseResources();
            listView.setOnRefreshListener(null);
            listView.setOnClickFootViewListener(null);
            listView.setOnErrorClickListener(null);
            listView.setOnEmptyClickListener(null);
            listView.setAutoLoadListener(null);
        }

        if (commentAdapter != null) {
            commentAdapter.setOnReplyClickListener((CommentAdapter.OnReplyClickListener) null);
            commentAdapter.release();
            commentAdapter.unsubscribeEvents();
            commentAdapter.clearCache();
        }

        if (fadeUpAnim != null) {
            fadeUpAnim.setAnimationListener(null);
            fadeUpAnim.reset();
        }

        if (animPlusTextView != null) {
            animPlusTextView.clearAnimation();
            animPlusTextView.setVisibility(View.GONE);
        }
    }

    public void scrollToComment(int commentIndex) {
        scrollToCommentWithOffset(commentIndex, 0);
    }

    /**
     * Example: index 0 with anchor 5 targets position 5, and index -10 with anchor 5 is clamped to
     * 0.
     */
    public void scrollToCommentWithOffset(int commentIndex, int offset) {
        if (commentPositionHelper == null) {
            return;
        }
        commentIndex = Math.max(commentIndex + commentPositionHelper.getAnchorPosition(), 0);
        // A header scroll view takes precedence, then a CascadeView; a plain list only scrolls to
        // the position and ignores the offset.
        if (headerScrollView != null) {
            headerScrollView.setListSelectionFromTop(commentIndex, offset);
        } else {
            boolean isWeatherView = listView instanceof CascadeView;
            if (isWeatherView) {
                ((CascadeView)listView).setListSelectionFromTop(commentIndex, offset);
            } else if (listView != null) {
                listView.scrollToPosition(commentIndex);
            }
        }

        // After scrolling, the host is told to hide its comment view, unless bottom comments are
        // disabled.
        if (this.webDetailsCallback != null && !this.disableBottomComments) {
            this.webDetailsCallback.showCommentView(false);
        }
    }

    public void setFootVisibility(boolean paramBoolean) {
        if (listView != null) {
            listView.setFootVisibility(paramBoolean);
        }
    }

    /**
     * Skipped while bottom comments are disabled or the see-more footer is attached, so the
     * see-more footer is never replaced here.
     */
    public void setFootLoadMore(boolean loadMore) {
        if (disableBottomComments) {
            return;
        }
        if (listView != null && !seeMoreAdded) {
            listView.setFootViewAddMore(true, loadMore, false);
        }
    }

    public void setLocationEnabled(boolean enabled) {
        this.locationEnabled = enabled;
    }

    /**
     * Uses the text view captured from the location placeholder row; it stays null until that row
     * has been long-pressed.
     */
    public void highlightComment(String commentId) {
        CommentPresenter.updateLocationText(commentId, myLocationText, listView);
    }

    /**
     * Converts screen coordinates into margins inside the list's parent. Example: parent at (0,
     * 200) with src 300 and dest 800 gives margins 300 and 600. Only myLocationType 0 shows the
     * "+" text; the listener from setupListeners hides it when the fade ends.
     */
    public void showMyLocationTip(int src, int dest, int myLocationX, int myLocationY, int myLocationType) {

        int[] location = new int[2];
        ((View) listView.getParent()).getLocationOnScreen(location);

        locationX = location[0];
        locationY = location[1];

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(src - locationX, dest - locationY, 0, 0);
        if (myLocationType == 0) {
            animPlusTextView.setLayoutParams(params);
            animPlusTextView.setVisibility(View.VISIBLE);
            animPlusTextView.startAnimation(fadeUpAnim);
        }
    }

    public void playPraiseAnim(View view) {
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.praise_rotate_anim));
        }
    }

    /**
     * Restores the footer from the full-width empty bar, applies the state and refreshes the
     * position helper's adapter.
     */
    public void onRefreshed(int state) {
        if (listView != null) {
            listView.getFootView().resumeFromFullWidthEmptyBar();
            listView.setFooterState(state);
            commentPositionHelper.refreshAdapter();
        }
    }

    /**
     * An out-of-range position is caught and ignored. Rows of comment type 5 are skipped; all
     * other rows go to the presenter's onCommentAction.
     */
    private void onCommentClicked(int position, View view) {
        if (commentAdapter == null || commentAdapter.getDataList() == null) {
            return;
        }

        CommentWrapperImpl item = null;
        try {
            item = commentAdapter.getDataList().get(position);
        } catch (Exception e) {
            return;
        }

        if (item != null && 5 != item.getCommentType()) {
            if (this.commentPresenter != null) {
                commentPresenter.onCommentAction(position, "", item, view, 0, 2);
            }
        }
    }


    public void onCommentReplyClick(int position, View view) {
        if (commentAdapter == null || commentAdapter.getDataList() == null) {
            return;
        }

        Comment[] commentItems = null;
        CommentWrapperImpl item = null;
        try {
            item = commentAdapter.getDataList().get(position);
            if (item != null) {
                commentItems = item.getComment();
            }
        } catch (Exception e) {
            return;
        }

        if (commentItems == null || commentItems.length <= 0) {
            return;
        }
        Comment comment = commentItems[getCommentIndex(item)];
        if (comment == null) {
            return;
        }
        // The location placeholder row, with reply id "cantbeup" and comment id
        // "_need_openmap_title", keeps its my_location_text view and shows the permission dialog
        // while prompting is still enabled.
        if (comment.getReplyId().equals("cantbeup") && comment.getCommentID().equals("_need_openmap_title")) {
            if (this.locationEnabled) {
                if (view != null) {
                    this.myLocationText = (TextView) view.findViewById(R.id.my_location_text);
                }

                showLocationPermissionDialog();
            }
        }

        // Rows with isSupport "2" and the placeholder row go no further. Type 9 opens the reply
        // list screen, using startActivityForResult when the context is an Activity. Other rows
        // need a comment_text view; its original content and the list's y position go to the
        // presenter.
        if (!"2".equals(comment.getIsSupport()) && !(comment.getReplyId().equals("cantbeup"))) {
            if (item.getCommentType() == 9) {
                Intent intent = new Intent();
                intent.setClass(context, CommentReplyListActivity.class);
                Item newsItem = commentPresenter.getItem();
                intent.putExtra("article_id", newsItem.getId());
                intent.putExtra("comment_id", newsItem.getCommentid());
                intent.putExtra("comment_share_title", newsItem.commentShareTitle);
                intent.putExtra("com.tencent.reading.write", (Parcelable) newsItem);
                intent.putExtra("comment_key", (Parcelable) comment);

                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 204);
                } else {
                    context.startActivity(intent);
                }

                BossReportHelper.reportGotoCommentReplyList(comment, "newsContent");
            } else if (view != null) {
                if (view.findViewById(R.id.comment_text) != null) {
                    String text = ((CommentContentView) view.findViewById(R.id.comment_text)).getOriginCommentContent();

                    this.commentPresenter.onCommentClick(position, text, item, view, getListYOffset());
                    BossReportHelper.reportCommentListSingleClick(comment, "newsContent");
                }
            }
        }
    }

    /**
     * Returns 0 before start(), when there is no list.
     */
    private int getListYOffset() {
        return listView != null ? listView.getYPos() : 0;
    }

    /**
     * Only sets footer state 0 when the adapter has no rows; it does not scroll the list.
     */
    public void scrollToTopIfEmpty() {
        List<CommentWrapperImpl> adapterList = commentAdapter.getDataList();
        final boolean empty = adapterList == null || adapterList.size() <= 0;

        if (empty) {
            listView.setFooterState(0);
        }
    }

    /**
     * Sets a tap on the empty view to open the write-comment screen, then switches the footer to
     * state 1.
     */
    public void showErrorState() {
        listView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPresenter.openWriteComment("comment", "blank");
            }
        });
        listView.setFooterState(1);
    }

    /**
     * Does nothing when the presenter has no retry listener.
     */
    private void retryLoad() {
        CommentPagePresenter.RetryListener listener = commentPresenter.getRetryCallback();
        if (listener != null) {
            listener.retryData();
        }
    }

    /**
     * When the remote threshold is above 0, the host allows it and see-more has not been tapped,
     * the list is cut after offset plus threshold rows. Example: offset 0, threshold 5, 12 rows
     * gives 5 kept and 7 moved to hiddenComments. The last shown row's last comment is marked
     * LAST_IN_BOTTOM.
     */
    public void updateSeeMoreView(int size, int offset, int total) {

        int commentShowNum = AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class).getConfig().getTextShowCommentNum();

        if (commentShowNum > 0 && webDetailsCallback != null && webDetailsCallback.canShowBottomMoreComment() && !seeMoreClicked) {

            if (listView != null && size >= commentShowNum) {
                hiddenComments.addAll(commentAdapter.getDataList().subList(offset + commentShowNum, commentAdapter.getDataList().size()));
                commentAdapter.setItems(commentAdapter.getDataList().subList(0, offset + commentShowNum));
                ((CommentWrapperImpl) commentAdapter.getDisplayList().get(commentAdapter.getDisplayList().size() - 1))
                        .getLast1Comment().setPositionFlag(Comment.LAST_IN_BOTTOM);

                // Done once: the normal footer is swapped for the see-more view, whose tap appends
                // hiddenComments and restores the load-more footer.
                if (!seeMoreAdded) {
                    listView.setFootViewAddMore(true, false, false);
                    listView.removeFooterView(listView.getFootView());
                    final View seeMore = listView.getSeeMoreView();
                    seeMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            seeMoreClicked = true;
                            seeMoreAdded = false;

                            PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
                            prop.put("newsId", commentPresenter.getItem().getId());
                            BossReporter.trackCustomEventWithProps(context, "boss_detail_bottom_see_more_comments_clicked", prop);

                            commentAdapter.appendItems(hiddenComments);

                            listView.removeFooterView(seeMore);
                            listView.setFootViewAddMore(true, true, false);
                            listView.addFooterView(listView.getFootView());
                            commentAdapter.notifyDataSetChanged();

                            // With nothing hidden, a one-pixel scroll and its reverse leave the
                            // list in place but still fire scroll callbacks.
                            if (hiddenComments.size() == 0) {
                                listView.scrollBy(0, 1);
                                listView.scrollBy(0, -1);
                            }
                        }
                    });

                    listView.addFooterView(seeMore);

                    seeMoreAdded = true;
                }
                View footerView = listView.getSeeMoreView();
                if (footerView != null) {
                    TextView textView = (TextView) footerView.findViewById(R.id.see_more_comment);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    // The formatted count is padded with spaces, and the span starts at 4, the
                    // length of the text before %s. Example: total formatted as "128" gives " 128
                    // ", five characters, coloured from 4 to 9.
                    String countPart = " " + StringFormatUtils.formatCount((long) total) + " ";
                    int countPartLength = countPart.length();
                    String text = String.format("查看全部%s条评论", countPart);
                    ssb.append(text);
                    ssb.setSpan(new ForegroundColorSpan(0xFFFF4A2D), 4, 4 + countPartLength, 0);
                    textView.setText(ssb);
                }
            } else if (seeMoreAdded && size < commentShowNum) {
                skipNextAddMore = true;
            }

        }
    }

    public void showCommentsCount() {
        listView.setFooterState(3);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        if (listView != null) {
            listView.setRefreshEnabled(enabled);
        }
    }

    public CascadeScrollListView getListView() {
        return listView;
    }

    /**
     * Unlike setFootLoadMore, this ignores disableBottomComments and the see-more state.
     */
    public void enableLoadMore() {
        if (listView != null) {
            listView.setFootViewAddMore(true, true, true);
        }
    }

    /**
     * A list whose only row has comment type 10 is treated as empty, just like a null or empty
     * list.
     */
    public void checkAndShowEmpty() {
        if (commentAdapter != null) {
            List<CommentWrapperImpl> comments = commentAdapter.getDataList();
            if (ArrayUtils.isListEmpty(comments)
                    || (comments.size() == 1 && comments.get(0).getCommentType() == 10)) {
                showErrorState();
            }
        }
    }

    /**
     * Restyles only the section header holders the adapter has created: label and number both get
     * the dp18 size, the related-item text colour and bold type.
     */
    public void applyCommentStyle() {
        commentAdapter.forEachViewHolder(new Consumer2<CommentItemHolder>() {
            @Override
            public void accept(CommentItemHolder holder) {
                if (holder instanceof CommentGroupSectionItem) {
                    CommentGroupSectionItem item = (CommentGroupSectionItem)holder;
                    item.hotOrNewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.hotOrNewText.getResources().getDimensionPixelSize(R.dimen.dp18));

                    item.hotOrNewText.setTextColor(item.hotOrNewText.getResources().getColor(R.color.cy_related_item_text));
                    item.hotOrNewText.setTypeface(null, Typeface.BOLD);

                    item.hotOrNewNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.hotOrNewText.getResources().getDimensionPixelSize(R.dimen.dp18));
                    item.hotOrNewNum.setTextColor(item.hotOrNewText.getResources().getColor(R.color.cy_related_item_text));
                    item.hotOrNewNum.setTypeface(null, Typeface.BOLD);
                }
            }
        });
    }

    public void setupListenersForHeader(final int visibility) {

    }
}
