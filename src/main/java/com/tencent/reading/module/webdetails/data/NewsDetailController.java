/*
 * Runs one news detail page. It builds the detail container and a title header from a pooled view
 * chunk, connects the embedded web view to JavaScript interfaces, scroll, size and bottom
 * listeners and web clients, and drives voice, music and media playback by injecting JavaScript
 * calls. The call order matters. The constructor builds the views. bindHost creates the JS helpers
 * that setData and startWebLoad use without null checks. startWebLoad binds the listeners and
 * creates the script and storage interfaces, once only. scrollPosition and positionRestored are
 * shared between the scroll listener and the background restore task. Loading ends through
 * webPageMaybeRendered, onLoadError or a retry event, and each of these informs the comment
 * presenter. onRetry tears everything down.
 */
package com.tencent.reading.module.webdetails.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.TagsInfo;
import com.tencent.reading.model.pojo.VideoSizeInfoData;
import com.tencent.reading.model.pojo.Voice;
import com.tencent.reading.model.pojo.player.INewsAudioPlayModel;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.viewpool.PageType;
import com.tencent.reading.module.comment.viewpool.ProxyActivityPool;
import com.tencent.reading.module.comment.viewpool.ProxyEntry;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.detail.CommentDetailCallback;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.module.webdetails.jscallback.DetailImageHelper;
import com.tencent.reading.module.webdetails.jscallback.JsCallbackMgr;
import com.tencent.reading.module.webdetails.jscallback.PlayStateCallback;
import com.tencent.reading.module.webdetails.jscallback.PlayerViewController;
import com.tencent.reading.module.webdetails.jscallback.ResultCallback;
import com.tencent.reading.module.webdetails.jscallback.WebAudioPlayer;
import com.tencent.reading.push.startup.StartupView;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.shareprefrence.DataPrefs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.ui.view.NewsQishuHeadView;
import com.tencent.reading.ui.view.NewsTitleView;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.ui.view.player.MusicPlayerManager;
import com.tencent.reading.utils.ActivityFlagHelper;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.boot.BootStartup;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.webview.jsapi.DataStorageInterface;
import com.tencent.reading.webview.jsapi.NativeStorageInterface;
import com.tencent.reading.webview.jsapi.NewsDetailScriptInterface;
import com.tencent.reading.webview.jsbridge.CustomWebChromeClient;
import com.tencent.reading.webview.jsbridge.CustomWebViewClient;
import com.tencent.reading.webview.jsbridge.IPageStateChangedCallback;
import com.tencent.reading.webview.selection.TextSelection;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 新闻详情页主要控制器
 */
public class NewsDetailController implements RetryCallback, IPageStateChangedCallback {

    //上下文，同activity
    private Context context;
    /**
     * Host activity. It supplies the detail interface, header scroll view, page generator, comment
     * presenter and detail params.
     */
    private AbsNewsActivity detailHost;
    /**
     * Stays null until bindHost runs. It supplies the handler, event bus and page content, so
     * subscribeLoadEvent, finishLoading, startWebLoad and bindNewsData all need bindHost to have
     * run first.
     */
    private PageManager pageManager;
    //主handler
    private PageManager.PageHandler mainHandler;
    /**
     * Read from the host in the constructor. restoreScrollPosition passes it the saved comment
     * offset.
     */
    private CommentDetailCallback detailInterface;
    //主ViewChunk，容器，包含titleView
    private ProxyEntry viewChunk;
    //详情页面的容器
    private NewsDetailView detailView;
    /**
     * Taken from the chunk's pool when one is cached, otherwise built new. It is inserted into
     * detailView by bindHeaderViews and handed back to the chunk by releaseTitleView.
     */
    private NewsTitleView titleView;
    /**
     * Created only when the detail has tags info, so it may stay null; most uses check for that.
     */
    private NewsQishuHeadView qishuHeadView;
    //后台返回的详情内容包装实体
    private SimpleNewsDetail newsDetail;
    //当前显示新闻数据项
    private Item currentItem;
    private String channelId;
    /**
     * Created in bindWebViewListeners and destroyed in onRetry.
     */
    private CustomWebViewClient webViewClient;
    /**
     * Set only by enableTextSelection when selection is supported, so it stays null otherwise.
     */
    private TextSelection textSelection;

    /**
     * One-shot subscription to RetryEvent. It is disposed when the page renders or fails, so a
     * later retry event no longer runs finishLoading.
     */
    private Disposable loadDisposable;
    //语音播放的回调类
    private PlayStateCallback voiceCallback;
    //音乐播放的回调类
    private PlayStateCallback musicCallback;
    /**
     * Created in initMediaCallback. voiceCallback and musicCallback call hidePlayer on it when
     * playback starts, and stopMedia calls onShow.
     */
    private PlayerViewController mediaCallback;
    //播放控制器
    private WebAudioPlayer voicePlayer;
    /**
     * Music counterpart of voicePlayer, built with the true flag. resumeMusicPlayback also
     * registers it as a state listener on the shared music manager.
     */
    private WebAudioPlayer musicPlayer;
    //新闻详情数据的web桥接类
    private WebDetailDataLoader jsBridge;
    //图片管理的js桥接类
    private DetailImageHelper pageInfoCallback;
    //新闻详情页的js桥接类，互相调用桥接
    private JsCallbackMgr jsCallbackMgr;
    //滚动到的位置
    private int scrollPosition = 0;
    //是否已恢复过阅读位置
    private boolean positionRestored = false;
    //web页面是否渲染过
    private boolean webPageRendered = false;
    //是否已初始化
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * May be null; every call on it is guarded.
     */
    private NewsDetailListener listener; //回调函数
    private CommentPresenter.RetryCallback retryCallback;
    /**
     * When true, the content came from cache and restoring the saved reading position is skipped.
     */
    private boolean fromCache;
    /**
     * Lets showTitleViewsOnce reveal the headers only the first time it is called.
     */
    private boolean titleShown;

