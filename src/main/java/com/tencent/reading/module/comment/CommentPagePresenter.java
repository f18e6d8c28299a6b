/*
 * Runs a comment page. initialize() gets a pooled page with its recycler view, then builds the
 * comment writer, loader, list controller and list view and links them to this presenter. Results
 * come back through onDataUpdated or onDataFailed. A result is either held as pending data, with a
 * sticky DataLoadedEvent posted, or pre-processed on a background scheduler and then applied on
 * the main thread in handleDataResult. handleDataResult branches on motionType and on the state's
 * getTotalCount() code. Subscriptions to the global EventBus update the view, and a
 * LocationRetryHandler polls for a location fix. initialize() must run before loadItem() and the
 * other entry points, and onRetry() tears everything down.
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

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.common.rx.NoOpCompletableObserver;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.comment.action.CommentActionHelper;
import com.tencent.reading.module.comment.event.CommentListUpdateEvent;
import com.tencent.reading.module.comment.layout.CommentRenderer;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.video.view.VideoCommentView;
import com.tencent.reading.module.comment.viewpool.PageType;
import com.tencent.reading.module.comment.viewpool.ProxyActivity;
import com.tencent.reading.module.comment.viewpool.ProxyActivityPool;
import com.tencent.reading.module.comment.viewpool.ProxyEntry;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.rss.channels.adapters.TextSizeListener;
import com.tencent.reading.rss.event.ClassEvent;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.NoOpCallback;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.ProxyResourceHelper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.thinker.bizmodule.base.event.ModuleEntry;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.location.LocationHelper;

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
 * Implements several callback roles, so the same object is passed as host to the loader, the list
 * controller, the list view and CommentManager.
 */
public class CommentPagePresenter implements RetryCallback, CommentCallback, CommentPageView, CommentListView2, CommentPageHost {

    /**
     * Created in initialize() with this presenter as host, before createCommentListPresenter(),
     * because the controller takes it as a constructor argument.
     */
    protected CommentLoadReporter commentDataLoader;
    protected String channelId;
    protected CommentPresenter commentView;
    protected CommentListController commentListPresenter;
    protected String commentId;
    protected CommentActionHelper commentWriter;
    /**
     * Starts true so the first checkAndLoadMore() can fire. It is cleared when a load-more starts
     * and set again from the state's isHasMore() when a code-0 result is handled.
     */
    protected boolean hasNextPage = true;
    /**
     * Read only by canCallback(): 1 or 2 accepts every comment callback, 0 accepts only a matching
     * comment id, and any other value accepts none.
     */
    protected int pageMode = 0;
    protected WebDetailCallback webDetailData;
    protected boolean commentsLoaded;

    protected Item currentItem;

    private RetryListener retryCallback;

    protected final Context context;

    /**
     * Registered as the list controller's listener in createCommentListPresenter(). It also
     * throttles prefetching.
     */
    protected CommentCache commentCache = new CommentCache();
    protected final EventBus eventBus;
    protected boolean blackTheme;
    /**
     * Held between acquireViewPoolPage() and releaseViewPoolPage(). Both pick the pool type from
     * blackTheme, so blackTheme must not change while a page is held.
     */
    protected ProxyEntry viewPoolPage;
    /**
     * Created only in refresh(), when blackTheme is set. It is the fallback context when the pool
     * gives no page.
     */
    private ProxyActivity proxyActivity;
    protected DetailHost webDetailView;
    /**
     * Returned by getArticleId() and put in the write-comment intent. videoId is likewise returned
     * by getChannelId().
     */
    protected String imageUrl;
    protected String videoId;

    /**
     * Bound to the main looper. It is created in initialize() before the writer and the list view,
     * which both receive it.
     */
    protected LocationRetryHandler mainHandler;

    private View.OnClickListener clickListener;
    private TextSizeListener textSizeListener;
    private Disposable textSizeSubscription;
    private Disposable refreshSubscription;
    private Disposable commentEventSubscription;
    private Disposable commentActionSubscription;
    /**
     * Gates refreshComments() and text-size re-layout. It becomes true only after a code-0 result
     * in the motionType 3 branch.
     */
    private boolean visible = false;
    /**
     * Volatile so any thread that checks it sees the write made by onRetry(). The async callbacks
     * test it and return once it is set.
     */
    protected volatile boolean destroyed = false;
    private SimpleNewsDetail newsDetail;
    /**
     * This field and pendingData form a single slot filled by savePendingData() and replayed by
     * retryPendingData(). A newer save overwrites an older one.
     */
    private int pendingType;
    private Object pendingData;
    /**
     * When non-null and the item forbids replies, hasPreloadedComments() is true, and results fall
     * back to forbidComments(1).
     */
    private Comment[] comments;   //预加载的评论
    /**
     * Set through setCommentCount(). isPositionAllowed() permits scrolling to a comment only while
     * it is 0.
     */
    private int pageState;

