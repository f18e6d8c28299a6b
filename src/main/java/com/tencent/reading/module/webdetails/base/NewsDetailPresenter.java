/*
 * Drives a news-detail page whose article body is a WebView inside a NewsDetailView, with a pooled
 * title header and an optional tag header placed above it. The constructor builds the pool and
 * views; setEventBus must come next, because it supplies the page handler and event bus that the
 * helpers are built from. onAttach then wires the WebView once, and loadNews passes the article to
 * the script interface, the helpers and the callback manager. Native audio players report playback
 * to page scripts through executeJs. Scroll offsets are saved to preferences on pause and replayed
 * when the content height changes, and release returns the views to the pool and tears down the
 * WebView.
 */
package com.tencent.reading.module.webdetails.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.VideoSizeInfoData;
import com.tencent.reading.model.pojo.Voice;
import com.tencent.reading.model.pojo.player.INewsAudioPlayModel;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.viewpool.PageType;
import com.tencent.reading.module.comment.viewpool.ProxyHolder;
import com.tencent.reading.module.comment.viewpool.ProxyPoolManager;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.detail.DetailHost;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.module.webdetails.jscallback.JsCallbackMgr;
import com.tencent.reading.module.webdetails.jscallback.NewsAudioPlayer;
import com.tencent.reading.module.webdetails.jscallback.NewsDetailImageCache;
import com.tencent.reading.module.webdetails.jscallback.PlaybackListener;
import com.tencent.reading.module.webdetails.jscallback.ResLoadedCallback;
import com.tencent.reading.module.webdetails.jscallback.VideoViewController;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.shareprefrence.DataPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.ui.view.NewsQishuHeadView;
import com.tencent.reading.ui.view.NewsTitleView;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.ui.view.player.AudioPlayerManager;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.reading.utils.view.ToastHelper;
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
 * 资讯详情页面的主presenter
 */
public class NewsDetailPresenter implements Releasable, IPageStateChangedCallback {

    public AbsNewsActivity detailPage;
    public Context context;
    public DetailHost detailInterface;
    public NewsDetailView detailView;
    public NewsTitleView titleView;
    public VideoViewController voiceHelper;
    public ArticleExtraLoader lifecycleHelper;
    public JsCallbackMgr jsCallbackMgr;
    public SimpleNewsDetail newsDetail;
    public Item item;
    /**
     * Offset restored from preferences. The scroll listener jumps back to it once if the page
     * reports a top offset of 0, and clears it as soon as the reader scrolls somewhere else.
     */
    public int savedScrollY;
    /**
     * Set before the background preference read starts, so the many height changes that call
     * restoreScrollPosition start that read at most once per presenter.
     */
    public boolean posLoadDone;

    /**
     * Pool for header views, borrowed from ProxyPoolManager for DETAIL_TOP pages; null after
     * releaseCommentPool.
     */
    private ProxyHolder viewPool;
    private CustomWebViewClient webViewClient;
    private NewsQishuHeadView qishuHeadView;
    private NewsAudioPlayer audioController;
    private NewsAudioPlayer musicAudioController;
    private NewsDetailImageCache contentLoader;
    private PlaybackListener voiceCallback;
    /**
     * Guards showTitleOnce so the headers are forced visible only on its first call.
     */
    private boolean titleShown;
    private boolean fromPush;
    /**
     * Set by the first webPageMaybeRendered call; later calls return at once.
     */
    private boolean rendered;
    private String channelId;
    public DetailCallback callback;
    /**
     * Handler taken from the page manager in setEventBus; scroll restores are posted to it and
     * helpers receive it at construction.
     */
    private AbsPageManager.PageHandler mainHandler;
    private PlaybackListener qqMusicCallback;
    private TextSelection textSelection;
    public CommentPresenter.RetryCallback retryListener;
    private NativeStorageInterface nativeStorage;
    private DataStorageInterface dataStorage;
    public NewsDetailScriptInterface scriptInterface;
    /**
     * Lets onAttach wire the WebView only on its first call.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Page manager set by setEventBus; its event bus carries the ResumeEvent and CancelEvent used
     * below.
     */
    private AbsPageManager eventBus;
    /**
     * Subscription from subscribeToDestroy. It is disposed once the page renders or fails, so a
     * late CancelEvent can no longer switch to loading.
     */
    private Disposable subscription;

    /**
     * Builds only the pool and views. onAttach and loadNews dereference the page manager and
     * helpers, so setEventBus must be called before either of them.
     */
    public NewsDetailPresenter(Context context, AbsNewsActivity detailPage, DetailCallback callback,
                               CommentPresenter.RetryCallback retryListener) {
        this.context = context;
        this.detailPage = detailPage;
        detailInterface = detailPage.getDetailInterface();
        this.callback = callback;
        this.retryListener = retryListener;
        initCommentPool(); // 初始化viewPool
        initDetailView();
        // Runs after initCommentPool so that a pooled title view can be reused instead of built
        // anew.
        initTitleView();
    }

    /**
     * Forwards to the activity's comment params: showLoading when true, otherwise hideAll with the
     * retry flag. Does nothing when the activity or its params are null.
     */
    private void setLoadingState(boolean showLoading, boolean isRetry) {
        if (detailPage != null && detailPage.getCommentParams() != null) {
            if (showLoading) {
                detailPage.getCommentParams().showLoading();
            } else {
                detailPage.getCommentParams().hideAll(isRetry);
            }
        }
    }

