/*
 * Runs an article detail screen that stacks the article web view on top of a cascade list of cards
 * and comments, with the comment presenter's view placed in a side drawer. initDisposables turns
 * page event-bus events into one-shot streams. initLayout subscribes card loaders to them; each
 * preloads on an I/O or pool thread, binds on the main thread and stops at activity destroy.
 * initListeners builds the comment presenter, then the cascade list manager, then the drawer and
 * container steps that read both. defaultPage chooses whether the article or the comment list
 * loads first, and the other side starts on the first side's visibility event. Drawer, scroll,
 * jump and lifecycle callbacks share initialPage, commentDrawerOpened and one-shot report flags,
 * and the release methods dismiss popups, stop the timer and unregister receivers.
 */
package com.tencent.reading.module.webdetails;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.bugly.CrashReporter;
import com.tencent.reading.broadcast.CommentDeletionReceiver;
import com.tencent.reading.commerce.ad.AdWidgetController;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.config.Constants;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.comment.CommentListController;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.search.SearchWordsRecomRequest;
import com.tencent.reading.module.search.SearchWordsRecomResponse;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeScrollListViewMgr;
import com.tencent.reading.module.webdetails.cascadecontent.NestedHeaderScrollView;
import com.tencent.reading.module.webdetails.jscallback.RelateNewsLoader;
import com.tencent.reading.module.webdetails.jscallback.RelatedVideoLoader;
import com.tencent.reading.mrcard.view.DismissCallbackPopup;
import com.tencent.reading.mrcard.view.FullscreenMediaFocusGuidePopup;
import com.tencent.reading.mrcard.view.GuideCardCallback;
import com.tencent.reading.mrcard.view.MediaFocusGuidePopup;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.ArticleReportHelper;
import com.tencent.reading.report.server.CommentReporter;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rss.event.RelateSearchEvent;
import com.tencent.reading.rss.special3.audio.AudioFloatHelper;
import com.tencent.reading.rss.special3.audio.ZtAudioFloatControllerView;
import com.tencent.reading.rss.special3.audio.ZtAudioPlayEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.reading.ui.view.NewsTitleView;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.ui.view.WritingCommentViewStyle2;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

public class NewsDetailController extends AbsNewsActivity implements CommentListController.FirstCommentListener {

    /**
     * Built by initBottomColorTimer only when the configured delay is positive, started in
     * onContentReady and cancelled in releaseAll; null means no delayed share animation will run.
     */
    private CountDownTimer bottomColorTimer;

    /**
     * Registered in registerReceivers and set back to null in unregisterReceivers, so a second
     * unregister pass skips it.
     */
    protected CommentDeletionReceiver deletionReceiver;

    /**
     * Stays null unless initCommerceManager's checks pass; onResumeData and releaseAll test it for
     * null before using it.
     */
    public AdWidgetController commerceManager;

    /**
     * Created by createCommentListManager during initListeners. retryData, setPopCommentImg,
     * isPageShowing, onPageEnter and the comment-render subscriber use it without a null check, so
     * they rely on initListeners having run first.
     */
    protected CommentPresenter commentListManager;

    /**
     * Created in injectCommentPosition and released in releasePresenter. It owns the cascade list,
     * the cards and the read-time tracking. The main-thread halves of the card observers check it
     * for null because they can run after release.
     */
    protected CascadeScrollListViewMgr contentManager;

    /**
     * Created in initJsCallbacks, given the item in onContentReady, started in
     * loadDeferredContent, and read by contentManager.buildRelateList when related news is
     * rendered.
     */
    public RelateNewsLoader relateNewsCallback;

    public RelatedVideoLoader relateVideoCallback;

    /**
     * Only dismissed and cleared in releaseAll within this class.
     */
    public DismissCallbackPopup mrCardDialog;

    /**
     * Built lazily by showWritingMrCard; both releaseAll and releasePresenter cancel and clear it,
     * and whichever runs second finds null and skips.
     */
    public MediaFocusGuidePopup writingMrCard;

    /**
     * Created lazily by showAudioFloatView and added once to the activity content view; later
     * calls only show or hide the same instance.
     */
    public ZtAudioFloatControllerView audioFloatView;

    /**
     * Built with the article id, web view, comment view and title view in registerReceivers and
     * unregistered in unregisterReceivers.
     */
    protected RefreshCommentNumBroadcastReceiver refreshCommentReceiver;

    /**
     * Built lazily by showMediaCard and dismissed by dismissMrCard, releaseAll and
     * releasePresenter.
     */
    private MediaFocusGuidePopup mrCardView;
    /**
     * Copied from drawerLayout.downEnter when the drawer opens. It selects 2 rather than 1 in
     * comment reports, and onLoadDone rather than onLoadMoreDone on open and close. onDrawerClosed
     * resets it to false.
     */
    public boolean commentDrawerOpened;

    /**
     * First CommentReloadEvent only. initData uses it to attach the web view when the comment list
     * is the default page, and initDisposables may fold it into pageDataObservable.
     */
    protected Observable<?> commentListVisibleObservable;

    /**
     * Emits once, after every comment-readiness source built in initDisposables has completed;
     * renderCommentList subscribes to it.
     */
    protected Observable<?> contentReadyObservable;

    /**
     * Emits at most once, after the related-news completion event and articleVisibleObservable
     * have both completed; renderRelateItems and observeContentDestroy subscribe to it.
     */
    protected Observable<?> relateNewsObservable;

    /**
     * Unlike the other streams it has no take(1), so it emits on every ExtraLoadedEvent until the
     * activity is destroyed.
     */
    protected Observable<?> relateNewsMoreObservable;

    /**
     * Makes onPageFinished send the page-cost report at most once per controller.
     */
    private boolean pageCostReported;

    /**
     * Emits once, after both the ErrorEvent and VideoSizeEvent streams have fired and completed.
     */
    protected Observable<?> relateVideoObservable;

    /**
     * Emits once, after both lastReadyObservable and articleVisibleObservable complete;
     * observeArticleReady subscribes to it.
     */
    protected Observable<?> articleReadyObservable;

    /**
     * First LikeInfoEvent only; observeLikeCount turns it into the item's like count and the
     * expression state.
     */
    protected Observable<AbsPageManager.LikeInfoEvent> likeCountObservable;

    /**
     * First ShareTextEvent only; observeShareInfo copies its text onto the item.
     */
    protected Observable<AbsPageManager.ShareTextEvent> shareInfoObservable;

    /**
     * Resolved once, when the controller is constructed, from the application resources.
     */
    private String defaultTitle = AppGlobals.getApplication().getResources().getString(2131755195);
    /**
     * Set by markOrientationChanged; onConfigurationChanged clears it when the new orientation
     * value is 1.
     */
    private boolean needsLayoutRefresh = false;
    /**
     * Private and never reassigned in this class, so getIsViewPagerScroll reports false.
     */
    private boolean isViewPagerScrolling = false;
    /**
     * Set only by reportReadMoreExposure. Once true, onWebViewReady stops asking the page script
     * to expose the read-more button, and the exposure is not reported again.
     */
    private boolean readMoreExposed = false;
    /**
     * Lets onAdjustWebViewContentHeight pause the web view only on its first call.
     */
    private boolean contentHeightAdjusted = false;

    /**
     * Adds a floating reload button only in debuggable builds with the detail-refresh debug option
     * on. A click reloads through the presenter when one exists, and always forwards the click to
     * the view report collector.
     */
    private void addDebugRefreshButton() {
        if (DeviceUtils2.isDebuggable() && DebugHelperService.PROXY.get().isOpenDetailRefresh()) {
            ImageButton imageButton = new ImageButton(this.activity);
            imageButton.setImageResource(2131232304);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 85;
            layoutParams.bottomMargin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166549);
            ((ViewGroup) this.drawerLayout.getParent()).addView(imageButton, layoutParams);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NewsDetailController.this.presenter != null) {
                        NewsDetailController.this.presenter.loadWithContext(NewsDetailController.this.activity);
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }

    /**
     * Needs contentManager, built by injectCommentPosition, and commentListManager, built by
     * initCommentListListeners; initListeners calls it after both so neither is null here.
     */
    private void bindCommentList() {
        this.commentListManager.setCommentHelper(this.contentManager.commentController);
    }

    /**
     * Both loaders take this controller. They are only given the item later, in onContentReady,
     * and only start loading in loadDeferredContent.
     */
    private void initJsCallbacks() {
        this.relateNewsCallback = new RelateNewsLoader(this);
        this.relateVideoCallback = new RelatedVideoLoader(this);
    }

    /**
     * Builds the ad controller only when the activity, web view, item and channel id all exist;
     * otherwise commerceManager stays null and the resume and release calls skip it.
     */
    private void initCommerceManager() {
        if (this.activity != null && this.webViewManager != null && this.webViewManager.getWebView() != null && this.item != null && this.channelId != null) {
            KBConfigData.Data kBConfigData = LuaController.getInstance().getKBConfigData();
            // A missing config counts like a zero value here: the controller is built when the
            // config is null or enableNewsDetailAd is 0, and any other value leaves
            // commerceManager null.
            if (kBConfigData == null || kBConfigData.enableNewsDetailAd == 0) {
                this.commerceManager = new AdWidgetController(this.activity, this.item, this.channelId, this.webViewManager.getWebView());
            }
        }
    }

