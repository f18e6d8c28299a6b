/*
 * Activity that shows a video album: a floating player, a description, a list of the album's
 * videos and a comment area, all stacked in one scroll view. onCreate reads the intent extras,
 * builds the views and listeners, then loadAlbumData reads the album from a cache on a background
 * thread or requests it over HTTP. Either way the album reaches uiHandler as a Message. Player
 * callbacks step currentVideoIndex through the album's video list and move held-back list items
 * into the adapter as playback passes the loaded ones. The lifecycle methods report time on
 * screen, switch the scroll view's active flag, and onDestroy releases the player, receivers,
 * pending messages and image loads.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.cache.VideoAlbumCache;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.doodle.DoodleActivity;
import com.tencent.reading.gdtad.AdvertHelper;
import com.tencent.reading.gdtad.AdvertLoadListener;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.model.pojo.Vexpr;
import com.tencent.reading.model.pojo.VexprList;
import com.tencent.reading.model.pojo.VideoAlbum;
import com.tencent.reading.model.pojo.VideoAlbumItem;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.LikeStatePrefs;
import com.tencent.reading.shareprefrence.ReadStatePrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.CommentGridAdapter;
import com.tencent.reading.ui.adapter.VideoAlbumAdapter;
import com.tencent.reading.ui.view.CommentListView;
import com.tencent.reading.ui.view.CommentView;
import com.tencent.reading.ui.view.DetailShareManager;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.ui.view.VideoAlbumDescView;
import com.tencent.reading.ui.view.VideoListListener;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerCallback;
import com.tencent.reading.ui.view.player.PlayerController;
import com.tencent.reading.ui.view.player.VideoAlbumCover;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.ui.view.videoalbum.FloatVideoContainer;
import com.tencent.reading.ui.view.videoalbum.VideoAlbumDetailScrollView;
import com.tencent.reading.ui.view.videoalbum.VideoAlbumDetailView;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Implements PlayerCallback so the controller built in initViews reports state changes, errors,
 * completion and screenshots back to this activity.
 */
public class VideoAlbumDetailActivity extends AbsDetailActivity implements PlayerCallback{
   
    /**
     * Created in initViews in one of two modes chosen by Application.useSystemPlayer. It is
     * stopped and then released in onDestroy.
     */
    PlayerController playerController;
    private NewPlayerVideoView playerView;
    private VideoAlbumDetailView detailView;
    VideoAlbumDetailScrollView scrollView;
    private TextView backBtnText;
    protected WritingCommentView writingCommentView;
    private RelativeLayout titleBar;
    protected CommentView commentView;
    /**
     * Set in onCreate from the theme. It is passed to the album adapter and decides the mask
     * colour in initViews.
     */
    boolean nightMode;
    RelativeLayout loadingLayout;
    LinearLayout loadFailedLayout;
    FloatVideoContainer floatContainer;
    /**
     * Album whose video list onPlayComplete steps through. That method reads it directly, so it
     * must be set before any video finishes.
     */
    VideoAlbum album;
    /**
     * Built from mItem in onCreate. loadAlbumData reads it off the UI thread, and onHttpRecvOK
     * stores and writes each album the server accepts.
     */
    VideoAlbumCache albumCache;
    VideoAlbumDescView descView;
    private AdvertHelper advertHelper;
    private String listItemId;
    private List<View> pendingViews = new ArrayList<View>();
    private int selectedIndex = 0;
    ListView videoList;
    ImageButton shareButton;
    private Button backButton;
    private LinearLayout clickTopLayout;
    private LinearLayout refererLayout;
    private View maskView;
    private boolean isRefreshing = false;
    private boolean hasHeader = false;
    private boolean isPraised = false;
    String playVideoId;
    /**
     * Wall-clock milliseconds taken in onResume and onPause. Their difference is the time reported
     * in onPause.
     */
    private long resumeTime;
    private long pauseTime;
    private boolean showDesc = true;
    private boolean autoPlay = true;
    private RefreshCommentNumBroadcastReceiver commentNumReceiver;
    private boolean isFullscreen = false;
    VideoAlbumAdapter albumAdapter;
    /**
     * Index into album.getVideolist() of the video now playing. onPlayComplete advances it, and
     * updateAdapterIndex pushes it to the adapter.
     */
    int currentVideoIndex = 0;
    ViewGroup footView;
    int isComment;
    /**
     * Items already handed to the adapter. onPlayComplete compares its size with currentVideoIndex
     * to decide when the held-back items must be shown.
     */
    ArrayList<VideoAlbumItem> loadedItems = new ArrayList<VideoAlbumItem>();
    /**
     * Items held back from the list until appendNewItems moves them into the adapter. After each
     * append it is replaced by a new empty list.
     */
    ArrayList<VideoAlbumItem> newItems = new ArrayList<VideoAlbumItem>();
    /**
     * Count shown in the comment list's praise view. It is raised from 0 to 1 when the stored like
     * state says the item is liked, and setLikeState adds or subtracts one.
     */
    int praiseCount = 0;
    final VideoListListener videoListListener = new VideoAlbumListListener(this);
    /**
     * Touch coordinates of the last down and up events, used by dispatchTouchEvent to detect a
     * right swipe.
     */
    private float downX, upX, downY, upY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Set before any content view exists, so the window surface is created with a translucent
		// pixel format.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Extras are read before super.onCreate, so mItem, mChlid and mSchemeFrom are already set
		// when the base class's onCreate runs.
		Intent it = getIntent();
		if (it != null) {
			Bundle data = it.getExtras();
			mItem = (Item) data.getParcelable("com.tencent.reading.detail");
			mChlid = data.getString("com.tencent_news_detail_chlid");
			listItemId = data.getString("com.tencent_news_list_item");
			mSchemeFrom = data.getString("scheme_from");
			playVideoId = data
					.getString("com.tencent.reading.play_video");
			// Defaults to 0 when the extra is absent.
			isComment = data.getInt("is_comment", 0);
		}
		super.onCreate(savedInstanceState);
		// A null intent is rejected only after super.onCreate has run.
		if (it == null) {
			throw new RuntimeException("must have intent");
		}

