/*
 * Builds a video detail screen whose two-page pager holds a video summary view and a comment view,
 * with a title bar, a share button and a related-news list. onCreate reads the launch extras,
 * builds and binds the views, then starts a background detail load that reads the cache first and
 * sends a network request only on a miss. Results come back through onHttpRecvOK, which hands the
 * detail to detailHandler, caches it and sends read broadcasts, or through onHttpRecvError, with a
 * load-time report closed on both paths. The receivers and comment callback registered in onCreate
 * are released in onDestroy, along with pending commands and image loads.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.cache.DetailCache;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.gdtad.AdvertCallback;
import com.tencent.reading.gdtad.AdvertHelper;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.ImageResponse;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.VideoHitInfo;
import com.tencent.reading.model.pojo.VideoHitList;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.CommentGridAdapter;
import com.tencent.reading.ui.adapter.RelatedNewsAdapter;
import com.tencent.reading.ui.view.AppDownOpenView;
import com.tencent.reading.ui.view.CommentListView;
import com.tencent.reading.ui.view.CommentTitleBarUnderline;
import com.tencent.reading.ui.view.CommentTitleListener;
import com.tencent.reading.ui.view.CommentView;
import com.tencent.reading.ui.view.DetailShareManager;
import com.tencent.reading.ui.view.ObservableScrollView;
import com.tencent.reading.ui.view.VideoDetailView;
import com.tencent.reading.ui.view.ViewPagerEx;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.utils.ActivityRouter;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.IntentUtils;
import com.tencent.reading.utils.ListTextUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.webview.WebVideoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 视频详情页
 *
 */
public class VideoDetailActivity extends AbsDetailActivity implements CommentTitleListener {


    /**
     * Detail results from both the cache path and the network path reach this handler as a Message
     * whose obj is the SimpleNewsDetail.
     */
    @SuppressLint("HandlerLeak")
    Handler detailHandler = new DetailHandler(this);
    private FrameLayout titleBarLayout;
    protected CommentView commentView;
    protected WritingCommentView writingCommentView;
    ImageView topShadow;
    RelativeLayout rootLayout;
    AppDownOpenView appDownOpenView;
    AppDownOpenView lastAppDownOpenView;
    private VideoDetailView detailView;
    /**
     * Pages of contentPager in order: index 0 is the detail view and index 1 the comment view,
     * added in initViews.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * 页面状态，用于屏蔽左右滑动冲突
     */
    int pageState = 0;
    /**
     * Set once a real cover bitmap is shown; while false, applyTheme swaps in the default or night
     * placeholder to match the theme.
     */
    private Boolean coverLoaded = false;
    boolean titleBarFromCommentFlag = false;
    LinearLayout commentTitleLayout;
    private RefreshCommentNumBroadcastReceiver commentNumReceiver;
    private VideoDetailActivity$ListRefreshReceiver listRefreshReceiver;
    boolean isRelatedNews = false;
    private AsyncImageView commentIcon;
    private CommentTitleBarUnderline commentTitleBarUnderline;
    private ImageView detailImage;
    ImageButton shareButton;
    ListView relatedList;
    /**
     * Package-private so the list refresh receiver can call notifyDataSetChanged on it after
     * marking an item read.
     */
    RelatedNewsAdapter relatedAdapter;
    private AdvertHelper adHelper;
    /**
     * Together with pageStopTime, this gives the dwell time that onPause reports; it is reset on
     * each onResume.
     */
    private long pageStartTime;
    private long pageStopTime;
    /**
     * True while the comment title bar replaces the normal one; refreshReferBarVisibility reads it
     * to decide which bar to restore.
     */
    private boolean titleBarFromComment = false;
    ImageView copyRightIcon;
    //在列表中的位置，用于上报
    private String listItemTag;

    /**
     * 详情页信息
     */
    private SimpleNewsDetail detail = null;
    /**
     * Passed to the player, the favor request and the share manager; startFavorLoad does nothing
     * while it is null or empty.
     */
    String videoId;
    String secondaryId;
    int secondaryIdWidth = 112;

    /**
     * Built only when the launch intent is non-null; postLoadDetailTask and startFavorLoad read it
     * without checking.
     */
    DetailCache newsCache;

    /**
     * 收藏接口load
     */
    private HttpCommand favorCommand = null;

    /**
     * Assigned on the worker thread in postLoadDetailTask and only on a cache miss, so onDestroy
     * cancels it only if a network request was sent.
     */
    HttpCommand detailCommand = null;
    /**
     * 控件
     */
    private TextView detailTitle;
    private TextView detailTime;
    private LinearLayout detailViewLayout;
    private ImageButton playButton;
    private TextView commentsNumText;
    private TextView playCountText;
    private ImageView dividerLine;
    private TextView sourceText;
    private TextView titleBarChannelText;
    LinearLayout relatedLayout;
    private LinearLayout relatedLayoutBg;
    private ImageView relatedImage;
    TextView relatedText;
    private TextView backBtnText;
    private ImageView bottomShadow;
    private Button backButton;
    ObservableScrollView detailScrollView;
    TextView contentText;
    ViewPagerEx contentPager;

