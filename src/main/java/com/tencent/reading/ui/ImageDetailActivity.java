/*
 * Shows an article's image gallery as page 0 of an outer two-page pager, with the article's
 * comment list as page 1. The item comes from the launch intent, and the detail is loaded through
 * BackgroundTaskRunner from a cache, a preload or an HTTP request. A successful detail reaches the
 * UI as a Message on uiHandler, whose default branch turns the detail's IMG entries into one
 * Bundle per image and passes them to the image pager adapter and the share manager. Taps, long
 * presses, page changes and rotation toggle the title bar, description, comment bar and long-press
 * sheet through refreshBars and the orientation helpers. A second response fills a hot-images list
 * or grid, and gestures and timings are reported from lifecycle callbacks.
 */
package com.tencent.reading.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.activity.ActivityRouter;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.cache.DetailCache;
import com.tencent.reading.cache.FavorCache;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.event.BaseEvent;
import com.tencent.reading.gdt.GdtAdHelper;
import com.tencent.reading.imagecache.util.ImageUrlUtils;
import com.tencent.reading.job.image.request.ImageRequestTask;
import com.tencent.reading.job.loader.BitmapLoader;
import com.tencent.reading.model.pojo.AdInfo;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.rss.RssHotImagesItems;
import com.tencent.reading.module.comment.CommentListManager;
import com.tencent.reading.module.webdetails.WebDetailsListener;
import com.tencent.reading.module.webdetails.pagemanage.PageNavigator;
import com.tencent.reading.module.webdetails.pagemanage.PagePreloader;
import com.tencent.reading.perf.LoadTimeTracker;
import com.tencent.reading.readhistory.ReadHistoryHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.ReportManager;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.adapters.BaseRecommendAdapter;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.share.handler.ShareCallback;
import com.tencent.reading.shareprefrence.PrefsHelper;
import com.tencent.reading.shareprefrence.ReadPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.NewsHadReadReceiver;
import com.tencent.reading.system.ReadBroadcastSender;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.task.BackgroundTaskRunner;
import com.tencent.reading.ui.adapter.HotImagesAdapter;
import com.tencent.reading.ui.adapter.HotImagesGridAdapter;
import com.tencent.reading.ui.adapter.ImagePagerAdapter;
import com.tencent.reading.ui.adapter.PageAdapter;
import com.tencent.reading.ui.view.ClickToLoadView;
import com.tencent.reading.ui.view.HotImagesView;
import com.tencent.reading.ui.view.ImageDescriptionView1;
import com.tencent.reading.ui.view.ImageDetailView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.NetworkUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.permission.PermissionChecker;
import com.tencent.reading.utils.permission.PermissionConstants;
import com.tencent.reading.utils.statusbar.ActivityUtils;
import com.tencent.reading.utils.toast.ToastHelperCompat;
import com.tencent.reading.widget.MediaHeaderTitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpDataRequest;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * 图文活动页
 */
public class ImageDetailActivity extends NavActivity implements WebDetailsListener, ShareCallback {
    /**
     * Emits the comment manager's loaded or error events to CommentFirstLoadSubscriber; built in
     * createCommentView and bound to the activity's DESTROY event, so it ends with the activity.
     */
    private rx.m<? extends BaseEvent> commentSubscription;
    /**
     * Message codes that DetailHandler compares against msg.what. A message built with only obj
     * set keeps what at 0, which matches none of 1, 2, 110, 111 or 112, so it falls through to the
     * detail branch.
     */
    int singleTapMsg;
    int longPressMsg;
    private int pageAdapterMsg;
    private int hotImagesAdapterMsg;
    private int commentRefreshMsg;
    /**
     * Built in readIntentExtras from newsItem. It supplies the cache key for detail requests, the
     * preloaded detail read by isPreloaded, and the fallback detail that onHttpRecvError shows
     * when a request fails.
     */
    DetailCache detailCache;
    /**
     * Each id is reported as a hot-image exposure on every onPause. The list is not cleared after
     * reporting, so the same id is reported again on each later pause.
     */
    List<String> hotExposureIds;
    /**
     * One Bundle per gallery image, filled by collectImageBundles with the keys image, text,
     * gifUrl, compressUrl, origUrl, thumb and thumbshare. onDestroy sets it to null, which is why
     * the handler, the pager listener and the share code check it for null.
     */
    List<Bundle> imageBundles;
    boolean isPortrait;
    /**
     * Size of imageBundles once the detail has been applied; reported as total, next to
     * lastPosition, when the activity is destroyed.
     */
    private int imageCount;
    int lastPosition;
    /**
     * Index into imageBundles of the image on screen. The long-press sheet, saveImage and the
     * last-image check in the page listener all read it.
     */
    int currentImageIndex;
    /**
     * Page of the outer pager: 0 is the gallery and 1 is the comment list. handleBackPress, the
     * bar helpers and onPause all branch on it.
     */
    int currentPage;
    /**
     * Bundle whose original image is being downloaded; onResponse rewrites that bundle's URLs when
     * the download finishes.
     */
    int downloadIndex;
    private List<View> pageViews;
    /**
     * Both widths stay -1 until initOrientation runs. In each orientation the two are swapped
     * between screen width and screen height, and refreshHotImagesLayout uses one of them as the
     * hot-images frame width.
     */
    private int portraitWidth;
    private int landscapeWidth;
    /**
     * Set to false in onCreate. While it is true in portrait, onPageSelected enables the share
     * button and shows the comment bar.
     */
    private boolean pagerReady;
    boolean isFromOffline;
    Item newsItem;
    boolean showFingerTips;
    /**
     * True after a single tap hid the title bar, description and comment bar. Orientation changes
     * and page changes keep the comment bar hidden on the gallery page while it is set.
     */
    boolean hideChrome;
    /**
     * Cleared by DetailHandler after a single tap has been handled.
     */
    boolean tapPending;
    private boolean itemMissing;
    /**
     * Read from the is_comment extra, default 0. Any value above 0 makes the detail branch jump to
     * the last outer page, the comment list, as soon as images are set.
     */
    private int commentFlag;
    /**
     * True when the hot-images response has showType 1 or the preference enables it;
     * refreshHotImagesLayout then shows the grid even in portrait.
     */
    private boolean isHotImagesList;
    boolean pageChangeHandled;
    /**
     * While false, the outer pager discards all motion events, so the user cannot swipe to the
     * comments before any image exists.
     */
    boolean hasImageData;
    /**
     * Parallel lists rebuilt by collectShareUrls; entry i of each comes from the same bundle, and
     * both are handed to the share manager in updateShareData.
     */
    private ArrayList<String> weiXinThumbs;
    private ArrayList<String> weiXinShareUrls;
    boolean isCommentMode;
    boolean relateNewsShown;
    /**
     * When true, the gallery page always shows the title bar and the comment bar, whatever
     * hideChrome says.
     */
    boolean commentOnlyMode;
    /**
     * Set by onKeyDown so that onKeyUp only acts on keys that were also pressed down in this
     * activity.
     */
    private boolean keyDownPending;
    String channelId;
    private GdtAdHelper detailShareHelper;
    /**
     * Set in onResume; onPause reports pageEndTime minus this as the timePeriod of
     * boss_view_detail_time.
     */
    private long pageStartTime;
    private long pageEndTime;
    /**
     * Start of the current comment-viewing span, or 0 when none is open. onPageSelected and
     * onPause add the elapsed time to viewCommentsDuration, and reportCommentsDuration resets that
     * total to 0.
     */
    private long resumeTime;
    private long viewCommentsDuration;
    private BaseRecommendAdapter.OnItemActionListener itemActionListener;
    private RxBus rxBus;
    private SearchStatsParams searchStatsParams;
    CommentListManager commentPresenter;

    /**
     * A DetailHandler created in the constructor. The detail, refresh and gesture messages all run
     * through it on the thread that built the activity.
     */
    Handler uiHandler;
    /**
     * Inflated at most once, by getLoadingView; loadingView stays null until the first loading
     * state is shown.
     */
    private ViewStub loadingStub;
    private View loadingView;
    private LinearLayout loadFailedLayout;
    protected BroadcastReceiver textSizeReceiver;


    /**
     * Progress overlay for an original-image download. While it is visible, single taps on the
     * image are ignored.
     */
    RelativeLayout sourceLoadingLayout;
    ProgressBar sourceProgressBar;
    private ImageButton sourceImageButton;
    private View maskView;

    private NewsHadReadReceiver newsReadReceiver;
    private RefreshCommentNumBroadcastReceiver commentNumReceiver;
    private HotImagesView hotImagesView;
    private FrameLayout hotImagesFrame;
    private ScrollView hotImagesScrollView;
    private GridView recommendGridView;
    private ListView hotImagesListView;
    ViewPagerEx2 mainPager;
    private MediaHeaderTitleBar titleBar;
    PageAdapter pageAdapter;
    ImageDetailView imageDetailView;
    WritingCommentView writingCommentView;
    ImageDescriptionView1 imageDescView;
    private ViewPagerEx2 imagesViewPager;
    private RelativeLayout longClickLayout;
    private ImageView cutEventImage;
    private LinearLayout getSourceImageLayout;
    private LinearLayout saveImageLayout;
    private TextView cancelButton;
    private LinearLayout showBottomLayout;
    private TextView getSourceImageText;
    private TextView saveImageText;
    ImagePagerAdapter imagePagerAdapter;
    TextView loadingText;
    BaseRecommendAdapter hotImagesAdapter;
    HotImagesGridAdapter hotImagesGridAdapter;
    private TextView rightButton;
    private TextView leftButton;
    private TextView cancelBackground;
    /**
     * Shown instead of starting the load when the article is an offline related-news entry with
     * finger tips on; tapping it starts the load.
     */
    ClickToLoadView relateNewsLoadView;

