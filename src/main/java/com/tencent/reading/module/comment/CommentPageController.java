/*
 * Binds a comment list UI (a CommentRecyclerView with its pull-to-refresh list, loading, empty and
 * forbid views, comment bar and mood-vote header) to a CommentPresenter, which supplies the data
 * and handles writes, retries and clicks. The caller builds the controller and then calls init,
 * whose setup runs once: it reads the views, binds the adapters and registers list callbacks, and
 * release unhooks all of it again. Scroll callbacks keep a high-water position for each list type
 * and exposure flags, which feed reporting and the section trackers. Most other public methods are
 * entry points the presenter calls to push comments, counts, footer and loading states, forbid
 * state and location text into the views.
 */
package com.tencent.reading.module.comment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.comment.event.CommentNumberEvent;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;
import com.tencent.reading.module.comment.action.CommentOperator;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.layout.CommentLayoutHelper;
import com.tencent.reading.module.comment.viewpool.ViewDetachHelper;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.feature.FeatureFlag;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.DetailActivityContract;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.shareprefrence.ForbiddenCommentPrefs;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.SimpleItemAnimator;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.CommentReplyListActivity;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.adapters.FaceVoteAdapter;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.textlayoutbuilder.ListGlyphWarmTracker;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutCache;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmer.LayoutWarmer;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ReflectUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.location.LocationCache;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements Releasable so its owner can call release when the page goes away; the view fields
 * below stay null until init has run initViews and bindAdapters.
 */
public class CommentPageController implements Releasable {
    /**
     * Number of comment rows whose view holders preloadComments builds on the calling thread;
     * preCreateViews hands any further rows to a background task.
     */
    private static int initialCellCount = 6;
    private Dialog locationDialog;
    /**
     * Highest data position (last visible position minus header count) seen at rest while listType
     * is 1; stays -1 until a scroll settles or setListType runs. getCurrentSectionInfo stops its
     * walk at this row.
     */
    public int maxPosListTypeOne = -1;
    /**
     * Same high-water mark for every other list type, read by getSectionInfoAtLastPos.
     */
    public int maxPosOtherType = -1;
    // Told once, when a comment row first shows (CommentPresenter.setFirstCommentListener).
    public CommentListController.FirstCommentListener firstCommentListener;
    /**
     * Comment adapter taken from the recycler view in bindAdapters; null before init.
     */
    protected CommentAdapter mySelfListAdapter;
    /**
     * Floating view placed and animated by showAnimPlus; the end listener on fadePlusAnim hides it
     * again.
     */
    public TextView myselfAnimPlus;
    public Context myselfContext;
    private View writingCommentView;
    public CommentRecyclerView commentRecyclerView = null;
    public DetailViewCallback detailCallback = null;
    private RssCatListItem mediaItem = null;
    protected Item item = null;
    /**
     * Last subscription flag and state seen by refreshSubscriptionState; a change in either one
     * runs onRssMediaChanged.
     */
    private boolean lastSubscribed = false;
    private int lastSubscribedState = 0;
    /**
     * Set by forbidComments and cleared by clearForbidden; while it is true, taps on the
     * write-comment view don't open the writer.
     */
    public boolean commentForbidden = false;
    private Animation fadePlusAnim = null;
    private StatefulLoadingView loadingView = null;
    protected PullToRefreshRecyclerLayout pullToRefreshLayout = null;
    protected PullRefreshRecyclerView listView = null;
    protected CommentPresenter presenter = null;
    private TextView inputView = null;
    private TextView commentNumView = null;
    private IconFont closeView = null;
    /**
     * Reason passed to forbidComments; -1 while comments are not forbidden.
     */
    private int forbidReason = -1;
    /**
     * Whether a long press on the location row opens the location dialog. Only the dialog's
     * positive button turns it off, so declining leaves later prompts possible.
     */
    private boolean locationPromptEnabled = true;
    private DetailPageConfig pageConfig = null;
    private CommentPresenter.CommentHandler postingExecutor = null;
    private DetailActivityContract mContract = null;
    /**
     * True while showEmptyView has added the empty view; it keeps the view from being added twice
     * and tells removeEmptyView there is something to remove.
     */
    public boolean emptyViewShown = false;
    /**
     * Text view and row saved when the location row is long-pressed, so showLocationMessage can
     * write the address into that row.
     */
    private TextView pendingLocationText = null;
    private View pendingLocationView = null;
    /**
     * Screen position of the comment recycler view, updated on every showAnimPlus call.
     */
    private int screenX;
    private int screenY;
    /**
     * Header row count used by the hot-comment exposure check in onScroll; starts at 2 and is
     * reread from the list on each click or long click.
     */
    public int headerCount = 2;
    protected List<CommentVoteIconItem> commentVoteIconItemlList = null;
    /**
     * Whether a god comment was in view during the last scroll frame; checkGodCommentExposure
     * reports only when this goes from false to true.
     */
    private boolean godCommentExposed = false;
    /**
     * Set once the hot comment row has any visible pixels and never cleared here, so the check in
     * onScroll stops after the first exposure.
     */
    public boolean hotCommentExposed = false;
    FaceVoteAdapter faceVoteAdapter = null;
    /**
     * Lets init run its setup only on the first call.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Tracker, layout cache and warmer work together: onScroll feeds the tracker, and when the
     * scroll settles and the tracker reports a need, a pool task fills the cache from the
     * adapter's rows.
     */
    public ListGlyphWarmTracker glyphWarmTracker = new ListGlyphWarmTracker();
    public TextLayoutCache glyphCache = new LayoutWarmer();
    public CommentGlyphWarmer glyphWarmer = new CommentGlyphWarmer();
    /**
     * Focus and third vote ids from the last setVoteItems call, handed to the vote adapter each
     * time refreshVoteHeader binds it.
     */
    private String sLastSetFocusFaceVoteId = "";
    private String sLastSetThirdFaceVoteId = "";
    /**
     * Current list type; 1 selects maxPosListTypeOne and any other value selects maxPosOtherType.
     * setListType also copies it to the adapter.
     */
    public int listType = 1;
    public String newsId;