    private LinearLayout topClickLayout;
    private LinearLayout refererLayout;

    //header
    TextView commentBarText;
    private float touchDownX;
    private float touchDownY;
    private float touchUpX;
    private float touchUpY;
    private View maskView;
    boolean copyRightHidden;

	/**
	 * Extras are read before super.onCreate; initViews, bindDetailInfo and the receiver set-up
	 * below all dereference mItem.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        //接收参数
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            mItem = extras.getParcelable("com.tencent.reading.detail");
            mChlid = extras.getString("com.tencent_news_detail_chlid");
            listItemTag = extras.getString("com.tencent_news_list_item");
            isRelatedNews = extras.getBoolean("is_related_news");
            mSchemeFrom = extras.getString("scheme_from");
            newsCache = new DetailCache(mItem);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_detail_layout);
        // The ad helper must exist before initViews, which hands it to the new CommentView.
        initAdHelper();
        initViews();
        bindListeners();
        bindDetailInfo();
        // The detail load starts only after the views are built and bound, because its result is
        // posted to detailHandler for display on them.
        postLoadDetailTask();
        adjustCoverSize(detailImage);
        // 注册广播，刷新评论数目
        CommentManager.getInstance().registerCallback(this.commentView.getCommentListView());
        commentNumReceiver = new RefreshCommentNumBroadcastReceiver(mItem.getId(), null, null, writingCommentView, commentsNumText, mItem.getVideo_hits());
        registerReceiver(commentNumReceiver, new IntentFilter("refresh.comment.number.action"));
        // This activity's own receiver also hears the video-list read broadcast that
        // sendReadBroadcasts sends, so its related list refreshes too.
        listRefreshReceiver = new VideoDetailActivity$ListRefreshReceiver(this);
        registerReceiver(listRefreshReceiver, new IntentFilter("news_had_read_broadcast_for_video_detail_list"));
    }

    private void initAdHelper() {
        this.adHelper = new AdvertHelper(this, this.mItem, this.mChlid, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * When the screen leaves view, the QQ/WeChat back bar is hidden and the normal or comment
     * title bar is restored, so it appears only on the first showing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        refreshReferBarVisibility();
    }

    /**
     * Only "mobileQQPush" and "weixin" change anything: the matching back label and background are
     * set, the referer bar is shown (0 is VISIBLE) and the top click bar is removed (8 is GONE);
     * any other value, null included, leaves the layout as it is.
     */
    public void showReferBar(String schemeFrom) {
        if ("mobileQQPush".equals(schemeFrom) || "weixin".equals(schemeFrom)) {
            if ("weixin".equals(schemeFrom)) {
                this.backBtnText.setText(R.string.wechat_back_text);
                this.backBtnText.setBackgroundResource(R.drawable.wechat_back);
            } else {
                this.backBtnText.setText(R.string.qq_back_text);
                this.backBtnText.setBackgroundResource(R.drawable.qq_back);
            }
            this.refererLayout.setVisibility(0);
            this.topClickLayout.setVisibility(8);
            this.refererLayout.setOnClickListener(new RefererClickListener(this));
        }
    }

    /**
     * Each view is null-checked, so this is harmless if it runs before initViews has found them.
     */
    private void refreshReferBarVisibility() {
        if (this.refererLayout != null) {
            this.refererLayout.setVisibility(8);
        }
        if (this.titleBarFromComment) {
            if (this.commentTitleLayout != null) {
                this.commentTitleLayout.setVisibility(0);
            }
        } else if (this.topClickLayout != null) {
            this.topClickLayout.setVisibility(0);
        }
    }