    /**
     * Only stores its arguments. Nothing is usable until initialize() builds the collaborators.
     */
    public CommentPagePresenter(Context context, DetailHost webDetailView,
                                WebDetailCallback webDetailData, EventBus eventBus, int pageMode) {
        this.context = context;
        this.webDetailView = webDetailView;
        this.webDetailData = webDetailData;
        this.eventBus = eventBus;
        this.pageMode = pageMode;
    }

    /**
     * The order matters. blackTheme is set first because acquireViewPoolPage() and refresh() read
     * it. The pooled page and proxy exist before the writer, controller and view, which take their
     * context from them. mainHandler and the loader are created before the objects they are passed
     * to.
     */
    public void initialize(final boolean blackTheme) {
        this.blackTheme = blackTheme;
        acquireViewPoolPage();
        refresh();
        mainHandler = new LocationRetryHandler(Looper.getMainLooper(), this);
        createCommentWriter();
        commentDataLoader = new CommentLoadReporter(this);
        createCommentListPresenter();
        createCommentView();
        // The view gets the writer only after both exist, so createCommentView() cannot rely on it
        // during construction.
        commentView.setCommentEditor(commentWriter);
        // A click on the empty state posts a sticky EmptyStateEvent on this page's own eventBus.
        // onRetry() removes it.
        commentView.setCommentCallback(new NoOpCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onEmptyClick() {
                eventBus.postSticky(new EmptyStateEvent());
            }
        });
        // Registration makes CommentManager deliver onSend, onDelete, onUpComment and
        // onSendSuccess, filtered by canCallback(). onRetry() undoes it.
        registerCommentEvents();
        // Does nothing while the page is hidden. Otherwise it has the controller rebuild its
        // comments from the first visible index, then updates the recycler view's text size.
        textSizeListener = new TextSizeListener() {
            @Override
            public void textSizeChange() {
                if (!isVisible()) {
                    return;
                }
                commentListPresenter.onCommentsChanged(commentView.getFirstVisibleIndex());
                if (getCommentRecyclerView() != null) {
                    getCommentRecyclerView().updateTextSize();
                }
            }
        };