    /**
     * 构造函数
     * @param context 上下文
     * @param detailHost 详情页宿主
     * @param listener 结果回调
     * @param retryCallback 重试回调
     */
    public NewsDetailController(Context context, AbsNewsActivity detailHost, NewsDetailListener listener, CommentPresenter.RetryCallback retryCallback) {
        this.context = context;
        this.detailHost = detailHost;
        // Read once here; later host changes to the interface are not picked up.
        this.detailInterface = detailHost.getDetailInterface();
        this.listener = listener;
        this.retryCallback = retryCallback;
        // initViewChunk must run before initTitleView, because the title view is taken out of the
        // chunk.
        initViewChunk();
        createDetailView();
        initTitleView();
    }

    /**
     * 初始化容器，自带titleView
     */
    protected void initViewChunk() {
        // Acquires from the pool only when no chunk is held. releaseViewChunk nulls the field, so
        // a later call acquires a fresh one.
        if (viewChunk == null) {
            viewChunk = ProxyActivityPool.getInstance().acquire(PageType.DETAIL_TOP, context);
        }
    }

    /**
     * 新建一个展示内容的View
     */
    private void createDetailView() {
        detailView = new NewsDetailView(context);
    }

    /**
     * 初始化标题部分的View，判断是否从缓存中进行读取
     */
    private void initTitleView() {
        if (viewChunk != null) {
            // takeView returns null when the chunk has no cached title view. A new one is then
            // built on the chunk's proxy activity, while a reused one is pointed at the current
            // chunk.
            titleView = (NewsTitleView) viewChunk.takeView(ViewType.DETAIL_TITLE);
            if (titleView == null) {
                titleView = new NewsTitleView(viewChunk.getProxyActivity(), viewChunk);
            } else {
                titleView.setViewChunk(viewChunk);
            }
        } else {
            // Fallback when the pool gave no chunk: the view is built on the plain context and the
            // chunk passed in is null.
            titleView = new NewsTitleView(context, viewChunk);
        }
        // refreshOuterScroll sets this again and releaseTitleView clears it.
        titleView.setOuterScrollView(detailHost.getHeaderScrollView());
        titleView.setLaunchFrom(detailHost.getSchemaFrom());
    }

    /**
     * 初始化期数头部View
     */
    private void initQishuHeadView() {
        if (viewChunk != null) {
            // Same reuse-or-create rule as the title view, but a reused head view is not
            // re-pointed at the chunk.
            qishuHeadView = (NewsQishuHeadView) viewChunk.takeView(ViewType.DETAIL_TITLE_QISHU_VIEW);
            if (qishuHeadView == null) {
                qishuHeadView = new NewsQishuHeadView(viewChunk.getProxyActivity());
            }
        } else {
            qishuHeadView = new NewsQishuHeadView(context);
        }
    }

    public NewsDetailView getDetailView() {
        return detailView;
    }

    public NewsWebView getWebView() {
        return detailView.getNewsWebView();
    }

    /**
     * 获取标题部分组件
     * @return 标题组件
     */
    public NewsTitleView getTitleView() {
        return titleView;
    }

    /**
     * 绑定页面管理器
     * @param pageHandler 页面管理器
     */
    public void bindHost(PageManager pageHandler) {
        // initJsCallbacks needs the handler taken from the page manager, so mainHandler must be
        // set before it runs.
        pageManager = pageHandler;
        mainHandler = pageManager.getHandler();
        initJsCallbacks();
    }

    /**
     * Stores the page data and pushes it to each JS helper. jsBridge, jsCallbackMgr and
     * pageInfoCallback are used without null checks, so bindHost must have run before this.
     */
    public void setData(String channelId, Item item, SimpleNewsDetail newsDetail, boolean isCache) {
        this.channelId = channelId;
        this.currentItem = item;
        this.newsDetail = newsDetail;
        this.fromCache = isCache;
        NewsWebView webView = detailView.getNewsWebView();
        if (this.currentItem != null) {
            if (webView != null) {
                // forbidcontentitem equal to 1 turns off event interception; any other value,
                // including 0, turns it on.
                webView.setCanInterceptEvent(this.currentItem.forbidcontentitem != 1);
            }
        }
        // scriptInterface exists only after startWebLoad; when it does not, bindWebViewListeners
        // gives it the stored item later.
        if (scriptInterface != null) {
            scriptInterface.setData(item, channelId);
        }
        jsBridge.setDetailData(channelId, item, newsDetail);
        jsCallbackMgr.init(channelId, currentItem, this.newsDetail);
        pageInfoCallback.preloadImages();
    }