    /**
     * 初始化UI资源
     */
    private void initViews() {
        // Most child views come from the getters of one VideoDetailView; the title bar, comment
        // input, pager and title layouts come from the activity layout, so setContentView must
        // have run first.
        this.titleBarLayout = (FrameLayout) findViewById(R.id.video_detail_title_bar);
        this.titleBarChannelText = (TextView) findViewById(R.id.video_detail_title);
        // 4 is INVISIBLE: the channel title keeps its space but is not drawn, even after
        // bindDetailInfo sets its text.
        this.titleBarChannelText.setVisibility(4);
        this.bottomShadow = (ImageView) findViewById(R.id.video_detail_bottom_shadow);
        this.topShadow = (ImageView) findViewById(R.id.video_detail_top_shadow);
        this.detailView = new VideoDetailView(this);
        this.detailScrollView = this.detailView.getDetailScrollView();
        this.detailImage = this.detailView.getDetailImage();
        this.copyRightIcon = this.detailView.getVideoCopyRight();
        this.playButton = this.detailView.getVideoPlay();
        this.contentText = this.detailView.getDetailContent();
        this.detailViewLayout = this.detailView.getDetailViewLayout();
        this.detailTitle = this.detailView.getDetailTitle();
        this.detailTime = this.detailView.getDetailTime();
        this.commentsNumText = this.detailView.getDetailCommentsNumber();
        this.playCountText = this.detailView.getDetailComments();
        this.dividerLine = this.detailView.getDetailDividerLine();
        this.sourceText = this.detailView.getDetailSource();
        this.appDownOpenView = this.detailView.getmImgAppDownOpenView();
        this.lastAppDownOpenView = this.detailView.getmLastAppDownOpenView();
        this.relatedLayout = this.detailView.getDetailRelatedLayout();
        this.relatedLayoutBg = this.detailView.getDetailRelatedLayoutBg();
        this.relatedImage = this.detailView.getDetailRelatedImage();
        this.relatedText = this.detailView.getDetailRelatedText();
        this.relatedList = this.detailView.getDetailRelatedList();
        this.relatedList.setVerticalScrollBarEnabled(true);
        this.detailTime.setText(StringUtils2.formatTime(this.mItem.getTime()));
        this.sourceText.setText(this.mItem.getSource());
        this.rootLayout = (RelativeLayout) findViewById(R.id.video_detail_root_layout);
        this.writingCommentView = (WritingCommentView) findViewById(R.id.VideoWritingCommentView);
        this.writingCommentView.initVideoMode();
        this.backButton = (Button) findViewById(R.id.video_title_back_btn);
        this.shareButton = (ImageButton) findViewById(R.id.video_title_share_btn);
        this.contentPager = (ViewPagerEx) findViewById(R.id.video_view_pager);
        this.topClickLayout = (LinearLayout) findViewById(R.id.video_click_top);
        this.refererLayout = (LinearLayout) findViewById(R.id.title_click_referer);
        this.backBtnText = (TextView) findViewById(R.id.title_click_back_btn);
        // This needs refererLayout, topClickLayout and backBtnText, which are looked up just
        // above.
        showReferBar(this.mSchemeFrom);
        this.maskView = findViewById(R.id.mask_view);
        //详情加载完成后才开启分享
        this.shareButton.setEnabled(false);
        this.commentView = new CommentView(this);
        this.commentView.setAdvertHelper(this.adHelper);
        this.pageViews.add(this.detailView);
        this.pageViews.add(this.commentView);
        this.contentPager.setAdapter(new DetailPagerAdapter(this, this.pageViews));
        // A limit of 1 keeps both pages attached, so the comment page is not rebuilt when swiping
        // back and forth.
        this.contentPager.setOffscreenPageLimit(1);
        this.contentPager.setCurrentItem(0);
        this.contentPager.setPageMargin(2);
        this.contentPager.setOnPageChangeListener(new DetailPageChangeListener(this));
        this.writingCommentView.setItem(this.mChlid, this.mItem);
        this.writingCommentView.refreshCommentState();
        this.commentView.init(this.mChlid, this.mItem);
        this.commentView.setWritingCommentView(this.writingCommentView);
        this.commentTitleLayout = (LinearLayout) findViewById(R.id.title_from_comment);
        this.commentIcon = (AsyncImageView) findViewById(R.id.comment_icon);  //评论页TitleBar头像
        this.commentBarText = (TextView) findViewById(R.id.title_bar_comment_text);//评论页评论TitleBar

        this.commentTitleBarUnderline = (CommentTitleBarUnderline) findViewById(R.id.comment_title_bar_underline);
    }

    /**
     * Page 1 shows only the bottom shadow and page 3 only the top one; page 2 and any other value
     * show both.
     */
    private void updateShadowVisibility(int currentItem) {
        switch (currentItem) {
            case 1:
                this.topShadow.setVisibility(8);
                this.bottomShadow.setVisibility(0);
                break;
            case 2:
                this.bottomShadow.setVisibility(0);
                this.topShadow.setVisibility(0);
                break;
            case 3:
                this.topShadow.setVisibility(0);
                this.bottomShadow.setVisibility(8);
                break;
            default:
                this.bottomShadow.setVisibility(0);
                this.topShadow.setVisibility(0);
                break;
        }
    }

