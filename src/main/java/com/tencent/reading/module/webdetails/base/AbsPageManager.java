/*
 * Coordinates loading and showing one detail page. The loader made by the subclass reports back
 * through onPageEvent or onPageDataEvent. Those hand the result to handlePageData on a pool
 * thread, which records error state, lets the subclass apply the result and posts ClearEvent,
 * ExtraLoadedEvent or PageInitEvent on the event bus. The PageCallback is told through mHandler on
 * the main looper once both its listener and its data are ready, in whichever order they arrive,
 * and fetchData later binds item and detail to the NewsDetailPresenter or shows an error. release
 * stops all of this by marking the manager released, dropping queued handler work and releasing
 * the loader and presenter.
 */
package com.tencent.reading.module.webdetails.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.pagecontent.ContentPresenter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.ItemTypeFilter;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.ref.WeakReference;

public abstract class AbsPageManager implements Releasable, PageCallbacks.Listener {
    protected String channel;
    public Item item;
    /**
     * Set by setExtraListener; together with extraReady it gates the onExtraReady post.
     */
    private volatile boolean extraListenerSet;
    /**
     * One field serves both setContentListener and setExtraListener, so whichever is called last
     * supplies the callback for both notifications.
     */
    public PageCallback listener;
    /**
     * Null until setLoader; fetchData and loadWithContext do nothing while it is null.
     */
    public NewsDetailPresenter loader;
    /**
     * Volatile so the unlocked first check in getPageContent sees a fully published presenter.
     */
    private volatile ContentPresenter pageContent;
    public AbsDetailLoader pageLoader;
    public DetailRequest pageRequest;
    public SimpleNewsDetail detail;
    public boolean hasError = false;
    private String errorMsg = null;
    private final Object pageContentLock = new Object();
    public EventBus eventBus;
    /**
     * Volatile because handlePageData reads it on a pool thread while release sets it on another.
     */
    public volatile boolean isReleased = false;
    private volatile boolean contentReady;
    private volatile boolean extraReady;
    private volatile boolean contentListenerSet;
    public PageHandler mHandler;
    /**
     * Set at the end of every handlePageData run, error or not, and cleared again by tryReset.
     */
    public boolean isLoaded;

    /**
     * Read by NewsDetailPresenter.showRetryState; mini-video pages never show the loading state.
     */
    public boolean isMiniVideo;
    public String url;

    public static class ClearEvent extends BaseEvent2 {
    }

    public static class CommentCountEvent extends BaseEvent2 {
    }

    public static class ContentLoadedEvent extends BaseEvent2 {
    }

    public static class ErrorEvent extends BaseEvent2 {
    }

    public static class ExprListEvent extends BaseEvent2 {
    }

    public static class LoadByIdEvent extends BaseEvent2 {
    }

    public static class PageInitEvent extends BaseEvent2 {
    }

    public static class PauseEvent extends BaseEvent2 {
    }

    public static class PendingEvent extends BaseEvent2 {
    }

    public static class RefreshEvent2 extends BaseEvent2 {
    }

    public static class ResumeEvent extends BaseEvent2 {
    }

    public static class StopEvent extends BaseEvent2 {
    }

    public static class VideoSizeEvent extends BaseEvent2 {
    }

    public static class JumpToOtherActivityEvent extends BaseEvent2 {
    }

    public static class CancelEvent extends BaseEvent2 {
    }

    public static class ExtraLoadedEvent extends BaseEvent2 {
    }

    public static class LikeInfoEvent extends BaseEvent2 {
        public LikeInfo likeInfo;
    }

    public interface PageCallback {
        void onContentReady();

        void onExtraReady();
    }

    /**
     * Keeps the manager only through a WeakReference, so messages queued on the main looper do not
     * hold it strongly.
     */
    public static class PageHandler extends Handler {
        private WeakReference<AbsPageManager> managerRef;

        public PageHandler(Looper looper, AbsPageManager absPageManager) {
            super(looper);
            this.managerRef = new WeakReference<>(absPageManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AbsPageManager manager = this.managerRef.get();
        }
    }

    public static class ShareTextEvent extends BaseEvent2 {
        public String shareText;
    }

    protected abstract AbsDetailLoader createLoader();

    protected abstract void applyPreloadResult(PageRequest pageRequest);

    /**
     * A null bus is replaced by a new private EventBus. createLoader runs inside this constructor,
     * before any subclass field initializers, and setup then hands this manager to the loader.
     */
    public AbsPageManager(DetailRequest param, EventBus eventBus) {
        this.pageRequest = param;
        this.channel = param.channel;
        this.eventBus = eventBus == null ? new EventBus() : eventBus;
        this.mHandler = new PageHandler(Looper.getMainLooper(), this);
        this.pageLoader = createLoader();
        this.pageLoader.setup(param, this);
    }