    /**
     * When relateNewsObservable emits, preloads the media card on an I/O thread, then updates it
     * on the main thread. bindUntilEvent(DESTROY) ends the subscription when the activity is
     * destroyed.
     */
    private void observeContentDestroy() {
        // The first observeOn moves the preload off the main thread, and the second brings the
        // update back to the main thread; dropping either changes which thread the card code runs
        // on.
        this.relateNewsObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailController.this.contentManager.preloadMediaCard();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailController.this.contentManager != null) {
                    NewsDetailController.this.contentManager.updateMediaCard();
                }
            }
        });
    }

    /**
     * Same preload-then-update pattern for the mention media card, triggered by
     * articleVisibleObservable instead of related news.
     */
    private void observeRelateNewsDestroy() {
        this.articleVisibleObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailController.this.contentManager.preloadMentionMediaCard();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailController.this.contentManager != null) {
                    NewsDetailController.this.contentManager.updateMentionMedia();
                }
            }
        });
    }

    /**
     * Fetches recommended search words for the current item on a named pool thread and handles the
     * response on the main thread. A null item skips the request, and destroying the activity
     * drops a pending response.
     */
    private void requestSearchWords() {
        if (this.item == null) {
            return;
        }
        new SearchWordsRecomRequest(this.item.getId()).request().subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("feeds_search_word_request")).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object obj) {
                handleSearchWords((SearchWordsRecomResponse) obj);
            }

            public void handleSearchWords(SearchWordsRecomResponse searchWordsRecomResponse) {
                super.onNext(searchWordsRecomResponse);
                // A null response, or one without search info, posts nothing. The item id falls
                // back to an empty string if item became null before the response arrived.
                if (searchWordsRecomResponse != null && searchWordsRecomResponse.getSearch_info() != null) {
                    EventBus.getInstance().post(new RelateSearchEvent(searchWordsRecomResponse.getSearch_info(), NewsDetailController.this.channelId, NewsDetailController.this.item == null ? "" : NewsDetailController.this.item.getId()));
                }
            }
        });
    }

    /**
     * Returns a subscription that initDisposables adds to disposables rather than binding it to
     * the activity lifecycle. Each media-change event with an item and a source other than 27
     * calls onReadyDisplay(true, false), which resets contentManager.visibleState.
     */
    private Disposable getNewsKey() {
        return EventBus.getInstance().toObservable(RssMediaChangeEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleMediaChange((RssMediaChangeEvent) obj);
            }

            public void handleMediaChange(RssMediaChangeEvent rssMediaChangeEvent) {
                if (rssMediaChangeEvent != null && rssMediaChangeEvent.item != null && 27 != rssMediaChangeEvent.source) {
                    NewsDetailController.this.onReadyDisplay(true, false);
                }
            }
        });
    }

    /**
     * Takes the first like-info event on the main thread, stores the parsed count on the item and
     * refreshes the expression row.
     */
    private void observeLikeCount() {
        this.likeCountObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleLikeInfo((AbsPageManager.LikeInfoEvent) obj);
            }

            public void handleLikeInfo(AbsPageManager.LikeInfoEvent likeInfoEvent) {
                LikeInfo likeInfo = likeInfoEvent.likeInfo;
                // Worked example: a count of "12" gives 12; a non-numeric count throws inside
                // valueOf, the trace is printed and i stays 0.
                int i = 0;
                if (likeInfo != null) {
                    try {
                        i = Integer.valueOf(likeInfo.getCount()).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (NewsDetailController.this.item != null) {
                        // If the user's interest state for this article is 1 and the server count
                        // is 0, the count is raised to 1, so "0" with interest 1 stores "1" on the
                        // item.
                        if (InterestPrefs.getInterestState(NewsDetailController.this.item.getId()) == 1 && i == 0) {
                            i = 1;
                        }
                        NewsDetailController.this.item.setLikeCount("" + i);
                    }
                }
                // Runs even when likeInfo is null, then with 0, and also when item is null, in
                // which case the item keeps its old count.
                NewsDetailController.this.contentManager.updateExpressionState(i, true);
            }
        });
    }

    /**
     * Copies the first share-text event onto item.bottomShareNumTips; if item is null at that
     * moment the text is dropped.
     */
    private void observeShareInfo() {
        this.shareInfoObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleShareText((AbsPageManager.ShareTextEvent) obj);
            }

            public void handleShareText(AbsPageManager.ShareTextEvent shareTextEvent) {
                if (NewsDetailController.this.item != null) {
                    NewsDetailController.this.item.bottomShareNumTips = shareTextEvent.shareText;
                }
            }
        });
    }

    /**
     * Sends one comment-exposure event for each scene key in the presenter's tracker map. Each
     * event holds that tracker's counts plus the news id, article type and scene.
     */
    private void reportCommentExposure() {
        try {
            Map<Integer, CommentListController.CommentExposeTracker> viewHolderMap = this.commentListManager.getViewHolderMap();
            if (viewHolderMap != null) {
                for (Map.Entry<Integer, CommentListController.CommentExposeTracker> entry : viewHolderMap.entrySet()) {
                    Integer key = entry.getKey();
                    CommentListController.CommentExposeTracker value = entry.getValue();
                    PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                    // Example: entry 0 with exposeMap {a=3} sends one event with a=3, newsId,
                    // articleType and scene=0; an empty map sends nothing.
                    for (Map.Entry<String, Integer> entry2 : value.exposeMap.entrySet()) {
                        propertiesSafeWrapper.put(entry2.getKey(), entry2.getValue());
                    }
                    propertiesSafeWrapper.put("newsId", this.item != null ? this.item.getId() : "");
                    propertiesSafeWrapper.put("articleType", this.item != null ? this.item.getArticletype() : "");
                    propertiesSafeWrapper.put("scene", key);
                    BossReporter.trackEventWithProperties(this.activity, "boss_comment_list_one_exposure", propertiesSafeWrapper);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the floating audio controller when an audio event has type 0 and hides it for any
     * other type; the subscription is held in disposables.
     */
    private Disposable subscribeAudioPlay() {
        return EventBus.getInstance().toObservable(ZtAudioPlayEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleAudioPlay((ZtAudioPlayEvent) obj);
            }

            public void handleAudioPlay(ZtAudioPlayEvent ztAudioPlayEvent) {
                if (ztAudioPlayEvent.mEventType == 0) {
                    NewsDetailController.this.showAudioFloatView();
                } else {
                    AudioFloatHelper.hide(NewsDetailController.this.audioFloatView);
                }
            }
        });
    }

    /**
     * Only the false case acts: it pauses the web view. onAdjustWebViewContentHeight passes false
     * the first time it runs.
     */
    private void onPageReady(boolean z) {
        if (!z && this.webViewManager != null) {
            this.webViewManager.onPause();
        }
    }

    /**
     * false reports the cascade list's exposure counts together with whether god comments exist
     * (reload); true clears that tracking (onResumeData). Both need contentManager and item.
     */
    private void loadLazyData(boolean clear) {
        if (this.contentManager != null && this.item != null) {
            if (!clear) {
                ArticleReportHelper.reportExposure(this.contentManager.getExposureTimes(), this.item.getId(), this.item.getArticletype(), this.commentListManager.hasGodComments());
            } else {
                this.contentManager.clearTracking();
            }
        }
    }

    /**
     * Always true here, so renderCommentList's slide-direction change depends only on
     * detailInterface and the remote comment-count setting.
     */
    @Override
    public boolean canShowBottomMoreComment() {
        return true;
    }

    /**
     * Text selection and drag callbacks are accepted and ignored by this controller.
     */
    @Override
    public void endDrag() {
    }

    @Override
    public void endSelection() {
    }

    @Override
    public Comment getComment() {
        return null;
    }

    @Override
    public Boolean getIsViewPagerScroll() {
        return this.isViewPagerScrolling;
    }

    /**
     * relateNewsCallback is created in initJsCallbacks, so this must not run before initListeners.
     */
    @Override
    public void getMoreRelateNews() {
        this.relateNewsCallback.loadMore();
    }

    /**
     * Reports the web view's translation inside the nested header scroll view, not a view scroll
     * offset; 0 until injectCommentPosition sets headerScrollView.
     */
    @Override
    public int getScrollY() {
        if (this.headerScrollView != null) {
            return this.headerScrollView.getWebViewTranslationY();
        }
        return 0;
    }

    @Override
    public ShareController getShareManager() {
        return this.shareManager;
    }

    @Override
    public void isDragging(boolean dragging) {
    }

    @Override
    public boolean isWebViewShowIng() {
        // While the comment drawer is open this reports true regardless of the base class.
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            return true;
        }
        return super.isWebViewShowIng();
    }

    @Override
    public void moveSelection(String word) {
    }

    /**
     * Skipped once the activity is destroyed. Otherwise it collapses the header and lets the
     * cascade list decide whether to load more related items.
     */
    @Override
    public void onAdjustWebViewContentHeight() {
        if (this.headerScrollView != null && !isDestroyed()) {
            this.headerScrollView.hideHeaderView(true);
            if (this.contentManager != null) {
                this.contentManager.checkRelateLoadMore();
            }
            // The flag makes the pause via onPageReady(false) happen once; later height
            // adjustments only collapse the header and check for more items.
            if (!this.contentHeightAdjusted) {
                onPageReady(false);
                this.contentHeightAdjusted = true;
            }
        }
    }

    /**
     * The orientation value 1 clears the pending layout-refresh flag. Any other value marks it,
     * but only when ActivityInitHelper.isSupported returns false for this activity.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == 1) {
            this.needsLayoutRefresh = false;
        } else if (!ActivityInitHelper.isSupported(this.activity)) {
            markOrientationChanged();
        }
    }

    /**
     * Called by the comment list when its first comment appears; the toolbar records the comments
     * as read.
     */
    @Override
    public void onFirstCommentShown() {
        this.toolBarManager.markCommentRead();
    }

    /**
     * After the base retry this re-subscribes part of initLayout's wiring. Comment rendering is
     * re-subscribed only when tryLoadMore returns true; the bottom, related-refresh, media-card
     * and mention-media observers and onViewReady always run again.
     */
    @Override
    public void retryData() {
        super.retryData();
        if (this.commentListManager.tryLoadMore()) {
            renderCommentList();
        }
        bindBottomView();
        observeRelateNewsRefresh();
        observeContentDestroy();
        observeRelateNewsDestroy();
        onViewReady();
    }

    /**
     * Hides the comment count when show is false. The drawer's open gesture is enabled or disabled
     * to match only while the drawer is closed, so an open drawer keeps its current setting.
     */
    @Override
    public void showCommentView(boolean show) {
        if (this.commentView != null) {
            this.commentView.setHideCommentNum(!show);
            if (this.drawerLayout != null && !this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                this.drawerLayout.setDisableOpenDrawer(!show);
            }
        }
    }

    @Override
    public void startSelection() {
    }

    @Override
    public NestedHeaderScrollView getHeaderScrollView() {
        return this.headerScrollView;
    }

    /**
     * Passes initialPage (0 on the article, 1 with the drawer open) to the presenter. The drawer
     * listener calls this again after every open and close.
     */
    @Override
    protected void onPostInit() {
        super.onPostInit();
        if (this.commentListManager != null) {
            this.commentListManager.setPageIndex(this.initialPage);
        }
        // On the article page with the comment count hidden, the drawer gesture is disabled.
        // Nothing here re-enables it; showCommentView(true) does that while the drawer is closed.
        if (this.initialPage == 0 && this.commentView != null && this.commentView.hideCommentNum && this.drawerLayout != null) {
            this.drawerLayout.setDisableOpenDrawer(true);
        }
    }

    /**
     * Handles two request codes. 204 with RESULT_OK adds the comment-viewing duration from the
     * result to the read-time tracker. 1987, with any result code, shows the title bar's second
     * container after a delay read from an integer resource.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        super.handleActivityResult(requestCode, resultCode, intent);
        // A missing duration extra adds 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 204 && intent != null) {
            long longExtra = intent.getLongExtra("boss_detail_view_comments_duration", 0L);
            if (this.contentManager != null) {
                this.contentManager.readTimeTracker.addDuration(longExtra);
            }
        } else if (requestCode == 1987 && this.handler != null) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewsDetailController.this.titleBar.getSecondContainer().setVisibility(View.VISIBLE);
                }
            }, this.activity.getResources().getInteger(2131427347));
        }
    }

    /**
     * Asks the page script to expose its read-more button, but only for a folded article whose
     * exposure has not yet been reported. The page generator decides whether the article is
     * folded.
     */
    public void onWebViewReady(WebView webView) {
        if (webView == null) {
            return;
        }
        if (!this.readMoreExposed && getPageGenerator() != null && getPageGenerator().isFoldArticle2(this.item, this.newsDetail)) {
            webView.loadUrl("javascript:TencentNewsScriptController.tryToExposureMoreBtn()");
        }
    }

    /**
     * Every loaded page also goes through onPageLoading, which enables scroll interception and
     * resumes the web view when there was no error.
     */
    @Override
    public void onPageLoaded(WebView webView, boolean isError) {
        super.onPageLoaded(webView, isError);
        onPageLoading(webView, isError);
    }

    /**
     * Continues the welfare reading timer for any non-empty item on each bottom event. When isEnd
     * is true it also reports the read-more exposure, the read task and the end of reading.
     */
    @Override
    public void onBottomReached(Boolean isEnd) {
        super.onBottomReached(isEnd);
        if (!ArticleUtils.isEmptyItem(this.item)) {
            AppManifest.getInstance().queryService(IWelfareService.class).continueTimer(this.item.getArticletype(), 2100, this.item.getId());
        }
        // Unlike the timer call above, this branch does not check the item before passing it on.
        if (isEnd) {
            reportReadMoreExposure();
            AppManifest.getInstance().queryService(IWelfareService.class).reportReadTask(this.item);
            AppManifest.getInstance().queryService(IWelfareService.class).onReadEnd(this.item);
        }
    }

    /**
     * Delegates to the header scroll view, which restores the list to the given position; nothing
     * happens before injectCommentPosition sets headerScrollView.
     */
    public void scrollToComment(boolean z, int i) {
        if (this.headerScrollView != null) {
            this.headerScrollView.restoreScrollPosition(z, i);
        }
    }

    @Override
    public void onReadyDisplay(boolean isShowing, boolean contentBinded) {
        super.onReadyDisplay(isShowing, contentBinded);
        // Pending comment reports are sent only when the content has been bound, whatever
        // isShowing is.
        if (contentBinded) {
            this.commentListManager.commentPage.reportPendingComments();
        }
        // True when exactly one of isShowing and contentBinded is true. For example (true, false) and (false, true)
        // reset the title state, while (true, true) and (false, false) do not.
        if (this.contentManager != null && (contentBinded || isShowing) && (!isShowing || !contentBinded)) {
            this.contentManager.visibleState = -1;
        }
    }

    /**
     * Resumes the web view and reports the related items currently on screen; each half is skipped
     * when its manager is missing.
     */
    public void resumeWebView() {
        if (this.webViewManager != null) {
            this.webViewManager.onResume();
        }
        if (this.contentManager != null) {
            this.contentManager.reportVisibleRelateItems();
        }
    }

    @Override
    public void onRenderComplete() {
    }

    /**
     * Reads the share-animation delay in seconds from remote config. A positive value builds a
     * countdown that plays the share animation on the bottom bar when it finishes; the timer is
     * only started later, in onContentReady.
     */
    protected void initBottomColorTimer() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        int bottomToolColorChangeTime;
        if (remoteConfig != null) {
            bottomToolColorChangeTime = remoteConfig.getBottomShareConfig().bottomToolColorChangeTime;
        } else {
            // Without remote config the delay defaults to 8 seconds.
            bottomToolColorChangeTime = 8;
        }
        // Negative values build no timer and play nothing.
        if (bottomToolColorChangeTime <= 0) {
            this.bottomColorTimer = null;
            // a zero delay switches the bottom bar color at once
            if (bottomToolColorChangeTime == 0 && this.toolBarManager != null && this.toolBarManager.commentView instanceof WritingCommentViewStyle2) {
                ((WritingCommentViewStyle2) this.toolBarManager.commentView).showShareAnimation((ViewGroup) this.drawerLayout.getParent());
            }
            return;
        }
        // Example: a delay of 8 gives 8000 ms with 15 ms ticks; onTick does nothing, and onFinish
        // plays the animation only if the comment bar is the Style2 view.
        this.bottomColorTimer = new CountDownTimer(bottomToolColorChangeTime * 1000, 15L) {
            @Override
            public void onFinish() {
                if (NewsDetailController.this.toolBarManager != null && NewsDetailController.this.toolBarManager.commentView instanceof WritingCommentViewStyle2) {
                    ((WritingCommentViewStyle2) NewsDetailController.this.toolBarManager.commentView).showShareAnimation((ViewGroup) NewsDetailController.this.drawerLayout.getParent());
                }
            }

            @Override
            public void onTick(long l) {
            }
        };
    }

    /**
     * Puts the presenter's comment view in the drawer, as wide as the screen's short side and full
     * height, using the same edge gravity value 5 that openDrawer uses. It needs
     * commentListManager, so it runs after initCommentListListeners.
     */
    protected void postDeferredUpdate() {
        this.drawerLayout.addView(this.commentListManager.getCommentView(), new DrawerLayout.LayoutParams(DeviceUtils2.getScreenShortSide(), -1, 5));
        // When the comment list is the default page, the drawer opens at once without animation.
        if (this.defaultPage == 1) {
            this.drawerLayout.openDrawer(5, false);
        }
    }

    /**
     * Builds the cascade list manager around the existing presenter, handler and event bus, then
     * re-points headerScrollView at that manager's list. It must run before addListViewToContainer
     * and bindCommentList, which read contentManager.
     */
    protected void injectCommentPosition() {
        this.contentManager = new CascadeScrollListViewMgr(this.activity, this.headerScrollView, this, this.commentListManager, this.eventBus, this.handler, this);
        if (this.shareManager != null) {
            getShareManager().setWebview(getWebView());
            getShareManager().setContentView(this.webViewManager.detailView);
        }
        // From here on headerScrollView is the cascade list's own view, so getScrollY,
        // scrollToComment and handleCommentScroll all act on this list.
        this.headerScrollView = (NestedHeaderScrollView) this.contentManager.detailListView.getListView();
        // The web detail view is inserted at index 0, so the article sits above the cards and
        // comments in the cascade list.
        this.contentManager.detailListView.addView(this.webViewManager.detailView, 0);
        this.headerScrollView.bindScrollHost(this.webViewManager.detailView, this.contentManager.detailListView);
        // The listener is an inner-class instance tied to this contentManager; a new manager would
        // need a new listener.
        this.headerScrollView.addOnScrollListener(this.contentManager.new CascadeScrollListener());
        this.webViewManager.refreshOuterScroll();
    }

    protected void addListViewToContainer() {
        // The list fills the space between the title bar and the comment bar through two
        // relative-layout rules, so both views need ids before this runs.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(3, this.titleBar.getId());
        layoutParams.addRule(2, this.commentView.getId());
        try {
            // A view that still has a parent cannot be added to another one, so a leftover parent
            // first ends any pending transition on the list and then removes it.
            if (this.contentManager.detailListView.getParent() != null) {
                ((ViewGroup) this.contentManager.detailListView.getParent()).endViewTransition(this.contentManager.detailListView);
                ((ViewGroup) this.contentManager.detailListView.getParent()).removeView(this.contentManager.detailListView);
            }
            // Added at index 0, so the list is drawn beneath the root's other children such as the
            // title and comment bars.
            this.rootView.addView(this.contentManager.detailListView, 0, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.put("key_detaillistview_add_exception", LogUploader.stackTraceToString(e));
            BossReporter.trackEventWithProperties(this.activity, "boss_detaillistview_add_exception", propertiesSafeWrapper);
        }
    }

    /**
     * Creates the comment presenter, points it at the article and item, initializes it and its
     * view, and registers this controller for the first-comment callback and the close-button
     * click.
     */
    protected void initCommentListListeners() {
        createCommentListManager();
        this.commentListManager.loadCommentsFor(getArticleId());
        this.commentListManager.setItem(this.item, this.channelId);
        // loadCommentsFor and setItem come before initialize2 and the view's init.
        this.commentListManager.initialize(false);
        this.commentListManager.getCommentView().init();
        this.commentListManager.setFirstCommentListener(this);
        // Closing from the list closes the drawer with animation, reports the click, and re-offers
        // the read-more exposure through onWebViewReady.
        this.commentListManager.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewsDetailController.this.drawerLayout != null) {
                    NewsDetailController.this.drawerLayout.closeDrawer(5, true);
                }
                if (NewsDetailController.this.item != null) {
                    // 2 marks a drawer opened by the down-enter gesture and 1 any other opening,
                    // matching the other comment reports.
                    ArticleReportHelper.reportCommentButtonClick(NewsDetailController.this.item.getArticletype(), NewsDetailController.this.commentDrawerOpened ? 2 : 1);
                }
                if (NewsDetailController.this.webViewManager != null) {
                    NewsDetailController.this.onWebViewReady(NewsDetailController.this.webViewManager.getWebView());
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        };
    }

    /**
     * The trailing 0 is passed to the presenter as its starting value; onPostInit later sets the
     * real page index.
     */
    protected void createCommentListManager() {
        this.commentListManager = new CommentPresenter(this.activity, this, this, this.eventBus, 0);
        this.commentListManager.initialize(false);
    }

    /**
     * On article visibility, preloads the recommend card on an I/O thread and updates it on the
     * main thread; retryData subscribes this again.
     */
    protected void bindBottomView() {
        this.articleVisibleObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailController.this.contentManager.preloadRecommendCard();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailController.this.contentManager != null) {
                    NewsDetailController.this.contentManager.updateRecommendCard();
                }
            }
        });
    }

    /**
     * Empty hook called at the end of initLayout and retryData.
     */
    protected void onViewReady() {
    }

    /**
     * On article visibility, preloads the subscription prompt and the rumor card together on an
     * I/O thread, then binds both on the main thread.
     */
    protected void observeRelateNewsRefresh() {
        this.articleVisibleObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailController.this.contentManager.preloadInduceSubscription();
                NewsDetailController.this.contentManager.preloadRumorCard();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailController.this.contentManager != null) {
                    NewsDetailController.this.contentManager.updateInduceSubscription(NewsDetailController.this);
                    NewsDetailController.this.contentManager.updateRumorCard();
                }
            }
        });
    }

    /**
     * Same preload-then-bind pattern for the game card.
     */
    protected void observeContentRefresh() {
        this.articleVisibleObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailController.this.contentManager.preloadGameCard();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailController.this.contentManager != null) {
                    NewsDetailController.this.contentManager.bindGameCard();
                }
            }
        });
    }

    /**
     * Same preload-then-bind pattern for the commodity block.
     */
    protected void observeContentLoaded() {
        this.articleVisibleObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailController.this.contentManager.preloadCommodityBlock();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailController.this.contentManager != null) {
                    NewsDetailController.this.contentManager.bindCommodityBlock();
                }
            }
        });
    }

    /**
     * On an error load, interception stays as it was and the web view is not resumed.
     */
    @Override
    protected void onPageLoading(WebView webView, boolean isError) {
        if (!isError && this.headerScrollView != null && this.webViewManager != null) {
            this.headerScrollView.setEnableInterception(true);
            this.webViewManager.onResume();
        }
    }

    /**
     * Forwards the image to the comment presenter as well, so commentListManager must already
     * exist.
     */
    @Override
    public void setPopCommentImg(String popCommentImg) {
        super.setPopCommentImg(popCommentImg);
        this.commentListManager.setImageUrl(popCommentImg);
    }

    @Override
    public void onDataReadyCheck(boolean isDataReady, boolean isForceReload) {
        super.onDataReadyCheck(isDataReady, isForceReload);
    }

    /**
     * Once the article is ready, preloads the expression card on an I/O thread, then updates the
     * bottom card and the expression row on the main thread.
     */
    protected void observeArticleReady() {
        this.articleReadyObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailController.this.contentManager.preloadExpressionCard();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailController.this.contentManager != null) {
                    NewsDetailController.this.contentManager.updateBottomViola();
                    NewsDetailController.this.contentManager.updateExpression();
                }
            }
        });
    }

    /**
     * Runs on whichever thread emits contentReadyObservable, as there is no observeOn. It
     * refreshes the comment bar and may set the slide direction value 9.
     */
    protected void renderCommentList() {
        this.contentReadyObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("NewsDetailManager", String.format(Locale.CHINA, "start rendering commentList...(defaultPage = %d)", Integer.valueOf(NewsDetailController.this.defaultPage)));
                }
                NewsDetailController.this.commentListManager.refreshCommentBar();
                // The direction changes only when detailInterface exists, remote config exists and
                // its comment-count text setting is above 0.
                if (NewsDetailController.this.canShowBottomMoreComment() && NewsDetailController.this.detailInterface != null && NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getTextShowCommentNum() > 0) {
                    NewsDetailController.this.detailInterface.setSlideDirection(9);
                }
            }
        });
    }

    /**
     * Sets up three pipelines with the same shape: refresh the related cards on the main thread,
     * build the list on a named pool thread, then add it on the main thread. Failures go to the
     * crash reporter instead of being left unhandled.
     */
    protected void renderRelateItems() {
        // First batch of related news; emits once, when relateNewsObservable completes.
        this.relateNewsObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailController.this.contentManager.refreshRelateCards();
            }
        }).observeOn(ThreadPoolSchedulers.tertiaryScheduler("process_relate_items")).map(new Function() {
            @Override
            public Object apply(Object obj) throws Exception {
                return buildRelateItems(obj);
            }

            public List<Item> buildRelateItems(Object obj) {
                return NewsDetailController.this.contentManager.buildRelateList(NewsDetailController.this.relateNewsCallback);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleRelateItems((List) obj);
            }

            public void handleRelateItems(List<Item> list) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("NewsDetailManager", String.format(Locale.CHINA, "start rendering relateNews...(defaultPage = %d)", Integer.valueOf(NewsDetailController.this.defaultPage)));
                }
                NewsDetailController.this.contentManager.addRelateItems(list);
            }
        }, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleRelateError((Throwable) obj);
            }

            public void handleRelateError(Throwable th) {
                CrashReporter.getInstance().reportException(th);
            }
        });
        // Load-more pages use the same steps, but the stream has no take(1), so this runs for
        // every extra page until destroy.
        this.relateNewsMoreObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailController.this.contentManager.refreshRelateCards();
            }
        }).observeOn(ThreadPoolSchedulers.tertiaryScheduler("process_relate_items")).map(new Function() {
            @Override
            public Object apply(Object obj) throws Exception {
                return buildRelateItems(obj);
            }

            public List<Item> buildRelateItems(Object obj) {
                return NewsDetailController.this.contentManager.buildRelateList(NewsDetailController.this.relateNewsCallback);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleRelateItems((List) obj);
            }

            public void handleRelateItems(List<Item> list) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("NewsDetailManager", String.format(Locale.CHINA, "start rendering relateNews...(defaultPage = %d)", Integer.valueOf(NewsDetailController.this.defaultPage)));
                }
                NewsDetailController.this.contentManager.addRelateItems(list);
            }
        }, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleRelateError((Throwable) obj);
            }

            public void handleRelateError(Throwable th) {
                CrashReporter.getInstance().reportException(th);
            }
        });
        // Related videos are built with insertCardItem from the video loader and appended with
        // appendItems rather than addRelateItems.
        this.relateVideoObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailController.this.contentManager.refreshRelateCards();
            }
        }).observeOn(ThreadPoolSchedulers.tertiaryScheduler("process_relate_video")).map(new Function() {
            @Override
            public Object apply(Object obj) throws Exception {
                return buildRelateItems(obj);
            }

            public List<Item> buildRelateItems(Object obj) {
                return NewsDetailController.this.contentManager.insertCardItem(NewsDetailController.this.relateVideoCallback);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleRelateItems((List) obj);
            }

            public void handleRelateItems(List<Item> list) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("NewsDetailManager", String.format(Locale.CHINA, "start rendering relateVideo...(defaultPage = %d)", Integer.valueOf(NewsDetailController.this.defaultPage)));
                }
                NewsDetailController.this.contentManager.appendItems(list);
            }
        }, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleRelateError((Throwable) obj);
            }

            public void handleRelateError(Throwable th) {
                CrashReporter.getInstance().reportException(th);
            }
        });
    }

    /**
     * Acts on the first jump event only and hops to the main thread before leaving the page.
     */
    protected void observeJumpEvent() {
        this.eventBus.toObservable(AbsPageManager.JumpToOtherActivityEvent.class).take(1L).doOnNext(logEvent("JumpToOtherActivityEvent")).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailController.this.handleJumpToOtherActivity();
            }
        });
    }

    /**
     * With no page parameters it always takes the plain jump. Otherwise open type 1 takes the push
     * jump and every other type the plain one.
     */
    protected void handleJumpToOtherActivity() {
        if (this.pageParams == null) {
            jumpToOtherPage();
            return;
        }
        int openType = getPageOpenType();
        if (openType != 0 && openType == 1) {
            jumpToOtherPageForPush();
        } else {
            jumpToOtherPage();
        }
    }

    /**
     * Opens the target page for a page that was opened from a push. It passes the item, pending
     * tag, source, channel and push data, turns off the transition animation, then closes this
     * page.
     */
    protected void jumpToOtherPageForPush() {
        if (this.activity != null && this.item != null) {
            // Only article types "4", "101" and "109" are reported as visited videos before the
            // jump.
            if (TextUtils.equals("4", this.item.getArticletype()) || TextUtils.equals("101", this.item.getArticletype()) || TextUtils.equals("109", this.item.getArticletype())) {
                VideoReportHelper.reportNewsVisited(this.item.getId(), StartFromTracker.startFrom, this.item.getArticletype());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.tencent.reading.detail", this.item);
            bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
            bundle.putString("scheme_from", getSchemaFrom());
            bundle.putString("activity_open_from", getSchemaFrom());
            bundle.putString("com.tencent_news_detail_chlid", this.pageParams.channelId);
            if (this.newsDetail != null && this.newsDetail.pushFeedback != null) {
                // The push feedback is copied into a new ArrayList because putParcelableArrayList
                // takes an ArrayList.
                bundle.putParcelableArrayList("key_push_feed_back", new ArrayList<>(this.newsDetail.pushFeedback));
            }
            // The over-superstick flag is put only when true; the target page gets no key at all
            // otherwise.
            if (this.newsDetail != null && this.newsDetail.getPullConfig().isOverSuperStick()) {
                bundle.putBoolean("is_over_superstick", this.newsDetail.getPullConfig().isOverSuperStick());
            }
            // Besides the bundle, the route carries no_animation and a launch flag.
            // overridePendingTransition(0, 0) below also drops the system transition.
            Router.build(this.activity, ItemConverter.fromOldItem(this.item)).with(bundle).withBoolean("no_animation", true).addFlags(536870912).navigate();
            LogUploader.logDebug("Push", "startJumpOtherPagePush. ArticleType:" + this.item.getArticletype() + " bundle:" + bundle);
            // This page then closes through detailInterface when present, otherwise by finishing
            // the activity.
            this.activity.overridePendingTransition(0, 0);
            if (this.detailInterface != null) {
                this.detailInterface.quitActivity();
            } else {
                this.activity.finish();
            }
        }
    }

    /**
     * Plain jump: without page parameters, the source and channel go as empty strings, and no push
     * data or animation settings are added.
     */
    protected void jumpToOtherPage() {
        if (this.activity != null && this.item != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.tencent.reading.detail", this.item);
            bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
            bundle.putString("scheme_from", this.pageParams != null ? getSchemaFrom() : "");
            bundle.putString("com.tencent_news_detail_chlid", this.pageParams != null ? this.pageParams.channelId : "");
            Router.build(this.activity, ItemConverter.fromOldItem(this.item)).with(bundle).addFlags(536870912).navigate();
            if (this.detailInterface != null) {
                this.detailInterface.quitActivity();
            } else {
                this.activity.finish();
            }
        }
    }

    /**
     * Passes the item and, when newsDetail exists, its card to the title bar; with no newsDetail
     * the card is null.
     */
    public void showCardInfo() {
        this.titleBar.bindData(this.item, this.newsDetail != null ? this.newsDetail.getCard() : null, false);
    }

    public void markOrientationChanged() {
        this.needsLayoutRefresh = true;
    }

    /**
     * When the list still shows its first row, it first scrolls to position 1, then smooth-scrolls
     * to the header view's previous list position; -1 means none and stops there.
     */
    public void scrollToNextComment() {
        if (this.contentManager != null) {
            if (this.headerScrollView.getFirstVisiblePosition() == 0) {
                this.headerScrollView.scrollToPosition(1);
            }
            int previousListPosition = this.headerScrollView == null ? 0 : this.headerScrollView.getPreviousListPosition();
            if (previousListPosition != -1) {
                this.contentManager.smoothScrollCascadeTo(previousListPosition);
            }
        }
    }

    /**
     * Clears the title text, shows the second container, hides the media head view, and binds the
     * read-aloud button when the title bar has one.
     */
    protected void resetTitleViews() {
        this.titleBar.setTitleText("");
        this.titleBar.resetTitle();
        this.titleBar.setSecondContainerVisiblity(0);
        if (this.titleBar.getMediaHeadView() != null) {
            this.titleBar.getMediaHeadView().setVisibility(View.GONE);
        }
        if (this.titleBar.getDeclaimBtnViewHolder() != null) {
            this.titleBar.getDeclaimBtnViewHolder().bind(this.item, this.newsDetail, this.channelId);
        }
    }

    /**
     * Does nothing when the card was never created or is already hidden.
     */
    public void dismissMrCard() {
        if (this.mrCardView != null && this.mrCardView.isShowing()) {
            this.mrCardView.dismiss();
        }
    }

    /**
     * Reports the read-more exposure once per controller, and only while the article is folded;
     * onBottomReached calls it when the end is reached.
     */
    public void reportReadMoreExposure() {
        if (!this.readMoreExposed && getPageGenerator() != null && getPageGenerator().isFoldArticle2(this.item, this.newsDetail) && getPageGenerator().folded) {
            this.readMoreExposed = true;
            BossReporter.trackEvent(this.activity, "boss_detail_readmore_exposure");
        }
    }

    /**
     * With audio info, creates the floating controller once at the bottom of the content view and
     * shows it; without, hides whatever exists. onPageEnter and the audio event call this.
     */
    public void showAudioFloatView() {
        if (AudioFloatHelper.hasAudioInfo()) {
            if (this.audioFloatView == null) {
                this.audioFloatView = new ZtAudioFloatControllerView(this.activity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppGlobals.getApplication().getResources().getDimensionPixelSize(2131167393), AppGlobals.getApplication().getResources().getDimensionPixelSize(2131167392));
                layoutParams.gravity = 85;
                layoutParams.bottomMargin = this.activity.getResources().getDimensionPixelOffset(2131167391);
                ((ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content)).addView(this.audioFloatView, layoutParams);
            }
            AudioFloatHelper.show(this.audioFloatView);
        } else {
            AudioFloatHelper.hide(this.audioFloatView);
        }
    }

    /**
     * Builds the readiness streams before the base class sets up its own, then adds the
     * media-change and audio subscriptions to disposables, creating the container if the base left
     * it null.
     */
    @Override
    protected void initDisposables() {
        // take(1) completes each event stream after its first event; that completion lets the
        // merge(...).takeLast(1) gates below emit.
        Observable commentDataReady = this.eventBus.toObservable(CommentPresenter.CommentUpdateEvent.class).take(1L).doOnNext(logEvent("commentDataReadyEvent"));
        this.commentListVisibleObservable = this.eventBus.toObservable(CommentPresenter.CommentReloadEvent.class).take(1L).doOnNext(logEvent("commentListViewVisibleEvent"));
        Observable commentUiReady = this.eventBus.toObservable(CommentPresenter.PreloadEvent.class).take(1L).doOnNext(logEvent("commentUIReadyEvent"));
        // merge completes only when every source completes, and takeLast(1) emits the last item at
        // that point, so this fires once both streams have finished.
        this.articleReadyObservable = Observable.merge(this.lastReadyObservable, this.articleVisibleObservable).takeLast(1);
        Observable articleError = this.eventBus.toObservable(AbsPageManager.LoadByIdEvent.class).take(1L).doOnNext(logEvent("ArticleErrorEvent"));
        Observable commentReady;
        // With the comment list as the default page, page data also waits for the comment list to
        // become visible, and comments do not wait for the article.
        if (this.defaultPage >= 1) {
            this.pageDataObservable = Observable.merge(this.allDataReadyObservable, this.webViewReadyObservable, this.commentListVisibleObservable).takeLast(1);
            commentReady = Observable.merge(this.baseDataReadyObservable, commentUiReady, commentDataReady);
        } else {
            this.pageDataObservable = Observable.merge(this.allDataReadyObservable, this.webViewReadyObservable).takeLast(1);
            // Article side: whichever comes first of the article being ready or a LoadByIdEvent,
            // so comment rendering on the article page waits for one of them.
            Observable articleDone = Observable.merge(this.articleReadyObservable, articleError).take(1L);
            commentReady = Observable.merge(this.baseDataReadyObservable, commentUiReady, commentDataReady, articleDone);
        }
        // Emits a single item once all comment-readiness sources for this default page have
        // completed.
        this.contentReadyObservable = commentReady.takeLast(1);
        this.relateNewsObservable = Observable.merge(this.presenter.eventBus.toObservable(AbsPageManager.ExprListEvent.class).take(1L).doOnNext(logEvent("RelateNewsCompleteEvent")), this.articleVisibleObservable).takeLast(1);
        // No take(1), so every extra page is delivered.
        this.relateNewsMoreObservable = this.presenter.eventBus.toObservable(AbsPageManager.ExtraLoadedEvent.class).doOnNext(logEvent("RelateNewsMoreCompleteEvent"));
        // The two video events are each cut to their first occurrence, and the merge emits once,
        // after both have arrived.
        this.relateVideoObservable = Observable.merge(this.presenter.eventBus.toObservable(AbsPageManager.ErrorEvent.class).take(1L).doOnNext(logEvent("RelateRmdVideoCompleteEvent")), this.presenter.eventBus.toObservable(AbsPageManager.VideoSizeEvent.class).take(1L).doOnNext(logEvent("RelateRmdVideoCompleteEvent"))).takeLast(1);
        this.likeCountObservable = this.eventBus.toObservable(AbsPageManager.LikeInfoEvent.class).take(1L).doOnNext(logEvent("likeCountReady"));
        this.shareInfoObservable = this.eventBus.toObservable(AbsPageManager.ShareTextEvent.class).take(1L).doOnNext(logEvent("shareInfoReady"));
        // The fields above must be set before initLayout subscribes, because compose on a null
        // stream throws a NullPointerException.
        super.initDisposables();
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(getNewsKey());
        this.disposables.add(subscribeAudioPlay());
    }

    /**
     * On the article page, reports how long the page took from activity creation, once, then
     * re-offers the read-more exposure 1.5 seconds after a load without error.
     */
    @Override
    protected void onPageFinished(final WebView webView, boolean hasError) {
        super.onPageFinished(webView, hasError);
        // Skipped when the comment list is the initial page, after a first report, or without
        // detailInterface, which supplies the creation time.
        if (this.initialPage < 1 && !this.pageCostReported && this.detailInterface != null) {
            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.setProperty("hasError", String.valueOf(hasError));
            propertiesSafeWrapper.setProperty("dataFrom", String.valueOf(this.presenter.getStatus()));
            // Example: created at 1000 ms and finished at 1850 ms gives "850".
            propertiesSafeWrapper.setProperty("cost", String.valueOf(System.currentTimeMillis() - this.detailInterface.activityOnCreateAt()));
            propertiesSafeWrapper.setProperty("from", StartFromTracker.startFrom + "_" + (this.item == null ? "null" : this.item.boss_ref_area));
            BossReporter.trackEventWithProperties(this.activity, "boss_detail_page_cost", propertiesSafeWrapper);
            this.pageCostReported = true;
        }
        // The delay gives the page time to settle before the script call in onWebViewReady; it is
        // posted on the detail view, so it is skipped when that view is missing.
        if (!hasError && this.initialPage <= 0 && this.webViewManager.detailView != null) {
            this.webViewManager.detailView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewsDetailController.this.onWebViewReady(webView);
                }
            }, 1500L);
        }
    }

    /**
     * Returns the comment presenter's loading-more state.
     */
    @Override
    public boolean isPageShowing() {
        return this.commentListManager.isLoadingMore();
    }

    /**
     * Starts the side that defaultPage did not load first. Article visibility reloads comments
     * only when defaultPage is exactly 0; comment visibility attaches the web view when
     * defaultPage is 1 or more.
     */
    @Override
    protected void initData() {
        this.articleVisibleObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                // A negative defaultPage matches neither branch, so article visibility does not
                // reload the comments.
                if (NewsDetailController.this.defaultPage == 0) {
                    if (DeviceUtils2.isDebuggable()) {
                        LogUploader.logDebug("NewsDetailManager", String.format(Locale.CHINA, "start init commentListView...(defaultPage = %d, id = %s)", Integer.valueOf(NewsDetailController.this.defaultPage), NewsDetailController.this.item == null ? "null" : NewsDetailController.this.item.getId()));
                    }
                    NewsDetailController.this.commentListManager.reloadComments();
                }
            }
        });
        this.commentListVisibleObservable.compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailController.this.defaultPage >= 1) {
                    if (DeviceUtils2.isDebuggable()) {
                        LogUploader.logDebug("NewsDetailManager", String.format(Locale.CHINA, "start init webview...(defaultPage = %d, id = %s)", Integer.valueOf(NewsDetailController.this.defaultPage), NewsDetailController.this.item == null ? "null" : NewsDetailController.this.item.getId()));
                    }
                    NewsDetailController.this.webViewManager.onAttach();
                }
            }
        });
    }

    /**
     * Reports the back mode to the list before moving to the target page.
     */
    @Override
    protected void openTargetPage(int i) {
        this.detailInterface.reportBackModeToList(i);
        this.detailInterface.targetActivity(i);
    }

    /**
     * The order matters: the comment presenter comes first, the cascade manager takes it, the
     * drawer and container use both, and the timer and ad controller come last because they read
     * the comment bar and the web view.
     */
    @Override
    protected void initListeners() {
        initCommentListListeners();
        injectCommentPosition();
        postDeferredUpdate();
        addListViewToContainer();
        bindCommentList();
        initJsCallbacks();
        initBottomColorTimer();
        addDebugRefreshButton();
        initCommerceManager();
    }

    /**
     * The share list and the title bar buttons are set up by initShareAndToolbar (initLayout), and
     * the share text follows observeShareInfo, so nothing is left to do here.
     */
    @Override
    protected void initSharing() {
    }

    /**
     * After a text size change the article font is already set by the receiver; the comment rows
     * are measured again.
     */
    @Override
    public void bindContent() {
        if (this.commentListManager != null && this.commentListManager.getCommentView() != null) {
            this.commentListManager.getCommentView().updateTextSize();
        }
    }

    /**
     * Subscribes every card, comment, like, share and jump observer, then runs the view hook and
     * requests search words. initDisposables must already have built the streams these subscribe
     * to.
     */
    @Override
    protected void initLayout() {
        initShareAndToolbar();
        observeArticleReady();
        observeContentRefresh();
        bindBottomView();
        observeRelateNewsRefresh();
        observeContentLoaded();
        observeContentDestroy();
        renderRelateItems();
        renderCommentList();
        observeLikeCount();
        observeShareInfo();
        observeRelateNewsDestroy();
        observeJumpEvent();
        onViewReady();
        requestSearchWords();
    }

    /**
     * Creates the media guide card once, then shows it anchored to the comment bar with the
     * article's card and the given mode, unless it is already showing or there is no comment bar
     * or newsDetail.
     */
    protected void showMediaCard(int i) {
        if (this.mrCardView == null) {
            this.mrCardView = new MediaFocusGuidePopup(this.activity);
        }
        if (this.commentView != null && this.newsDetail != null && !this.mrCardView.isShowing()) {
            this.mrCardView.show(this.commentView, this.newsDetail.getCard(), i);
        }
    }

    protected void onPrepareViews() {
    }

    /**
     * needShowMore is set before loadRelate, so the loader knows whether the article is folded
     * when it starts; videos load after related news.
     */
    @Override
    protected void loadDeferredContent() {
        super.loadDeferredContent();
        this.relateNewsCallback.needShowMore = getPageGenerator().isFoldArticle2(this.item, this.newsDetail);
        this.relateNewsCallback.loadRelate();
        this.relateVideoCallback.load();
    }

    /**
     * Resumes the web view on height changes only after the page has finished loading.
     */
    @Override
    public void onHeightChanged() {
        if (this.pageFinished && this.webViewManager != null) {
            this.webViewManager.onResume();
        }
    }

    /**
     * Sets the comment-change click on the comment bar and on the in-page title, links title
     * visibility to the title bar head, and attaches the drawer and swipe listeners.
     */
    @Override
    protected void initViewListeners() {
        super.initViewListeners();
        WritingCommentView.DetailCommentChangeListener detailCommentChangeListener = new WritingCommentView.DetailCommentChangeListener() {
            // Creates the fullscreen writing guide once, then shows it with mode 2 on the comment
            // bar, with the article's card or null, unless it is already showing.
            private void showWritingMrCard() {
                if (NewsDetailController.this.writingMrCard == null) {
                    NewsDetailController.this.writingMrCard = new FullscreenMediaFocusGuidePopup(NewsDetailController.this.activity);
                    NewsDetailController.this.writingMrCard.setCallback(new GuideCardCallback() {
                        @Override
                        public void doOnShowComplete() {
                        }

                        // The button closes the guide and starts writing a comment.
                        @Override
                        public View.OnClickListener getBtnClickListener() {
                            return new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (NewsDetailController.this.writingMrCard != null) {
                                        NewsDetailController.this.writingMrCard.dismiss();
                                    }
                                    NewsDetailController.this.commentView.startWriteComment(2131364566);
                                    EventCollector.getInstance().onViewClicked(view);
                                }
                            };
                        }

                        @Override
                        public View.OnClickListener getOnBackGroundClickListener() {
                            return new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (NewsDetailController.this.writingMrCard != null) {
                                        NewsDetailController.this.writingMrCard.dismiss();
                                    }
                                    EventCollector.getInstance().onViewClicked(view);
                                }
                            };
                        }

                        // The guide is never suppressed by the card item.
                        @Override
                        public boolean shouldNotShowCard(RssCatListItem rssCatListItem) {
                            return false;
                        }
                    });
                }
                if (NewsDetailController.this.commentView != null && !NewsDetailController.this.writingMrCard.isShowing()) {
                    if (NewsDetailController.this.newsDetail != null) {
                        NewsDetailController.this.writingMrCard.show(NewsDetailController.this.commentView, NewsDetailController.this.newsDetail.getCard(), 2);
                    } else {
                        NewsDetailController.this.writingMrCard.show(NewsDetailController.this.commentView, null, 2);
                    }
                }
            }

            // Chooses between scrolling to the comments, showing the writing guide and moving to
            // the next comment, depending on where the comment section sits relative to the rows
            // on screen.
            private void handleCommentScroll() {
                if (NewsDetailController.this.contentManager != null && NewsDetailController.this.headerScrollView != null) {
                    int headerCount = NewsDetailController.this.contentManager.getHeaderCount();
                    boolean hasCard = true;
                    // Comments start right after the cascade list's header rows; with 3 header
                    // rows they start at position 4.
                    int commentStart = headerCount + 1;
                    int firstVisiblePosition = NewsDetailController.this.headerScrollView.getFirstVisiblePosition();
                    int lastVisiblePosition = NewsDetailController.this.headerScrollView.getLastVisiblePosition();
                    // A new provider is installed on each call and computes its state from the
                    // live list, so it stays correct after scrolling.
                    NewsDetailController.this.headerScrollView.setPositionProvider(new Callable<NestedHeaderScrollView.PositionStateProvider>() {
                        @Override
                        public NestedHeaderScrollView.PositionStateProvider call() throws Exception {
                            return new NestedHeaderScrollView.PositionStateProvider() {
                                // 0: comments below the screen, 1: comment start visible, 2: comments above the screen
                                @Override
                                public int getPositionState(int position) {
                                    if (NewsDetailController.this.contentManager != null && NewsDetailController.this.headerScrollView != null) {
                                        int commentStartNow = NewsDetailController.this.contentManager.getHeaderCount() + 1;
                                        int firstVisibleNow = NewsDetailController.this.headerScrollView.getFirstVisiblePosition();
                                        int lastVisibleNow = NewsDetailController.this.headerScrollView.getLastVisiblePosition();
                                        if (commentStartNow <= lastVisibleNow) {
                                            if (commentStartNow > firstVisibleNow && commentStartNow <= lastVisibleNow) {
                                                return 1;
                                            }
                                            if (commentStartNow <= firstVisibleNow) {
                                                return 2;
                                            }
                                        }
                                    }
                                    return 0;
                                }
                            };
                        }
                    });
                    // commentStart is the list position where comments start. If it is past the last visible
                    // row, the comments are below the screen and the else branch handles that.
                    if (commentStart <= lastVisiblePosition) {
                        // Within this block comments start on or before the last visible row, so
                        // the second condition never holds; only comments starting at or above the
                        // top row scroll to them here.
                        if (commentStart <= firstVisiblePosition || commentStart > lastVisiblePosition) {
                            if (commentStart > firstVisiblePosition) {
                                return;
                            }
                            NewsDetailController.this.scrollToComment(true, commentStart);
                            return;
                        }
                        // Example: comments at 4 and last visible row 7 gives 3 more than 1, so it
                        // scrolls to the comments; with last row 5 the gap is 1, so while the list
                        // can still scroll down it checks the sofa state instead.
                        if (!NewsDetailController.this.headerScrollView.canScrollVertically(1) || lastVisiblePosition - commentStart > 1) {
                            NewsDetailController.this.scrollToComment(true, commentStart);
                            return;
                        }
                        // hasCard is always true, so sofa tips are checked for a card only when
                        // newsDetail and its card both exist; otherwise false is passed.
                        if (NewsDetailController.this.commentView.isSofaState() && NewsRemoteConfigHelper.getInstance().hasSofaMediaTips(NewsDetailController.this.newsDetail == null || NewsDetailController.this.newsDetail.getCard() == null ? false : hasCard)) {
                            showWritingMrCard();
                            return;
                        }
                    } else if (NewsDetailController.this.commentView.isSofaState() && NewsRemoteConfigHelper.getInstance().hasSofaMediaTips(NewsDetailController.this.newsDetail == null || NewsDetailController.this.newsDetail.getCard() == null ? false : hasCard)) {
                        showWritingMrCard();
                        return;
                    }
                    // Reached when the comment start is visible but the sofa guide does not apply,
                    // or when comments are below the screen without the guide.
                    NewsDetailController.this.scrollToNextComment();
                }
            }

            @Override
            public void onCommentChange() {
                handleCommentScroll();
            }
        };
        this.commentView.setDetailCommentChangeClick(detailCommentChangeListener);
        if (this.webViewManager != null && this.webViewManager.titleView != null) {
            this.webViewManager.titleView.setDetailCommentChangeClick(detailCommentChangeListener);
            // The title bar head shows only while the in-page title is hidden.
            this.webViewManager.titleView.setVisibleChangeListener(new NewsTitleView.VisibleChangeListener() {
                @Override
                public void onVisibleChanged(boolean visible) {
                    NewsDetailController.this.titleBar.setHeadVisible(!visible);
                }
            });
        }
        // Keeps initialPage and commentDrawerOpened in step with the drawer and switches the
        // cascade list's load state on open and close.
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View view) {
                // The value saved at open is read first, so the same flavour of load callback
                // (done or load-more) is undone; only then is the flag reset.
                NewsDetailController.this.initialPage = 0;
                NewsDetailController.this.onPostInit();
                if (NewsDetailController.this.commentDrawerOpened) {
                    NewsDetailController.this.contentManager.onLoadDone(false);
                } else {
                    NewsDetailController.this.contentManager.onLoadMoreDone(false);
                }
                NewsDetailController.this.commentDrawerOpened = false;
            }

            @Override
            public void onDrawerOpened(View view) {
                // initialPage is set before onPostInit so the presenter gets the comment page
                // index.
                NewsDetailController.this.initialPage = 1;
                NewsDetailController.this.commentDrawerOpened = NewsDetailController.this.drawerLayout.downEnter;
                NewsDetailController.this.onPostInit();
                BossReporter.trackEvent(NewsDetailController.this.activity, "boss_detail_gesture_right");
                if (NewsDetailController.this.item != null) {
                    PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                    propertiesSafeWrapper.put("newsId", NewsDetailController.this.item.getId());
                    BossReporter.trackEventWithProperties(NewsDetailController.this.activity, "boss_in_comment_list_page", propertiesSafeWrapper);
                    // Reports are skipped when item is null, but the list state and load callbacks
                    // below still run.
                    CommentReporter.reportFirstListExposure(NewsDetailController.this.item.getArticletype(), NewsDetailController.this.commentDrawerOpened ? 2 : 1);
                }
                if (NewsDetailController.this.commentDrawerOpened) {
                    if (NewsDetailController.this.commentListManager != null) {
                        NewsDetailController.this.commentListManager.updateListState(2);
                    }
                    NewsDetailController.this.contentManager.onLoadDone(true);
                } else {
                    if (NewsDetailController.this.commentListManager != null) {
                        NewsDetailController.this.commentListManager.updateListState(1);
                    }
                    NewsDetailController.this.contentManager.onLoadMoreDone(true);
                }
                if (NewsDetailController.this.commentListManager != null) {
                    NewsDetailController.this.commentListManager.notifyResumed();
                }
            }

            @Override
            public void onDrawerSlide(View view, float f) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });
        // Separates drawer closes by downward drag, by swipe and opens by swipe. Both close paths
        // report, re-offer the read-more exposure and refresh the comment bar; swipe also toggles
        // page sliding.
        this.drawerLayout.setStateListener(new CustomDrawerLayout.StateListener() {
            @Override
            public void onClosedByDragDown() {
                if (NewsDetailController.this.item != null) {
                    ArticleReportHelper.reportCommentClosing(NewsDetailController.this.item.getArticletype(), NewsDetailController.this.commentDrawerOpened ? 2 : 1);
                }
                if (NewsDetailController.this.webViewManager != null) {
                    NewsDetailController.this.onWebViewReady(NewsDetailController.this.webViewManager.getWebView());
                }
                if (NewsDetailController.this.commentListManager != null) {
                    NewsDetailController.this.commentListManager.refreshCommentBar();
                }
            }

            @Override
            public void onClosedBySwipe() {
                if (NewsDetailController.this.item != null) {
                    CommentReporter.reportCloseClick(NewsDetailController.this.item.getArticletype(), NewsDetailController.this.commentDrawerOpened ? 2 : 1);
                }
                // Page sliding is turned off when the drawer is swiped closed and back on when it
                // is swiped open.
                NewsDetailController.this.setSlideEnabled(false);
                if (NewsDetailController.this.webViewManager != null) {
                    NewsDetailController.this.onWebViewReady(NewsDetailController.this.webViewManager.getWebView());
                }
                if (NewsDetailController.this.commentListManager != null) {
                    NewsDetailController.this.commentListManager.refreshCommentBar();
                }
            }

            @Override
            public void onOpenedBySwipe() {
                NewsDetailController.this.setSlideEnabled(true);
            }
        });
    }

    /**
     * Reports the detail-page click. An open type of 1 with page parameters also reports an app
     * start and a notification click. It then requests popup info for an article read and updates
     * the immersive mode.
     */
    protected void onCreateTracking() {
        BossReporter.trackEventWithProperties(this.activity, "boss_click_detail_page", getPageProperties());
        if (this.pageParams != null && getPageOpenType() == 1) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_app_start_from_push");
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_push_click_notification", getPageProperties());
        }
        AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfo(SceneInfo.createPopup(), "read", "article");
        AppManifest.getInstance().queryService(IImmersiveService.class).updateImmersiveMode(1, 0);
    }

    /**
     * Pushes the current newsDetail and item to the comment presenter and the cascade list, so
     * both must exist, and shows the audio controller if audio is playing.
     */
    @Override
    public void onPageEnter() {
        super.onPageEnter();
        this.commentListManager.setNewsDetail(this.newsDetail);
        this.commentListManager.setItem(this.item, this.channelId);
        this.contentManager.updateItem(this.item, this.channelId);
        this.contentManager.newsDetail = this.newsDetail;
        showAudioFloatView();
    }

    /**
     * Acts only while the presenter is not released and both item and newsDetail exist. The
     * loaders get the item here, and the title work is posted so it runs after the current
     * message.
     */
    @Override
    public void onContentReady() {
        super.onContentReady();
        if (this.presenter != null && !this.presenter.isReleased && this.item != null && this.newsDetail != null) {
            this.relateNewsCallback.init(this.item, this.channelId);
            this.relateVideoCallback.init(this.item, this.channelId);
            this.commentView.setNewsDetail(this.newsDetail);
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    NewsDetailController.this.showCardInfo();
                    NewsDetailController.this.resetTitleViews();
                }
            });
            // Remains null when the configured delay was 0 or negative, so no timer starts.
            if (this.bottomColorTimer != null) {
                this.bottomColorTimer.start();
            }
        }
    }

    /**
     * Tells the presenter about the resume on a later message, clears exposure tracking and
     * resumes the ad controller when there is one.
     */
    @Override
    public void onResumeData() {
        super.onResumeData();
        if (this.commentListManager != null && this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (NewsDetailController.this.commentListManager != null) {
                        NewsDetailController.this.commentListManager.notifyResumed();
                    }
                }
            });
        }
        loadLazyData(true);
        if (this.commerceManager != null) {
            this.commerceManager.onResume();
        }
    }

    /**
     * Listens for comment-count refresh broadcasts and comment deletions; unregisterReceivers
     * undoes both.
     */
    @Override
    protected void registerReceivers() {
        super.registerReceivers();
        this.refreshCommentReceiver = new RefreshCommentNumBroadcastReceiver(getArticleId(), this.detailInterface, this.webViewManager.getWebView(), this.commentView, this.webViewManager.titleView);
        this.activity.registerReceiver(this.refreshCommentReceiver, new IntentFilter("refresh.comment.number.action"));
        this.deletionReceiver = new CommentDeletionReceiver(this.activity);
        CommentDeletionReceiver.register(this.activity, this.deletionReceiver);
    }

    /**
     * After the base reload, the cascade list's exposure counts are reported.
     */
    @Override
    public void reload() {
        super.reload();
        loadLazyData(false);
    }

    /**
     * Loads comments first when the comment list is the default page, otherwise attaches the web
     * view; initData starts the other side later.
     */
    @Override
    protected void initPageState() {
        if (this.defaultPage >= 1) {
            this.commentListManager.reloadComments();
        } else {
            this.webViewManager.onAttach();
        }
        resetTitleViews();
    }

    /**
     * Popups are dismissed and the comment exposure reported before the base release; the timer,
     * audio controller and ad controller are stopped afterwards.
     */
    @Override
    public void releaseAll() {
        if (this.mrCardView != null) {
            this.mrCardView.cancelAndDismiss();
            this.mrCardView = null;
        }
        if (this.writingMrCard != null) {
            this.writingMrCard.cancelAndDismiss();
            this.writingMrCard = null;
        }
        if (this.mrCardDialog != null) {
            this.mrCardDialog.dismiss();
            this.mrCardDialog = null;
        }
        // Runs while commentListManager is still present, before releasePresenter can release it.
        reportCommentExposure();
        super.releaseAll();
        if (this.bottomColorTimer != null) {
            this.bottomColorTimer.cancel();
        }
        AudioFloatHelper.hide(this.audioFloatView);
        if (this.commerceManager != null) {
            this.commerceManager.release();
        }
    }

    /**
     * Releases the comment presenter and the cascade list after the base presenter, and also
     * clears the two guide cards in case releaseAll did not run first.
     */
    @Override
    protected void releasePresenter() {
        super.releasePresenter();
        if (this.commentListManager != null) {
            this.commentListManager.release();
        }
        if (this.contentManager != null) {
            this.contentManager.release();
        }
        if (this.mrCardView != null) {
            this.mrCardView.cancelAndDismiss();
            this.mrCardView = null;
        }
        if (this.writingMrCard != null) {
            this.writingMrCard.cancelAndDismiss();
            this.writingMrCard = null;
        }
    }

    /**
     * Each receiver is cleared after unregistering, so a repeated call cannot unregister it twice;
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    @Override
    protected void unregisterReceivers() {
        if (this.refreshCommentReceiver != null) {
            this.activity.unregisterReceiver(this.refreshCommentReceiver);
            this.refreshCommentReceiver = null;
        }
        if (this.deletionReceiver != null) {
            CommentDeletionReceiver.unregister(this.activity, this.deletionReceiver);
            this.deletionReceiver = null;
        }
        super.unregisterReceivers();
    }

    /**
     * Logs a page event under its name as it arrives on the event bus.
     */
    private Consumer<Object> logEvent(final String eventName) {
        return new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                // Logged in every build, unlike the render messages, which are logged only when
                // the build is debuggable.
                LogUploader.logDebug("NewsDetailManager", "event: " + eventName);
            }
        };
    }
}