    private void bindDetailInfo() {
        //文章详情信息绑定
        this.detailTitle.setText(this.mItem.getTitle());
        // An empty or null channel name keeps the layout text.
        if (!StringUtils2.isEmpty(this.mItem.getChlname())) {
            this.titleBarChannelText.setText(this.mItem.getChlname());
        }
        // Counts above 10000 go through formatPlayCount, 1 to 10000 are shown as they are, and
        // zero or less (or a count that is no number) leaves the text as laid out.
        int hits = 0;
        try {
            hits = Integer.parseInt(this.mItem.getVideo_hits());
        } catch (NumberFormatException e) {
            ;
        }
        if (hits > 10000) {
            this.playCountText.setText("播放" + StringUtils2.formatPlayCount(this.mItem.getVideo_hits()) + "次");
        } else if (hits > 0) {
            this.playCountText.setText("播放" + this.mItem.getVideo_hits() + "次");
        }
        if (hits > 0) {
            ListTextUtils.setCommentNum(this.commentsNumText, this.mItem.getCommentNum(), Boolean.valueOf(false));
        } else {
            ListTextUtils.setCommentNum(this.commentsNumText, this.mItem.getCommentNum(), Boolean.valueOf(false));
        }
    }

    private void openVideoPlayer(boolean isCopyRight) {
        Intent intent = new Intent();
        if (isCopyRight) {
            intent.setClass(this, LiveVideoActivity.class);
        } else {
            intent.setClass(this, WebVideoActivity.class);
        }
        intent.putExtra("com.tencent.reading.play.video.copyright", isCopyRight);
        intent.putExtra("com.tencent.reading.play_video", this.videoId);
        intent.putExtra("com.tencent.reading.detail", (Parcelable) this.mItem);
        intent.putExtra("is_play_live", false);
        intent.putExtra("com.tencent_news_detail_chlid", this.mChlid);
        startActivity(intent);
    }

    private void updateCopyRightVisibility() {
        if (this.copyRightHidden) {
            this.copyRightIcon.setVisibility(8);
        } else {
            this.copyRightIcon.setVisibility(0);
        }
    }