    public void subscribeLoadEvent() {
        // take(1) handles only the first RetryEvent. The subscription ends when the activity is
        // destroyed and delivers on the main thread. The context must be a
        // LifeCycleBaseFragmentActivity or the cast throws.
        loadDisposable = pageManager.getEventBus().observe(PageManager.RetryEvent.class).take(1)
                .compose(((LifeCycleBaseFragmentActivity) context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object retry) {
                        finishLoading();
                    }
                });
    }

    public void resumeView() {
        if (detailView != null) {
            detailView.showEmptyState();
        }
    }

    private void finishLoading() {
        // Does nothing for a cancelled page; otherwise isOn=true makes the comment presenter check
        // and load more.
        if (pageManager.isCancelled()) {
            return;
        }
        notifyLoadFinished(true, false);
    }

    public void startWebLoad () {
        // Only the first call binds listeners, while every call posts a ReadEvent.
        if (initialized.compareAndSet(false, true)) {
            bindWebViewListeners();
        }
        pageManager.getEventBus().post(new PageManager.ReadEvent());
    }

    private void bindWebViewListeners() {
        final NewsWebView webView = detailView.getNewsWebView();
        detailView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryCallback != null) {
                    retryCallback.retryData();
                }
            }
        });

        webView.setOnSizeChanged(new NewsWebView.SizeChangeListener() {
            @Override
            public void onHeightChangeed() {
                // Runs on every height change. After the first restore, the fromCache and
                // positionRestored checks make it fall through to header display or the
                // child-element scroll.
                restoreScrollPosition();
                if (listener != null) {
                    listener.onContentHeightChanged();
                }
            }
        });

        webView.addScrollListener(new NewsWebView.ScrollListener() {
            @Override
            public void onScrollChanged2(NewsWebView view, int l, int t, int oldl, int oldt) {
                // webView is the final local captured above, so this is only a guard.
                if (webView == null) {
                    return;
                }
                // Saving and restoring is done only for items with a non-empty id.
                if (currentItem != null && !"".equals(currentItem.getId())) {
                    /**
                     * 保存正文滚动位置
                     */
                    if (t == 0 && scrollPosition > 0) {
                        if (webView != null) {
                            webView.scrollTo(0, scrollPosition);
                        }
                        scrollPosition = 0;
                    } else {
                        // Saves the current scrollY as a string in dataStorage under the item id.
                        // If scrollY differs from the pending offset, the offset is dropped:
                        // pending 1200 with scrollY 800 becomes 0, so a later top-0 event will not
                        // jump back.
                        setStorageValue(currentItem.getId(), webView.getScrollY() + "");
                        if (webView.getScrollY() != scrollPosition) {
                            scrollPosition = 0;
                        }
                    }
                }

                // The page script gets only the vertical offset; x is always passed as 0.
                if (scriptInterface != null) {
                    scriptInterface.onScrollChanged(0, t);
                }
                if (listener != null) {
                    listener.onScrollChanged(l, t);
                }
            }
        });

        webView.setOnScrollStopCallback(new NewsWebView.ScrollStopCallback() {
        });

        webView.setOnBottomReachedListener(new NewsWebView.BottomReachedListener() {
            @Override
            public void onBottomReached(Boolean reach) {
                if (listener != null) {
                    listener.onBottomReached(reach);
                }
            }
        }, 0);

        webView.addContentHeightCallback(new NewsWebView.ContentHeightCallback() {
            @Override
            public void onContentHeightChanged() {
                // Each content height change asks StartupView to show itself if eligible for this
                // host.
                StartupView.showIfEligible(context, detailHost);
            }
        });

        Activity activity = (Activity) context;
        // Needs jsCallbackMgr, which only bindHost creates, so bindHost must come before
        // startWebLoad.
        scriptInterface = new NewsDetailScriptInterface(activity, detailInterface, jsCallbackMgr, webView, detailView);
        scriptInterface.setData(currentItem, channelId);
        nativeStorage = new NativeStorageInterface(activity);
        dataStorage = new DataStorageInterface(activity);
        // Page scripts reach native code under these three names. The child-element scroll in
        // restoreScrollPosition calls TencentNews.scrollToImage through the first one.
        webView.addJavascriptInterface(scriptInterface, "TencentNews");
        webView.addJavascriptInterface(nativeStorage, "nativeStorage");
        webView.addJavascriptInterface(dataStorage, "dataStorage");

        // The controller is passed in two argument positions; it implements both RetryCallback and
        // IPageStateChangedCallback.
        webViewClient = new CustomWebViewClient(scriptInterface, activity, this, jsCallbackMgr, this);
        webViewClient.setResLoadedCallback(new ResultCallback() {
            @Override
            public void onResult(String result) {
                if (listener != null) {
                    listener.onResLoaded(result);
                }
            }
        });
        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(new CustomWebChromeClient(scriptInterface, this));

        // The profiling long-press is added only in debuggable builds that are not RDM versions
        // and do not require a translucent activity.
        if (MobileUtil.isDebuggable() && !DeviceIdentityUtil.isRdmVersion() && !ActivityFlagHelper.isTranslucentRequired(context)) {
            titleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (detailHost != null) {
                        detailHost.showProfilingDialog(context);
                    }
                    // Returns false, so the long click is not consumed.
                    return false;
                }
            });
        }
    }

    public void applyScreenOrientation(Configuration config) {
        // Portrait puts the web view back into the detail layout. Any other orientation detaches
        // it and switches the script to full screen, but only when a translucent activity is not
        // required.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (detailView != null) {
                detailView.attachWebView();
            }
            if (scriptInterface != null) {
                scriptInterface.applyInnerScreen();
            }
        } else {
            if (!ActivityFlagHelper.isTranslucentRequired(context)) {
                if (detailView != null) {
                    detailView.detachWebView();
                }
                if (scriptInterface != null) {
                    scriptInterface.applyFullScreen();
                }
            }
        }
    }

    public void onChannelSelected(String channel, boolean isVolitional) {
        if (scriptInterface != null) {
            scriptInterface.onSelectChannelResult(channel, isVolitional);
        }
    }

    public void onResume() {
        final NewsWebView webView = detailView.getNewsWebView();
        if (webView != null) {
            try {
                // The web view is not resumed below SDK 11 or when its Chrome version is 47. Any
                // Throwable is printed, so resume continues.
                if (android.os.Build.VERSION.SDK_INT >= 11 && webView.getChromeVersion() != 47) {
                    webView.onResume();
                }
            } catch (Throwable th1) {
                th1.printStackTrace();
            }
        }
        if (mediaCallback != null) {
            mediaCallback.onPause();
            mediaCallback.setLockFlag(false);
        }
        // Each player resumes only if it was paused, and music resumes independently of voice.
        if (voicePlayer != null) {
            voicePlayer.resumeIfPaused();
        }
        if (musicPlayer != null) {
            musicPlayer.resumeIfPaused();
        }
    }

    public void onPause() {
        // The position is saved before the web view pauses, while the layout still holds its
        // current values.
        saveScrollPosition();
        NewsWebView webView = detailView.getNewsWebView();
        if (webView != null) {
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    // Uses the same Chrome 47 exclusion as onResume, and additionally skips
                    // pausing when a translucent activity is required.
                    if (webView.getChromeVersion() != 47 && !ActivityFlagHelper.isTranslucentRequired(context)) {
                        webView.onPause();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        if (voicePlayer != null) {
            voicePlayer.pauseIfPlaying();
        }
        if (musicPlayer != null) {
            musicPlayer.pauseIfPlaying();
        }
        if (mediaCallback != null) {
            mediaCallback.onResume();
        }
        // Leaving the page ends any active text selection.
        if (textSelection != null && textSelection.isInSelectionMode()) {
            textSelection.onDestroy();
        }
    }

    /**
     * Clamps the top into the range from 0 to max(0, contentHeight - viewHeight). With content
     * 5000 and view 1800, top -30 saves 0 and top 4000 saves 3200. The result goes to DataPrefs
     * under the item id, the same key restoreScrollPosition reads.
     */
    private void saveScrollPosition() {
        int top = detailView.getScrollContentTop();
        int height = detailView.getContentHeight();
        int adjustTop = Math.min(Math.max(0, top), Math.max(0, height - detailView.getHeight()));
        if (currentItem != null) {
            DataPrefs.putData(currentItem.getId(), adjustTop + "");
        }
    }

    /**
     * These three are created in bindWebViewListeners and stay null until startWebLoad runs.
     */
    private DataStorageInterface dataStorage;
    private NewsDetailScriptInterface scriptInterface;
    private NativeStorageInterface nativeStorage;

    /**
     * Calls onShow on the media controller.
     */
    public void stopMedia() {
        if (mediaCallback != null) {
            mediaCallback.onShow();
        }
    }

    @Override
    public void webPageMaybeRendered() {
        // Later calls return at once. The first call shows content, sets the comment presenter
        // hidden via notifyLoadFinished(false,false) and drops the retry subscription.
        if (webPageRendered) {
            return;
        }
        if (BootStartup.getInstance().isEnabled()) {
            pageManager.getItem();
        }
        webPageRendered = true;
        detailView.showContent();
        notifyLoadFinished(false, false);
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    @Override
    public void loadComplete(WebView view) {
        // Marks the page rendered before telling the listener, so the content is already shown
        // when onPageLoaded arrives.
        webPageMaybeRendered();
        if (listener != null) {
            listener.onPageLoaded(view, false);
        }
    }

    /**
     * Shows a toast only for a non-empty message. It then shows the network error view, makes the
     * comments visible and reports a null view with isError true.
     */
    public void onLoadError(String msg) {
        if (StringFormatUtils.isEmpty((CharSequence) msg) == false) {
            ToastHelper.getInstance().showDislike(msg);
        }
        detailView.showNetworkError();
        notifyLoadFinished(false, true);
        if (listener != null) {
            listener.onPageLoaded(null, true);
        }
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    /**
     * isOn=true loads more comments whatever isError is. isOn=false sets comment visibility to
     * isError, so a render hides the comments and an error shows them.
     */
    private void notifyLoadFinished(boolean isOn, boolean isError) {
        if (detailHost != null && detailHost.getCommentPresenter() != null) {
            if (isOn) {
                detailHost.getCommentPresenter().checkAndLoadMore();
            } else {
                detailHost.getCommentPresenter().setVisible(isError);
            }
        }
    }

    public void refreshContentHeight() {
        // Page height is recomputed only when the web view allows height adjustment; debuggable
        // builds also inject scroll test info.
        if (detailView.getNewsWebView().isEnableAdjustWebViewHeight()) {
            detailView.getNewsWebView().loadUrl("javascript:setContentHeight();");
        }
        if (MobileUtil.isDebuggable()) {
            detailView.getNewsWebView().loadUrl("javascript:setScrollTestInfo();");
        }
    }

    /**
     * 调整折叠文章按钮
     */
    public void updateFolderButton() {
        // Without a host or page generator nothing happens, and the page's button is updated only
        // for foldable content.
        if (detailHost == null || detailHost.getPageGenerator() == null) {
            return;
        }
        if (detailHost.getPageGenerator().isFoldable(currentItem, newsDetail)) {
            double screenRate = newsDetail.getPullConfig().getPullScreenRate();
            // btnH is the screen height in dp times the pull rate. For example, 800 dp at rate 0.5
            // gives 400.
            double screenH = MobileUtil.px2dp(MobileUtil.getScreenHeight());
            int btnH = (int) (screenH * screenRate);
            int tenContentHeight = detailView.getNewsWebView().getContentHeightFromJs();

            //内容高度不足时隐藏折叠按钮
            int percent = 0;
            float percentRate = 0;
            if (detailHost.getPageGenerator().isFolderArticle() && tenContentHeight > 0) {
                // Integer arithmetic: content 1000 and btnH 400 give percent (600*100)/1000 = 60.
                // For articles that are not folder articles, percent stays 0 and percentRate stays
                // 0.
                percent = (tenContentHeight - btnH) * 100 / tenContentHeight;
                percentRate = 0.15f;
            }

            // Hides the button when usable content is shorter than it. With a 0.15 margin, content
            // 450 gives 382.5 < 400 and hides it, while 1000 gives 850 and keeps it. Nothing here
            // sets the flag back to true.
            if (tenContentHeight > 0 && tenContentHeight * (1 - percentRate) < btnH) {
                detailHost.getPageGenerator().folderBtnVisible = false;
            }
            // Passes visibility, folder flag, percent and button height to the page script in that
            // order.
            detailView.getNewsWebView().loadUrl("javascript:TencentNewsScriptController.fixFolderArticleBtn("
                    + detailHost.getPageGenerator().folderBtnVisible + ","
                    + detailHost.getPageGenerator().isFolderArticle() + ","
                    + percent + "," + btnH + ");");
        }
    }

    /**
     * 保存数据到dataStorage
     * @param key 键
     * @param value 值
     */
    public void setStorageValue(String key, String value) {
        // Does nothing before startWebLoad has created dataStorage.
        if (dataStorage != null) {
            dataStorage.setValue(key, value);
        }
    }

    private void showTitleViewsOnce() {
        if (!titleShown) {
            titleShown = true;
            // Only headers already attached to a parent and not yet visible are shown.
            if (titleView != null && titleView.getParent() != null && titleView.getVisibility() != View.VISIBLE) {
                titleView.setVisibility(View.VISIBLE);
            }
            if (qishuHeadView != null && qishuHeadView.getParent() != null && qishuHeadView.getVisibility() != View.VISIBLE) {
                qishuHeadView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void restoreScrollPosition() {
        NewsWebView webView = detailView.getNewsWebView();
        int chlidPosition = -1;
        boolean childNotFound = false;
        // The child position is read only for channels that are neither media nor live.
        // childNotFound becomes true for any position of 0 or more, which means a target element
        // is given.
        if (detailHost != null && detailHost.getDetailParams() != null && ChannelTypeChecks.isNotMediaOrLive(detailHost.getDetailParams().getChannel())) {
            chlidPosition = detailHost.getDetailParams().getPosition();
            if (chlidPosition != -1 && chlidPosition >= 0) {
                childNotFound = true;
            }
        }
        /**
         * 读取上次阅读的位置
         */
        if (!fromCache && !positionRestored
                && webView != null && currentItem != null && !"".equals(currentItem.getId()) && !"20".equals(currentItem.getArticletype())
                && !childNotFound) {
            // The saved position is loaded only for fresh, unrestored content with a non-empty id,
            // an article type other than "20" and no child target. The loading happens on a
            // background task.
            TaskExecutor.execute(new NamedTask("AbsNewsActivity_loadPos") {
                @Override
                public void run() {
                    boolean showLastRead = false;
                    try {
                        // Reads two DataPrefs entries: the body offset under the id and the
                        // comment offset under the id plus "comment".
                        String lastPos = DataPrefs.getData(currentItem.getId());
                        String lastCommentPos = DataPrefs.getData(currentItem.getId() + "comment");
                        scrollPosition = StringFormatUtils.parseIntOrZero(lastPos);
                        int commentPos = -1;
                        // A missing or empty comment offset becomes -1. A malformed one throws
                        // from parseInt and lands in the catch below.
                        if (lastCommentPos == null || "".equals(lastCommentPos) ) {
                            commentPos = -1;
                        } else {
                            commentPos = Integer.parseInt(lastCommentPos);
                        }
                        if (detailInterface != null) {
                            detailInterface.setCommentPosY(commentPos);
                        }
                        // A saved folder position greater than 0 overrides the body offset and
                        // adds the "last read" toast.
                        int folderPos = detailHost.getPageGenerator().getSavedPosition();
                        if (folderPos > 0) {
                            scrollPosition = folderPos;
                            showLastRead = true;
                        }
                    } catch (Exception e) {
                        // On any failure the page starts from the top, but it is still scrolled
                        // and marked restored, so no retry follows.
                        scrollPosition = 0;
                    }
                    // Runs on the background thread, so scrollToPosition hands the view work to
                    // the main handler.
                    scrollToPosition(scrollPosition, showLastRead);
                    positionRestored = true;
                }
            }, 3);
        } else {
            if (childNotFound && detailHost != null && detailHost.getPageGenerator() != null && webView != null) {
                // Injected script looks up the element whose id the page generator gives for that
                // position. It takes the element's top and asks native code to scroll there, using
                // the title height as the offset. The script is injected again on every height
                // change.
                webView.loadUrl("javascript:var element = document.getElementById(\"" + detailHost.getPageGenerator().getElementIdByPos(chlidPosition) + "\");if(element){"
                        + "var positionY = Q.getPosition(element).top;"
                        + "TencentNews.scrollToImage(0, positionY, " + titleView.getHeight() + ");}");
                showTitleViewsOnce();
            } else {
                showTitleViewsOnce();
            }
        }
    }


    private void scrollToPosition(final int position, final boolean showLastRead) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showTitleViewsOnce();
                // Offset 0 only resets the title's scroll state, while a positive offset moves the
                // content with a nested scroll.
                if (position == 0 && titleView != null) {
                    titleView.onScroll(0);
                }
                if (detailView != null && position > 0) {
                    detailView.onNestedScroll(0, position, new int[2]);
                }
                if (showLastRead) {
                    ToastHelper.getInstance().showPlain("上次看到这里");
                }
            }
        });
    }

    /**
     * 设置字体大小
     */
    public void setFontSize(final float fontSize) {
        final NewsWebView webView = detailView.getNewsWebView();
        if (webView == null) {
            return;
        }
        // Captured before the size change, so a reader at the bottom is kept at the bottom
        // afterwards.
        final boolean needScroll = webView.isAtBottom();
        String js;
        WebSettings settings = webView.getSettings();
        // For one device model, identified by its user agent, the script skips work if the size is
        // already applied. Otherwise it keeps the scroll ratio: scrollTop 500 of scrollHeight 2000
        // gives 0.25 of the new height.
        if (settings != null && settings.getUserAgentString() != null && settings.getUserAgentString().contains("Lenovo K900")) {
            js = "javascript:var elements = document.getElementsByTagName(\"body\");"
                    + "if(elements && elements.length > 0){"
                    + "if (elements[0].style.fontSize && elements[0].style.fontSize.indexOf(" + fontSize + ") >= 0) {return;}; "
                    + "var percent = 0; "
                    + "if (elements[0].scrollHeight > 0) {percent = new Number(elements[0].scrollTop/elements[0].scrollHeight);percent.toFixed(2);};"
                    + "elements[0].style.fontSize = \""
                    + fontSize + "px\";};" + "window.scrollTo(0, document.body.scrollHeight * percent);";
        } else {
            js = "javascript:var elements = document.getElementsByTagName(\"body\");"
                    + "if(elements && elements.length > 0){"
                    + "var oldHeight = Math.max(document.body.scrollHeight,document.documentElement.scrollHeight);"
                    + "var oldTop = getGlobalScrollTop();"
                    + "elements[0].style.fontSize = \""
                    + fontSize + "px\";}";
                    // Appended after the closing brace, so it runs even when no body element was
                    // found.
                    if (needScroll) {
                        js += "console.log(\"document.body.scrollHeight: \" + document.body.scrollHeight);"
                        + "window.scrollTo(0, document.body.scrollHeight);";
                    }
        }
        webView.loadUrl(js);
        // When the scaled content height exactly equals the view height, the size change is
        // signalled by hand.
        if ((int) (webView.getScale() * webView.getContentHeight()) == webView.getHeight()) {
            webView.notifySizeChanged();
        }
        if (titleView != null && newsDetail != null && currentItem != null) {
            //字体改变，刷新标题
            titleView.bindData(newsDetail, currentItem);
            // Captured before the title is re-laid out. After layout, the content is scrolled up
            // by this amount and down again, so the offset is reapplied against the new title
            // height. The listener removes itself, so this runs once.
            final int scrollTop = detailView.getScrollContentTop();
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    detailView.onNestedScroll(0, -scrollTop,  new int[2]);
                    detailView.onNestedScroll(0, scrollTop,  new int[2]);
                }
            });
        }
    }

    public void executeJs(String js) {
        final NewsWebView webView = detailView.getNewsWebView();
        if (webView != null) {
            // Scripts are dropped silently when there is no web view.
            webView.loadUrl(js);
        }
    }

    public void bindNewsData(Item item, SimpleNewsDetail newsDetail) {
        pageManager.getPageContent().bindWebView(context, detailView.getNewsWebView(), item);
        bindHeaderViews(item, newsDetail);
    }

    /**
     * 绑定标题及期数头部View
     */
    public void bindHeaderViews(Item item, SimpleNewsDetail newsDetail) {
        // Type "301" never gets the title header. For other types it is added only once, at index
        // 0, and stays invisible until showTitleViewsOnce or showHeaderViews runs.
        if (!"301".equals(item.getArticletype())
                && titleView.getParent() == null) {
            detailView.addView(titleView, 0);
            detailView.registerHeaderView(titleView, 0);
            detailView.setScrollListener(titleView);
            titleView.setVisibility(View.INVISIBLE);
        }
        titleView.bindData(newsDetail, item);

        // The period head is built only when tags exist and is bound to the first tag. Added at
        // index 0 after the title, it sits above the title.
        if (newsDetail != null && newsDetail.getTags_info() != null && newsDetail.getTags_info().size() > 0) {
            initQishuHeadView();
            if (qishuHeadView.getParent() == null) {
                detailView.addView(qishuHeadView, 0);
            }
            detailView.registerHeaderView(qishuHeadView, 0);
            qishuHeadView.setVisibility(View.INVISIBLE);
            qishuHeadView.bindData((TagsInfo) newsDetail.getTags_info().get(0), item);
        }
    }

    public void showHeaderViews() {
        // qishuHeadView is used without a null check here, so bindHeaderViews must have created it
        // whenever tags are present.
        if (currentItem != null && !"301".equals(currentItem.getArticletype()) && titleView.getVisibility() != View.VISIBLE) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (newsDetail != null && newsDetail.getTags_info() != null
                && newsDetail.getTags_info().size() > 0 && qishuHeadView.getVisibility() != View.VISIBLE) {
            qishuHeadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * JS相关
     */
    private void initJsCallbacks() {
        // Creation order matters: JsCallbackMgr takes the players, image helper and media
        // controller, so it must be built last.
        initJsBridge();
        initVoiceCallbacks();
        initMusicCallbacks();
        initPageInfoCallback();
        initMediaCallback();
        initJsCallbackMgr();
    }

    private void initJsBridge() {
        jsBridge = new WebDetailDataLoader(this, pageManager.getEventBus());
    }

    private void initVoiceCallbacks() {
        voiceCallback = new PlayStateCallback() {
            @Override
            public void onStart() {
                if (mediaCallback != null) {
                    mediaCallback.hidePlayer();
                }
            }

            @Override
            public void onProgress(String id, float percent, String currentTime, String
                    totalTime) {
                // Builds a script call with the id and times placed inside quotes. For example, id
                // v1, 0.5, 00:10 and 01:00 give
                // VoiceController.showProgress('v1',0.5,"00:10","01:00").
                executeJs("javascript:VoiceController.showProgress('" + id + "'," + percent
                        + ",\"" + currentTime + "\",\"" + totalTime + "\")");
            }

            @Override
            public void onFinish(String id) {
                // Finish, error and stop all end in the same stop state on the page.
                executeJs("javascript:VoiceController.showStop('" + id + "')");
            }

            @Override
            public void onError(String id) {
                executeJs("javascript:VoiceController.showStop('" + id + "')");
            }

            @Override
            public void onStop(String id) {
                executeJs("javascript:VoiceController.showStop('" + id + "')");
            }

            @Override
            public void onPause(String id) {
                executeJs("javascript:VoiceController.showPause('" + id + "')");
            }
        };

        voicePlayer = new WebAudioPlayer(context, voiceCallback, new WebAudioPlayer.PlayModelProvider() {
            @Override
            public INewsAudioPlayModel getModel(String id) {
                // Finds the voice by scanning detail attributes whose key contains "VOICE" and
                // matching getId(true). It returns null with no detail or no match.
                if (newsDetail == null) {
                    return null;
                }
                HashMap<String, Object> attr = newsDetail.getAttr();
                if (attr != null) {
                    for (String key : attr.keySet()) {
                        if (key.indexOf("VOICE") > -1) {
                            Voice voice = (Voice) attr.get(key);
                            if (voice != null && voice.getId(true).equals(id)) {
                                return voice;
                            }
                        }
                    }
                }
                return null;
            }
        }, false);
    }

    private void initMusicCallbacks() {
        musicCallback = new PlayStateCallback() {
            @Override
            public void onStart() {
                if (mediaCallback != null) {
                    mediaCallback.hidePlayer();
                }
            }

            @Override
            public void onProgress(String id, float percent, String currentTime, String
                    totalTime) {
                // Unlike voice, the music progress call sends no total time, and onPause below
                // does nothing.
                executeJs
                        ("javascript:QQMusicController.showProgress('"
                                + id + "'," + percent + ",\"" + currentTime + "\")");
            }

            @Override
            public void onFinish(String id) {
                executeJs("javascript:QQMusicController.showStop('" + id + "')");
            }

            @Override
            public void onError(String id) {
                executeJs("javascript:QQMusicController.showStop('" + id + "')");
            }

            @Override
            public void onStop(String id) {
                executeJs("javascript:QQMusicController.showStop('" + id + "')");
            }

            @Override
            public void onPause(String id) {
            }
        };

        musicPlayer = new WebAudioPlayer(context, musicCallback, new WebAudioPlayer.PlayModelProvider() {
            @Override
            public INewsAudioPlayModel getModel(String id) {
                // Scans attributes whose key contains "MUSIC", each holding a list of tracks, and
                // returns the first track whose getId(true) matches.
                HashMap<String, Object> attr = newsDetail.getAttr();
                if (attr != null) {
                    for (String key : attr.keySet()) {
                        if (key.indexOf("MUSIC") > -1) {
                            List<QQMusic> list = (List<QQMusic>) attr.get(key);
                            if (list != null) {
                                for (QQMusic music : list) {
                                    if (music.getId(true).equals(id)) {
                                        return music;
                                    }
                                }
                            }
                        }
                    }
                }
                return null;
            }
        }, true);
    }

    private void initPageInfoCallback() {
        // The image helper posts its work through the main handler, which bindHost set.
        pageInfoCallback = new DetailImageHelper(getDetailView(), mainHandler);
    }

    private void initMediaCallback() {
        mediaCallback = new PlayerViewController(getDetailView());
    }

    private void initJsCallbackMgr() {
        jsCallbackMgr = new JsCallbackMgr(context, mainHandler, detailView, detailHost,
                pageManager, pageInfoCallback, voicePlayer, musicPlayer, mediaCallback);
    }

    public PlayerViewController getMediaCallback() {
        return mediaCallback;
    }

    public JsCallbackMgr getJsCallbackMgr() {
        return jsCallbackMgr;
    }

    public WebDetailDataLoader getJsBridge() {
        return jsBridge;
    }

    protected void releaseJsHelpers() {
        if (jsBridge != null) {
            // releaseJsHelpers calls onRetry on the bridge and on the callback manager, each only
            // if it exists.
            jsBridge.onRetry();
        }
        if (jsCallbackMgr != null) {
            jsCallbackMgr.onRetry();
        }
    }

    public void resumeMusicPlayback() {
        // Reattaches only when the shared music manager is active and its source is this news id.
        // It then registers musicPlayer for state changes and pushes the current state to the
        // page.
        if (detailHost.getNewsId() != null && detailHost.getNewsId().equals(MusicPlayerManager.getInstance().getSource())
                && MusicPlayerManager.getInstance().isActive()) {
            QQMusic music = MusicPlayerManager.getInstance().getCurrentMusic();
            musicPlayer.setAudioModel(music);
            MusicPlayerManager.getInstance().addStateListener(musicPlayer);
            String status = MusicPlayerManager.getInstance().getState();
            int currentPosition = MusicPlayerManager.getInstance().getCurrentPosition();
            int duration = MusicPlayerManager.getInstance().getDuration();
            // Percent of the track played, capped at 100. Position 30000 of 120000 gives 25.0, and
            // a duration of 0 gives 0.
            float percent = duration != 0 ? Math.min(currentPosition * 100f / duration, 100.0f) : 0.0f;
            executeJs("javascript:QQMusicController.initPlayState(\"" + music.getId(true)
                    + "\", \"" + status + "\"," + currentPosition +
                    "," + percent + ")");
        }
    }

    public void onJsPageVisible() {
        if (jsCallbackMgr != null) {
            jsCallbackMgr.refreshSubscriptionState();
        }
    }

    /**
     * ----------划词相关----------start----------
     */
    public void enableTextSelection(TextSelection.SelectionListener listener) {
        NewsWebView webView = detailView.getNewsWebView();
        if (TextSelection.isSupport() && webView != null) {
            // scriptInterface is null until startWebLoad, so selection created earlier gets no
            // script interface.
            textSelection = TextSelection.support((Activity) context, webView, detailView, scriptInterface);
            textSelection.setSelectionListener(listener);
        }
    }

    public void stopTextSelection() {
        if (textSelection != null && textSelection.isInSelectionMode()) {
            textSelection.onDestroy();
        }
    }

    public void onTextSelectionScroll() {
        if (textSelection != null) {
            //当网页滚动时，执行文本的滚动关联
            textSelection.onScrollChanged();
        }
    }

    public void refreshOuterScroll() {
        if (titleView != null && detailHost != null) {
            titleView.setOuterScrollView(detailHost.getHeaderScrollView());
        }
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        if (textSelection != null) {
            textSelection.setOnTouchListener(touchListener);
        }
    }

    public void onTextScale(float oldScale, float newScale) {
        if (textSelection != null) {
            textSelection.onScaleChanged(oldScale, newScale);
        }
    }

    /**
     * ----------划词相关----------end----------
     */

    /**
     * 将Activity结果转交给JsCallbackMgr处理
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        jsCallbackMgr.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRetry() {
        // The title must be recycled before the chunk goes back to the pool, because recycling
        // goes through viewChunk, which releaseViewChunk nulls.
        releaseTitleView();
        releaseViewChunk();
        if (scriptInterface != null) {
            scriptInterface.destory();
        }
        if (webViewClient != null) {
            webViewClient.onDestroy();
        }
        if (textSelection != null) {
            textSelection.doUnsubscribe();
        }
        stopTextSelection();
        NewsWebView webview = detailView.getNewsWebView();
        if (webview != null) {
            try {
                webview.stopLoading();
                webview.removeAllViews();
                // Called with true on SDK 25 and below, false above.
                webview.destroyInternal(Build.VERSION.SDK_INT <= 25);
            } catch (Exception e) {
                // Ignore exception
            }
        }
        // Runs last, after the web view that uses these helpers has stopped.
        releaseJsHelpers();
    }

    private void releaseTitleView() {
        titleView.setOuterScrollView(null);
        titleView.onRetry();
        titleView.setOnLongClickListener(null);
        if (qishuHeadView != null) {
            qishuHeadView.onRetry();
        }
        if (viewChunk != null) {
            // Both headers go back to the chunk; qishuHeadView may be null if no tags were ever
            // bound.
            viewChunk.recycleView(titleView);
            viewChunk.recycleView(qishuHeadView);
        }
    }

    protected void releaseViewChunk() {
        if (viewChunk != null) {
            // Nulling the field lets initViewChunk acquire a new chunk later.
            ProxyActivityPool.getInstance().release(PageType.DETAIL_TOP, viewChunk);
            viewChunk = null;
        }
    }

    public void onVideoSizeChanged(VideoSizeInfoData videoSizeInfo) {
        if (detailHost != null) {
            detailHost.setVideoSizeInfo(videoSizeInfo);
        }
    }

    /**
     * Unlike showTitleViewsOnce, this and showTitleViews change visibility without checking parent
     * or current state.
     */
    public void hideTitleViews() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if (qishuHeadView != null) {
            qishuHeadView.setVisibility(View.GONE);
        }
    }

    public void showTitleViews() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (qishuHeadView != null) {
            qishuHeadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 详情页面回调接口
     */
    public interface NewsDetailListener {
        /**
         * Forwarded from the web view's scroll listener with the raw x and y offsets.
         */
        void onScrollChanged(int x, int y);

        void onBottomReached(Boolean reach);

        /**
         * Receives the result string from the web view client's resource-loaded callback.
         */
        void onResLoaded(String param);

        /**
         * view is null and isError is true when loading failed.
         */
        void onPageLoaded(WebView view, boolean isError);

        void onContentHeightChanged();
    }
}