    private void setError(boolean hasError, String url) {
        this.hasError = hasError;
        this.errorMsg = url;
    }

    /**
     * Copies request fields into a new presenter (channelId to setFont, title to setExtraStyle,
     * count to setTextSize, detail url as base url) with display mode off; only getPageContent
     * calls it.
     */
    private ContentPresenter createPageContent() {
        ContentPresenter contentPresenter = new ContentPresenter();
        contentPresenter.setFont(this.pageRequest.channelId);
        contentPresenter.setExtraStyle(this.pageRequest.title);
        contentPresenter.setBaseUrl(this.pageRequest.getDetailUrl());
        contentPresenter.setTextSize(this.pageRequest.count);
        contentPresenter.setDisplayMode(false);
        return contentPresenter;
    }

    /**
     * The request-end and process-start marks are taken on the calling thread. handlePageData then runs on
     * the pool, so anything it does for the UI goes through mHandler.
     */
    private void dispatchPageData(final int status, final Object data) {
        this.pageRequest.request.markPageRequestEnd();
        this.pageRequest.request.markPageProcessStart();
        ThreadPoolHelper.execute(new NamedTask("AbsPageManagerhandlePageDataAsync") {
            @Override
            public void run() {
                AbsPageManager.this.handlePageData(status, data);
            }
        }, 3);
    }

    /**
     * The flag is set before the gate is tested, so whichever of this and setContentListener runs
     * second sees both flags true and posts.
     */
    private void markContentReady() {
        this.contentReady = true;
        tryNotifyContentReady();
    }

