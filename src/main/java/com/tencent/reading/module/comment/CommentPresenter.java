/*
 * Presents one item's comment list, turning loader results into calls on a comment page controller
 * and keeping both in step with comment actions, event-bus signals and the presenter's release.
 * initialize wires the pieces in a fixed order: the pooled view holder, the proxy activity, the
 * main-thread handler, the operator, the loader and the page controller. After that, setItem can
 * hand them the item. Results from CommentListLoader either go straight to processCommentAsync or
 * are parked with savePending until retryPending replays them; each run does background
 * preparation in applyCommentUpdate and then main-thread UI work in onCommentResult. The volatile
 * released flag is set first in release, and most entry points check it, so late callbacks do
 * nothing.
 */
package com.tencent.reading.module.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;
import com.tencent.reading.module.comment.action.CommentOperator;
import com.tencent.reading.module.comment.layout.CommentContentBuilder;
import com.tencent.reading.module.comment.event.IndexRangeEvent;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.video.view.ExtendedVideoCommentAdapter;
import com.tencent.reading.module.comment.viewpool.PageType;
import com.tencent.reading.module.comment.viewpool.ProxyActivity;
import com.tencent.reading.module.comment.viewpool.ProxyHolder;
import com.tencent.reading.module.comment.viewpool.ProxyPoolManager;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.rss.channels.adapters.TextSizeListener;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.ProxyResourceHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.common.rx.NoOpCompletableObserver;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.thinker.bizmodule.base.event.BizModuleEvent;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.location.LocationCache;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 评论数据展示基类
 */