    /**
     * Prefers a title view from the pool and rebinds it to this pool. Otherwise it builds one on
     * the pool's proxy context, or on the plain context when there is no pool.
     */
    private void initTitleView() {
        if (viewPool != null) {
            // 从缓存池中取回titleView
            titleView = (NewsTitleView) viewPool.takeByType(ViewType.DETAIL_TITLE);
            if (titleView != null) {
                // 绑定viewPool
                titleView.setViewChunk(viewPool);
            } else {
                // 或者新建一个titleView
                titleView = new NewsTitleView(viewPool.proxy, viewPool);
            }
        } else {
            // 如果都取不到就新建一个
            titleView = new NewsTitleView(context, viewPool);
        }
        // Applied whether the view was pooled or new, so a reused view is re-pointed at this
        // page's header scroll view and launch source.
        titleView.setOuterScrollView(detailPage.getHeaderScrollView());
        titleView.setLaunchFrom(detailPage.getSchemaFrom());
    }

    private void initDetailView() {
        detailView = new NewsDetailView(context);
    }

    /**
     * Wires listeners, JS bridges and clients onto the WebView. It is called once from onAttach,
     * after setEventBus has created jsCallbackMgr, which the script interface and web view client
     * both receive.
     */
    private void setupWebView() {
        final NewsWebView webView = detailView.getNewsWebView();
        detailView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.retryData();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Each content height change retries the saved-position restore; posLoadDone keeps the
        // preference read to one run.
        webView.setOnSizeChanged(new NewsWebView.HeightChangeListener() {
            @Override
            public void onHeightChangeed() {
                restoreScrollPosition();
                if (null != callback) {
                    callback.onHeightChanged();
                }
            }
        });
        webView.addScrollChangedListener(new NewsWebView.ScrollChangedListener() {
            @Override
            public void onWebScrolled(NewsWebView view, int l, int t, int oldl, int oldt) {
                if (null == webView) {
                    return;
                }
                // Applies only to an item with an id. If the page jumps to the top while a saved
                // offset is pending, it scrolls back: savedScrollY 900 and t 0 scrolls to 900 and
                // clears the value. Any other scroll stores the current offset under the item id
                // and drops the pending offset unless the view sits exactly on it.
                if (item != null && !"".equals(item.getId())) {
                    if (t == 0 && savedScrollY > 0) {
                        if (null != webView) {
                            webView.scrollTo(0, savedScrollY);
                        }
                        savedScrollY = 0;
                    } else {
                        setStorageValue(item.getId(), "" + webView.getScrollY());
                        if (webView.getScrollY() != savedScrollY) {
                            savedScrollY = 0;
                        }
                    }
                }
                // Page scripts get only the vertical offset; the horizontal one is passed as 0.
                if (scriptInterface != null) {
                    scriptInterface.onScrollChanged(0, t);
                }
                if (null != callback) {
                    callback.onScroll2(l, t);
                }
            }
        });
        webView.setOnScrollStopCallback(new NewsWebView.ScrollStopCallback() {
        });
        webView.setOnBottomReachedListener(new NewsWebView.BottomReachedListener() {
            @Override
            public void onBottomStateChanged(Boolean isBottom) {
                if (callback != null) {
                    callback.onBottomReached(isBottom);
                }
            }
        }, 0);
        // The cast requires context to be an Activity; the bridges below are built on it.
        Activity activity = (Activity) context;
        scriptInterface = new NewsDetailScriptInterface(activity, detailInterface, jsCallbackMgr, webView
                , detailView);
        scriptInterface.setData(item, channelId);
        nativeStorage = new NativeStorageInterface(activity);
        dataStorage = new DataStorageInterface(activity);
        // Scripts reach these objects under these names; the image-jump script in
        // restoreScrollPosition calls TencentNews.scrollToImage.
        webView.addJavascriptInterface(scriptInterface, "TencentNews");
        // 存储数据
        webView.addJavascriptInterface(nativeStorage, "nativeStorage");
        webView.addJavascriptInterface(dataStorage, "dataStorage");
        // Receives this presenter, which implements IPageStateChangedCallback through loadComplete
        // and webPageMaybeRendered.
        webViewClient = new CustomWebViewClient(scriptInterface, activity, this, jsCallbackMgr,this);
        webViewClient.setResLoadedCallback(new ResLoadedCallback() {
            @Override
            public void onResLoaded(String url) {
                if (callback != null) {
                    callback.onResLoaded(url);
                }
            }
        });
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new CustomWebChromeClient(scriptInterface, this));
        // The long-press profiling dialog on the title is attached only in debuggable builds, when
        // DeviceIdentities.isRdmVersion is false and ActivityInitHelper.isSupported is false.
        // releaseViews clears the listener.
        if (DeviceUtils2.isDebuggable() && !DeviceIdentities.isRdmVersion() && !ActivityInitHelper.isSupported(context)) {
            titleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (detailPage != null) {
                        detailPage.showProfilingDialog(context);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Order matters. jsCallbackMgr is built last because it takes contentLoader, both audio
     * players and voiceHelper, and the earlier helpers read eventBus and mainHandler, so this runs
     * only from setEventBus.
     */
    private void initHelpers() {
        initLifecycleHelper();
        initVoicePlayer();
        initQQMusicPlayer();
        initContentLoader();
        initVoiceHelper();
        initJsCallbackMgr();
    }

    /**
     * 退到后台时保存当前滚动位置
     */
    private void saveScrollPosition() {
        // Clamps the header offset into the range 0 to contentHeight minus height. With content
        // top 1200, content height 3000 and view height 2000, the stored value is 1000; when the
        // content is shorter than the view, it is 0. The value is stored under the item id, the
        // key restoreScrollPosition reads back.
        int contentPos = detailView.getScrollContentTop();
        int validPos = Math.max(0, detailView.getContentHeight() - detailView.getHeight());
        validPos = Math.max(0, Math.min(contentPos, validPos));
        if (item != null) {
            DataPrefs.putData(item.getId(), validPos + "");
        }
    }

    private void initVoicePlayer() {
        // Shared listener for inline voice items. Starting playback stops the video controller,
        // and each state change is mirrored to the page's VoiceController script with the voice id
        // quoted as a string argument.
        voiceCallback = new PlaybackListener() {

            @Override
            public void onPlayStarted() {
                if (voiceHelper != null) {
                    voiceHelper.stopPlayback();
                }
            }

            @Override
            public void onPlayStopped(String id) {
                executeJs("javascript:VoiceController.showStop('" + id + "')");
            }

            @Override
            public void onProgress(String id, float value, String current, String duration) {
                // Progress passes the numeric value plus the current and total time strings in
                // double quotes.
                executeJs("javascript:VoiceController.showProgress('" + id + "'," + value + ",\"" + current + "\","
                        + "\"" + duration + "\")");
            }

            @Override
            public void onPlayCompleted(String id) {
                executeJs("javascript:VoiceController.showStop('" + id + "')");
            }

            @Override
            public void onPlayError(String id) {
                executeJs("javascript:VoiceController.showStop('" + id + "')");
            }

            @Override
            public void onPlayPaused(String id) {
                executeJs("javascript:VoiceController.showPause('" + id + "')");
            }
        };

        // Resolves a voice id by scanning newsDetail attributes whose key contains VOICE and
        // matching getId(true). Returns null when there is no detail, no attributes or no match.
        // The final false flag is passed through to NewsAudioPlayer, as true is for the music
        // player.
        audioController = new NewsAudioPlayer(context, voiceCallback, new NewsAudioPlayer.ModelResolver() {
            @Override
            public INewsAudioPlayModel resolve(String id) {
                if (newsDetail == null) {
                    return null;
                }
                HashMap<String, Object> attr = newsDetail.getAttr();
                if (attr != null) {
                    String name;
                    for (String s : attr.keySet()) {
                        if (s.indexOf("VOICE") > -1) {
                            name = s;
                            Voice voice = (Voice) attr.get(name);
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

    private void initLifecycleHelper() {
        // Reads eventBus, so it is valid only after setEventBus.
        lifecycleHelper = new ArticleExtraLoader(this,eventBus.eventBus);
    }

    private void initContentLoader() {
        // Uses mainHandler, which setEventBus assigns before initHelpers runs.
        contentLoader = new NewsDetailImageCache(detailView, mainHandler);
    }

    // qqmusic
    private void initQQMusicPlayer() {
        // Music counterpart of the voice listener, driving QQMusicController; pauses produce no
        // script call.
        qqMusicCallback = new PlaybackListener() {
            @Override
            public void onPlayStarted() {
                if (voiceHelper != null) {
                    voiceHelper.stopPlayback();
                }
            }

            @Override
            public void onPlayStopped(String id) {
                executeJs("javascript:QQMusicController.showStop('" + id + "')");
            }

            @Override
            public void onProgress(String id, float value, String duration, String total) {
                // Only the value and the third argument reach the page; the fourth is not
                // forwarded.
                executeJs("javascript:QQMusicController.showProgress('" + id + "'," + value + ",\"" + duration + "\")");
            }

            @Override
            public void onPlayCompleted(String id) {
                executeJs("javascript:QQMusicController.showStop('" + id + "')");
            }

            @Override
            public void onPlayError(String id) {
                executeJs("javascript:QQMusicController.showStop('" + id + "')");
            }

            @Override
            public void onPlayPaused(String id) {
            }
        };
        // Music ids are looked up inside lists stored under attribute keys containing MUSIC, and
        // the first QQMusic whose getId(true) equals the id is returned. newsDetail must already
        // be set by loadNews when a lookup happens.
        musicAudioController = new NewsAudioPlayer(context, qqMusicCallback, new NewsAudioPlayer.ModelResolver() {
            @Override
            public INewsAudioPlayModel resolve(String id) {
                HashMap<String, Object> attr = newsDetail.getAttr();
                if (attr != null) {
                    for (String attrKey : attr.keySet()) {
                        if (attrKey.indexOf("MUSIC") > -1) {
                            Object attrValue = attr.get(attrKey);
                            List<QQMusic> qqMusicList = (List<QQMusic>) attrValue;
                            if (qqMusicList != null) {
                                // 遍历musicList, 寻找当前id播放的音乐
                                for (QQMusic qqMusic : qqMusicList) {
                                    if (qqMusic.getId(true).equals(id)) {
                                        return qqMusic;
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

    private void initVoiceHelper() {
        voiceHelper = new VideoViewController(detailView);
    }

    /**
     * Detaches the title from the outer scroll view, releases it, and drops its long-press
     * listener before both headers go back to the pool. It must run before releaseCommentPool
     * nulls viewPool, or the views are not recycled.
     */
    private void releaseViews() {
        titleView.setOuterScrollView(null);
        titleView.release();
        titleView.setOnLongClickListener(null);
        if (qishuHeadView != null) {
            qishuHeadView.release();
        }
        if (viewPool != null) {
            viewPool.recycle(titleView);
            viewPool.recycle(qishuHeadView);
        }
    }

    /**
     * A pooled tag header is used as is. Otherwise one is built on the pool's proxy context, or on
     * the plain context when there is no pool.
     */
    private void initQishuHeadView() {
        if (viewPool != null) {
            // 取回qishuHeadView
            qishuHeadView = (NewsQishuHeadView) viewPool.takeByType(ViewType.DETAIL_TITLE_QISHU_VIEW);
            if (qishuHeadView != null) {
                return;
            } else {
                qishuHeadView = new NewsQishuHeadView(viewPool.proxy);
            }
        } else {
            qishuHeadView = new NewsQishuHeadView(context);
        }
    }

    private void initJsCallbackMgr() {
        // Receives the helpers built just before it in initHelpers; building it earlier would hand
        // it nulls.
        jsCallbackMgr = new JsCallbackMgr(context, mainHandler, detailView, detailPage, eventBus,
                contentLoader, audioController, musicAudioController, voiceHelper);
    }

    /**
     * Page-load completion also counts as rendered, so the content shows even if no earlier render
     * signal arrived; the callback then gets a non-error load.
     */
    @Override
    public void loadComplete(WebView webView) {
        webPageMaybeRendered();
        if (callback != null) {
            callback.onPageLoaded(webView, false);
        }
    }

    @Override
    public void release() {
        // Views are recycled before releaseCommentPool returns the pool, because that call nulls
        // viewPool.
        releaseViews();
        releaseCommentPool();
        if (scriptInterface != null) {
            scriptInterface.destory();
        }
        if (webViewClient != null) {
            webViewClient.onDestroy();
        }
        if (textSelection != null) {
            textSelection.doUnsubscribe();
        }
        destroySelection();
        // WebView release
        NewsWebView webView = detailView.getNewsWebView();
        if (webView != null) {
            // Teardown errors are swallowed so that releaseHelpers still runs. setOffline is
            // called only up to Android 7.1 (N_MR1).
            try {
                webView.stopLoading();
                webView.removeAllViews();
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                    webView.setOffline();
                }
            } catch (Exception e) {
            }
        }
        releaseHelpers();
    }

    @Override
    public void webPageMaybeRendered() {
        if (rendered) // 已经判断过页面已显示则不需要再次进行调用
        {
            return;
        }
        if (BootTracer.getInstance().isEnabled()) {
            Item renderedItem = eventBus.item;
        }
        // On the first render it shows the content and hides the comment loading state without
        // retry. It also disposes the CancelEvent subscription so that event can no longer switch
        // back to loading.
        rendered = true;
        detailView.showContent();
        setLoadingState(false, false);
        if (subscription != null) {
            subscription.dispose();
        }
    }

    public NewsWebView getWebView() {
        return detailView.getNewsWebView();
    }

    /**
     * Borrows the DETAIL_TOP pool only once; repeat calls keep the current pool.
     */
    protected void initCommentPool() {
        if (viewPool == null) {
            viewPool = ProxyPoolManager.getInstance().obtain(PageType.DETAIL_TOP, context);
        }
    }

    /**
     * Changes the body font size through an injected script and then restores the reading
     * position. isAtBottom is sampled before the change so that a reader at the end is scrolled to
     * the new bottom.
     */
    public void setFontSize(float newSize) {
        NewsWebView webView = detailView.getNewsWebView();
        if (webView == null) {
            return;
        }
        boolean isCurrenctPositionEnded = webView.isAtBottom();
        String cmd;
        WebSettings webSettings = webView.getSettings();
        // For user agents containing the checked device string, a different script is used. It
        // records scrollTop divided by scrollHeight before resizing and then scrolls to that
        // fraction of the new height.
        if (webSettings != null && webSettings.getUserAgentString() != null
                && webSettings.getUserAgentString().contains("Lenovo K900")) {
            StringBuilder builder = new StringBuilder();
            builder.append("javascript:var elements = document.getElementsByTagName(\"body\");")
                    .append("if(elements && elements.length > 0){")
                    .append("if (elements[0].style.fontSize && elements[0].style.fontSize.indexOf(")
                    .append(newSize).append(") >= 0) {return;}; var percent = 0;")
                    .append(" if (elements[0].scrollHeight > 0) {")
                    .append("percent = new Number(elements[0].scrollTop/elements[0].scrollHeight);percent.toFixed(2);};")
                    .append("elements[0].style.fontSize = \"")
                    .append(newSize).append("px\";};");

            builder.append("window.scrollTo(0, document.body.scrollHeight * percent);");
            cmd = builder.toString();
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("javascript:var elements = document.getElementsByTagName(\"body\");")
                    .append("if(elements && elements.length > 0){")
                    .append("var oldHeight = Math.max(document.body.scrollHeight,document.documentElement.scrollHeight);var oldTop = getGlobalScrollTop();")
                    .append("elements[0].style.fontSize = \"")
                    .append(newSize).append("px\";}");
            //缩放后滚到底
            if (isCurrenctPositionEnded) {
                builder.append("console.log(\"document.body.scrollHeight: \" + document.body.scrollHeight);");
                builder.append("window.scrollTo(0, document.body.scrollHeight);");
            }
            cmd = builder.toString();
        }
        webView.loadUrl(cmd);

        // When the scaled content height exactly equals the view height, the text zoom is reset.
        if ((int) (webView.getScale() * webView.getContentHeight()) == webView.getHeight()) {
            webView.resetTextZoom();
        }

        // 切换字体后，刷新title
        if (titleView != null && newsDetail != null && item != null) {
            titleView.setData(newsDetail, item);
            // The header offset is captured now. After the rebound title's next layout, the web
            // content is scrolled up and back down by that amount, a net-zero move that re-applies
            // the offset against the new title height. The listener removes itself, so this runs
            // once per font change.
            final int scrollTop = detailView.getScrollContentTop();
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    detailView.scrollWebBy(0, -scrollTop, new int[2]);
                    detailView.scrollWebBy(0, scrollTop, new int[2]);
                }
            });
        }

    }

    /**
     * Has effect only once setSelectionListener2 has created textSelection.
     */
    public void onScaleChanged(float oldScale, float newScale) {
        if (null != textSelection) {
            textSelection.onScaleChanged(oldScale, newScale);
        }
    }

    // ------------------------ PUBLIC METHODS -------------------------

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // jsCallbackMgr is created in setEventBus, so this must not be reached before that call.
        jsCallbackMgr.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts to mainHandler, so the background preference loader can call it. Position 0 resets the
     * title's scroll offset without scrolling, and a positive position scrolls the web content by
     * that amount. A negative value only reveals the headers; showTip adds the last-read toast.
     */
    public void scrollToPosition(final int position, final boolean showTip) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showTitleOnce();
                if (position == 0) {
                    if (null != titleView) {
                        titleView.onScrollOffsetChanged(0);
                    }
                }
                if (null != detailView && position > 0) {
                    detailView.scrollWebBy(0, position, new int[2]);
                }
                if (showTip) {
                    ToastHelper.getInstance().showPlain("上次看到这里");
                }
            }
        });
    }

    /**
     * Portrait re-attaches the WebView and restores inner-screen mode. Any other orientation
     * detaches it for full screen, but only when ActivityInitHelper.isSupported is false.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (detailView != null) {
                detailView.attachWebView();
            }
            if (scriptInterface != null) {
                scriptInterface.applyInnerScreen();
            }
        } else {
            if (!ActivityInitHelper.isSupported(context)) {
                if (detailView != null) {
                    detailView.detachWebView();
                }
                if (scriptInterface != null) {
                    scriptInterface.applyFullScreen();
                }
            }
        }
    }

    public void setOnTouchListener(View.OnTouchListener l) {
        if (null != textSelection) {
            textSelection.setOnTouchListener(l);
        }
    }

    /**
     * Needs eventBus. It attaches the page content to the WebView for this item before the headers
     * are built.
     */
    public void bindNewsDetail(Item gItem, SimpleNewsDetail gNewsDetail) {
        eventBus.getPageContent().attachView(context, detailView.getNewsWebView(), gItem);
        showTitleAndTags(gItem, gNewsDetail);
    }

    public void setVideoSizeInfo(VideoSizeInfoData info) {
        if (detailPage != null) {
            detailPage.videoSizeInfo = info;
        }
    }

    public void setEventBus(AbsPageManager itemEventBusManager) {
        this.eventBus = itemEventBusManager;
        // mainHandler must be set before initHelpers, because contentLoader and jsCallbackMgr
        // capture it when they are constructed.
        mainHandler = itemEventBusManager.mHandler;
        //所有helper要依赖eventBus,需要eventBus
        initHelpers();
    }

    /**
     * Creates text selection only when it is supported and the WebView exists. It captures
     * scriptInterface, which is non-null only after onAttach.
     */
    public void setSelectionListener2(TextSelection.SelectionListener listener) {
        NewsWebView webView = detailView.getNewsWebView();
        if (TextSelection.isSupport() && null != webView) {
            textSelection = TextSelection.support((Activity) context, webView, detailView,scriptInterface);
            textSelection.setSelectionListener(listener);
        }
    }

    /**
     * Shows the error view, hides loading with the retry flag set, and reports a failed load with
     * a null WebView. It also disposes the CancelEvent subscription so a later cancel cannot
     * replace the error with loading.
     */
    public void showLoadError(String msg) {
        if (!StringUtils2.isEmpty(msg)) {
            ToastHelper.getInstance().showDefault(msg);
        }
        detailView.showLoadError();
        setLoadingState(false, true);
        if (callback != null) {
            callback.onPageLoaded(null, true);
        }
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * 绑定新闻数据
     *
     * @param channelId 新闻专题
     * @param g_item    新闻实体对象
     */
    public void loadNews(String channelId, Item g_item, SimpleNewsDetail g_newsDetail, boolean fromPush) {
        // Stores the article first so that the scroll listener, the audio resolvers and
        // restoreScrollPosition can see it. The helpers must already exist, so setEventBus has to
        // precede this call.
        this.channelId = channelId;
        this.item = g_item;
        this.newsDetail = g_newsDetail;
        this.fromPush = fromPush;
        NewsWebView webView = detailView.getNewsWebView();
        if (null != item && null != webView) {
            // Event interception stays on unless forbidcontentitem is 1.
            webView.setCanInterceptEvent(item.forbidcontentitem != 1);
        }
        // scriptInterface exists only after onAttach; if it is not there yet, setupWebView later
        // seeds it with these same fields.
        if (scriptInterface != null) {
            scriptInterface.setData(g_item, channelId);
        }
        lifecycleHelper.bindArticle(channelId, g_item, g_newsDetail);
        jsCallbackMgr.bindDetail(channelId, item, newsDetail);
        contentLoader.preloadImages();
    }

    /**
     * Writes through the dataStorage bridge created in setupWebView; before that it does nothing.
     */
    public void setStorageValue(String key, String value) {
        if (dataStorage != null) {
            dataStorage.setValue(key, value);
        }
    }

    public void onSelectChannelResult(String channel, boolean subscribe) {
        if (scriptInterface != null) {
            scriptInterface.onSelectChannelResult(channel, subscribe);
        }

    }

    /**
     * Returns the pool to ProxyPoolManager and nulls it, so a second call does nothing.
     */
    protected void releaseCommentPool() {
        if (viewPool != null) {
            ProxyPoolManager.getInstance().recycle(PageType.DETAIL_TOP, viewPool);
            viewPool = null;
        }
    }

    /**
     * Listens for the first CancelEvent until the activity is destroyed and, on the main thread,
     * switches to the loading state through showRetryState. context must be a
     * LifeCycleBaseFragmentActivity for the cast to succeed, and rendering or a load error
     * disposes the subscription.
     */
    public void subscribeToDestroy() {
        subscription = eventBus.eventBus.toObservable(AbsPageManager.CancelEvent.class).take(1)
                .compose(((LifeCycleBaseFragmentActivity) context)
                        .lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        showRetryState();
                    }
                });
    }

    /**
     * The title is attached at index 0 only for article types other than 301, and only if it has
     * no parent yet. Headers start INVISIBLE and are revealed by showTitleOnce, showHeaders or
     * showHeadersIfReady.
     */
    public void showTitleAndTags(Item gItem, SimpleNewsDetail gNewsDetail) {
        if (!"301".equals(gItem.getArticletype()) && titleView.getParent() == null) {
            detailView.addView(titleView, 0);
            detailView.addScrollChild(titleView, 0);
            detailView.setScrollListener(titleView);
            titleView.setVisibility(View.INVISIBLE);
        }
        titleView.setData(gNewsDetail, gItem);
        // The tag header is built only when tags_info is non-empty, and only its first tag is
        // bound. It is inserted at index 0 after the title, so it comes ahead of the title in
        // child order.
        if (gNewsDetail != null && gNewsDetail.getTags_info() != null && gNewsDetail.getTags_info().size() > 0) {
            initQishuHeadView();
            if (qishuHeadView.getParent() == null) {
                detailView.addView(qishuHeadView, 0);
            }
            detailView.addScrollChild(qishuHeadView, 0);
            qishuHeadView.setVisibility(View.INVISIBLE);
            qishuHeadView.bindTagsInfo(gNewsDetail.getTags_info().get(0), gItem);
        }
    }

    /**
     * 向WebView中传递js命令
     *
     * @param cmd javascript命令
     */
    public void executeJs(String cmd) {
        // Does nothing when getNewsWebView returns null, so player callbacks at that point are
        // dropped.
        NewsWebView webView = detailView.getNewsWebView();
        if (webView != null) {
            webView.loadUrl(cmd);
        }
    }

    public void showHeaders() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (qishuHeadView != null) {
            qishuHeadView.setVisibility(View.VISIBLE);
        }
    }

    public void resetDetailView() {
        if (detailView != null) {
            detailView.showEmptyStatus();
        }
    }

    public void hideHeaders() {
        if (titleView != null) {
            // Uses GONE rather than the initial INVISIBLE, so hidden headers take no layout space.
            titleView.setVisibility(View.GONE);
        }
        if (qishuHeadView != null) {
            qishuHeadView.setVisibility(View.GONE);
        }
    }

    public void showRetryState() {
        // Mini-video pages never show the loading state here.
        if (eventBus.isMiniVideo) {
            return;
        }
        setLoadingState(true, false);
    }

    public void onAttach() {
        // compareAndSet makes the WebView wiring happen once even across repeated attaches, while
        // the ResumeEvent is posted on every attach.
        if (initialized.compareAndSet(false, true)) {
            setupWebView();
        }
        eventBus.eventBus.post(new AbsPageManager.ResumeEvent());
    }

    public void onResume() {
        NewsWebView webView = detailView.getNewsWebView();
        if (webView != null) {
            try {
                // Skipped when getChromeVersion returns 47. Any Throwable is logged so the player
                // resume below still runs; resumeIfPausedByUs pairs with pauseAndRemember in
                // onPause.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                        && webView.getChromeVersion() != 47) {
                    webView.onResume();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (voiceHelper != null) {
            voiceHelper.onPageStop();
            voiceHelper.pausedByUser = false;
        }
        if (audioController != null) {
            audioController.resumeIfPausedByUs();
        }
        if (musicAudioController != null) {
            musicAudioController.resumeIfPausedByUs();
        }
    }

    public void onPause() {
        // Saving the scroll position here feeds restoreScrollPosition the next time this item
        // opens.
        saveScrollPosition();
        NewsWebView webView = detailView.getNewsWebView();
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // WebView pause has the same version skip as onResume and is also skipped when
                // ActivityInitHelper.isSupported is true. The players remember that they were
                // paused here, so onResume restarts only those.
                if (webView.getChromeVersion() != 47 && !ActivityInitHelper.isSupported(context)) {
                    webView.onPause();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (audioController != null) {
            audioController.pauseAndRemember();
        }
        if (musicAudioController != null) {
            musicAudioController.pauseAndRemember();
        }
        if (voiceHelper != null) {
            voiceHelper.onPageStart();
        }
        // An active text selection is torn down when the page pauses.
        if (textSelection != null && textSelection.isInSelectionMode()) {
            textSelection.onDestroy();
        }
    }

    public void onStop() {
        if (voiceHelper != null) {
            voiceHelper.onNetworkRestored();
        }
    }

    public void onContentChanged() {
        // Asks the page script to set its content height only when the WebView allows height
        // adjustment; debuggable builds also request scroll test info.
        if (detailView.getNewsWebView().enableAdjustWebViewHeight) {
            detailView.getNewsWebView().loadUrl("javascript:setContentHeight();");
        }
        if (DeviceUtils2.isDebuggable()) {
            detailView.getNewsWebView().loadUrl("javascript:setScrollTestInfo();");
        }
    }

    /**
     * Acts only on articles the page generator reports as foldable. The fold height is the
     * screen's long side in dp times the pull-screen rate, so an 800 dp side with rate 1.5 gives
     * 1200. When full content is not shown, percent is the share of content below the fold: (2000
     * - 1200) * 100 / 2000 = 40 for a content height of 2000.
     */
    public void fixFolderArticle() {
        if (detailPage == null || detailPage.getPageGenerator() == null || !detailPage.getPageGenerator()
                .isFoldArticle2(item,newsDetail)) {
            return;
        }
        double screenHeight = DeviceUtils2.pxToDp(DeviceUtils2.getScreenLongSide());
        int foldHeight = (int) (screenHeight * newsDetail.getPullConfig().getPullScreenRate());
        int contentHeight = detailView.getNewsWebView().getContentHeightFromJs();
        int percent = 0;
        float minPercent = 0f;
        if (!detailPage.getPageGenerator().showFullContent && contentHeight > 0) {
            minPercent = 0.15f;
            percent = (contentHeight - foldHeight) * 100 / contentHeight;
        }
        // Folding is switched off when the content would fit within the fold, less 15% when full
        // content is hidden. For example, 1300 * 0.85 = 1105 < 1200 unfolds, while 2000 * 0.85 =
        // 1700 keeps the current state. A content height of 0 changes nothing.
        if (contentHeight > 0 && contentHeight * (1.0F - minPercent) < foldHeight) {
            detailPage.getPageGenerator().folded = false;
        }
        // The page script receives the folded flag, whether the content is partial, the percent
        // and the fold height.
        detailView.getNewsWebView().loadUrl("javascript:TencentNewsScriptController.fixFolderArticleBtn(" +
                detailPage.getPageGenerator().folded + "," +
                !detailPage.getPageGenerator().showFullContent + "," +
                percent + "," +
                foldHeight + ");");
    }

    /**
     * Reveals only attached headers, and only on the first call; later calls do nothing, even
     * after hideHeaders.
     */
    public void showTitleOnce() {
        if (!titleShown) {
            titleShown = true;
            if (titleView != null && titleView.getParent () != null && titleView.getVisibility() != View.VISIBLE) {
                titleView.setVisibility(View.VISIBLE);
            }
            if (qishuHeadView != null && qishuHeadView.getParent () != null && qishuHeadView.getVisibility() != View.VISIBLE) {
                qishuHeadView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Called on every WebView height change. For photo channels with a valid image index, it
     * scrolls to that image instead of restoring the saved offset. Otherwise, unless the page was
     * opened from a push or already restored, it loads the saved offset once in the background.
     */
    public void restoreScrollPosition() {
        final NewsWebView webView = detailView.getNewsWebView();
        boolean needScrollToPhoto =
                detailPage != null && detailPage.pageParams != null &&
                        ChannelTypeChecks.isPhotoChannelId(detailPage
                                .pageParams.channelId);
        int imagePos = -1;
        if (needScrollToPhoto) {
            imagePos = detailPage.pageParams.index;
            // Only a non-negative index enables the image jump.
            needScrollToPhoto = imagePos != -1 && imagePos >= 0;
        }
        // 上次的滚动位置
        if (!fromPush && !posLoadDone) {
            // Needs an item with a non-empty id, an article type other than 20, and no pending
            // image jump.
            if (null != webView && null != item && !"".equals(item.getId()) && !"20".equals(item.getArticletype()
                    ) && !needScrollToPhoto) {
                // Preferences are read off the main thread. scrollToPosition then posts the actual
                // scroll back to mainHandler. Set before launching, so later height changes skip the
                // reload.
                posLoadDone = true;
                ThreadPoolHelper.execute(new NamedTask("AbsNewsActivity_loadPos") {
                    @Override
                    public void run() {
                        boolean fixedPos = false;
                        int scrollY;
                        try {
                            // Reads the offset stored by saveScrollPosition and a separate comment
                            // offset stored under the id plus comment. An unparsable comment
                            // offset falls into the catch and resets the scroll to 0. The comment
                            // offset, -1 when absent, goes to the detail host.
                            String posStr = DataPrefs.getData(item.getId());
                            String cposStr = DataPrefs.getData(item.getId() + "comment");
                            scrollY = StringUtils2.toIntSafe(posStr);
                            int cposY = -1;
                            if (cposStr != null && !"".equals(cposStr)) {
                                cposY = Integer.parseInt(cposStr);
                            }
                            if (detailInterface != null) {
                                detailInterface.setCommentPosY(cposY);
                            }
                            // A positive initialScrollY from the page generator overrides the
                            // saved value and turns on the last-read toast.
                            int initialScrollY = detailPage.getPageGenerator().initialScrollY;
                            if (initialScrollY > 0) {
                                scrollY = initialScrollY;
                                fixedPos = true;
                            }
                        } catch (Exception e) {
                            scrollY = 0;
                        }
                        final int pos = scrollY;
                        // Both runnables go to mainHandler in order, so savedScrollY is set before
                        // the posted scroll runs and the scroll listener can undo a later jump
                        // back to the top. The 3 passed with the task goes to ThreadPoolHelper
                        // unchanged.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                savedScrollY = pos;
                            }
                        });
                        scrollToPosition(pos, fixedPos);
                    }
                }, 3);
                // Returning here skips showTitleOnce, which the posted scroll calls instead.
                return;
            }
        }

        // Finds the image element by the generator's id for that index and has the page scroll to
        // its top, offset by the title height.
        if (needScrollToPhoto && detailPage.getPageGenerator() != null && null != webView) {
            webView.loadUrl("javascript:var element = document.getElementById(\"" + detailPage.getPageGenerator()
                    .makeId(imagePos) + "\");" +
                    "if(element){" +
                    "var positionY = Q.getPosition(element).top;" +
                    "TencentNews.scrollToImage(0, positionY, " + titleView.getHeight() + ");" +
                    "}");
        }

        showTitleOnce();
    }

    /**
     * Unlike showTitleOnce, this checks content rather than attachment: it reveals the title for
     * types other than 301 and the tag header when tags exist. showTitleAndTags must have created
     * the tag header whenever tags exist.
     */
    public void showHeadersIfReady() {
        if (item != null && !"301".equals(item.getArticletype())) {
            if (titleView.getVisibility() != View.VISIBLE) {
                titleView.setVisibility(View.VISIBLE);
            }
        }
        if (newsDetail != null && newsDetail.getTags_info() != null && newsDetail.getTags_info().size() > 0) {
            if (qishuHeadView.getVisibility() != View.VISIBLE) {
                qishuHeadView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the extras loader and the callback manager are released; both exist only after
     * setEventBus.
     */
    protected void releaseHelpers() {
        if (lifecycleHelper != null) {
            lifecycleHelper.release();
        }
        if (jsCallbackMgr != null) {
            jsCallbackMgr.release();
        }
    }

    /**
     * Re-syncs the page's music control when the global player is active for this article's source
     * url. The listener is re-registered, and the page gets the id, state, position and a percent
     * clamped to 100. For example, position 30000 of 120000 gives 25.0, and a duration of 0 leaves
     * it at 0.
     */
    public void resumeQQMusic() {
        if (detailPage.getArticleId() != null && detailPage.getArticleId().equals(AudioPlayerManager.getInstance()
                .getSourceUrl())) {
            if (AudioPlayerManager.getInstance().isActive()) {
                QQMusic qqMusic = AudioPlayerManager.getInstance().currentMusic;
                musicAudioController.playModel = qqMusic;
                AudioPlayerManager.getInstance().addStateListener(musicAudioController);
                String currentState = AudioPlayerManager.getInstance().playState;
                int currPosition = AudioPlayerManager.getInstance().getPosition();
                int duration = AudioPlayerManager.getInstance().getDuration();
                float currentProgress = 0;
                if (duration != 0) {
                    currentProgress = Math.min(currPosition * 100.0f / duration, 100);
                }
                executeJs("javascript:QQMusicController.initPlayState(\"" + qqMusic.getId(true) + "\", \"" +
                        currentState + "\"," + currPosition + "," + currentProgress + ")");
            }
        }
    }

    public void onNewsUpdated() {
        if (jsCallbackMgr != null) {
            jsCallbackMgr.checkSubscribeStatus();
        }
    }

    public void destroySelection() {
        // Only exits selection when selection mode is on; release calls this after unsubscribing
        // the selection.
        if (null != textSelection && textSelection.isInSelectionMode()) {
            textSelection.onDestroy();
        }
    }

    public void onSelectionScrollChanged() {
        if (null != textSelection) {
            textSelection.onScrollChanged();
        }
    }

    public void refreshOuterScroll() {
        // Re-reads the header scroll view from the activity, as initTitleView did at construction.
        if (titleView != null && detailPage != null) {
            titleView.setOuterScrollView(detailPage.getHeaderScrollView());
        }
    }

    /**
     * Host-side hooks fed by the WebView listeners set up in setupWebView and by load completion
     * or failure.
     */
    public interface DetailCallback {
        void onPageLoaded(WebView webView, boolean isError); // webView可能为空

        void onScroll2(int scrollX, int scrollY);

        void onHeightChanged();

        void onResLoaded(String url);

        void onBottomReached(Boolean isBottom);
    }
}
