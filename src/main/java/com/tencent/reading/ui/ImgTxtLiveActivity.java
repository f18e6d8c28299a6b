/*
 * Shows a live text-and-image feed for one news item as the first page of a two-page pager, with
 * the item's comment view as the second page. Data arrives through four request kinds that share
 * one set of HTTP callbacks: a full first load, a manual refresh, a timed auto-refresh and a
 * load-more that continues from the oldest known id. The callbacks tell them apart by the command
 * tag. The isRequesting flag keeps the first three from overlapping. Every finished, failed or
 * cancelled first-load, refresh or auto-refresh response queues the next poll on the shared static
 * handler, so polling only goes on while that handler is set. Intros of type "match" replace the
 * summary and title with a score header and pass the same scores to the comment view.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.gdtad.AdLoadListener;
import com.tencent.reading.gdtad.AdvertHelper;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.ImgTxtLive;
import com.tencent.reading.model.pojo.ImgTxtLiveInfo;
import com.tencent.reading.model.pojo.ImgTxtLiveIntro;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PinsLive;
import com.tencent.reading.model.pojo.PinsMatchData;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.CommentGridAdapter;
import com.tencent.reading.ui.adapter.ImgTxtLiveAdapter;
import com.tencent.reading.ui.adapter.PageViewAdapter;
import com.tencent.reading.ui.view.ClickToLoadView;
import com.tencent.reading.ui.view.CommentListView;
import com.tencent.reading.ui.view.CommentTitleBarUnderline;
import com.tencent.reading.ui.view.CommentTitleListener;
import com.tencent.reading.ui.view.CommentView;
import com.tencent.reading.ui.view.DetailShareManager;
import com.tencent.reading.ui.view.ImgTxtLiveHeadView;
import com.tencent.reading.ui.view.MaxWidthHeightLinearLayout;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.ui.view.ViewPagerEx;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.IntentUtils;
import com.tencent.reading.utils.ItemUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeAware;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Serves as the click listener for the title bar, as the comment view's title listener (which
 * swaps the normal title for a comment header with an underline) and as a theme target; the
 * suppression covers the Handler instances this class creates and keeps.
 */
@SuppressLint("HandlerLeak")
public class ImgTxtLiveActivity extends AbsDetailActivity implements View.OnClickListener, CommentTitleListener, ThemeAware {
    /**
     * Static, so it is shared by every instance of this activity. onPause of any instance sets it
     * to null; onDestroy does so only when this instance installed it.
     */
    static Handler autoRefreshHandler;
    /**
     * Set in startAutoRefresh to the handler this instance queued messages on; onDestroy compares
     * it by identity with the static field.
     */
    private Handler ownAutoRefreshHandler;
    /**
     * Touch-down point; together with upX and upY below it is recorded by dispatchTouchEvent to
     * detect the swipe that closes the activity.
     */
    private float downX;
    /**
     * Numeric form of firstId, passed to array2List when a first load fills an empty list; it
     * becomes Integer.MAX_VALUE when firstId does not parse as an int, for example when it is null
     * or "abc".
     */
    int firstIdValue;
    /**
     * fadeOutAnim, fadeInAnim, showAnim and hideAnim are built once in initViews as 500 ms linear
     * alpha fades that keep their end state.
     */
    AlphaAnimation fadeOutAnim;
    private Button backButton;
    ImageButton shareButton;
    ScrollView summaryScrollView;
    private AdvertHelper advertController;
    private AsyncImageView commentIcon;
    private PinsLive pinsLive;
    RefreshCommentNumBroadcastReceiver refreshCommentNumReceiver;
    ClickToLoadView relateNewsLoadView;
    private CommentTitleBarUnderline commentTitleBarUnderline;
    CommentView commentView;
    private ImgTxtLiveHeadView headView;
    ViewPagerEx viewPager;
    WritingCommentView writingCommentView;
    /**
     * Consulted by the refresh and auto-refresh paths: while it holds entries, a response whose
     * ret is not "0" still takes the merge or replace path instead of only updating the empty-list
     * state.
     */
    List<ImgTxtLiveInfo> pendingInfoList;
    private float downY;
    AlphaAnimation fadeInAnim;
    LinearLayout commentTitleLayout;
    List<ImgTxtLiveInfo> liveInfoList;
    private float upX;
    AlphaAnimation showAnim;
    private float upY;
    private View sepLine;
    AlphaAnimation hideAnim;
    private View maskView;
    private String newsTitle;
    TextView titleBarCommentText;
    int listTopOffset;
    int summaryHeight;
    int summaryCopyHeight;
    int summaryMaxHeight;
    int summaryPaddingLeft;
    int summaryPaddingTop;
    int summaryPaddingRight;
    int summaryPaddingBottom;
    private boolean isFromPins;
    /**
     * Pager page index; 0 is the live list and 1 the comment view, matching the order in which
     * initViews fills pageViews. onClick and dispatchTouchEvent branch on it.
     */
    int currentPage = 0;
    private List<View> pageViews = new ArrayList<>();
    View titleBar = null;
    TextView titleView = null;
    MaxWidthHeightLinearLayout summaryLayout = null;
    TextView summaryContent = null;
    TextView summaryContentCopy = null;
    TextView floatTimeView = null;
    ImageView newDataTipsView = null;
    int unreadCount = 0;
    /**
     * True until a first-load, refresh or auto-refresh response arrives; showLoading uses it to
     * choose between the full-screen loading view and the list's own loading status, and a failed
     * first load sets it back to true.
     */
    boolean isFirstLoad = true;
    View loadingView = null;
    View failedView = null;
    ImgTxtLive liveData = null;
    PullToRefreshFrameLayout pullToRefreshLayout = null;
    PullRefreshListView listView = null;
    ImgTxtLiveAdapter liveAdapter = null;
    int pageCursor = 0;
    int lastScrollY = 0;
    int pageSize = 20;
    int loadMoreSize = 20;
    boolean hasCommentLoaded = false;
    boolean isSummaryExpanded = false;
    boolean isAutoRefreshPending = false;
    boolean isScrolling = false;
    boolean isHeaderShown = false;
    boolean isTipsShown = false;
    /**
     * Set when a first-load, refresh or auto-refresh request starts and cleared in every success,
     * error and cancel callback; those three request methods do nothing while it is set.
     * requestLoadMoreData neither checks nor sets it.
     */
    boolean isRequesting = false;
    /**
     * Set once a load-more response has ret "1" or "2"; from then on refresh and auto-refresh
     * responses keep the list footer in that same no-more form.
     */
    boolean hasNoMore = false;
    boolean isResumed = true;
    boolean hasSummary = true;
    /**
     * Polling delay in milliseconds, used on resume and whenever the server's refresh_time cannot
     * be parsed.
     */
    private int refreshInterval = 10000;
    RelativeLayout.LayoutParams summaryLayoutParams = new RelativeLayout.LayoutParams(0, 0);
    RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(0, 0);
    /**
     * Chooses, in onClick, between a full first load (true) and a refresh from firstId (false).
     */
    boolean isEmptyList = false;
    /**
     * firstId is the cursor for refresh requests and lastId the cursor for load-more; a first load
     * with ret "1" on an empty list resets firstId to "2147483647", the same cursor the first load
     * itself sends.
     */
    String firstId = null;
    String lastId = null;
    /**
     * Sent with every request and replaced by the version of each summary received; it starts at
     * "0".
     */
    private String summaryVersion = "0";
    /**
     * "0" means no id has been found yet; onCreate tries the Pins payload first and then the
     * detail item.
     */
    private String liveId = "0";
    private Item detailItem = null;
    private boolean isFromOffline = false;
    private boolean showFingerTips = true;
    private View.OnClickListener itemClickListener = null;
    private String newsListItem = null;
    private boolean isSpecial = false;
    /**
     * Maps an image index returned through onActivityResult to an adapter row; while it is null a
     * returned index causes no scroll.
     */
    SparseIntArray imagePositionMap = null;
    private RelativeLayout titleClickLayout = null;
    private RelativeLayout rootLayout = null;
    private RelativeLayout contentLayout = null;
    private LinearLayout scoreView = null;
    private TextView titleTextView = null;
    private TextView failedTextView = null;
    private ImageView refreshIcon = null;
    private ImageView failedIcon = null;
    private ImageView loadingIcon = null;
    /**
     * Row selected after an activity result; it includes the list's header view count.
     */
    int scrollTargetPosition = 0;
    boolean hasScrolled = false;
    private boolean isCommentTitleShown = false;
    Handler uiHandler = new LiveUiHandler(this);
    /**
     * Receives message 12 when new entries must be merged into a list that already has rows, and
     * message 330 about 10 ms after summary text is set; onActivityResult also posts its scroll to
     * it.
     */
    @SuppressLint("HandlerLeak")
    Handler updateHandler = new LiveUpdateHandler(this);
    View.OnClickListener summaryClickListener = new LiveSummaryClickListener(this);
    int pendingImageIndex = -1;