public class CommentPresenter
    implements Releasable, CommentListLoader.CommentListener, CommentListView2, CommentStateListener {
    /**
     * Marker posted on the injected bus when a first-page result is parked; requestRefresh and
     * release remove it as a sticky event.
     */
    public static class CommentUpdateEvent extends BaseEvent2 {
    }

    /**
     * Handles location polling on the main looper: message 300 checks the cached location and
     * reschedules itself, and message 301 reports that locating failed.
     */
    public static class CommentHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep a discarded presenter alive; messages
         * arriving after it is collected are dropped.
         */
        private WeakReference<CommentPresenter> presenterRef;

        public CommentHandler(Looper looper, CommentPresenter commentPresenter) {
            super(looper);
            presenterRef = new WeakReference<>(commentPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null here means the presenter has been garbage-collected, so there is no page left
            // to update.
            final CommentPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            // Worked timing from scheduleLocationCheck: checks run at 1500, 3000, 5000, 7500,
            // 10500 and 14000 ms. The five reschedules use delays of 1500, 2000, 2500, 3000 and
            // 3500 ms, and the sixth failed check sends 301.
            switch (msg.what) {
                case 300:
                    LocationItem loc = LocationCache.getInstance().getLocation();
                    // On success, resetLoader asks the loader for the comment detail again, now
                    // that a location exists.
                    if (loc != null && loc.isAvailable()) {
                        presenter.commentPage.showLocationMessage("定位成功，正在加载评论...");
                        presenter.resetLoader();
                        // retryCount and retryDelay are reset, so a later polling round starts
                        // again from 1500 ms.
                        retryCount = 0;
                        retryDelay = 1500;
                    } else if (retryCount < 5) {
                        // Drops any queued check first, so that overlapping schedules do not leave
                        // two 300 messages pending.
                        presenter.uiHandler.removeMessages(300);
                        presenter.uiHandler.sendEmptyMessageDelayed(300, retryDelay);
                        retryCount++;
                        retryDelay += 500;
                    } else {
                        presenter.uiHandler.sendEmptyMessage(301);
                    }
                    break;
                // Failure re-enables the location prompt so the user can start another round, and
                // clears the retry state so that round begins at 1500 ms.
                case 301:
                    presenter.commentPage.showLocationMessage("定位失败，请稍后点击重新定位");
                    presenter.commentPage.setLocationPromptEnabled(true);
                    retryCount = 0;
                    retryDelay = 1500;
                    break;
                default:
                    break;
            }
        }

        /**
         * Number of reschedules already made in the current polling round, from 0 to 5.
         */
        private int retryCount;
        private int retryDelay = 1500;
    }

    /**
     * Created in initialize before the operator and the page controller, because both receive it
     * in their constructors.
     */
    protected CommentHandler uiHandler;

    @Override
    public Item getItem() {
        return item;
    }

    private RetryCallback retryCallback;

    /**
     * Volatile because background completions and bus callbacks read it to decide whether to touch
     * the page after release.
     */
    protected volatile boolean released;
    /**
     * Only the most recent parked result is kept; a newer savePending overwrites an earlier one
     * that has not been replayed.
     */
    private int pendingType;
    private Object pendingObject;
    /**
     * Set through setComments together with the operator's headComments. Its nullness is one half
     * of hasComments.
     */
    private Comment[] comments;
    /**
     * Mirrors the value given to setPageIndex, which is also copied to the operator's replyIndex;
     * isFirstPage reads it.
     */
    private int pageIndex;
    private Disposable mergeDisposable;
    private Disposable dataDisposable;
    private Disposable bizDisposable;
    private Disposable commentEventDisposable;
    /**
     * Posted on the injected bus when the page dispatches a draw, and when a non-refresh
     * first-page failure finds no head comments.
     */
    public static class CommentReloadEvent extends BaseEvent2 {}
    public static class PreloadEvent extends BaseEvent2 {}
    /**
     * Cleared by tryLoadMore to block a second request, and reassigned only from a first-page
     * result.
     */
    protected boolean hasMore = true;

    /**
     * Handed to the loader as its cacheSource in initCommentData, so the loader and this presenter
     * share the single cached list.
     */
    protected CommentPrefetcher prefetcher = new CommentPrefetcher();

    /**
     * Inner class, so it can reach the enclosing presenter's loader and prefetchComments.
     */
    class CommentPrefetcher {
        /**
         * Holds one list keyed by comment id; caching a second id replaces the first.
         */
        private Pair<String, CommentList> cachedComments;
        private long lastPrefetchTime;
        /**
         * Records which loader page indexes have already triggered a prefetch. Entries are never
         * removed, so each index prefetches at most once per presenter.
         */
        private Map<Integer, Boolean> prefetchedPages = new ConcurrentHashMap<>();

        /**
         * Returns the list only when the id matches the cached key. The id must be non-null, since
         * equals is called on it.
         */
        CommentList getCachedComments(String id) {
            return cachedComments != null && id.equals(cachedComments.first) ? cachedComments.second : null;
        }

        void cacheComments(String id, CommentList commentList) {
            cachedComments = new Pair<>(id, commentList);
        }

        /**
         * Does two things in turn: it throttles calls to one per second, then it prefetches once
         * per page index, and only when remote config enables it. Example: with page index 2, a
         * call at 0 ms prefetches, a call at 500 ms is throttled, and a call at 2000 ms finds
         * index 2 already recorded, so nothing happens.
         */
        public void prefetchIfNeeded() {
            long now = System.currentTimeMillis();
            if (now - lastPrefetchTime < 1000) {
                return;
            }
            if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCommentPrefetchEnabled() == 1) {
                int index = commentDataManager.getPageIndex();
                Boolean prefetched = prefetchedPages.get(index);
                if (prefetched == null) {
                    // Recorded before prefetchComments runs. If prefetchComments returns early
                    // because data is not loaded yet, this index is still marked and will not be
                    // retried.
                    prefetchedPages.put(index, true);
                    prefetchComments();
                    // The timestamp advances only when a prefetch is issued, so calls that are
                    // throttled or skipped do not push the window forward.
                    lastPrefetchTime = System.currentTimeMillis();
                }
            }
        }
    }

    /** 沉浸式评论页：使用代理 Activity 与黑色主题 */
    protected boolean immersive;
    protected CommentLoadReporter commentLoader;
    protected String commentId;
    /**
     * Becomes true after the first successful first-page result. Until then, text-size changes are
     * ignored and prefetchComments does nothing.
     */
    public boolean dataLoaded;
    protected Item item;
    protected String channel;
    protected CommentOperator commentHelper;
    public CommentPageController commentPage;
    protected CommentListLoader commentDataManager;
    public View.OnClickListener clickListener;
    protected int commentType;
    public String vid;
    protected ProxyHolder viewPool;
    protected DetailViewCallback webDetailsConfig;
    protected DetailPageConfig webDetailsHelper;
    protected final Context context;
    protected final EventBus eventBus;
    public TextSizeListener textSizeListener;
    protected String imageUrl;
    /**
     * Set alongside onFirstLoad when a first page of comments arrives.
     */
    public boolean firstLoadDone;
    public SimpleNewsDetail newsDetail;
    public ProxyActivity proxyActivity;

    /**
     * Only stores its collaborators; nothing is usable until initialize runs.
     */
    public CommentPresenter(Context context, DetailViewCallback webDetailsConfig,
        DetailPageConfig webDetailsHelper, EventBus eventBus, int commentType) {
        this.context = context;
        this.webDetailsConfig = webDetailsConfig;
        this.webDetailsHelper = webDetailsHelper;
        this.eventBus = eventBus;
        this.commentType = commentType;
    }

    /**
     * Preloads comment icons on the shared thread pool, so reloadComments does not wait on icon
     * work.
     */
    private void preloadResources() {
        ThreadPoolHelper.execute(new NamedTask("preloadResource") {
            @Override
            public void run() {
                CommentIconPreloader.preloadIcons();
            }
        }, 2);
    }

    /**
     * Releases the page controller before the view goes back to the pool. The view is made visible
     * again so the next user of the pooled view does not inherit a hidden state. This needs
     * commentPage to be non-null, so release must follow initialize.
     */
    private void recycleCommentView() {
        commentPage.release();
        final CommentRecyclerView view = commentPage.commentRecyclerView;
        if (viewPool != null && view != null) {
            view.setVisibility(View.VISIBLE);
            viewPool.recycle(view);
        }
    }

    /**
     * Returns the holder to the pool keyed by the same page type that initViewPool used. Nulling
     * the field makes a second call a no-op.
     */
    private void releaseViewPool() {
        if (viewPool != null) {
            if (immersive) {
                ProxyPoolManager.getInstance().recycle(PageType.IMMERSIVE_COMMENT_TYPE, viewPool);
            } else {
                ProxyPoolManager.getInstance().recycle(PageType.COMMENT_PAGE, viewPool);
            }
            viewPool = null;
        }
    }

    /**
     * The immersive path casts the context to Activity, so an immersive presenter needs an
     * Activity context. The proxy is themed dark, matching the black theme applied to comment
     * beans.
     */
    protected void bindProxyActivity() {
        if (immersive) {
            proxyActivity = new ProxyActivity(AppGlobals.getApplication());
            proxyActivity.bindActivity((Activity) context);
            ProxyResourceHelper.applyThemeToProxy(proxyActivity, true);
        }
    }
    /**
     * Called from both setItem and setNewsDetail, so whichever of item and newsDetail arrives
     * second sets the media id. When the card's chlid equals the literal compared here, om_chlid
     * is used instead of chlid.
     */
    private void updateMediaId() {
        if (newsDetail != null && newsDetail.getCard() != null && item != null) {
            String media_id = "88888".equals(newsDetail.getCard().getChlid()) ? newsDetail.getCard().getOm_chlid()
                    : newsDetail.getCard().getChlid();
            item.setMediaId(media_id);
        }
    }

    /**
     * Gates CommentManager callbacks by comment type. Type 0 accepts only this item's comment id.
     * Types 1 and 2 accept any id. Every other type, and any call after release, is rejected.
     */
    @Override
    public boolean canCallback(String commentId) {
        if (released) {
            return false;
        }
        if (commentType == 0) {
            return commentId != null && commentId.equals(this.commentId);
        }
        if (commentType != 1 && commentType != 2){
            return false;
        }
        return true;
    }

    /**
     * Only successful deletes reach the loader, which removes the comment from its list.
     */
    @Override
    public void onDelete(String cid, String vid, boolean result) {
        if (result && !released) {
            commentDataManager.onCommentDeleted(cid, vid);
        }
    }

    @Override
    public void onSend(Comment[] children, boolean result) {
        if (result && !released) {
            // The first visible position tells the loader where to insert the locally sent
            // comments, so they appear near what the user is looking at.
            commentDataManager.insertVirtualComment(children, commentPage.getFirstVisiblePosition());
        }
    }

    /**
     * Swaps the local placeholder id for the server id once the send is confirmed, so later
     * replies target the real comment.
     */
    @Override
    public void onSendSuccess(String realCid, String localId) {
        if (commentPage != null && !released) {
            commentPage.replaceReplyId(realCid, localId);
        }
    }

    @Override
    public void onUpComment(String cid, String vid) {
        if (commentPage != null && !released) {
            commentPage.updateAgreeCount(cid, vid);
        }
        // The operator's lastReplyId is cleared even after release, because this step is not gated
        // by the released flag.
        if (commentHelper != null) {
            commentHelper.lastReplyId = "";
        }
    }

    /**
     * Order matters. The flag goes first so in-flight async results bail out. The view is recycled
     * before the pool holder is returned. Sticky events are removed so a reused bus does not
     * replay them to a new presenter.
     */
    @Override
    public void release() {
        released = true;
        // Clears every pending location message; the handler's retry counters are left as they
        // are.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        CommentManager.getInstance().removeListener(this);
        recycleCommentView();
        if (commentHelper != null) {
            commentHelper.release();
        }
        releaseViewPool();
        if (commentDataManager != null) {
            commentDataManager.release();
        }
        if (eventBus != null) {
            eventBus.removeSticky(PreloadEvent.class);
            eventBus.removeSticky(CommentReloadEvent.class);
            eventBus.removeSticky(CommentUpdateEvent.class);
        }

        if (mergeDisposable != null && !mergeDisposable.isDisposed()) {
            mergeDisposable.dispose();
        }
        if (bizDisposable != null && !bizDisposable.isDisposed()) {
            bizDisposable.dispose();
        }
        if (dataDisposable != null && !dataDisposable.isDisposed()) {
            dataDisposable.dispose();
        }

        if (commentEventDisposable != null && !commentEventDisposable.isDisposed()) {
            commentEventDisposable.dispose();
        }

        // Unbinds only when an immersive initialize created the proxy; otherwise the field is
        // null.
        if (proxyActivity != null) {
            proxyActivity.unbindActivity();
        }
    }

    /**
     * Requires initialize to have created the loader. The list is null until the loader has one.
     */
    public CommentList getCommentList() {
        return commentDataManager.commentList;
    }

    public RssCatListItem getCardItem() {
        return newsDetail != null ? newsDetail.getCard() : null;
    }

    public CommentRecyclerView getCommentView() {
        return commentPage.commentRecyclerView;
    }

    public interface RetryCallback {
        void retryData();
    }

    public RetryCallback getRetryCallback() {
        return retryCallback;
    }

    /**
     * Returns null before a page controller exists.
     */
    public CommentListController.CommentExposeTracker getCommentViewHolder() {
        return commentPage != null ? commentPage.getCurrentSectionInfo() : null;
    }

    @Override
    public String getCommentId() {
        return vid;
    }

    /**
     * Only the two known controller types expose such a map; any other controller, or none, yields
     * null.
     */
    public Map<Integer, CommentListController.CommentExposeTracker> getViewHolderMap() {
        if (commentPage instanceof CommentListWrapper) {
            CommentListWrapper wrapper = (CommentListWrapper) commentPage;
            return wrapper.getExtraViews();
        } else if (commentPage instanceof ExtendedVideoCommentAdapter) {
            ExtendedVideoCommentAdapter adapter = (ExtendedVideoCommentAdapter) commentPage;
            return adapter.getTypedPresenters();
        }
        return null;
    }

    /**
     * The default controller is a CommentListWrapper. It receives uiHandler and a view from
     * createCommentView, so both must exist before this runs.
     */
    protected void createCommentAdapter() {
        commentPage = new CommentListWrapper(context, webDetailsConfig, webDetailsHelper, uiHandler,
                createCommentView(), this);
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void setMargins(int index, int top, int bottom, int left, int right) {
        commentPage.showAnimPlus(index, top, bottom, left, right);
    }

    /**
     * First-page data (index 0) is parked and announced with CommentUpdateEvent, so the page
     * decides when to apply it through retryPending. Every other index is processed at once.
     */
    @Override
    public void onDataReady(int type, Object data) {
        if (released) {
            return;
        }
        final CommentListState commentState = (CommentListState) data;

        if (commentState.index == 0) {
            savePending(type, data);
            eventBus.post(new CommentUpdateEvent());
        } else {
            processCommentAsync(type, data);
        }
    }

    public void setCommentWrapper(int position, String itemId, CommentWrapperImpl idx, View view, int flags) {
        this.commentHelper.setCommentWrapper(position, itemId, idx, view, flags);
    }

    public void bindCommentWrapper(int position, String itemId, CommentWrapperImpl wrapper, View view, int aid, int offset) {
        this.commentHelper.bindCommentWrapper(position, itemId, wrapper, view, aid, offset);
    }

    @Override
    public void setHeaderView(View header) {
        commentPage.playFadeUpAnim(header);
    }

    @Override
    public void setListType(int listType) {
        if (commentPage != null) {
            commentPage.setListType(listType);
        }
    }

    /**
     * Must follow initialize, since the operator, reporter, loader and page controller all receive
     * the item here. A null item gives an empty comment id, which canCallback never matches for
     * type 0.
     */
    public void setItem(Item item, String channel) {
        this.item = item;
        this.channel = channel;
        commentId = item != null ? item.getCommentid() : "";
        commentHelper.setItem(this.item, this.channel);
        commentLoader.setItem(this.item, this.channel);
        commentDataManager.setItem(this.item, this.channel);
        if (this.item != null) {
            // The article id is passed only for a non-null item; otherwise the loader keeps
            // whatever id it had.
            commentDataManager.setArticleId(this.item.getId());
        }
        commentPage.setItem(this.item, this.channel);
        updateMediaId();
    }

    public void setNewsDetail(SimpleNewsDetail newsDetail) {
        this.newsDetail = newsDetail;
        updateMediaId();
    }

    public void setRetryCallback(RetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    protected void updateCommentState(CommentListState state) {
        if (commentPage != null && state != null) {
            commentPage.setCommentCount(state.total);
        }
    }

    /**
     * Wiring happens only for a CommentListWrapper page; for any other controller type the bridge
     * is ignored.
     */
    public void setCommentHelper(CommentListController bridget) {
        if (commentPage instanceof CommentListWrapper) {
            bridget.setCommentCallback(commentHelper);
            CommentListWrapper wrapper = (CommentListWrapper) commentPage;
            wrapper.commentController = bridget;
        }
    }

    public void setFirstCommentListener(CommentListController.FirstCommentListener listener) {
        commentPage.firstCommentListener = listener;
    }

    /**
     * Only sets the article id on the loader; no fetch is started here.
     */
    public void loadCommentsFor(String articleId) {
        commentDataManager.setArticleId(articleId);
    }

    /**
     * Opens the publish dialog with the item, channel, vid and image as extras. The report is then
     * sent with empty strings wherever the item is null.
     */
    public void writeComment(String type, String src) {
        Intent intent = new Intent();
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        intent.putExtra("com.tencent.reading.write.channel", channel);
        intent.putExtra("com.tencent.reading.write.vid", vid);
        intent.putExtra("com.tencent.reading.write.img", imageUrl);
        intent.putExtra("write_comment_area", type);
        intent.putExtra("write_comment_source", src);
        PublishDialogFragment.open(context, intent.getExtras());

        String showCmtType = item == null ? "" : item.getSeq_no();
        String videoDesc = item == null ? "" : item.getVideoCommon();
        UserActionReporter.create().setArea(type).setRef(ParamsFactory.createParams101103())
                .setElementInfo(ElementInfoFactory.commentElement(item != null ? item.getId() : "", showCmtType,
                        videoDesc, "", item != null ? item.getCommentid() : "", "", ""))
                .addParam("source", src)
                .addParam("article_type", item != null ? item.getArticletype() : "")
                .send();
    }

    /**
     * Call once before any other method. The comments inside give the order each step depends on.
     */
    public void initialize(boolean immersive) {
        this.immersive = immersive;
        // The pool holder has to exist before the view, the operator and the data context are
        // created, because each of them prefers the pool's proxy context.
        initViewPool();
        bindProxyActivity();
        uiHandler = new CommentHandler(Looper.getMainLooper(), this);
        initCommentHelper();
        // The reporter is built before initCommentData, because CommentListLoader takes it in its
        // constructor.
        commentLoader = new CommentLoadReporter(this);
        initCommentData();
        createCommentAdapter();
        commentPage.setCommentOperator(commentHelper);

        // Each draw of the page posts CommentReloadEvent on the injected bus.
        commentPage.setDispatchDrawCallback(new DispatchDrawCallback() {

            @Override
            public void onDispatchDraw() {
                eventBus.post(new CommentReloadEvent());
            }

            @Override
            public void onPostDispatchDraw() {

            }

        });

        registerCommentListener();
        // Re-lays out visible comments after a text-size change. It asks the loader to refresh
        // items near the first visible position, then tells the view to update text size.
        textSizeListener = new TextSizeListener() {
            @Override
            public void textSizeChange() {
                if (!dataLoaded) {
                    return;
                }
                commentDataManager.notifyNearby(commentPage.getFirstVisiblePosition());
                if (getCommentView() != null) {
                    getCommentView().updateTextSize();
                }
            }
        };
        // These subscriptions listen on the global EventBus instance, not the injected bus. All of
        // them hop to the main thread and are disposed in release.
        mergeDisposable = Observable.merge(EventBus.getInstance().toObservable(ActivityRefreshEvent.class), EventBus.getInstance().toObservable(RssSignalEvent.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        textSizeListener.textSizeChange();
                    }
                });
        bizDisposable = EventBus.getInstance()
                .toObservable(BizModuleEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BizModuleEvent>() {
                    @Override
                    public void accept(BizModuleEvent bizModuleEvent) {
                        // Content widths are recomputed before the text-size pass, so the
                        // re-layout uses the new widths.
                        CommentContentBuilder.updateWidths();
                        textSizeListener.textSizeChange();
                    }
                });
        // Forwards comment updates from the global bus to the page while a controller exists.
        dataDisposable = EventBus.getInstance()
                .toObservable(CommentEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentEvent>() {
                    @Override
                    public void accept(CommentEvent e) {
                        if (commentPage != null) {
                            commentPage.onCommentUpdated(e);
                        }
                    }
                });
        // Scrolls to the event's start index and then refreshes the page.
        commentEventDisposable = EventBus.getInstance()
                .toObservable(IndexRangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IndexRangeEvent>() {
                    @Override
                    public void accept(IndexRangeEvent e) {
                        if (commentPage != null) {
                            commentPage.scrollToCommentPosition(e.startIndex, true);
                            commentPage.refreshData();
                        }
                    }
                });
    }

    /**
     * The same array is shared with the operator, so it sees the head comments too.
     */
    public void setComments(Comment[] hotComments) {
        this.comments = hotComments;
        commentHelper.headComments = hotComments;
    }

    protected boolean hasComments() {
        return comments != null && ArticleConfigHelper.isCommentReplyForbidden(item);
    }

    /**
     * True only for a non-negative index while the presenter is on page index 0. The result is
     * passed to scrollToCommentPosition.
     */
    protected boolean isFirstPage(int commentIndex) {
        return commentIndex >= 0 && pageIndex == 0;
    }

    /**
     * Prefers a pooled view and falls back to a new view on the pool's proxy context. Without a
     * pool it uses the proxy activity, or else the plain context.
     */
    protected CommentRecyclerView createCommentView() {
        if (viewPool != null) {
            ViewTypeProvider object = viewPool.takeByType(ViewType.COMMENT_VIEW);
            return object != null ? (CommentRecyclerView) object : new CommentRecyclerView(viewPool.proxy);
        } else if (proxyActivity != null) {
            return new CommentRecyclerView(proxyActivity);
        } else {
            return new CommentRecyclerView(context);
        }
    }

    @Override
    public String getReplyId2() {
        return imageUrl;
    }

    /**
     * The loader takes the same context precedence as the view: pool proxy, then proxy activity,
     * then the given context.
     */
    protected void initCommentData() {
        Context dataContext = viewPool != null ? viewPool.proxy : proxyActivity != null ? proxyActivity : context;
        commentDataManager = new CommentListLoader(commentLoader, this, dataContext);
        commentDataManager.cacheSource = prefetcher;
    }

    /**
     * A type-0 load starts by scrolling the list back to the top.
     */
    @Override
    public void onLoadStart(int type) {
        if (type == 0) {
            commentPage.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * An index-1 result is processed at once. Every other index is parked and announced, the
     * reverse of onDataReady's split.
     */
    @Override
    public void onLoadFinish(int type, Object data) {
        if (released) {
            return;
        }
        if (((CommentListState) data).index == 1) {
            processCommentAsync(type, data);
            return;
        }
        savePending(type, data);
        eventBus.post(new CommentUpdateEvent());
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    @Override
    public void onSwitch(boolean hot) {
        if (commentDataManager != null) {
            commentDataManager.setSortByHot(hot);
        }
    }

    public boolean isLoadingMore() {
        return commentPage.loadingMore;
    }

    /**
     * Gets uiHandler and viewPool, so it runs after both are set in initialize.
     */
    protected void initCommentHelper() {
        this.commentHelper = new CommentOperator(context, uiHandler, viewPool, this);
    }

    /**
     * The remote-config tip is shown only when the argument is 1, which onCommentResult fills from
     * the total. It is posted through MainThreadUtils rather than uiHandler, so cancelPending does
     * not remove it.
     */
    protected void showSofaTips(int index) {
        if (index == 1) {
            final String tips = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSofaTips();
            if (!StringUtils2.isEmpty(tips)) {
                MainThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showPlain(tips);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Runs on the main thread after applyCommentUpdate. Type 3 carries comment lists and is
     * dispatched on the state's index. Any other type only adjusts loading and empty states; there
     * a null state is tolerated, while type 3 dereferences it. Every path that passes the released
     * check ends with setLoadingFinished(true).
     */
    protected void onCommentResult(int type, Object data) {
        if (released) {
            return;
        }
        commentPage.resetState();
        final CommentListState commentState = (CommentListState) data;
        if (type != 3) {
            if (commentState != null) {
                // For a non-3 type at index 0, a non-refresh result shows the list type when
                // hasComments holds. Otherwise it empties the list, sets loading state 2 and posts
                // CommentReloadEvent.
                if (commentState.index == 0) {
                    hasMore = commentState.hasMore;
                    commentPage.setImmersive(immersive);
                    if (!commentState.isRefresh) {
                        if (hasComments()) {
                            commentPage.updateLoadingState(0);
                            commentPage.setListType(1);
                        } else {
                            commentPage.clearList();
                            commentPage.updateLoadingState(2);
                            eventBus.post(new CommentReloadEvent());
                        }
                    } else {
                        commentPage.updateLoadingState(0);
                        commentPage.setListType(commentState.selectedIndex);
                    }
                } else if (1 != commentState.index) {
                    if (2 == commentState.index) {
                        commentPage.showLocationMessage("附近的评论加载失败，请稍后重试");
                    }
                } else if (!commentState.isRefresh) {
                    if (hasComments()) {
                        commentPage.updateLoadingState(0);
                        commentPage.setListType(1);
                    } else {
                        commentPage.clearList();
                        commentPage.showEmptyView();
                    }
                } else {
                    commentPage.updateLoadingState(0);
                    commentPage.setListType(commentState.selectedIndex);
                }
            }
        } else {
            // Index 0 rebuilds the list from scratch. It clears, applies without appending,
            // updates the footers and header, passes the vote icons from the loader's list, and
            // finally marks data as loaded.
            if (commentState.index == 0) {
                firstLoadDone = true;
                onFirstLoad();
                commentPage.clearList();
                hasMore = commentState.hasMore;
                commentPage.setImmersive(immersive);
                List<CommentWrapperImpl> comments = commentState.comments;
                commentPage.applyComments(comments, false);
                commentPage.updateLoadingState(0);
                commentPage.setLoadingState(commentState.isLoading);
                commentPage.updateSeeMoreFooter(commentState.pageSize, commentState.offset, commentState.total);
                // An empty first page turns off the add-more footer and the loading indicator.
                if (comments != null && comments.size() > 0) {
                    commentPage.setFootAddMore(true);
                } else {
                    commentPage.setFootAddMore(false);
                    commentPage.setLoadingState(false);
                }
                commentPage.updateFooter();
                CommentList commentList = getCommentList();
                commentPage.refreshHeader();
                if (commentList != null) {
                    List<CommentVoteIconItem> list = commentList.getVoteIconItems();
                    String setId = commentList.getLastSetId();
                    String egId = commentList.getEgid();
                    commentPage.setVoteItems(list, setId, egId);
                }
                updateCommentState(commentState);
                dataLoaded = true;
            } else if (1 == commentState.index) {
                commentPage.applyComments(commentState.comments, true);
                commentPage.setLoadingState(commentState.isLoading);
                commentPage.updateSeeMoreFooter(commentState.pageSize, commentState.offset, commentState.total);
                commentPage.updateLoadingState(0);
            } else if (2 != commentState.index) {
                // Index 3 replaces the list and scrolls to the state's count, with
                // isFirstPage(count) as the scroll flag.
                if (3 == commentState.index) {
                    commentPage.showLoadingView();
                    commentPage.clearList();
                    showSofaTips(commentState.total);
                    List<CommentWrapperImpl> tmps = commentState.comments;
                    commentPage.applyComments(tmps, false);
                    commentPage.updateSeeMoreFooter(commentState.pageSize, commentState.offset, commentState.total);
                    commentPage.setLoadingState(commentState.isLoading);
                    commentPage.updateLoadingState(0);
                    int count = commentState.count;
                    commentPage.scrollToCommentPosition(count, isFirstPage(count));
                    commentPage.refreshHeader();
                    updateCommentState(commentState);
                } else if (4 != commentState.index) {
                    // Index 5 replaces the list but keeps the user's place by scrolling back to
                    // the position captured before applying. When the list is empty, the empty
                    // view is shown instead.
                    if (5 == commentState.index) {
                        List<CommentWrapperImpl> hot = commentState.comments;
                        if (hot != null && hot.size() > 0) {
                            final int loc = commentPage.getFirstVisiblePosition();
                            commentPage.applyComments(hot, false);
                            commentPage.updateLoadingState(0);
                            commentPage.scrollToCommentPosition(loc, false);
                        } else {
                            commentPage.showEmptyView();
                            commentPage.refreshData();
                        }
                    } else if (6 == commentState.index) {
                        List<CommentWrapperImpl> more = commentState.comments;
                        commentPage.applyComments(more, false);
                        commentPage.setLoadingState(commentState.isLoading);
                    }
                } else {
                    commentPage.clearList();
                    List<CommentWrapperImpl> replies = commentState.comments;
                    commentPage.applyComments(replies, false);
                    commentPage.updateSeeMoreFooter(commentState.pageSize, commentState.offset, commentState.total);
                    commentPage.updateLoadingState(0);
                    CommentList cl = getCommentList();
                    if ((cl == null || cl.getCommentTotalNew() + cl.getNearbysList().size() == 0)
                            && (replies == null || replies.size() <= 0)) {
                        commentPage.showEmptyView();
                    }
                    updateCommentState(commentState);
                }
            } else {
                List<CommentWrapperImpl> update = commentState.comments;
                if (update != null && update.size() > 0) {
                    commentPage.applyComments(update, false);
                } else {
                    commentPage.showLocationMessage("没有附近的评论");
                }
                commentPage.updateLoadingState(0);
            }
            // After any type-3 result, a refresh selects the state's index as the list type. A
            // non-refresh result switches to list type 1 only when hasComments holds.
            if (!commentState.isRefresh) {
                if (hasComments()) {
                    commentPage.setListType(1);
                }
            } else {
                commentPage.setListType(commentState.selectedIndex);
            }
        }
        commentPage.setLoadingFinished(true);
    }

    public void showTip(String tip) {
        commentPage.showLocationMessage(tip);
    }

    /**
     * Starts a forced fetch only when more pages exist and the loader is idle. Clearing hasMore
     * makes later calls return false until a first-page result restores it.
     */
    public boolean tryLoadMore() {
        boolean canLoad = hasMore && !commentDataManager.loading;
        if (canLoad) {
            hasMore = false;
            commentPage.setFootLoadingMore();
            requestRefresh();
        }
        return canLoad;
    }

    /**
     * Runs only while no holder is set. Immersive pages take the immersive pool and theme its
     * proxy dark; others take the comment-page pool. The obtain call may return null, and then
     * views fall back to other contexts.
     */
    protected void initViewPool() {
        if (viewPool == null) {
            if (immersive) {
                viewPool = ProxyPoolManager.getInstance().obtain(PageType.IMMERSIVE_COMMENT_TYPE, context);
                if (viewPool != null) {
                    ProxyResourceHelper.applyThemeToProxy(viewPool.proxy, true);
                }
            } else {
                viewPool = ProxyPoolManager.getInstance().obtain(PageType.COMMENT_PAGE, context);
            }
        }
    }

    public void onCommentRemoved(int index) {
        if (commentPage != null) {
            commentPage.scrollToCommentPosition(index, false);
        }
    }

    /**
     * Nothing is parked before initialize has created the handler, so retryPending would then
     * replay whatever was stored earlier.
     */
    protected void savePending(int type, Object data) {
        if (uiHandler == null) {
            return;
        }
        pendingType = type;
        pendingObject = data;
    }

    /**
     * False while the loader has no list yet, or when its god list is empty.
     */
    public boolean hasGodComments() {
        if (commentDataManager.commentList != null){
            return !ListUtils.isEmpty(commentDataManager.commentList.getGodList());
        }
        return false;
    }

    protected void registerCommentListener() {
        CommentManager.getInstance().addListener(this);
    }

    /**
     * The operator's replyIndex is kept equal to pageIndex whenever the operator exists.
     */
    public void setPageIndex(int cur) {
        this.pageIndex = cur;
        if (commentHelper != null) {
            commentHelper.replyIndex = cur;
        }
    }

    /**
     * Prepares on the named background scheduler, then applies on the main thread. onCommentResult
     * runs on error as well as on completion, so a failed preparation still updates the page and
     * ends loading.
     */
    protected void processCommentAsync(final int type, final Object data){
        if (released) {
            return;
        }
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                applyCommentUpdate(type, data);
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("pre_process_cell"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpCompletableObserver() {
                    @Override
                    public void onComplete() {
                        onCommentResult(type, data);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        onCommentResult(type, data);
                    }
                });
    }

    public boolean isPageReady() {
        return commentPage != null ? commentPage.pageReady : false;
    }

    /**
     * Resets the page, starts icon preloading and announces PreloadEvent on the injected bus.
     */
    public void reloadComments() {
        commentPage.resetState();
        preloadResources();
        eventBus.post(new PreloadEvent());
    }

    public void updateListState(int commentType) {
        if (commentPage != null) {
            commentPage.setRefreshIndex(commentType);
        }
    }

    /**
     * Runs off the main thread. For type 3 with index 0 or 1, it warms vote views (index 0 only)
     * and preloads the comments, passing a copied list so the preload does not hold the state's
     * own list. For other type-3 indexes it only stamps the immersive theme on each bean.
     */
    public void applyCommentUpdate(int type, Object data) {
        final CommentListState commentState = (CommentListState) data;
        if (type == 3) {
            if (commentState.index == 0 || 1 == commentState.index) {
                List<CommentWrapperImpl> comments = commentState.comments;
                if (comments != null && comments.size() > 0 && commentPage != null) {
                    CommentList commentList = getCommentList();
                    if (commentList != null && commentState.index == 0) {
                        List<CommentVoteIconItem> list = commentList.getVoteIconItems();
                        commentPage.prefetchVoteViews(list);
                    }
                    List<CommentWrapperImpl> appendItems = new ArrayList<>();
                    appendItems.addAll(comments);
                    commentPage.preloadComments(appendItems, immersive);
                }
            } else {
                List<CommentWrapperImpl> comments = commentState.comments;
                if (comments != null && comments.size() > 0) {
                    for (CommentWrapperImpl bean : comments) {
                        bean.setBlackTheme(immersive);
                    }
                }
            }
        }
    }

    public boolean isRefreshed() {
        return commentPage != null ? commentPage.refreshed : false;
    }

    /**
     * The sticky update event is removed first, so a stale parked first page is not announced
     * again after a forced fetch.
     */
    public void requestRefresh() {
        if (released) {
            return;
        }
        eventBus.removeSticky(CommentUpdateEvent.class);
        commentDataManager.fetchComments(true);
    }

    public void prefetchComments() {
        if (released) {
            return;
        }
        // Before the first page has loaded, prefetching does nothing. The prefetcher still records
        // the page index as done.
        if (dataLoaded) {
            commentDataManager.fetchComments(false);
        }
    }

    /**
     * Goes through the prefetcher's one-second throttle and per-page bookkeeping.
     */
    public void triggerPrefetch() {
        prefetcher.prefetchIfNeeded();
    }

    public void resetLoader() {
        commentDataManager.loadCommentDetail();
    }

    /**
     * Starts a location polling round: the first check fires after 1500 ms. This requires
     * initialize to have created the handler.
     */
    public void scheduleLocationCheck() {
        if (released) {
            return;
        }
        uiHandler.sendEmptyMessageDelayed(300, 1500L);
    }

    /**
     * Replays the parked result through the same async path. Before anything is parked, the type
     * is 0 and the data null.
     */
    public void retryPending() {
        processCommentAsync(pendingType, pendingObject);
    }

    /**
     * Runs only when a first-page result with type 3 arrives, before the list is cleared and
     * filled.
     */
    protected void onFirstLoad() {
        commentPage.init();
    }

    /**
     * Cancels the work this presenter has queued (the location polls and hints) without releasing
     * it.
     */
    public void cancelPending() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Before the comments of another item load: the page is not ready, and the loader's paging
     * starts again from the first page.
     */
    public void resetState() {
        if (commentPage != null) {
            commentPage.resetState();
        }
        if (commentDataManager != null) {
            commentDataManager.resetState();
        }
    }

    /**
     * When the page lets go of its comments: queued work is cancelled and the list emptied.
     */
    public void clearState() {
        cancelPending();
        if (commentPage != null) {
            commentPage.clearList();
        }
    }

    /**
     * Only refreshes the page's data; the list is not emptied here. This requires a page
     * controller.
     */
    public void clearCommentList() {
        commentPage.refreshData();
    }

    /**
     * Skipped after release and before a page controller exists.
     */
    public void notifyDataChanged() {
        if (commentPage != null && !released) {
            commentPage.refreshData();
        }
    }

    /**
     * Resets the operator's state when one exists.
     */
    public void refreshCommentBar() {
        if (commentHelper != null) {
            commentHelper.reset();
        }
    }

    /**
     * Forwards resume to the page controller when one exists.
     */
    public void notifyResumed() {
        if (commentPage != null) {
            commentPage.onResumed();
        }
    }

}
