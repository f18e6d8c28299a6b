/*
 * Runs an article detail page in which a web article heads a scrolling list of cascade cards
 * (header media, update info, cards, media card, comment section, related news and videos), while
 * the full comment list sits in a drawer opened from the right. setupWebView builds the comment
 * presenter first and then the cascade manager, drawer and list. bindViews then wires RxJava
 * pipelines: each one waits for events on the shared rxBus or on the data manager's event bus,
 * prepares data on a background scheduler and shows it on the main thread. currentPage, drawerFlag
 * and defaultPage are shared by the drawer callbacks, the reports and the choice of which page
 * loads first. Lifecycle hooks start and stop the read timers, receivers, popups and the floating
 * audio view.
 */
package com.tencent.reading.module.webdetails;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.page.PageParams;
import com.tencent.reading.bugly.BuglyManager;
import com.tencent.reading.broadcast.CommentDeletionReceiver;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.commerce.adweb.AdWebHandler;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.guide.dialog.welfare.model.WelfareDialogType;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mainfacade.IRedReadTaskTimeHelperService;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.comment.CommentListController2;
import com.tencent.reading.module.comment.CommentPagePresenter;
import com.tencent.reading.module.search.SearchWordsRecomRequest;
import com.tencent.reading.module.search.SearchWordsRecomResponse;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeContentManager;
import com.tencent.reading.module.webdetails.cascadecontent.NestedHeaderScrollView;
import com.tencent.reading.module.webdetails.data.PageManager;
import com.tencent.reading.module.webdetails.jscallback.RelateNewsLoader;
import com.tencent.reading.module.webdetails.jscallback.RelatedVideoCallback;
import com.tencent.reading.mrcard.view.DelayedDismissPopup;
import com.tencent.reading.mrcard.view.MediaFocusGuidePopup;
import com.tencent.reading.mrcard.view.GuideCardCallback;
import com.tencent.reading.mrcard.view.SofaGuidePopup;
import com.tencent.reading.promotion.redenvelope.IRedTaskReportManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.CommentReporter;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rss.event.RelateSearchEvent;
import com.tencent.reading.rss.special3.audio.FloatCloseEvent;
import com.tencent.reading.rss.special3.audio.ZtAudioFloatControllerView;
import com.tencent.reading.rss.special3.audio.ZtAudioFloatViews;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.reading.ui.view.NewsTitleView;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.ui.view.WritingCommentViewStyle2;
import com.tencent.reading.utils.ActivityFlagHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromManager;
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

/**
 * Detail page host that also listens for the first shown comment, through onFirstCommentShown, so
 * the tool bar can show its tip.
 */