    /**
     * Registers the list, button and animation callbacks. init calls it after initViews and
     * bindAdapters, because the callbacks read listView, closeView, writingCommentView,
     * fadePlusAnim and the adapter that those steps set; release removes the list and error-view
     * listeners again.
     */
    protected void bindListeners() {
        // fadePlusAnim comes from the recycler view and may be null, in which case no end listener
        // is added.
        if (this.fadePlusAnim != null) {
            this.fadePlusAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the floating view when its fade ends, so each showAnimPlus call plays
                    // once and leaves nothing on screen.
                    if (CommentPageController.this.myselfAnimPlus != null && CommentPageController.this.myselfAnimPlus.getVisibility() != View.GONE) {
                        CommentPageController.this.myselfAnimPlus.setVisibility(View.GONE);
                    }
                }
            });
        }
        // A pull to refresh asks the presenter for a fresh first page; the tips and pull direction
        // arguments are ignored.
        this.listView.setOnRefreshListener(new PullRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh(boolean isRefresh, String tips, boolean leftPull) {
                CommentPageController.this.presenter.requestRefresh();
            }
        });
        // Footer taps fetch the next page through prefetchComments, while onPreLoad lets the
        // presenter start fetching before the footer is reached.
        this.listView.setOnClickFootViewListener(new PullRefreshRecyclerView.FootClickListener(10) {
            @Override
            public void onFootClick() {
                CommentPageController.this.presenter.prefetchComments();
            }

            @Override
            public void onPreLoad() {
                CommentPageController.this.presenter.triggerPrefetch();
            }
        });
        // Automatic loads only send a tracking event with the item's id and comment id; nothing is
        // fetched in this callback.
        this.listView.setAutoLoadListener(new PullRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (CommentPageController.this.presenter != null) {
                    PropertiesSafeWrapper props = new PropertiesSafeWrapper();
                    props.put("newsId", CommentPageController.this.presenter.getItem().getId());
                    props.put("commentId", CommentPageController.this.presenter.getItem().getCommentid());
                    BossReporter.trackEventWithProperties(CommentPageController.this.myselfContext, "detail_comment_auto_load", props);
                }
            }
        });
        // Comment-count events on the list are applied to the adapter through CommentEventBinder;
        // accept casts each event to CommentNumberEvent, so any other event type throws a
        // ClassCastException.
        CommentEventBinder.bind(this.listView, new Consumer() {
            public void handleCommentNumber(CommentNumberEvent commentNumberEvent) {
                CommentEventBinder.applyNumberEvent(CommentPageController.this.listView.getContext(), commentNumberEvent, CommentPageController.this.mySelfListAdapter);
            }

            @Override
            public void accept(Object o) throws Exception {
                handleCommentNumber((CommentNumberEvent) o);
            }
        });
        this.listView.addPullScrollListener(new ScrollListener() {
            @Override
            public void onScrollStateChanged(ViewGroup listView, int scrollState) {
                // The work below runs only when the scroll state becomes 0, not on every scroll
                // frame.
                if (scrollState == 0) {
                    // endPos is a data index: with 2 headers and last visible position 7 it is 5,
                    // and it is negative while only header rows show.
                    int endPos = CommentPageController.this.listView.getLastVisiblePosition() - CommentPageController.this.listView.getHeaderViewsCount();
                    // Only the current list type's mark is raised, so switching types keeps each
                    // type's own deepest position.
                    if (CommentPageController.this.listType == 1) {
                        if (endPos > CommentPageController.this.maxPosListTypeOne) {
                            CommentPageController.this.maxPosListTypeOne = endPos;
                        }
                    } else if (endPos > CommentPageController.this.maxPosOtherType) {
                        CommentPageController.this.maxPosOtherType = endPos;
                    }
                    // Fires the first-comment listener once the last visible row is a data row,
                    // then drops it so it never fires again.
                    if (CommentPageController.this.firstCommentListener != null && endPos >= 0) {
                        CommentPageController.this.firstCommentListener.onFirstCommentShown();
                        CommentPageController.this.firstCommentListener = null;
                    }
                    // Glyph warming runs on a pool thread only when the tracker asks for it; the
                    // task checks the list and adapter again when it runs.
                    if (CommentPageController.this.mySelfListAdapter != null && CommentPageController.this.glyphWarmTracker.needsWarmUp()) {
                        ThreadPoolHelper.execute(new NamedTask("glyphWarm_comment") {
                            @Override
                            public void run() {
                                if (CommentPageController.this.listView != null && CommentPageController.this.mySelfListAdapter != null) {
                                    CommentPageController.this.glyphWarmer.warmGlyphs(CommentPageController.this.mySelfListAdapter, CommentPageController.this.glyphCache, CommentPageController.this.glyphWarmTracker, CommentPageController.this.listView.getHeaderViewsCount());
                                }
                            }
                        }, 3);
                    }
                }
            }

            @Override
            public void onScroll(ViewGroup listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The tracker sees every scroll frame, so needsWarmUp reflects the final position
                // when the scroll settles.
                CommentPageController.this.glyphWarmTracker.onScroll(firstVisibleItem, visibleItemCount);
                CommentList commentList = CommentPageController.this.presenter.getCommentList();
                // Checks the hot comment only until it has been seen, and only when its position
                // falls before the last visible row minus headerCount.
                if (!CommentPageController.this.hotCommentExposed && commentList != null && commentList.getHotCommentPosition() != -1 && commentList.getHotCommentPosition() < (firstVisibleItem + visibleItemCount) - CommentPageController.this.headerCount && CommentPageController.this.listView != null) {
                    // Turns the hot comment's data position into a child index: with position 3,
                    // first visible 0 and headerCount 2, child 4 is inspected.
                    View childAt = CommentPageController.this.listView.getChildAt((commentList.getHotCommentPosition() - firstVisibleItem) + CommentPageController.this.headerCount + (-1));
                    if (childAt != null) {
                        Rect localRect = new Rect();
                        localRect.set(0, 0, childAt.getWidth(), childAt.getHeight());
                        // getChildVisibleRect returns true when any part of the child lies inside
                        // the list's visible area, and that counts as exposed.
                        if (CommentPageController.this.listView.getChildVisibleRect(childAt, localRect, null)) {
                            CommentPageController.this.hotCommentExposed = true;
                        }
                    }
                }
                // God comment exposure is rechecked on every scroll frame.
                CommentPageController.this.checkGodCommentExposure();
            }

            @Override
            public void onScrolled(ViewGroup listView, int dx, int dy) {
            }
        });
        // Tapping the error state retries the load through the presenter's retry callback.
        this.pullToRefreshLayout.getStatefulLoadingView().getErrorStatus().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentPageController.this.retryLoad();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // closeView and writingCommentView can be absent from the layout, so their listeners are
        // added only when initViews found them.
        if (this.closeView != null) {
            this.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentPageController.this.clickCloseButton();
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
        if (this.writingCommentView != null) {
            this.writingCommentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The writer opens only when the click is not a rapid repeat and comments are
                    // not forbidden; the click is passed to EventCollector either way.
                    if (!DeviceUtils2.isRapidClick() && !CommentPageController.this.commentForbidden && CommentPageController.this.presenter != null) {
                        CommentPageController.this.presenter.writeComment("bottom_bar", "input_box");
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }

    /**
     * Stores the collaborators only; no view is touched until init. The detail contract comes from
     * the callback's getDetailInterface and stays null without a callback, so applyImmersiveInsets
     * and handleCommentLongClick take their other branches.
     */
    public CommentPageController(Context context, DetailViewCallback dc, DetailPageConfig pageConfig, CommentPresenter.CommentHandler postingExecutor, CommentRecyclerView commentRecyclerView, CommentPresenter commentPresenter) {
        this.myselfContext = context;
        this.detailCallback = dc;
        this.pageConfig = pageConfig;
        this.postingExecutor = postingExecutor;
        this.presenter = commentPresenter;
        this.commentRecyclerView = commentRecyclerView;
        this.mContract = dc == null ? null : dc.getDetailInterface();
    }

    /**
     * Picks which entry of a wrapper's comment chain is the row's own comment: the last one,
     * except in author mode outside the author reply partition, where it is the first. A 3-comment
     * chain in normal mode gives 2; a null wrapper, an empty chain or author mode gives 0.
     */
    private int getLastCommentIndex(CommentWrapperImpl commentWrapper) {
        if (commentWrapper == null) {
            return 0;
        }
        boolean isAuthMode = commentWrapper.isAuthorMode();
        boolean isReplyPart = commentWrapper.isAuthorReplyPartition();
        if (!isAuthMode || isReplyPart) {
            Comment[] comments = commentWrapper.getComment();
            if (comments == null || comments.length <= 0) {
                return 0;
            }
            return comments.length - 1;
        }
        return 0;
    }

    /**
     * True only when every vote icon has all four image fields non-empty; an empty list also gives
     * true, but refreshVoteHeader calls it only for non-empty lists.
     */
    private boolean hasCompleteVoteIcons(List<CommentVoteIconItem> faceVoteItems) {
        for (int i = 0; i < faceVoteItems.size(); i++) {
            CommentVoteIconItem item = faceVoteItems.get(i);
            if (TextUtils.isEmpty(item.gif_selected) || TextUtils.isEmpty(item.gif_unselected) || TextUtils.isEmpty(item.url_selected) || TextUtils.isEmpty(item.url_unselected)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the list's adapter only when it is a CommentAdapter; a null view, no adapter or
     * another adapter type gives null.
     */
    private static CommentAdapter getCommentAdapter(RecyclerView view) {
        RecyclerView.Adapter adapter;
        if (view != null && (adapter = view.getAdapter()) != null && (adapter instanceof CommentAdapter)) {
            return (CommentAdapter) adapter;
        }
        return null;
    }

    // Fills the adapter's view pool up to limitCount items; the remainder is created in a background task.
    public static void preCreateViews(CommentAdapter adapter, List<CommentWrapperImpl> commentList, int limitCount, boolean splitJob, boolean isNightMode) {
        CommentWrapperImpl item;
        // Pre-creation runs only when the feature flag is on; otherwise no holder is built and no
        // background task is scheduled.
        if (!FeatureFlag.isEnabled()) {
            return;
        }
        // batchSize caps this pass: 10 comments with limitCount 6 give 6 rows here and 4 for the
        // background task below.
        int batchSize = Math.min(limitCount, commentList.size());
        try {
            ViewHolderPool pools = adapter.viewPool;
            // Counts the holders already pooled for each view type, so rows that an existing
            // holder can serve don't get a new one.
            Map<Integer, Integer> pooledCounts = new HashMap<>();
            for (int type = 0; type < pools.getPools().length; type++) {
                List<RecyclerView.ViewHolder> pool = pools.getPools()[type];
                int count = 0;
                if (pool != null) {
                    count = pool.size();
                }
                pooledCounts.put(Integer.valueOf(type), Integer.valueOf(count));
            }
            // Each row in the batch claims one pooled holder of its type while the count allows;
            // otherwise a new holder is created and pooled. New holders don't raise the count, so
            // within one pass every row beyond the pooled count gets its own holder.
            for (int i = 0; i < batchSize; i++) {
                item = commentList.get(i);
                int commentType = item.getCommentType();
                // The row's theme is set before any holder is made, on claimed and created rows
                // alike.
                item.setBlackTheme(isNightMode);
                int poolSize = pooledCounts.get(Integer.valueOf(commentType)).intValue();
                if (poolSize > 0) {
                    pooledCounts.put(Integer.valueOf(commentType), Integer.valueOf(poolSize - 1));
                } else {
                    // With splitJob, holders come from onCreateContentViewHolder; otherwise they come from
                    // createViewHolder. Both get a null parent because nothing is attached yet.
                    RecyclerView.ViewHolder holder = splitJob ? adapter.onCreateContentViewHolder((ViewGroup) null, commentType) : adapter.createViewHolder(null, commentType);
                    if (holder != null) {
                        pools.putRecycledView(holder);
                    }
                }
            }
        } catch (Throwable th) {
            // Any failure while counting or creating holders is printed and sent as a tracking
            // event with its stack trace; the remainder and the run-queue clearing below still
            // run.
            th.printStackTrace();
            Properties props = new PropertiesSafeWrapper();
            props.setProperty("key_error_msg", AppUtils2.MemoryUtils.getStackTraceString(th));
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "create_view_in_thread_error", props);
        }
        // The rest of the list goes to one background task with limit Integer.MAX_VALUE, so that
        // pass covers all remaining rows and schedules nothing further. It re-reads the pool
        // sizes, so holders this pass left in the pool count toward the remainder. subList is a
        // view over commentList, not a copy.
        if (commentList.size() > batchSize) {
            final List<CommentWrapperImpl> remainList = commentList.subList(batchSize, commentList.size());
            ThreadPoolHelper.execute(new NamedTask("remain_cell_create") {
                @Override
                public void run() {
                    CommentPageController.preCreateViews(adapter, remainList, Integer.MAX_VALUE, splitJob, isNightMode);
                }
            }, 2);
        }
        // Runs at the end of every pass, the background one included.
        ReflectUtils.clearViewRootRunQueue();
    }

    /**
     * Writes a located address into the location row: into the given text view, or the one found
     * by id in the list, and into the data of the first row whose first comment's uin is "nearby",
     * whose comment id becomes LOCATION_MSG. A null address changes nothing.
     */
    public static void applyLocationMessage(String address, TextView locationTextView, RecyclerView listView) {
        if (locationTextView == null && listView != null) {
            locationTextView = (TextView) listView.findViewById(R.id.location_msg_tv);
        }
        if (locationTextView != null && address != null) {
            locationTextView.setText(address);
        }
        if (address != null) {
            CommentAdapter adapter = getCommentAdapter(listView);
            if (adapter != null) {
                List<CommentWrapperImpl> list = adapter.getDataList();
                if (list != null) {
                    // Stops at the first matching row; later rows are left as they are.
                    for (CommentWrapperImpl sectionWrapper : list) {
                        if (sectionWrapper != null && sectionWrapper.getComment() != null) {
                            Comment[] records = sectionWrapper.getComment();
                            if ("nearby".equals(records[0].getUin())) {
                                records[0].setCommentID("LOCATION_MSG");
                                records[0].locationMsg = address;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates to the presenter's click listener with closeView as the clicked view; with no
     * listener set, the tap does nothing.
     */
    public void clickCloseButton() {
        View.OnClickListener cl = this.presenter.clickListener;
        if (cl != null) {
            cl.onClick(this.closeView);
        }
    }

    /**
     * This does nothing unless comments are forbidden. The forbid overlay is removed and the
     * load-more footer is added back only if the list has no footer.
     */
    public void clearForbidden() {
        if (this.commentForbidden) {
            this.commentForbidden = false;
            // -1 matches the value forbidReason holds while nothing is forbidden.
            this.forbidReason = -1;
            this.commentRecyclerView.removeView(this.commentRecyclerView.getForbidView());
            if (this.listView.getFooterViewsCount() <= 0) {
                this.listView.addFooterView(this.listView.getFootView());
            }
        }
    }

    /**
     * Replaces fromReplyId with toReplyId on matching comments and redraws the whole list. A row's
     * own comment is checked first, and a match there ends the method; otherwise the last comment
     * of each virtual reply chain, then of each reply chain, is checked. fromReplyId must not be
     * null, since equals is called on it.
     */
    public void replaceReplyId(String fromReplyId, String toReplyId) {
        if (this.mySelfListAdapter != null && this.mySelfListAdapter.getDataList() != null) {
            for (CommentWrapperImpl wp : this.mySelfListAdapter.getDataList()) {
                if (wp != null) {
                    Comment[] records = wp.getComment();
                    if (records != null && records.length > 0) {
                        Comment cm = records[getLastCommentIndex(wp)];
                        if (fromReplyId.equals(cm.getReplyId())) {
                            cm.setReplyId(toReplyId);
                            this.mySelfListAdapter.notifyDataSetChanged();
                            return;
                        }
                        List<Comment[]> tmp = new ArrayList<>();
                        // Virtual replies go first, so a match among them is replaced before the
                        // loaded replies are looked at.
                        tmp.addAll(cm.getVirtualReplyList());
                        tmp.addAll(cm.getReplyList());
                        if (!ArrayUtils.isEmpty(tmp)) {
                            for (Comment[] records2 : tmp) {
                                if (fromReplyId.equals(records2[records2.length - 1].getReplyId())) {
                                    records2[records2.length - 1].setReplyId(toReplyId);
                                    this.mySelfListAdapter.notifyDataSetChanged();
                                    // break leaves only the reply-chain loop, so later rows are
                                    // still scanned and can also be updated.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the agree count on every row whose own comment has commentId as its reply id; unlike
     * replaceReplyId it keeps scanning after a match. For each match the like state is recomputed
     * for the signed-in user, and a posted task redraws that one row and tells the detail
     * callback.
     */
    public void updateAgreeCount(String commentId, String agreeCount) {
        if (this.mySelfListAdapter != null && this.mySelfListAdapter.getDataList() != null) {
            for (int i = 0; i < this.mySelfListAdapter.getDataCount(); i++) {
                CommentWrapperImpl wp = this.mySelfListAdapter.getItemAt(i);
                if (wp != null) {
                    Comment[] records = wp.getComment();
                    if (records != null && records.length > 0 && commentId.equals(records[getLastCommentIndex(wp)].getReplyId())) {
                        Comment cm = records[getLastCommentIndex(wp)];
                        cm.setAgreeCount(agreeCount);
                        CommentLayoutHelper.updateUpState(cm, UserInfoManager.getInstance().getUserInfo(), this.myselfContext);
                        final String cmtId = cm.getCommentID();
                        // Copies i into a final so each posted task redraws its own row; the
                        // header count is read when the task runs, so data row 3 with 2 headers
                        // redraws adapter position 5.
                        final int position = i;
                        this.postingExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                CommentPageController.this.mySelfListAdapter.notifyItemChanged(position + CommentPageController.this.listView.getHeaderViewsCount());
                                if (CommentPageController.this.detailCallback != null) {
                                    CommentPageController.this.detailCallback.updateCommentState(cmtId, commentId, agreeCount);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    public int getYPos() {
        return this.commentRecyclerView.getYPos();
    }

    /**
     * Hook for subclasses to shift the y used by showAnimPlus; here the value passes unchanged.
     */
    protected int adjustPosition(int index) {
        return index;
    }

    /**
     * Plays the fade-up enter animation on the given view; a null view is ignored.
     */
    public void playFadeUpAnim(View view) {
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(this.myselfContext, R.anim.detail_author_follow_tip_enter));
        }
    }

    /**
     * Builds an exposure tracker for list type 1 by walking the data list from the top. Rows whose
     * first comment id is _section_title mark a section by their uin, and other rows add their
     * comments. The walk stops after the row at maxPosListTypeOne, clamped to the last index when
     * past the item count; no adapter, no data list or no wrapper at that index gives null.
     */
    public CommentListController.CommentExposeTracker getCurrentSectionInfo() {
        int targetPosition = this.maxPosListTypeOne;
        CommentAdapter listAdapter = this.commentRecyclerView.getCommentListAdapter();
        if (listAdapter == null) {
            return null;
        }
        int count = listAdapter.getItemCount();
        // For example, with 8 items and a high-water mark of 12, item 7 becomes the stopping row.
        Object item = listAdapter.getItemAt(targetPosition >= count ? count - 1 : targetPosition);
        if (!(item instanceof CommentWrapperImpl)) {
            return null;
        }
        CommentWrapperImpl wrapper = (CommentWrapperImpl) item;
        List<CommentWrapperImpl> list = listAdapter.getDataList();
        if (list == null) {
            return null;
        }
        CommentListController.CommentExposeTracker commentSectionInfo = new CommentListController.CommentExposeTracker();
        for (CommentWrapperImpl sectionWrapper : list) {
            if (sectionWrapper != null && sectionWrapper.getComment() != null) {
                Comment[] records = sectionWrapper.getComment();
                if ("_section_title".equals(records[0].getCommentID())) {
                    commentSectionInfo.markSection(records[0].getUin());
                } else {
                    commentSectionInfo.trackComments(records);
                }
                // Compares by identity, so the walk stops at that exact wrapper even if an equal
                // one came earlier.
                if (sectionWrapper == wrapper) {
                    return commentSectionInfo;
                }
            }
        }
        return commentSectionInfo;
    }

    /**
     * Same walk as getCurrentSectionInfo, but bounded by maxPosOtherType, the deepest row seen for
     * other list types.
     */
    public CommentListController.CommentExposeTracker getSectionInfoAtLastPos() {
        int targetPosition = this.maxPosOtherType;
        CommentAdapter listAdapter = this.commentRecyclerView.getCommentListAdapter();
        if (listAdapter == null) {
            return null;
        }
        int count = listAdapter.getItemCount();
        Object item = listAdapter.getItemAt(targetPosition >= count ? count - 1 : targetPosition);
        if (!(item instanceof CommentWrapperImpl)) {
            return null;
        }
        CommentWrapperImpl wrapper = (CommentWrapperImpl) item;
        List<CommentWrapperImpl> list = listAdapter.getDataList();
        if (list == null) {
            return null;
        }
        CommentListController.CommentExposeTracker commentSectionInfo = new CommentListController.CommentExposeTracker();
        for (CommentWrapperImpl sectionWrapper : list) {
            if (sectionWrapper != null && sectionWrapper.getComment() != null) {
                Comment[] records = sectionWrapper.getComment();
                if ("_section_title".equals(records[0].getCommentID())) {
                    commentSectionInfo.markSection(records[0].getUin());
                } else {
                    commentSectionInfo.trackComments(records);
                }
                if (sectionWrapper == wrapper) {
                    return commentSectionInfo;
                }
            }
        }
        return commentSectionInfo;
    }

    /**
     * Undoes init: recycler release, header and overlay detach, listener removal, adapter cleanup,
     * animation reset and bar text reset, ending with a comment bar refresh. init will not run
     * again on this controller, because initialized is never reset.
     */
    @Override
    public void release() {
        this.commentRecyclerView.release();
        if (this.loadingView != null) {
            this.loadingView.setStatus(0);
        }
        // Detaching first leaves the title, foot, empty, forbid and vote views without a parent
        // before the list's own header and footer lists are cleared.
        detachHeaderViews();
        if (this.listView != null) {
            View emptyView = this.commentRecyclerView.getEmptyView();
            if (emptyView != null) {
                this.commentRecyclerView.removeView(emptyView);
                // Clears the empty view's login click, whose listener holds this controller.
                emptyView.findViewById(R.id.error_login).setOnClickListener(null);
            }
            View forbidView = this.commentRecyclerView.getForbidView();
            if (forbidView != null) {
                this.listView.removeFooterView(forbidView);
            }
            // The foot is fetched before clearFooters and added back when no footer remains, so
            // the list keeps its load-more bar after release.
            LoadAndRetryBar footView = this.commentRecyclerView.getFootView();
            this.listView.clearFooters();
            this.listView.clearHeaders();
            this.listView.refreshAdapter();
            if (this.listView.getFooterViewsCount() <= 0) {
                this.listView.addFooterView(footView);
            }
            // Resets the foot and drops every scroll, refresh, foot click and auto-load listener
            // set in bindListeners.
            this.listView.setFootViewAddMore(true, false, false);
            this.listView.clearScrollListeners();
            this.listView.setOnRefreshListener(null);
            this.listView.setOnClickFootViewListener(null);
            this.listView.setAutoLoadListener(null);
        }
        if (this.pullToRefreshLayout != null) {
            this.pullToRefreshLayout.getStatefulLoadingView().getErrorStatus().setClickListener((View.OnClickListener) null);
        }
        if (this.mySelfListAdapter != null) {
            this.mySelfListAdapter.unregisterListeners();
            this.mySelfListAdapter.releaseChildAdapters();
        }
        if (this.fadePlusAnim != null) {
            this.fadePlusAnim.setAnimationListener(null);
            this.fadePlusAnim.reset();
        }
        if (this.myselfAnimPlus != null) {
            this.myselfAnimPlus.clearAnimation();
            this.myselfAnimPlus.setVisibility(View.GONE);
        }
        if (this.inputView != null) {
            // Restores the bar's default posting label, which forbidComments or setCommentCount
            // may have changed.
            this.inputView.setText(AppGlobals.getApplication().getResources().getString(R.string.icon_comment_post_cmt));
        }
        if (this.mySelfListAdapter != null) {
            this.mySelfListAdapter.unregisterListeners();
        }
        if (this.faceVoteAdapter != null) {
            this.faceVoteAdapter.release();
        }
        if (this.presenter != null) {
            this.presenter.refreshCommentBar();
        }
    }

    /**
     * For each of the five views in turn it dispatches detach-from-window, resets the view and
     * removes it from its parent, so each leaves its old place fully detached and can be added
     * elsewhere.
     */
    private void detachHeaderViews() {
        View headerView;
        headerView = this.commentRecyclerView.getTitleHeaderView();
        ViewDetachHelper.dispatchDetachFromWindow(headerView);
        ViewDetachHelper.resetView(headerView);
        ViewDetachHelper.removeViewFromParent(headerView);
        LoadAndRetryBar footView = this.commentRecyclerView.getFootView();
        ViewDetachHelper.dispatchDetachFromWindow(footView);
        ViewDetachHelper.resetView(footView);
        ViewDetachHelper.removeViewFromParent(footView);
        View emptyView = this.commentRecyclerView.getEmptyView();
        ViewDetachHelper.dispatchDetachFromWindow(emptyView);
        ViewDetachHelper.resetView(emptyView);
        ViewDetachHelper.removeViewFromParent(emptyView);
        View forbidView = this.commentRecyclerView.getForbidView();
        ViewDetachHelper.dispatchDetachFromWindow(forbidView);
        ViewDetachHelper.resetView(forbidView);
        ViewDetachHelper.removeViewFromParent(forbidView);
        ViewGroup voteContainer = this.commentRecyclerView.getVoteHeader();
        ViewDetachHelper.dispatchDetachFromWindow(voteContainer);
        ViewDetachHelper.resetView(voteContainer);
        ViewDetachHelper.removeViewFromParent(voteContainer);
    }

    public void showLoadingView() {
        if (this.commentRecyclerView != null) {
            this.commentRecyclerView.showLoading();
        }
    }

    /**
     * Sets the list background and, on immersive pages, pads the title bar under the status bar.
     * The detail contract decides when it is an immersive host; failing that, the context decides
     * when it is one. Sizing waits for the first pre-draw, when the title's screen position is
     * known.
     */
    protected void applyImmersiveInsets() {
        if (this.commentRecyclerView != null) {
            this.commentRecyclerView.setBackgroundResource(R.color.detail_comment_bar_bk);
            final View titleView = this.commentRecyclerView.getTitleView();
            boolean hostNeedsPadInset = false;
            if (this.mContract instanceof ImmersiveHelper.ImmersiveHost) {
                hostNeedsPadInset = ImmersiveHelper.shouldPadStatusBar(((ImmersiveHelper.ImmersiveHost) this.mContract).getContext());
            }
            if (!hostNeedsPadInset && (this.myselfContext instanceof ImmersiveHelper.ImmersiveHost)) {
                hostNeedsPadInset = ImmersiveHelper.isTransparentImmersiveContext(this.myselfContext);
            }
            if (titleView != null && hostNeedsPadInset) {
                titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ViewGroup.LayoutParams lp;
                        int heightPx;
                        int top;
                        // Removes itself first, so the sizing runs only once.
                        titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                        int[] topV = new int[2];
                        titleView.getLocationOnScreen(topV);
                        // Add status bar padding only when the title sits at the top of the screen.
                        if (topV[1] > 0) {
                            // Already below the status bar: no top padding, and the height is the
                            // plain nav bar height.
                            top = 0;
                            heightPx = CommentPageController.this.myselfContext.getResources().getDimensionPixelSize(R.dimen.nav_bar_height);
                            View paddedView = titleView;
                            paddedView.setPadding(paddedView.getPaddingLeft(), top, titleView.getPaddingRight(), titleView.getPaddingBottom());
                            lp = titleView.getLayoutParams();
                            // Without layout params the height is left unchanged, but drawing
                            // still goes on.
                            if (lp == null) {
                                return true;
                            }
                            lp.height = heightPx;
                            titleView.setLayoutParams(lp);
                        } else {
                            // At the top of the screen the status bar height becomes top padding
                            // and is added to the bar height; for example a 48px nav bar and a
                            // 24px status bar give a 72px title with 24px padding.
                            top = ImmersiveHelper.statusBarHeight;
                            heightPx = CommentPageController.this.myselfContext.getResources().getDimensionPixelSize(R.dimen.nav_bar_height) + ImmersiveHelper.statusBarHeight;
                            View paddedView = titleView;
                            paddedView.setPadding(paddedView.getPaddingLeft(), top, titleView.getPaddingRight(), titleView.getPaddingBottom());
                            lp = titleView.getLayoutParams();
                            if (lp == null) {
                                return true;
                            }
                            lp.height = heightPx;
                            titleView.setLayoutParams(lp);
                        }
                        // Returning true lets this frame draw.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Asks the adapter to report its pending comments; before init there is no adapter and nothing
     * happens.
     */
    public void reportPendingComments() {
        if (this.mySelfListAdapter != null) {
            this.mySelfListAdapter.reportPendingComments();
        }
    }

    /**
     * Switches the page to forbidden once; a call while already forbidden does nothing. Reason 0
     * is also stored per item id; every reason tells the page config and hides a visible vote
     * header. Reason 1 only changes the bar text and adds no overlay; any other reason shows the
     * forbidden label and lays the forbid view over the list.
     */
    public void forbidComments(int forbidReason) {
        if (!this.commentForbidden) {
            Item item = this.presenter.getItem();
            if (item != null && forbidReason == 0) {
                ForbiddenCommentPrefs.setForbidden(item.getId());
            }
            if (this.pageConfig != null) {
                this.pageConfig.forbid();
            }
            if (this.commentRecyclerView.getVoteHeader() != null && this.commentRecyclerView.getVoteHeader().getVisibility() == View.VISIBLE) {
                this.commentRecyclerView.getVoteHeader().setVisibility(View.GONE);
            }
            this.commentForbidden = true;
            this.forbidReason = forbidReason;
            // When the bar has no input view, neither the text nor the overlay is set.
            if (this.inputView != null) {
                if (forbidReason == 1) {
                    this.inputView.setText("该评论暂不能回复");
                    return;
                }
                this.inputView.setText(AppGlobals.getApplication().getResources().getString(R.string.icon_comment_post_forbidden));
                View forbidView = this.commentRecyclerView.getForbidView();
                // MATCH_PARENT both ways, with RelativeLayout rules 6 and 8 (ALIGN_TOP and
                // ALIGN_BOTTOM) pinning it to the pull-to-refresh layout, so it covers exactly the
                // list area.
                RelativeLayout.LayoutParams forbidParams = new RelativeLayout.LayoutParams(-1, -1);
                forbidParams.addRule(6, this.pullToRefreshLayout.getId());
                forbidParams.addRule(8, this.pullToRefreshLayout.getId());
                this.commentRecyclerView.addView(forbidView, forbidParams);
            }
        }
    }

    /**
     * With the feature flag on, asks the vote adapter for one pooled view per icon index and a
     * second one for index 0, so 4 icons give 5 views. Needs faceVoteAdapter, which bindAdapters
     * sets.
     */
    public void prefetchVoteViews(List<CommentVoteIconItem> items) {
        if (!FeatureFlag.isEnabled()) {
            return;
        }
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                this.faceVoteAdapter.createPooledView(i);
                if (i == 0) {
                    this.faceVoteAdapter.createPooledView(i);
                }
            }
        }
    }

    /**
     * Reads the list, loading, animation, close, write, input and count views from the recycler
     * view, which init has already initialized. Insets are applied here because they need the
     * title view.
     */
    protected void initViews() {
        this.pullToRefreshLayout = this.commentRecyclerView.getPullToRefreshFrameLayout();
        this.listView = this.commentRecyclerView.getListView();
        this.loadingView = this.commentRecyclerView.getLoadingView();
        this.myselfAnimPlus = this.commentRecyclerView.getAnimPlus();
        this.fadePlusAnim = this.commentRecyclerView.getFadeUpAnim();
        applyImmersiveInsets();
        // Change animations are turned off, so notifyItemChanged (used by updateAgreeCount)
        // rebinds a row in place instead of cross-fading it.
        this.listView.setLayoutManager(new CommentLayoutManager(this.myselfContext));
        if (this.listView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) this.listView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Item clicks that come too soon after the last one are dropped.
        this.commentRecyclerView.setOnItemClickListener(new CommentRecyclerView.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (!DeviceUtils2.isRapidClick()) {
                    CommentPageController.this.handleCommentClick(position, view);
                }
            }
        });
        this.commentRecyclerView.setOnItemLongClickListener(new CommentRecyclerView.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position, View view) {
                // Long clicks always return true, consuming the event even when a rapid repeat is
                // skipped.
                if (!DeviceUtils2.isRapidClick()) {
                    CommentPageController.this.handleCommentLongClick(position, view);
                    return true;
                }
                return true;
            }
        });
        this.closeView = this.commentRecyclerView.getCloseView();
        this.writingCommentView = this.commentRecyclerView.getWritingCommentView();
        // The write button is tagged for reporting only when setItem ran before init, since
        // reportWriteComment reads the item.
        if (this.item != null && this.writingCommentView != null) {
            reportFirstLevelWrite();
        }
        this.inputView = this.commentRecyclerView.getInputView();
        this.commentNumView = this.commentRecyclerView.getCommentNumView();
    }

    /**
     * Tags the write button as a first-level comment on the item's comment id.
     */
    protected void reportFirstLevelWrite() {
        reportWriteComment(this.item.getCommentid(), "first_level");
    }

    /**
     * Article type "301" switches the header to the vote-padding layout in refreshCardItem and
     * fillSourceIfEmpty.
     */
    protected boolean isSpecialArticle() {
        return this.item != null && "301".equals(this.item.getArticletype());
    }

    /**
     * Builds the click report map from the item's report fields and attaches it, with the element
     * id, to writingCommentView; comment_id is added only for second_level.
     */
    protected void reportWriteComment(String commentId, String type) {
        Map<String, Object> map = ItemReportHelper.getReportMap(this.item);
        map.put("actionid", "click_write_comment");
        map.put("click_type", "single");
        map.put("eid", "write_comment_button");
        map.put("comment_type", type);
        if ("second_level".equals(type)) {
            map.put("comment_id", commentId);
        }
        VideoReporter.setElementId(this.writingCommentView, "write_comment_button");
        VideoReporter.setElementParams(this.writingCommentView, map);
    }

    public void setFootAddMore(boolean more) {
        if (this.listView != null) {
            this.listView.setFootViewAddMore(true, more, false);
        }
    }

    public void setFootVisible(boolean visible) {
        if (this.listView != null) {
            this.listView.setFootVisibility(visible);
        }
    }

    /**
     * Shows the pull-to-refresh layout, restores the foot from its full-width empty bar and passes
     * the state on; state 1 is sent as 6 and every other value unchanged.
     */
    public void updateLoadingState(int state) {
        if (this.pullToRefreshLayout != null && this.listView != null) {
            this.pullToRefreshLayout.setVisibility(View.VISIBLE);
            this.listView.getFootView().resumeFromFullWidthEmptyBar();
            int realState = state;
            if (realState == 1) {
                realState = 6;
            }
            this.pullToRefreshLayout.setState(realState);
        }
    }

    /**
     * Ends the list's pause state with the result and sets the loading view to status 0, as
     * release does.
     */
    public void updateFootState(boolean success) {
        if (this.listView != null) {
            this.listView.finishPauseState(success);
        }
        if (this.loadingView != null) {
            this.loadingView.setStatus(0);
        }
    }

    /**
     * compareAndSet lets only the first call run the setup. The order matters: the recycler view
     * is initialized before its views are read, views and adapters are in place before
     * bindListeners registers callbacks that use them, and refreshCardItem runs last.
     */
    public void init() {
        if (this.initialized.compareAndSet(false, true)) {
            this.commentRecyclerView.init();
            initViews();
            bindAdapters();
            bindListeners();
            refreshCardItem();
        }
    }

    /**
     * Takes the comment and vote adapters from the recycler view and makes the presenter the
     * comment adapter's data source; release unregisters the listeners registered here.
     */
    private void bindAdapters() {
        this.mySelfListAdapter = this.commentRecyclerView.getCommentListAdapter();
        if (this.mySelfListAdapter != null) {
            this.mySelfListAdapter.registerListeners();
            this.mySelfListAdapter.dataSource = this.presenter;
        }
        this.faceVoteAdapter = this.commentRecyclerView.getGridViewAdapter();
    }

    public void setCommentOperator(CommentOperator commentOperator) {
        if (this.commentRecyclerView != null) {
            this.commentRecyclerView.setCommentEditor(commentOperator);
        }
    }

    /**
     * Acts only when both reply id and comment id are non-empty, then hands the event's reply id
     * and mediaId to updateAgreeCount.
     */
    public void onCommentUpdated(CommentEvent target) {
        if (target != null && !TextUtils.isEmpty(target.replyId) && !TextUtils.isEmpty(target.commentId)) {
            updateAgreeCount(target.replyId, target.mediaId);
        }
    }

    /**
     * Redraws the whole list and rechecks the subscription state, which only acts when it changed.
     */
    public void refreshData() {
        if (this.mySelfListAdapter != null) {
            this.mySelfListAdapter.notifyDataSetChanged();
        }
        refreshSubscriptionState();
    }

    /**
     * Shows the empty view when the list has no rows, or only one row of comment type 10;
     * otherwise removes the empty view and clears the flag.
     */
    public void refreshEmptyView() {
        CommentAdapter adapter = this.mySelfListAdapter;
        if (adapter != null) {
            List<CommentWrapperImpl> listICanNotPush = adapter.getDataList();
            if (ArrayUtils.isEmpty(listICanNotPush) || (listICanNotPush.size() == 1 && listICanNotPush.get(0).getCommentType() == 10)) {
                showEmptyView();
            } else {
                this.commentRecyclerView.removeView(this.commentRecyclerView.getEmptyView());
                this.emptyViewShown = false;
            }
        }
    }

    public void setDispatchDrawCallback(DispatchDrawCallback callback) {
        this.commentRecyclerView.setOnListViewDispatchDrawListener(callback);
    }

    /**
     * Builds holders for the first 6 rows (initialCellCount) on this thread and the rest in the
     * background, without splitJob.
     */
    public void preloadComments(List<CommentWrapperImpl> commentList, boolean nightMode) {
        preCreateViews(this.mySelfListAdapter, commentList, initialCellCount, false, nightMode);
    }

    /**
     * A positive count shows its formatted value and the posting label; zero clears the number and
     * shows the empty label. The number is written only when commentNumView exists.
     */
    public void setCommentCount(int commentCount) {
        if (this.commentNumView != null) {
            TextView view;
            CharSequence text;
            if (commentCount > 0) {
                this.commentNumView.setText(StringUtils2.formatNumber(commentCount));
                view = this.inputView;
                text = AppGlobals.getApplication().getResources().getText(R.string.icon_comment_post_cmt);
            } else {
                this.commentNumView.setText("");
                view = this.inputView;
                text = AppGlobals.getApplication().getResources().getText(R.string.icon_comment_comment_empty);
            }
            view.setText(text);
        }
        if (this.inputView != null) {
            if (commentCount > 0) {
                this.inputView.setText(AppGlobals.getApplication().getResources().getText(R.string.icon_comment_post_cmt));
            } else if (commentCount == 0) {
                this.inputView.setText(AppGlobals.getApplication().getResources().getText(R.string.icon_comment_comment_empty));
            }
        }
    }

    /**
     * Negative counts are ignored; otherwise the bar is updated and the count is broadcast for the
     * presenter's item.
     */
    public void updateCommentNumber(int commentCount) {
        if (commentCount >= 0) {
            setCommentCount(commentCount);
            CommentUtils.broadcastCommentNumber(this.myselfContext, this.presenter.getItem(), commentCount);
        }
    }

    /**
     * Special articles only get vote padding and keep their card item; other articles hide the
     * image header, QA divider and QA layout, then read the card item from the presenter.
     */
    protected void refreshCardItem() {
        if (isSpecialArticle() && this.commentRecyclerView != null) {
            this.commentRecyclerView.updateVotePadding();
            return;
        } else if (this.commentRecyclerView != null) {
            this.commentRecyclerView.setIfShowImageDetailHeader(false);
            this.commentRecyclerView.setIfShowQaDivider(false);
            this.commentRecyclerView.setIfShowQaLayout(false);
        }
        this.mediaItem = this.presenter.getCardItem();
    }

    /**
     * Places the floating view at a screen point by turning it into margins inside the recycler
     * view: x 300 and y 900 with the recycler at (0, 200) give margins 300 and 700. Only row 0
     * shows and animates it; other rows only update the stored screen position.
     */
    public void showAnimPlus(int x, int y, int width, int height, int row) {
        int realY = adjustPosition(y);
        int[] location = new int[2];
        this.commentRecyclerView.getLocationOnScreen(location);
        this.screenX = location[0];
        this.screenY = location[1];
        RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(-2, -2);
        pParams.setMargins(x - this.screenX, realY - this.screenY, 0, 0);
        if (row == 0) {
            this.myselfAnimPlus.setLayoutParams(pParams);
            this.myselfAnimPlus.setVisibility(View.VISIBLE);
            this.myselfAnimPlus.startAnimation(this.fadePlusAnim);
        }
    }

    /**
     * Takes a data index and scrolls to it past the header rows; negative positions are ignored.
     * The zero smoothScrollBy runs before the jump.
     */
    public void scrollToCommentPosition(int position, boolean highlight) {
        if (this.listView != null && position >= 0) {
            this.listView.smoothScrollBy(0, 0);
            this.listView.scrollToPosition(position + this.listView.getHeaderViewsCount());
        }
    }

    /**
     * Replaces or appends the adapter's rows, then redraws the whole list. When appending, the
     * last existing row's last comment first gets position flag 0; this reads the last element, so
     * appending expects the current list to hold at least one row.
     */
    public void applyComments(List<CommentWrapperImpl> wrapperList, boolean isAppend) {
        if (this.mySelfListAdapter != null) {
            if (isAppend) {
                List<CommentWrapperImpl> list = this.mySelfListAdapter.getDataList();
                if (list != null) {
                    Comment repComment = list.get(list.size() - 1).getLast1Comment();
                    if (repComment != null) {
                        repComment.setPositionFlag(0);
                    }
                }
                this.mySelfListAdapter.appendItems(wrapperList);
            } else {
                this.mySelfListAdapter.setDataList(wrapperList);
            }
            this.mySelfListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a data index, negative while a header is the first visible row: with 2 headers and
     * first visible 0 it gives -2. Gives 0 before init.
     */
    public int getFirstVisiblePosition() {
        if (this.listView != null) {
            return this.listView.getFirstVisiblePosition() - this.listView.getHeaderViewsCount();
        }
        return 0;
    }

    /**
     * Queries the subscription service for the card item's flag and state, and runs
     * onRssMediaChanged only when either differs from the last values; nothing happens without an
     * item.
     */
    public void refreshSubscriptionState() {
        if (this.item != null) {
            boolean isSubscribe = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(this.mediaItem);
            int state = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(this.mediaItem);
            if (isSubscribe != this.lastSubscribed || state != this.lastSubscribedState) {
                this.lastSubscribed = isSubscribe;
                this.lastSubscribedState = state;
                onRssMediaChanged();
            }
        }
    }

    /**
     * Asks for location access. Accepting turns off further prompts, enables the location cache
     * and either reloads comments at once when a usable location is cached, or lets the presenter
     * check again later. Declining only disables location, so a later long press can ask again.
     */
    protected void showLocationDialog() {
        String title = "“" + this.myselfContext.getResources().getString(R.string.app_name) + "”要使用您当前的位置";
        this.locationDialog = new AlertDialog.Builder(this.myselfContext, 2131820729).setMessage(title).setPositiveButton("好", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommentPageController.this.setLocationPromptEnabled(false);
                CommentPageController.this.presenter.showTip("正在定位...");
                LocationCache.getInstance().setEnabled(true);
                LocationItem loc = LocationCache.getInstance().getLocation();
                if (loc != null && loc.isAvailable()) {
                    CommentPageController.this.presenter.showTip("定位成功，正在加载评论...");
                    CommentPageController.this.presenter.resetLoader();
                } else {
                    CommentPageController.this.presenter.scheduleLocationCheck();
                }
            }
        }).setNegativeButton("不允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LocationCache.getInstance().setEnabled(false);
            }
        }).create();
        this.locationDialog.show();
    }

    public void setLocationPromptEnabled(boolean enabled) {
        this.locationPromptEnabled = enabled;
    }

    /**
     * Removes the empty view only when it is shown and the adapter has no rows; with rows present
     * it stays.
     */
    public void removeEmptyView() {
        if (this.mySelfListAdapter != null) {
            List<CommentWrapperImpl> items = this.mySelfListAdapter.getDataList();
            boolean listEmpty = !(items != null && items.size() > 0);
            if (listEmpty && this.emptyViewShown) {
                this.emptyViewShown = false;
                this.commentRecyclerView.removeView(this.commentRecyclerView.getEmptyView());
            }
        }
    }

    /**
     * Adds the empty view once, only when neither the flag nor a parent shows it already. It turns
     * off the foot's load-more, covers the list area with the same top and bottom rules as the
     * forbid view, and wires its login button to open the comment writer.
     */
    public void showEmptyView() {
        if (!this.emptyViewShown && this.commentRecyclerView.getEmptyView().getParent() == null) {
            View emptyView = this.commentRecyclerView.getEmptyView();
            this.listView.setFootViewAddMore(true, false, false);
            RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(-1, -1);
            emptyParams.addRule(6, this.pullToRefreshLayout.getId());
            emptyParams.addRule(8, this.pullToRefreshLayout.getId());
            this.commentRecyclerView.addView(emptyView, emptyParams);
            this.emptyViewShown = true;
            emptyView.findViewById(R.id.error_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentPageController.this.presenter.writeComment("comment", "blank");
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }

    /**
     * Shows the vote header only when the grid exists, icons are present, mood voting is on and
     * every icon has all four images; every other case hides it.
     */
    protected void refreshVoteHeader() {
        ViewGroup header = this.commentRecyclerView.getVoteHeader();
        GridView gridView2 = this.commentRecyclerView.getVoteGridView();
        if (header == null) {
            return;
        }
        if (gridView2 != null && !ListUtils.isEmpty(this.commentVoteIconItemlList)) {
            if (!ArticleConfigHelper.isMoodEnabled()) {
                header.setVisibility(View.GONE);
            } else if (hasCompleteVoteIcons(this.commentVoteIconItemlList)) {
                if (header.getVisibility() != View.VISIBLE) {
                    header.setVisibility(View.VISIBLE);
                }
                gridView2.setVisibility(View.VISIBLE);
                // One column per icon, so 5 icons fill a single row.
                gridView2.setNumColumns(this.commentVoteIconItemlList.size());
                this.faceVoteAdapter.bindHintAnimation();
                this.faceVoteAdapter.focusedId = this.sLastSetFocusFaceVoteId;
                this.faceVoteAdapter.thirdId = this.sLastSetThirdFaceVoteId;
                this.faceVoteAdapter.setItems(this.commentVoteIconItemlList);
                // The item id is used as channel id, the comment id as news type, and newsId with
                // the item's exp id; each setter runs only for a non-empty value, so a missing one
                // leaves the adapter's earlier value.
                if (this.item != null && this.item.getId() != null && this.item.getId().length() > 0) {
                    this.faceVoteAdapter.setChannelId(this.item.getId());
                }
                if (this.item != null && this.item.getCommentid() != null && this.item.getCommentid().length() > 0) {
                    this.faceVoteAdapter.setNewsType(this.item.getCommentid());
                }
                if (this.newsId != null && this.newsId.length() > 0 && this.item != null) {
                    this.faceVoteAdapter.setNewsId(this.newsId, this.item.getExpid());
                }
                // The adapter is attached last, after it is fully configured.
                gridView2.setAdapter(this.faceVoteAdapter);
            } else {
                header.setVisibility(View.GONE);
            }
        } else {
            header.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the icons and the two ids, logs them in debuggable builds and rebuilds the header.
     */
    public void setVoteItems(List<CommentVoteIconItem> iconItems, String focusId, String thirdId) {
        this.commentVoteIconItemlList = iconItems;
        this.sLastSetFocusFaceVoteId = focusId;
        this.sLastSetThirdFaceVoteId = thirdId;
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logInfo("FaceVote", this.commentVoteIconItemlList == null ? "mVoteItemsList is null" : this.commentVoteIconItemlList.toString() + " mLastSetId = " + focusId);
        }
        refreshVoteHeader();
    }

    /**
     * Refreshes item from the presenter and stops when it is null. Special articles only get vote
     * padding. Otherwise the source falls back to the fixed label only when both source and
     * channel name are empty; a channel name alone leaves the item's source unchanged.
     */
    public void fillSourceIfEmpty(boolean follow) {
        this.item = this.presenter.getItem();
        if (this.item == null) {
            return;
        }
        if (isSpecialArticle() && this.commentRecyclerView != null) {
            this.commentRecyclerView.updateVotePadding();
            return;
        }
        CharSequence source = "";
        if (!StringUtils2.isEmpty((CharSequence) this.item.getSource())) {
            source = this.item.getSource();
        } else if (!StringUtils2.isEmpty((CharSequence) this.item.getChlname())) {
            source = this.item.getChlname();
        }
        if (StringUtils2.isEmpty(source)) {
            this.item.setSource("快报");
        }
    }

    /**
     * commentIndex is a data index; an index outside the list ends the call quietly through the
     * caught exception. Rows of comment type 5 are not passed to the presenter. Also refreshes
     * headerCount from the list.
     */
    protected void handleCommentClick(int commentIndex, View clickView) {
        CommentWrapperImpl wrapper;
        if (this.mySelfListAdapter != null && this.mySelfListAdapter.getDataList() != null) {
            this.headerCount = this.listView.getHeaderViewsCount();
            try {
                wrapper = this.mySelfListAdapter.getDataList().get(commentIndex);
            } catch (Exception e) {
                return;
            }
            if (wrapper != null && 5 != wrapper.getCommentType() && this.presenter != null) {
                this.presenter.bindCommentWrapper(commentIndex, "", wrapper, clickView, 0, 2);
            }
        }
    }

    /**
     * Handles a long press on a row's own comment. The location prompt row (reply id cantbeup,
     * comment id _need_openmap_title) opens the location dialog while prompts are enabled and
     * saves the row for showLocationMessage. Other rows whose support flag isn't "2", whose reply
     * id isn't cantbeup and that hold a comment content view go to the presenter with the original
     * text and current y, and are reported.
     */
    public void handleCommentLongClick(int commentIndex, View clickView) {
        CommentWrapperImpl commentWrapper;
        if (this.mySelfListAdapter != null && this.mySelfListAdapter.getDataList() != null) {
            this.headerCount = this.listView.getHeaderViewsCount();
            try {
                commentWrapper = this.mySelfListAdapter.getDataList().get(commentIndex);
            } catch (Exception e) {
                return;
            }
            String source = null;
            Comment[] comment = commentWrapper != null ? commentWrapper.getComment() : null;
            if (comment != null && comment.length > 0) {
                int lastPos = getLastCommentIndex(commentWrapper);
                Comment commentRecord = comment[lastPos];
                if (commentRecord == null) {
                    return;
                }
                if (commentRecord.getReplyId().equals("cantbeup") && commentRecord.getCommentID().equals("_need_openmap_title") && this.locationPromptEnabled) {
                    this.pendingLocationView = clickView;
                    if (clickView != null) {
                        this.pendingLocationText = (TextView) clickView.findViewById(R.id.location_msg_tv);
                    }
                    showLocationDialog();
                    return;
                } else if (!"2".equals(commentRecord.getIsSupport()) && !commentRecord.getReplyId().equals("cantbeup") && clickView != null && clickView.findViewById(R.id.comment_back_item_comment) != null) {
                    String content = ((CommentContentView) clickView.findViewById(R.id.comment_back_item_comment)).getOriginCommentContent();
                    this.presenter.setCommentWrapper(commentIndex, content, commentWrapper, clickView, getYPos());
                    // Source is newsComment when a detail contract exists, commentReply inside the
                    // reply list activity, and null otherwise.
                    if (this.mContract != null) {
                        source = "newsComment";
                    } else if (this.myselfContext instanceof CommentReplyListActivity) {
                        source = "commentReply";
                    }
                    BossReporter2.reportCommentListSingleClick(commentRecord, source);
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Hook for section changes; does nothing here.
     */
    public void onSectionChanged(int preSectionStartPos, int currentSectionFirstPos, int type) {
    }

    /**
     * Uses the text view saved by the last location long press; when none was saved,
     * applyLocationMessage finds it in the list by id.
     */
    public void showLocationMessage(String address) {
        applyLocationMessage(address, this.pendingLocationText, this.listView);
    }

    /**
     * Switches the list type and first raises that type's high-water mark to the current last
     * visible data row: with 2 headers and last visible 9, a mark of 4 becomes 7. The adapter
     * receives the new type too.
     */
    public void setListType(int type) {
        this.listType = type;
        if (this.listView != null) {
            int endPos = this.listView.getLastVisiblePosition() - this.listView.getHeaderViewsCount();
            if (type == 1) {
                if (endPos > this.maxPosListTypeOne) {
                    this.maxPosListTypeOne = endPos;
                }
            } else if (endPos > this.maxPosOtherType) {
                this.maxPosOtherType = endPos;
            }
        }
        if (this.commentRecyclerView != null) {
            CommentAdapter commentListAdapter = this.commentRecyclerView.getCommentListAdapter();
            if (commentListAdapter != null) {
                commentListAdapter.listType = type;
            }
        }
    }

    /**
     * Position 0 counts headers, so the list lands on its first header.
     */
    public void scrollToTop() {
        if (this.listView != null) {
            this.listView.smoothScrollBy(0, 0);
            this.listView.scrollToPosition(0);
        }
    }

    public void setFootLoadingMore() {
        if (this.listView != null) {
            this.listView.setFootViewAddMore(true, true, true);
        }
    }

    /**
     * Stores the item and news id; initViews tags the write button only when this ran before init,
     * and refreshVoteHeader reads both.
     */
    public void setItem(Item item, String newsId) {
        this.item = item;
        this.newsId = newsId;
    }

    /**
     * Runs when the subscription flag or state changes; empty here.
     */
    private void onRssMediaChanged() {
    }

    /**
     * The position goes to the layout manager as is, headers included; with a layout manager other
     * than LinearLayoutManager nothing happens.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (this.listView != null) {
            RecyclerView.LayoutManager layoutManager = this.listView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
            }
        }
    }

    /**
     * Scans the visible rows and sends the god comment exposure event only when one comes into
     * view after a frame where none was. The flag follows the current frame, so scrolling the row
     * away and back reports again. Reads listView and the adapter directly, so it needs init to
     * have run.
     */
    public void checkGodCommentExposure() {
        boolean exposed;
        int headerCount = this.listView.getHeaderViewsCount();
        int firstPosition = this.listView.getFirstVisiblePosition() - headerCount;
        int lastPosition = this.listView.getLastVisiblePosition();
        int childCount = this.listView.getChildCount();
        int maxVisible = Math.min(childCount, (lastPosition - firstPosition) + 1);
        int totalCount = this.mySelfListAdapter.getDataCount();
        boolean exposed2 = false;
        for (int i = 0; i < maxVisible; i++) {
            int dataIndex = firstPosition + i;
            // Indices before the first data row or past the last are skipped, so header and footer
            // rows never count.
            if (dataIndex >= 0 && dataIndex < totalCount) {
                Object item = this.mySelfListAdapter.getItemAt(dataIndex);
                if (item instanceof CommentWrapperImpl) {
                    Comment comment = ((CommentWrapperImpl) item).getLast1Comment();
                    // Once a god comment is found, the result stays true for the rest of the scan.
                    if (comment == null || !comment.isGodComment()) {
                        exposed = exposed2;
                    } else {
                        exposed = true;
                    }
                    exposed2 = exposed;
                }
            }
        }
        if (!this.godCommentExposed && exposed2) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_detail_godcomments_exposure");
        }
        this.godCommentExposed = exposed2;
    }

    /**
     * True once setLoadingFinished(true) has run for the latest result; resetState clears it.
     */
    public boolean pageReady = false;
    /**
     * True once the presenter has switched the list to a refreshed list type (setRefreshIndex).
     */
    public boolean refreshed = false;
    /**
     * True while the loader reports more pages to load (setLoadingState).
     */
    public boolean loadingMore = false;

    /**
     * Called at the start of every result: the page is not ready until setLoadingFinished.
     */
    public void resetState() {
        this.pageReady = false;
    }

    /**
     * The result is in: the page is ready, its loading view gives way to the list and a pull's refresh ends.
     */
    public void setLoadingFinished(boolean finished) {
        this.pageReady = finished;
        updateFootState(finished);
    }

    public void setLoadingState(boolean loading) {
        this.loadingMore = loading;
    }

    /**
     * Marks the list refreshed and applies the type through setListType, so that type's high-water
     * mark is updated as well.
     */
    public void setRefreshIndex(int type) {
        this.refreshed = true;
        setListType(type);
    }

    /**
     * Empties the adapter, redraws, then runs onCleared; the empty view is not shown here.
     */
    public void clearList() {
        if (this.mySelfListAdapter != null) {
            this.mySelfListAdapter.clearData();
            this.mySelfListAdapter.notifyDataSetChanged();
        }
        onCleared();
    }

    /**
     * Hook run after clearList; subclasses forward it to the list below the article.
     */
    public void onCleared() {
    }

    /**
     * Immersive pages use the black theme: the comments already in the list follow it.
     */
    public void setImmersive(boolean immersive) {
        List<CommentWrapperImpl> list = this.mySelfListAdapter != null ? this.mySelfListAdapter.getDataList() : null;
        if (list != null) {
            for (CommentWrapperImpl wrapper : list) {
                if (wrapper != null) {
                    wrapper.setBlackTheme(immersive);
                }
            }
        }
    }

    /**
     * The comment page shows every loaded comment; only the list below the article collapses behind
     * a "see all" footer (CommentListController.updateSeeMoreFooter), so subclasses forward this.
     */
    public void updateSeeMoreFooter(int pageSize, int offset, int total) {
    }

    /**
     * The foot shows only when the list holds comments.
     */
    public void updateFooter() {
        setFootVisible(this.mySelfListAdapter != null && this.mySelfListAdapter.getDataCount() > 0);
    }

    /**
     * The header holds the media card and its subscribe button.
     */
    public void refreshHeader() {
        refreshCardItem();
        refreshSubscriptionState();
    }

    /**
     * Coming back redraws the list and rechecks the subscription through refreshData.
     */
    public void onResumed() {
        refreshData();
    }

    /**
     * Binds the comment that a page is about to the header above its list. The plain comment page
     * has no such header; the reply page (CommentDetailItem) binds the original comment there.
     */
    public void bindComment(boolean blackTheme) {
    }

    /**
     * GONE rather than INVISIBLE, so a hidden title header takes no space.
     */
    public void setHeaderVisible(boolean visible) {
        if (this.commentRecyclerView != null && this.commentRecyclerView.getTitleHeaderView() != null) {
            this.commentRecyclerView.getTitleHeaderView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Drops the data row at index and shows the empty view when no comment is left.
     */
    public void onCommentRemoved(int index) {
        if (this.mySelfListAdapter != null && index >= 0 && index < this.mySelfListAdapter.getDataCount()) {
            this.mySelfListAdapter.removeItemAt(index);
            refreshEmptyView();
        }
    }

    /**
     * Asks the presenter's retry callback to reload; without one, nothing happens.
     */
    public void retryLoad() {
        CommentPresenter.RetryCallback retryer = this.presenter.getRetryCallback();
        if (retryer != null) {
            retryer.retryData();
        }
    }
}