    @Override
    protected void onCreate(Bundle bundle) {
        // The intent is read before super.onCreate, so liveId, the title and the offline flags are
        // already set when the view setup below runs.
        Intent intent = getIntent();
        if (intent != null) {
            this.detailItem = (Item) intent.getParcelableExtra("com.tencent.reading.detail");
            String stringExtra = intent.getStringExtra("from");
            // Only a "from" extra equal to "Pins" reads the PinsLive payload, and a non-empty
            // zhibo id from it takes precedence over the item's live id.
            if (stringExtra != null && stringExtra.equals("Pins")) {
                this.isFromPins = true;
                this.pinsLive = (PinsLive) intent.getSerializableExtra("com.tencent.reading.pins.detail");
                initLiveIdFromPins();
            }
            // Still "0" here means the Pins payload gave no id, so the detail item's graphic live
            // id is used.
            if ("0".equals(this.liveId)) {
                this.liveId = this.detailItem.getGraphicLiveID();
            }
            this.newsTitle = this.detailItem.getTitle();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.isFromOffline = extras.getBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                this.showFingerTips = extras.getBoolean("com.tencent.reading.newsdetail.finger.tips");
                this.mSchemeFrom = extras.getString("scheme_from");
            }
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_imgtxtlive);
        // Order matters: initViews looks up the views and the list, initListeners creates
        // itemClickListener, and initAdapter then passes that listener to the adapter; running
        // initAdapter before initListeners would give the adapter a null listener.
        initViews();
        initListeners();
        initAdapter();
        // An offline entry for related news with finger tips enabled loads nothing until the
        // click-to-load view is tapped; every other entry shows the loading state and starts the
        // first load at once.
        if (this.showFingerTips && this.isRelateNews.booleanValue() && this.isFromOffline) {
            this.relateNewsLoadView.setVisibility(0);
            this.relateNewsLoadView.setOnClickListener(new LiveRelateNewsClickListener(this));
        } else {
            showLoading();
            requestLatestData();
        }
        // Runs in both branches; the callback and the receiver registered here are released in
        // onDestroy.
        registerCommentReceiver();
    }

    /**
     * Takes mItem and mChlid, which is why initViews calls parseIntent just before this.
     */
    private void initAdvertHelper() {
        this.advertController = new AdvertHelper(this, this.mItem, this.mChlid, this.isFromOffline);
    }

    /**
     * A missing or empty zhibo id leaves liveId unchanged, so onCreate falls back to the item's
     * id.
     */
    private void initLiveIdFromPins() {
        if (this.pinsLive != null && this.pinsLive.getData() != null && this.pinsLive.getData().getZhibo_id() != null && this.pinsLive.getData().getZhibo_id().length() > 0) {
            this.liveId = this.pinsLive.getData().getZhibo_id();
        }
    }

    /**
     * Reuses the shared static handler when one already exists, records it as this instance's own,
     * and queues message 15 after refreshInterval, 10000 ms by default. Each call adds one more
     * delayed message; messages queued earlier stay queued.
     */
    @SuppressLint({"HandlerLeak"})
    private void startAutoRefresh() {
        if (autoRefreshHandler == null) {
            autoRefreshHandler = new LiveAutoRefreshHandler(this);
        }
        this.ownAutoRefreshHandler = autoRefreshHandler;
        autoRefreshHandler.sendEmptyMessageDelayed(15, this.refreshInterval);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts on every resume because onPause cleared the static handler reference.
        this.isResumed = true;
        startAutoRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isResumed = false;
        if (autoRefreshHandler != null) {
            autoRefreshHandler = null;
        }
        // The comment list's grid adapter is paused only when both the list and its adapter exist.
        CommentListView commentListView = this.commentView.getCommentListView();
        if (commentListView != null) {
            CommentGridAdapter gridViewAdapter = commentListView.getGridViewAdapter();
            if (gridViewAdapter != null) {
                gridViewAdapter.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        preDestroy();
        // Balances the registerCallback call made in registerCommentReceiver.
        CommentManager.getInstance().unregisterCallback(this.commentView.getCommentListView());
        if (this.refreshCommentNumReceiver != null) {
            // Any exception from unregistering is swallowed, so the rest of the teardown still
            // runs; the field is cleared only when unregistering succeeds.
            try {
                unregisterReceiver(this.refreshCommentNumReceiver);
                this.refreshCommentNumReceiver = null;
            } catch (Exception e) {
            }
        }
        this.isResumed = false;
        if (autoRefreshHandler != null && autoRefreshHandler == this.ownAutoRefreshHandler) {
            autoRefreshHandler = null;
        }
        // Clearing both advert listeners stops the helper from calling back into this destroyed
        // activity.
        if (this.advertController != null) {
            this.advertController.setAdLoadListener((AdLoadListener) null);
            this.advertController.setAdViewListener(null);
        }
        super.onDestroy();
    }

    private void initViews() {
        // Fills mItem, mChlid and the list-item extras before the advert helper and the comment
        // views are built from them.
        parseIntent(getIntent());
        initAdvertHelper();
        this.titleClickLayout = (RelativeLayout) findViewById(R.id.activity_imgtxt_title_btn_click);
        this.titleTextView = (TextView) findViewById(R.id.activity_imgtxt_title_str);
        this.refreshIcon = (ImageView) findViewById(R.id.activity_imgtxt_title_refresh);
        this.failedIcon = (ImageView) findViewById(R.id.img_txt_live_failed_imageview);
        this.failedTextView = (TextView) findViewById(R.id.img_txt_live_failed_textview);
        this.loadingIcon = (ImageView) findViewById(R.id.img_txt_live_loading_color_imageview);
        this.relateNewsLoadView = (ClickToLoadView) findViewById(R.id.offline_relate_news_view_click_load);
        this.relateNewsLoadView.setText("点击加载相关新闻");
        this.maskView = findViewById(R.id.mask_view);
        initTitle();
        this.titleBar = findViewById(R.id.activity_imgtxt_title);
        this.backButton = (Button) findViewById(R.id.activity_imgtxt_title_btn_back);
        // The live page is inflated from its own layout and becomes pager page 0; its views are
        // looked up on that inflated root, while title-bar, loading and failed views come from the
        // activity layout.
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_imgtxtlive, null);
        this.rootLayout = (RelativeLayout) inflate.findViewById(R.id.imgtxtliveactivity_layout);
        this.titleView = (TextView) inflate.findViewById(R.id.imgtxtlive_title);
        this.summaryLayout = (MaxWidthHeightLinearLayout) inflate.findViewById(R.id.imgtxtlive_summary);
        this.summaryContent = (TextView) inflate.findViewById(R.id.imgtxtlivesummary_content);
        this.summaryContentCopy = (TextView) inflate.findViewById(R.id.imgtxtlivesummary_content_copy);
        this.summaryScrollView = (ScrollView) inflate.findViewById(R.id.imgtxtlive_summary_sc);
        this.floatTimeView = (TextView) inflate.findViewById(R.id.live_float_time);
        this.pullToRefreshLayout = (PullToRefreshFrameLayout) inflate.findViewById(R.id.live_listview);
        this.scoreView = (LinearLayout) inflate.findViewById(R.id.score_view);
        this.sepLine = inflate.findViewById(R.id.sepline);
        this.contentLayout = (RelativeLayout) inflate.findViewById(R.id.imgtxtlive_content);
        // The summary box's four paddings are read once from the inflated layout and kept in
        // fields.
        this.summaryPaddingLeft = this.summaryLayout.getPaddingLeft();
        this.summaryPaddingTop = this.summaryLayout.getPaddingTop();
        this.summaryPaddingRight = this.summaryLayout.getPaddingRight();
        this.summaryPaddingBottom = this.summaryLayout.getPaddingBottom();
        this.newDataTipsView = (ImageView) findViewById(R.id.activity_imgtxt_title_show_new_data_tips);
        // Only showAnim and hideAnim carry listeners, so only those two fades run code when they
        // start or end.
        this.fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        this.fadeOutAnim.setInterpolator(new LinearInterpolator());
        this.fadeOutAnim.setDuration(500L);
        this.fadeOutAnim.setFillAfter(true);
        this.fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        this.fadeInAnim.setInterpolator(new LinearInterpolator());
        this.fadeInAnim.setDuration(500L);
        this.fadeInAnim.setFillAfter(true);
        this.showAnim = new AlphaAnimation(0.0f, 1.0f);
        this.showAnim.setInterpolator(new LinearInterpolator());
        this.showAnim.setDuration(500L);
        this.showAnim.setFillAfter(true);
        this.showAnim.setAnimationListener(new LiveShowAnimListener(this));
        this.hideAnim = new AlphaAnimation(1.0f, 0.0f);
        this.hideAnim.setInterpolator(new LinearInterpolator());
        this.hideAnim.setDuration(500L);
        this.hideAnim.setFillAfter(true);
        this.hideAnim.setAnimationListener(new LiveHideAnimListener(this));
        this.listView = this.pullToRefreshLayout.getPullToRefreshListView();
        this.listView.setPullTimeTag("ImgTxtLive");
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; rule 3 on the next line is
        // RelativeLayout.BELOW, placing content under the title view.
        this.summaryLayoutParams.width = -1;
        this.summaryLayoutParams.height = -2;
        this.contentLayoutParams.addRule(3, R.id.imgtxtlive_title);
        this.shareButton = (ImageButton) findViewById(R.id.activity_imgtxt_title_share);
        // Sharing stays off until the first-load response sets the share data and enables the
        // button.
        this.shareButton.setEnabled(false);
        this.loadingView = findViewById(R.id.img_txt_live_loading);
        this.failedView = findViewById(R.id.img_txt_live_failed);
        this.viewPager = (ViewPagerEx) findViewById(R.id.img_txt_live_pager);
        this.writingCommentView = (WritingCommentView) findViewById(R.id.ImgTxtLiveWritingCommentView);
        this.writingCommentView.initView();
        this.commentView = new CommentView(this);
        this.commentView.setAdvertHelper(this.advertController);
        // A Pins payload that carries an intro can show the match header before any network data
        // arrives.
        if (this.pinsLive != null && this.pinsLive.getData() != null) {
            updateIntro(this.pinsLive.getData().getIntro());
        }
        this.pageViews.add(inflate);
        this.pageViews.add(this.commentView);
        // An offscreen page limit of 1 keeps both pages, the live list and the comment view, alive
        // while either is shown.
        this.viewPager.setAdapter(new PageViewAdapter(this.pageViews));
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setPageMargin(2);
        this.viewPager.setCurrentItem(0);
        this.viewPager.setOnPageChangeListener(new LivePageChangeListener(this));
        this.writingCommentView.setItem(this.mChlid, this.mItem);
        // Writing comments stays disabled until the first-load response enables it.
        this.writingCommentView.setCommentEnabled(false);
        this.commentView.init(this.mChlid, this.mItem);
        if (this.isFromOffline && this.showFingerTips) {
            // Offline mode for the comment view follows the same offline-plus-finger-tips
            // condition that onCreate uses to defer loading.
            this.commentView.setOffline();
        }
        this.commentView.setWritingCommentView(this.writingCommentView);
        this.commentTitleLayout = (LinearLayout) findViewById(R.id.title_from_comment);
        this.commentIcon = (AsyncImageView) findViewById(R.id.comment_icon);
        this.titleBarCommentText = (TextView) findViewById(R.id.title_bar_comment_text);
        this.commentTitleBarUnderline = (CommentTitleBarUnderline) findViewById(R.id.comment_title_bar_underline);
    }

    private void updateIntro(ImgTxtLiveIntro imgTxtLiveIntro) {
        // Only intros whose type equals "match", ignoring case, change anything; the score header
        // and the comment view each get a match object built from the intro.
        if (imgTxtLiveIntro != null && "match".equalsIgnoreCase(imgTxtLiveIntro.getType())) {
            showMatchHeader(imgTxtLiveIntro);
            PinsMatchData matchData = buildMatchData(imgTxtLiveIntro);
            this.commentView.setMatchData(matchData);
        }
    }

    private void showMatchHeader(ImgTxtLiveIntro imgTxtLiveIntro) {
        // Match mode hides the summary, its copy, the title and the separator line.
        if (imgTxtLiveIntro != null && "match".equalsIgnoreCase(imgTxtLiveIntro.getType())) {
            this.summaryContentCopy.setVisibility(8);
            this.summaryLayout.setVisibility(8);
            this.titleView.setVisibility(8);
            this.sepLine.setVisibility(8);
            // The head view is created, and the content moved under the score view (rule 3 is
            // BELOW), only while the score view is still gone and no head view exists; later calls
            // only push new scores into the existing head view.
            if (this.scoreView.getVisibility() == 8 && this.headView == null) {
                this.scoreView.setVisibility(0);
                this.headView = new ImgTxtLiveHeadView(this);
                this.scoreView.addView(this.headView);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
                layoutParams.addRule(3, R.id.score_view);
                this.contentLayout.setLayoutParams(layoutParams);
            }
            PinsMatchData matchData = buildMatchData(imgTxtLiveIntro);
            this.headView.setData(matchData, 0);
        }
    }

    private PinsMatchData buildMatchData(ImgTxtLiveIntro imgTxtLiveIntro) {
        // Copies the Ht fields to the left side, the At fields to the right side and the status to
        // the period; callers check that the intro is not null before calling.
        PinsMatchData pinsMatchData = new PinsMatchData();
        pinsMatchData.setLeftname(imgTxtLiveIntro.getHtName());
        pinsMatchData.setRightname(imgTxtLiveIntro.getAtName());
        pinsMatchData.setLefthead(imgTxtLiveIntro.getHtlogo());
        pinsMatchData.setRighthead(imgTxtLiveIntro.getAtlogo());
        pinsMatchData.setLeftgoal(imgTxtLiveIntro.getHtScore());
        pinsMatchData.setRightgoal(imgTxtLiveIntro.getAtScore());
        pinsMatchData.setPeriod(imgTxtLiveIntro.getStatus());
        return pinsMatchData;
    }

    private void initAdapter() {
        // Both lists start empty and the list status starts at 0; the adapter also acts as the
        // list's state listener.
        this.liveInfoList = new ArrayList<>();
        this.pendingInfoList = new ArrayList<>();
        this.liveAdapter = new ImgTxtLiveAdapter(this, this.listView);
        this.liveAdapter.setItem(this.detailItem, this.mChlid);
        this.listView.setAdapter(this.liveAdapter);
        this.pullToRefreshLayout.setListStatus(0);
        this.liveAdapter.setOnItemClickListener(this.itemClickListener);
        this.listView.setStateListener(this.liveAdapter);
    }

    private void initListeners() {
        // The title, the summary box and the summary text share one click listener.
        this.titleView.setOnClickListener(this.summaryClickListener);
        this.summaryLayout.setOnClickListener(this.summaryClickListener);
        this.summaryContent.setOnClickListener(this.summaryClickListener);
        this.shareButton.setOnClickListener(new LiveShareClickListener(this));
        this.writingCommentView.setDetailCommentChangeClick(new LiveCommentChangeClickListener(this));
        this.listView.setOnTouchListener(new LiveListTouchListener(this));
        this.listView.setOnRefreshListener(new LiveListRefreshListener(this));
        this.listView.setOnClickFootViewListener(new LiveFootViewClickListener(this));
        this.loadingView.setOnTouchListener(new LiveLoadingTouchListener(this));
        this.failedView.setOnClickListener(new LiveFailedClickListener(this));
        this.itemClickListener = new LiveItemClickListener(this);
        this.listView.setOnScrollPositionListener(new LiveScrollPositionListener(this));
        // The comment icon is watched for layout changes through its view tree observer.
        this.commentIcon.getViewTreeObserver().addOnGlobalLayoutListener(new CommentIconLayoutListener(this));
    }

    final void requestLatestData() {
        // Skipped entirely while a guarded request is in flight, including the showLoading call;
        // otherwise it asks for the newest entries with cursor "2147483647" (Integer.MAX_VALUE)
        // and "0", tagged as new data.
        if (!this.isRequesting) {
            showLoading();
            HttpCommand command = ApiRequestFactory.getInstance().createImgTxtLiveCommand(this.liveId, "2147483647", "20", "0", this.summaryVersion);
            command.setTag(HttpTag.IMG_TXT_LIVE_NEW_DATA);
            TaskManager.startTask(command, this);
            this.isRequesting = true;
        }
    }

    private void requestRefreshData(String str) {
        // Asks from the given id with "1", tagged as a manual refresh; unlike requestLatestData it
        // leaves the loading views alone.
        if (!this.isRequesting) {
            HttpCommand command = ApiRequestFactory.getInstance().createImgTxtLiveCommand(this.liveId, str, "20", "1", this.summaryVersion);
            command.setTag(HttpTag.IMG_TXT_LIVE_REFRESH_DATA);
            TaskManager.startTask(command, this);
            this.isRequesting = true;
        }
    }

    private void requestAutoRefreshData(String str) {
        // Sends the same request as requestRefreshData under the auto-refresh tag; the success
        // path for that tag does not call finishRefresh on the list.
        if (!this.isRequesting) {
            HttpCommand command = ApiRequestFactory.getInstance().createImgTxtLiveCommand(this.liveId, str, "20", "1", this.summaryVersion);
            command.setTag(HttpTag.IMG_TXT_LIVE_AUTO_REFRESH_DATA);
            TaskManager.startTask(command, this);
            this.isRequesting = true;
        }
    }

    final void reload() {
        // Repeats the first-load request; it does nothing while another guarded request is
        // running.
        requestLatestData();
    }

    private void initTitle() {
        // Only Pins entries replace the title text; all others keep the layout's text.
        if (this.isFromPins) {
            this.titleTextView.setText("直播");
        }
    }

    final void requestLoadMoreData(String str) {
        // Asks from the given id with "0", tagged as load-more; a load-more response never queues
        // the next poll.
        HttpCommand command = ApiRequestFactory.getInstance().createImgTxtLiveCommand(this.liveId, str, "20", "0", this.summaryVersion);
        command.setTag(HttpTag.IMG_TXT_LIVE_LOAD_MORE_DATA);
        TaskManager.startTask(command, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_imgtxt_title_btn_back:
                quitActivity();
                break;
            // The title area, the new-data tip and the comment title share one action.
            case R.id.activity_imgtxt_title_btn_click:
            case R.id.activity_imgtxt_title_show_new_data_tips:
            case R.id.title_from_comment:
                // On the live page an empty list triggers a full first load, otherwise a refresh
                // from firstId, and the list jumps to row 0; on the comment page the comment list
                // scrolls to its top.
                if (this.currentPage == 0) {
                    if (this.isEmptyList) {
                        requestLatestData();
                    } else {
                        requestRefreshData(this.firstId);
                    }
                    this.listView.setSelection(0);
                    break;
                }
                this.commentView.scrollToTop();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        boolean z = true;
        int keyCode = keyEvent.getKeyCode();
        // Key code 4 is KEYCODE_BACK: it closes an open share panel first and only otherwise
        // leaves the activity. Key code 82, KEYCODE_MENU, is consumed by returning true, and all
        // other keys go to the superclass.
        if (keyCode == 4) {
            if (DetailShareManager.getInstance().isShowing()) {
                DetailShareManager.getInstance().dismiss();
            } else {
                quitActivity();
            }
        } else if (i != 82) {
            z = super.onKeyUp(i, keyEvent);
        }
        return z;
    }

    @Override
    public void onHttpRecvOK(HttpCommand httpCommand, Object obj) {
        // Cleared first so that a new guarded request can start; a null result or a missing ret
        // ends the method here without queueing the next poll.
        this.isRequesting = false;
        if (obj != null) {
            this.liveData = (ImgTxtLive) obj;
            if (this.liveData != null && this.liveData.getRet() != null) {
                // server_time is parsed as a long and handed to the adapter; a value that does not
                // parse throws NumberFormatException.
                this.liveAdapter.setServerTime(Long.parseLong(this.liveData.getServer_time()));
                updateIntro(this.liveData.getIntro());
                if (httpCommand.getTag().equals(HttpTag.IMG_TXT_LIVE_NEW_DATA)) {
                    this.isFirstLoad = false;
                    this.commentView.onContentLoaded(this.isRelateNews.booleanValue());
                    this.writingCommentView.setCommentEnabled(true);
                    this.shareButton.setEnabled(true);
                    DetailShareManager.getInstance().setShareData("", (SimpleNewsDetail) null, this.mItem, this.mChlid);
                    this.writingCommentView.refreshState();
                    String[] imageUrls = ItemUtils.getShareImageUrls(this.mItem, null);
                    DetailShareManager.getInstance().setWeiboImageUrls(imageUrls);
                    DetailShareManager.getInstance().setImageUrls(imageUrls);
                    this.listView.finishRefresh(true);
                    // With ret "0" and rows already shown, message 12 asks updateHandler to merge
                    // the new entries. With an empty adapter the response replaces the list, its
                    // first and last ids become the cursors, and the float time shows the newest
                    // entry.
                    if (this.liveData.getRet().equals("0")) {
                        if (this.liveData.getSummary() != null) {
                            this.summaryVersion = this.liveData.getSummary().getVersion();
                        }
                        if (this.liveAdapter.getDataList().size() > 0) {
                            this.updateHandler.sendEmptyMessage(12);
                            this.isEmptyList = false;
                        } else {
                            this.pullToRefreshLayout.setListStatus(0);
                            this.firstId = this.liveData.getFirstId();
                            this.lastId = this.liveData.getLastId();
                            try {
                                this.firstIdValue = Integer.parseInt(this.firstId);
                            } catch (Exception e) {
                                this.firstIdValue = Integer.MAX_VALUE;
                            }
                            this.liveAdapter.setDataList(this.liveData.array2List(this.firstIdValue));
                            updateFloatTime();
                            this.liveAdapter.notifyDataSetChanged();
                            this.isEmptyList = false;
                        }
                    } else if (this.liveData.getRet().equals("1")) {
                        if (this.liveAdapter.getDataList().size() > 0) {
                            this.pullToRefreshLayout.setListStatus(0);
                            this.isEmptyList = false;
                        } else {
                            this.pullToRefreshLayout.setListStatus(1);
                            this.firstId = "2147483647";
                            this.isEmptyList = true;
                        }
                    } else if (this.liveData.getRet().equals("2")) {
                        // With ret "2" the list is marked empty whatever rows the adapter holds.
                        this.pullToRefreshLayout.setListStatus(1);
                        this.isEmptyList = true;
                    }
                    this.titleView.setText(this.newsTitle);
                    // The summary is shown only when its content is non-empty and its version is
                    // not null; message 330 follows 10 ms after the text is on both the content
                    // and its copy. On the first load a missing summary hides the summary box.
                    if (this.liveData.getSummary() != null && this.liveData.getSummary().getCnt() != null && this.liveData.getSummary().getCnt().length() > 0 && this.liveData.getSummary().getVersion() != null) {
                        this.summaryContent.setText(this.liveData.getSummary().getCnt());
                        this.summaryContentCopy.setText(this.liveData.getSummary().getCnt());
                        this.updateHandler.sendEmptyMessageDelayed(330, 10L);
                        this.summaryVersion = this.liveData.getSummary().getVersion();
                        this.hasSummary = true;
                    } else {
                        this.summaryLayout.setVisibility(8);
                        this.hasSummary = false;
                    }
                    this.listView.setFootViewAddMore(true, true, false);
                    showContent();
                    // refresh_time is in seconds, so "30" queues the next poll after 30000 ms; a
                    // missing or unparsable value falls back to refreshInterval. Nothing is queued
                    // while the static handler is null, as it is after onPause.
                    if (autoRefreshHandler != null) {
                        try {
                            autoRefreshHandler.sendEmptyMessageDelayed(15, Long.parseLong(this.liveData.getRefresh_time()) * 1000);
                        } catch (Exception e2) {
                            autoRefreshHandler.sendEmptyMessageDelayed(15, this.refreshInterval);
                        }
                    }
                } else if (httpCommand.getTag().equals(HttpTag.IMG_TXT_LIVE_REFRESH_DATA)) {
                    this.isFirstLoad = false;
                    this.listView.finishRefresh(true);
                    // A ret other than "0" with no pending entries only updates the empty-list
                    // state. A ret of "0", or any ret while pendingInfoList has entries, merges
                    // into a non-empty list or replaces an empty one using array2List(0); the
                    // replace updates firstId but not lastId.
                    if (!this.liveData.getRet().equals("0") && (this.pendingInfoList == null || this.pendingInfoList.size() <= 0)) {
                        if (this.liveData.getRet().equals("1")) {
                            if (this.liveAdapter.getDataList().size() > 0) {
                                this.pullToRefreshLayout.setListStatus(0);
                                this.isEmptyList = false;
                            } else {
                                this.pullToRefreshLayout.setListStatus(1);
                                this.isEmptyList = true;
                            }
                        } else if (this.liveData.getRet().equals("2")) {
                            this.pullToRefreshLayout.setListStatus(1);
                            this.isEmptyList = true;
                        }
                    } else if (this.liveAdapter.getDataList().size() > 0) {
                        this.updateHandler.sendEmptyMessage(12);
                        this.isEmptyList = false;
                    } else {
                        this.pullToRefreshLayout.setListStatus(0);
                        this.firstId = this.liveData.getFirstId();
                        this.liveAdapter.setDataList(this.liveData.array2List(0));
                        updateFloatTime();
                        this.liveAdapter.notifyDataSetChanged();
                        this.isEmptyList = false;
                    }
                    // Once a load-more has reported no more data, refreshes keep the footer in
                    // that form.
                    if (this.hasNoMore) {
                        this.listView.setFootViewAddMore(true, false, false);
                    } else {
                        this.listView.setFootViewAddMore(true, true, false);
                    }
                    // Unlike the first load, a missing summary here leaves the current summary as
                    // it is.
                    if (this.liveData.getSummary() != null && this.liveData.getSummary().getCnt() != null && this.liveData.getSummary().getCnt().length() > 0 && this.liveData.getSummary().getVersion() != null) {
                        this.summaryContent.setText(this.liveData.getSummary().getCnt());
                        this.summaryContentCopy.setText(this.liveData.getSummary().getCnt());
                        this.summaryContentCopy.invalidate();
                        this.updateHandler.sendEmptyMessageDelayed(330, 10L);
                        this.summaryVersion = this.liveData.getSummary().getVersion();
                        this.hasSummary = true;
                    }
                    showContent();
                    if (autoRefreshHandler != null) {
                        try {
                            autoRefreshHandler.sendEmptyMessageDelayed(15, Long.parseLong(this.liveData.getRefresh_time()) * 1000);
                        } catch (Exception e3) {
                            autoRefreshHandler.sendEmptyMessageDelayed(15, this.refreshInterval);
                        }
                    }
                } else if (httpCommand.getTag().equals(HttpTag.IMG_TXT_LIVE_LOAD_MORE_DATA)) {
                    // With ret "0" the new entries are appended; the footer is reset and lastId
                    // advanced only when the adapter already held rows. With "1" or "2" hasNoMore
                    // is set and the footer switched to match.
                    if (this.liveData.getRet().equals("0")) {
                        if (this.liveAdapter.getDataList().size() > 0) {
                            this.listView.setFootViewAddMore(true, true, false);
                            this.lastId = this.liveData.getLastId();
                        }
                        this.liveAdapter.addDataList(this.liveData.array2List(-1));
                        this.liveAdapter.notifyDataSetChanged();
                    } else if (this.liveData.getRet().equals("1")) {
                        this.hasNoMore = true;
                        this.listView.setFootViewAddMore(true, false, false);
                    } else if (this.liveData.getRet().equals("2")) {
                        this.hasNoMore = true;
                        this.listView.setFootViewAddMore(true, false, false);
                    }
                } else if (httpCommand.getTag().equals(HttpTag.IMG_TXT_LIVE_AUTO_REFRESH_DATA)) {
                    this.isFirstLoad = false;
                    // Follows the same merge, replace and empty-state rules as the manual refresh
                    // above, then refreshes the footer and summary and queues the next poll in the
                    // same way.
                    if (!this.liveData.getRet().equals("0") && (this.pendingInfoList == null || this.pendingInfoList.size() <= 0)) {
                        if (this.liveData.getRet().equals("1")) {
                            if (this.liveAdapter.getDataList().size() > 0) {
                                this.pullToRefreshLayout.setListStatus(0);
                                this.isEmptyList = false;
                            } else {
                                this.pullToRefreshLayout.setListStatus(1);
                                this.isEmptyList = true;
                            }
                        } else if (this.liveData.getRet().equals("2")) {
                            this.pullToRefreshLayout.setListStatus(1);
                            this.isEmptyList = true;
                        }
                    } else if (this.liveAdapter.getDataList().size() > 0) {
                        this.updateHandler.sendEmptyMessage(12);
                        this.isEmptyList = false;
                    } else {
                        this.pullToRefreshLayout.setListStatus(0);
                        this.firstId = this.liveData.getFirstId();
                        this.liveAdapter.setDataList(this.liveData.array2List(0));
                        updateFloatTime();
                        this.liveAdapter.notifyDataSetChanged();
                        this.isEmptyList = false;
                    }
                    if (this.hasNoMore) {
                        this.listView.setFootViewAddMore(true, false, false);
                    } else {
                        this.listView.setFootViewAddMore(true, true, false);
                    }
                    if (this.liveData.getSummary() != null && this.liveData.getSummary().getCnt() != null && this.liveData.getSummary().getCnt().length() > 0 && this.liveData.getSummary().getVersion() != null) {
                        this.summaryContent.setText(this.liveData.getSummary().getCnt());
                        this.summaryContentCopy.setText(this.liveData.getSummary().getCnt());
                        this.updateHandler.sendEmptyMessageDelayed(330, 10L);
                        this.summaryVersion = this.liveData.getSummary().getVersion();
                        this.hasSummary = true;
                    }
                    showContent();
                    if (autoRefreshHandler != null) {
                        try {
                            autoRefreshHandler.sendEmptyMessageDelayed(15, Long.parseLong(this.liveData.getRefresh_time()) * 1000);
                        } catch (Exception e4) {
                            autoRefreshHandler.sendEmptyMessageDelayed(15, this.refreshInterval);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand httpCommand, HttpEngine.HttpCode httpCode, String str) {
        // The failure is reported as an event with the error text before any state changes.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("errorMsg", str);
        ReportManager.reportEvent(this, "itil_error_LoadPicTextLive", properties);
        this.isRequesting = false;
        // The next poll is queued before the tag checks, so a failure of any request kind keeps
        // polling alive. Before the first successful response liveData is null; the resulting
        // NullPointerException is caught, and refreshInterval is used.
        if (autoRefreshHandler != null) {
            try {
                autoRefreshHandler.sendEmptyMessageDelayed(15, Long.parseLong(this.liveData.getRefresh_time()) * 1000);
            } catch (Exception e) {
                autoRefreshHandler.sendEmptyMessageDelayed(15, this.refreshInterval);
            }
        }
        // A failed first load shows the full failed view and sets isFirstLoad back to true, so the
        // next showLoading uses the full-screen loading view again.
        if (httpCommand.getTag().equals(HttpTag.IMG_TXT_LIVE_NEW_DATA)) {
            showFailed();
            this.isEmptyList = true;
            this.isFirstLoad = true;
            return;
        }
        if (httpCommand.getTag().equals(HttpTag.IMG_TXT_LIVE_REFRESH_DATA)) {
            // A failed refresh closes the pull header and derives the empty state from the
            // adapter's row count.
            this.listView.finishRefresh(true);
            if (this.liveAdapter == null || this.liveAdapter.getCount() <= 0) {
                this.isEmptyList = true;
                return;
            } else {
                this.isEmptyList = false;
                return;
            }
        }
        if (httpCommand.getTag().equals(HttpTag.IMG_TXT_LIVE_LOAD_MORE_DATA)) {
            // A failed load-more switches the footer to its own flag combination and leaves
            // hasNoMore unchanged.
            this.listView.setFootViewAddMore(false, true, true);
            this.isEmptyList = false;
        } else if (httpCommand.getTag().equals(HttpTag.IMG_TXT_LIVE_AUTO_REFRESH_DATA)) {
            this.listView.finishRefresh(true);
            if (this.liveAdapter == null || this.liveAdapter.getCount() <= 0) {
                this.isEmptyList = true;
            } else {
                this.isEmptyList = false;
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpCommand httpCommand) {
        // Every request kind is handled alike on cancel: the guard is cleared, the pull header
        // closed, the empty state derived from the adapter's row count, and the next poll queued
        // with the same refresh_time fallback.
        this.isRequesting = false;
        this.listView.finishRefresh(true);
        if (this.liveAdapter == null || this.liveAdapter.getCount() <= 0) {
            this.isEmptyList = true;
        } else {
            this.isEmptyList = false;
        }
        if (autoRefreshHandler != null) {
            try {
                autoRefreshHandler.sendEmptyMessageDelayed(15, Long.parseLong(this.liveData.getRefresh_time()) * 1000);
            } catch (Exception e) {
                autoRefreshHandler.sendEmptyMessageDelayed(15, this.refreshInterval);
            }
        }
    }

    final void showLoading() {
        // On the first load the full-screen loading view is raised above the pager; after that
        // both overlays are hidden and the list shows its own loading status, 3.
        if (this.isFirstLoad) {
            this.loadingView.bringToFront();
            this.loadingView.setVisibility(0);
            this.failedView.setVisibility(8);
            return;
        }
        this.loadingView.setVisibility(8);
        this.failedView.setVisibility(8);
        this.pullToRefreshLayout.setListStatus(3);
    }

    private void showContent() {
        this.loadingView.setVisibility(8);
        this.failedView.setVisibility(8);
        // Runs after every first-load, refresh and auto-refresh response, so the read broadcast is
        // sent each time one arrives.
        sendReadBroadcast();
    }

    private void showFailed() {
        // Raised above the pager, and the no-network toast is shown before the failed view
        // appears.
        this.failedView.bringToFront();
        ToastManager.getInstance().showTipsToast(getResources().getString(R.string.string_http_data_nonet));
        this.failedView.setVisibility(0);
        this.loadingView.setVisibility(8);
    }

    // Calls the list's inherited smoothScrollToPosition through reflection.
    private void smoothScrollTo(int i) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getMethod finds public methods, inherited ones included; when the method is absent
        // NoSuchMethodException is thrown, and every reflection exception reaches the caller.
        Method declaredMethod = this.listView.getClass().getSuperclass().getMethod("smoothScrollToPosition", Integer.TYPE);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        declaredMethod.invoke(this.listView, Integer.valueOf(i));
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Extras are read from the intent bundle; the channel id and the list-item string go
            // into the read broadcast.
            this.mItem = (Item) extras.getParcelable("com.tencent.reading.detail");
            this.mChlid = extras.getString("com.tencent_news_detail_chlid");
            this.newsListItem = extras.getString("com.tencent_news_list_item");
            this.isSpecial = extras.getBoolean("is_special");
        }
    }

    // Tells the news list that this item has been read.
    private void sendReadBroadcast() {
        // The action is chosen in order: an explicit action carried by the launching intent, then
        // the special-item action, then the plain one; the last two end with the channel id, so a
        // non-special item in channel "X" gets "news_had_read_broadcastX".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("news_id", this.mItem);
        bundle.putString("com.tencent_news_list_item", this.newsListItem);
        intent.putExtras(bundle);
        String action = IntentUtils.getBroadcastAction(getIntent());
        if (action != null) {
            intent.setAction(action);
        } else if (this.isSpecial) {
            intent.setAction("news_had_read_special_broadcast" + this.mChlid);
        } else {
            intent.setAction("news_had_read_broadcast" + this.mChlid);
        }
        BroadcastUtils.sendBroadcast(this, intent);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (intent != null) {
            switch (i) {
                // Only request 9000 that returns RESULT_OK (-1) with data causes a scroll, and
                // only once imagePositionMap exists.
                case 9000:
                    if (-1 == i2) {
                        int intExtra = intent.getIntExtra("image_text_live_key_image_result_index", 0);
                        if (this.imagePositionMap != null) {
                            // An index that is not in the map gives row 0. For example, index 3
                            // mapped to row 7 in a list with one header view selects position 8.
                            this.scrollTargetPosition = this.imagePositionMap.get(intExtra, 0) + this.listView.getHeaderViewsCount();
                            // The selection is posted, so it runs after this callback returns
                            // instead of inside it.
                            this.updateHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ImgTxtLiveActivity.this.listView.setSelection(ImgTxtLiveActivity.this.scrollTargetPosition);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // A mostly horizontal swipe to the right on the live page closes the activity.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP; other actions only pass through.
        if (motionEvent.getAction() == 0) {
            this.downX = x;
            this.downY = y;
        } else if (motionEvent.getAction() == 1) {
            this.upX = x;
            this.upY = y;
            // For example, on a screen where 100 dp is 300 px, a rightward lift 400 px across and
            // 100 px down has a ratio of 0.25 and closes the activity; the same swipe 200 px down
            // has a ratio of 0.5 and is passed on. A swipe that closes the activity is consumed,
            // so child views never see that ACTION_UP.
            if (this.currentPage == 0 && this.upX > this.downX && Math.abs(this.upX - this.downX) > DisplayUtils.dp2px(100) && Math.abs(this.upY - this.downY) / Math.abs(this.upX - this.downX) < 0.4d) {
                quitActivity();
                return true;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    final void updateFloatTime() {
        // The first info entry's time is seconds since the epoch, so it is multiplied by 1000
        // before being formatted with the adapter's shared time format.
        if (this.liveData != null && this.liveData.getInfo() != null && this.liveData.getInfo().length > 0) {
            Long valueOf = Long.valueOf(Long.parseLong(this.liveData.getInfo()[0].getTime()));
            Date date = new Date(valueOf.longValue() * 1000);
            this.floatTimeView.setText(ImgTxtLiveAdapter.TIME_FORMAT.format(date));
            this.floatTimeView.setVisibility(0);
            return;
        }
        // Without entries the view is set to GONE only when it is not currently shown; a float
        // time that is already visible stays as it is.
        if (!this.floatTimeView.isShown()) {
            this.floatTimeView.setVisibility(8);
        }
    }

    private void registerCommentReceiver() {
        // The comment list is registered with the comment manager, and a receiver built from the
        // item's id and the writing view listens for "refresh.comment.number.action"; both are
        // released in onDestroy.
        CommentManager.getInstance().registerCallback(this.commentView.getCommentListView());
        this.refreshCommentNumReceiver = new RefreshCommentNumBroadcastReceiver(this.mItem.getId(), null, null, this.writingCommentView);
        registerReceiver(this.refreshCommentNumReceiver, new IntentFilter("refresh.comment.number.action"));
    }

    @Override
    public void applyTheme() {
        // Title bar, loading and failed views, the live page and the pager take theme resources
        // from the helper; the float time's background is set directly, so it is the same in every
        // theme.
        this.themeSettingsHelper.applyThemeRes(this, this.titleBar, R.drawable.navigation_bar_top);
        this.themeSettingsHelper.applyThemeRes((Context) this, (View) this.backButton, R.drawable.title_back_btn);
        this.themeSettingsHelper.applyThemeRes(this, this.titleTextView, R.color.menusetting_title_text_color);
        this.themeSettingsHelper.applyThemeRes(this, this.titleClickLayout, R.drawable.title_click_bg);
        this.themeSettingsHelper.applyThemeRes(this, this.refreshIcon, R.drawable.refresh_btn);
        this.themeSettingsHelper.applyThemeRes(this, this.shareButton, R.drawable.title_share_btn);
        this.themeSettingsHelper.setBackgroundColor(this, this.loadingView, R.color.img_txt_live_loading_color);
        this.themeSettingsHelper.applyThemeRes(this, this.loadingIcon, R.drawable.news_loading_icon);
        this.themeSettingsHelper.setBackgroundColor(this, this.failedView, R.color.img_txt_live_failed_color);
        this.themeSettingsHelper.applyThemeRes(this, this.failedIcon, R.drawable.load_list_error_icon);
        this.themeSettingsHelper.applyThemeRes(this, this.failedTextView, R.color.img_txt_live_failed_textview_color);
        this.themeSettingsHelper.setBackgroundColor(this, this.rootLayout, R.color.imgtxtliveactivity_layout_color);
        this.themeSettingsHelper.applyThemeRes(this, this.titleView, R.color.imgtxtlive_title_color);
        this.themeSettingsHelper.applyThemeRes(this, this.summaryContent, R.color.imgtxtlivesummary_content_color);
        this.themeSettingsHelper.setBackgroundColor(this, this.sepLine, R.color.login_divider_line_bg_color);
        this.themeSettingsHelper.applyThemeRes(this, this.floatTimeView, R.color.live_float_time_color);
        this.floatTimeView.setBackgroundResource(R.drawable.txtlive_time_bg);
        this.themeSettingsHelper.setBackgroundColor(this, this.viewPager, R.color.img_txt_live_pager_color);
        this.pullToRefreshLayout.applyTheme();
        this.themeSettingsHelper.setBackgroundColor(this, this.maskView, R.color.mask_page_color);
        if (this.relateNewsLoadView != null) {
            this.relateNewsLoadView.applyTheme();
        }
    }

    @Override
    public void changeTitle(String str, String str2, String str3, int i) {
        // The comment view decides whether the title may be swapped; when it refuses, the normal
        // title bar stays.
        if (this.commentView.canChangeTitle()) {
            showCommentTitle(str, str2, str3, i);
        }
    }

    @Override
    public void resumeTitleBar() {
        // Restores the normal title area and hides the comment title and its underline.
        this.titleClickLayout.setVisibility(0);
        this.commentTitleLayout.setVisibility(8);
        this.commentTitleBarUnderline.setVisibility(8);
        this.isCommentTitleShown = false;
    }

    @Override
    public void showCommentTitleBarUnderline(int i) {
        // The underline's point is centred on the comment icon in window coordinates, for example
        // an icon at x 200 that is 40 px wide gives 220; the underline is 6 dp high and uses day
        // or night colours from the current theme.
        int width = this.commentIcon.getWidth();
        int[] iArr = new int[2];
        this.commentIcon.getLocationInWindow(iArr);
        int iconCenterX = iArr[0] + (this.commentIcon.getWidth() / 2);
        int height = DisplayUtils.dp2px(6);
        this.commentTitleBarUnderline.setIconPointX(iconCenterX);
        this.commentTitleBarUnderline.setIconWidth(width);
        this.commentTitleBarUnderline.setHeight(height);
        this.commentTitleBarUnderline.setTextColor(i);
        if (this.themeSettingsHelper.isDefaultTheme()) {
            this.commentTitleBarUnderline.setBackgroundColor(getResources().getColor(R.color.news_detail_title_bar));
            this.commentTitleBarUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.news_detail_triangle_color));
        } else {
            this.commentTitleBarUnderline.setBackgroundColor(getResources().getColor(R.color.night_news_detail_title_bar));
            this.commentTitleBarUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.night_news_detail_triangle_color));
        }
        this.commentTitleBarUnderline.setVisibility(0);
        this.commentTitleBarUnderline.invalidate();
    }

    private void showCommentTitle(String str, String str2, String str3, int i) {
        // The colour string is first passed through StringUtils2.formatColor; Color.parseColor
        // throws IllegalArgumentException when the result is not a colour format it knows.
        this.titleClickLayout.setVisibility(8);
        this.commentTitleLayout.setVisibility(0);
        this.isCommentTitleShown = true;
        this.titleBarCommentText.setTextColor(Color.parseColor(StringUtils2.formatColor(str3)));
        this.titleBarCommentText.setText(str);
        this.commentIcon.setUrl(str2, ImageType.SMALL_IMAGE, i, this.themeSettingsHelper);
    }
}