public class NewsDetailFragment2 extends AbsNewsActivity implements CommentListController2.FirstCommentListener {
    /**
     * Static, so every instance shares one throttle clock in isRapidCall.
     */
    private static long lastActionTime;
    /**
     * Null when the configured delay is zero or negative. Otherwise it is created in
     * setupColorChangeTimer, started in onDetailReady and cancelled in onPageDestroy.
     */
    private CountDownTimer colorChangeTimer;
    protected CommentDeletionReceiver commentDeletionReceiver;
    public AdWebHandler adHandler;
    protected CommentPagePresenter commentPresenter;
    protected CascadeContentManager cascadeManager;
    private RelateNewsLoader relateNewsLoader;
    private RelatedVideoCallback relatedVideoLoader;
    private DelayedDismissPopup delayedDismissPopup;
    private MediaFocusGuidePopup mediaFocusPopup;
    private ZtAudioFloatControllerView ztAudioFloatView;
    protected RefreshCommentNumBroadcastReceiver refreshCommentNumReceiver;
    private MediaFocusGuidePopup sofaGuidePopup;
    /**
     * True when the drawer was last opened by a gesture. Reports send 2 for that case and 1
     * otherwise, and it also picks the list offset and which cascade callback runs.
     */
    private boolean drawerFlag;
    protected Observable<?> commentListVisibleObservable;
    /**
     * Guards the page-cost report in onPageLoadFinished so that it is sent at most once.
     */
    private boolean pageCostReported;
    protected Observable<?> commentsRenderObservable;
    protected Observable<?> relateNewsObservable;
    protected Observable<?> relateMoreObservable;
    protected Observable<?> relateVideoObservable;
    protected Observable<?> commentDataObservable;
    protected Observable<PageManager.LikeEvent> likeObservable;
    protected Observable<PageManager.TitleEvent> shareInfoObservable;
    private String commentLabel = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.comment);
    private boolean landscapeFlag = false;
    private boolean viewPagerScroll = false;
    /**
     * Set the first time the read-more exposure is reported, so both reportReadMoreExposure and
     * exposeMoreButton stop after that.
     */
    private boolean moreBtnExposed = false;
    /**
     * Makes notifyHeightAdjusted run only on the first content height adjustment.
     */
    private boolean adjustedHeight = false;

    @Override
    protected void onInitAdapters() {
        // Every page open logs a detail click. Only fromType 1 also logs the push start and push
        // click events.
        BossReporter.trackCustomEventWithProps(this.activity, "boss_click_detail_page", getReportProperties());
        if (this.detailParams != null && this.detailParams.getFromType() == 1) {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_app_start_from_push");
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_push_click_notification", getReportProperties());
        }
        AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfo(WelfareDialogType.ofType1(), "read", "article");
        AppManifest.getInstance().queryService(IImmersiveService.class).updateImmersiveMode(1, 0);
    }

    @Override
    protected void setupWebView() {
        // Order matters here. setupCommentListeners creates commentPresenter, which
        // initCascadeContent passes to the cascade manager and setupDrawer reads. attachDetailList
        // and bindCommentPresenter need the cascade manager's container and adapter.
        setupCommentListeners();
        initCascadeContent();
        setupDrawer();
        attachDetailList();
        bindCommentPresenter();
        createRelateLoaders();
        setupColorChangeTimer();
        addRefreshButton();
        createAdHandler();
    }

    private void addRefreshButton() {
        // The refresh button is added only in debuggable builds, and only when the debug helper
        // has detail refresh turned on.
        if (MobileUtil.isDebuggable() && DebugHelperService.PROXY.get().isOpenDetailRefresh()) {
            ImageButton imageButton = new ImageButton(this.activity);
            imageButton.setImageResource(MainBaseResources.DrawableRes.web_bar_refresh_btn_selector);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            // 85 is Gravity.BOTTOM | Gravity.RIGHT, so the button sits in the bottom-right corner.
            // The margin keeps it above the navigation bar.
            layoutParams.gravity = 85;
            // The button goes into the drawer layout's parent, so it floats above both the article
            // and the comment drawer.
            layoutParams.bottomMargin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.navigation_bar_height);
            ((ViewGroup) this.drawerLayout.getParent()).addView(imageButton, layoutParams);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NewsDetailFragment2.this.dataManager != null) {
                        // Reloads the page data through the data manager. Nothing happens when
                        // dataManager is null.
                        NewsDetailFragment2.this.dataManager.reload(NewsDetailFragment2.this.activity);
                    }
                }
            });
        }
    }

    protected void setupColorChangeTimer() {
        int bottomToolColorChangeTime;
        // The delay is read in seconds. With no remote config it falls back to 8, which the timer
        // below turns into 8000 ms.
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        if (remoteConfigV2 != null) {
            bottomToolColorChangeTime = remoteConfigV2.getBottomShareConfig().bottomToolColorChangeTime;
        } else {
            bottomToolColorChangeTime = 8;
        }
        // A zero delay plays the share animation at once and creates no timer. A negative delay
        // turns the animation off entirely.
        if (bottomToolColorChangeTime <= 0) {
            this.colorChangeTimer = null;
            if (bottomToolColorChangeTime == 0 && this.toolBarManager != null && (this.toolBarManager.getCommentView() instanceof WritingCommentViewStyle2)) {
                ((WritingCommentViewStyle2) this.toolBarManager.getCommentView()).playShareAnimation((ViewGroup) this.drawerLayout.getParent());
            }
            return;
        }
        // The tick interval is 15 ms, but onTick does nothing. Only onFinish matters: it plays the
        // share animation once the countdown ends.
        this.colorChangeTimer = new CountDownTimer(bottomToolColorChangeTime * 1000, 15L) {
            @Override
            public void onTick(long j) {
            }

            @Override
            public void onFinish() {
                // The animation is played only when the tool bar's comment view is the
                // WritingCommentViewStyle2 variant.
                if (NewsDetailFragment2.this.toolBarManager != null && (NewsDetailFragment2.this.toolBarManager.getCommentView() instanceof WritingCommentViewStyle2)) {
                    ((WritingCommentViewStyle2) NewsDetailFragment2.this.toolBarManager.getCommentView()).playShareAnimation((ViewGroup) NewsDetailFragment2.this.drawerLayout.getParent());
                }
            }
        };
    }

    protected void setupDrawer() {
        // The comment view fills the screen width and the full height (-1 is MATCH_PARENT).
        // Gravity 5 is Gravity.RIGHT, so the comments slide in from the right edge.
        this.drawerLayout.addView(this.commentPresenter.getCommentView(), new DrawerLayout.LayoutParams(MobileUtil.getScreenWidth(), -1, 5));
        // When defaultPage is 1, the page opens with the comment drawer already showing.
        // openDrawer is passed false, so there is no animation.
        if (this.defaultPage == 1) {
            this.drawerLayout.openDrawer(5, false);
        }
    }

    protected void initCascadeContent() {
        // The cascade manager gets the comment presenter, so setupCommentListeners must run before
        // this.
        this.cascadeManager = new CascadeContentManager(this.activity, this.headerScrollView, this, this.commentPresenter, this.rxBus, this.scrollView, this);
        if (this.shareManager != null) {
            getShareManager().setWebview(getNewsWebView());
            getShareManager().setContentView(this.webViewController.getContentView());
        }
        // From here on, headerScrollView is the list view taken from the cascade container. The
        // web content view is inserted at index 0, so it becomes the list's header content.
        this.headerScrollView = (NestedHeaderScrollView) this.cascadeManager.getListContainer().getListView();
        this.cascadeManager.getListContainer().addView(this.webViewController.getContentView(), 0);
        this.headerScrollView.bindContent(this.webViewController.getContentView(), this.cascadeManager.getListContainer());
        // The scroll listener is an inner-class instance bound to this cascade manager, so it
        // follows that manager's state.
        this.headerScrollView.addOnScrollListener(this.cascadeManager.new ScrollListener());
        // Tells the web view controller that its content now lives inside the list.
        this.webViewController.onAttachedToList();
    }

    private void bindCommentPresenter() {
        // Hands the cascade adapter to the comment presenter. Both objects must already exist,
        // which is why setupWebView calls this after initCascadeContent.
        this.commentPresenter.setHeaderAdapter(this.cascadeManager.getAdapter());
    }

    protected void attachDetailList() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 3 is RelativeLayout.BELOW and rule 2 is RelativeLayout.ABOVE, so the list fills the
        // space between the title bar and the comment input bar.
        layoutParams.addRule(3, this.titleBar.getId());
        layoutParams.addRule(2, this.writingCommentView.getId());
        try {
            // If the container still has a parent (for example from an earlier attach), pending
            // transitions are ended and it is removed first. addView would throw if it kept that
            // parent.
            if (this.cascadeManager.getListContainer().getParent() != null) {
                ((ViewGroup) this.cascadeManager.getListContainer().getParent()).endViewTransition(this.cascadeManager.getListContainer());
                ((ViewGroup) this.cascadeManager.getListContainer().getParent()).removeView(this.cascadeManager.getListContainer());
            }
            // Index 0 puts the list beneath the other root children in drawing order.
            this.rootView.addView(this.cascadeManager.getListContainer(), 0, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed attach is not rethrown. It is sent as a Boss event that carries the stack
            // trace.
            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.put("key_detaillistview_add_exception", UploadLogManager.getStackTraceString(e));
            BossReporter.trackCustomEventWithProps(this.activity, "boss_detaillistview_add_exception", propertiesSafeWrapper);
        }
    }

    protected void setupCommentListeners() {
        // Creates the presenter and points it at this news item. The first comment page is
        // requested at once, before the drawer is ever shown.
        createCommentPresenter();
        this.commentPresenter.setNewsId(getNewsId());
        this.commentPresenter.setItem(this.item, this.channelId);
        this.commentPresenter.loadMoreComments();
        this.commentPresenter.getCommentView().clearFooterViews();
        this.commentPresenter.attachCommentListener(this);
        // The presenter's close click closes the drawer with animation and reports the close,
        // sending 2 for a gesture-opened drawer and 1 otherwise. It then tries to expose the
        // read-more button in the web view.
        this.commentPresenter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewsDetailFragment2.this.drawerLayout != null) {
                    NewsDetailFragment2.this.drawerLayout.closeDrawer(5, true);
                }
                if (NewsDetailFragment2.this.item != null) {
                    CommentReporter.reportCloseClick(NewsDetailFragment2.this.item.getArticletype(), NewsDetailFragment2.this.drawerFlag ? 2 : 1);
                }
                if (NewsDetailFragment2.this.webViewController != null) {
                    NewsDetailFragment2.this.exposeMoreButton(NewsDetailFragment2.this.webViewController.getWebView());
                }
            }
        });
    }

    protected void createCommentPresenter() {
        // The presenter gets this object twice, as two callback roles, plus the shared rxBus.
        // initialize(false) must run before any other presenter call.
        this.commentPresenter = new CommentPagePresenter(this.activity, this, this, this.rxBus, 0);
        this.commentPresenter.initialize(false);
    }

    private void createRelateLoaders() {
        this.relateNewsLoader = new RelateNewsLoader(this);
        this.relatedVideoLoader = new RelatedVideoCallback(this);
    }

    private void createAdHandler() {
        KBConfigData.Data kBConfigData;
        // An ad handler is built only when the activity, web view, item and channel are all
        // present. In addition, the Lua config must be absent or have enableNewsDetailAd equal to
        // 0.
        if (this.activity != null && this.webViewController != null && this.webViewController.getWebView() != null && this.item != null && this.channelId != null && ((kBConfigData = LuaController.getInstance().getKBConfigData()) == null || kBConfigData.enableNewsDetailAd == 0)) {
            this.adHandler = new AdWebHandler(this.activity, this.item, this.channelId, this.webViewController.getWebView());
        }
    }

    @Override
    protected void initSubViews() {
        // Only one side starts loading here. With defaultPage at least 1 the comment page is shown
        // first, and the web view is started later by the commentListVisibleObservable subscriber.
        // With defaultPage 0 the web view loads first, and comments start once the article is
        // visible.
        if (this.defaultPage >= 1) {
            this.commentPresenter.onPageShow();
        } else {
            this.webViewController.startLoad();
        }
        resetTitleBar();
    }

    @Override
    protected void initTitleActions() {
        super.initTitleActions();
        // The same listener is set on both the bottom comment bar and the in-article title view,
        // so both entry points behave alike.
        WritingCommentView.DetailCommentChangeListener detailCommentChangeListener = new WritingCommentView.DetailCommentChangeListener() {
            @Override
            public void onDetailCommentChangeClick() {
                scrollToComments();
            }

            // The popup is created lazily, once. Later calls reuse it and skip showing if it is
            // already on screen or if there is no comment bar to anchor it to.
            private void showSofaGuide() {
                if (NewsDetailFragment2.this.sofaGuidePopup == null) {
                    NewsDetailFragment2.this.sofaGuidePopup = new SofaGuidePopup(NewsDetailFragment2.this.activity);
                    NewsDetailFragment2.this.sofaGuidePopup.setCallback(new GuideCardCallback() {
                        @Override
                        public View.OnClickListener getBtnClickListener() {
                            return new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (NewsDetailFragment2.this.sofaGuidePopup != null) {
                                        NewsDetailFragment2.this.sofaGuidePopup.dismiss();
                                    }
                                    // The popup's button dismisses the popup and opens the comment
                                    // editor for the sofa case.
                                    NewsDetailFragment2.this.writingCommentView.startPublish(MainBaseResources.Id2.sofa);
                                }
                            };
                        }

                        @Override
                        public View.OnClickListener getOnBackGroundClickListener() {
                            return new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (NewsDetailFragment2.this.sofaGuidePopup != null) {
                                        NewsDetailFragment2.this.sofaGuidePopup.dismiss();
                                    }
                                }
                            };
                        }

                        @Override
                        public void doOnShowComplete() {
                        }

                        @Override
                        public boolean shouldNotShowCard(RssCatListItem rssCatListItem) {
                            // Always returns false, so the sofa card is never held back by item
                            // filtering.
                            return false;
                        }
                    });
                }
                if (NewsDetailFragment2.this.writingCommentView == null || NewsDetailFragment2.this.sofaGuidePopup.isShowing()) {
                    return;
                }
                if (NewsDetailFragment2.this.newsDetail != null) {
                    // Without newsDetail the popup still shows, just with no card data.
                    NewsDetailFragment2.this.sofaGuidePopup.show(NewsDetailFragment2.this.writingCommentView, NewsDetailFragment2.this.newsDetail.getCard(), 2);
                } else {
                    NewsDetailFragment2.this.sofaGuidePopup.show(NewsDetailFragment2.this.writingCommentView, null, 2);
                }
            }

            private void scrollToComments() {
                if (NewsDetailFragment2.this.cascadeManager != null && NewsDetailFragment2.this.headerScrollView != null) {
                    // The first comment sits one row after the comment card. For example, a
                    // comment card at list position 4 gives a first comment at position 5.
                    int firstCommentCardListPosition = NewsDetailFragment2.this.cascadeManager.getCommentCardPosition() + 1;
                    int firstVisiblePosition = NewsDetailFragment2.this.headerScrollView.getFirstVisiblePosition();
                    int lastVisiblePosition = NewsDetailFragment2.this.headerScrollView.getLastVisiblePosition();
                    // The factory makes a fresh classifier for each scroll. The classifier ignores
                    // adapterPosition and reads the positions again at call time, because the list
                    // may have moved since the click.
                    NewsDetailFragment2.this.headerScrollView.setPositionCallbackFactory(new Callable<NestedHeaderScrollView.ScrollPositionCallback>() {
                        @Override
                        public NestedHeaderScrollView.ScrollPositionCallback call() throws Exception {
                            return new NestedHeaderScrollView.ScrollPositionCallback() {
                                // 0: comments below the visible area, 1: comments visible, 2: comments above it
                                @Override
                                public int classifyPosition(int adapterPosition) {
                                    if (NewsDetailFragment2.this.cascadeManager != null && NewsDetailFragment2.this.headerScrollView != null) {
                                        int firstCommentCardListPosition2 = NewsDetailFragment2.this.cascadeManager.getCommentCardPosition() + 1;
                                        int firstVisiblePosition2 = NewsDetailFragment2.this.headerScrollView.getFirstVisiblePosition();
                                        int lastVisiblePosition2 = NewsDetailFragment2.this.headerScrollView.getLastVisiblePosition();
                                        // Example with first visible 2 and last visible 6: a first
                                        // comment at 5 returns 1, at 2 returns 2, and at 7 returns
                                        // 0.
                                        if (firstCommentCardListPosition2 <= lastVisiblePosition2) {
                                            if (firstCommentCardListPosition2 > firstVisiblePosition2 && firstCommentCardListPosition2 <= lastVisiblePosition2) {
                                                return 1;
                                            }
                                            if (firstCommentCardListPosition2 <= firstVisiblePosition2) {
                                                return 2;
                                            }
                                        }
                                    }
                                    return 0;
                                }
                            };
                        }
                    });
                    // Comments are below the visible area. The sofa guide appears when the user
                    // can still claim the first comment and the remote config allows it. Otherwise
                    // the list goes back to the previously saved position.
                    if (firstCommentCardListPosition > lastVisiblePosition) {
                        if (NewsDetailFragment2.this.writingCommentView.canGrabSofa() && AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).shouldShowSofaTips(NewsDetailFragment2.this.newsDetail != null && NewsDetailFragment2.this.newsDetail.getCard() != null)) {
                            showSofaGuide();
                            return;
                        } else {
                            NewsDetailFragment2.this.scrollToPreviousComment();
                            return;
                        }
                    } else if (firstCommentCardListPosition <= firstVisiblePosition || firstCommentCardListPosition > lastVisiblePosition) {
                        if (firstCommentCardListPosition <= firstVisiblePosition) {
                            NewsDetailFragment2.this.scrollCommentsTo(true, firstCommentCardListPosition);
                            return;
                        }
                        return;
                    } else if (NewsDetailFragment2.this.headerScrollView.canScrollVertically(1) && lastVisiblePosition - firstCommentCardListPosition <= 1) {
                        if (NewsDetailFragment2.this.writingCommentView.canGrabSofa() && AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).shouldShowSofaTips(NewsDetailFragment2.this.newsDetail != null && NewsDetailFragment2.this.newsDetail.getCard() != null)) {
                            showSofaGuide();
                            return;
                        } else {
                            NewsDetailFragment2.this.scrollToPreviousComment();
                            return;
                        }
                    } else {
                        // The first comment is well inside the view, for example first comment 3
                        // with rows 2 to 6 visible, so the list scrolls to put it in place.
                        NewsDetailFragment2.this.scrollCommentsTo(true, firstCommentCardListPosition);
                        return;
                    }
                }
            }
        };
        this.writingCommentView.setDetailCommentChangeClick(detailCommentChangeListener);
        if (this.webViewController != null && this.webViewController.getNewsTitleView() != null) {
            this.webViewController.getNewsTitleView().setDetailCommentChangeClick(detailCommentChangeListener);
            // The title bar shows its title only while the in-article title view is not visible.
            this.webViewController.getNewsTitleView().setVisibleChangeListener(new NewsTitleView.VisibleChangeListener() {
                @Override
                public void onVisibleChanged(boolean z) {
                    NewsDetailFragment2.this.titleBar.setTitleShown(!z);
                }
            });
        }
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer returns to the article page (currentPage 0). The cascade
                // manager is told about the close through the gesture or non-gesture callback,
                // matching how the drawer was opened, and then the flag is reset.
                NewsDetailFragment2.this.currentPage = 0;
                NewsDetailFragment2.this.onSetupDone();
                if (NewsDetailFragment2.this.drawerFlag) {
                    NewsDetailFragment2.this.cascadeManager.onGestureDrawerStateChanged(false);
                } else {
                    NewsDetailFragment2.this.cascadeManager.onDrawerStateChanged(false);
                }
                NewsDetailFragment2.this.drawerFlag = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // currentPage 1 marks the comment page. drawerFlag is recorded before onSetupDone
                // and the reports, so they all see how the drawer was opened.
                NewsDetailFragment2.this.currentPage = 1;
                NewsDetailFragment2.this.drawerFlag = NewsDetailFragment2.this.drawerLayout.isOpenedByGesture();
                NewsDetailFragment2.this.onSetupDone();
                BossReporter.trackCustomEvent(NewsDetailFragment2.this.activity, "boss_detail_gesture_right");
                if (NewsDetailFragment2.this.item != null) {
                    PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                    propertiesSafeWrapper.put("newsId", NewsDetailFragment2.this.item.getId());
                    BossReporter.trackCustomEventWithProps(NewsDetailFragment2.this.activity, "boss_in_comment_list_page", propertiesSafeWrapper);
                    CommentReporter.reportFirstListExposure(NewsDetailFragment2.this.item.getArticletype(), NewsDetailFragment2.this.drawerFlag ? 2 : 1);
                }
                // A gesture-opened drawer uses list offset 2 and other openings use 1. The adapter
                // is refreshed afterwards so the offset takes effect.
                if (NewsDetailFragment2.this.drawerFlag) {
                    if (NewsDetailFragment2.this.commentPresenter != null) {
                        NewsDetailFragment2.this.commentPresenter.setListOffset(2);
                    }
                    NewsDetailFragment2.this.cascadeManager.onGestureDrawerStateChanged(true);
                } else {
                    if (NewsDetailFragment2.this.commentPresenter != null) {
                        NewsDetailFragment2.this.commentPresenter.setListOffset(1);
                    }
                    NewsDetailFragment2.this.cascadeManager.onDrawerStateChanged(true);
                }
                if (NewsDetailFragment2.this.commentPresenter != null) {
                    NewsDetailFragment2.this.commentPresenter.refreshAdapter();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // These callbacks come from the custom drawer: closing by a downward or leftward drag, and
        // the start of a drag.
        this.drawerLayout.setStateListener(new CustomDrawerLayout.DrawerStateListener() {
            @Override
            public void onCloseDown() {
                if (NewsDetailFragment2.this.item != null) {
                    CommentReporter.reportCloseDown(NewsDetailFragment2.this.item.getArticletype(), NewsDetailFragment2.this.drawerFlag ? 2 : 1);
                }
                if (NewsDetailFragment2.this.webViewController != null) {
                    NewsDetailFragment2.this.exposeMoreButton(NewsDetailFragment2.this.webViewController.getWebView());
                }
                if (NewsDetailFragment2.this.commentPresenter != null) {
                    NewsDetailFragment2.this.commentPresenter.dismissWriteBar();
                }
            }

            @Override
            public void onCloseLeft() {
                if (NewsDetailFragment2.this.item != null) {
                    CommentReporter.reportCloseLeft(NewsDetailFragment2.this.item.getArticletype(), NewsDetailFragment2.this.drawerFlag ? 2 : 1);
                }
                // Closing with a left swipe turns page sliding back on, undoing the block that
                // onDragStart set when the drag began.
                NewsDetailFragment2.this.setSlideDisabled(false);
                if (NewsDetailFragment2.this.webViewController != null) {
                    NewsDetailFragment2.this.exposeMoreButton(NewsDetailFragment2.this.webViewController.getWebView());
                }
                if (NewsDetailFragment2.this.commentPresenter != null) {
                    NewsDetailFragment2.this.commentPresenter.dismissWriteBar();
                }
            }

            @Override
            public void onDragStart() {
                // While the drawer is being dragged, page sliding is turned off so the two
                // gestures do not fight.
                NewsDetailFragment2.this.setSlideDisabled(true);
            }
        });
    }

    @Override
    protected void registerReceivers() {
        super.registerReceivers();
        // The receiver updates the comment count shown in the web view, the comment bar and the
        // title view whenever the "refresh.comment.number.action" broadcast names this news.
        this.refreshCommentNumReceiver = new RefreshCommentNumBroadcastReceiver(getNewsId(), this.detailCallback, this.webViewController.getWebView(), this.writingCommentView, this.webViewController.getNewsTitleView());
        this.activity.registerReceiver(this.refreshCommentNumReceiver, new IntentFilter("refresh.comment.number.action"));
        this.commentDeletionReceiver = new CommentDeletionReceiver(this.activity);
        CommentDeletionReceiver.register(this.activity, this.commentDeletionReceiver);
    }

    @Override
    protected void unregisterReceivers() {
        // Each receiver is unregistered only if it was registered, then the field is cleared, so a
        // second call does nothing. Subclass receivers are removed before the base class's
        // receivers.
        if (this.refreshCommentNumReceiver != null) {
            this.activity.unregisterReceiver(this.refreshCommentNumReceiver);
            this.refreshCommentNumReceiver = null;
        }
        if (this.commentDeletionReceiver != null) {
            CommentDeletionReceiver.unregister(this.activity, this.commentDeletionReceiver);
            this.commentDeletionReceiver = null;
        }
        super.unregisterReceivers();
    }

    @Override
    protected void initObservables() {
        // Each rxBus event stream is cut to its first event with take(1). That makes it complete,
        // and completion is what the takeLast(1) gates below wait for.
        Observable commentDataReady = this.rxBus.toObservable(CommentPagePresenter.DataLoadedEvent.class).take(1L).doOnNext(createLogConsumer("commentDataReadyEvent"));
        this.commentListVisibleObservable = this.rxBus.toObservable(CommentPagePresenter.EmptyStateEvent.class).take(1L).doOnNext(createLogConsumer("commentListViewVisibleEvent"));
        Observable commentUiReady = this.rxBus.toObservable(CommentPagePresenter.PageShowEvent.class).take(1L).doOnNext(createLogConsumer("commentUIReadyEvent"));
        // takeLast(1) emits only after every merged source has completed. Comment data therefore
        // needs both the adjust trigger and article visibility.
        this.commentDataObservable = Observable.merge(this.adjustTriggerObservable, this.articleVisibleObservable).takeLast(1);
        Observable articleError = this.rxBus.toObservable(PageManager.PageRefreshEvent.class).take(1L).doOnNext(createLogConsumer("ArticleErrorEvent"));
        // When comments open first, the page is counted ready only once all data, the web view and
        // the comment list have all arrived. The comment render gate then needs base data, the
        // comment UI and the comment data.
        if (this.defaultPage >= 1) {
            this.pageReadyObservable = Observable.merge(this.pageAllDataObservable, this.webViewReadyObservable, this.commentListVisibleObservable).takeLast(1);
            this.commentsRenderObservable = Observable.merge(this.pageBaseDataObservable, commentUiReady, commentDataReady).takeLast(1);
        } else {
            this.pageReadyObservable = Observable.merge(this.pageAllDataObservable, this.webViewReadyObservable).takeLast(1);
            // When the article opens first, comment rendering is also unblocked by an article
            // refresh (error) event. take(1) ends the gate on whichever comes first: comment data
            // or that event.
            Observable commentDataOrError = Observable.merge(this.commentDataObservable, articleError).take(1L);
            this.commentsRenderObservable = Observable.merge(this.pageBaseDataObservable, commentUiReady, commentDataReady, commentDataOrError).takeLast(1);
        }
        // Related news waits for both its completion event and article visibility.
        this.relateNewsObservable = Observable.merge(this.dataManager.getEventBus().toObservable(PageManager.RelateCompleteEvent.class).take(1L).doOnNext(createLogConsumer("RelateNewsCompleteEvent")), this.articleVisibleObservable).takeLast(1);
        // There is no take(1) here, so every "more related news" event runs the pipeline again.
        this.relateMoreObservable = this.dataManager.getEventBus().toObservable(PageManager.RelateMoreEvent.class).doOnNext(createLogConsumer("RelateNewsMoreCompleteEvent"));
        // The related-video stream completes on the first success or error event, so the videos
        // section renders either way.
        this.relateVideoObservable = Observable.merge(this.dataManager.getEventBus().toObservable(PageManager.RelateVideoEvent.class).take(1L).doOnNext(createLogConsumer("RelateRmdVideoCompleteEvent")), this.dataManager.getEventBus().toObservable(PageManager.RelateVideoErrorEvent.class).take(1L).doOnNext(createLogConsumer("RelateRmdVideoCompleteEvent"))).take(1L);
        this.likeObservable = this.rxBus.toObservable(PageManager.LikeEvent.class).take(1L).doOnNext(createLogConsumer("likeCountReady"));
        this.shareInfoObservable = this.rxBus.toObservable(PageManager.TitleEvent.class).take(1L).doOnNext(createLogConsumer("shareInfoReady"));
        // All fields are assigned before super.initObservables() runs. The two EventBus
        // subscriptions are then added to disposables, which is created if the base left it null.
        super.initObservables();
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(subscribeFocusChange());
        this.disposables.add(subscribeAudioEvents());
    }

    @Override
    protected void subscribeInitEvents() {
        // This pairs with initSubViews. When the article opens first (defaultPage 0), the comment
        // page is shown once the article becomes visible.
        this.articleVisibleObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (NewsDetailFragment2.this.defaultPage == 0) {
                    if (MobileUtil.isDebuggable()) {
                        UploadLogManager.info("NewsDetailManager", String.format(Locale.CHINA, "start init commentListView...(defaultPage = %d, id = %s)", Integer.valueOf(NewsDetailFragment2.this.defaultPage), NewsDetailFragment2.this.item == null ? "null" : NewsDetailFragment2.this.item.getId()));
                    }
                    NewsDetailFragment2.this.commentPresenter.onPageShow();
                }
            }
        });
        // When comments open first, the web view starts loading only after the comment list
        // reports its empty or visible state.
        this.commentListVisibleObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (NewsDetailFragment2.this.defaultPage >= 1) {
                    if (MobileUtil.isDebuggable()) {
                        UploadLogManager.info("NewsDetailManager", String.format(Locale.CHINA, "start init webview...(defaultPage = %d, id = %s)", Integer.valueOf(NewsDetailFragment2.this.defaultPage), NewsDetailFragment2.this.item == null ? "null" : NewsDetailFragment2.this.item.getId()));
                    }
                    NewsDetailFragment2.this.webViewController.startLoad();
                }
            }
        });
    }

    @Override
    protected void onContentLoaded(WebView webView, boolean z) {
        // z is the error flag, as onPageLoadFinished reports it as hasError. Only a successful
        // load lets the header list intercept touches and triggers a new layout.
        if (!z && this.headerScrollView != null && this.webViewController != null) {
            this.headerScrollView.setEnableInterception(true);
            this.webViewController.notifyLayoutChanged();
        }
    }

    private void notifyHeightAdjusted(boolean z) {
        if (!z && this.webViewController != null) {
            this.webViewController.onContentHeightAdjusted();
        }
    }

    @Override
    public void onPageShown() {
        if (this.webViewRendered && this.webViewController != null) {
            this.webViewController.notifyLayoutChanged();
        }
    }

    @Override
    public void onAdjustWebViewContentHeight() {
        // Full-screen mode skips the relayout. The first adjustment outside full screen also tells
        // the web view controller, once.
        if (this.headerScrollView != null && !this.fullScreen) {
            this.headerScrollView.requestContentLayout();
            CascadeContentManager cascadeContentManager = this.cascadeManager;
            if (cascadeContentManager != null) {
                cascadeContentManager.onContentHeightChanged();
            }
            if (!this.adjustedHeight) {
                notifyHeightAdjusted(false);
                this.adjustedHeight = true;
            }
        }
    }

    @Override
    public NestedHeaderScrollView getHeaderScrollView() {
        return this.headerScrollView;
    }

    @Override
    protected void bindViews() {
        // Each subscribe step attaches its own pipeline to shared observables. Order matters only
        // in that loadDetailData starts the data flow that those pipelines wait on.
        loadDetailData();
        subscribeCommentData();
        subscribeCascadeHeader();
        subscribeCascadeUpdate();
        subscribeCascadeCards();
        subscribeCascadeMedia();
        subscribeCascadeRefresh();
        subscribeRelateNews();
        subscribeCommentRender();
        subscribeLikeCount();
        subscribeShareInfo();
        subscribeCascadeBottom();
        subscribeJumpEvent();
        subscribeCascadeExposure();
        loadSearchWords();
    }

    private void subscribeCascadeRefresh() {
        // Every cascade pipeline below follows the same pattern: prepare on the io scheduler, then
        // show on the main thread, and unsubscribe at activity DESTROY. Only the show step checks
        // cascadeManager for null.
        this.relateNewsObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                NewsDetailFragment2.this.cascadeManager.prepareRelateHeader();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (NewsDetailFragment2.this.cascadeManager != null) {
                    NewsDetailFragment2.this.cascadeManager.showRelateHeader();
                }
            }
        });
    }

    protected void subscribeCascadeUpdate() {
        this.articleVisibleObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                NewsDetailFragment2.this.cascadeManager.prepareUpdateInfo();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailFragment2.this.cascadeManager != null) {
                    NewsDetailFragment2.this.cascadeManager.showUpdateInfo();
                }
            }
        });
    }

    private void subscribeCascadeBottom() {
        this.articleVisibleObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailFragment2.this.cascadeManager.prepareBottomInfo();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailFragment2.this.cascadeManager != null) {
                    NewsDetailFragment2.this.cascadeManager.showBottomInfo();
                }
            }
        });
    }

    protected void subscribeCascadeCards() {
        this.articleVisibleObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                // Cards and tags are prepared together. On the main thread the host is bound
                // before showCards runs.
                NewsDetailFragment2.this.cascadeManager.prepareCards();
                NewsDetailFragment2.this.cascadeManager.prepareTags();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailFragment2.this.cascadeManager != null) {
                    NewsDetailFragment2.this.cascadeManager.bindHost(NewsDetailFragment2.this);
                    NewsDetailFragment2.this.cascadeManager.showCards();
                }
            }
        });
    }

    protected void subscribeCascadeHeader() {
        this.articleVisibleObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailFragment2.this.cascadeManager.prepareHeaderMedia();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailFragment2.this.cascadeManager != null) {
                    NewsDetailFragment2.this.cascadeManager.showHeaderMedia();
                }
            }
        });
    }

    protected void subscribeCascadeMedia() {
        this.articleVisibleObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailFragment2.this.cascadeManager.prepareMediaCard();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailFragment2.this.cascadeManager != null) {
                    NewsDetailFragment2.this.cascadeManager.showMediaCard();
                }
            }
        });
    }

    protected void subscribeCommentData() {
        this.commentDataObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(Schedulers.io()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailFragment2.this.cascadeManager.prepareCommentSection();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (NewsDetailFragment2.this.cascadeManager != null) {
                    // The comment section is shown before its entry, both after the preparation
                    // done on io.
                    NewsDetailFragment2.this.cascadeManager.showCommentSection();
                    NewsDetailFragment2.this.cascadeManager.showCommentEntry();
                }
            }
        });
    }

    protected void subscribeCommentRender() {
        // There is no observeOn here, so renderComments runs on whatever thread delivers the final
        // gate event.
        this.commentsRenderObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.info("NewsDetailManager", String.format(Locale.CHINA, "start rendering commentList...(defaultPage = %d)", Integer.valueOf(NewsDetailFragment2.this.defaultPage)));
                }
                NewsDetailFragment2.this.commentPresenter.renderComments();
                // The slide direction is set only when the remote config asks for a comment count
                // above 0 in the text. canShowBottomMoreComment always returns true on this class.
                if (NewsDetailFragment2.this.canShowBottomMoreComment() && NewsDetailFragment2.this.detailCallback != null && AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getTextShowCommentNum() > 0) {
                    NewsDetailFragment2.this.detailCallback.setSlideDirection(9);
                }
            }
        });
    }

    private void loadSearchWords() {
        if (this.item == null) {
            return;
        }
        // Search words are requested on a named scheduler. A response with search info is
        // rebroadcast as a RelateSearchEvent, with an empty news id if item has gone null
        // meanwhile.
        new SearchWordsRecomRequest(this.item.getId()).request().subscribeOn(RxSchedulers.named("feeds_search_word_request")).compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<SearchWordsRecomResponse>() {
            @Override
            public void onNext(SearchWordsRecomResponse searchWordsRecomResponse) {
                super.onNext(searchWordsRecomResponse);
                if (searchWordsRecomResponse != null && searchWordsRecomResponse.getSearch_info() != null) {
                    EventBus.getInstance().post(new RelateSearchEvent(searchWordsRecomResponse.getSearch_info(), NewsDetailFragment2.this.channelId, NewsDetailFragment2.this.item == null ? "" : NewsDetailFragment2.this.item.getId()));
                }
            }
        });
    }

    protected void subscribeRelateNews() {
        // Each related pipeline shows a loading state on the main thread, merges the results on a
        // dedicated named scheduler, and shows them on the main thread. Errors are sent to Bugly
        // instead of crashing.
        this.relateNewsObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                NewsDetailFragment2.this.cascadeManager.showRelateLoading();
            }
        }).observeOn(RxSchedulers.named("process_relate_items")).map(new Function<Object, List<Item>>() {
            @Override
            public List<Item> apply(Object obj) throws Exception {
                return NewsDetailFragment2.this.cascadeManager.mergeSearchResult(NewsDetailFragment2.this.relateNewsLoader);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Item>>() {
            @Override
            public void accept(List<Item> items) throws Exception {
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.info("NewsDetailManager", String.format(Locale.CHINA, "start rendering relateNews...(defaultPage = %d)", Integer.valueOf(NewsDetailFragment2.this.defaultPage)));
                }
                NewsDetailFragment2.this.cascadeManager.showRelateNews(items);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                BuglyManager.getInstance().reportException(th);
            }
        });
        // Same steps as the first related-news pipeline, but it runs again for each "more" event
        // because this stream has no take(1).
        this.relateMoreObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                NewsDetailFragment2.this.cascadeManager.showRelateLoading();
            }
        }).observeOn(RxSchedulers.named("process_relate_items")).map(new Function<Object, List<Item>>() {
            @Override
            public List<Item> apply(Object obj) throws Exception {
                return NewsDetailFragment2.this.cascadeManager.mergeSearchResult(NewsDetailFragment2.this.relateNewsLoader);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Item>>() {
            @Override
            public void accept(List<Item> items) throws Exception {
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.info("NewsDetailManager", String.format(Locale.CHINA, "start rendering relateNews...(defaultPage = %d)", Integer.valueOf(NewsDetailFragment2.this.defaultPage)));
                }
                NewsDetailFragment2.this.cascadeManager.showRelateNews(items);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                BuglyManager.getInstance().reportException(th);
            }
        });
        // Videos are merged through the related-video loader with mergeHotItem instead of the
        // search merge.
        this.relateVideoObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                NewsDetailFragment2.this.cascadeManager.showRelateLoading();
            }
        }).observeOn(RxSchedulers.named("process_relate_video")).map(new Function<Object, List<Item>>() {
            @Override
            public List<Item> apply(Object obj) throws Exception {
                return NewsDetailFragment2.this.cascadeManager.mergeHotItem(NewsDetailFragment2.this.relatedVideoLoader);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Item>>() {
            @Override
            public void accept(List<Item> items) throws Exception {
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.info("NewsDetailManager", String.format(Locale.CHINA, "start rendering relateVideo...(defaultPage = %d)", Integer.valueOf(NewsDetailFragment2.this.defaultPage)));
                }
                NewsDetailFragment2.this.cascadeManager.showRelateVideos(items);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                BuglyManager.getInstance().reportException(th);
            }
        });
    }

    private void subscribeLikeCount() {
        this.likeObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PageManager.LikeEvent>() {
            @Override
            public void accept(PageManager.LikeEvent likeEvent) throws Exception {
                LikeInfo likeInfo = likeEvent.like;
                // The like count defaults to 0 and also falls back to 0 if the text does not
                // parse.
                int i = 0;
                if (likeInfo != null) {
                    try {
                        i = Integer.valueOf(likeInfo.getCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                        i = 0;
                    }
                    if (NewsDetailFragment2.this.item != null) {
                        // If the user has liked this item locally (state 1) but the server count
                        // is 0, the count shown becomes 1. For example, a server value of "0" plus
                        // a local like shows 1.
                        if (ReportInterestPrefs.getLikeState(NewsDetailFragment2.this.item.getId()) == 1 && i == 0) {
                            i = 1;
                        }
                        NewsDetailFragment2.this.item.setLikeCount("" + i);
                    }
                }
                // The count goes to the cascade manager even when likeInfo is null, in which case
                // 0 is shown and item is left unchanged.
                NewsDetailFragment2.this.cascadeManager.setLikeCount(i, true);
            }
        });
    }

    private void subscribeShareInfo() {
        this.shareInfoObservable.compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PageManager.TitleEvent>() {
            @Override
            public void accept(PageManager.TitleEvent titleEvent) throws Exception {
                if (NewsDetailFragment2.this.item != null) {
                    // The share tip text is stored on the item, and later reads of
                    // bottomShareNumTips see it.
                    NewsDetailFragment2.this.item.bottomShareNumTips = titleEvent.text;
                }
            }
        });
    }

    protected void subscribeJumpEvent() {
        // Only the first DataEvent on the rxBus triggers a jump decision. It runs on the main
        // thread.
        this.rxBus.toObservable(PageManager.DataEvent.class).take(1L).doOnNext(createLogConsumer("JumpToOtherActivityEvent")).compose(this.lifecycle.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                NewsDetailFragment2.this.handleJumpOption();
            }
        });
    }

    protected void handleJumpOption() {
        // Without detail params the page is always handed on through finishWithDetail. Only
        // fromType 1 takes the push-style route through jumpToOtherPage.
        if (this.detailParams == null) {
            finishWithDetail();
            return;
        }
        int fromType = this.detailParams.getFromType();
        switch (fromType) {
            case 1:
                jumpToOtherPage();
                return;
            default:
                finishWithDetail();
                return;
        }
    }

    protected void jumpToOtherPage() {
        if (this.activity != null && this.item != null) {
            // Articles whose type is "4", "101" or "109" also get a video visit report before the
            // jump.
            if (TextUtils.equals("4", this.item.getArticletype()) || TextUtils.equals("101", this.item.getArticletype()) || TextUtils.equals("109", this.item.getArticletype())) {
                VideoReporter.reportBossNewsVisited(this.item.getId(), StartFromManager.getStartFrom(), this.item.getArticletype());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.tencent.reading.detail", this.item);
            bundle.putString("com.tencent.reading.newsdetail", LegacyConfigConstants.pendingName);
            bundle.putString("scheme_from", this.detailParams.getSchemeFrom());
            bundle.putString("activity_open_from", this.detailParams.getSchemeFrom());
            bundle.putString("com.tencent_news_detail_chlid", this.detailParams.getChannelId());
            if (this.newsDetail != null && this.newsDetail.pushFeedback != null) {
                bundle.putParcelableArrayList("key_push_feed_back", new ArrayList<>(this.newsDetail.pushFeedback));
            }
            if (this.newsDetail != null && this.newsDetail.getPullConfig().isOverSuperStick()) {
                bundle.putBoolean("is_over_superstick", this.newsDetail.getPullConfig().isOverSuperStick());
            }
            // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP. The target page opens without
            // animation, and this activity finishes with no transition, so the switch looks
            // seamless.
            Router.build(this.activity, ItemConverter.convert(this.item)).withBundle(bundle).withBoolean("no_animation", true).withFlags(536870912).navigate();
            UploadLogManager.info("Push", "startJumpOtherPagePush. ArticleType:" + this.item.getArticletype() + " bundle:" + bundle);
            this.activity.overridePendingTransition(0, 0);
            this.activity.finish();
        }
    }

    protected void finishWithDetail() {
        if (this.activity != null && this.item != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.tencent.reading.detail", this.item);
            bundle.putString("com.tencent.reading.newsdetail", LegacyConfigConstants.pendingName);
            // Missing detail params become empty strings in the bundle instead of being skipped.
            bundle.putString("scheme_from", this.detailParams != null ? this.detailParams.getSchemeFrom() : "");
            bundle.putString("com.tencent_news_detail_chlid", this.detailParams != null ? this.detailParams.getChannelId() : "");
            Router.build(this.activity, ItemConverter.convert(this.item)).withBundle(bundle).withFlags(536870912).navigate();
            // When a detail callback is present it decides how to quit. Otherwise the activity is
            // finished directly.
            if (this.detailCallback != null) {
                this.detailCallback.quitActivity();
            } else {
                this.activity.finish();
            }
        }
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        // Once data arrives, the presenter and cascade manager both get the loaded item and
        // detail. The audio float view is updated because the new page may start with audio
        // already playing.
        this.commentPresenter.setNewsDetail(this.newsDetail);
        this.commentPresenter.setItem(this.item, this.channelId);
        this.cascadeManager.setItem(this.item, this.channelId);
        this.cascadeManager.setNewsDetail(this.newsDetail);
        updateAudioFloatView();
    }

    @Override
    public void onDetailReady() {
        super.onDetailReady();
        // Loaders are set up and timers started only when the data manager reports no error and
        // both item and newsDetail exist.
        if (this.dataManager != null && !this.dataManager.hasError() && this.item != null && this.newsDetail != null) {
            this.relateNewsLoader.init(this.item, this.channelId);
            this.relatedVideoLoader.init(this.item, this.channelId);
            this.writingCommentView.setNewsDetail(this.newsDetail);
            // Binding the title bar is posted to the scroll view so it runs on a later main-thread
            // turn, after the current work finishes.
            this.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    NewsDetailFragment2.this.bindTitleBar();
                    NewsDetailFragment2.this.resetTitleBar();
                }
            });
            CountDownTimer timer = this.colorChangeTimer;
            if (timer != null) {
                timer.start();
            }
        }
    }

    private void bindTitleBar() {
        this.titleBar.bindData(this.item, this.newsDetail != null ? this.newsDetail.getCard() : null, false);
    }

    @Override
    protected void onPageGenerated() {
        super.onPageGenerated();
        // The read-more flag is set before load(), so the loader knows whether to expect a "read
        // more" section. Related videos load at the same time.
        this.relateNewsLoader.hasReadMore = getPageGenerator().hasReadMore(this.item, this.newsDetail);
        this.relateNewsLoader.load();
        this.relatedVideoLoader.load();
    }

    @Override
    public void getMoreRelateNews() {
        this.relateNewsLoader.loadMore();
    }

    @Override
    protected void onWebViewLoadFinished(WebView webView, boolean z) {
        super.onWebViewLoadFinished(webView, z);
        onContentLoaded(webView, z);
    }

    @Override
    public void updateImageUrl(String str) {
        super.updateImageUrl(str);
        this.commentPresenter.setImageUrl(str);
    }

    @Override
    public void retryData() {
        super.retryData();
        // The comment render pipeline is attached again only when the presenter starts a new load.
        // The cascade pipelines are always attached again, since their observables may emit once
        // more after a retry.
        if (this.commentPresenter.checkAndLoadMore()) {
            subscribeCommentRender();
        }
        subscribeCascadeUpdate();
        subscribeCascadeCards();
        subscribeCascadeRefresh();
        subscribeCascadeBottom();
        subscribeCascadeExposure();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        if (this.commentPresenter != null && this.scrollView != null) {
            // The comment view refresh is posted so it runs after the resume work already queued.
            this.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (NewsDetailFragment2.this.commentPresenter != null) {
                        NewsDetailFragment2.this.commentPresenter.refreshCommentView();
                    }
                }
            });
        }
        // Resume starts list stay-time tracking. Pause reports what has been collected.
        reportListState(true);
        AdWebHandler handler = this.adHandler;
        if (handler != null) {
            handler.onResume();
        }
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        reportListState(false);
    }

    private void reportListState(boolean z) {
        if (this.cascadeManager != null && this.item != null) {
            if (!z) {
                // On pause, retention is reported with the list stay info, the item ids and
                // whether the presenter has top-rated comments.
                CommentReporter.reportListRetention(this.cascadeManager.getListStayInfo(), this.item.getId(), this.item.getArticletype(), this.commentPresenter.hasGodComments());
            } else {
                this.cascadeManager.startListTracking();
            }
        }
    }

    @Override
    public void onPageDestroy() {
        // Each popup is dismissed and its field cleared, so the matching checks in onViewDestroyed
        // find null and skip.
        MediaFocusGuidePopup focusPopup = this.mediaFocusPopup;
        if (focusPopup != null) {
            focusPopup.cancelAndDismiss();
            this.mediaFocusPopup = null;
        }
        MediaFocusGuidePopup sofaPopup = this.sofaGuidePopup;
        if (sofaPopup != null) {
            sofaPopup.cancelAndDismiss();
            this.sofaGuidePopup = null;
        }
        DelayedDismissPopup dismissPopup = this.delayedDismissPopup;
        if (dismissPopup != null) {
            dismissPopup.dismiss();
            this.delayedDismissPopup = null;
        }
        // Comment exposure is reported before the base teardown runs.
        reportCommentExposure();
        super.onPageDestroy();
        CountDownTimer timer = this.colorChangeTimer;
        if (timer != null) {
            timer.cancel();
        }
        ZtAudioFloatViews.hideFloatView(this.ztAudioFloatView);
        AdWebHandler handler = this.adHandler;
        if (handler != null) {
            handler.release();
        }
    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        CommentPagePresenter presenter = this.commentPresenter;
        if (presenter != null) {
            presenter.release();
        }
        CascadeContentManager cascadeContentManager = this.cascadeManager;
        if (cascadeContentManager != null) {
            cascadeContentManager.release();
        }
        MediaFocusGuidePopup focusPopup = this.mediaFocusPopup;
        if (focusPopup != null) {
            focusPopup.cancelAndDismiss();
            this.mediaFocusPopup = null;
        }
        MediaFocusGuidePopup sofaPopup = this.sofaGuidePopup;
        if (sofaPopup != null) {
            sofaPopup.cancelAndDismiss();
            this.sofaGuidePopup = null;
        }
    }

    private void reportCommentExposure() {
        try {
            // The map is keyed by scene. Each scene produces one event holding its per-comment
            // exposure counts plus newsId, articleType and scene. Any exception is printed and
            // swallowed, so destroy goes on.
            Map<Integer, CommentListController2.CommentExposeTracker> viewHolderMap = this.commentPresenter.getViewHolderMap();
            if (viewHolderMap != null) {
                for (Map.Entry<Integer, CommentListController2.CommentExposeTracker> entry : viewHolderMap.entrySet()) {
                    Integer scene = entry.getKey();
                    CommentListController2.CommentExposeTracker commentExposeTracker = entry.getValue();
                    PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                    for (Map.Entry<String, Integer> subEntry : commentExposeTracker.getExposeMap().entrySet()) {
                        propertiesSafeWrapper.put(subEntry.getKey(), subEntry.getValue());
                    }
                    propertiesSafeWrapper.put("newsId", this.item != null ? this.item.getId() : "");
                    propertiesSafeWrapper.put("articleType", this.item != null ? this.item.getArticletype() : "");
                    propertiesSafeWrapper.put("scene", scene);
                    BossReporter.trackCustomEventWithProps(this.activity, "boss_comment_list_one_exposure", propertiesSafeWrapper);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleBackMode(int i) {
        // The back mode is first reported to the list, then used to choose the target activity.
        this.detailCallback.reportBackModeToList(i);
        this.detailCallback.targetActivity(i);
    }

    @Override
    public void onFocusStateChanged(boolean z, boolean z2) {
        super.onFocusStateChanged(z, z2);
        // z2 set means the comment list refreshes its focus state as well.
        if (z2) {
            this.commentPresenter.getCommentList().refreshFocusState();
        }
        // The media card refreshes when exactly one of z and z2 is true. For example, (true,
        // false) from subscribeFocusChange refreshes it, while (true, true) does not.
        if (this.cascadeManager != null && (z2 || z) && (!z || !z2)) {
            this.cascadeManager.refreshMediaCard();
        }
    }

    @Override
    public void onVisibleStateChanged(boolean z, boolean z2) {
        super.onVisibleStateChanged(z, z2);
    }

    @Override
    public void onFirstCommentShown() {
        this.toolBarManager.showFirstCommentTip();
    }

    @Override
    public Boolean getIsViewPagerScroll() {
        return this.viewPagerScroll;
    }

    @Override
    protected void onStarted() {
        super.onStarted();
    }

    @Override
    protected void onStopped() {
        super.onStopped();
    }

    public void markLandscape() {
        this.landscapeFlag = true;
    }

    @Override
    public boolean canShowCommentBar() {
        return this.commentPresenter.isLoadingMore();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT and clears the landscape flag. Other
        // orientations set it unless the activity needs translucency.
        if (configuration.orientation == 1) {
            this.landscapeFlag = false;
        } else if (!ActivityFlagHelper.isTranslucentRequired(this.activity)) {
            markLandscape();
        }
    }

    @Override
    public boolean isWebViewShowIng() {
        // Gravity 5 is Gravity.RIGHT. While the comment drawer is open, this counts as the web
        // view showing.
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(5)) {
            return true;
        }
        return super.isWebViewShowIng();
    }

    public void scrollToPreviousComment() {
        int previousListPosition;
        if (this.cascadeManager != null) {
            // At the very top the list first moves to row 1. The saved position is then read, and
            // -1 means there is nothing to go back to.
            if (this.headerScrollView.getFirstVisiblePosition() == 0) {
                this.headerScrollView.scrollToPosition(1);
            }
            if (this.headerScrollView == null) {
                previousListPosition = 0;
            } else {
                previousListPosition = this.headerScrollView.getPreviousListPosition();
            }
            if (previousListPosition != -1) {
                this.cascadeManager.smoothScrollTo(previousListPosition);
            }
        }
    }

    public void scrollCommentsTo(boolean z, int i) {
        if (this.headerScrollView != null) {
            // z is passed straight through to the header list's scrollToListPosition. The
            // comment-bar click always passes true.
            this.headerScrollView.scrollToListPosition(z, i);
        }
    }

    @Override
    public int getScrollY() {
        if (this.headerScrollView != null) {
            // The scroll amount comes from the web view's translation inside the header list, not
            // from this object's own scroll.
            return this.headerScrollView.getWebViewTranslationY();
        }
        return 0;
    }

    @Override
    public void onContentRefresh() {
        if (this.webViewController != null) {
            this.webViewController.notifyLayoutChanged();
        }
        CascadeContentManager cascadeContentManager = this.cascadeManager;
        if (cascadeContentManager != null) {
            cascadeContentManager.refreshContent();
        }
    }

    @Override
    public void dispatchActivityResult(int i, int i2, Intent intent) {
        super.dispatchActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK. An OK result for request 204 with data adds the
        // comment-viewing duration from the intent (0 if missing) to the read time.
        if (i2 == -1 && i == 204 && intent != null) {
            long longExtra = intent.getLongExtra("boss_detail_view_comments_duration", 0L);
            CascadeContentManager cascadeContentManager = this.cascadeManager;
            if (cascadeContentManager != null) {
                cascadeContentManager.readTimeTracker.addDuration(longExtra);
            }
        } else if (i == 1987 && this.scrollView != null) {
            // For request 1987, the title bar's second container is shown again after the media
            // animation duration. Visibility 0 is View.VISIBLE.
            this.scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewsDetailFragment2.this.titleBar.getSecondContainer().setVisibility(0);
                }
            }, this.activity.getResources().getInteger(MainBaseResources.IntegerRes.media_animation_duration));
        }
    }

    @Override
    protected void onSetupDone() {
        super.onSetupDone();
        CommentPagePresenter presenter = this.commentPresenter;
        if (presenter != null) {
            // The presenter always gets the current page. On the article page with the comment
            // count hidden, the drawer cannot be opened.
            presenter.setCurrentPage(this.currentPage);
        }
        if (this.currentPage == 0 && this.writingCommentView != null && this.writingCommentView.isHideCommentNum() && this.drawerLayout != null) {
            this.drawerLayout.setDisableOpenDrawer(true);
        }
    }

    protected void resetTitleBar() {
        // Clears the title, shows the second container (0 is VISIBLE) and hides the media head (8
        // is GONE). The declaim button is then bound to the current item.
        this.titleBar.setTitleText("");
        this.titleBar.refreshTitle();
        this.titleBar.setSecondContainerVisiblity(0);
        if (this.titleBar.getMediaHeadView() != null) {
            this.titleBar.getMediaHeadView().setVisibility(8);
        }
        if (this.titleBar.getDeclaimBtnViewHolder() != null) {
            this.titleBar.getDeclaimBtnViewHolder().bind(this.item, this.newsDetail, this.channelId);
        }
    }

    @Override
    protected void showMediaFocusGuide(int i) {
        // The popup is created lazily. It shows only with an anchor and data, and not while it is
        // already showing.
        if (this.mediaFocusPopup == null) {
            this.mediaFocusPopup = new MediaFocusGuidePopup(this.activity);
        }
        if (this.writingCommentView != null && this.newsDetail != null && !this.mediaFocusPopup.isShowing()) {
            this.mediaFocusPopup.show(this.writingCommentView, this.newsDetail.getCard(), i);
        }
    }

    private Disposable subscribeFocusChange() {
        return EventBus.getInstance().toObservable(FocusChangeEvent.class).subscribe(new Consumer<FocusChangeEvent>() {
            @Override
            public void accept(FocusChangeEvent focusChangeEvent) throws Exception {
                // Focus changes with an item and a source other than 27 count as a focus change
                // only (true, false). That refreshes the media card but not the comment list.
                if (focusChangeEvent != null && focusChangeEvent.getItem() != null && 27 != focusChangeEvent.getSource()) {
                    NewsDetailFragment2.this.onFocusStateChanged(true, false);
                }
            }
        });
    }

    public void dismissMediaFocusGuide() {
        MediaFocusGuidePopup focusPopup = this.mediaFocusPopup;
        if (focusPopup != null && focusPopup.isShowing()) {
            this.mediaFocusPopup.dismiss();
        }
    }

    @Override
    public void showCommentView(boolean z) {
        if (this.writingCommentView != null) {
            // Hiding the comment count also blocks opening the drawer. The block is changed only
            // while the drawer is closed, so an open drawer is never cut off.
            this.writingCommentView.setHideCommentNum(!z);
            if (this.drawerLayout != null && !this.drawerLayout.isDrawerOpen(5)) {
                this.drawerLayout.setDisableOpenDrawer(!z);
            }
        }
    }

    @Override
    public void onReadStateChanged(Boolean bool) {
        super.onReadStateChanged(bool);
        // The welfare timer continues for every item except topic sticky items.
        if (!ItemTypeUtils.isTopicStickyItem(this.item)) {
            AppManifest.getInstance().queryService(IWelfareService.class).continueTimer(this.item.getArticletype(), 2100, this.item.getId());
        }
        // When reading is marked done, the read-more exposure is reported first. The read task
        // then goes to the welfare service if QB welfare is on, or else to the red task manager.
        // In that case duration is reported only when task id 4 is in the item's read task list.
        if (bool) {
            reportReadMoreExposure();
            if (AppManifest.getInstance().queryService(IWelfareService.class).isEnableQbWelfare()) {
                AppManifest.getInstance().queryService(IWelfareService.class).reportReadTask(this.item);
            } else {
                List<Integer> taskIdList = AppManifest.getInstance().queryService(IRedTaskReportManager.class).getTaskIdList("type_read", this.item);
                if (taskIdList != null && taskIdList.contains(4)) {
                    reportReadDuration();
                }
            }
            AppManifest.getInstance().queryService(IWelfareService.class).onReadEnd(this.item);
        }
    }

    public void reportReadDuration() {
        // Calls within 2 s of the previous one are dropped. Only items that pass isType0 report a
        // duration, taken from ending the read timer for this item id.
        if (isRapidCall(2000L)) {
            return;
        }
        if (!ItemTypeUtils.isType0(this.item)) {
            return;
        }
        long end = AppManifest.getInstance().queryService(IRedReadTaskTimeHelperService.class).end(this.item.getId());
        AppManifest.getInstance().queryService(IRedTaskReportManager.class).doReportTimeCost("type_read", this.item, end);
    }

    public boolean isRapidCall(long interval) {
        // The timestamp is updated even when the call is rejected. Example: calls at 1000 and 2500
        // ms with a 2000 ms interval give 1500 < 2000, so true. The first call compares against 0
        // and returns false.
        long currentTimeMillis = System.currentTimeMillis();
        long j = lastActionTime;
        lastActionTime = currentTimeMillis;
        return currentTimeMillis - j < interval;
    }

    public void reportReadMoreExposure() {
        // The exposure is reported at most once per page, only when the page has a read-more
        // section that is enabled.
        if (!this.moreBtnExposed && getPageGenerator() != null && getPageGenerator().hasReadMore(this.item, this.newsDetail) && getPageGenerator().readMoreEnabled) {
            this.moreBtnExposed = true;
            BossReporter.trackCustomEvent(this.activity, "boss_detail_readmore_exposure");
        }
    }

    @Override
    public void onPageLoadFinished(final WebView webView, boolean z) {
        super.onPageLoadFinished(webView, z);
        // The load cost is reported only for a load on the article page, and once. cost is now
        // minus the activity's onCreate time, so a page created at 1000 ms and finished at 1800 ms
        // reports "800". from is refPageId, "_" and the item's boss_ref_area.
        if (this.currentPage < 1 && !this.pageCostReported) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("hasError", String.valueOf(z));
            properties.setProperty("dataFrom", String.valueOf(this.dataManager.getDataFrom()));
            properties.setProperty("cost", String.valueOf(System.currentTimeMillis() - this.detailCallback.activityOnCreateAt()));
            properties.setProperty("from", new StringBuilder().append(PageParams.refPageId).append("_").append(this.item == null ? "null" : this.item.boss_ref_area).toString());
            BossReporter.trackCustomEventWithProps(this.activity, "boss_detail_page_cost", properties);
            this.pageCostReported = true;
        }
        // After a successful load on the article page, the read-more exposure check in the web
        // view runs 1500 ms later.
        if (!z && this.currentPage <= 0 && this.webViewController.getContentView() != null) {
            this.webViewController.getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewsDetailFragment2.this.exposeMoreButton(webView);
                }
            }, 1500L);
        }
    }

    private void exposeMoreButton(WebView webView) {
        if (webView == null) {
            return;
        }
        // Asks the page script to check the read-more button. This method does not set
        // moreBtnExposed. Only reportReadMoreExposure does.
        if (!this.moreBtnExposed && getPageGenerator() != null && getPageGenerator().hasReadMore(this.item, this.newsDetail)) {
            webView.loadUrl("javascript:TencentNewsScriptController.tryToExposureMoreBtn()");
        }
    }

    @Override
    public ShareController getShareManager() {
        return this.shareManager;
    }

    private Disposable subscribeAudioEvents() {
        return EventBus.getInstance().toObservable(FloatCloseEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FloatCloseEvent>() {
            @Override
            public void accept(FloatCloseEvent floatCloseEvent) throws Exception {
                // Event type 0 re-checks whether audio is active and shows or hides the float. Any
                // other type hides it.
                if (floatCloseEvent.mEventType == 0) {
                    NewsDetailFragment2.this.updateAudioFloatView();
                } else {
                    ZtAudioFloatViews.hideFloatView(NewsDetailFragment2.this.ztAudioFloatView);
                }
            }
        });
    }

    private void updateAudioFloatView() {
        // The float view is created once and added to the activity's content view at the bottom
        // right (gravity 85). After that it is only shown or hidden to match the audio state.
        if (ZtAudioFloatViews.isAudioActive()) {
            if (this.ztAudioFloatView == null) {
                this.ztAudioFloatView = new ZtAudioFloatControllerView(this.activity);
                int dimensionPixelSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.zt_float_audio_controller_width);
                int dimensionPixelSize2 = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.zt_float_audio_controller_height);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize2);
                layoutParams.gravity = 85;
                layoutParams.bottomMargin = this.activity.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.zt_float_audio_controller_bottom_margin);
                ((ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content)).addView(this.ztAudioFloatView, layoutParams);
            }
            ZtAudioFloatViews.showFloatView(this.ztAudioFloatView);
        } else {
            ZtAudioFloatViews.hideFloatView(this.ztAudioFloatView);
        }
    }

    @Override
    public boolean canShowBottomMoreComment() {
        // Always true, so subscribeCommentRender may set the slide direction.
        return true;
    }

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
    public void isDragging(boolean z) {
    }

    @Override
    public void moveSelection(String str) {
    }

    @Override
    public void startSelection() {
    }

    @Override
    public void onPageShownDetail() {
    }

    /**
     * Empty here, but bindViews and retryData both call it, so an override runs on first bind and
     * on every retry.
     */
    protected void subscribeCascadeExposure() {
    }

    @Override
    protected void onSetupListeners() {
    }
}