        // Uses the global EventBus, not the eventBus field. Any ClassBoundCommentAdapter or
        // ClassEvent emission triggers the re-layout on the main thread.
        textSizeSubscription = Observable.merge(EventBus.getInstance().toObservable(
                ClassBoundCommentAdapter.class), EventBus
                .getInstance().toObservable(ClassEvent.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) {
                        textSizeListener.textSizeChange();
                    }
                });

        // On a ModuleEntry event, CommentRenderer's cache is cleared before the same re-layout
        // runs.
        refreshSubscription = EventBus.getInstance().toObservable(ModuleEntry.class).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onEvent((ModuleEntry) o);
                    }

                    public void onEvent(ModuleEntry event) {
                        CommentRenderer.resetCache();
                        textSizeListener.textSizeChange();
                    }
                });

        // CommentParams events are forwarded to the list view, if one exists.
        commentEventSubscription = EventBus.getInstance()
                .toObservable(CommentParams.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onEvent((CommentParams) o);
                    }

                    public void onEvent(CommentParams params) {
                        if (commentView != null) {
                            commentView.handleCommentParams(params);
                        }
                    }
                });

        // A CommentListUpdateEvent replaces the view's comments, using the same true flag as the
        // code-1 result, and then forces a redraw.
        commentActionSubscription = EventBus.getInstance().toObservable(CommentListUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onEvent((CommentListUpdateEvent) o);
                    }

                    public void onEvent(CommentListUpdateEvent event) {
                        if (commentView != null) {
                            commentView.updateComments(event.getComments(), true);
                            commentView.notifyDataChanged();
                        }
                    }
                });
    }

    /**
     * A factory that subclasses may override. It needs mainHandler and the recycler view from
     * createCommentRecyclerView(), so it must run after both are available.
     */
    protected void createCommentView() {
        commentView = new CommentListView(context, webDetailView, webDetailData, mainHandler,
                createCommentRecyclerView(), this);
    }

    protected void createCommentWriter() {
        commentWriter = new CommentActionHelper(context, mainHandler, viewPoolPage, this);
    }

    /**
     * The context is picked in order: the pooled page's proxy activity, then the themed
     * proxyActivity, then the plain context. With blackTheme set and the pool returning null, the
     * controller gets proxyActivity.
     */
    protected void createCommentListPresenter() {
        Context context = viewPoolPage != null ? viewPoolPage.getProxyActivity() :
                ((proxyActivity != null) ? proxyActivity : this.context);
        commentListPresenter = new CommentListController(commentDataLoader, this, context);
        commentListPresenter.setListener(commentCache);
    }

    protected void registerCommentEvents() {
        CommentManager.getInstance().registerCallback(this);
    }

    /**
     * Only for the dark theme. The cast requires the presenter's context to be an Activity
     * whenever blackTheme is true.
     */
    private void refresh() {
        if (blackTheme) {
            proxyActivity = new ProxyActivity(AppGlobals.getApplication());
            proxyActivity.bindActivity((Activity) context);
            ProxyResourceHelper.applyThemeToProxy(proxyActivity, true);
        }
    }


    /**
     * With a null item, commentId becomes "" and no article id is set on the controller. Writer,
     * loader, controller and view all receive the same item and channel before updateMediaId()
     * runs.
     */
    public void loadItem(Item item, String channelId) {
        currentItem = item;
        this.channelId = channelId;
        commentId = (currentItem != null ? currentItem.getCommentid() : "");
        commentWriter.setItem(currentItem, this.channelId);
        commentDataLoader.setItemInfo(currentItem, this.channelId);
        commentListPresenter.setItem(currentItem, this.channelId);
        if (currentItem != null) {
            commentListPresenter.setArticleId(currentItem.getId());
        }
        commentView.setItem(currentItem, channelId);
        updateMediaId();
    }


    public void loadCommentsById(String id) {
        commentListPresenter.setArticleId(id);
    }

    public void setNewsDetail(SimpleNewsDetail newsDetail) {
        this.newsDetail = newsDetail;
        updateMediaId();
    }

    /**
     * Clears any sticky DataLoadedEvent left from the previous page, then asks the controller for
     * the next page with fetchComments(true).
     */
    public void loadMoreComments() {
        if (destroyed) {
            return;
        }
        eventBus.removeStickyOfType(DataLoadedEvent.class);
        commentListPresenter.fetchComments(true);
    }

    /**
     * A refresh with fetchComments(false) happens only while the page is visible. Hidden pages
     * ignore the call.
     */
    public void refreshComments() {
        if (destroyed) {
            return;
        }
        if (isVisible()) {
            commentListPresenter.fetchComments(false);
        }
    }

    public void prefetchComments() {
        commentCache.prefetchIfNeeded();
    }

    public void reloadComments() {
        commentListPresenter.fetchCommentDetail();
    }

    /**
     * Runs image preloading as a named task through TaskExecutor rather than on the calling
     * thread.
     */
    private void preloadResources() {
        TaskExecutor.execute(new NamedTask("preloadResource") {
            @Override
            public void run() {
                CommentImagePreloader.preloadImages();
            }
        }, 2);
    }

    /**
     * With hasNextPage true and no load running, it clears hasNextPage, pauses the view, starts a
     * load and returns true. Further calls return false until a code-0 result sets hasNextPage
     * again from isHasMore().
     */
    public boolean checkAndLoadMore() {
        boolean suc = (hasNextPage && !commentListPresenter.isLoading());
        if (suc) {
            hasNextPage = false;
            commentView.onPause();
            loadMoreComments();
        }
        return suc;
    }

    public CommentList getCommentList() {
        return commentListPresenter.getCommentList();
    }

    /**
     * Starts the view, preloads images and posts a sticky PageShowEvent, which onRetry() removes.
     */
    public void onPageShow() {
        commentView.start();
        preloadResources();
        eventBus.postSticky(new PageShowEvent());
    }

    /**
     * True only when a comment list exists and its god list is non-empty.
     */
    public boolean hasGodComments() {
        return commentListPresenter.getCommentList() != null
                && !CollectionUtils.isEmpty(commentListPresenter
                .getCommentList().getGodList());
    }

    @Override
    public Item getItem() {
        return currentItem;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isLoadingMore() {
        return commentView.isHotCommentExposed();
    }

    /**
     * Returns videoId rather than the channelId field.
     */
    @Override
    public String getChannelId() {
        return videoId;
    }

    /**
     * Returns imageUrl.
     */
    @Override
    public String getArticleId() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public CommentPresenter getCommentView() {
        return commentView;
    }

    public RetryListener getRetryCallback() {
        return retryCallback;
    }

    public void setRetryCallback(RetryListener retryCallback) {
        this.retryCallback = retryCallback;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Needs a detail with a card and a current item. Since loadItem() and setNewsDetail() both
     * call it, whichever arrives second sets the media id. If the card's chlid equals "88888", the
     * id comes from getOm_chlid(); otherwise it is the chlid itself.
     */
    private void updateMediaId() {
        if (newsDetail != null && newsDetail.getCard() != null && currentItem != null) {
            String commentMediaId;
            //chlid 为 88888 时改用 om_chlid
            if ("88888".equals(newsDetail.getCard().getChlid())) {
                commentMediaId = newsDetail.getCard().getOm_chlid();
            } else {
                commentMediaId = newsDetail.getCard().getChlid();
            }
            currentItem.setMediaId(commentMediaId);
        }
    }

    public CommentRecyclerView getCommentRecyclerView() {
        return commentView.getCommentRecyclerView();
    }

    /**
     * Null when no detail or card is set.
     */
    public RssCatListItem getCard() {
        if (newsDetail != null && newsDetail.getCard() != null) {
            return newsDetail.getCard();
        }
        return null;
    }

    /**
     * The margins and length are passed straight to the view's popup position.
     */
    @Override
    public void setMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin, int length) {
        commentView.showPopupAt(leftMargin, topMargin, rightMargin, bottomMargin, length);
    }


    @Override
    public void setHeaderView(View cell) {
        this.commentView.playPraiseAnim(cell);
    }


    @Override
    public void onStateChanged(int state) {
    }

    /**
     * Only tab 0 resets the list to the top, with offset 0.
     */
    @Override
    public void onSelectedTabChanged(int tab) {
        if (tab == 0) {
            commentView.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Does nothing if a page is already held. The dark theme uses the immersive pool type and
     * themes the proxy. The pool may return null, and later code then falls back to proxyActivity
     * or the plain context.
     */
    protected void acquireViewPoolPage() {
        if (viewPoolPage == null) {
            if (blackTheme) {
                viewPoolPage = ProxyActivityPool.getInstance().acquire(PageType.
                        IMMERSIVE_COMMENT_TYPE, context);
                if (viewPoolPage != null) {
                    ProxyResourceHelper.applyThemeToProxy(viewPoolPage.getProxyActivity(), true);
                }
            } else {
                viewPoolPage = ProxyActivityPool.getInstance().acquire(PageType.
                        COMMENT_PAGE, context);
            }
        }
    }

    /**
     * Ignored before initialize() creates mainHandler. Otherwise it keeps only the latest type and
     * data.
     */
    protected void savePendingData(int type, Object data) {
        if (null == mainHandler) {
            return;
        }
        pendingType = type;
        pendingData = data;
    }

    /**
     * Releases to the same pool type used on acquire and nulls the field, so a second call does
     * nothing.
     */
    private void releaseViewPoolPage() {
        if (viewPoolPage != null) {
            if (blackTheme) {
                ProxyActivityPool.getInstance().release(PageType.
                        IMMERSIVE_COMMENT_TYPE, viewPoolPage);
            } else {
                ProxyActivityPool.getInstance().release(PageType.
                        COMMENT_PAGE, viewPoolPage);
            }
            viewPoolPage = null;
        }
    }

    /**
     * Reuses a pooled recycler view when the page offers one, or builds one on the pooled page's
     * proxy. Without a page it uses proxyActivity or the plain context.
     */
    protected CommentRecyclerView createCommentRecyclerView() {
        if (viewPoolPage != null) {
            ViewTypeProvider provider = viewPoolPage.takeView(ViewType.COMMENT_VIEW);
            return (provider == null) ?
                    new CommentRecyclerView(viewPoolPage.getProxyActivity()) : (CommentRecyclerView) provider;
        }
        return (proxyActivity != null) ? new CommentRecyclerView(proxyActivity)
                : new CommentRecyclerView(context);

    }

    /**
     * Lets the view run its own onRetry() teardown first. Then, when a pooled page is held, it
     * makes the recycler view visible again and hands it back to that page.
     */
    private void attachCommentRecyclerView() {
        commentView.onRetry();
        CommentRecyclerView recyclerView = commentView.getCommentRecyclerView();
        if (viewPoolPage != null && recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            viewPoolPage.returnView(recyclerView);
        }
    }

    /**
     * Tears the page down. destroyed is set first so callbacks arriving during teardown return
     * early. Pending handler messages are dropped, which stops the location loop. The recycler
     * view goes back to the page before the page returns to the pool. Then stickies are removed,
     * subscriptions disposed and the proxy unbound.
     */
    @Override
    public void onRetry() {
        destroyed = true;
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        CommentManager.getInstance().unregisterCallback(this);
        attachCommentRecyclerView();
        if (commentWriter != null) {
            commentWriter.onRetry();
        }
        releaseViewPoolPage();
        if (commentListPresenter != null) {
            commentListPresenter.onRetry();
        }
        if (eventBus != null) {
            eventBus.removeStickyOfType(PageShowEvent.class);
            eventBus.removeStickyOfType(EmptyStateEvent.class);
            eventBus.removeStickyOfType(DataLoadedEvent.class);
        }
        if (textSizeSubscription != null && !textSizeSubscription.isDisposed()) {
            textSizeSubscription.dispose();
        }
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            refreshSubscription.dispose();
        }

        if (commentEventSubscription != null && !commentEventSubscription.isDisposed()) {
            commentEventSubscription.dispose();
        }

        if (commentActionSubscription != null && !commentActionSubscription.isDisposed()) {
            commentActionSubscription.dispose();
        }

        if (null != getProxyActivity()) {
            getProxyActivity().unbindActivity();
        }
    }

    /**
     * data must be a CommentListState. Its getTotalCount() serves as a state code: code 0 is held
     * as pending with a sticky DataLoadedEvent and waits for retryPendingData(), while any other
     * code is processed right away.
     */
    @Override
    public void onDataUpdated(final int motionType, final Object data) {
        if (destroyed) {
            return;
        }
        if (((CommentListState) data).getTotalCount() == 0) {
            savePendingData(motionType, data);
            eventBus.postSticky(new DataLoadedEvent());
        } else {
            processDataAsync(motionType, data);
        }
    }

    /**
     * Starts the location poll: message 300 arrives after 1500 ms, and LocationRetryHandler takes
     * it from there.
     */
    public void scheduleLocationCheck() {
        if (destroyed) {
            return;
        }
        mainHandler.sendEmptyMessageDelayed(300, 1500);
    }

    /**
     * Replays the held result. processDataAsync() still returns if the page has been destroyed.
     */
    public void retryPendingData() {
        processDataAsync(pendingType, pendingData);
    }

    /**
     * The reverse of onDataUpdated: code 1 is processed at once, and every other code is held as
     * pending with a sticky DataLoadedEvent.
     */
    @Override
    public void onDataFailed(final int motionType, final Object data) {
        if (destroyed) {
            return;
        }
        if (((CommentListState) data).getTotalCount() == 1) {
            processDataAsync(motionType, data);
        } else {
            savePendingData(motionType, data);
            eventBus.postSticky(new DataLoadedEvent());
        }
    }


    /**
     * Pushes the state's page index to the view as its comment-number update.
     */
    protected void applyPageInfo(CommentListState cl) {
        if (commentView != null && cl != null) {
            commentView.onCommentNumUpdated(cl.getPageIndex());
        }
    }

    /**
     * refreshCellData runs on the "pre_process_cell" scheduler, and handleDataResult then runs on
     * the main thread. Both completion and error lead to handleDataResult, so a failed pre-process
     * still renders the state.
     */
    protected void processDataAsync(final int motionType, final Object data) {
        if (destroyed) {
            return;
        }
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                refreshCellData(motionType, data);
            }
        }).subscribeOn(RxSchedulers.getScheduler("pre_process_cell")).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new NoOpCompletableObserver() {

            @Override
            public void onError(Throwable e) {
                handleDataResult(motionType, data);
            }

            @Override
            public void onComplete() {
                handleDataResult(motionType, data);
            }
        });
    }

    /**
     * Runs off the main thread and only for motionType 3. Codes 0 and 1 pre-build views from the
     * comments, and only code 0 also refreshes the vote views. Every other code just tags each
     * wrapper with the current theme.
     */
    private void refreshCellData(int motionType, Object data) {
        CommentListState cl = (CommentListState) data;
        if (motionType == 3) {
            if (cl.getTotalCount() == 0 || 1 == cl.getTotalCount()) {
                List<CommentWrapperImpl> coms = cl.getComments();
                if (coms != null && coms.size() > 0 && commentView != null) {
                    CommentList news = getCommentList();
                    if (news != null && cl.getTotalCount() == 0) {
                        commentView.updateVoteViews(news.getVoteIconItems());
                    }
                    // The view preloads from a copy, not from the state's own list.
                    List<CommentWrapperImpl> list = new ArrayList<>();
                    list.addAll(coms);
                    commentView.preloadCommentViews(list, blackTheme);
                }
            } else {
                List<CommentWrapperImpl> coms = cl.getComments();
                if (coms != null && coms.size() > 0) {
                    for (CommentWrapperImpl cs : coms) {
                        cs.setBlackTheme(blackTheme);
                    }
                }
            }
        }
    }

    /**
     * Checks destroyed again because teardown may happen while pre-processing runs. motionType 3
     * fills the list by code. Other motion types, when the state is non-null, handle the empty,
     * error and nearby-failure codes.
     */
    protected void handleDataResult(int motionType, Object data) {
        if (destroyed) {
            return;
        }
        commentView.start();
        CommentListState cl = (CommentListState) data;
        if (motionType == 3) {
            // Code 0 is the full first render: it marks comments loaded, calls the
            // onLoadFinished() hook, sets hasNextPage, fills the list, applies votes and page
            // info, and finally makes the page visible.
            if (cl.getTotalCount() == 0) {
                commentsLoaded = true;
                onLoadFinished();
                commentView.showForbidView();
                hasNextPage = cl.isHasMore();
                commentView.bindItem(blackTheme);
                List<CommentWrapperImpl> coms = cl.getComments();
                commentView.updateComments(coms, false);
                commentView.setListState(0);
                commentView.setLoadMoreEnabled(cl.isLoading());
                commentView.onScrollIdle(cl.getCount(), cl.getOffset(), cl.getPageIndex());
                // The footer shows only for a non-empty list. An empty list also disables
                // load-more, overriding the value set from isLoading() just above.
                if (coms != null && coms.size() > 0) {
                    commentView.setFootVisible(true);
                } else {
                    commentView.setFootVisible(false);
                    commentView.setLoadMoreEnabled(false);
                }
                commentView.enableLoadMore();
                CommentList commentList = getCommentList();
                commentView.checkEmptyState();
                if (commentList != null) {
                    List<CommentVoteIconItem> votes = commentList.getVoteIconItems();
                    String lastSetId = commentList.getLastSetId();
                    String egid = commentList.getEgid();
                    commentView.setVoteItems(votes, lastSetId, egid);
                }
                applyPageInfo(cl);
                setVisible(true);
            } else if (1 == cl.getTotalCount()) {
                commentView.showForbidView();
                commentView.updateComments(cl.getComments(), true);
                commentView.setLoadMoreEnabled(cl.isLoading());
                commentView.onScrollIdle(cl.getCount(), cl.getOffset(), cl.getPageIndex());
                commentView.setListState(0);
            } else if (2 == cl.getTotalCount()) {
                List<CommentWrapperImpl> coms = cl.getComments();
                if (coms != null && coms.size() > 0) {
                    commentView.updateComments(coms, false);
                } else {
                    commentView.updateLocationMsg("没有附近的评论");
                }
                commentView.setListState(0);
            } else if (3 == cl.getTotalCount()) {
                commentView.hideEmptyView();
                commentView.showForbidView();
                showSofaTips(cl.getPageIndex());
                List<CommentWrapperImpl> coms = cl.getComments();
                commentView.updateComments(coms, false);
                commentView.onScrollIdle(cl.getCount(), cl.getOffset(), cl.getPageIndex());
                commentView.setLoadMoreEnabled(cl.isLoading());
                commentView.setListState(0);
                int position = cl.getMaxCount();
                commentView.scrollToComment(position, isPositionAllowed(position));
                commentView.checkEmptyState();
                applyPageInfo(cl);
            } else if (4 == cl.getTotalCount()) {
                commentView.showForbidView();
                List<CommentWrapperImpl> coms = cl.getComments();
                commentView.updateComments(coms, false);
                commentView.onScrollIdle(cl.getCount(), cl.getOffset(), cl.getPageIndex());
                commentView.setListState(0);
                CommentList list = getCommentList();
                if ((list == null || list.getCommentTotalNew() + list.getNearbysList().size() == 0)
                        && (coms == null || coms.size() <= 0)) {
                    commentView.showEmptyView();
                }
                applyPageInfo(cl);
            } else if (5 == cl.getTotalCount()) {
                List<CommentWrapperImpl> coms = cl.getComments();
                if (coms != null && coms.size() > 0) {
                    int topIndex = commentView.getFirstVisibleIndex();
                    commentView.updateComments(coms, false);
                    commentView.setListState(0);
                    commentView.scrollToComment(topIndex, false);
                } else {
                    commentView.showEmptyView();
                    commentView.notifyDataChanged();
                }
            } else if (6 == cl.getTotalCount()) {
                List<CommentWrapperImpl> coms = cl.getComments();
                commentView.updateComments(coms, false);
                commentView.setLoadMoreEnabled(cl.isLoading());
            }
            // After any motionType 3 code, a cached selection wins. Otherwise preloaded comments
            // force index 1.
            if (cl.isHasCache()) {
                commentView.forbidComments(cl.selectedIndex);
            } else {
                if (hasPreloadedComments()) {
                    commentView.forbidComments(1);
                }
            }
        } else if (cl != null) {
            if (cl.getTotalCount() == 0) {
                hasNextPage = cl.isHasMore();
                commentView.bindItem(blackTheme);
                if (cl.isHasCache()) {
                    commentView.setListState(0);
                    commentView.forbidComments(cl.selectedIndex);
                } else if (hasPreloadedComments()) {
                    commentView.setListState(0);
                    commentView.forbidComments(1);
                } else {
                    commentView.showForbidView();
                    commentView.setListState(2);
                    eventBus.postSticky(new EmptyStateEvent());
                }
            } else if (1 == cl.getTotalCount()) {
                if (cl.isHasCache()) {
                    commentView.setListState(0);
                    commentView.forbidComments(cl.selectedIndex);
                } else if (hasPreloadedComments()) {
                    commentView.setListState(0);
                    commentView.forbidComments(1);
                } else {
                    commentView.showForbidView();
                    commentView.showLoadError();
                }
            } else if (2 == cl.getTotalCount()) {
                commentView.updateLocationMsg("附近的评论加载失败，请稍后重试");
            }
        }
        // Runs on every path past the destroyed check, including codes that match no branch.
        commentView.setVisible(true);
    }


    /**
     * Only for page 1 and only when the remotely configured text is non-empty. The toast appears
     * 2000 ms later.
     */
    protected void showSofaTips(int pageIndex) {
        if (pageIndex == 1) {
            INewsRemoteConfigHelper newsRemoteConfigHelper = AppManifest.
                    getInstance().queryService(INewsRemoteConfigHelper.class);
            final String sofaTips = newsRemoteConfigHelper.getConfig().getSofaTips();
            if (!StringFormatUtils.isEmpty(sofaTips)) {
                MainThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showPlain(sofaTips);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Example: position 5 with pageState 0 gives true, while pageState 2 or position -1 gives
     * false.
     */
    protected boolean isPositionAllowed(int position) {
        return position >= 0 && pageState == 0;
    }


    public void refreshCommentView() {
        commentView.notifyDataChanged();
    }

    @Override
    public void setTopMargin(int topMargin) {
        if (commentView != null) {
            commentView.scrollToComment(topMargin, false);
        }
    }

    /**
     * Keeps the comments for hasPreloadedComments() and hands them to the writer.
     */
    public void setComments(Comment comments[]) {
        this.comments = comments;
        commentWriter.setCachedComments(comments);
    }

    public void onCommentClick(final int scrollY, final String source,
                               final CommentWrapperImpl comment, View view, int position) {
        commentWriter.showCommentMenu(scrollY, source, comment, view, position);
    }

    public void onCommentAction(final int scrollY, final String source,
                                final CommentWrapperImpl comment, View view, int position, int commentState) {
        commentWriter.showCommentMenu(scrollY, source, comment, view, position, commentState);
    }


    /**
     * Passes the item, channel, videoId, imageUrl, area and source to the publish dialog as bundle
     * extras. The report that follows uses "" for every field when there is no item.
     */
    public void openWriteComment(String area, String source) {
        Intent intent = new Intent();
        intent.putExtra("com.tencent.reading.write", (Parcelable) currentItem);
        intent.putExtra("com.tencent.reading.write.channel", channelId);
        intent.putExtra("com.tencent.reading.write.vid", videoId);
        intent.putExtra("com.tencent.reading.write.img", imageUrl);
        intent.putExtra("write_comment_area", area);
        intent.putExtra("write_comment_source", source);
        PublishDialogFragment.open(context, intent.getExtras());
        String seq_no = currentItem == null ? "" : currentItem.getSeq_no();
        String videoDuration = currentItem == null ? "" : currentItem.getVideoCommon();
        ElementActionReport.create()
                .setArea(area)
                .setActionInfo(ElementParamFactory.create101103())
                .setElementInfo(ElementInfoFactory.commentInfo(currentItem != null ? currentItem.getId() : "",
                        seq_no, videoDuration, "", currentItem != null ? currentItem.getCommentid() : "", "", ""))
                .addParam("source", source)
                .addParam("article_type", currentItem != null ? currentItem.getArticletype() : "")
                .sendDefault();
    }


    /**
     * Ignored on failure or after teardown. Otherwise the controller inserts the sent comments
     * relative to the first visible index.
     */
    @Override
    public void onSend(Comment comments[], boolean succ) {
        if (!succ || destroyed) {
            return;
        }
        commentListPresenter.onCommentAdded(comments, commentView.getFirstVisibleIndex());
    }

    /**
     * Ignored on failure or after teardown. Otherwise the controller removes the comment or reply.
     */
    @Override
    public void onDelete(String commentId, String replyId, boolean succ) {
        if (!succ || destroyed) {
            return;
        }
        commentListPresenter.onCommentDeleted(commentId, replyId);
    }

    /**
     * Decides which CommentManager callbacks this page receives. Example: with pageMode 0 and
     * commentId "abc", "abc" is accepted and null is rejected. After teardown it always returns
     * false.
     */
    @Override
    public boolean canCallback(String itemCommentId) {
        if (destroyed) {
            return false;
        }
        if (pageMode == 1 || pageMode == 2) {
            return true;
        }
        if (pageMode == 0) {
            return (itemCommentId != null && itemCommentId.equals(commentId));
        }
        return false;
    }

    public void reloadCommentView() {
        if (commentView == null || destroyed) {
            return;
        }
        commentView.notifyDataChanged();
    }

    /**
     * The view is updated only while the page is live, but the writer's reply id is cleared either
     * way.
     */
    @Override
    public void onUpComment(String commentId, String replyId) {
        if (commentView != null && !destroyed) {
            commentView.updateAgreeCount(commentId, replyId);
        }
        if (commentWriter != null) {
            commentWriter.setReplyId("");
        }
    }

    @Override
    public void onSendSuccess(String commentId, String replyId) {
        if (commentView != null && !destroyed) {
            commentView.replaceReplyId(commentId, replyId);
        }
    }

    /**
     * Only a CommentListView is linked: the writer becomes the comment listener of p, and p
     * becomes the view's comment listener.
     */
    public void attachCommentListener(CommentListController2 p) {
        if (commentView instanceof CommentListView) {
            p.setCommentListener(commentWriter);
            ((CommentListView) commentView).setCommentListener(p);
        }

    }

    public void showMessage(String msg) {
        commentView.updateLocationMsg(msg);
    }

    public ProxyActivity getProxyActivity() {
        return proxyActivity;
    }

    /**
     * Returns null for view types other than CommentListView and VideoCommentView.
     */
    public Map<Integer, CommentListController2.CommentExposeTracker> getViewHolderMap() {
        if (commentView instanceof CommentListView) {
            return ((CommentListView) commentView).getStateViews();
        } else if (commentView instanceof VideoCommentView) {
            return ((VideoCommentView) commentView).getSections();
        }
        return null;
    }

    public CommentListController2.CommentExposeTracker getCommentViewState() {
        if (commentView != null) {
            return commentView.getCurrentSection();
        }
        return null;
    }

    /**
     * The checkbox state chooses hot sorting on the controller.
     */
    @Override
    public void onStateChanged(boolean isChecked) {
        if (commentListPresenter != null) {
            commentListPresenter.setSortByHot(isChecked);
        }
    }

    public void dismissWriteBar() {
        if (commentWriter != null) {
            commentWriter.resetState();
        }
    }

    /**
     * The value is stored in pageState, which isPositionAllowed() reads, and is also sent to the
     * writer as its current position.
     */
    public void setCommentCount(int commentCount) {
        pageState = commentCount;
        if (commentWriter != null) {
            commentWriter.setCurrentPosition(commentCount);
        }
    }

    public boolean isCommentsLoaded() {
        return commentsLoaded;
    }

    public void setListOffset(int distance) {
        if (commentView != null) {
            commentView.setLoadMode(distance);
        }
    }

    public boolean isShowingLoading() {
        if (commentView != null) {
            return commentView.isForbidden();
        }
        return false;
    }

    public void updateMediaIdPlaceholder() {
        if (commentView != null) {
            commentView.releaseCache();
        }
    }

    public boolean isEmptyViewShowing() {
        if (commentView != null) {
            return commentView.isEmptyViewShown();
        }
        return false;
    }

    /**
     * Requires stored comments and an item whose config forbids comment replies.
     */
    protected boolean hasPreloadedComments() {
        return comments != null &&
                ArticleConfigChecks.isCommentReplyForbidden(currentItem);
    }

    /**
     * A hook for subclasses. It runs only in the code-0 branch of motionType 3, before the view is
     * filled.
     */
    protected void onLoadFinished() {
    }

    /**
     * Holds the presenter through a weak reference so queued messages do not keep it alive. If it
     * has been collected, each message is dropped.
     */
    public static class LocationRetryHandler extends Handler {

        private WeakReference<CommentPagePresenter> pageRef;
        /**
         * Together with retryCount, this drives the polling backoff. Both reset after success or
         * final failure.
         */
        private int retryDelay = 1500;
        private int retryCount = 0;

        public LocationRetryHandler(Looper looper, CommentPagePresenter p) {
            super(looper);
            pageRef = new WeakReference<CommentPagePresenter>(p);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommentPagePresenter p = pageRef.get();
            if (p == null) {
                return;
            }
            switch (msg.what) {
                // Without a usable location, message 300 is re-queued, with at most one pending at
                // a time. The first retry waits 1500 ms, and each next one waits 500 ms longer, up
                // to 3500 ms. After five retries, the next miss sends 301.
                case 300:
                    LocationItem loc = LocationHelper.getInstance().
                            getLocation();
                    if (loc == null || !loc.isAvailable()) {
                        if (retryCount < 5) {
                            p.mainHandler.removeMessages(300);
                            p.mainHandler.sendEmptyMessageDelayed(300, retryDelay);
                            retryCount++;
                            retryDelay += 500;
                        } else {
                            p.mainHandler.sendEmptyMessage(301);
                        }
                    } else {
                        // On a fix, the user is told loading has started and the comment detail is
                        // fetched again.
                        p.commentView.updateLocationMsg("定位成功，正在加载评论...");
                        p.reloadComments();
                        // The count and the delay are reset, so a later round starts again
                        // from 1500 ms.
                        retryCount = 0;
                        retryDelay = 1500;
                    }
                    break;
                // The final failure shows a message, enables the manual relocate control and
                // resets the backoff.
                case 301:
                    p.commentView.updateLocationMsg("定位失败，请稍后点击重新定位");
                    p.commentView.setLocationEnabled(true);
                    retryCount = 0;
                    retryDelay = 1500;
                    break;
            }
        }
    }


    /**
     * This sticky marker and the two below it are posted on the page's eventBus, and onRetry()
     * removes all three.
     */
    public static class EmptyStateEvent extends BaseEvent2 {
    }

    public static class PageShowEvent extends BaseEvent2 {
    }

    public static class DataLoadedEvent extends BaseEvent2 {
    }


    public interface RetryListener {
        void retryData();
    }

    /**
     * A non-static inner class, so it reaches the presenter's controller and refreshComments().
     */
    class CommentCache {

        /**
         * One flag per page index, so each page is prefetched at most once.
         */
        private Map<Integer, Boolean> prefetchedFlags = new ConcurrentHashMap();
        private long lastPrefetchTime;
        private Pair<String, CommentList> cachedEntry;

        /**
         * Runs at most once per 1000 ms, and only when the remote flag equals 1 and the current
         * page has not been flagged. The page is flagged even when refreshComments() does nothing
         * because the page is hidden. lastPrefetchTime changes only when a prefetch is issued.
         */
        public void prefetchIfNeeded() {
            if (System.currentTimeMillis() - lastPrefetchTime >= 1000) {
                if (AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).
                        getConfig().getCommentPrefetchEnabled() == 1) {
                    int page = commentListPresenter.getPageIndex();
                    Boolean fetched = prefetchedFlags.get(page);
                    if (fetched == null) {
                        prefetchedFlags.put(page, true);
                        refreshComments();
                        lastPrefetchTime = System.currentTimeMillis();
                    }
                }
            }
        }

        /**
         * Holds a single entry matched by exact key. cacheKey must be non-null because equals is
         * called on it.
         */
        CommentList getCachedComments(String cacheKey) {
            if (cachedEntry != null && cacheKey.equals(cachedEntry.first)) {
                return cachedEntry.second;
            }
            return null;
        }

        /**
         * Replaces the single entry, discarding any earlier key.
         */
        void putCachedComments(String cacheKey, CommentList cl) {
            cachedEntry = new Pair(cacheKey, cl);
        }

    }

}
