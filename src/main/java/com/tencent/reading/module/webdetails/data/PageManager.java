/*
 * Coordinates one news detail page: a detail loader created by the subclass fetches the data and
 * reports back through the PageCallback methods, which hand each result to a background task. That
 * task records success or error, lets the subclass take the data, prepares the page content for
 * list items and posts sticky events on the event bus. Two flag pairs make listener callbacks run
 * on the main thread only after both a listener is set and the matching data step is done. A
 * NewsDetailController set through setLoader receives the bound data, errors and lifecycle calls,
 * and onRetry cancels the manager and everything it drives for good.
 */
package com.tencent.reading.module.webdetails.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.webdetails.pagecontent.PageContentManager;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.ItemTypeFilter;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.boot.BootStartup;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 抽象网络详情页面管理类
 */
public abstract class PageManager implements RetryCallback, PageCallbacks.PageCallback {
    /**
     * One listener shared by setDetailListener and setDataListener; a later call replaces the
     * earlier one, and the one set last gets both callbacks.
     */
    private PageDetailListener listener;

    //总控制器
    private NewsDetailController loader;
    /**
     * Built lazily by getPageContent with double-checked locking on pageLock; volatile so other
     * threads see the fully built object.
     */
    private volatile PageContentManager pageContent;
    private final Object pageLock = new Object();
    /**
     * Set true by processResult after a success or an error, and reset to false by checkAndReset.
     */
    public boolean dataLoaded;

    protected Item item;
    protected SimpleNewsDetail newsDetail;

    protected WebDetailParams pageParams;
    protected PageHandler handler;
    protected String pageIdField;
    protected String pageId;
    protected EventBus eventBus;
    protected BaseNewsDetailLoader detailPage;
    private boolean hasError = false;
    private String errorMessage;
    /**
     * Private and only ever set to true, in onRetry, so a retried manager stops processing
     * results, loading data and sending list notifications for good.
     */
    private volatile boolean cancelled = false;

    /**
     * listFlag and detailFlag gate onListReady, detailReady and listReady gate onDetailReady; each
     * pair needs one flag from a listener setter and one from processResult, in either order.
     */
    private volatile boolean listFlag;
    private volatile boolean detailFlag;
    private volatile boolean detailReady;
    private volatile boolean listReady;

    public PageManager(WebDetailParams webDetailParams, EventBus eventBus) {
        pageParams = webDetailParams;
        pageIdField = webDetailParams.getReferrer();
        if (eventBus != null) {
            this.eventBus = eventBus;
        } else {
            this.eventBus = new EventBus();
        }
        // Bound to the main looper, so posted listener callbacks run on the UI thread.
        handler = new PageHandler(Looper.getMainLooper(), this);
        // Called from the constructor, so a subclass's createDetailPage runs before that
        // subclass's own field initializers and must not rely on them.
        detailPage = createDetailPage();
        detailPage.initParams(webDetailParams, this);
    }

    /**
     * Delegates to the detail loader, which returns -1 unless a subclass overrides getPageType.
     */
    public int getPageType() {
        return detailPage.getPageType();
    }

    protected abstract BaseNewsDetailLoader createDetailPage();

    private PageContentManager buildPageContent() {
        // Configured from the page params and left disabled.
        PageContentManager content = new PageContentManager();
        content.setSource(pageParams.getUrl());
        content.setExtraScript(pageParams.getSchemeUrl());
        content.executeScript(pageParams.getRawText());
        content.setTextMode(pageParams.getPageCount());
        content.setEnabled(false);
        return content;
    }

    public void refresh() {
        if (this.pageParams != null) {
            // Cancels the request held by the params before the loader starts a new load.
            this.pageParams.getRequest().cancel();
        }
        detailPage.onLoadStart();
    }

    /**
     * 查询失败， 并且没有可读内容，重新刷新
     */
    public boolean checkAndReset() {
        // A reset only happens after a failed result and while the detail loader is idle; loader
        // must already be set through setLoader, since it is used here without a null check.
        boolean hasError = this.hasError && !detailPage.isLoading();
        if (hasError) {
            // Dropping these sticky events keeps new subscribers from receiving the failed load's
            // outcome before the new load ends.
            eventBus.removeStickyOfType(DetailEvent.class);
            eventBus.removeStickyOfType(ListEvent.class);
            loader.reportLoadSuccess();
            loader.resumeView();
            detailPage.onLoadStart();
            this.dataLoaded = false;
        }
        return hasError;
    }

    //--------------------------------------------------
    //              DetailActivity监听
    //--------------------------------------------------
    public void setDetailListener(PageDetailListener listener) {
        this.listener = listener;
        // A listener setter and a successful result each set one flag of the pair; whichever comes
        // second posts the callback, and any call after both are set posts it again.
        detailReady = true;
        notifyIfReady();
    }

    private void markDetailReady() {
        listReady = true;
        notifyIfReady();
    }