    /**
     * Starting state: portrait, gallery page, first image and no image data. The handler and the
     * recommendation listener are created here, before onCreate builds any view that uses them.
     */
    public ImageDetailActivity() {
        this.singleTapMsg = 1;
        this.longPressMsg = 2;
        this.pageAdapterMsg = 110;
        this.hotImagesAdapterMsg = 111;
        this.commentRefreshMsg = 112;
        this.hotExposureIds = new ArrayList<String>();
        this.imageBundles = new ArrayList<Bundle>();
        this.isPortrait = true;
        this.imageCount = 0;
        this.lastPosition = 0;
        this.currentImageIndex = 0;
        this.currentPage = 0;
        this.downloadIndex = 0;
        this.pageViews = new ArrayList<>();
        this.portraitWidth = -1;
        this.landscapeWidth = -1;
        this.pagerReady = false;
        this.isFromOffline = false;
        this.showFingerTips = true;
        this.pageChangeHandled = false;
        this.hasImageData = false;
        this.weiXinThumbs = new ArrayList<>();
        this.weiXinShareUrls = new ArrayList<>();
        this.isCommentMode = false;
        this.relateNewsShown = false;
        this.commentOnlyMode = false;
        this.keyDownPending = false;

        this.itemActionListener = new RecommendItemActionListener(this);
        this.uiHandler = new DetailHandler(this);
    }

    /**
     * Holds the activity through a WeakReference, so queued or delayed messages do not keep a
     * destroyed activity reachable. Messages that arrive after the activity is gone are dropped.
     */
    private static class DetailHandler extends Handler {
        private WeakReference<ImageDetailActivity> activityRef;