    // Notifies only once both the content listener is set and the content is ready.
    private void tryNotifyContentReady() {
        if (this.contentListenerSet && this.contentReady) {
            // Posted to the main looper because handlePageData, which reaches here, runs on a pool
            // thread.
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (AbsPageManager.this.listener != null) {
                        AbsPageManager.this.listener.onContentReady();
                    }
                }
            });
        }
    }

    private void markExtraReady() {
        this.extraReady = true;
        tryNotifyExtraReady();
    }

    // Notifies only once both the extra listener is set and the extra data is ready.
    private void tryNotifyExtraReady() {
        if (this.extraListenerSet && this.extraReady) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Also checks isReleased, so a post queued after release cleared the handler
                    // does not call back.
                    if (!AbsPageManager.this.isReleased && AbsPageManager.this.listener != null) {
                        AbsPageManager.this.listener.onExtraReady();
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        // Set first so a handlePageData already queued on the pool returns at its opening check.
        this.isReleased = true;
        this.eventBus.clearSticky();
        PageHandler pageHandler = this.mHandler;
        if (pageHandler != null) {
            // A null token removes every pending callback and message, including queued ready
            // notifications.
            pageHandler.removeCallbacksAndMessages(null);
        }
        AbsDetailLoader absDetailLoader = this.pageLoader;
        if (absDetailLoader != null) {
            absDetailLoader.release();
        }
        NewsDetailPresenter newsDetailPresenter = this.loader;
        if (newsDetailPresenter != null) {
            newsDetailPresenter.release();
        }
    }

    public int getStatus() {
        return this.pageLoader.getPriority();
    }

    /**
     * Double-checked creation: the outer check skips the lock once built, the inner one under
     * pageContentLock stops two threads from both creating a presenter.
     */
    public ContentPresenter getPageContent() {
        if (this.pageContent == null) {
            synchronized (this.pageContentLock) {
                if (this.pageContent == null) {
                    this.pageContent = createPageContent();
                }
            }
        }
        return this.pageContent;
    }

    /**
     * Starts a load: marks the request start when a request exists, then calls
     * pageLoader.startLoad; openPage in GlobalPageManager calls this right after registering the
     * page.
     */
    public void pause() {
        DetailRequest detailRequest = this.pageRequest;
        if (detailRequest != null) {
            detailRequest.request.markPageRequestStart();
        }
        this.pageLoader.startLoad();
    }

    /**
     * Runs on a pool thread via dispatchPageData. data must be a PageRequest, and on the error
     * path it must also be non-null because its url is read.
     */
    public void handlePageData(int status, Object data) {
        if (this.isReleased) {
            return;
        }
        PageRequest pageRequest = (PageRequest) data;
        // 3: data loaded; anything else is treated as a load error
        if (status == 3) {
            setError(false, null);
            applyPreloadResult(pageRequest);
            // Exceptions from marking and posting are printed and swallowed, so isLoaded and the
            // process-end mark are still set; applyPreloadResult runs outside this guard.
            try {
                markContentReady();
                this.eventBus.post(new ClearEvent());
                // isItemValid renders the page content when it returns true, so ExtraLoadedEvent
                // follows a render; other items get PageInitEvent instead.
                if (isItemValid()) {
                    markExtraReady();
                    this.eventBus.post(new ExtraLoadedEvent());
                } else {
                    this.eventBus.post(new PageInitEvent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The stored url becomes errorMsg, which fetchData later passes to showLoadError.
            setError(true, pageRequest.url);
            // On error both events are still posted, but neither ready flag is set, so no
            // PageCallback fires.
            this.eventBus.post(new ClearEvent());
            this.eventBus.post(new ExtraLoadedEvent());
        }
        this.isLoaded = true;
        this.pageRequest.request.markPageProcessEnd();
    }

    /**
     * Only for list-type items with detail and loader present: the content listener gets the
     * context, the content is rendered, fetchData runs, and then the item and detail are bound to
     * the presenter.
     */
    public void loadWithContext(Context context) {
        if (ItemTypeFilter.isListType(this.item) && this.detail != null && this.loader != null) {
            if (getPageContent().listener != null) {
                getPageContent().listener.context = context;
            }
            bindPageContent();
            loadOnMainThread();
            this.loader.bindNewsDetail(this.item, this.detail);
        }
    }

    public void setContentListener(PageCallback pageCallback) {
        this.listener = pageCallback;
        // The flag is set after the listener, so a notification posted by this call finds the new
        // callback.
        this.contentListenerSet = true;
        tryNotifyContentReady();
    }

    public void setLoader(NewsDetailPresenter newsDetailPresenter) {
        this.loader = newsDetailPresenter;
        newsDetailPresenter.setEventBus(this);
    }

    /**
     * Allowed only after an error and while the loader is idle. Sticky ClearEvent and
     * ExtraLoadedEvent are removed so later subscribers do not get the failed load's events, then
     * the view is reset and loading restarts; loader must be non-null here.
     */
    public boolean tryReset() {
        boolean canReset = this.hasError && !this.pageLoader.loading;
        if (canReset) {
            this.eventBus.removeStickyOfType(ClearEvent.class);
            this.eventBus.removeStickyOfType(ExtraLoadedEvent.class);
            this.loader.subscribeToDestroy();
            this.loader.resetDetailView();
            this.pageLoader.startLoad();
            this.isLoaded = false;
        }
        return canReset;
    }

    /**
     * On KitKat and later fetchData runs on the caller's thread; on older versions it is queued on
     * the main looper through mHandler.
     */
    public void loadOnMainThread() {
        if (SdkVersion.isAtLeastKitKat()) {
            fetchData();
        } else {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AbsPageManager.this.fetchData();
                }
            });
        }
    }

    @Override
    public void onPageDataEvent(int eventID, Object response) {
        // Same route as onPageEvent, so event IDs are read with the status codes handlePageData
        // checks.
        dispatchPageData(eventID, response);
    }

    public void setExtraListener(PageCallback listener) {
        this.listener = listener;
        this.extraListenerSet = true;
        tryNotifyExtraReady();
    }

    /**
     * Rendering the content is a side effect of a true result, not only a check.
     */
    protected boolean isItemValid() {
        if (ItemTypeFilter.isListType(this.item)) {
            bindPageContent();
            return true;
        }
        return false;
    }

    /**
     * Marks render start, then binds item and detail when there is no error and an item exists.
     * Otherwise it posts LoadByIdEvent and shows errorMsg, which is null when the item is missing
     * without an error.
     */
    public void fetchData() {
        if (!this.isReleased && this.loader != null) {
            this.pageRequest.request.markRenderStart();
            if (!this.hasError) {
                Item item = this.item;
                if (item != null) {
                    this.loader.bindNewsDetail(item, this.detail);
                    return;
                }
            }
            this.eventBus.post(new LoadByIdEvent());
            this.loader.showLoadError(this.errorMsg);
        }
    }

    @Override
    public void onPageEvent(int status, Object data) {
        dispatchPageData(status, data);
    }

    protected void bindPageContent() {
        BootTracer.getInstance().isEnabled();
        getPageContent().render(this.item, this.detail, this.pageRequest.channel, this.pageRequest.parentItem);
        BootTracer.getInstance().isEnabled();
    }

    @Override
    public void onPageStart() {
        // Announces a new page start to bus subscribers as a CancelEvent.
        this.eventBus.post(new CancelEvent());
    }

    @Override
    public void onPageEnd() {
    }

    public void onPause() {
        NewsDetailPresenter newsDetailPresenter = this.loader;
        if (newsDetailPresenter != null) {
            newsDetailPresenter.onStop();
        }
    }

    public void onResume() {
        NewsDetailPresenter newsDetailPresenter = this.loader;
        if (newsDetailPresenter != null) {
            newsDetailPresenter.onPause();
        }
    }

    public void onStop() {
        NewsDetailPresenter newsDetailPresenter = this.loader;
        if (newsDetailPresenter != null) {
            newsDetailPresenter.onResume();
        }
    }
}