    private void notifyIfReady() {
        if (detailReady && listReady) {
            // Runs on the main looper; the listener is read at run time, so it is whichever one
            // was set last.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDetailReady();
                    }
                }
            });
        }
    }

    //--------------------------------------------------
    //              DetailList监听
    //--------------------------------------------------
    public void setDataListener(PageDetailListener listener) {
        this.listener = listener;
        listFlag = true;
        notifyListIfReady();
    }

    private void markListReady() {
        detailFlag = true;
        notifyListIfReady();
    }

    private void notifyListIfReady() {
        if (listFlag && detailFlag) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike onDetailReady, this callback is dropped once the manager is
                    // cancelled.
                    if(cancelled){
                        return;
                    }
                    if (listener != null) {
                        listener.onListReady();
                    }
                }
            });
        }
    }

    //--------------------------------------------------
    //                 重试
    //--------------------------------------------------
    @Override
    public void onRetry() {
        cancelled = true;
        // Clearing sticky events and pending handler callbacks keeps this load's outcome from
        // reaching late subscribers or listeners.
        eventBus.clearSticky();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (detailPage != null) {
            detailPage.onRetry();
        }
        if (loader != null) {
            loader.onRetry();
        }
    }

    //--------------------------------------------------
    //                set/getter
    //--------------------------------------------------
    protected void setItem(Item item) {
        this.item = item;
    }

    protected void setNewsDetail(SimpleNewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }

    private void setError(boolean hasError, String errMsg) {
        this.hasError = hasError;
        this.errorMessage = errMsg;
    }

    //--------------------------------------------------
    //                  加载数据
    //--------------------------------------------------
    public void loadData() {
        // On KitKat and newer the load runs on the caller's thread; on older versions it is posted
        // to the main looper.
        if (SdkVersion.isAtLeastKitKat()) {
            doLoadData();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    doLoadData();
                }
            });
        }
    }

    private void doLoadData() {
        if (cancelled) {
            return;
        }
        // Without a loader nothing happens, and the request is not started.
        if (loader != null) {
            pageParams.getRequest().start();
            // Data is bound only after a successful result with an item; otherwise, including
            // before any result when item is still null, a sticky refresh event is posted and
            // errorMessage, which may be null, is reported.
            if (!hasError && item != null) {
                loader.bindNewsData(item, newsDetail);
            } else {
                eventBus.postSticky(new PageRefreshEvent());
                loader.onLoadError(errorMessage);
            }
        }
    }

    //--------------------------------------------------------
    //                      数据处理
    //--------------------------------------------------------
    private void handleResult(final int code, final Object content) {
        // The request is marked busy and pending before the work is queued, and processResult
        // marks it idle at the end.
        pageParams.getRequest().markBusy();
        pageParams.getRequest().markPending();
        // Results are processed as a task on TaskExecutor, so handleData and updatePageContent run
        // off the calling thread.
        TaskExecutor.execute(new NamedTask("AbsPageManagerhandlePageDataAsync") {
            @Override
            public void run() {
                processResult(code, content);
            }
        }, 3);
    }

    private void processResult(int code, Object content) {
        // Returning here also skips setting dataLoaded and marking the request idle.
        if (cancelled) {
            return;
        }
        // content must be a PageData; on the error path it must also be non-null, because its
        // title becomes the error message.
        PageData data = (PageData) content;
        // Code 3 is the only success code; any other code is handled as an error.
        if (code == 3) {
            //数据正确
            setError(false, null);
            handleData(data);
            try {
                markDetailReady();
                eventBus.postSticky(new DetailEvent());
                // Only list-type items get their page content prepared and the list flag pair set;
                // other items get a DataEvent instead.
                if (loadLocalItem()) {
                    markListReady();
                    eventBus.postSticky(new ListEvent());
                } else {
                    eventBus.postSticky(new DataEvent());
                }
            } catch (Exception e) {
                // Exceptions from the ready notifications or content preparation are printed and
                // swallowed, so dataLoaded and markIdle still run; handleData sits outside the
                // try.
                e.printStackTrace();
            }
        } else {
            setError(true, data.getTitle());
            // After an error both sticky events are still posted, but no readiness flag is set, so
            // no listener callback fires.
            eventBus.postSticky(new DetailEvent());
            eventBus.postSticky(new ListEvent());
        }
        dataLoaded = true;
        pageParams.getRequest().markIdle();
    }

    protected abstract void handleData(PageData data);

    protected void updatePageContent() {
        BootStartup.getInstance().isEnabled();
        // Uses item and newsDetail as set through setItem and setNewsDetail, and builds the page
        // content on first use.
        getPageContent().prepare(item, newsDetail, pageParams.getReferrer(), pageParams.getRelatedItem());
        BootStartup.getInstance().isEnabled();
    }

    /**
     * 加载本地Item
     */
    protected boolean loadLocalItem() {
        if (ItemTypeFilter.isListType(item)) {
            updatePageContent();
            return true;
        }
        return false;
    }

    /**
     * 向PageContentManager注入Context
     */
    public void bindContext(Context context) {
        // Only list-type items with a loaded detail and a loader are bound; otherwise the context
        // is ignored.
        if (ItemTypeFilter.isListType(item)) {
            if (newsDetail != null && loader != null) {
                if (getPageContent().getContentHandler() != null) {
                    getPageContent().getContentHandler().bindContext(context);
                }
                updatePageContent();
                loadData();
                loader.bindHeaderViews(item, newsDetail);
            }
        }
    }

    //--------------------------------------------------
    //                     取消下载
    //--------------------------------------------------
    @Override
    public void onCancel() {
        // A loader cancel becomes a sticky RetryEvent; it does not set cancelled.
        eventBus.postSticky(new RetryEvent());
    }

    @Override
    public void onPageEvent(int code, Object obj) {
        // Events and results take the same path, and only the code decides success.
        handleResult(code, obj);
    }

    @Override
    public void onPageResult(int code, Object obj) {
        handleResult(code, obj);
    }

    /**
     * Does nothing; completion is tracked through processResult and dataLoaded instead.
     */
    @Override
    public void onLoadFinished() {

    }

    //--------------------------------------------------
    //                     静态加载处理类
    //--------------------------------------------------
    public static class PageHandler extends Handler {

        /**
         * Weak reference, so the handler itself does not keep the manager alive.
         */
        private WeakReference<PageManager> pageRef;

        public PageHandler(Looper looper, PageManager pageRef) {
            super(looper);
            this.pageRef = new WeakReference<>(pageRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PageManager pageManager = pageRef.get();
            // Posted Runnables bypass handleMessage; this method only resolves the manager and
            // acts on no message codes.
            if (pageManager == null) {
                return;
            }
        }
    }

    //--------------------------------------------------
    //                   Page加载事件
    //--------------------------------------------------
    public static class PageRefreshEvent extends BaseEvent2 {
    }

    public static class ShareEvent extends BaseEvent2 {
    }

    public static class LikeEvent extends BaseEvent2 {
        public LikeInfo like;
    }

    public static class TitleEvent extends BaseEvent2 {
        public String text;
    }

    public static class ReadEvent extends BaseEvent2 {
    }

    public static class ShowEvent extends BaseEvent2 {
    }

    public static class HideEvent extends BaseEvent2 {
    }

    public static class ErrorEvent extends BaseEvent2 {
    }

    /**
     * Posted sticky by processResult when a successful item is not list type.
     */
    public static class DataEvent extends BaseEvent2 {
    }

    /**
     * Posted sticky on success for list-type items and after any error.
     */
    public static class ListEvent extends BaseEvent2 {
    }

    /**
     * Posted sticky after every processed result, success or error; checkAndReset removes it
     * together with ListEvent.
     */
    public static class DetailEvent extends BaseEvent2 {
    }

    public static class PauseEvent extends BaseEvent2 {
    }

    /**
     * Posted sticky by onCancel.
     */
    public static class RetryEvent extends BaseEvent2 {
    }

    public static class StopEvent extends BaseEvent2 {
    }

    public static class LoadEvent extends BaseEvent2 {
    }

    public static class ResumeEvent extends BaseEvent2 {
    }

    public static class CancelEvent extends BaseEvent2 {
    }

    //--------------------------------------------------
    //                   Getter/Setter
    //--------------------------------------------------

    public Item getItem() {
        return item;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public boolean hasError() {
        return hasError;
    }

    public SimpleNewsDetail getDetail() {
        return newsDetail;
    }

    public PageContentManager getPageContent() {
        // Double-checked locking: after the first build the unsynchronized read returns at once,
        // and the second check under pageLock keeps two threads from building twice.
        if (pageContent == null) {
            synchronized (pageLock) {
                if (pageContent == null) {
                    pageContent = buildPageContent();
                }
            }
        }
        return pageContent;
    }

    public WebDetailParams getParams() {
        return pageParams;
    }

    public void onPause() {
        // Pausing the page stops media on the loader, while onStop calls the loader's onPause.
        if (loader != null) {
            loader.stopMedia();
        }
    }

    public void onResume() {
        if (loader != null) {
            loader.onResume();
        }
    }

    public void onStop() {
        if (loader != null) {
            loader.onPause();
        }
    }

    public void setLoader(NewsDetailController loader) {
        // loader must be non-null; the controller is told this manager is its host.
        this.loader = loader;
        this.loader.bindHost(this);
    }

    public BaseNewsDetailLoader getDetailPage(){
        return this.detailPage;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public PageHandler getHandler() {
        return handler;
    }

    //--------------------------------------------------
    //              DetailActivity监听
    //--------------------------------------------------
    public interface PageDetailListener {
        public void onDetailReady();

        public void onListReady();
    }
}