        public DetailHandler(ImageDetailActivity a) {
            this.activityRef = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                ImageDetailActivity a = this.activityRef.get();
                if (a != null) {
                    // If either the title bar or the description is showing, all three bars hide.
                    // Otherwise the description comes back, and the comment bar returns only in
                    // portrait, because landscape has no input row.
                    if (msg.what == a.singleTapMsg) {
                        if (a.sourceLoadingLayout.getVisibility() != View.VISIBLE) {
                            a.reportGesture("single");
                            if (a.titleBar.getVisibility() == View.VISIBLE || a.imageDescView.getVisibility() == View.VISIBLE) {
                                a.writingCommentView.setVisibility(View.GONE);
                                a.titleBar.setVisibility(View.GONE);
                                a.imageDescView.setVisibility(View.GONE);
                                a.hideChrome = true;
                            } else {
                                a.imageDescView.setVisibility(View.VISIBLE);
                                if (!a.isPortrait) {
                                    a.imageDescView.setHaveInputView(false);
                                    a.writingCommentView.setVisibility(View.GONE);
                                } else {
                                    a.imageDescView.setHaveInputView(true);
                                    a.writingCommentView.setVisibility(View.VISIBLE);
                                }
                                a.hideChrome = false;
                                a.refreshBars();
                            }
                            a.tapPending = false;
                        }
                    } else if (msg.what == a.longPressMsg) {
                        Resources res = a.getApplicationContext().getResources();
                        if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            return;
                        }
                        if (a.imageBundles == null) {
                            return;
                        }
                        a.reportGesture("long");
                        Bundle bundle = a.imageBundles.get(a.currentImageIndex);
                        String origUrl = bundle.getString("origUrl");
                        String compressUrl = bundle.getString("compressUrl");
                        boolean needShowSourceButton;
                        // The get-original entry shows only when an original URL exists,
                        // NetStatusReceiver.isWifi() is false, the original is not cached on disk,
                        // there is no gifUrl, and the original differs from the compressed URL.
                        // Example: origUrl a.jpg and compressUrl a_c.jpg on mobile data, nothing
                        // cached, no GIF, gives true; the same case with isWifi() true gives
                        // false.
                        if (origUrl == null || "".equals(origUrl) || NetStatusReceiver.isWifi() || new File(a.getCachedImagePath(origUrl)).exists() || (bundle.getString("gifUrl") != null && bundle.getString("gifUrl").length() > 0)) {
                            needShowSourceButton = false;
                        } else {
                            needShowSourceButton = !origUrl.equals(compressUrl);
                        }
                        if (needShowSourceButton) {
                            a.getSourceImageLayout.setVisibility(View.VISIBLE);
                        } else {
                            a.getSourceImageLayout.setVisibility(View.GONE);
                        }
                        a.longClickLayout.setVisibility(View.VISIBLE);
                    } else if (msg.what == a.pageAdapterMsg) {
                        a.pageAdapter.notifyDataSetChanged();
                    } else if (msg.what == a.commentRefreshMsg) {
                        if (a.commentPresenter != null) {
                            a.commentPresenter.refreshComments();
                        }
                    } else if (msg.what == a.hotImagesAdapterMsg) {
                        a.imagePagerAdapter.notifyDataSetChanged();
                    } else if (msg.obj != null) {
                        SimpleNewsDetail detail = (SimpleNewsDetail) msg.obj;
                        if (detail != null && a.imageBundles != null) {
                            AdInfo adInfo = detail.getAdInfo();
                            if (adInfo != null && a.newsItem != null) {
                                a.newsItem.setOpenAds(adInfo.getOpenAds());
                                a.newsItem.setOpenAdsComment(adInfo.getOpenAdsComment());
                                a.newsItem.setOpenAdsText(adInfo.getOpenAdsText());
                                a.newsItem.setOpenAdsPhotos(adInfo.getOpenAdsPhotos());
                                a.newsItem.setCommentPlacementId(adInfo.getCommentPlacementId());
                                a.newsItem.setSubAdOn(adInfo.getSubAdOn());
                                a.newsItem.setPlacementId(adInfo.getPlacementId());
                            }

                            a.updateShareParams(detail);
                            a.updateTitleCard(detail);
                            a.writingCommentView.refreshCount();
                            // collectImageBundles appends to imageBundles, so the count and the
                            // adapter data below are read only after it has run.
                            a.collectImageBundles(detail);
                            a.hasImageData = true;
                            // hasImageData is now true, so this call lets the outer pager accept
                            // touches.
                            a.mainPager.setDiscardAllMotionEvent(!a.hasImageData);
                            a.imageCount = a.imageBundles.size();
                            a.imagePagerAdapter.setImageBundles(a.imageBundles);
                            // The image pager is refreshed through the queue, after the current
                            // message finishes, rather than inside this handler call.
                            a.uiHandler.sendEmptyMessage(a.hotImagesAdapterMsg);
                            // Comment-entry launches jump to the last outer page and unblock
                            // touches there directly.
                            if (a.commentFlag > 0) {
                                a.mainPager.setCurrentItem(a.pageAdapter.getCount() - 1, false);
                                a.mainPager.setDiscardAllMotionEvent(false);
                            }

                            // After new data the gallery restarts at the first image, with share
                            // data, the comment-bar thumbnail and the description taken from
                            // bundle 0.
                            a.imagesViewPager.setCurrentItem(0);
                            a.updateShareData(0);
                            if (a.imageBundles.size() > 0) {
                                Bundle bundle = (Bundle) a.imageBundles.get(0);
                                String img = bundle.getString("image");
                                a.writingCommentView.setPicVisible(true);
                                a.writingCommentView.setImg(img);
                                a.showDescription();
                            }
                            a.resetState();
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Extras are read before super.onCreate, so newsItem, channelId and mSchemeFrom are already
     * set when the superclass runs. A missing item quits before any view is built. After that the
     * order matters: orientation fields come before the layout, views before listeners, and the
     * receivers and orientation refresh need writingCommentView. setupRelateNews may start the
     * detail load, which needs the views that are bound by then.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        this.readIntentExtras(this.getIntent());
        super.onCreate(arg0);
        if (this.itemMissing) {
            this.quitActivity();
        } else {
            this.initOrientation();
            this.pagerReady = false;
            this.rxBus = new RxBus();
            this.setContentView(R.layout.image_detail_layout);
            this.initShareHelper();
            this.bindViews();
            bindClickListeners();
            this.setupRelateNews();
            this.registerReceivers();
            this.refreshOrientationViews();
            ActivityUtils.setStatusBarPadding(titleBar, this, 0);
            ActivityUtils.setStatusBarPadding(mainPager, this, 0);
            this.updateOrientationLayout();
            BossReporter.report(ImageDetailActivity.this, "boss_group_pic_exposure");
        }
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    /**
     * Needs newsItem, channelId and isFromOffline, so it must run after readIntentExtras.
     */
    private void initShareHelper() {
        this.detailShareHelper = new GdtAdHelper(this, this.newsItem, this.channelId, this.isFromOffline);
    }

    private void clearState() {
    }

    private void resetState() {
        this.clearState();
    }

    /**
     * Any exception, such as a null extras Bundle, is printed and swallowed, and fields assigned
     * before it keep their values. If newsItem is still null afterwards, itemMissing makes
     * onCreate quit.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            try {
                Bundle bundle = intent.getExtras();
                this.newsItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
                this.channelId = bundle.getString("com.tencent_news_detail_chlid");
                this.isFromOffline = bundle.getBoolean("com.tencent.reading.newsdetail.fromOffline");
                this.showFingerTips = bundle.getBoolean("com.tencent.reading.newsdetail.finger.tips");
                this.mSchemeFrom = bundle.getString("scheme_from");
                this.commentFlag = bundle.getInt("is_comment", 0);
                this.detailCache = new DetailCache(this.newsItem);
                this.searchStatsParams = (SearchStatsParams) bundle.getParcelable("search_stats_params");
                isRelateNews = bundle.getBoolean("is_related_news");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.newsItem == null) {
            this.itemMissing = true;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The read-state action is the base action plus the tag image_detail_recommends, the same
     * string openRecommendItem passes to ReadBroadcastSender as the channel. onDestroy unregisters
     * all three receivers: the two on the context and the text-size one on LocalBroadcastManager.
     */
    private void registerReceivers() {
        this.commentNumReceiver = new RefreshCommentNumBroadcastReceiver(this.newsItem.getId(), null, null, this.writingCommentView);
        this.registerReceiver(this.commentNumReceiver, new IntentFilter("refresh.comment.number.action"));
        this.newsReadReceiver = new NewsHadReadReceiver("image_detail_recommends", new RecommendReadListener(this));
        IntentFilter filter = new IntentFilter("news_had_read_broadcast" + "image_detail_recommends");
        this.registerReceiver(this.newsReadReceiver, filter);
        this.textSizeReceiver = new TextSizeChangeReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.textSizeReceiver, new IntentFilter("com.tencent.reading.textsizechange"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is applied to the existing views instead of rebuilding them.
        this.updateOrientationLayout();
    }

    /**
     * A layout for which NetworkUtils.isSpecialLayout is true always counts as portrait; the
     * second condition reads as (not special and portrait) or special. Example: in landscape, with
     * getScreenWidth 2000 and getScreenHeight 1200, landscapeWidth becomes 2000 and portraitWidth
     * 1200. With no orientation set and no special layout, only the refresh calls at the end run.
     */
    private void updateOrientationLayout() {
        Configuration newConfig = this.getResources().getConfiguration();
        if (!NetworkUtils.isSpecialLayout(this) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.landscapeWidth = ScreenUtils.getScreenWidth();
            this.portraitWidth = ScreenUtils.getScreenHeight();
            this.writingCommentView.setVisibility(View.GONE);
            this.imageDescView.setHaveInputView(false);
            this.imageDescView.setOrientation(true);
            // Matches DetailHandler, which never opens the long-press sheet in landscape.
            this.hideLongClickLayout();
            this.isPortrait = false;
        } else if (!NetworkUtils.isSpecialLayout(this) && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || NetworkUtils.isSpecialLayout(this)) {
            this.portraitWidth = ScreenUtils.getScreenWidth();
            this.landscapeWidth = ScreenUtils.getScreenHeight();
            // A hidden chrome state survives rotation back to portrait.
            if (!this.hideChrome) {
                this.writingCommentView.setVisibility(View.VISIBLE);
                this.imageDescView.setHaveInputView(true);
            }
            this.imageDescView.setOrientation(false);
            this.isPortrait = true;
        }

        this.refreshBars();
        // Landscape blocks the pager's left over-move and passes the same flag to the page
        // adapter's setCommentEnabled.
        this.setPagerBlockLeft(!this.isPortrait);
        this.refreshHotImagesLayout();
    }

    /**
     * Sets only isPortrait and the two widths, before any view exists; the view work comes later
     * from refreshOrientationViews and updateOrientationLayout. An undefined orientation keeps the
     * constructor defaults: portrait, with widths -1.
     */
    private void initOrientation() {
        Configuration newConfig = this.getResources().getConfiguration();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.isPortrait = false;
            this.landscapeWidth = ScreenUtils.getScreenWidth();
            this.portraitWidth = ScreenUtils.getScreenHeight();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.isPortrait = true;
            this.portraitWidth = ScreenUtils.getScreenWidth();
            this.landscapeWidth = ScreenUtils.getScreenHeight();
        }
    }


    /**
     * Must run after setContentView. It builds the outer pager with the gallery at index 0 and the
     * comment page at index 1, and wires the inner image pager's adapter and listeners.
     */
    private void bindViews() {
        loadingStub = (ViewStub) this.findViewById(R.id.loadingLayoutStub);
        loadFailedLayout = (LinearLayout) this.findViewById(R.id.load_news_failed);
        mainPager = (ViewPagerEx2) this.findViewById(R.id.image_detail_viewpager);
        mainPager.setIsDisableSideTouch(true);//禁止左右滑动切换大图
        // hasImageData is still false here, so the pager ignores touches until the detail branch
        // flips it.
        mainPager.setDiscardAllMotionEvent(!this.hasImageData);
        writingCommentView = (WritingCommentView) this.findViewById(R.id.image_Writing_CommentView);
        writingCommentView.initView();
        writingCommentView.setShareManager(getShareManager());
        titleBar = (MediaHeaderTitleBar)this.findViewById(R.id.photo_detail_title_layout);
        leftButton = titleBar.getLeftBtn();
        rightButton = titleBar.getRightBtn();
        titleBar.resetTitle();
        titleBar.setTitleViewTransparent();
        this.relateNewsLoadView = (ClickToLoadView) this.findViewById(R.id.offline_relate_news_view_click_load);
        this.relateNewsLoadView.setText("点击加载相关新闻");
        this.longClickLayout = (RelativeLayout) this.findViewById(R.id.mLinearLayoutForLongClick);
        this.cancelBackground = (TextView) this.longClickLayout.findViewById(R.id.image_onlongclick_cancel_background);
        this.cutEventImage = (ImageView) this.longClickLayout.findViewById(R.id.image_onlongclick_cut_event);
        this.getSourceImageText = (TextView) this.longClickLayout.findViewById(R.id.image_onlongclick_get_source_image);

        this.saveImageText = (TextView) this.longClickLayout.findViewById(R.id.image_onlongclick_save_image);
        this.getSourceImageLayout = (LinearLayout) this.longClickLayout.findViewById(R.id.image_onlongclick_get_source_image_ly);
        this.saveImageLayout = (LinearLayout) this.longClickLayout.findViewById(R.id.image_onlongclick_save_image_ly);
        this.cancelButton = (TextView) this.longClickLayout.findViewById(R.id.image_onlongclick_cancel);
        this.showBottomLayout = (LinearLayout) this.findViewById(R.id.image_onlongclick_show_bottom);
        this.loadingText = (TextView) this.findViewById(R.id.image_source_pb_layout_text);
        this.sourceLoadingLayout = (RelativeLayout) this.findViewById(R.id.image_source_pb_layout);
        this.sourceProgressBar = (ProgressBar) this.findViewById(R.id.image_source_pb_layout_pb);
        this.sourceImageButton = (ImageButton) this.findViewById(R.id.image_source_pb_layout_imagebutton);
        this.maskView = this.findViewById(R.id.mask_view);
        this.imageDetailView = new ImageDetailView(this);
        this.imageDetailView.setParent(new WeakReference<>(mainPager));
        // The description view and the inner image pager come from imageDetailView, so that view
        // must exist before the adapter is attached.
        this.imageDescView = this.imageDetailView.getImage_desc_view();
        this.imagesViewPager = this.imageDetailView.getImagesViewPager();
        this.imagePagerAdapter = new ImagePagerAdapter();
        this.imagePagerAdapter.setGroupTag(IMG_GROUP_TAG);
        this.imagePagerAdapter.setOnImageClickListener(new ImagePagerClickListener(this));
        this.imagePagerAdapter.setOnImageLongClickListener(new ImagePagerLongClickListener(this));
        this.imagePagerAdapter.setOnImageDownloadListener(new ImagePagerDownloadListener(this));
        this.imagePagerAdapter.setCallback(this);
        this.imagesViewPager.setAdapter(this.imagePagerAdapter);
        this.imagesViewPager.setOnPageChangeListener(new ImagesPageChangeListener(this));
        // 2 is View.OVER_SCROLL_NEVER, so neither pager draws an over-scroll glow.
        this.imagesViewPager.setOverScrollMode(2);
        this.mainPager.setOverScrollListener(new PagerOverScrollListener(this));
        this.mainPager.setImageDownLoadScroll(new ImageDownloadScrollListener(this));
        this.imagesViewPager.setPageMargin(ScreenUtils.getPageMargin());
        this.mainPager.setInnerPager(this.imagesViewPager, 0);
        // The share button stays disabled until updateShareParams runs with a loaded detail.
        this.rightButton.setEnabled(false);
        this.pageViews = new ArrayList<>();
        this.pageViews.add(this.imageDetailView);
        // createCommentView starts and refreshes the comment manager now, so comments load
        // alongside the detail.
        this.pageViews.add(this.createCommentView());
        this.pageAdapter = new PageAdapter(this.pageViews);
        this.mainPager.setAdapter(this.pageAdapter);
        this.mainPager.setPageMargin(ScreenUtils.getPageMargin());
        // A limit of 2 keeps both outer pages alive, so the comment list is not rebuilt when the
        // user swipes back.
        this.mainPager.setOffscreenPageLimit(2);
        this.mainPager.setCurrentItem(0);
        this.mainPager.setOnPageChangeListener(new com.tencent.reading.ui.ImageDetailActivity.PageChangeListener());
        this.mainPager.setOverScrollMode(2);
        this.writingCommentView.setItem(this.channelId, this.newsItem);
        this.writingCommentView.refresh();
        // Creates the hot-images views now, so later calls to refreshHotImagesLayout find them
        // built.
        this.getHotImagesView();
    }

    /**
     * Back on the gallery page leaves the activity; back on the comment page returns to the
     * gallery.
     */
    final void handleBackPress() {
        if (currentPage == 0) {
            quitActivity();
        } else {
            if (mainPager != null) {
                mainPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Drives the chrome, the comment-bar state and the comment-viewing time as the outer pager
     * moves between gallery and comments.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public PageChangeListener() {
            super();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 2 is SCROLL_STATE_SETTLING. Touch is disabled on both pagers while a page
            // settles and enabled again on idle or dragging.
            if (state == 2) {
                ImageDetailActivity.this.setTouchEnabled(false);
            } else {
                ImageDetailActivity.this.setTouchEnabled(true);
            }
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // At rest on the gallery, the adapter learns whether the last image is
                    // showing. Example: with 5 bundles, currentImageIndex 4 gives true.
                    if (ImageDetailActivity.this.currentPage == 0) {
                        boolean lastImage = ImageDetailActivity.this.imageBundles != null && ImageDetailActivity.this.currentImageIndex == ImageDetailActivity.this.imageBundles.size() - 1;
                        ImageDetailActivity.this.pageAdapter.setLastPage(lastImage);
                    }
                    if (ImageDetailActivity.this.currentPage < (ImageDetailActivity.this.pageAdapter != null ? ImageDetailActivity.this.pageAdapter.getCount() - 1 : 0)) {
                        ImageDetailActivity.this.setRequestedOrientation(Configuration.ORIENTATION_LANDSCAPE);
                    } else if (ImageDetailActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && ImageDetailActivity.this.currentPage == ImageDetailActivity.this.pageAdapter.getCount() - 1) {
                        ImageDetailActivity.this.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
                    }

                    // The title click listener exists only while the last page, the comment list,
                    // is showing.
                    if (ImageDetailActivity.this.currentPage == ImageDetailActivity.this.pageAdapter.getCount() - 1) {
                        ImageDetailActivity.this.titleBar.setOnTitleClickListener(new CommentTitleClickListener(this));
                    } else {
                        ImageDetailActivity.this.titleBar.setOnTitleClickListener(null);
                    }
                // IDLE falls through into this case and returns here too, so neither idle nor
                // dragging reaches the SETTLING break.
                case 1:
                    return;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * A forward move starts a comment-viewing span, and a backward move adds the elapsed time
         * to viewCommentsDuration and closes the span. Example: comments opened at 10000 ms and
         * left at 16500 ms add 6500 ms.
         */
        @Override
        public void onPageSelected(int position) {
            if (position > ImageDetailActivity.this.currentPage) {
                ImageDetailActivity.this.resumeTime = System.currentTimeMillis();
                ImageDetailActivity.this.reportGesture("right");
            } else if (position < ImageDetailActivity.this.currentPage) {
                if (ImageDetailActivity.this.resumeTime != 0) {
                    ImageDetailActivity.this.viewCommentsDuration += System.currentTimeMillis() - ImageDetailActivity.this.resumeTime;
                    ImageDetailActivity.this.resumeTime = 0;
                }
                ImageDetailActivity.this.reportGesture("left");
            }

            ImageDetailActivity.this.currentPage = position;
            ImageDetailActivity.this.refreshBars();
            // Tells the pager whether the comment page is showing; currentPage has already been
            // updated above.
            ImageDetailActivity.this.mainPager.setInImageDetailCommentPage(ImageDetailActivity.this.currentPage == 1);
            ImageDetailActivity.this.pageChangeHandled = false;
            ImageDetailActivity.this.writingCommentView.setDCPage(ImageDetailActivity.this.currentPage);
            ImageDetailActivity.this.writingCommentView.refresh();
            // In portrait the comment bar always shows on the comment page. On the gallery it
            // shows in comment-only mode, and otherwise only while the chrome is not hidden. In
            // landscape it is always hidden.
            if (ImageDetailActivity.this.isPortrait) {
                ImageDetailActivity.this.imageDescView.setHaveInputView(true);
                if (ImageDetailActivity.this.currentPage == 1) {
                    ImageDetailActivity.this.writingCommentView.setVisibility(View.VISIBLE);
                    ImageDetailActivity.this.hideLongClickLayout();
                } else if (ImageDetailActivity.this.currentPage == 0) {
                    if (ImageDetailActivity.this.commentOnlyMode) {
                        ImageDetailActivity.this.writingCommentView.setVisibility(View.VISIBLE);
                    } else if (ImageDetailActivity.this.hideChrome) {
                        ImageDetailActivity.this.writingCommentView.setVisibility(View.GONE);
                    } else {
                        ImageDetailActivity.this.writingCommentView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ImageDetailActivity.this.imageDescView.setHaveInputView(false);
                ImageDetailActivity.this.writingCommentView.setVisibility(View.GONE);
            }

            if (ImageDetailActivity.this.pagerReady && ImageDetailActivity.this.isPortrait) {
                ImageDetailActivity.this.rightButton.setEnabled(true);
                if (!ImageDetailActivity.this.hideChrome) {
                    ImageDetailActivity.this.writingCommentView.setVisibility(View.VISIBLE);
                }
            } else if (position == 1 && ImageDetailActivity.this.pageAdapter.getCount() == 2) {
                ImageDetailActivity.this.refreshHotImagesLayout();
            }

            // The comment list refreshes 30 ms later, through commentRefreshMsg, after the page
            // switch has been applied.
            ImageDetailActivity.this.uiHandler.sendEmptyMessageDelayed(ImageDetailActivity.this.commentRefreshMsg, 30);
        }
    }

    /**
     * On the gallery page in normal mode the bar follows hideChrome. On the gallery page in
     * comment-only mode it always shows the full title. On the comment page it hides the second
     * container and shows a fixed title in a fixed grey.
     */
    void updateTitleBar() {
        if (this.currentPage == 0 && !this.commentOnlyMode) {
            if (this.hideChrome) {
                this.titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.resetTitle();
                titleBar.setSecondContainerVisiblity(View.VISIBLE);
            }
        } else {
            if (this.currentPage == 0) {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.resetTitle();
                titleBar.setSecondContainerVisiblity(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setSecondContainerVisiblity(View.GONE);
                titleBar.setTitleAndShowWithColor("评论" , Color.parseColor("#c0c4c9"));
                }

        }
    }

    /**
     * On the gallery page in normal mode, share shows only in portrait with the chrome shown. In
     * comment-only mode it is hidden on the gallery page, and on the comment page it is visible.
     */
    void updateShareButton() {
        if (this.currentPage == 0 && !this.commentOnlyMode) {
            rightButton.setVisibility(this.isPortrait && !this.hideChrome ? View.VISIBLE : View.GONE);
        } else {
            if (this.currentPage == 0) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The title bar and share button helpers share the same page and mode rules, so they are
     * always refreshed together.
     */
    protected void refreshBars() {
        this.updateTitleBar();
        this.updateShareButton();
    }

    /**
     * 1 shows the spinner, 2 shows the failure view, and 3 hides both. Any other value acts like
     * 2. Nothing happens before bindViews has set loadFailedLayout.
     */
    private void showLoadState(int loadState) {
        if (this.loadFailedLayout !=null) {
            switch (loadState) {
                case 1:
                    this.getLoadingView();
                    this.loadingView.setVisibility(View.VISIBLE);
                    this.loadFailedLayout.setVisibility(View.GONE);
                    return;
                case 2:
                    if (this.loadingView != null) {
                        this.loadingView.setVisibility(View.GONE);
                    }

                    this.loadFailedLayout.setVisibility(View.VISIBLE);
                    return;
                case 3:
                    if (this.loadingView != null) {
                        this.loadingView.setVisibility(View.GONE);
                    }

                    this.loadFailedLayout.setVisibility(View.GONE);
                    return;
                default:
                    if (this.loadingView != null) {
                        this.loadingView.setVisibility(View.GONE);
                    }
                    this.loadFailedLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached and reused; it starts
     * hidden on a black background.
     */
    public View getLoadingView() {
        if (this.loadingView == null) {
            this.loadingView = this.loadingStub.inflate();
            this.loadingView.setBackgroundResource(R.color.black);
            this.loadingView.setVisibility(View.GONE);
        }

        return this.loadingView;
    }

    /**
     * An index outside imageBundles, or null bundles, leaves the share data as it was. shareUrls
     * slot 0 is the preferred image, slot 1 the alternative and slot 2 the item thumbnail.
     */
    private void updateShareData(int index) {
        if (this.imageBundles != null && index < this.imageBundles.size()) {
            String[] shareUrls = new String[5];
            Bundle bundle = (Bundle) this.imageBundles.get(index);
            String desc = bundle.getString("text");
            String imageUrl = bundle.getString("image");
            String compressUrl = bundle.getString("compressUrl");
            String orignalUrl = bundle.getString("origUrl");
            String gifUrl = bundle.getString("gifUrl");
            // The total excludes the adapter's header page. Example: with a header and getCount 6,
            // the text reads as image index+1 of 5.
            this.imageDescView.setText(index + 1, this.imagePagerAdapter.getHeaderView() != null ? this.imagePagerAdapter.getCount() - 1 : this.imagePagerAdapter.getCount(), desc);
            this.refreshOrientationViews();
            // The original is preferred only when NetStatusReceiver.isWifi() is true and the image
            // is not a GIF; otherwise the compressed URL, and without one the plain image URL.
            if (orignalUrl != null && orignalUrl.length() > 0 && NetStatusReceiver.isWifi() && (gifUrl == null || "".equals(gifUrl))) {
                shareUrls[0] = orignalUrl;
                shareUrls[1] = compressUrl;
            } else if (compressUrl != null && compressUrl.length() > 0) {
                shareUrls[0] = compressUrl;
                shareUrls[1] = orignalUrl;
            } else {
                shareUrls[0] = imageUrl;
                shareUrls[1] = null;
            }

            // Slot 0 takes the second qqnews thumbnail, slot 1 the first thumbnail, and slot 2 the
            // first photo thumbnail, and slot 2 only for RSS items with showType big. Slots whose
            // source is missing stay null.
            String[] imageQQUrls = new String[3];
            // Index 1 is read only when at least two thumbnails exist.
            if (this.newsItem != null && this.newsItem.getThumbnails_qqnews() != null && this.newsItem.getThumbnails_qqnews().length > 1) {
                if (this.newsItem.getThumbnails_qqnews()[1].length() > 0) {
                    shareUrls[2] = this.newsItem.getThumbnails_qqnews()[1];
                } else {
                    shareUrls[2] = "";
                }

                imageQQUrls[0] = this.newsItem.getThumbnails_qqnews()[1];
            }

            if (this.newsItem != null && this.newsItem.getThumbnails() != null && this.newsItem.getThumbnails().length > 0) {
                imageQQUrls[1] = this.newsItem.getThumbnails()[0];
            }

            if (this.newsItem != null && this.newsItem.getIsRss() && "big".equalsIgnoreCase(this.newsItem.getShowType()) && this.newsItem.getThumbnails_qqnews_photo() != null && this.newsItem.getThumbnails_qqnews_photo().length > 0) {
                imageQQUrls[2] = this.newsItem.getThumbnails_qqnews_photo()[0];
            }
            getShareManager().setImageWeiXinQQUrls(imageQQUrls);
            getShareManager().setImageWeiXinFrindsZone(ImageDetailActivity.this.weiXinThumbs, ImageDetailActivity.this.weiXinShareUrls);
            getShareManager().setImageWeiBoQZoneUrls(shareUrls);
        }
    }

    /**
     * Built once. List clicks subtract the header count passed in here, and grid clicks subtract
     * none.
     */
    private View getHotImagesView() {
        if (this.hotImagesView == null) {
            this.hotImagesView = new HotImagesView(this);
            this.hotImagesFrame = this.hotImagesView.getFrameLayout();
            this.hotImagesListView = this.hotImagesView.getListView();
            this.hotImagesListView.setBackgroundColor(0);
            this.hotImagesListView.setVerticalScrollBarEnabled(false);
            this.hotImagesListView.setHorizontalScrollBarEnabled(false);
            this.hotImagesListView.setBackgroundColor(Color.parseColor("#1C1C1E"));
            this.hotImagesListView.setOnItemClickListener(new HotImageClickListener(this.hotImagesListView.getHeaderViewsCount()));
            this.hotImagesScrollView = this.hotImagesView.getScrollView();
            this.recommendGridView = (GridView) this.hotImagesScrollView.findViewById(R.id.recom_gridview);
            this.recommendGridView.setOnItemClickListener(new HotImageClickListener(0));
        }

        return this.hotImagesView;
    }

    /**
     * Starts the comment manager at once and wraps its view between a spacer the height of the
     * title bar and one the height of the navigation bar. The comment view has weight 1, so it
     * fills the space between them.
     */
    private View createCommentView() {
        this.commentPresenter = new CommentListManager(this, null, this, this.rxBus, 0);
        // Emits the first LoadedEvent or ErrorEvent posted on rxBus; the subscriber is attached
        // below, after the manager has started loading.
        this.commentSubscription = rx.m.ʽ(this.rxBus.ofType(CommentListManager.LoadedEvent.class).ʼ(1), this.rxBus.ofType(CommentListManager.ErrorEvent.class).ʼ(1)).ʽ(1);
        this.commentPresenter.bindItem(this.newsItem, this.channelId);
        this.commentPresenter.getContentView().show();
        this.commentPresenter.start();
        this.commentPresenter.refresh();
        this.commentSubscription.ʻ(this.bindUntilEvent(ActivityEvent.DESTROY)).ʻ_7(new CommentFirstLoadSubscriber(this));
        LinearLayout lastPage = new LinearLayout(Application.getInstance());
        lastPage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lastPage.setOrientation(LinearLayout.VERTICAL);
        View top = new View(this);
        View bottom = new View(Application.getInstance());
        top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.titlebar_layout_height)));
        bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height)));
        top.setBackgroundColor(Color.parseColor("#161616"));
        bottom.setBackgroundColor(Color.parseColor("#161616"));
        lastPage.addView(top);
        lastPage.addView(this.commentPresenter.getContentView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        lastPage.addView(bottom);
        return lastPage;
    }

    /**
     * Lighter version of updateOrientationLayout. It updates isPortrait, the comment bar, the bars
     * and the pager block, but not the widths, the special-layout rule, the long-press sheet or
     * the hot-images layout.
     */
    private void refreshOrientationViews() {
        Configuration newConfig = this.getResources().getConfiguration();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.writingCommentView.setVisibility(View.GONE);
            this.imageDescView.setHaveInputView(false);
            this.isPortrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!this.hideChrome) {
                this.writingCommentView.setVisibility(View.VISIBLE);
                this.imageDescView.setHaveInputView(true);
            }
            this.isPortrait = true;
        }
        this.refreshBars();
        this.setPagerBlockLeft(!this.isPortrait);
    }

    private void setPagerBlockLeft(boolean block) {
        ViewPagerEx2 pager = this.mainPager;
        pager.setBlockOverMoveLeftEvent(block);
        if (this.pageAdapter.setCommentEnabled(block)) {
        }
    }

    /**
     * Hidden while a load is in progress and shown again by the detail branch once images exist.
     */
    private void hideDescription() {
        this.imageDescView.setVisibility(View.GONE);
    }

    private void showDescription() {
        this.imageDescView.setVisibility(View.VISIBLE);
    }

    private void updateTitleCard(SimpleNewsDetail detail) {
        this.titleBar.setCard(this.newsItem, detail.getCard());
    }

    /**
     * Enables the share button and gives the share manager the loaded detail, tagged as opened
     * from image_detail.
     */
    private void updateShareParams(SimpleNewsDetail detail) {
        this.rightButton.setEnabled(true);
        this.getShareManager().setParams("", detail,this.newsItem, this.channelId);
        this.getShareManager().setOpenFrom("image_detail");
    }

    /**
     * Must run after bindViews, which sets every view field used here.
     */
    private void bindClickListeners() {
        this.loadFailedLayout.setOnClickListener(new LoadFailedClickListener(this));
        this.writingCommentView.setDetailCommentChangeClick(new DetailCommentChangeListener(this));
        this.getShareManager().setViewImgOriginListener(new ViewImageOriginListener(this));
        this.getShareManager().setOnDownloadClick(new DownloadClickListener(this));
        this.leftButton.setOnClickListener(new BackButtonClickListener(this));
        this.rightButton.setOnClickListener(new ShareButtonClickListener(this));
        this.getShareManager().setShareDismissListener(new ShareDismissListener(this));
        this.writingCommentView.setOnClickListener(new CommentViewClickListener(this));
        this.cutEventImage.setOnClickListener(new CutEventClickListener(this));
        this.showBottomLayout.setOnClickListener(new ShowBottomClickListener(this));
        this.getSourceImageText.setOnClickListener(new GetSourceImageClickListener(this));
        this.saveImageText.setOnClickListener(new SaveImageClickListener(this));
        this.cancelButton.setOnClickListener(new CancelLongClickListener(this));
        this.sourceImageButton.setOnClickListener(new SourceImageButtonClickListener(this));
    }

    /**
     * Sends the total time spent on the comment page, then resets it, so a second call reports
     * only time added since.
     */
    public void reportCommentsDuration() {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("newsId", this.newsItem != null ? this.newsItem.getId() : "");
        properties.put("viewDuration", this.viewCommentsDuration);
        BossReporter.report(this, "boss_detail_view_comments_duration", properties);
        this.viewCommentsDuration = 0L;
    }

    /**
     * Reports lastPosition against imageCount, the number of image bundles.
     */
    public void reportExitPosition() {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("last_position", this.lastPosition);
        properties.put("total", this.imageCount);
        BossReporter.report(this, "boss_group_pic_exit_position", properties);
    }

    public void reportGesture(String gesture) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("gesture", gesture);
        BossReporter.report(this, "boss_group_pic_gesture_event", properties);
    }

    final void reportEvent(String articleId, String event, String item) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("item", item);
        properties.put("article_id", articleId);
        BossReporter.report(this, event, properties);
    }

    /**
     * Local cache path of a URL. DetailHandler checks whether a file exists there to decide if the
     * original image is already downloaded.
     */
    public String getCachedImagePath(String url) {
        return ImageUrlUtils.getCachedPath(url);
    }

    /**
     * Runs only when PermissionChecker grants storage at once and images exist; the callback
     * receives from. The file name comes from the compressed URL, or the image URL when none, and
     * the bitmap is the one the image pager currently shows.
     */
    private void saveImage(final int from) {
        SavePermissionCallback permissionCallback = new SavePermissionCallback(this, from);
        if (PermissionChecker.checkPermission(this, PermissionConstants.STORAGE, permissionCallback) && this.imageBundles != null && this.imageBundles.size() > 0) {
            final Bundle bundle = this.imageBundles.get(this.currentImageIndex);
            final String url = bundle.getString("compressUrl") != null ? bundle.getString("compressUrl") : bundle.getString("image");
            String path = ImageUrlUtils.getSavePath(url);
            Bitmap bmp = this.imagesViewPager.getCurrentBitmap();

            // A null or default placeholder bitmap writes nothing and shows no toast, but the save
            // event below is still reported.
            if (bmp != null && !bmp.equals(BitmapLoader.getDefaultBitmap())) {
                if (BitmapUtils.saveBitmap(bmp, path, 85)) {
                    // The media-scan broadcast registers the new file with the system media store.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri uri = Uri.fromFile(new File(path));
                    intent.setData(uri);
                    this.sendBroadcast(intent);
                    ToastHelperCompat.getInstance().showSuccess("保存成功");
                } else {
                    ToastHelperCompat.getInstance().showError("下载失败");
                }
            }

            Properties properties = new PropertiesSafeWrapper();
            properties.put("item_id", this.newsItem.getId());
            properties.put("child", this.channelId);
            properties.put("save_path", url);
            // from is 1 for the action-bar entry and 2 for the share dialog entry; any other value
            // saves without reporting.
            if (from == 1) {
                BossReporter.report(this, "boss_actionbar_save_image", properties);
            } else if (from == 2) {
                BossReporter.report(this, "boss_sharedialog_save_image", properties);
            }
        }
    }

    final void fetchOriginalUrl() {
        this.imageBundles.get(this.downloadIndex).getString("origUrl");
    }

    /**
     * Offline related-news opens with finger tips wait for a tap on relateNewsLoadView; every
     * other case starts loading at once.
     */
    final void setupRelateNews() {
        if (this.showFingerTips && isRelateNews && this.isFromOffline) {
            this.relateNewsLoadView.setVisibility(View.VISIBLE);
            this.relateNewsLoadView.setOnClickListener(new RelateNewsLoadClickListener(this));
        } else {
            this.startLoadingDetail();
        }
    }

    /**
     * Posts a toast naming the detail source, but only while PagePreloader's debug flag is on.
     */
    private void logPageSource(String msg) {
        if (PagePreloader.bDebugShowPageFrom) {
            Application.getInstance().post(new PageSourceToastRunnable(this, msg));
        }
    }

    /**
     * Hides the description and shows the spinner before handing LoadDetailTask to
     * BackgroundTaskRunner.
     */
    final void startLoadingDetail() {
        this.hideDescription();
        this.showLoadState(1);
        BackgroundTaskRunner.run(new LoadDetailTask(this, "ImageDetailActivity_load"), 1);
    }

    /**
     * True only when the cache holds a preloaded detail whose bPreload is "1".
     */
    final boolean isPreloaded() {
        boolean isPreloaded = false;
        if (this.detailCache != null) {
            SimpleNewsDetail detail = this.detailCache.getPreloadedDetail();
            if (detail != null && "1".equals(detail.bPreload)) {
                isPreloaded = true;
            }
        }

        return isPreloaded;
    }

    /**
     * Shows the preloaded detail 20 ms later and still requests a fresh copy tagged
     * after_preloaded. When the content-preload config is 1, that response is neither shown nor
     * cached.
     */
    private void requestDetailAfterPreload(SimpleNewsDetail detail) {
        this.logPageSource("来源：底层页预加载");
        if (detail != null) {
            this.runOnUiThread(new PreloadedUiRunnable(this));
            Message message = Message.obtain();
            message.obj = detail;
            this.uiHandler.sendMessageDelayed(message, 20);
        }

        HttpDataRequest request = ApiConfig.getInstance().buildDetailRequest(this.newsItem.getId(), this.newsItem.getExpid(), this.channelId, this.detailCache.getCacheKey(), this.newsItem.getAlg_version(), this.newsItem.getSeq_no(), this.newsItem, null, this.searchStatsParams, this.getOpenFrom());
        request.setExtraInfo((Object) "after_preloaded");
        BackgroundTaskRunner.run(request, this);
    }

    /**
     * A cached detail is shown directly after 20 ms. Without one, a timed HTTP request starts, and
     * LoadTimeTracker.startTime marks the start that onHttpRecvOK and onHttpRecvError measure
     * from.
     */
    final void applyDetail(SimpleNewsDetail detail) {
        if (detail != null) {
            this.logPageSource("来源：底层页缓存");
            this.runOnUiThread(new CachedUiRunnable(this));
            Message message = Message.obtain();
            message.obj = detail;
            this.uiHandler.sendMessageDelayed(message, 20);
        } else {
            this.logPageSource("来源：发送Http请求");
            this.runOnUiThread(new RequestUiRunnable(this));
            BossReporter.reportTimed(this, "itil_load_detail_time", this.buildReportProperties());
            LoadTimeTracker.startTime = System.currentTimeMillis();
            BackgroundTaskRunner.run(ApiConfig.getInstance().buildDetailRequest(this.newsItem.getId(), this.newsItem.getExpid(), this.channelId, this.detailCache.getCacheKey(), this.newsItem.getAlg_version(), this.newsItem.getSeq_no(), this.newsItem, null, this.searchStatsParams, this.getOpenFrom()), this);
        }

    }

    /**
     * Shared base for the timing reports; callers clone it before adding keys, so one copy can go
     * to the duration report and the other to the result report.
     */
    private Properties buildReportProperties() {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("newsId", this.newsItem != null ? this.newsItem.getId() : "");
        properties.setProperty("channelId", "" + this.channelId);
        properties.setProperty("detailType", "" + this.getDetailType());
        return properties;
    }

    private String getDetailType() {
        return "image";
    }

    /**
     * Skipped when the item has no id.
     */
    private void loadDetailExtras() {
        if (newsItem != null && newsItem.getId() != null) {
            BackgroundTaskRunner.run(new DetailExtrasTask(this, "ImageDetailActivity"), 3);
        }
    }

    /**
     * Handles two response tags in turn: the article detail and the hot-image recommendations.
     */
    @Override
    public void onHttpRecvOK(HttpDataRequest request, Object obj) {
        if (request.getTag().equals(HttpTag.SIMPLE_HTML_CONTENT)) {
            this.showLoadState(3);
            Properties props = this.buildReportProperties();
            Properties props1 = (Properties) props.clone();
            BossReporter.reportDuration(this, "itil_load_detail_time", props);
            LoadTimeTracker.report("itil_load_detail_time", props, System.currentTimeMillis() - LoadTimeTracker.startTime);
            props1.setProperty("resCode", "0");
            BossReporter.report(this, "itil_load_detail_time_result", props1);
            RemoteConfigV2 cfg = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            Message msg;
            // With content preload on, a response tagged after_preloaded is neither shown nor
            // cached, because the preloaded copy is already on screen. With preload off, every
            // detail response is shown and cached.
            if (cfg != null && cfg.getContentPreLoad() == 1) {
                Object detail = request.getExtraInfo();
                Message message;
                SimpleNewsDetail simpleNewsDetail;
                if (detail == null || !"after_preloaded".equals(detail)) {
                    simpleNewsDetail = (SimpleNewsDetail) obj;
                    message = new Message();
                    message.obj = simpleNewsDetail;
                    this.uiHandler.sendMessage(message);
                    this.detailCache.put(simpleNewsDetail);
                    this.detailCache.commit();
                }
            } else {
                SimpleNewsDetail simpleNewsDetail = (SimpleNewsDetail) obj;
                msg = new Message();
                msg.obj = simpleNewsDetail;
                this.uiHandler.sendMessage(msg);
                this.detailCache.put(simpleNewsDetail);
                this.detailCache.commit();
            }


            // These run for every successful detail response, including the after_preloaded one.
            this.loadDetailExtras();
            this.recordReadHistory();
            ReadPrefs.setRead(this.newsItem.getId());
        }

        if (request.getTag().equals(HttpTag.GET_HOTIMAGES_NEWS) && obj instanceof RssHotImagesItems) {
            RssHotImagesItems hotItems = (RssHotImagesItems) obj;
            // The grid is used when showType is 1 or the preference is on, and the list otherwise,
            // but the list only in portrait.
            this.isHotImagesList = hotItems.showType == 1 || PrefsHelper.isHotImageEnabled();

            if (hotItems.getNewslist().length > 0) {
                this.imageDetailView.setNoHot(false);
                RssChangeInfo changeInfo = hotItems.getChangeInfo();
                // Comment counts from changeInfo are copied onto matching items by id; the inner
                // loop stops at the first match. Example: subId X with 12 comments sets notecount
                // 12 on the item with id X.
                if (changeInfo != null && changeInfo.getSubIdComments() != null) {
                    ChannelId[] subIdComments = changeInfo.getSubIdComments();
                    ChannelId[] subIdCommentArr = subIdComments;
                    int count = subIdComments.length;

                    for (int i = 0; i < count; ++i) {
                        ChannelId subIdComment = subIdCommentArr[i];
                        Item[] newsListArr = hotItems.getNewslist();
                        int recomCount = newsListArr.length;

                        for (int cIndex = 0; cIndex < recomCount; ++cIndex) {
                            Item newsItem = newsListArr[cIndex];
                            if (newsItem.getId().equals(subIdComment.getId())) {
                                newsItem.setNotecount(subIdComment.getComments());
                                break;
                            }
                        }
                    }
                }

                // The adapters are created once and reused by later responses.
                if (this.hotImagesAdapter == null) {
                    this.hotImagesAdapter = new HotImagesAdapter(this);
                    this.hotImagesAdapter.init(this.hotImagesListView, null, null, null, "", "");
                    this.hotImagesAdapter.setListener(this.itemActionListener);
                }

                // The header and footer are added to the list before its adapter is set.
                View hotImageHeader = View.inflate(this, R.layout.hot_image_header, null);
                this.hotImagesListView.addHeaderView(hotImageHeader);
                this.hotImagesAdapter.setData(hotItems.getNewslist());
                this.hotImagesListView.setAdapter(this.hotImagesAdapter);
                this.imagePagerAdapter.setHotImagesView(this.hotImagesView);
                View hotImageFooter = View.inflate(this, R.layout.hot_image_footer, null);
                ListSeeMoreClickListener mListSeeMoreClickListener = new ListSeeMoreClickListener(this);
                hotImageFooter.getViewTreeObserver().addOnPreDrawListener(new ListFooterPreDrawListener(this, hotImageFooter));
                hotImageFooter.setOnClickListener(mListSeeMoreClickListener);
                this.hotImagesListView.addFooterView(hotImageFooter);
                if (this.hotImagesGridAdapter == null) {
                    this.hotImagesGridAdapter = new HotImagesGridAdapter(this);
                    this.hotImagesGridAdapter.setListener(this.itemActionListener);
                }

                // The grid adapter learns the current orientation before taking its data.
                this.hotImagesGridAdapter.setPortrait(this.isPortrait);
                this.hotImagesGridAdapter.setData(hotItems.getNewslist());
                this.recommendGridView.setAdapter(this.hotImagesGridAdapter);
                this.refreshHotImagesLayout();
            }
        }

    }

    /**
     * Broadcasts that this item was read, with the launch intent and channel.
     */
    private void recordReadHistory() {
        if (newsItem != null) {
            ReadBroadcastSender.send(getIntent(), channelId, newsItem.getId());
        }
    }

    /**
     * Only detail failures are handled; hot-image failures are ignored.
     */
    @Override
    public void onHttpRecvError(HttpDataRequest request, HttpCode httpCode, String err) {
        if (request.getTag().equals(HttpTag.SIMPLE_HTML_CONTENT)) {
            RemoteConfigV2 cfg = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (cfg != null && cfg.getContentPreLoad() == 1) {
                Object detail = request.getExtraInfo();
                // A failed after_preloaded refresh just hides the spinner, because the preloaded
                // detail is already shown, and nothing is reported.
                if (detail != null && "after_preloaded".equals(detail)) {
                    this.showLoadState(3);
                } else {
                    Message msg;
                    // Falls back to the cached detail when there is one; otherwise it shows the
                    // failure view and the error text.
                    if (this.detailCache != null && this.detailCache.getDetail() != null) {
                        SimpleNewsDetail cachedDetail = this.detailCache.getDetail();
                        msg = new Message();
                        msg.obj = cachedDetail;
                        this.uiHandler.sendMessage(msg);
                    } else {
                        this.showLoadState(2);
                        ToastHelperCompat.getInstance().showError(err);
                    }

                    Properties props = this.buildReportProperties();
                    Properties props1 = (Properties) props.clone();
                    BossReporter.reportDuration(this, "itil_load_detail_time", props);
                    LoadTimeTracker.report("itil_load_detail_time", props, System.currentTimeMillis() - LoadTimeTracker.startTime);
                    props1.setProperty("resCode", "1");
                    BossReporter.report(this, "itil_load_detail_time_result", props1);
                }
            } else {
                Message msg;
                if (this.detailCache != null && this.detailCache.getDetail() != null) {
                    SimpleNewsDetail cachedDetail = this.detailCache.getDetail();
                    msg = new Message();
                    msg.obj = cachedDetail;
                    this.uiHandler.sendMessage(msg);
                } else {
                    this.showLoadState(2);
                    ToastHelperCompat.getInstance().showError(err);
                }

                Properties props = this.buildReportProperties();
                Properties props1 = (Properties) props.clone();
                BossReporter.reportDuration(this, "itil_load_detail_time", props);
                LoadTimeTracker.report("itil_load_detail_time", props, System.currentTimeMillis() - LoadTimeTracker.startTime);
                props1.setProperty("resCode", "1");
                BossReporter.report(this, "itil_load_detail_time_result", props1);
            }
        }

    }

    /**
     * The grid has 3 columns in landscape and 2 in portrait, and the frame takes that
     * orientation's stored width. The list shows only in portrait when isHotImagesList is false;
     * in every other case the grid shows.
     */
    private void refreshHotImagesLayout() {
        android.widget.FrameLayout.LayoutParams params;
        if (this.recommendGridView != null) {
            params = (android.widget.FrameLayout.LayoutParams) this.hotImagesFrame.getLayoutParams();
            if (!this.isPortrait) {
                this.recommendGridView.setNumColumns(3);
                params.width = this.landscapeWidth;
                this.hotImagesFrame.setLayoutParams(params);
            } else {
                this.recommendGridView.setNumColumns(2);
                params.width = this.portraitWidth;
                this.hotImagesFrame.setLayoutParams(params);
            }
        }

        // The list or grid is switched only when all five views and adapters exist; before the
        // first hot-images response the adapters are still null.
        if (this.hotImagesListView != null && this.hotImagesFrame != null && this.hotImagesAdapter != null && this.hotImagesScrollView != null && this.hotImagesGridAdapter != null) {
            if (this.isPortrait && !this.isHotImagesList) {
                this.hotImagesAdapter.notifyDataSetChanged();
                this.hotImagesListView.setVisibility(View.VISIBLE);
                this.hotImagesScrollView.setVisibility(View.GONE);
            } else {
                this.hotImagesGridAdapter.notifyDataSetChanged();
                this.hotImagesListView.setVisibility(View.GONE);
                this.hotImagesScrollView.setVisibility(View.VISIBLE);
            }
        }

        // The footer is looked up inside hotImagesScrollView, which getHotImagesView has already
        // built.
        View hotImageFooter = this.hotImagesScrollView.findViewById(R.id.hot_image_footer);
        ViewGroup.MarginLayoutParams footerLayoutParams = (ViewGroup.MarginLayoutParams) hotImageFooter.getLayoutParams();
        if (footerLayoutParams != null) {
            if (this.isPortrait) {
                // Footer width is half the screen height plus twice the see-more dimension.
                // Example: height 2000 and dimension 40 give 1000 + 80 = 1080. The list layout
                // also gets a 60dp bottom margin, and landscape gets 30dp.
                footerLayoutParams.width = ScreenUtils.getScreenHeight() / 2 + Application.getInstance().getResources().getDimensionPixelSize(R.dimen.cy_hotimage_see_more) * 2;
                if (this.isHotImagesList) {
                    footerLayoutParams.setMargins(footerLayoutParams.leftMargin, footerLayoutParams.topMargin, footerLayoutParams.rightMargin, ScreenUtils.dip2px(60));
                }
            } else {
                footerLayoutParams.width = ScreenUtils.getScreenWidth() / 2 + Application.getInstance().getResources().getDimensionPixelSize(R.dimen.cy_hotimage_see_more) * 2;
                footerLayoutParams.setMargins(footerLayoutParams.leftMargin, footerLayoutParams.topMargin, footerLayoutParams.rightMargin, ScreenUtils.dip2px(30));
            }
        }

        hotImageFooter.getViewTreeObserver().addOnPreDrawListener(new GridFooterPreDrawListener(this, hotImageFooter));
        hotImageFooter.setOnClickListener(new GridSeeMoreClickListener(this));
    }

    /**
     * Entries come out of the TreeMap in key order, compared as strings, so "IMG_10" would sort
     * before "IMG_2". Only keys containing "IMG" that hold one Image become pages. Bundles are
     * appended to imageBundles, which is not cleared here.
     */
    private void collectImageBundles(SimpleNewsDetail detail) {
        if (this.imageBundles != null) {
            TreeMap<String, Object> imagesMap = detail.getOrderAttr();
            new Bundle();
            for (Map.Entry<String, Object> entry : imagesMap.entrySet()) {
                String key = entry.getKey();
                if (key.indexOf("IMG") > -1 && imagesMap.size() > 0 && imagesMap.containsKey(key)
                        && imagesMap.get(key) instanceof Image) {
                    Image image = (Image) imagesMap.get(key);
                    Bundle bundle = new Bundle();
                    String thumb = image.getThumb();
                    String imageUrl = image.getUrl();
                    bundle.putString("image", imageUrl);
                    bundle.putString("text", image.getDesc());
                    String gifUrl = image.getGifUrl();
                    Boolean isGif = false;
                    if (gifUrl != null && gifUrl.length() > 0) {
                        bundle.putString("gifUrl", gifUrl);
                        isGif = true;
                    }
                    // Without a compressed URL the bundle stores the image URL, but the local
                    // variable becomes null, so thumb and thumbshare below skip it.
                    String compressUrl = image.getCompressUrl();
                    if (compressUrl != null && compressUrl.length() > 0) {
                        bundle.putString("compressUrl", compressUrl);
                    } else {
                        bundle.putString("compressUrl", imageUrl);
                        compressUrl = null;
                    }

                    // The bundle's origUrl falls back to the GIF URL and then the image URL. The
                    // local origUrl stays set only for a real original on a non-GIF image.
                    // Example: a GIF with an origUrl keeps it in the bundle, but thumbshare cannot
                    // use it.
                    String origUrl = image.getOrigUrl();
                    if (origUrl != null && origUrl.length() > 0) {
                        bundle.putString("origUrl", origUrl);
                        if (isGif) {
                            origUrl = null;
                        }
                    } else if (gifUrl != null && gifUrl.length() > 0) {
                        bundle.putString("origUrl", gifUrl);
                        origUrl = null;
                    } else {
                        bundle.putString("origUrl", imageUrl);
                        origUrl = null;
                    }

                    // The thumb is the explicit thumb, then the real compressed URL, then the
                    // image URL.
                    if (thumb != null && thumb.trim().length() > 0) {
                        bundle.putString("thumb", thumb);
                    } else if (compressUrl != null && compressUrl.trim().length() > 0) {
                        bundle.putString("thumb", compressUrl);
                    } else {
                        bundle.putString("thumb", imageUrl);
                    }

                    // thumbshare uses the original only when NetStatusReceiver.isWifi() is true
                    // and the image is not a GIF; otherwise the compressed URL, then the image
                    // URL.
                    if (NetStatusReceiver.isWifi() && !isGif && origUrl != null && origUrl.length() > 0) {
                        bundle.putString("thumbshare", origUrl);
                    } else if (compressUrl != null && compressUrl.length() > 0) {
                        bundle.putString("thumbshare", compressUrl);
                    } else {
                        bundle.putString("thumbshare", imageUrl);
                    }

                    this.imageBundles.add(bundle);
                }
            }

            this.collectShareUrls();
        }
    }

    /**
     * Both lists are cleared and rebuilt from every bundle. A bundle with an empty thumb or
     * thumbshare is skipped, so list positions can differ from image indexes.
     */
    private void collectShareUrls() {
        new Bundle();
        if (this.imageBundles != null && this.imageBundles.size() > 0) {
            this.weiXinShareUrls.clear();
            this.weiXinThumbs.clear();
            for (int i = 0; i < this.imageBundles.size(); ++i) {
                Bundle bundle = this.imageBundles.get(i);
                String thumb = bundle.getString("thumb");
                String thumbShare = bundle.getString("thumbshare");
                if (thumb != null && thumb.length() > 0 && thumbShare != null && thumbShare.length() > 0) {
                    this.weiXinThumbs.add(thumb);
                    this.weiXinShareUrls.add(thumbShare);
                }
            }
        }

    }

    /**
     * Applies the same touch flag to the outer pager and the inner image pager.
     */
    private void setTouchEnabled(boolean enabled) {
        if (this.mainPager != null) {
            this.mainPager.setCanDealWithTouch(enabled);
        }

        if (this.imagesViewPager != null) {
            this.imagesViewPager.setCanDealWithTouch(enabled);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyDownPending = true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An up event without a matching down is consumed silently. Key 4 is KEYCODE_BACK: it closes
     * the share panel first, then the long-press sheet, and only then calls handleBackPress. Key
     * 82 is KEYCODE_MENU: its repeated up events are consumed, and every other key goes to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isConsumed = true;
        if (!this.keyDownPending) {
            return isConsumed;
        } else {
            keyDownPending = false;
            if (event.getKeyCode() == 4) {
                if (this.getShareManager().isShowing()) {
                    this.getShareManager().dismiss();
                } else if (this.longClickLayout.getVisibility() == 0) {
                    this.hideLongClickLayout();
                } else {
                    handleBackPress();
                }
            } else if (event.getKeyCode() != 82 || event.getRepeatCount() <= 0) {
                isConsumed = super.onKeyUp(keyCode, event);
            }

            return isConsumed;
        }
    }

    /**
     * The reports run first because they read newsItem, lastPosition and the duration. After that
     * the comment manager stops, the receivers are unregistered and nulled, the bundles are
     * dropped, and the share helper's callbacks are cleared.
     */
    @Override
    protected void onDestroy() {
        if (this.mIsFinishFromSlide) {
            this.reportGesture("left_quit");
        }

        this.reportExitPosition();
        this.reportCommentsDuration();
        if (this.commentPresenter != null) {
            this.commentPresenter.destroy();
        }

        if (this.commentNumReceiver != null) {
            this.unregisterReceiver(this.commentNumReceiver);
            this.commentNumReceiver = null;
        }

        if (this.newsReadReceiver != null) {
            this.unregisterReceiver(this.newsReadReceiver);
            this.newsReadReceiver = null;
        }

        if (this.textSizeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.textSizeReceiver);
            this.textSizeReceiver = null;
        }

        if (this.imageBundles != null) {
            this.imageBundles.clear();
            this.imageBundles = null;
        }

        if (this.detailShareHelper != null) {
            this.detailShareHelper.setCallback((GdtAdHelper.AdCallback) null);
            this.detailShareHelper.setListener(null);
        }

        if (titleBar != null) {
            titleBar.release();
        }

        super.onDestroy();
    }

    /**
     * Starts a new page timer and a new comment span, and redraws both hot-image adapters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.resumeTime = System.currentTimeMillis();
        this.pageStartTime = System.currentTimeMillis();
        if (this.hotImagesAdapter != null) {
            this.hotImagesAdapter.notifyDataSetChanged();
        }

        if (this.hotImagesGridAdapter != null) {
            this.hotImagesGridAdapter.notifyDataSetChanged();
        }

        if (this.commentPresenter != null) {
            this.commentPresenter.resume();
        }

        ReportManager.getInstance().report(this.channelId, this.newsItem, this.getOpenFrom());
    }

    /**
     * Closes an open comment span only when the comment page is showing, then reports the page
     * time, every hot exposure id and the leave event.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.currentPage == 1 && this.resumeTime != 0) {
            this.viewCommentsDuration += System.currentTimeMillis() - this.resumeTime;
            this.resumeTime = 0L;
        }

        this.pageEndTime = System.currentTimeMillis();
        Properties props = (Properties) this.buildReportProperties().clone();
        props.setProperty("timePeriod", "" + (this.pageEndTime - this.pageStartTime));
        props.setProperty("from", this.mSchemeFrom == null ? "" : this.mSchemeFrom);
        BossReporter.report(this, "boss_view_detail_time", props);
        for (String id : this.hotExposureIds) {
            this.reportEvent(id, "boss_group_pic_hot_exposure_event", "list_item");
        }

        ReportManager.getInstance().report(this.newsItem == null ? null : this.newsItem.getId(), this.mSchemeFrom, 1);
    }

    /**
     * Uses INVISIBLE, and only when the sheet is visible; onKeyUp compares against 0, which is
     * View.VISIBLE.
     */
    final void hideLongClickLayout() {
        if (this.longClickLayout != null && this.longClickLayout.getVisibility() == View.VISIBLE) {
            this.longClickLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The cancel toast appears only when asked for and the progress overlay was actually showing.
     */
    private void dismissDownloadProgress(boolean needShowToast) {
        if (needShowToast && this.sourceLoadingLayout.getVisibility() == View.VISIBLE) {
            this.sourceLoadingLayout.setVisibility(View.GONE);
            ToastHelperCompat.getInstance().showError("取消下载");
        }

    }

    /**
     * resultCode -1 is Activity.RESULT_OK. On request 101, favouriting runs only when the login
     * extra equals 13. On request 1987, GalleryReturnRunnable runs after the media animation
     * duration.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1 && requestCode == 101) {
            if (data != null && data.hasExtra("com.tencent.reading.login_back") && data.getIntExtra("com.tencent.reading.login_back", 0) == 13) {
                this.getShareManager().favor();
            }
        } else if (requestCode == 1987) {
            this.uiHandler.postDelayed(new GalleryReturnRunnable(this), this.getResources().getInteger(R.integer.media_animation_duration));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Once the original is downloaded, the bundle at downloadIndex points its image, compressUrl
     * and origUrl at the original, and the adapter gets the list again so the page redraws. A null
     * bitmap or path does nothing.
     */
    @Override
    public void onResponse(ImageRequestTask task) {
        Bitmap bitmap = task.getBitmap();
        String url = task.getPath();
        if (bitmap != null && url != null) {
            this.sourceLoadingLayout.setVisibility(View.GONE);
            if (this.imageBundles != null && this.downloadIndex < this.imageBundles.size()) {
                Bundle bundle = this.imageBundles.get(this.downloadIndex);
                String orgin = bundle.getString("origUrl");
                String desc = bundle.getString("text");
                Bundle bundle2 = this.imageBundles.get(this.downloadIndex);
                bundle2.putString("image", orgin);
                bundle2.putString("text", desc);
                bundle2.putString("compressUrl", orgin);
                bundle2.putString("origUrl", orgin);
                this.imagePagerAdapter.setImageBundles(this.imageBundles);
                ToastHelperCompat.getInstance().showSuccess("下载原图成功");
            }

        }
    }

    @Override
    public void onError(ImageRequestTask holder) {
        this.sourceLoadingLayout.setVisibility(View.GONE);
        ToastHelperCompat.getInstance().showError("下载失败");
    }

    /**
     * Progress is shown in whole kilobytes by integer division. Example: 51200 of 204800 bytes
     * shows 50K/200K.
     */
    @Override
    public void onReceiving(ImageRequestTask task, int max, int progress) {
        this.sourceProgressBar.setMax(max);
        this.sourceProgressBar.setProgress(progress);
        this.loadingText.setText("正在加载图片 (" + progress / 1024 + "K/" + max / 1024 + "K)");
    }

    /**
     * Landscape always disables slide-to-close; otherwise the caller's value is passed on.
     */
    @Override
    public void disableSlide(boolean val) {
        Resources res = this.getResources();
        boolean disableSlide = false;
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            int orientation = configuration.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                disableSlide = true;
            }
        }
        super.disableSlide(disableSlide || val);
    }

    @Override
    public boolean isSlideDisable() {
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : super.isSlideDisable();
    }

    /**
     * Reads the favourite state for the item's favour id with type 0 and updates only the comment
     * bar.
     */
    @Override
    public void updateBottomBarFavState() {
        boolean isFavored = FavorCache.getInstance().isFavored(this.newsItem.getFavorId(), 0);
        if (this.writingCommentView != null) {
            this.writingCommentView.updateFavState(isFavored, false);
        }
    }

    /**
     * A comment count of -1 is passed to the comment bar before it refreshes.
     */
    @Override
    public void forbid() {
        if (this.writingCommentView != null) {
            this.writingCommentView.setCommentNum(-1);
            this.writingCommentView.refresh();
        }
    }

    /**
     * When the static zoom transition applies, the superclass transition is skipped and the zoom
     * flag is set instead.
     */
    @Override
    public void setCreatePendingTransition() {
        if (!AbsNewsActivity.setCreatePendingTransitionStatic(this)) {
            super.setCreatePendingTransition();
        } else {
            this.mIsZoomInTransition = true;
        }
    }

    /**
     * Turns a tapped position into an adapter index by subtracting the header count. Example: with
     * one header, position 3 opens item 2, reported as position "3".
     */
    private class HotImageClickListener implements AdapterView.OnItemClickListener {
        private int headerCount;

        public HotImageClickListener(int headerCount) {
            this.headerCount = headerCount;
        }

        @Override
        public void onItemClick(AdapterView<?> listAdapter, View view, int index, long arg3) {
            int headerCount = index - this.headerCount;
            Object item = listAdapter.getAdapter().getItem(headerCount);
            // Tablets ignore taps; only Item entries are opened.
            if (item instanceof Item && !ScreenUtils.isTablet()) {
                ImageDetailActivity.this.reportEvent(((Item) item).getId(), "boss_group_pic_click_event", "hot_item");
                this.openRecommendItem((Item) item, headerCount, listAdapter.getContext());
            }
        }

        /**
         * Does nothing when ActivityRouter has no target activity for the item. Otherwise it
         * records the open, broadcasts the read state under the recommendation channel, and starts
         * the target with the item and a 1-based list position.
         */
        public void openRecommendItem(Item item, int index, Context showNewsDetails) {
            Intent intent = new Intent();
            if (item != null) {
                Class<?> clcl = ActivityRouter.getTargetActivity(item);
                if (clcl != null) {
                    String position = "" + (index + 1);
                    PageNavigator.getInstance().openPage("image_detail_recommends", item, position, "hot_images", null, false, false, null);
                    if (item != null) {
                        ReadBroadcastSender.send(null, "image_detail_recommends", item.getId());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("com.tencent.reading.detail.id", item.getId());
                    bundle.putParcelable("com.tencent.reading.detail", item);
                    bundle.putString("com.tencent_news_detail_chlid", "image_detail_recommends");
                    bundle.putString("com.tencent.reading.newsdetail", "天天快报");
                    bundle.putString("com.tencent_news_list_item", position);
                    bundle.putString("activity_open_from", "hot_images");
                    bundle.putString("jump_from_activity", "ImageDetailActivity");
                    intent.putExtras(bundle);
                    intent.setClass(showNewsDetails, clcl);
                    showNewsDetails.startActivity(intent);
                    ReadHistoryHelper.record(item);
                }
            }

        }
    }

    /**
     * activity_open_from wins over scheme_from; without either extra, or without an intent, the
     * result is an empty string.
     */
    protected String getOpenFrom() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("activity_open_from")) {
                return getIntent().getStringExtra("activity_open_from");
            } else if (getIntent().hasExtra("scheme_from")) {
                return getIntent().getStringExtra("scheme_from");
            } else {
                return "";
            }
        }
        return "";
    }
}
