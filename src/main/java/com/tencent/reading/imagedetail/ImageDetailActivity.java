/*
 * Shows an article's images as a swipeable full-screen gallery with a caption, a title bar, a
 * bottom comment bar and a right-side comment drawer, optionally followed by a page of recommended
 * images. onCreate reads the item from the intent, builds the views and listeners, then starts
 * ImageDetailPresenter. The presenter calls back through the ImageDetailContract.View methods such
 * as loading, showState and dealWithResponseData. dealWithResponseData turns the detail's images
 * into one Bundle per page in imageBundles, the list that loadPage, sharing, saving and the error
 * toast all index by currentPage. Lifecycle callbacks track read time, save and restore the page
 * position through ReadPositionStore, and release receivers and subscriptions on destroy.
 */
package com.tencent.reading.imagedetail;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.boss.good.params.factory.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.cache.FavorCache;
import com.tencent.reading.config.ConfigManager;
import com.tencent.reading.event.newsdetail.OverSuperStickEvent;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.image.cache.ImageCacheUtils;
import com.tencent.reading.imagedetail.hotimage.HotImagesHelper;
import com.tencent.reading.imagedetail.hotimage.HotImagesView;
import com.tencent.reading.job.image.ImagePlaceholders;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.rss.RssHotImagesItems;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.home.main.Navigate;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeContentHelper;
import com.tencent.reading.module.webdetails.pagemanage.PagePreloader;
import com.tencent.reading.mrcard.view.MrCardView;
import com.tencent.reading.mrcard.view.SofaCardDialog;
import com.tencent.reading.promotion.redenvelope.RedEnvelopeDispatcher;
import com.tencent.reading.promotion.redenvelope.RedEnvelopeEvent;
import com.tencent.reading.promotion.redenvelope.RedEnvelopeManager;
import com.tencent.reading.promotion.redenvelope.RedEnvelopeReporter;
import com.tencent.reading.report.server.CommentPanelReporter;
import com.tencent.reading.report.server.QuitReporter;
import com.tencent.reading.rss.event.ActivityRefreshEvent;
import com.tencent.reading.rss.event.MrCardEvent;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.share.ShareCallbacks;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.share.util.ShareResUtils;
import com.tencent.reading.shareprefrence.ReadPositionStore;
import com.tencent.reading.subscription.event.NavigateEvent;
import com.tencent.reading.system.ActivityStack;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.NetworkSettings;
import com.tencent.reading.system.NewsHadReadReceiver;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.adapter.ImagePagerAdapter;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.reading.ui.view.ImageDescriptionView1;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ImageBlurUtils;
import com.tencent.reading.utils.ItemUtils;
import com.tencent.reading.utils.LottieUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ToolbarHelper;
import com.tencent.reading.utils.tips.TipsToaster;
import com.tencent.reading.webview.WebBrowserActivity;
import com.tencent.reading.webview.selection.QRCodeHelper;
import com.tencent.reading.widget.MediaHeaderTitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.ImageType;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;
import com.tencent.thinker.bootloader.init.permission.PermissionCallbacks;
import com.tencent.thinker.bootloader.init.permission.PermissionRequester;
import com.tencent.thinker.bootloader.init.permission.PermissionType;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.tencent.thinker.framework.base.event.BaseEvent;
import com.tencent.thinker.framework.base.share.DialogDismissListener;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ImageDetailActivity extends AbsDetailActivity implements ImageDetailContract.View, HotImagesHelper.Listener, CommentPresenter.CommentHost, WebDetailCallback, ShareCallbacks.Listener, NetStatusReceiver.StatusListener {
    public static final String CLASS_NAME = "ImageDetailActivity";
    public static final String DOWNLOAD_FAIL_TIPS = "下载失败";
    public static final String DOWNLOAD_SUCCESS_TIPS = "保存成功";
    public static final String SHARE_TO_WECHAT_DOWNLOADING_ORIGINAL_GIF = "表情生成中……";
    public static final String SHARE_TO_WECHAT_FAIL = "表情生成失败，请稍后再试";
    public static final String SHARE_TO_WECHAT_FAIL_WECHAT_NOT_AVAILABLE = "表情生成失败，请安装微信后再试";
    /**
     * Static, so it is shared by every instance of this activity; isFastRepeatReport overwrites it
     * on each call, whatever the result.
     */
    private static long lastRepeatReportTime;
    /**
     * Set in onResume; onPause reports the span from here to pauseTimeMillis as the visit
     * duration.
     */
    private long resumeTimeMillis;
    protected BroadcastReceiver textSizeReceiver;
    private View loadingLayout = null;
    private ViewStub loadingLayoutStub = null;
    private View errorLayout = null;
    private ViewStub errorLayoutStub = null;
    private LottieAnimationView errorAnimView = null;
    private LottieAnimationView loadingAnimView = null;
    private IconFont shareButton = null;
    private RelativeLayout longClickLayout = null;
    private ImageView longClickCutImage = null;
    private LinearLayout longClickBottomLayout = null;
    private LinearLayout qrcodeLayout = null;
    private TextView qrcodeIdentifyView = null;
    private TextView saveImageView = null;
    private TextView cancelView = null;
    private ViewPagerEx2 viewPager = null;
    private MediaHeaderTitleBar titleBar = null;
    private WritingCommentView commentView = null;
    private ImagePagerAdapter imageAdapter = null;
    private ImageDetailPresenter presenter = null;
    private ImageDetailView imageDetailView = null;
    private ImageDescriptionView1 descView = null;
    private boolean overSuperStick = false;
    private RefreshCommentNumBroadcastReceiver refreshCommentReceiver = null;
    private NewsHadReadReceiver newsHadReadReceiver = null;
    /**
     * One Bundle per image page, with the keys "image", "text", "gifUrl", "compressUrl",
     * "origUrl", "thumb" and "thumbshare" as filled by parseImages. onDestroy sets it to null,
     * which is why most readers check it for null first.
     */
    private List<Bundle> imageBundles = new ArrayList<>();
    /**
     * Makes the recommendation list-show report fire only on the first visit to that page.
     */
    private boolean reachedLastPage = false;
    private boolean hasMoreHot = false;
    /**
     * True while the recommendation page after the last image is selected; while it holds,
     * saveCurrentPosition stores "hot" instead of a page number.
     */
    private boolean inHotMode = false;
    /**
     * Set when entering the recommendation page hides a visible caption, so leaving that page, or
     * a late restore, shows the caption again.
     */
    private boolean needShowDesc = false;
    /**
     * Set by restoreCurrentPage when the saved position is "hot" but the recommendation view does
     * not exist yet; setDescViewAfterHotReceived consumes it once.
     */
    private boolean pendingHotSelect = false;
    private boolean isPortrait = true;
    private CustomDrawerLayout drawerLayout = null;
    /**
     * Lets onKeyUp ignore key releases whose matching press did not reach this activity.
     */
    private boolean keyDownFlag = false;
    /**
     * Milliseconds the comment drawer has been open, summed over open spells and across pauses;
     * onDestroy reports it in whole seconds.
     */
    private long totalReadDurationMillis = 0;
    /**
     * Start of the current drawer-open spell, or 0 when no spell is being timed.
     */
    private long drawerOpenTimeMillis = 0;
    private long pauseTimeMillis = 0;
    /**
     * Set by parseIntent when no item could be read; onCreate then quits before any view is built.
     */
    private boolean boolFinishFlag = false;
    private int currentPage = 0;
    /**
     * From the "is_comment" extra; any value above zero opens the comment drawer once the detail
     * data arrives.
     */
    private int isCommentFlag = 0;
    private Handler handler = new Handler();
    private int imageCount = 0;
    /**
     * Highest zero-based page index reached, reported in onDestroy next to imageCount.
     */
    private int maxPageIndex = 0;
    private boolean hasShownGuide = false;
    private boolean originalChecked = false;
    /**
     * The page view whose bitmap the long-press menu scans for a QR code.
     */
    private TouchImageView currentImageView = null;
    private boolean drawerOpen = false;
    /**
     * True after a single tap hid the bars; updateTitleBar, updateShareButton and the orientation
     * code keep the comment bar and title hidden while it holds.
     */
    private boolean hideComment = false;
    private boolean hasError = false;
    private CommentPresenter commentPresenter = null;
    /**
     * thumbUrls and thumbShareUrls are filled together by collectThumbUrls, so index i of each
     * refers to the same image.
     */
    private ArrayList<String> thumbUrls = new ArrayList<>();
    private ArrayList<String> thumbShareUrls = new ArrayList<>();
    private CompositeSubscription subscriptions = null;
    private ActionReporter eventBus = null;
    private HotImagesHelper hotImagesHelper = null;
    /**
     * True when the drawer was opened through the comment bar button, which calls
     * setDownEnter(true), rather than by dragging; it selects open type 2 instead of 1 in the
     * reports.
     */
    private boolean isRightDrawer = false;
    private RssCatListItem card = null;
    private MrCardView mrCardView = null;
    private SimpleNewsDetail newsDetail = null;
    private MrCardView sofaDialog = null;
    private CascadeContentHelper.Tracker webDetailHelper = null;
    /**
     * Read from the "search_stats_params" extra and passed on to presenter.init.
     */
    private SearchStatsParams boolHadReadFlag = null;
    /**
     * Ids from the read broadcast wait here until onResume moves them into readIds.
     */
    private ArrayList<String> pendingReadIds = null;
    private ArrayList<String> readIds = null;
    private View rootLayout = null;
    /**
     * Built in createDrawerView from the event bus streams of CommentPresenter.ReloadEvent and
     * RetryEvent; subscribeHotImages refreshes the comment list on each emission.
     */
    private Observable<? extends BaseEvent> hotImagesObservable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before the intent is read so that onCreate can hand it the parsed
        // fields right after.
        this.presenter = new ImageDetailPresenter(this, new ImageDetailModel());
        parseIntent(getIntent());
        // A missing item ends the activity here, before any view exists, since nearly every later
        // step reads mItem.
        if (this.boolFinishFlag) {
            quitActivity();
            return;
        }
        this.presenter.init(this.mItem, this.mChlid, this.mSchemeFrom, this.boolHadReadFlag);
        initOrientation();
        this.eventBus = new ActionReporter();
        this.webDetailHelper = new CascadeContentHelper.Tracker();
        this.webDetailHelper.setItem(this.mItem);
        // setContentView must precede initViews, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.image_detail_layout);
        // initViews also creates commentPresenter and hotImagesHelper through the drawer view, so
        // the listener setup, receivers and orientation pass below depend on it having run first.
        initViews();
        initSetup();
        // Receivers are registered after the views because the comment count receiver writes into
        // commentView.
        registerReceivers();
        updateOrientationViews();
        ToolbarHelper.TitleBarHelper.adjustTopPadding(this.titleBar, this, 0);
        ToolbarHelper.TitleBarHelper.adjustTopPadding(this.imageDetailView, this, 0);
        updateLayoutForOrientation();
        // Both event subscriptions are collected here so onDestroy can end them together.
        this.subscriptions = new CompositeSubscription();
        this.subscriptions.ʻ(subscribeShareEvent());
        this.subscriptions.ʻ(subscribeRedEnvelopeEvent());
        ImageDetailReporter.reportEnter(this);
        // Started last, so every callback the presenter makes finds its views and listeners in
        // place.
        this.presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RedEnvelopeManager.getInstance().onEnterDetail(this.mItem.getId(), System.currentTimeMillis(), SystemClock.elapsedRealtime());
        // If the drawer stayed open across a pause, the read timer restarts now; onPause already
        // banked the earlier spell.
        if (this.drawerOpen) {
            this.drawerOpenTimeMillis = System.currentTimeMillis();
        }
        this.resumeTimeMillis = System.currentTimeMillis();
        // Read ids received while paused are applied once here instead of on each broadcast.
        flushReadIds();
        if (this.commentPresenter != null) {
            this.commentPresenter.onResume();
        }
        // Passing true resets the tracker timer; onPause passes false to report the stay time.
        reportPauseOrResume(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RedEnvelopeManager.getInstance().updateReadDuration(this.mItem.getId());
        // The position is saved on each pause so a later open of the same item returns to this
        // page.
        saveCurrentPosition();
        // Example: a drawer opened at 10,000 ms and paused at 25,000 ms adds 15,000 to the total
        // and zeroes the start, so the same span cannot be counted again when the drawer closes.
        if (this.drawerOpen && this.drawerOpenTimeMillis != 0) {
            this.totalReadDurationMillis += System.currentTimeMillis() - this.drawerOpenTimeMillis;
            this.drawerOpenTimeMillis = 0L;
        }
        this.pauseTimeMillis = System.currentTimeMillis();
        // The visit duration is pause time minus the last resume time; a null scheme is sent as an
        // empty string.
        ImageDetailReporter.reportDuration(this, getStatsProperties(), this.pauseTimeMillis - this.resumeTimeMillis, this.mSchemeFrom == null ? "" : this.mSchemeFrom);
        this.hotImagesHelper.onPause();
        reportPauseOrResume(false);
    }

    @Override
    protected void onDestroy() {
        // mIsFinishFromSlide comes from the base activity and marks a finish by the slide-back
        // gesture.
        if (this.mIsFinishFromSlide) {
            ImageDetailReporter.reportAction(this, "left_quit");
        }
        NetStatusReceiver.getInstance().unregisterListener(this);
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
        if (this.mrCardView != null) {
            this.mrCardView.release();
            this.mrCardView = null;
        }
        // Reports the furthest zero-based index reached against the total image count.
        ImageDetailReporter.reportPageCount(this, this.maxPageIndex, this.imageCount);
        // Integer division drops the remainder, so 21,900 ms is reported as 21 seconds; the total
        // is cleared only when the reporter returns true.
        if (ImageDetailReporter.reportCommentReadTime(this, this.totalReadDurationMillis / 1000, this.mItem != null ? this.mItem.getId() : "")) {
            this.totalReadDurationMillis = 0L;
        }
        if (this.hotImagesHelper != null) {
            this.hotImagesHelper.release(this.mChlid);
        }
        if (this.commentPresenter != null) {
            this.commentPresenter.onDestroy();
        }
        if (this.refreshCommentReceiver != null) {
            unregisterReceiver(this.refreshCommentReceiver);
            this.refreshCommentReceiver = null;
        }
        if (this.newsHadReadReceiver != null) {
            unregisterReceiver(this.newsHadReadReceiver);
            this.newsHadReadReceiver = null;
        }
        if (this.textSizeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.textSizeReceiver);
            this.textSizeReceiver = null;
        }
        // Clearing and nulling the page list makes later callbacks that check it for null skip
        // their work.
        if (this.imageBundles != null) {
            this.imageBundles.clear();
            this.imageBundles = null;
        }
        if (this.titleBar != null) {
            this.titleBar.release();
        }
        if (this.commentView != null) {
            this.commentView.release();
        }
        // The dialog is released only while it is still showing; a dismissed dialog is left as it
        // is.
        if (this.sofaDialog != null && this.sofaDialog.isShowing()) {
            this.sofaDialog.release();
            this.sofaDialog = null;
        }
        // The base class is destroyed last, after every receiver and listener above has been
        // removed.
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity handles this configuration change itself and reapplies the
        // orientation-specific layout in place.
        updateLayoutForOrientation();
    }

    private void initViews() {
        this.drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        this.rootLayout = findViewById(R.id.image_detail_root_layout);
        this.rootLayout.setBackgroundColor(getResources().getColor(R.color.image_preview_background));
        this.loadingLayoutStub = (ViewStub) findViewById(R.id.loadingLayoutStub);
        this.errorLayoutStub = (ViewStub) findViewById(R.id.errorLayoutStub);
        initTitleBar();
        initCommentView();
        initLongClickViews();
        initImageDetailView();
        // The comment panel becomes the drawer child with the full screen width, MATCH_PARENT
        // height (-1) and gravity 5, which is Gravity.RIGHT, the side openRightDrawer and
        // closeRightDrawer use.
        this.drawerLayout.addView(createDrawerView(), new DrawerLayout.LayoutParams(DisplayUtils.getScreenWidth(), -1, 5));
        // hotImagesHelper is created after the drawer view; updateLayoutForOrientation and the
        // page listener both call into it.
        this.hotImagesHelper = new HotImagesHelper(this, this.mItem);
        this.hotImagesHelper.setListener(this);
    }

    private void initSetup() {
        NetStatusReceiver.getInstance().registerListener(this);
        // Installs the adapter's bind, error and data listeners, so it must run after
        // initImageDetailView created the adapter.
        setupHotImageListeners();
        setupPageListener();
        setupLongClickListeners();
        setupTitleAndShareListeners();
        setupCommentListeners();
        setupDrawerListeners();
    }

    private void parseIntent(Intent intent) {
        // Reading parcelables can throw on a malformed bundle; any throwable is printed and
        // whatever fields were read before it are kept.
        try {
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                this.mItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
                this.mChlid = bundle.getString("com.tencent_news_detail_chlid");
                this.mSchemeFrom = bundle.getString("scheme_from");
                this.isCommentFlag = bundle.getInt("is_comment", 0);
                this.boolHadReadFlag = (SearchStatsParams) bundle.getParcelable("search_stats_params");
                this.isRelateNews = bundle.getBoolean("is_related_news");
                this.overSuperStick = bundle.getBoolean("is_over_superstick", false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // A null item after parsing, whether from a missing extra or an exception, marks the
        // activity to finish.
        if (this.mItem == null) {
            this.boolFinishFlag = true;
        }
    }

    /**
     * Queues a read id unless it is already queued or already applied, so a repeated broadcast
     * adds nothing. Both lists are created together here, which flushReadIds relies on when it
     * appends to readIds.
     */
    private void addReadId(String id) {
        if (this.pendingReadIds == null) {
            this.pendingReadIds = new ArrayList<>();
        }
        if (this.readIds == null) {
            this.readIds = new ArrayList<>();
        }
        if (!this.readIds.contains(id) && !this.pendingReadIds.contains(id)) {
            this.pendingReadIds.add(id);
        }
    }

    /**
     * Moves queued ids into readIds and asks hotImagesHelper to refresh its read marks once per
     * batch; a null or empty queue does nothing.
     */
    private void flushReadIds() {
        if (!CollectionUtils.isEmpty(this.pendingReadIds)) {
            this.hotImagesHelper.refreshReadState();
            this.readIds.addAll(this.pendingReadIds);
            this.pendingReadIds.clear();
        }
    }

    private void registerReceivers() {
        this.refreshCommentReceiver = new RefreshCommentNumBroadcastReceiver(this.mItem.getId(), null, null, this.commentView);
        registerReceiver(this.refreshCommentReceiver, new IntentFilter("refresh.comment.number.action"));
        this.newsHadReadReceiver = new NewsHadReadReceiver("image_detail_recommends", new NewsHadReadReceiver.Callback() {
            @Override
            public void onNewsRead(String uid) {
                ImageDetailActivity.this.addReadId(uid);
            }
        });
        // The filter action is the read broadcast prefix followed by the same tag given to the
        // receiver, so only reads from this list arrive.
        IntentFilter intentFilter = new IntentFilter("news_had_read_broadcastimage_detail_recommends");
        registerReceiver(this.newsHadReadReceiver, intentFilter);
        this.textSizeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A text size change reapplies the caption size, rebinds the current page so its
                // caption text is set again, and notifies the recommendation view.
                if (intent != null && "com.tencent.reading.textsizechange".equals(intent.getAction()) && ImageDetailActivity.this.descView != null) {
                    ImageDetailActivity.this.descView.setTextSizeChanged();
                    ImageDetailActivity.this.loadPage(ImageDetailActivity.this.currentPage);
                    ImageDetailActivity.this.hotImagesHelper.onTextSizeChanged();
                }
            }
        };
        // Registered with LocalBroadcastManager, so only in-process broadcasts reach it; onDestroy
        // unregisters it through the same manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.textSizeReceiver, new IntentFilter("com.tencent.reading.textsizechange"));
    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT
     * throughout this class.
     */
    private void updateLayoutForOrientation() {
        Configuration config = getResources().getConfiguration();
        boolean pad = ScreenUtils.isPad(this);
        // Phones in landscape hide the comment bar and long-press menu, close an open comment
        // drawer without animation and block reopening it.
        if (!pad && config.orientation == 2) {
            this.commentView.setVisibility(8);
            this.descView.setHaveInputView(false);
            this.descView.setOrientation(true);
            hideLongClickMenu();
            if (this.drawerLayout != null) {
                if (this.drawerLayout.isDrawerOpen(5)) {
                    this.drawerLayout.closeDrawer(5, false);
                }
                this.drawerLayout.setDisableOpenDrawer(true);
            }
            this.isPortrait = false;
        } else if ((!ScreenUtils.isPad(this) && config.orientation == 1) || ScreenUtils.isPad(this)) {
            // A tap-hide stays in force, so the comment bar is shown only when the user has not
            // hidden the bars.
            if (!this.hideComment) {
                this.commentView.setVisibility(0);
                this.descView.setHaveInputView(true);
            }
            this.descView.setOrientation(false);
            if (this.drawerLayout != null) {
                this.drawerLayout.setDisableOpenDrawer(false);
            }
            // The drawer child is resized to the current screen width, which changes with
            // rotation.
            if (this.commentPresenter.getCommentView() != null) {
                this.commentPresenter.getCommentView().setLayoutParams(new DrawerLayout.LayoutParams(DisplayUtils.getScreenWidth(), -1, 5));
            }
            this.isPortrait = true;
            ActionReporter.getInstance().post(new ActivityRefreshEvent(ImageDetailActivity.class));
        }
        updateBars();
        // Passes whether the device is now in portrait; the second argument is always true from
        // here.
        this.hotImagesHelper.onOrientationChanged(config.orientation == 1, true);
        // Landscape is reported at most once per activity, since hasShownGuide never resets.
        if (!this.isPortrait && !this.hasShownGuide) {
            ImageDetailReporter.reportLandscape(this);
            this.hasShownGuide = true;
        }
        updateErrorLayoutMargin();
    }

    /**
     * Does nothing until the error layout is inflated; getOrInitErrorLayout calls it once after
     * inflating. In landscape the image's top margin is half the portrait dimension, for example
     * 50 px instead of 100 px.
     */
    private void updateErrorLayoutMargin() {
        if (this.errorLayout != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.errorLayout.findViewById(R.id.error_layout_img).getLayoutParams();
            if (this.isPortrait) {
                params.topMargin = getResources().getDimensionPixelOffset(R.dimen.default_page_small_head_margin_top);
            } else {
                params.topMargin = getResources().getDimensionPixelOffset(R.dimen.default_page_small_head_margin_top) / 2;
            }
        }
    }

    private void initOrientation() {
        // Takes the starting orientation before any view exists; updateOrientationViews and
        // updateLayoutForOrientation set isPortrait again later.
        this.isPortrait = getResources().getConfiguration().orientation == 1;
    }

    private void initTitleBar() {
        this.titleBar = (MediaHeaderTitleBar) findViewById(R.id.photo_detail_title_layout);
        this.titleBar.setRightIconColor(R.color.title_bar_share_icon_color_white);
        this.titleBar.setLeftIconColor(R.color.title_bar_back_icon_color_white);
        this.shareButton = this.titleBar.getRightBtn();
        this.titleBar.resetTitle();
        this.titleBar.setTitleViewTransparent();
        // Sharing stays disabled until bindShare receives the detail data.
        this.shareButton.setEnabled(false);
    }

    private void initCommentView() {
        this.commentView = (WritingCommentView) findViewById(R.id.image_Writing_CommentView);
        this.commentView.setupForImageDetail();
        this.commentView.setShareManager(getShareManager());
        this.commentView.setItem(this.mChlid, this.mItem);
        // The count is loaded now; the registered comment count receiver updates it afterwards.
        this.commentView.refreshCommentNum();
    }

    private void initLongClickViews() {
        this.longClickLayout = (RelativeLayout) findViewById(R.id.mLinearLayoutForLongClick);
        this.longClickCutImage = (ImageView) this.longClickLayout.findViewById(R.id.image_onlongclick_cut_event);
        this.longClickBottomLayout = (LinearLayout) this.longClickLayout.findViewById(R.id.image_onlongclick_show_bottom);
        this.qrcodeLayout = (LinearLayout) this.longClickLayout.findViewById(R.id.image_onlongclick_qrcode_identify_layout);
        this.qrcodeIdentifyView = (TextView) this.longClickLayout.findViewById(R.id.image_onlongclick_qrcode_identify);
        this.saveImageView = (TextView) this.longClickLayout.findViewById(R.id.image_onlongclick_save_image);
        this.cancelView = (TextView) this.longClickLayout.findViewById(R.id.image_onlongclick_cancel);
    }

    private void initImageDetailView() {
        this.imageDetailView = (ImageDetailView) findViewById(R.id.image_detail_view);
        this.descView = this.imageDetailView.getImage_desc_view();
        this.viewPager = this.imageDetailView.getImagesViewPager();
        // Over-scroll mode 2 is View.OVER_SCROLL_NEVER, so the first and last pages show no edge
        // effect.
        this.viewPager.setOverScrollMode(2);
        this.viewPager.setPageMargin(DisplayUtils.getPageMargin());
        this.imageAdapter = new ImagePagerAdapter();
        this.imageAdapter.setGroupTag(IMG_GROUP_TAG);
    }

    /**
     * Shows the long-press menu in portrait only; landscape and a released page list return
     * without showing anything. The orientation is read from the application context, not from
     * this activity.
     */
    private void showLongClickMenu() {
        boolean islandscape = getApplicationContext().getResources().getConfiguration().orientation == 2;
        if (islandscape) {
            return;
        }
        if (this.imageBundles == null) {
            return;
        }
        ImageDetailReporter.reportAction(this, "long");
        this.longClickLayout.setVisibility(0);
        // The QR decode runs on every long press, against the bitmap of the long-pressed page
        // view. The QR row stays hidden without a bitmap.
        if (this.currentImageView != null && this.currentImageView.getImageBitmap() != null) {
            String qrString = QRCodeHelper.decodeQRCode(this.currentImageView.getImageBitmap());
            // The QR entry is offered only for web links
            if (!StringUtils.isEmpty((CharSequence) qrString) && (qrString.startsWith("http://") || qrString.startsWith("https://"))) {
                this.qrcodeLayout.setVisibility(0);
                bindQrcodeClick(qrString);
            } else {
                this.qrcodeLayout.setVisibility(8);
            }
        } else {
            this.qrcodeLayout.setVisibility(8);
        }
    }

    /**
     * When both the title bar and the caption are hidden, a single tap shows the caption and bars
     * again and picks the comment bar by orientation; otherwise it hides all three and sets
     * hideComment so later bar updates keep them hidden.
     */
    private void toggleTitleAndDesc() {
        ImageDetailReporter.reportAction(this, "single");
        if (this.titleBar.getVisibility() != 0 && this.descView.getVisibility() != 0) {
            this.descView.setVisibility(0);
            if (!this.isPortrait) {
                this.descView.setHaveInputView(false);
                this.commentView.setVisibility(8);
            } else {
                this.descView.setHaveInputView(true);
                this.commentView.setVisibility(0);
            }
            this.hideComment = false;
            updateBars();
        } else {
            this.commentView.setVisibility(8);
            this.titleBar.setVisibility(8);
            this.descView.setVisibility(8);
            this.hideComment = true;
        }
        // A tap overrides any caption the recommendation page had promised to bring back.
        this.needShowDesc = false;
    }

    /**
     * Wires the pager adapter: each bound page gets tap and long-press handlers, load errors may
     * raise a toast, and data changes close the long-press menu.
     */
    private void setupHotImageListeners() {
        this.imageAdapter.setItemBinder(new ImagePagerAdapter.ItemBinder() {
            @Override
            public void onBind(int pos, Bundle item, TouchImageView img) {
                // Records the view bound last; a long press replaces it with the pressed view.
                ImageDetailActivity.this.currentImageView = img;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageDetailActivity.this.toggleTitleAndDesc();
                    }
                });
                img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ImageDetailActivity.this.currentImageView = (TouchImageView) v;
                        ImageDetailActivity.this.showLongClickMenu();
                        // Returning true consumes the long press so no click follows it.
                        return true;
                    }
                });
            }
        });
        this.imageAdapter.setErrorListener(new ImagePagerAdapter.ErrorListener() {
            @Override
            public void onError(ImageType imgType, Object extra) {
                // The error listener only checks the failed url against the page currently shown.
                if (ImageDetailActivity.this.imageBundles != null && ImageDetailActivity.this.currentPage < ImageDetailActivity.this.imageBundles.size()) {
                    Bundle data = (Bundle) ImageDetailActivity.this.imageBundles.get(ImageDetailActivity.this.currentPage);
                    if (data == null) {
                        return;
                    }
                    String newsImagePath = data.getString("origUrl");
                    String newsImageCompressPath = data.getString("compressUrl");
                    // extra is cast to String; the toast appears only when it equals the current
                    // page's origUrl or compressUrl, so failures of neighbouring pages the pager
                    // loads ahead stay silent.
                    if (extra != null && ((String) extra).length() > 0 && ((newsImagePath != null && newsImagePath.length() > 0 && extra.equals(newsImagePath)) || (newsImageCompressPath != null && newsImageCompressPath.length() > 0 && extra.equals(newsImageCompressPath)))) {
                        TipsToaster.getInstance().showFailTips("加载失败");
                    }
                }
            }
        });
        this.imageAdapter.setDataListener(new ImagePagerAdapter.DataListener() {
            @Override
            public void onDataChanged() {
                ImageDetailActivity.this.hideLongClickMenu();
            }
        });
        this.imageAdapter.setContext(this);
    }

    private void setupPageListener() {
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Direction is judged against the previously selected page; reselecting the same
                // page reports nothing.
                if (pos > ImageDetailActivity.this.currentPage) {
                    ImageDetailReporter.reportAction(ImageDetailActivity.this, "right");
                } else if (pos < ImageDetailActivity.this.currentPage) {
                    ImageDetailReporter.reportAction(ImageDetailActivity.this, "left");
                }
                // currentPage is updated before loadPage and the hot checks, which both read it.
                ImageDetailActivity.this.currentPage = pos;
                if (ImageDetailActivity.this.currentPage > ImageDetailActivity.this.maxPageIndex) {
                    ImageDetailActivity.this.maxPageIndex = ImageDetailActivity.this.currentPage;
                }
                // On the recommendation page pos is past the last bundle, so loadPage returns
                // without changes.
                ImageDetailActivity.this.loadPage(ImageDetailActivity.this.currentPage);
                // The recommendation page exists only when the adapter holds a hot view, and it is
                // the adapter's last position. Example: 5 images plus the hot view give 6 items,
                // so pos 5 enters this branch.
                if (ImageDetailActivity.this.imageAdapter.getHotImagesView() != null && pos == ImageDetailActivity.this.imageAdapter.getCount() - 1) {
                    if (!ImageDetailActivity.this.reachedLastPage) {
                        ImageDetailActivity.this.reachedLastPage = true;
                        ImageDetailReporter.reportHotListShow(ImageDetailActivity.this, ImageDetailActivity.this.mItem != null ? ImageDetailActivity.this.mItem.getId() : "", "list", ImageDetailActivity.this.mItem != null ? ImageDetailActivity.this.mItem.getId() : "", ImageDetailActivity.this.hasMoreHot);
                    }
                    ImageDetailActivity.this.hotImagesHelper.setInHot(true);
                    ImageDetailActivity.this.inHotMode = true;
                    ImageDetailActivity.this.imageDetailView.setIsInHot(true);
                    // A visible caption is hidden for the recommendation page and remembered
                    // through needShowDesc for when the user swipes back.
                    if (ImageDetailActivity.this.descView.getVisibility() == 0) {
                        ImageDetailActivity.this.descView.setVisibility(8);
                        ImageDetailActivity.this.needShowDesc = true;
                    }
                    ImageDetailActivity.this.updateBars();
                    if (!ImageDetailActivity.this.isPortrait) {
                        ImageDetailActivity.this.commentView.setVisibility(8);
                    } else {
                        ImageDetailActivity.this.commentView.setVisibility(0);
                    }
                } else {
                    ImageDetailActivity.this.hotImagesHelper.setInHot(false);
                    ImageDetailActivity.this.inHotMode = false;
                    ImageDetailActivity.this.imageDetailView.setIsInHot(false);
                    ImageDetailActivity.this.updateBars();
                    // Leaving the recommendation page keeps a tap-hide in force and brings back a
                    // caption hidden on entry.
                    if (ImageDetailActivity.this.hideComment) {
                        ImageDetailActivity.this.commentView.setVisibility(8);
                    }
                    if (ImageDetailActivity.this.needShowDesc) {
                        ImageDetailActivity.this.descView.setVisibility(0);
                    }
                    ImageDetailActivity.this.needShowDesc = false;
                }
                // Reaching index imageCount - 1, the last image, counts as reading to the end;
                // with 5 images that is page 4.
                if (ImageDetailActivity.this.currentPage == ImageDetailActivity.this.imageCount - 1) {
                    ImageDetailActivity.this.reportReadEnd();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // State 2 is ViewPager.SCROLL_STATE_SETTLING; touches on the pager are ignored
                // while a page settles and accepted in the idle and dragging states.
                if (arg0 == 2) {
                    ImageDetailActivity.this.setCanDealWithTouch(false);
                } else {
                    ImageDetailActivity.this.setCanDealWithTouch(true);
                }
            }
        });
    }

    /**
     * Reports a finished read with the duration RedEnvelopeManager returns, skipping calls within
     * 2,000 ms of the previous check by any instance.
     */
    private void reportReadEnd() {
        if (isFastRepeatReport(2000L)) {
            return;
        }
        long duration = RedEnvelopeManager.getInstance().updateReadDuration(this.mItem.getId());
        RedEnvelopeReporter.getInstance().report("type_read", this.mItem, duration);
    }

    /**
     * Returns whether less than minDuration ms passed since the previous call and records the
     * current time either way. Example with 2000: calls at 1,000 and 2,500 ms differ by 1,500, so
     * true; a third at 5,000 differs by 2,500, so false. Since the time updates even on a skipped
     * call, calls every 1,500 ms keep returning true.
     */
    public boolean isFastRepeatReport(long minDuration) {
        long currentTs = System.currentTimeMillis();
        long lastTs = lastRepeatReportTime;
        lastRepeatReportTime = currentTs;
        return currentTs - lastTs < minDuration;
    }

    private void setupTitleAndShareListeners() {
        getShareManager().setOnDownloadClick(new WritingCommentView.OnDownloadClickListener() {
            @Override
            public void onDownloadClick() {
                // Type 2 marks a save started from the share panel; the long-press menu uses type
                // 1.
                ImageDetailActivity.this.saveImage(2);
            }
        });
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageDetailReporter.reportTitleBarClick(ImageDetailActivity.this, ImageDetailActivity.this.mItem != null ? ImageDetailActivity.this.mItem.getId() : "", "back", ImageDetailActivity.this.hasMoreHot);
                // The title bar back button reports quit reason 2; the back key reports 3 and the
                // slide gesture 1.
                QuitReporter.report(2, ImageDetailActivity.this.mItem);
                ImageDetailActivity.this.quitActivity();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageDetailReporter.reportTitleBarClick(ImageDetailActivity.this, ImageDetailActivity.this.mItem != null ? ImageDetailActivity.this.mItem.getId() : "", "share", ImageDetailActivity.this.hasMoreHot);
                ImageDetailReporter.reportShareOrientation(ImageDetailActivity.this, ImageDetailActivity.this.isPortrait);
                ShareResUtils.prepare(ImageDetailActivity.this.mItem);
                ShareManager shareManager = ImageDetailActivity.this.getShareManager();
                ElementInfoWrapper elementInfo = ElementInfoFactory.createElement("3dot", ImageDetailActivity.this.mItem != null ? ImageDetailActivity.this.mItem.getId() : "");
                String[] strArr = new String[2];
                strArr[0] = "is_fullscreen";
                strArr[1] = "2";
                shareManager.setBossParams("article", elementInfo, strArr);
                // On the recommendation page there is no image bundle, so the share list opens
                // without image parameters.
                if (ImageDetailActivity.this.currentPage >= ImageDetailActivity.this.imageBundles.size()) {
                    ImageDetailActivity.this.getShareManager().showShareList(ImageDetailActivity.this, 102);
                    return;
                }
                Bundle b = (Bundle) ImageDetailActivity.this.imageBundles.get(ImageDetailActivity.this.currentPage);
                String origUrl = b.getString("origUrl");
                // isOriginalNull is true only when the page has an origUrl, original-image mode is
                // off and no cached file exists for that url; any other combination gives false.
                boolean isOriginalNull = origUrl == null || "".equals(origUrl) || NetworkSettings.isOriginalImageMode() || new File(ImageDetailActivity.this.getPath(origUrl)).exists() ? false : true;
                ImageDetailActivity.this.getShareManager().setImageDetailParams(ImageDetailActivity.this.currentPage, isOriginalNull, ImageDetailActivity.this.originalChecked);
                ImageDetailActivity.this.getShareManager().showShareList(ImageDetailActivity.this, 102);
            }
        });
        getShareManager().setShareDismissListener(new DialogDismissListener() {
            @Override
            public void OnDlgdismiss(DialogInterface dialog) {
            }
        });
    }

    private void setupLongClickListeners() {
        this.longClickCutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDetailActivity.this.hideLongClickMenu();
            }
        });
        // The empty listener consumes taps on the bottom panel itself so they do nothing.
        this.longClickBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is saved first and the menu hidden on the same click.
                ImageDetailActivity.this.saveImage(1);
                ImageDetailActivity.this.hideLongClickMenu();
            }
        });
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDetailActivity.this.hideLongClickMenu();
            }
        });
    }

    private void setupDrawerListeners() {
        this.drawerLayout.addDrawerListener(new DrawerLayout.c_2() {
            // Runs when the drawer opens: locks the screen to portrait (1 is
            // SCREEN_ORIENTATION_PORTRAIT), blocks slide-back and paging, marks the drawer open
            // and starts the read timer. isDownEnter tells whether the comment bar opened it,
            // which selects open type 2 and the click state, otherwise type 1 and the slide state.
            @Override
            public void ʻ(View drawerView) {
                ImageDetailActivity.this.isRightDrawer = ImageDetailActivity.this.drawerLayout.isDownEnter();
                ImageDetailActivity.this.setRequestedOrientation(1);
                ImageDetailActivity.this.disableSlide(true);
                ImageDetailActivity.this.viewPager.setScrollable(false);
                ImageDetailActivity.this.drawerOpen = true;
                ToolbarHelper.TitleBarHelper.refreshStatusBar(ImageDetailActivity.this);
                ImageDetailActivity.this.drawerOpenTimeMillis = System.currentTimeMillis();
                ImageDetailReporter.reportAction(ImageDetailActivity.this, "right");
                if (ImageDetailActivity.this.mItem != null) {
                    CommentPanelReporter.reportPanelOpened(ImageDetailActivity.this.mItem.getArticletype(), ImageDetailActivity.this.isRightDrawer ? 2 : 1);
                }
                if (ImageDetailActivity.this.isRightDrawer) {
                    if (ImageDetailActivity.this.commentPresenter != null) {
                        ImageDetailActivity.this.commentPresenter.setOpenType(2);
                    }
                    ImageDetailActivity.this.webDetailHelper.setClickOpenState(true);
                } else {
                    if (ImageDetailActivity.this.commentPresenter != null) {
                        ImageDetailActivity.this.commentPresenter.setOpenType(1);
                    }
                    ImageDetailActivity.this.webDetailHelper.setSlideOpenState(true);
                }
            }

            // Runs when the drawer closes: releases the orientation lock (2 is
            // SCREEN_ORIENTATION_USER), restores slide-back and paging and banks the open time.
            // isRightDrawer is reset so a later drag-opening reports type 1.
            @Override
            public void ʼ(View drawerView) {
                ImageDetailActivity.this.setRequestedOrientation(2);
                ImageDetailActivity.this.disableSlide(false);
                ImageDetailActivity.this.viewPager.setScrollable(true);
                ImageDetailActivity.this.drawerOpen = false;
                ToolbarHelper.TitleBarHelper.refreshStatusBar(ImageDetailActivity.this);
                // Example: opened at 40,000 ms and closed at 46,000 ms adds 6,000 ms. After a
                // pause, onResume restarted drawerOpenTimeMillis, so only the time since then is
                // added here.
                ImageDetailActivity.this.totalReadDurationMillis = ImageDetailActivity.this.totalReadDurationMillis + (System.currentTimeMillis() - ImageDetailActivity.this.drawerOpenTimeMillis);
                ImageDetailActivity.this.drawerOpenTimeMillis = 0L;
                ImageDetailReporter.reportAction(ImageDetailActivity.this, "left");
                if (ImageDetailActivity.this.isRightDrawer) {
                    ImageDetailActivity.this.webDetailHelper.setClickOpenState(false);
                } else {
                    ImageDetailActivity.this.webDetailHelper.setSlideOpenState(false);
                }
                ImageDetailActivity.this.isRightDrawer = false;
            }

            @Override
            public void ʻ(View drawerView, float slideOffset) {
            }

            @Override
            public void ʻ(int newState) {
            }
        });
        this.drawerLayout.setStateListener(new CustomDrawerLayout.StateListener() {
            @Override
            public void onDragOpen() {
                if (ImageDetailActivity.this.mItem != null) {
                    CommentPanelReporter.reportDragOpen(ImageDetailActivity.this.mItem.getArticletype(), ImageDetailActivity.this.isRightDrawer ? 2 : 1);
                }
            }

            @Override
            public void onDragRestore() {
                if (ImageDetailActivity.this.mItem != null) {
                    CommentPanelReporter.reportDragRestore(ImageDetailActivity.this.mItem.getArticletype(), ImageDetailActivity.this.isRightDrawer ? 2 : 1);
                }
                // A restored drag re-enables slide-back, which onDragBegin disabled; disableSlide
                // still keeps it off in landscape.
                ImageDetailActivity.this.disableSlide(false);
            }

            @Override
            public void onDragBegin() {
                ImageDetailActivity.this.disableSlide(true);
            }
        });
    }

    private void setupCommentListeners() {
        this.commentView.setDetailCommentChangeClick(new WritingCommentView.DetailCommentChangeListener() {
            @Override
            public void onCommentChangeClick() {
                // In the sofa state, when the config enables the sofa card for whether a media
                // card exists, the button shows the sofa card instead of the drawer.
                if (ImageDetailActivity.this.commentView.isSofaState() && ConfigManager.getInstance().isSofaCardEnabled(ImageDetailActivity.this.card != null)) {
                    ImageDetailActivity.this.showSofaCard();
                } else if (ImageDetailActivity.this.drawerLayout != null && !ImageDetailActivity.this.drawerLayout.isDrawerOpen(5)) {
                    if (ImageDetailActivity.this.commentPresenter.getCommentView() != null) {
                        int h = ImageDetailActivity.this.commentPresenter.getCommentView().getHeight();
                        // Marks this opening as coming from the bar, which the drawer listener
                        // reads back through isDownEnter.
                        ImageDetailActivity.this.drawerLayout.setDownEnter(true);
                        ImageDetailActivity.this.openRightDrawer();
                        ImageDetailActivity.this.drawerLayout.setIsAnimating(true);
                        // The panel is pushed down by its own height right after the unanimated
                        // open, so the animation below can slide it back up into place.
                        ImageDetailActivity.this.commentPresenter.getCommentView().offsetTopAndBottom(h);
                        // Slides the comment panel up from below while the drawer opens
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(h, 0);
                        valueAnimator.setDuration(300L);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Each frame moves the panel by the difference between the
                                // animated target top and its current top. Example with h = 800:
                                // at value 400 with top 800 the offset is -400, bringing the top
                                // to 400; the final value 0 puts it flush.
                                int top = ((Integer) animation.getAnimatedValue()).intValue() - ImageDetailActivity.this.commentPresenter.getCommentView().getTop();
                                ImageDetailActivity.this.commentPresenter.getCommentView().offsetTopAndBottom(top);
                                ImageDetailActivity.this.drawerLayout.invalidate();
                            }
                        });
                        valueAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Clears the animating flag set on the drawer before the animation
                                // started.
                                ImageDetailActivity.this.drawerLayout.setIsAnimating(false);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                        valueAnimator.start();
                    }
                }
            }
        });
        // The empty listener consumes taps on the comment bar background.
        this.commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The recommendation page always shows the title bar with a fixed white title and no second
     * container; otherwise a tap-hide hides the bar, and the default path restores the media
     * title.
     */
    void updateTitleBar() {
        if (this.inHotMode) {
            this.titleBar.setVisibility(0);
            this.titleBar.setSecondContainerVisiblity(8);
            this.titleBar.setTitleAndShowWithColor("推荐阅读", Color.parseColor("#ffffff"));
        } else if (this.hideComment) {
            this.titleBar.setVisibility(8);
        } else {
            this.titleBar.setVisibility(0);
            this.titleBar.resetTitle();
            this.titleBar.setSecondContainerVisiblity(0);
        }
    }

    /**
     * The share button is hidden on the recommendation page, in landscape for items ItemUtils
     * reports as not shareable, and after a tap-hide.
     */
    void updateShareButton() {
        if (this.inHotMode) {
            this.shareButton.setVisibility(8);
        } else if (!this.isPortrait && !ItemUtils.isShareable(this.mItem)) {
            this.shareButton.setVisibility(8);
        } else {
            this.shareButton.setVisibility(!this.hideComment ? 0 : 8);
        }
    }

    /**
     * Both updates read inHotMode, isPortrait and hideComment, so callers set those fields before
     * calling.
     */
    protected void updateBars() {
        updateTitleBar();
        updateShareButton();
    }

    /**
     * State 1 shows loading, 2 shows the error page, and 3 or any other value hides both. The
     * error state saves the page position first. Only states 1 and 2 inflate their layouts; the
     * hide calls are null-guarded, so hiding a layout never inflated does nothing.
     */
    private void applyState(int nState) {
        switch (nState) {
            case 1:
                getOrInitLoadingLayout();
                showLoadingLayout();
                hideErrorLayout();
                return;
            case 2:
                saveCurrentPosition();
                getOrInitErrorLayout();
                showErrorLayout();
                hideLoadingLayout();
                return;
            case 3:
                hideLoadingLayout();
                hideErrorLayout();
                return;
            default:
                hideLoadingLayout();
                hideErrorLayout();
                return;
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached and returned on later
     * calls. The new layout starts hidden, leaving visibility to the caller.
     */
    public View getOrInitLoadingLayout() {
        if (this.loadingLayout == null) {
            this.loadingLayout = this.loadingLayoutStub.inflate();
            this.loadingLayout.setBackgroundResource(R.color.black);
            this.loadingAnimView = (LottieAnimationView) this.loadingLayout.findViewById(R.id.loading_anim);
            hideLoadingLayout();
        }
        return this.loadingLayout;
    }

    public View getOrInitErrorLayout() {
        if (this.errorLayout == null) {
            this.errorLayout = this.errorLayoutStub.inflate();
            this.errorLayout.setBackgroundResource(R.color.black);
            this.errorAnimView = (LottieAnimationView) this.errorLayout.findViewById(R.id.error_layout_img);
            // The animation json is loaded once the view is posted, with four named layer colours
            // replaced before parsing; a null json or null resources leave the animation view
            // without a composition.
            this.errorAnimView.post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Integer> dynamicClor = new HashMap<>();
                    dynamicClor.put("fill", Integer.valueOf(Color.parseColor("#1A1B1C")));
                    dynamicClor.put("fill2", Integer.valueOf(Color.parseColor("#FFFFFF")));
                    dynamicClor.put("fill3", Integer.valueOf(Color.parseColor("#EB2D2A")));
                    dynamicClor.put("bian", Integer.valueOf(Color.parseColor("#FFFFFF")));
                    JSONObject json = LottieUtils.loadJsonWithColors(ImageDetailActivity.this, "lottie/wangluo2.json", dynamicClor);
                    if (json != null && ImageDetailActivity.this.getResources() != null) {
                        LottieComposition.Factory.fromJson(ImageDetailActivity.this.getResources(), json, new OnCompositionLoadedListener() {
                            @Override
                            public void onCompositionLoaded(LottieComposition result) {
                                if (result != null) {
                                    ImageDetailActivity.this.errorAnimView.setComposition(result);
                                }
                            }
                        });
                    }
                }
            });
            // A tap anywhere on the error page retries.
            this.errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageDetailActivity.this.retryData();
                }
            });
            TextView titleView = (TextView) this.errorLayout.findViewById(R.id.txt_list_click_p2);
            titleView.setTextColor(Color.parseColor("#ffffff"));
            ((TextView) this.errorLayout.findViewById(R.id.error_second_line)).setTextColor(Color.parseColor("#ffffff"));
            // Applies the orientation-dependent margin now that the layout exists.
            updateErrorLayoutMargin();
            hideErrorLayout();
        }
        return this.errorLayout;
    }

    /**
     * Updates the caption and share urls for image index pos; positions at or past the bundle
     * count, such as the recommendation page, change nothing.
     */
    private void loadPage(int pos) {
        if (this.imageBundles != null && pos < this.imageBundles.size()) {
            String[] urlList = new String[5];
            Bundle b = this.imageBundles.get(pos);
            String desc = b.getString("text");
            String thumb = b.getString("image");
            String compressUrl = b.getString("compressUrl");
            String origUrl = b.getString("origUrl");
            String url = b.getString("gifUrl");
            // The shown total excludes the recommendation page: with 5 images and a hot view the
            // adapter count is 6, so index 2 shows 3 of 5.
            this.descView.setText(pos + 1, this.imageAdapter.getHotImagesView() != null ? this.imageAdapter.getCount() - 1 : this.imageAdapter.getCount(), desc);
            // Called per page so the comment bar and bars follow the current orientation.
            updateOrientationViews();
            // The original url leads only in original-image mode for a non-gif page; otherwise the
            // compressed url leads with the original as fallback. Since parseImages always stores
            // a compressUrl, the plain image branch is reached only when that value is empty.
            if (origUrl != null && origUrl.length() > 0 && NetworkSettings.isOriginalImageMode() && (url == null || "".equals(url))) {
                urlList[0] = origUrl;
                urlList[1] = compressUrl;
            } else if (compressUrl != null && compressUrl.length() > 0) {
                urlList[0] = compressUrl;
                urlList[1] = origUrl;
            } else {
                urlList[0] = thumb;
                urlList[1] = null;
            }
            // Three slots filled from the item's thumbnail arrays when present; slots without data
            // stay null.
            String[] thumbUrls = new String[3];
            if (this.mItem != null && this.mItem.getThumbnails_qqnews() != null && this.mItem.getThumbnails_qqnews().length > 1) {
                if (this.mItem.getThumbnails_qqnews()[1].length() > 0) {
                    urlList[2] = this.mItem.getThumbnails_qqnews()[1];
                } else {
                    urlList[2] = "";
                }
                thumbUrls[0] = this.mItem.getThumbnails_qqnews()[1];
            }
            if (this.mItem != null && this.mItem.getThumbnails() != null && this.mItem.getThumbnails().length > 0) {
                thumbUrls[1] = this.mItem.getThumbnails()[0];
            }
            // The third slot is used only for rss items whose show type is "big".
            if (this.mItem != null && this.mItem.getIsRss() && "big".equalsIgnoreCase(this.mItem.getShowType()) && this.mItem.getThumbnails_qqnews_photo() != null && this.mItem.getThumbnails_qqnews_photo().length > 0) {
                thumbUrls[2] = this.mItem.getThumbnails_qqnews_photo()[0];
            }
            getShareManager().setImageWeiXinQQUrls(thumbUrls);
            // Shares the whole gallery's paired thumbnail and share lists, not just the current
            // page.
            getShareManager().setImageWeiXinFrindsZone(this.thumbUrls, this.thumbShareUrls);
            getShareManager().setImageWeiBoQZoneUrls(urlList);
        }
    }

    /**
     * Creates the comment presenter and returns its view as the drawer child. The item is set
     * before the layout is prepared, the presenter initialised and the first load started, and the
     * refresh subscription is added after that load begins.
     */
    private View createDrawerView() {
        this.commentPresenter = new CommentPresenter(this, null, this, this.eventBus, 0);
        this.commentPresenter.setImageDetailMode(true);
        this.hotImagesObservable = Observable.ʽ(this.eventBus.observe(CommentPresenter.ReloadEvent.class).ʼ(1), this.eventBus.observe(CommentPresenter.RetryEvent.class).ʼ(1)).ʽ(1);
        this.commentPresenter.setItem(this.mItem, this.mChlid);
        this.commentPresenter.getCommentView().prepareLayout();
        this.commentPresenter.init();
        this.commentPresenter.setHost(this);
        this.commentPresenter.loadComments();
        subscribeHotImages();
        this.commentPresenter.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDetailActivity.this.closeRightDrawer();
                if (ImageDetailActivity.this.mItem != null) {
                    CommentPanelReporter.reportCloseClick(ImageDetailActivity.this.mItem.getArticletype(), ImageDetailActivity.this.isRightDrawer ? 2 : 1);
                }
            }
        });
        return this.commentPresenter.getCommentView();
    }

    /**
     * Called from the error page: the detail request is retried only after an error was recorded,
     * and the comment refresh is resubscribed when the comment presenter asks for a retry. The two
     * checks are independent, so one tap can do both.
     */
    @Override
    public void retryData() {
        if (this.hasError) {
            this.presenter.retry();
        }
        if (this.commentPresenter.needRetry()) {
            subscribeHotImages();
        }
    }

    private void subscribeHotImages() {
        // The subscription lasts until the activity's DESTROY event.
        this.hotImagesObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).ʻ_6(new Action1<Object>() {
            @Override
            public void call(Object refresh) {
                ImageDetailActivity.this.commentPresenter.refresh();
            }
        });
    }

    /**
     * Lighter than updateLayoutForOrientation: only toggles the comment bar and input flag and
     * refreshes the bars, leaving the drawer and caption orientation alone. loadPage calls it for
     * each page.
     */
    private void updateOrientationViews() {
        int Orientation = getResources().getConfiguration().orientation;
        if (Orientation == 2) {
            this.commentView.setVisibility(8);
            this.descView.setHaveInputView(false);
            this.isPortrait = false;
        } else if (Orientation == 1) {
            if (!this.hideComment) {
                this.commentView.setVisibility(0);
                this.descView.setHaveInputView(true);
            }
            this.isPortrait = true;
        }
        updateBars();
    }

    /**
     * The listener is replaced on each long press, so the QR row opens the url decoded last.
     */
    private void bindQrcodeClick(final String url) {
        this.qrcodeIdentifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDetailActivity.this.openWebUrl(url);
            }
        });
    }

    private void openWebUrl(String url) {
        Intent intent = new Intent();
        intent.setClass(this, WebBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.tencent.reading.url", url);
        intent.putExtras(bundle);
        startActivity(intent);
        // The menu is hidden after starting the browser so it is gone on return.
        hideLongClickMenu();
    }

    private void openRightDrawer() {
        if (this.drawerLayout != null) {
            // Opens without animation; the comment button supplies its own slide-in.
            this.drawerLayout.openDrawer(5, false);
        }
    }

    private void closeRightDrawer() {
        // Closes with animation, and only when the drawer on that side is open.
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(5)) {
            this.drawerLayout.closeDrawer(5, true);
        }
    }

    /**
     * The comment presenter gets the same detail object that the share card and sofa code read
     * later.
     */
    private void setNewsDetail(SimpleNewsDetail detail) {
        this.newsDetail = detail;
        this.commentPresenter.setNewsDetail(this.newsDetail);
    }

    // Restores the page saved by saveCurrentPosition; "hot" means the recommendation page
    private void restoreCurrentPage() {
        // The stored value comes from saveCurrentPosition on an earlier pause or error for the
        // same item id.
        String position = ReadPositionStore.getPosition(this.mItem.getId());
        if ("hot".equals(position)) {
            this.needShowDesc = true;
            if (this.imageAdapter.getHotImagesView() != null) {
                // The hot view is the last adapter item and the last image sits before it, so with
                // 5 images and 6 items this selects 5 and loads the caption of index 4.
                this.viewPager.setCurrentItem(this.imageAdapter.getCount() - 1);
                loadPage(this.imageAdapter.getCount() - 2);
                return;
            }
            this.pendingHotSelect = true;
        } else if (StringUtils.parseInt(position) > 0) {
            this.viewPager.setCurrentItem(StringUtils.parseInt(position));
            loadPage(StringUtils.parseInt(position));
        } else {
            this.viewPager.setCurrentItem(0);
            loadPage(0);
        }
    }

    /**
     * Reads the stored position, so it reflects the last saveCurrentPosition rather than the live
     * inHotMode field.
     */
    private boolean isHotMode() {
        return "hot".equals(ReadPositionStore.getPosition(this.mItem.getId()));
    }

    private void bindCard(SimpleNewsDetail detail) {
        // The card is kept for the sofa card check in the comment bar listener.
        this.titleBar.setMediaInfo(this.mItem, detail.getCard());
        this.card = detail.getCard();
    }

    private void bindShare(SimpleNewsDetail detail) {
        // Enabling here is what makes the share button usable after initTitleBar disabled it.
        this.shareButton.setEnabled(true);
        getShareManager().setParams("", detail, this.mItem, this.mChlid);
        getShareManager().setOpenFrom("image_detail");
    }

    /**
     * The dialog is created once and reused; confirm dismisses it and forwards a click to the
     * comment bar's sofa button, cancel only dismisses.
     */
    private void showSofaCard() {
        if (this.sofaDialog == null) {
            this.sofaDialog = new SofaCardDialog(this);
            this.sofaDialog.setCallback(new MrCardView.Callback() {
                @Override
                public View.OnClickListener getConfirmClickListener() {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ImageDetailActivity.this.sofaDialog != null) {
                                ImageDetailActivity.this.sofaDialog.dismiss();
                            }
                            ImageDetailActivity.this.commentView.performClickById(R.id.sofa);
                        }
                    };
                }

                @Override
                public View.OnClickListener getCancelClickListener() {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ImageDetailActivity.this.sofaDialog != null) {
                                ImageDetailActivity.this.sofaDialog.dismiss();
                            }
                        }
                    };
                }

                @Override
                public void onCardShown() {
                }

                @Override
                public boolean handleCardClick(RssCatListItem cardData) {
                    return false;
                }
            });
        }
        // Not shown again while already showing.
        if (this.commentView != null && !this.sofaDialog.isShowing()) {
            this.sofaDialog.show(this.commentView, this.card, 2);
        }
    }

    public String getPath(String url) {
        return ImageCacheUtils.getCachePath(url);
    }

    /**
     * saveType 1 comes from the long-press menu and 2 from the share panel; it is only passed on
     * to the report.
     */
    private void saveImage(final int saveType) {
        PermissionCallbacks.OnGrantCallback callback = new PermissionCallbacks.OnGrantCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                ImageDetailActivity.this.saveImage(saveType);
            }
        };
        // When the request returns false the method stops here, and the callback calls saveImage
        // again with the same type once permission is granted.
        if (!PermissionRequester.request(this, PermissionType.ACTION_GET_IMEI, callback)) {
            return;
        }
        // The index must point at an image page; on the recommendation page nothing is saved or
        // reported.
        if (this.imageBundles != null && this.imageBundles.size() > 0 && this.currentPage >= 0 && this.currentPage < this.imageBundles.size()) {
            Bundle b = this.imageBundles.get(this.currentPage);
            String newsImagePath;
            // The save path derives from compressUrl, falling back to image; parseImages always
            // stores compressUrl, so the fallback applies only to bundles without that key.
            if (b.getString("compressUrl") != null) {
                newsImagePath = b.getString("compressUrl");
            } else {
                newsImagePath = b.getString("image");
            }
            String localSavePath = ImageCacheUtils.getSavePath(newsImagePath);
            // The bitmap written is the one the pager currently shows, not a fresh download, saved
            // at quality 85.
            Bitmap dlImage = this.viewPager.getCurrentBitmap();
            // A missing bitmap or the default placeholder saves nothing and shows no toast, but
            // the report below still runs.
            if (dlImage != null && !dlImage.equals(ImagePlaceholders.getDefaultBitmap())) {
                if (ImageBlurUtils.saveBitmap(dlImage, localSavePath, 85)) {
                    // The success toast waits for the media scan and is posted to the UI thread
                    // because the scan callback can arrive on another thread.
                    MediaScannerConnection.scanFile(this, new String[]{localSavePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Application.getInstance().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    TipsToaster.getInstance().showSuccessTips(ImageDetailActivity.DOWNLOAD_SUCCESS_TIPS);
                                }
                            });
                        }
                    });
                } else {
                    TipsToaster.getInstance().showFailTips(DOWNLOAD_FAIL_TIPS);
                }
            }
            ImageDetailReporter.reportSaveImage(this, this.mItem.getId(), this.mChlid, newsImagePath, saveType);
        }
    }

    @Override
    public void showTipsWithDebug(final String tips) {
        // Debug tips appear only when the page preloader's debug flag is on.
        if (PagePreloader.bDebugShowPageFrom) {
            Application.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    TipsToaster.getInstance().showDebugTips(tips);
                }
            });
        }
    }

    @Override
    public void loading() {
        // The caption is hidden while the request runs; dealWithResponseData shows it again.
        this.descView.setVisibility(8);
        showState(1);
    }

    private Properties getStatsProperties() {
        Properties ret = new PropertiesSafeWrapper();
        ret.setProperty("newsId", this.mItem != null ? this.mItem.getId() : "");
        // "" + mChlid turns a null channel into the text "null", not an empty string.
        ret.setProperty("channelId", "" + this.mChlid);
        ret.setProperty("detailType", "" + getImageDetailType());
        return ret;
    }

    // Builds one bundle of image urls per "IMG" entry of the detail
    private void parseImages(SimpleNewsDetail newsDetail) {
        if (this.imageBundles == null) {
            return;
        }
        // The list is rebuilt from scratch, so a repeated response replaces pages instead of
        // appending them.
        this.imageBundles.clear();
        TreeMap<String, Object> orderAttr = newsDetail.getOrderAttr();
        Bundle b = new Bundle();
        // TreeMap iteration follows the string order of the keys, so pages appear in that order;
        // keys without "IMG" or whose values are not Image are skipped.
        for (Map.Entry<String, Object> head : orderAttr.entrySet()) {
            String key = head.getKey();
            if (key.indexOf("IMG") > -1 && orderAttr.size() > 0 && orderAttr.containsKey(key)
                    && orderAttr.get(key) instanceof Image) {
                Image img = (Image) orderAttr.get(key);
                Bundle b2 = new Bundle();
                String thumb = img.getThumb();
                String pic = img.getUrl();
                b2.putString("image", pic);
                b2.putString("text", img.getDesc());
                String gifUrl = img.getGifUrl();
                boolean saveNetUrl = false;
                // A gif page sets saveNetUrl, which stops its origUrl from becoming the share
                // thumbnail.
                if (gifUrl != null && gifUrl.length() > 0) {
                    b2.putString("gifUrl", gifUrl);
                    saveNetUrl = true;
                }
                String compressPath = img.getCompressUrl();
                String thumbShare = null;
                // Without a compressed url the plain url stands in under "compressUrl", and
                // compressPath is cleared so the thumb and share fallbacks below skip it.
                if (compressPath != null && compressPath.length() > 0) {
                    b2.putString("compressUrl", compressPath);
                } else {
                    b2.putString("compressUrl", pic);
                    compressPath = null;
                }
                // origUrl falls back to the gif url, then to the plain url.
                String origUrl = img.getOrigUrl();
                if (origUrl != null && origUrl.length() > 0) {
                    b2.putString("origUrl", origUrl);
                    if (!saveNetUrl) {
                        thumbShare = origUrl;
                    }
                } else if (gifUrl != null && gifUrl.length() > 0) {
                    b2.putString("origUrl", gifUrl);
                } else {
                    b2.putString("origUrl", pic);
                }
                // Example: no thumb and no compressed url with plain url U gives thumb U; with
                // compressed url C it gives C.
                if (thumb != null && thumb.trim().length() > 0) {
                    b2.putString("thumb", thumb);
                } else if (compressPath != null && compressPath.trim().length() > 0) {
                    b2.putString("thumb", compressPath);
                } else {
                    b2.putString("thumb", pic);
                }
                // The original url is shared only in original-image mode for a non-gif page;
                // otherwise the compressed url, otherwise the plain url.
                if (NetworkSettings.isOriginalImageMode() && !saveNetUrl && thumbShare != null && thumbShare.length() > 0) {
                    b2.putString("thumbshare", thumbShare);
                } else if (compressPath != null && compressPath.length() > 0) {
                    b2.putString("thumbshare", compressPath);
                } else {
                    b2.putString("thumbshare", pic);
                }
                this.imageBundles.add(b2);
            }
        }
        // The paired thumbnail lists are rebuilt from the new pages.
        collectThumbUrls();
    }

    /**
     * Both lists are cleared and refilled only when pages exist; each page is added to both or to
     * neither, which keeps them aligned by index.
     */
    private void collectThumbUrls() {
        Bundle b = new Bundle();
        if (this.imageBundles != null && this.imageBundles.size() > 0) {
            this.thumbShareUrls.clear();
            this.thumbUrls.clear();
            for (int i = 0; i < this.imageBundles.size(); i++) {
                b = this.imageBundles.get(i);
                String thumb = b.getString("thumb");
                String thumbshare = b.getString("thumbshare");
                if (thumb != null && thumb.length() > 0 && thumbshare != null && thumbshare.length() > 0) {
                    this.thumbUrls.add(thumb);
                    this.thumbShareUrls.add(thumbshare);
                }
            }
        }
    }

    private void setCanDealWithTouch(boolean canDeal) {
        if (this.viewPager != null) {
            this.viewPager.setCanDealWithTouch(canDeal);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records that a press reached this activity; onKeyUp checks it.
        this.keyDownFlag = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A release without a recorded press is consumed and ignored.
        if (!this.keyDownFlag) {
            return true;
        }
        this.keyDownFlag = false;
        // 4 is KeyEvent.KEYCODE_BACK and 82 is KEYCODE_MENU; repeated menu releases are consumed,
        // other keys go to the base class.
        if (event.getKeyCode() != 4) {
            if (event.getKeyCode() == 82 && event.getRepeatCount() > 0) {
                return true;
            }
            return super.onKeyUp(keyCode, event);
        } else if (this.drawerOpen) {
            closeRightDrawer();
            return true;
        } else if (getShareManager().isShowing()) {
            getShareManager().dismiss();
            return true;
        } else if (this.longClickLayout.getVisibility() == 0) {
            hideLongClickMenu();
            return true;
        } else {
            QuitReporter.report(3, this.mItem);
            quitActivity();
            return true;
        }
    }

    @Override
    public void quitActivity() {
        // Open dialogs and cards are closed before the base class finishes the activity.
        if (this.commentView != null && this.sofaDialog != null && this.sofaDialog.isShowing()) {
            this.sofaDialog.dismiss();
        }
        if (this.mrCardView != null && this.mrCardView.isShowing()) {
            this.mrCardView.release();
        }
        tryNotifyOverSuperStick();
        super.quitActivity();
    }

    @Override
    protected void tryNotifyOverSuperStick() {
        // Posts a sticky OverSuperStickEvent only when the "is_over_superstick" extra was set and
        // ActivityStack.getActivityFromTop(2) returns null or a SplashActivity; sticky posting
        // lets a subscriber registered later still receive it.
        Activity context = ActivityStack.getActivityFromTop(2);
        if ((context == null || (context instanceof SplashActivity)) && this.overSuperStick) {
            ActionReporter.getInstance().postSticky(new OverSuperStickEvent());
        }
    }

    private void saveCurrentPosition() {
        // Example: on the recommendation page this stores "hot"; on the fourth image it stores
        // "3".
        String typeStr = this.inHotMode ? "hot" : String.valueOf(this.currentPage);
        ReadPositionStore.savePosition(this.mItem.getId(), typeStr);
    }

    private void hideLongClickMenu() {
        if (this.longClickLayout != null && this.longClickLayout.getVisibility() == 0) {
            // 4 is View.INVISIBLE, so the menu keeps its layout space; showLongClickMenu sets it
            // visible again.
            this.longClickLayout.setVisibility(4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; with request 101 and the login extra equal to 13, the share
        // manager's favor runs.
        if (resultCode == -1 && requestCode == 101) {
            if (data != null && data.hasExtra("com.tencent.reading.login_back") && data.getIntExtra("com.tencent.reading.login_back", 0) == 13) {
                getShareManager().favor();
            }
        } else if (requestCode == 1987) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageDetailActivity.this.updateBars();
                }
            }, getResources().getInteger(R.integer.media_animation_duration));
        }
        // The base class still sees every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Landscape always forces slide-back off; in portrait the argument decides. Null resources
     * count as portrait.
     */
    @Override
    public void disableSlide(boolean disable) {
        boolean land;
        Resources res = getResources();
        if (res == null) {
            land = false;
        } else {
            land = res.getConfiguration().orientation == 2;
        }
        super.disableSlide(land || disable);
    }

    @Override
    public boolean isSlideDisable() {
        // Landscape reports slide as disabled regardless of the base class state.
        int nowOrientation = getResources().getConfiguration().orientation;
        return nowOrientation == 2 || super.isSlideDisable();
    }

    @Override
    public void updateBottomBarFavState() {
        // Favourite state comes from FavorCache for the item's favour id; the bar is updated
        // without animation.
        boolean isFav = FavorCache.getInstance().isFavored(this.mItem.getFavorId(), 0);
        if (this.commentView != null) {
            this.commentView.setFavState(isFav, false);
        }
    }

    @Override
    public void forbid() {
        if (this.commentView != null) {
            // The count is set to -1 before the bar is refreshed.
            this.commentView.setCommentNum(-1);
            this.commentView.refreshCommentNum();
        }
    }

    @Override
    public void resetPreActivity(SlidingBaseActivity from, Intent intent) {
        // When the title bar has opened a media page, this activity records itself, with no
        // intent, as the previous activity instead of the one passed in.
        if (this.titleBar == null || !this.titleBar.hasOpenedMediaPage()) {
            super.resetPreActivity(from, intent);
        } else {
            setPreActivity(this, null);
        }
    }

    @Override
    public void onStatusChanged(int lastNetState, int netState, int lastNetType, int netType) {
        // Any state other than 0 only makes the image view visible again; it neither hides the
        // error page nor reloads. State 0 records an error so that tapping the error page retries
        // the request, and hides the images.
        if (netState != 0) {
            this.imageDetailView.setVisibility(0);
            return;
        }
        this.hasError = true;
        this.imageDetailView.setVisibility(8);
        showState(2);
    }

    protected Subscription subscribeShareEvent() {
        // Shows the card for a MrCardEvent only after detail data has arrived; the card view is
        // created once and not shown twice at the same time. The subscription ends on DESTROY.
        return ActionReporter.getInstance().toObservable(MrCardEvent.class).compose(bindUntilEvent(ActivityEvent.DESTROY)).ʻ_6(new Action1<MrCardEvent>() {
            @Override
            public void call(MrCardEvent reportEvent) {
                if (reportEvent != null && ImageDetailActivity.this.newsDetail != null) {
                    if (ImageDetailActivity.this.mrCardView == null) {
                        ImageDetailActivity.this.mrCardView = new MrCardView(ImageDetailActivity.this);
                    }
                    if (ImageDetailActivity.this.commentView != null && !ImageDetailActivity.this.mrCardView.isShowing()) {
                        ImageDetailActivity.this.mrCardView.show(ImageDetailActivity.this.commentView, ImageDetailActivity.this.newsDetail.getCard(), reportEvent.cardType);
                    }
                }
            }
        });
    }

    protected Subscription subscribeRedEnvelopeEvent() {
        // Forwards valid events of every type except 28 to the dispatcher; this stream has no
        // lifecycle binding and ends through the unsubscribe in onDestroy.
        return ActionReporter.getInstance().toObservable(RedEnvelopeEvent.class).ʻ_6(new Action1<RedEnvelopeEvent>() {
            @Override
            public void call(RedEnvelopeEvent event) {
                if (event == null || !event.valid) {
                    return;
                }
                if (event.type != 28) {
                    RedEnvelopeDispatcher.getInstance().dispatch(event);
                }
            }
        });
    }

    /**
     * true, passed from onResume, resets the tracker timer; false, from onPause, reports the stay
     * time with the tracker and comment data. Without an item nothing happens.
     */
    private void reportPauseOrResume(boolean bPause) {
        if (this.mItem != null) {
            if (!bPause) {
                CommentPanelReporter.reportStayTime(this.webDetailHelper.getTrackData(), this.mItem.getId(), this.mItem.getArticletype(), this.commentPresenter.getReportData());
            } else {
                this.webDetailHelper.resetTimer();
            }
        }
    }

    /**
     * Null-guarded, as are the three siblings below, so calls before the layout is inflated do
     * nothing; each also calls a method on its animation view.
     */
    private void hideErrorLayout() {
        if (this.errorLayout != null) {
            this.errorLayout.setVisibility(8);
            if (this.errorAnimView != null) {
                this.errorAnimView.ˆ();
            }
        }
    }

    private void showErrorLayout() {
        if (this.errorLayout != null) {
            this.errorLayout.setVisibility(0);
            if (this.errorAnimView != null) {
                this.errorAnimView.ʽ();
            }
        }
    }

    private void showLoadingLayout() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(0);
            if (this.loadingAnimView != null) {
                this.loadingAnimView.ʽ();
            }
        }
    }

    private void hideLoadingLayout() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(8);
            if (this.loadingAnimView != null) {
                this.loadingAnimView.ˆ();
            }
        }
    }

    /**
     * Returns to the splash activity, finishes this one, and posts a NavigateEvent for the tab
     * named by the literal when a different tab is current.
     */
    private void goToTimelineInternal() {
        SplashActivity.backToSplashActivity(this);
        quitActivity();
        if (!"kuaibao".equals(Navigate.TabHelper.getCurrentTab())) {
            NavigateEvent event = new NavigateEvent(ImageDetailActivity.class, "kuaibao", "");
            ActionReporter.getInstance().post(event);
        }
    }

    public void exit() {
        quitActivity();
    }

    public void showState(int stat) {
        // Shorthand that treats the state as having no data.
        showState(stat, false);
    }

    @Override
    public String getSceneString() {
        return getScene();
    }

    @Override
    public void dealWithResponseData(SimpleNewsDetail newsDetail) {
        if (newsDetail != null && this.imageBundles != null) {
            // The detail is stored first so the comment presenter, sharing and card setup all see
            // it.
            setNewsDetail(newsDetail);
            bindShare(newsDetail);
            bindCard(newsDetail);
            this.commentView.onDataReady();
            // Pages are rebuilt before the adapter gets them, and imageCount follows their count.
            parseImages(newsDetail);
            this.imageCount = this.imageBundles.size();
            this.imageAdapter.setData(this.imageBundles);
            // The adapter is attached before restoreCurrentPage, since setCurrentItem needs it.
            this.viewPager.setAdapter(this.imageAdapter);
            // The drawer opens before the page is restored when the intent asked for comments.
            if (this.isCommentFlag > 0) {
                openRightDrawer();
            }
            restoreCurrentPage();
            // The comment bar shows the first page's plain image url; the caption stays hidden
            // when the restored selection put the activity on the recommendation page.
            if (this.imageBundles.size() > 0) {
                Bundle b = this.imageBundles.get(0);
                String bitmapUrl = b.getString("image");
                this.commentView.setShowImage(true);
                this.commentView.setImg(bitmapUrl);
                if (!this.inHotMode) {
                    this.descView.setVisibility(0);
                }
            }
        }
    }

    @Override
    public void showHotImagesSuccess(RssHotImagesItems result, String chlid) {
        this.hotImagesHelper.showHotImages(result, chlid);
        // hasMoreHot is read by the later list-show and title bar reports.
        this.hasMoreHot = this.hotImagesHelper.hasMore();
    }

    @Override
    public void showHotImagesError() {
        this.hotImagesHelper.showError();
    }

    @Override
    public void setErrorIfNeed(boolean hasError, String errorMsg) {
        this.hasError = hasError;
    }

    @Override
    public void showState(int stat, boolean hasData) {
        if (stat != 3) {
            applyState(stat);
        } else if (isHotMode()) {
            if (!hasData) {
                return;
            }
            applyState(stat);
        } else if (!hasData) {
            applyState(stat);
        }
    }

    @Override
    public void goToTimeline() {
        goToTimelineInternal();
    }

    @Override
    public void setNoHotView(boolean isVClosed) {
        this.imageDetailView.setNoHot(isVClosed);
    }

    @Override
    public void setLastHotView(HotImagesView view) {
        this.imageAdapter.setHotImagesView(view);
    }

    @Override
    public void setDescViewAfterHotReceived(boolean isVClosed) {
        // Acts once, for a "hot" position restored before the hot view arrived. With isVClosed
        // true it jumps without smooth scroll to the last item and loads the last image's caption;
        // false falls back to page 0.
        if (this.pendingHotSelect) {
            this.pendingHotSelect = false;
            if (isVClosed) {
                this.viewPager.setCurrentItem(this.imageAdapter.getCount() - 1, false);
                loadPage(this.imageAdapter.getCount() - 2);
                return;
            }
            this.viewPager.setCurrentItem(0);
            loadPage(0);
        }
    }

    @Override
    public void loadHotImageNewsList(int channelSize, int count) {
        this.presenter.loadHotImageNewsList(channelSize, count);
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // The slide quit reports reason 1 after the base class handles the finish.
        QuitReporter.report(1, this.mItem);
    }

    private String getImageDetailType() {
        return "image";
    }

    @Override
    public String getBossPageId() {
        return "2";
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    /**
     * The presenter is built in onCreate, so the one offered here is ignored.
     */
    @Override
    public void setPresenter(ImageDetailContract.Presenter presenter) {
    }
}