    /**
     * 接口监听
     */
    private void bindListeners() {
        // Each listener object gets this activity, through which it reaches the fields and methods
        // it acts on.
        this.detailScrollView.setScrollViewListener(new DetailScrollListener(this));
        this.playButton.setOnClickListener(new PlayClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        this.topClickLayout.setOnClickListener(new TopClickListener(this));
        this.commentTitleLayout.setOnClickListener(new CommentTitleClickListener(this));
        this.writingCommentView.setDetailCommentChangeClick(new CommentChangeClickListener(this));
        //查看相关新闻
        this.relatedList.setOnItemClickListener(new RelatedItemClickListener(this));
        // The comment icon's size and place are only known after layout, which is why this hooks
        // the global layout pass.
        this.commentIcon.getViewTreeObserver().addOnGlobalLayoutListener(new CommentIconLayoutListener(this));
    }

    /**
     * pos is zero-based and the list tag is one-based, e.g. pos 2 sends "3". Nothing starts if the
     * adapter is null, pos is negative or the row item is null; ActivityRouter picks the detail
     * screen from the item's type.
     */
    protected void openRelatedNews(int pos) {
        Intent newsintent = new Intent();
        if (this.relatedAdapter != null && pos >= 0) {
            Item rconSingle = (Item) this.relatedAdapter.getItem(pos);
            if (rconSingle != null) {
                Bundle b = new Bundle();
                b.putParcelable("com.tencent.reading.detail", rconSingle);
                b.putString("com.tencent_news_detail_chlid", this.mChlid);
                b.putString("com.tencent_news_list_item", "" + (pos + 1));
                b.putBoolean("is_related_news", true);
                newsintent.putExtras(b);
                newsintent.setClass(this, ActivityRouter.getDetailActivity(rconSingle));
                this.isRelatedNews = true;
                startActivity(newsintent);
            }
        }
    }

    /**
     * Only id 1026 builds the network-status dialog, offering stop or continue play; every other
     * id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog alertDialog = null;
        switch (id) {
            case 1026:
                alertDialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.video_net_status_tips)).setMessage(getResources().getString(R.string.video_net_status_message)).setPositiveButton(getResources().getString(R.string.video_stop_play), new StopPlayClickListener(this)).setNegativeButton(getResources().getString(R.string.video_continue_play), new ContinuePlayClickListener(this)).create();
                break;
        }
        return alertDialog;
    }

    /**
     * 根据ListView的数据量来重新设置ListView控件的高度
     */
    private void adjustListViewHeight(ListView listView) {
        // Sums each row's height measured with unspecified specs (0, 0), then adds count-1
        // dividers; e.g. 3 rows of 80 px with 2 px dividers give 240 + 4 = 244. Null rows add no
        // height but still count toward the dividers.
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = adapter.getView(i, null, listView);
                if (listItem != null) {
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Keeping the detail lets onResume pass the share data to the shared DetailShareManager again
     * after another screen has used it.
     */
    private void onDetailLoaded(SimpleNewsDetail newsDetail) {
        this.shareButton.setEnabled(true);
        this.detail = newsDetail;
        DetailShareManager.getInstance().setShareData(this.videoId, newsDetail, this.mItem, this.mChlid);
    }

    final void showGuideIfNeeded() {
        if (com.tencent.reading.shareprefrence.GuidePrefs.shouldShowDetailGuide()) {
            addGuideView();
        }
    }

    /**
     * -1 is MATCH_PARENT, so the guide image covers the whole root layout until GuideClickListener
     * handles a tap.
     */
    private void addGuideView() {
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        view.setBackgroundResource(R.drawable.details_tips_guide);
        this.rootLayout.addView(view);
        view.setOnClickListener(new GuideClickListener(this));
    }

    /**
     * 请求文章详情内容
     * 如果缓存中有则读取缓存内容
     * 无缓存则发起网络请求
     */
    private void postLoadDetailTask() {
        // Runs off the UI thread. A cache hit posts the detail at once and skips both the network
        // and the load-time timer; a miss starts the "itil_load_detail_time" timer, which
        // onHttpRecvOK or onHttpRecvError closes.
        TaskManager.execute(new Runnable() {
            public void run() {
                SimpleNewsDetail detail = newsCache.readCachedDetail();
                if (detail != null) {
                    Message msg = Message.obtain();
                    msg.obj = detail;
                    detailHandler.sendMessage(msg);
                    return;
                }
                ReportManager.startTimeReport(VideoDetailActivity.this, "itil_load_detail_time", buildReportProperties());
                // The request carries the item id, experiment id, channel, the cache's news
                // source, algorithm version and sequence number; the response arrives in
                // onHttpRecvOK with tag SIMPLE_HTML_CONTENT.
                detailCommand = ApiRequestFactory.getInstance().buildDetailRequest(mItem.getId(), mItem.getExpid(),mChlid, newsCache.getNewsFrom(), mItem.getAlg_version(),mItem.getSeq_no() , null, null);
                TaskManager.sendCommand(detailCommand, VideoDetailActivity.this);
            }
        });
    }

    /**
     * String concatenation turns a null channel or list tag into the text "null"; only a null
     * mItem is mapped to an empty newsId.
     */
    protected Properties buildReportProperties() {
        Properties props = new PropertiesSafeWrapper();
        props.setProperty("newsId", this.mItem != null ? this.mItem.getId() : "");
        props.setProperty("channelId", "" + this.mChlid);
        props.setProperty("listPos", "" + this.listItemTag);
        props.setProperty("detailType", getDetailType());
        return props;
    }

    private String getDetailType() {
        return "video";
    }

    /**
     * If the loader returns a bitmap at once, it is shown with the play button; otherwise a theme
     * placeholder is set and, with this activity as the callback, the bitmap later arrives in
     * onResponse. The "tag_video_detail" tag lets onDestroy cancel the load.
     */
    private void loadCoverImage(final String coverUrl) {
        ImageResponse response = ImageLoader.getInstance().loadImage(coverUrl, coverUrl, "tag_video_detail", ImageType.SMALL_IMAGE, this);
        if (response == null || response.getBitmap() == null) {
            if (themeSettingsHelper.isDefaultTheme()) {
                detailImage.setImageBitmap(BitmapUtils.getDefaultImage());
            } else {
                detailImage.setImageBitmap(BitmapUtils.getNightDefaultImage());
            }
            return;
        }
        coverLoaded = true;
        detailImage.setImageBitmap(response.getBitmap());
        playButton.setVisibility(0);
        updateCopyRightVisibility();
    }

    /**
     * 加载收藏内容信息
     */
    final void startFavorLoad() {
        // Sent only when the cache reports the news came from "favor" and videoId is non-empty.
        if ("favor".equals(this.newsCache.getNewsFrom()) && this.videoId != null && this.videoId.length() > 0) {
            this.favorCommand = ApiRequestFactory.getInstance().buildFavorDetailRequest(this.videoId, this.mChlid);
            TaskManager.sendCommand(favorCommand, this);
        }
    }

    /**
     * 动态调整新闻配图高度
     * 防止加载时页面跳动
     */
    private void adjustCoverSize(ImageView detailImage) {
        // Sizes the cover to full screen width at a 3:2 ratio before any bitmap arrives, e.g. a
        // 1080 px wide screen gives 1080 x 720; FIT_XY then stretches any bitmap to that box.
        int screenWidth = DisplayUtils.getScreenWidth();
        RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) detailImage.getLayoutParams();
        pm.width = screenWidth;
        pm.height = (int) (((double) screenWidth) / 1.5);
        detailImage.setLayoutParams(pm);
        detailImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 已阅页面
     */
    private void sendReadBroadcasts() {
        // Both broadcasts carry the same bundle with mItem under "news_id". The first uses the
        // refresh action from the launch intent, or "news_had_read_broadcast" plus the channel id
        // if there is none; the second reaches ListRefreshReceiver instances.
        Intent read1 = new Intent();
        Intent readVideo = new Intent();
        Bundle b = new Bundle();
        String action = IntentUtils.getRefreshAction(getIntent());
        if (action != null) {
            read1.setAction(action);
        } else {
            read1.setAction("news_had_read_broadcast" + this.mChlid);
        }
        readVideo.setAction("news_had_read_broadcast_for_video_detail_list");
        b.putParcelable("news_id", this.mItem);
        read1.putExtras(b);
        readVideo.putExtras(b);
        BroadcastUtils.sendBroadcast(this, read1);
        BroadcastUtils.sendBroadcast(this, readVideo);
    }

    /**
     * 网络请求返回成功
     */
    @Override
    public void onHttpRecvOK(HttpCommand command, Object result) {
        // Props are cloned before endTimeReport so the result report can add resCode "0" without
        // changing the set used for the timer. The detail is then posted for display, written to
        // the cache and the read broadcasts are sent.
        if (HttpTag.SIMPLE_HTML_CONTENT.equals(command.getTag())) {
            Properties props = buildReportProperties();
            Properties res1 = (Properties) props.clone();
            ReportManager.endTimeReport(this, "itil_load_detail_time", props);
            res1.setProperty("resCode", "0");
            ReportManager.report(this, "itil_load_detail_time_result", res1);

            //请求详情内容成功
            SimpleNewsDetail newsDetail = (SimpleNewsDetail) result;
            Message msg = new Message();
            msg.obj = newsDetail;
            detailHandler.sendMessage(msg);
            newsCache.setDetail(newsDetail);
            newsCache.saveToCache();
            sendReadBroadcasts();
        } else if (HttpTag.VIDEO_HITS.equals(command.getTag())) {
            // Only a reply with ret "0" is used, and only its first entry; the thresholds match
            // bindDetailInfo, e.g. 25000 goes through formatPlayCount and 500 shows as "播放500次".
            VideoHitList videoList = (VideoHitList) result;
            if (videoList != null && "0".equals(videoList.getRet())) {
                List<VideoHitInfo> videoHitInfos = videoList.getVideoHitInfos();
                if (videoHitInfos != null && videoHitInfos.size() > 0 && videoHitInfos.get(0) != null) {
                    String videoHits = ((VideoHitInfo) videoHitInfos.get(0)).getVideo_hits();
                    int videoHitsNum = Integer.parseInt(videoHits);
                    if (videoHitsNum > 10000) {
                        this.playCountText.setText("播放" + StringUtils2.formatPlayCount(videoHits) + "次");
                    } else if (videoHitsNum > 0) {
                        this.playCountText.setText("播放" + videoHits + "次");
                    }
                }
            }
        }
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onHttpRecvError(HttpCommand command, HttpEngine.HttpCode errCode, String errMsg) {
        // Runs for any failed command without checking its tag, closing the load-time timer and
        // reporting resCode "1".
        Properties props = buildReportProperties();
        Properties res2 = (Properties) props.clone();
        ReportManager.endTimeReport(this, "itil_load_detail_time", props);
        res2.setProperty("resCode", "1");
        ReportManager.report(this, "itil_load_detail_time_result", res2);
    }

    /**
     * 图片加载返回成功
     */
    @Override
    public void onResponse(ImageResponse response) {
        // A null response or bitmap leaves the placeholder, coverLoaded stays false and the play
        // button keeps its earlier state.
        if (response != null && response.getBitmap() != null) {
            this.detailImage.setImageBitmap(response.getBitmap());
            updateCopyRightVisibility();
            this.playButton.setVisibility(0);
            this.coverLoaded = true;
        }
    }

    /**
     * 添加手机物理按键相应事件
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK: it closes an open share panel first and quits only when none is
        // showing. 82 is KEYCODE_MENU: a repeated menu key-up is consumed and returns true;
        // everything else goes to super.
        boolean result = true;
        if (event.getKeyCode() == 4) {
            if (DetailShareManager.getInstance().isShowing()) {
                DetailShareManager.getInstance().dismiss();
            } else {
                quitActivity();
            }
        } else if (event.getKeyCode() != 82 || event.getRepeatCount() <= 0) {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * Releases in reverse of set-up; unregister failures are swallowed so the rest of the
     * clean-up, and super.onDestroy, still run.
     */
    @Override
    protected void onDestroy() {
        preDestroy();
        CommentManager.getInstance().unregisterCallback(this.commentView.getCommentListView());
        if (this.commentNumReceiver != null) {
            try {
                unregisterReceiver(this.commentNumReceiver);
                this.commentNumReceiver = null;
            } catch (Exception e) {
            }
        }
        if (this.listRefreshReceiver != null) {
            try {
                unregisterReceiver(this.listRefreshReceiver);
                this.listRefreshReceiver = null;
            } catch (Exception e2) {
            }
        }
        //相关新闻控件释放
        if (this.relatedAdapter != null) {
            this.relatedAdapter.release();
        }
        if (this.relatedList != null) {
            this.relatedList.setAdapter(null);
        }
        DetailShareManager.getInstance().release();
        if (this.favorCommand != null) {
            TaskManager.cancelCommand(this.favorCommand);
        }
        if (this.detailCommand != null) {
            TaskManager.cancelCommand(this.detailCommand);
        }
        // Cancels pending cover and comment-list image loads so no callbacks reach this activity
        // after it is gone.
        ImageLoader.getInstance().cancelByTags(new String[]{"tag_video_detail", "tag_comment_list"});
        if (this.adHelper != null) {
            this.adHelper.setAdvertCallback((AdvertCallback) null);
            this.adHelper.setAdvertListener(null);
        }
        super.onDestroy();
    }

    /**
     * 点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Action 0 is DOWN and 1 is UP. On UP while pageState is 0, a rightward swipe longer than
        // 100 dp and more horizontal than vertical quits; e.g. at 3 px per dp, down at x 100 and
        // up at x 450 with y moving 50 px quits. The event is always passed on to super.
        float currentX = ev.getX();
        float currentY = ev.getY();
        if (ev.getAction() == 0) {
            this.touchDownX = currentX;
            this.touchDownY = currentY;
        } else if (ev.getAction() == 1) {
            this.touchUpX = currentX;
            this.touchUpY = currentY;
            if (this.pageState == 0 && this.touchUpX > this.touchDownX && Math.abs(this.touchUpX - this.touchDownX) > ((float) DisplayUtils.dpToPx(100)) && Math.abs(this.touchUpX - this.touchDownX) > Math.abs(this.touchUpY - this.touchDownY)) {
                quitActivity();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 应用主题
     */
    @Override
    public void applyTheme() {
    	
        // Re-applies colours and backgrounds for the current theme; the cover is replaced only
        // while no real bitmap has loaded, so a theme change never overwrites a loaded cover.
        this.themeSettingsHelper.setBackgroundColor(this, this.detailViewLayout, (int) R.color.timeline_home_bg_color);
        this.themeSettingsHelper.setTextColor(this, this.detailTitle, (int) R.color.video_detail_view_title_color);
        this.themeSettingsHelper.setTextColor(this, this.detailTime, (int) R.color.video_detail_view_time_color);
        this.themeSettingsHelper.setTextColor((Context) this, this.sourceText, (int) R.color.video_detail_view_time_color);
        this.themeSettingsHelper.setTextColor((Context) this, this.playCountText, (int) R.color.video_detail_view_time_color);
        this.themeSettingsHelper.setTextColor((Context) this, this.commentsNumText, (int) R.color.video_detail_view_time_color);
        this.themeSettingsHelper.setTextColor(this, this.contentText, (int) R.color.video_detail_view_content_color);
        this.themeSettingsHelper.setBackgroundDrawable((Context) this, (View) this.dividerLine, (int) R.drawable.global_sepline);
        this.themeSettingsHelper.setBackgroundDrawable((Context) this, (View) this.copyRightIcon, (int) R.drawable.test_web_video_icon);
        this.themeSettingsHelper.setBackgroundDrawable(this, this.contentPager, (int) R.drawable.viewpager_margin_color);
        if (!this.coverLoaded) {
            if (this.themeSettingsHelper.isDefaultTheme()) {
                this.detailImage.setImageBitmap(BitmapUtils.getDefaultImage());
            } else {
                this.detailImage.setImageBitmap(BitmapUtils.getNightDefaultImage());
            }
        }
        this.themeSettingsHelper.setBackgroundDrawable(this, this.titleBarLayout, (int) R.drawable.navigation_bar_top);
        this.themeSettingsHelper.setBackgroundDrawable(this, this.topClickLayout, (int) R.drawable.title_click_bg);
        this.themeSettingsHelper.setTextColor((Context) this, this.titleBarChannelText, (int) R.color.news_detail_title_color);

        this.themeSettingsHelper.setBackgroundColor(this, this.relatedLayoutBg, (int) R.color.video_detail_view_related_layout_bg_color);
        this.themeSettingsHelper.setTextColor(this, this.relatedText, (int) R.color.video_detail_view_related_text_color);
        this.themeSettingsHelper.setBackgroundDrawable((Context) this, (View) this.topShadow, (int) R.drawable.top_shadow_bg);
        this.themeSettingsHelper.setBackgroundDrawable((Context) this, (View) this.bottomShadow, (int) R.drawable.bottom_shadow_bg);
    }

    /**
     * 监听生命周期
     */
    @Override
    protected void onResume() {
        // Restarts the dwell-time clock, reapplies share data if the detail is already loaded, and
        // refreshes both app download/open views.
        super.onResume();
        if (this.detail != null) {
            onDetailLoaded(this.detail);
        }
        this.pageStartTime = System.currentTimeMillis();
        if (this.appDownOpenView != null) {
            this.appDownOpenView.refreshState();
        }
        if (this.lastAppDownOpenView != null) {
            this.lastAppDownOpenView.refreshState();
        }
    }

    /**
     * Reports dwell time as pause time minus resume time, e.g. 12000 ms on screen gives timePeriod
     * "12000", then pauses the comment grid adapter if the list and adapter exist.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.pageStopTime = System.currentTimeMillis();
        Properties props = (Properties) buildReportProperties().clone();
        props.setProperty("timePeriod", "" + (this.pageStopTime - this.pageStartTime));
        ReportManager.report(this, "boss_view_detail_time", props);
        CommentListView list = this.commentView.getCommentListView();
        if (list != null) {
            CommentGridAdapter adapter = list.getGridViewAdapter();
            if (adapter != null) {
                adapter.pause();
            }
        }
    }

    /**
     * Acts only on RESULT_OK (-1) for request 101 with a login_back extra; a value of 13 resumes
     * the share flow and 8 does nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1 && requestCode == 101 && data != null && data.hasExtra("com.tencent.reading.login_back")) {
            if (data.getIntExtra("com.tencent.reading.login_back", 0) == 13) {
                DetailShareManager.getInstance().onLoginBack();
            } else if (data.getIntExtra("com.tencent.reading.login_back", 0) == 8) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 切换评论页标题
     */
    @Override
    public void changeTitle(String name, String iconUrl, String color, int colorType) {
        // Title changes from the comment view are ignored unless the comment page is the current
        // pager page.
        if (this.commentView.isCurrentPage()) {
            showCommentTitleBar(name, iconUrl, color, colorType);
        }
    }

    /**
     * Restores the normal title bar, hides the comment bar and its underline, and clears the flag
     * that refreshReferBarVisibility reads.
     */
    @Override
    public void resumeTitleBar() {
        this.topClickLayout.setVisibility(0);
        this.commentTitleLayout.setVisibility(8);
        this.commentTitleBarUnderline.setVisibility(8);
        this.titleBarFromComment = false;
    }

    /**
     * The color string is normalized and parsed by Color.parseColor, which throws
     * IllegalArgumentException on text it cannot read.
     */
    private void showCommentTitleBar(String name, String iconUrl, String color, int colorType) {
        this.topClickLayout.setVisibility(8);
        this.commentTitleLayout.setVisibility(0);
        this.titleBarFromComment = true;
        this.commentBarText.setTextColor(Color.parseColor(StringUtils2.normalizeColor(color)));
        this.commentBarText.setText(name);
        this.commentIcon.setUrl(iconUrl, ImageType.SMALL_IMAGE, colorType, this.themeSettingsHelper);
    }

    /**
     * 画评论页TitleBar底部指示线
     */

    @Override
    public void showCommentTitleBarUnderline(int color) {
        // The triangle points at the icon's centre in window coordinates, e.g. an icon at x 40
        // with width 60 gives startX 70; the underline is 6 dp high and takes day or night colours
        // from the theme.
        int iconWidth = this.commentIcon.getWidth();
        int[] location = new int[2];
        this.commentIcon.getLocationInWindow(location);
        int startX = location[0] + (this.commentIcon.getWidth() / 2);
        int height = DisplayUtils.dpToPx(6);
        this.commentTitleBarUnderline.setIconPointX(startX);
        this.commentTitleBarUnderline.setIconWidth(iconWidth);
        this.commentTitleBarUnderline.setHeight(height);
        this.commentTitleBarUnderline.setTextColor(color);
        if (themeSettingsHelper.isDefaultTheme()) {
            this.commentTitleBarUnderline.setBackgroundColor(getResources().getColor(R.color.news_detail_title_bar));
            this.commentTitleBarUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.news_detail_triangle_color));
        } else {
            this.commentTitleBarUnderline.setBackgroundColor(getResources().getColor(R.color.night_news_detail_title_bar));
            this.commentTitleBarUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.night_news_detail_triangle_color));
        }
        this.commentTitleBarUnderline.setVisibility(0);
        this.commentTitleBarUnderline.invalidate();
    }


}