		albumCache = new VideoAlbumCache(mItem);
		// Both branches inflate the same layout; only the nightMode flag differs.
		if (themeSettingsHelper.isNightTheme()) {
			setContentView(R.layout.video_album_detail_layout);
			nightMode = true;
		} else {
			setContentView(R.layout.video_album_detail_layout);
			nightMode = false;
		}
		// Order matters here. initViews hands advertHelper to the comment view, so the helper is
		// built first. initListeners attaches to views found in initViews. Data loading starts
		// last, once the handler's target views exist.
		initAdvertHelper();
		initViews();
		initListeners();
		loadAlbumData();
		// Registers the comment list with CommentManager for the activity's lifetime; onDestroy
		// unregisters it.
		CommentManager.getInstance().registerCallback(
				commentView.getCommentListView());
		// 注册评论数刷新广播接收器
		commentNumReceiver = new RefreshCommentNumBroadcastReceiver(mItem.getId(), null, null, writingCommentView);
		// The receiver is bound to this item's id and the comment bar and listens for the
		// comment-count refresh action. onDestroy unregisters it.
		registerReceiver(commentNumReceiver, new IntentFilter("refresh.comment.number.action"));
	}

    private void initAdvertHelper() {
        advertHelper = new AdvertHelper(this, mItem, mChlid, false);
	}

	/**
	 * Acts only for the two recognised scheme values; any other value, including null, leaves the
	 * title bar unchanged. The "weixin" scheme gets its own text and icon, and "mobileQQPush" gets
	 * the other pair. Either way the back-to-referer strip replaces the click-to-top strip.
	 */
	public void showBackToApp(String scheme) {
		if (!("mobileQQPush".equals(scheme) || "weixin"
				.equals(scheme))) {
			return;
		}
		if ("weixin".equals(scheme)) {
			backBtnText.setText(R.string.wechat_back_text);
			backBtnText.setBackgroundResource(R.drawable.common_back);
			backBtnText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.btn_backto_wechat, 0, 0, 0);
		} else {
			backBtnText.setText(R.string.qq_back_text);
			backBtnText.setBackgroundResource(R.drawable.common_back);
			backBtnText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.btn_backto_qq, 0, 0, 0);
		}
		refererLayout.setVisibility(View.VISIBLE);
        clickTopLayout.setVisibility(View.GONE);
		refererLayout.setOnClickListener(new BackToRefererClickListener(this));
	}

    /**
     * Undoes showBackToApp: it hides the referer strip and shows the back text and click-to-top
     * strip again. Each view is null-checked before use.
     */
    private void restoreTopViews(){
        if(refererLayout != null){
            refererLayout.setVisibility(View.GONE);
        }
        if(backBtnText != null){
            backBtnText.setVisibility(View.VISIBLE);
        }
        if(clickTopLayout != null){
            clickTopLayout.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Builds the view tree. The player view comes from the float container, so the container is
	 * found first. The title views must be found before showBackToApp runs, and the adapter is
	 * created after videoList is taken from the detail view.
	 */
	private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.video_detail_title_bar);
        floatContainer = (FloatVideoContainer) findViewById(R.id.float_video_container);
        playerView = floatContainer.getPlayerView();
        detailView = new VideoAlbumDetailView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        detailView.setLayoutParams(params);
        detailView.setOrientation(LinearLayout.VERTICAL);
        footView = detailView.getmFootView();
        descView = detailView.getmDescView();
        VideoAlbumCover cover = new VideoAlbumCover(this);
        // The last argument is true exactly when the system player is not in use; all other
        // arguments are the same.
        if(!Application.useSystemPlayer){
            playerController = VideoPlayManager.createController(this, playerView, 5, cover, true);
        }else{
            playerController = VideoPlayManager.createController(this, playerView, 5, cover, false);
        }
        floatContainer.setPlayerController(playerController);
        playerView.setCanHandleTouchEvent(false);
        playerController.setPlayerCallback(this);
        writingCommentView = (WritingCommentView)findViewById(R.id.VideoWritingCommentView);
        writingCommentView.initVideoMode();
        commentView = new CommentView(this);
        commentView.setHideForbidden(true);
        // 初始化评论控件属性
        commentView.getCommentListView().setIfHasHeader(hasHeader);
        commentView.getCommentListView().setShowPraiseView(true);
        // praiseCount is still 0 on this path, so a stored like state of 1 makes the praise view
        // start at "1" instead of "0".
        if(mItem != null && (LikeStatePrefs.getLikeState(mItem.getId()) == 1) && praiseCount == 0){
               praiseCount = 1;
        }
        commentView.getCommentListView().setPraiseCount("" + praiseCount);
        commentView.getCommentListView().setIfPraised(LikeStatePrefs.getLikeState(mItem.getId()) == 1);
        commentView.setAdvertHelper(advertHelper);
        backButton = (Button)findViewById(R.id.video_title_back_btn);
        shareButton = (ImageButton)findViewById(R.id.video_title_share_btn);
        scrollView = (VideoAlbumDetailScrollView)findViewById(R.id.news_view_container);
        clickTopLayout = (LinearLayout)findViewById(R.id.video_click_top);
        refererLayout = (LinearLayout)findViewById(R.id.title_click_referer);
        backBtnText = (TextView)findViewById(R.id.title_click_back_btn);
        showBackToApp(mSchemeFrom);
        loadingLayout = (RelativeLayout)findViewById(R.id.news_detail_loading);
        loadFailedLayout = (LinearLayout)findViewById(R.id.load_news_failed);
        maskView = findViewById(R.id.mask_view);
        // Sharing starts disabled.
        shareButton.setEnabled(false);
        videoList = detailView.getmVideoList();
        albumAdapter = new VideoAlbumAdapter(this, videoList, nightMode);
        albumAdapter.activity = this;
        videoList.setAdapter(albumAdapter);
        writingCommentView.setItem(mChlid, mItem);
        // Commenting starts disabled; onConfigurationChanged turns it on in portrait and off in
        // landscape.
        writingCommentView.setCommentEnabled(false);
        writingCommentView.refresh();
        commentView.initData(mChlid, mItem);
        commentView.setWritingCommentView(writingCommentView);
        // A 20dp light-grey spacer, placed between the album part and the comments.
        View v = new View(this);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(20)));
        v.setBackgroundColor(Color.parseColor("#fff0f0f0"));
        // The order in which children are added sets their vertical order: detail view, spacer,
        // then comments.
        scrollView.addView(detailView);
        scrollView.addView(v);
        scrollView.addView(commentView);
        // The scroll view receives the float container and the title bar views so it can work with
        // them while scrolling.
        scrollView.setFloatVideoContainer(floatContainer);
        scrollView.setTitleBarLayout(titleBar, backButton, shareButton);
        // The night theme recolours the list, mask, title bar and title buttons. The day theme
        // sets only the list colour.
        if(themeSettingsHelper.isNightTheme()){
            videoList.setBackgroundColor(Color.parseColor("#2f3133"));
            maskView.setBackgroundResource(R.color.night_mask_page_color);
            titleBar.setBackgroundResource(R.drawable.detail_title_bar);
            shareButton.setImageResource(R.drawable.detail_share_btn);
            backButton.setBackgroundResource(R.drawable.detail_back_btn);
        }else{
            videoList.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
        if(nightMode){
            maskView.setBackgroundResource(R.color.night_mask_page_color);
        }
    }

    /**
     * Each listener gets this activity. The scroll view listens to comment state changes from both
     * the comment list and the comment view. All views used here must already be set by initViews.
     */
    private void initListeners(){
        backButton.setOnClickListener(new VideoAlbumBackClickListener(this));
        loadFailedLayout.setOnClickListener(new VideoAlbumRetryClickListener(this));
        videoList.setOnItemClickListener(new VideoAlbumItemClickListener(this));
        shareButton.setOnClickListener(new VideoAlbumShareClickListener(this));
        clickTopLayout.setOnClickListener(new VideoAlbumClickTopListener(this));
        writingCommentView.setDetailCommentChangeClick(new VideoAlbumCommentChangeListener(this));
        // The "more" footer; appendNewItems removes this listener once the held-back items are
        // shown.
        footView.setOnClickListener(new VideoAlbumMoreClickListener(this));
        commentView.setmFirstPageReceivedListener(new VideoAlbumFirstPageListener(this));
        commentView.getCommentListView().setPraiseListener(new VideoAlbumPraiseListener(this));
        commentView.getCommentListView().setCommentStateChangeListener(scrollView);
        commentView.setCommentStateChangeListener(scrollView);
    }
    
	/**
	 * Receives album messages from loadAlbumData and onHttpRecvOK and runs posted layout updates.
	 * onDestroy clears everything still queued on it.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new VideoAlbumHandler(this);

	/**
	 * Moves the held-back items into the list and keeps the visible position steady. Nothing
	 * happens if any needed view is missing or no items are waiting. The adapter's content height
	 * is read before the items are added. A runnable posted to the scroll view then scrolls by the
	 * growth. For example, 600 before and 1000 after scrolls by 400. Finally the footer's click
	 * listener is removed, so the footer cannot append again.
	 */
	final void appendNewItems() {
		if (videoList == null || albumAdapter == null || newItems == null
				|| newItems.size() == 0 || footView == null
				|| scrollView == null) {
			return;
		}
		if (detailView == null) {
			return;
		}
		// Captured before addData; the posted runnable compares it with the height after layout.
		final int oldContentHeight = albumAdapter.getContentHeight();
		detailView.showAllContent();
		albumAdapter.addData(newItems);
		loadedItems.addAll(newItems);
		// A new list is assigned instead of calling clear(), so the list object just passed to
		// addData is not emptied.
		newItems = new ArrayList<VideoAlbumItem>();
		albumAdapter.notifyDataSetChanged();
		// Posted so the list height is recomputed after the data change has been processed.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (albumAdapter != null) {
					albumAdapter.updateListHeight();
				}
			}
		});
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				int newContentHeight = albumAdapter.getContentHeight();
				int deltaY = newContentHeight - oldContentHeight;
				scrollView.scrollByDelta(deltaY);
			}
		});
		// After this the footer no longer triggers loading more.
		footView.setOnClickListener(null);
	}
    

	/**
	 * Reads the cache on a background thread so disk access stays off the UI thread. A cache hit
	 * goes straight to uiHandler. A miss sends the album request with this activity as callback,
	 * and the reply arrives in onHttpRecvOK or onHttpRecvError.
	 */
	final void loadAlbumData() {
		TaskManager.runInBackground(new Runnable() {
			@Override
			public void run() {
				VideoAlbum album = albumCache.getCachedAlbum();
				if (album != null) {
					Message msg = Message.obtain();
					msg.obj = album;
					uiHandler.sendMessage(msg);
				} else {
					TaskManager.sendRequest(ApiRequestFactory.getInstance().createVideoAlbumRequest(mItem.getId()), VideoAlbumDetailActivity.this);
				}
			}
		});
	}

    /**
     * Base properties for the view-time report. newsId becomes "" when mItem is null. String
     * concatenation turns a null channel or list item id into the text "null".
     */
    protected Properties getReportProperties() {
        Properties properties = new PropertiesSafeWrapper();
        String newsId = mItem == null ? "" : mItem.getId();
        properties.setProperty("newsId", newsId);
        properties.setProperty("channelId", mChlid + "");
        properties.setProperty("listPos", "" + listItemId);
        properties.setProperty("detailType", getDetailType());
        return properties;
    }

    private String getDetailType() {
        return "videoAlbum";
    }

	/**
	 * Tells other screens that this item was read. The action comes from the launching intent when
	 * it has one; otherwise it is "news_had_read_broadcast" followed by the channel id, so channel
	 * "abc" gives "news_had_read_broadcastabc". The item travels under the "news_id" key.
	 */
	private void sendNewsReadBroadcast() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		String action = IntentUtils.getBroadcastAction(getIntent());
		if (action != null) {
			intent.setAction(action);
		} else {
			intent.setAction("news_had_read_broadcast"
					+ mChlid);
		}
		bundle.putParcelable("news_id", mItem);
		intent.putExtras(bundle);
		BroadcastUtils.sendBroadcast(this, intent);
	}

	@Override
	public void onHttpRecvOK(HttpCommand command, Object data) {
		// Album replies count only when ret is "0". The album is posted to uiHandler first, then
		// cached, and only then is the read broadcast sent. Because of this, a cache hit in
		// loadAlbumData sends no broadcast, and any other ret leaves the loading view in place.
		if (HttpTag.SPECIAL_VIDEO_LIST.equals(command.getTag())) {
			VideoAlbum album = (VideoAlbum) data;
			if ("0".equals(album.getRet())) {
				Message msg = new Message();
				msg.obj = album;
				uiHandler.sendMessage(msg);
				albumCache.setAlbum(album);
				albumCache.writeCache();
				// 发送新闻阅读广播
				sendNewsReadBroadcast();
			}
		}else if (HttpTag.GET_ARTICLE_EXPRLIST.equals(command.getTag())) {
            VexprList exprlist = (VexprList) data;
            if (exprlist != null && "0".equals(exprlist.getRet())) {
                Vexpr vexpr = exprlist.getVexpr();
                if (vexpr != null && mItem != null && mItem.getId() != null
                        && mItem.getId().equals(
                                        vexpr.getEgid())) {
                    if (vexpr != null && mItem != null && mItem.getId() != null
                            && mItem.getId().equals(
                                    vexpr.getEgid())) {
                        LikeInfo like = exprlist.getLike_info();
                        if (like != null) {
                            try {
                                // The count is parsed from the like info, for example "12" becomes
                                // 12. A null or non-numeric value throws, is caught, and leaves
                                // the previous count unchanged.
                                praiseCount = Integer.valueOf(like.getCount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A stored like with a server count of 0 is shown as 1, matching the
                            // rule in initViews.
                            if(mItem != null && (LikeStatePrefs.getLikeState(mItem.getId()) == 1) && praiseCount == 0){
                                praiseCount = 1;
                            }
                        }
                    }
                    // The praise view is updated whenever the ids match, even if the reply carried
                    // no like info.
                    if (commentView != null) {
                        commentView.getCommentListView().setPraiseCount("" + praiseCount);
                    }
                }
            }
        }
	}

	@Override
	public void onHttpRecvError(HttpCommand command, HttpCode responseCode,
			String msg) {
		// Only a failed album request swaps the loading view for the failure view, whose click
		// listener retries. Other failed requests are ignored.
		if (HttpTag.SPECIAL_VIDEO_LIST.equals(command.getTag())) {
			loadingLayout.setVisibility(View.GONE);
			loadFailedLayout.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Tears down in a fixed order: preDestroy, then the player is stopped before it is released,
     * then callbacks, the receiver, queued handler work, share state, image loads, ad listeners
     * and the adapter. super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        preDestroy();
        if(playerController != null){
            playerController.stop();
            playerController.release();
        }
        CommentManager.getInstance().unregisterCallback(commentView.getCommentListView());
        commentView.getCommentListView().setPraiseListener(null);
        //注销评论刷新广播接收器
        if (commentNumReceiver != null) {
            // Unregistering a receiver that is not registered throws; the exception is swallowed,
            // so teardown continues.
            try {
                unregisterReceiver(commentNumReceiver);
                commentNumReceiver = null;
            } catch (Exception e) {
            }
        }
        // Drops queued album messages and posted runnables so none run against a destroyed
        // activity.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        DetailShareManager.getInstance().release();
        // Cancels pending image loads for both tags used by the video list and the comments.
        ImageLoader.getInstance().cancelByTags(new String[]{"tag_videoAlbum_list", "tag_comment_list"});
        if (advertHelper != null) {
            advertHelper.setLoadListener((AdvertLoadListener) null);
            advertHelper.setExposureListener(null);
        }
        if (albumAdapter != null) {
            albumAdapter.release();
        }
        super.onDestroy();
    }

    // 右滑退出
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        boolean result = false;
        // In fullscreen playback, touches pass straight through and the swipe check is skipped.
        if (playerController != null && playerView.isFullScreen()) {
            result = super.dispatchTouchEvent(ev);
        }else{
            float x = ev.getX();
            float y = ev.getY();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = x;
                downY = y;
            } else if(ev.getAction() == MotionEvent.ACTION_UP){
                upX = x;
                upY = y;
                // Quits on a right swipe whose horizontal travel is more than 100dp and larger
                // than its vertical travel. For example, at 3px per dp, a down at (50,300) and an
                // up at (400,350) travel 350px across against a 300px threshold and 50px down, so
                // the activity quits. The event is still dispatched afterwards.
                if(upX > downX && Math.abs(upX - downX) > DisplayUtils.dpToPx(100) && Math.abs(upX - downX) > Math.abs(upY - downY)){
                    quitActivity();
                }
            }
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    @Override
    public void onPlayProgress(int position) {
    }

    @Override
    public void applyTheme() {
        // Applies the base theme, then re-themes the player view, which is not covered by the base
        // call.
        super.applyTheme();
        if (playerView != null) {
            playerView.applyTheme();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        if (scrollView != null) {
            // Marks the scroll view active while the activity is in the foreground; onPause clears
            // the flag.
            scrollView.setIfActive(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // The properties are cloned so timePeriod is added to a copy. For example, a resume at
        // 10000 and a pause at 25000 report "15000".
        Properties properties = (Properties) getReportProperties().clone();
        properties.setProperty("timePeriod", "" + (pauseTime - resumeTime));
        ReportManager.reportEvent(this, "boss_view_detail_time", properties);
        CommentListView commentListView = commentView.getCommentListView();
        if (commentListView != null) {
            CommentGridAdapter commentAdapter = commentListView.getGridViewAdapter();
            if (commentAdapter != null) {
                // Pauses the comment grid adapter while the activity is in the background.
                commentAdapter.pause();
            }
        }
        if (scrollView != null) {
            scrollView.setIfActive(false);
        }
    }

    @Override
    public void onPlayStateChanged() {
        // Redraws the rows so the list reflects the player's new state.
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayStopped() {
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayError(int errorType) {
        // An error type of 0 shows no toast. 204 and 80 have their own messages, and every other
        // value gets the generic one. The list is refreshed in every case.
        if(errorType != 0){
            String errorInfo = "";
            switch (errorType) {
                case 204:
                    errorInfo = getResources().getString(R.string.VideoView_error_text_network_error);
                    break;
                case 80:
                    errorInfo = getResources().getString(R.string.live_video_limit_tips);
                    break;
                default:
                    errorInfo = getResources().getString(R.string.VideoView_error_text_unknown);
                    break;
            }
            ToastManager.getInstance().showToast(errorInfo);
        }
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayComplete() {
        // A next video exists only when the index is between 0 and length - 2. For example, with 5
        // videos, index 3 moves on to index 4, while index 4, or an index below 0, falls to the
        // else branch.
        if ((currentVideoIndex < album.getVideolist().length - 1) && (currentVideoIndex >= 0)) {
            VideoValue video = album.getVideolist()[currentVideoIndex + 1].getVideo();
            currentVideoIndex += 1;
            playerController.setVideoId(video.getVid(), false);
            playerController.getContainer().setCoverContent(video.getBigimg(), null);
            // The next video always starts from the beginning.
            playerController.setStartPosition(0L);
            playerController.start();
            ReadStatePrefs.markRead(video.getVid());
            // Once playback reaches a row not yet in the list, the held-back items are appended.
            // For example, with 4 loaded items, reaching index 4 triggers the append.
            if(loadedItems != null && currentVideoIndex >= loadedItems.size()){
                appendNewItems();
            }
            updateAdapterIndex();
        }else{
            // At the end of the album, the last video and its cover are left set in the player,
            // the album info is attached, and playback stops instead of looping.
            VideoValue video = album.getVideolist()[album.getVideolist().length - 1].getVideo();
            playerController.getContainer().setCoverContent(video.getBigimg(), null);
            playerController.setVideoId(video.getVid(), false);
            playerController.setAlbumInfo(mItem.getId(), mChlid, mItem.getSpecialID());
            playerController.stop();
            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True while a video is playing or paused, false once stopped.
     */
    public boolean isVideoActive() {
        return playerController.isPlaying() || playerController.isPaused();
    }

    @Override
    public void onScreenshot(Bitmap bitmap) {
        View v = getWindow().getDecorView();
        try{
            if (v != null) {
                Rect frame = new Rect();
                v.getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                final Bitmap snapshot = Bitmap.createBitmap(
                        DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight() - statusBarHeight,Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(snapshot);
                canvas.drawColor(themeSettingsHelper.getColor(this,
                        R.color.timeline_home_bg_color).intValue());
                int count = canvas.save();
                // Shifts drawing up by the status bar height so the decor view's content starts at
                // the top of the bitmap.
                canvas.translate(0, -statusBarHeight);
                v.draw(canvas);
                canvas.restoreToCount(count);
                if (floatContainer != null && floatContainer.getPlayerView() != null) {
                    int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_layout_height);
                    int top = floatContainer.getPlayerView().getTop();
                    int left = floatContainer.getPlayerView().getLeft();
                    int scrollY = floatContainer.getScrollY();
                    // When the float container is scrolled, the frame's top scrollY rows are
                    // hidden. For example, a 400-row frame with scrollY 150 keeps the 250 rows
                    // starting at row 150 and draws them at top 0. If scrollY reaches the frame
                    // height, nothing is drawn.
                    if (bitmap != null && scrollY > 0) {
                        int height = bitmap.getHeight() - scrollY;
                        if (height > 0) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, scrollY, bitmap.getWidth(), height);
                            top = 0;
                        }else {
                            bitmap = null;
                        }
                    }
                    if (bitmap != null) {
                        Matrix matrix = new Matrix();
                        // The frame is placed at the player's position, moved down by the title
                        // bar height.
                        matrix.postTranslate(left, top + titleBarHeight);
                        canvas.drawBitmap(bitmap, matrix, null);
                    }
                }
                DetailShareManager.getInstance().setScreenshot(snapshot);
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {
                        BitmapUtils2.saveBitmap(snapshot, AppConfig.SCREENSHOT_PATH , 100);
                    }
                }).start();
                Intent intent = new Intent();
                intent.setClass(this, DoodleActivity.class);
                startActivity(intent);
            }
        }catch(Exception e){
            e.printStackTrace();
            ToastManager.getInstance().showToast("截图失败\n请稍后再试");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the title bar once the activity leaves the screen, so the back-to-referer strip
        // does not stay visible.
        restoreTopViews();
    }

    final void updateAdapterIndex() {
        if (albumAdapter != null) {
            albumAdapter.setSelectedIndex(currentVideoIndex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than landscape is treated as portrait. Portrait leaves fullscreen
        // and shows the list, title bar and comment bar; landscape does the reverse. In each
        // branch the opposing window flag is cleared before the new one is set.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // 竖屏
            writingCommentView.setCommentEnabled(true);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            videoList.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            writingCommentView.setVisibility(View.VISIBLE);
            if (floatContainer != null) {
                floatContainer.exitFullScreen();
            }
            if(commentView != null){
                if(commentView.getCommentListView() != null){
                    commentView.getCommentListView().refreshLayout();
                }
            }
        } else {
            // 横屏
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (floatContainer != null) {
                floatContainer.enterFullScreen();
            }
            writingCommentView.setCommentEnabled(false);
            if(commentView != null){
                if(commentView.getCommentListView() != null){
                    commentView.getCommentListView().refreshLayout();
                }
            }
            videoList.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            writingCommentView.setVisibility(View.GONE);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key-down goes to the player view when it exists; super sees key-downs only when
		// there is no player view.
		return playerView != null ? playerView.onKeyDown(keyCode, event) : super
				.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Handles only the first back-key release, not repeats. In order it tries to dismiss the
		// share panel, then the player container's own back handling, then quits. The event is
		// consumed in every case; other keys go to super.
		if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // 只处理按下后抬起事件
			if (DetailShareManager.getInstance().isShowing()) {
				DetailShareManager.getInstance().dismiss();
				ret = true;
			} else {
				if (playerController != null
						&& playerController.getContainer().handleBackKey()) {
					ret = true;
				} else {
					quitActivity();
					ret = true;
				}
			}
		} else {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            // Acts only on a successful result for request 101 whose login-back extra equals 13.
            // super is called in every case.
            if (requestCode == 101) {
                if (intent != null) {
                    if (intent.hasExtra("com.tencent.reading.login_back")) {
                        int login_source = intent.getIntExtra("com.tencent.reading.login_back", 0);
                        if( login_source == 13) {
                            DetailShareManager.getInstance().onLoginSuccess();
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Only the "like" value changes anything, and a missing item or id is ignored. Cancelling
     * clears the stored state and lowers the count. Liking sends the request only when the stored
     * state is 0, then shows a tip on the UI thread, stores the like and raises the count.
     */
    public void setLikeState(String value, boolean cancel) {
        if(mItem == null || mItem.getId() == null){
            return;
        }
        if("like".equals(value)){
            if(cancel){
                LikeStatePrefs.setLikeState(mItem.getId(), false);
                --praiseCount;
            }else{
                if((LikeStatePrefs.getLikeState(mItem.getId()) == 0)) {
                    TaskManager.sendRequest(ApiRequestFactory.getInstance().createExpressionRequest(mChlid, mItem.getId(), value, cancel), null);
                }
                Application.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.getInstance().showTip(getResources().getString(R.string.detail_expression_wording));
                    }
                });
                // The stored value is always true here, because value already equals "like".
                LikeStatePrefs.setLikeState(mItem.getId(), value.equalsIgnoreCase("like") ? true : false);
                ++praiseCount;
            }
        }
    }

    /**
     * The reply comes back through onHttpRecvOK's expression-list branch, which updates
     * praiseCount.
     */
    public void requestExprList() {
        if (mItem != null) {
            TaskManager.sendRequest(
                    ApiRequestFactory.getInstance().createExprListRequest(mItem.getId(), mChlid, mItem.getAlg_version(), mItem.getSeq_no()), this);
        }
    }

    /**
     * Both range arguments are shifted by the detail view's header height. For example, with
     * minRange 100, deltaRange 50 and a header of 200, 300 and 250 are passed. The scroll range is
     * the detail view's content height minus its own height.
     */
    public void updateScrollRange(int minRange, int deltaRange) {
        if (scrollView == null || detailView == null) {
            return;
        }
        int listScrollTop = detailView.getVideoListScrollTop();
        int scrollRange = detailView.getContentHeight() - detailView.getHeight();
        scrollView.animateScrollTo(minRange + detailView.getHeaderHeight(), deltaRange + detailView.getHeaderHeight(),
                listScrollTop, scrollRange);
    }
}
