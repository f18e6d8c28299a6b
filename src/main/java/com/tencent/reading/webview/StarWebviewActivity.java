/*
 * Shows a horoscope detail screen: a pager with a web page at position 0 and a comment view at
 * position 1, a title bar, and a comment input bar. onCreate reads the intent and starts the
 * star-sign HTTP request through TaskManager, then builds the views, wires the listeners and
 * registers the comment-count receiver. A successful response is handed to mHandler as a message.
 * The custom web view and chrome clients write the three load flags here and call showState to
 * switch between the loading, error and success layouts. After a page finishes, shareNewsData
 * fills mItem from mStarSignRecord for sharing.
 */
package com.tencent.reading.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.StarSign;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.system.LocalReceiverHolder;
import com.tencent.reading.system.NetStatusReceiver;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.CommentGridAdapter;
import com.tencent.reading.ui.adapter.PageViewAdapter;
import com.tencent.reading.ui.view.CommentTitleBarUnderline;
import com.tencent.reading.ui.view.CommentTitleListener;
import com.tencent.reading.ui.view.CommentView;
import com.tencent.reading.ui.view.DetailShareManager;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.ui.view.ViewPagerEx;
import com.tencent.reading.ui.view.WebDetailView;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.AudioPlaybackManager;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.IntentUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 星座运程详情
 */
public class StarWebviewActivity extends AsyncWebviewBaseActivity implements CommentTitleListener {
	/**
	 * Codes for showState. Any other value takes the default branch, which shows the failure
	 * layout just as ERROR does.
	 */
	private static final int LOADING = 1;
	private static final int ERROR = 2;
	private static final int SUCCESS = 3;
	/**
	 * Suffixes matched in the loaded URL: shareNewsData uses the weekly share text when
	 * "__WeekTrend" is found past index 0, and today's text otherwise.
	 */
	public static final String STAR_THIS_WEEK_TAIL = "WeekTrend";
	public static final String STAR_TODAY_TAIL = "TodayTrend";
	
	//web
	WebDetailView mWebDetailView;//webView
	
	//comment
	CommentView mCommentView;
	/**
	 * Passed with mItem to DetailShareManager, and appended to the had-read broadcast actions in
	 * sendBroadCastforRead.
	 */
	String mChlid;
	private CommentTitleBarUnderline mCommentTitleBarUnderline;
	
	//common view
	private RelativeLayout mWebDetailRootLayout;
	TitleBar mTitleBar;
	WritingCommentView mWritingCommentView;//评论框

	//is special news
	private boolean isSpecial;

	// loading相关控件
	private RelativeLayout mLoadingLayout;
	private LinearLayout mLoadingLayoutFail;
	private ImageView mLoadingImg;

	//mask view
	private View mMask;
	
	//viewpager
	private List<View> mViews = new ArrayList<View>();		//页面集合
	ViewPagerEx mViewPager;
	
	//record from which item
	private String mClickPosition;

	/**
	 * Request code checked in onActivityResult. A refetch happens only when it arrives with
	 * RESULT_OK and non-null data.
	 */
	private final int STARSIGNSWITCH = 4097;
	
	private RefreshCommentNumBroadcastReceiver mRefreshCommentReceiver;

	private LocalReceiverHolder receiver;
	
	/**
	 * Set once the comment count has been broadcast on the first visit to the comment page, so it
	 * is sent only once per activity.
	 */
	boolean isHasBroadcastedCommNum = false;

	/**
	 * Source of the share titles, descriptions, URL and image. shareNewsData skips share setup
	 * while it is null.
	 */
	StarSign mStarSignRecord;
	/**
	 * Prefix of the comment page title: with the default, page 1 shows "星座讨论区". onActivityResult
	 * replaces it with the selected sign's name.
	 */
	String mChinaName = "星座";

	/**
	 * Base that makeUrl appends its query string to.
	 */
	String  mDetailUrlString;
	ArrayList<String> mUrls_302 = new ArrayList<String>();	//302链接
	
	/**
	 * Initialised to false, so unboxing in the clients' if tests is never done on null. The
	 * page-finished flag and the progress flag together let the later of the two callbacks make
	 * the final state decision.
	 */
	Boolean isWebViewLoadOk = false;			//web页面是否打开成功
	Boolean isWebViewProgressChangedOver = false; //页面进度是否结束
	Boolean isWebViewPageFinishedOver = false;  //页面完成加载是否结束
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 先获取传进来的intent值
		getIntentData();

		// Intent data is read before super.onCreate, so mItem and mSchemeFrom are already set
		// while the base activity initialises.
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.star_web_layout);
		
		// Runs before initView, so its showState(LOADING) returns early because the loading
		// layouts are still null; initView shows the loading state again.
		getNetData();
		
		initView();
		initListener();
		// Must follow initView, because it uses mCommentView and mWritingCommentView created
		// there, and mItem from the intent.
		registerBroadReceiver();
	}

	//get net data
	final void getNetData() {
		// The response arrives in onHttpRecvOK or onHttpRecvError, because this activity is passed
		// as the callback.
		showState(LOADING);

		// When networkState is 0 a toast is shown, but the request is still sent.
		if (NetStatusReceiver.networkState == 0) {
			ToastManager.getInstance().show("无法连接到网络\n请稍后再试");
		}
		
		String starSign = getStarSignSelectResult();
		TaskManager.execute(ApiRequestFactory.getInstance().createStarSignRequest(starSign), this);
	}

	@Override
	public void onHttpRecvOK(HttpCommand command, Object httpData) {
		// Only star-sign responses are handled. The StarSign travels as obj in a message whose
		// what is left at 0.
		if (HttpTag.GET_STAR_SIGN_INFO.equals(command.getTag())) {
			StarSign data = (StarSign) httpData;

			Message m = new Message();
			m.obj = data;
			mHandler.sendMessage(m);
		}
	}
	
	@Override
	public void onHttpRecvError(HttpCommand command, HttpEngine.HttpCode errCode, String msg) {		
		// Any HTTP failure shows the failure layout; tapping it retries through
		// RetryClickListener.
		showState(ERROR);
	}

	//register receiver
	private void registerBroadReceiver(){
		//register receiver
		AudioPlaybackManager.getInstance().addCommentListView(mCommentView.getCommentListView());
		mRefreshCommentReceiver = new RefreshCommentNumBroadcastReceiver(mItem.getId(), null, mWebView, mWritingCommentView);
		registerReceiver(mRefreshCommentReceiver, new IntentFilter("refresh.comment.number.action"));
	}
	
	//get data from intent
	private void getIntentData(){
		Intent intent = getIntent();
		// A missing intent or missing extras leave mItem and mSchemeFrom unchanged.
		if (intent != null) {
			Bundle bd = intent.getExtras();
			if (bd != null) {
				mItem = bd.getParcelable("com.tencent.reading.detail");
				mSchemeFrom = bd.getString("scheme_from");
			}
		}
	}

	//初始化公共控件
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initView() {
		mCommentTitleBarUnderline = (CommentTitleBarUnderline)findViewById(R.id.comment_title_bar_underline);
		mWebDetailRootLayout = (RelativeLayout)findViewById(R.id.web_detail_root_layout);
		mTitleBar = (TitleBar)findViewById(R.id.web_detail_title_bar);	//获取应用程序标题

		mWebView = (WebView) findViewById(R.id.web_detail_webview);

		//viewpager
		mViewPager = (ViewPagerEx) findViewById(R.id.web_detail_viewpager);

		// loading相关控件
		mLoadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		mLoadingLayoutFail = (LinearLayout) findViewById(R.id.load_news_failed);
		mLoadingImg = (ImageView) findViewById(R.id.loading_img);

		// 输入框
		mWritingCommentView = (WritingCommentView) findViewById(R.id.web_detail_WritingCommentView);
		mWritingCommentView.initInputBar();
		
		//mask view
		mMask = (View) findViewById(R.id.web_detail_mask_view);

		showState(LOADING);
		
		mWebDetailView = new WebDetailView(this);
		// Replaces the web view found in the layout. The settings below and the clients set in
		// initListener apply to this instance.
		mWebView = mWebDetailView.getWebView();
		
		mCommentView = new CommentView(this);
		mViews.add(mWebDetailView);
		mViews.add(mCommentView);

		mViewPager.setAdapter(new PageViewAdapter(mViews));
		// A limit of 1 keeps both pages alive, so switching to comments does not tear down the web
		// page.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setCurrentItem(0);
		
		mViewPager.setPageMargin(2);
		
		mViewPager.setOnPageChangeListener(new StarWebviewActivity$MyOnPageChangeListener(this));
		
		//页面加载完成前禁用分享按钮
		mTitleBar.getShareBtn().setEnabled(false);
		
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		mWebView.getSettings().setDatabaseEnabled(true); 
		// Below KitKat the database path must be set explicitly; the app-private "databases"
		// directory is used.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			String dir = mWebView.getContext().getDir("databases", Context.MODE_PRIVATE).getPath();     
			mWebView.getSettings().setDatabasePath(dir);      
		}
		
		mTitleBar.resetTitle("星座运程");
		
		//评论框默认是禁用的！
		mWritingCommentView.setSendEnabled(false);

		mWebDetailView.initWebView();

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Removes the platform-added searchBoxJavaBridge_ object so that page scripts cannot
			// call it.
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}
	
	@Override	
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override	
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	//拼接详情页地址及参数
	@JavascriptInterface
	final String makeUrl() {
		// Result is mDetailUrlString followed by isnm=2 in night mode or isnm=1 otherwise, then
		// URL-encoded appver (version, "_areading_", channel), devid, mac and apptype=android. It
		// is empty when mItem is null, and holds what was built so far if encoding throws.
		StringBuilder builder = new StringBuilder();
		
		try{

			if (null != mItem) {
				builder.append(mDetailUrlString);
					
				if(themeSettingsHelper.isNightMode()){
					builder.append("?isnm="+"2");
				}else{
					builder.append("?isnm="+"1");
				}

				builder.append("&appver=" + URLEncoder.encode(DisplayUtils.getVersionName() + "_areading_"
						+ DisplayUtils.getChannelName(), "UTF-8"));
				builder.append("&devid=" + URLEncoder.encode(DisplayUtils.getDeviceId(), "UTF-8"));
				builder.append("&mac=" + URLEncoder.encode(DisplayUtils.getMacAddress(), "UTF-8"));
				builder.append("&apptype=" + URLEncoder.encode("android", "UTF-8"));

			}
			
		
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		return builder.toString();
	}
	
	@JavascriptInterface
	private String getStringToday(){		
		// Formats the current time in the default time zone as eight digits: year, month, day.
		Date date = new Date();
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.US);
		 
		return sdf.format(date);
	}
	
	@JavascriptInterface
	private String getStarSignSelectResult() {
		// Order of choice: a non-empty saved preference wins. Next comes a logged-in user's sign
		// (non-empty lskey and sign), which is then saved locally. Otherwise "aries" is returned
		// and saved as the default.
		String result = "aries";
		
		if (!"".equals(ChannelVersionPrefs.getStarSign())) {
			result = ChannelVersionPrefs.getStarSign();
		} else if (AccountManager.getInstance().getUserInfo().getLskey().length() > 0 && !"".equals(AccountManager.getInstance().getUserInfo().getStarSign())) {
			result = AccountManager.getInstance().getUserInfo().getStarSign();
			
			//获取到后，保存到本地
			ChannelVersionPrefs.saveStarSign(result);
		} else if ("".equals(ChannelVersionPrefs.getStarSign()) && ((!(AccountManager.getInstance().getUserInfo().getLskey().length() > 0) || 
				"".equals(AccountManager.getInstance().getUserInfo().getStarSign()))) ) {			
			//保存默认星座
			ChannelVersionPrefs.saveStarSign("aries");
		}
	
		return result;
	}

	//初始化各控件的监听
	@JavascriptInterface
	private void initListener() {
		mLoadingLayoutFail.setOnClickListener(new RetryClickListener(this));
		
		mWritingCommentView.setDetailCommentChangeClick(new DetailCommentChangeListener(this));
		mTitleBar.setShareClickListener(new ShareClickListener(this));
		mTitleBar.setBackClickListener(new BackClickListener(this));
		mTitleBar.setTopClickListener(new TopClickListener(this));
		mTitleBar.registerLayoutListener();
		mTitleBar.setCommentTitleClickListener(new CommentTitleClickListener(this));
		// Each client gets its own NativeLoginScriptInterface; both write into this activity's
		// fields.
		mWebView.setWebChromeClient(new StarWebviewActivity$CustomChromeClient(this, new NativeLoginScriptInterface(this,this)));
		mWebView.setWebViewClient(new StarWebviewActivity$CustomWebViewClient(this, new NativeLoginScriptInterface(this,this)));
	}
	
	//页面加载完成后设置分享数据
	@JavascriptInterface
	final void shareNewsData(String urlString) {
		//不是正常页面 错误页面 提示不能分享
		if("file:///android_asset/error.html".equals(urlString)){
			//web view is not available
			mTitleBar.getShareBtn().setEnabled(false);
		}else{
			// Any page except the error page enables sharing and the comment bar, even when no
			// share data can be set below.
			mTitleBar.getShareBtn().setEnabled(true);
			//正常显示后，显示评论框！
			mWritingCommentView.setSendEnabled(true);
			mWritingCommentView.showInputBar();
			
			// Share text is written only for a non-empty URL while both mItem and mStarSignRecord
			// exist.
			if (!(null == urlString || 0 == urlString.length())
					&& null != mItem && null != mStarSignRecord) {
				//根据本周/今日运程使用不同的分享标题
				if(urlString.indexOf("__"+STAR_THIS_WEEK_TAIL)>0){
					mItem.setTitle(mStarSignRecord.getShareTitleWeek());
					mItem.setBstract(mStarSignRecord.getShareDescWeek());
				}else{
					mItem.setTitle(mStarSignRecord.getShareTitleToday());
					mItem.setBstract(mStarSignRecord.getShareDescToday());
				}
				mItem.setUrl(mStarSignRecord.getShareUrl());
				
				DetailShareManager.getInstance().setShareInfo("" , (SimpleNewsDetail)null, mItem, mChlid);
				DetailShareManager.getInstance().setPreviewImages(new String[]{mStarSignRecord.getShareImg()});
				DetailShareManager.getInstance().setShareImages(new String[]{mStarSignRecord.getShareImg()});
			}
		}
	}
	
	//根据页面不同状态，设置不同的标题
	final void setTitleBarText(int screenState) {
		// Screen state 1 gives mChinaName plus "讨论区" and 0 gives "星座运程"; any other value leaves
		// the title unchanged.
		if (1 == screenState
				&& null != mCommentView && null != mTitleBar && null != mChinaName) {
			mTitleBar.resetTitle(mChinaName+"讨论区");
		} else if (0 == screenState && null != mTitleBar) {
			mTitleBar.resetTitle("星座运程");
		}
	}
	

	//发广播，记已读
	private void sendBroadCastforRead() {
		// Sends two broadcasts carrying mItem and mClickPosition. The first uses the launching
		// intent's action, or a had-read action suffixed with mChlid, with a special variant when
		// isSpecial is set. The second goes to the offline read action.
		Intent intent = new Intent();

		Bundle data = new Bundle();
		data.putParcelable("news_id", mItem);
		data.putString("com.tencent_news_list_item", mClickPosition);
		intent.putExtras(data);
		
		String strIntentAction = IntentUtils.getActionFromIntent(getIntent());
		
		if (null != strIntentAction) {
			intent.setAction(strIntentAction);
		} else {
			if (isSpecial) {
				intent.setAction("news_had_read_special_broadcast" + mChlid);
			} else {
				intent.setAction("news_had_read_broadcast" + mChlid);
			}

		}

		//发广播给所有订阅had_read的人
		BroadcastUtils.send(this, intent);
		
		//发广播给离线管理，记录离线已读文章
		Intent intentOfflineInfo = new Intent();
		intentOfflineInfo.setAction("news_had_read_for_offline_action");
		intentOfflineInfo.putExtras(data);
		BroadcastUtils.send(this, intentOfflineInfo);
	}

	//捕捉返回键
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key up: a "star_sign_select_record" broadcast is sent, then
		// quitActivity runs, and returning true skips the default back handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			Intent intent = new Intent("star_sign_select_record");
			BroadcastUtils.send(this, intent);
			
			quitActivity();
			
			return true;
		}
		
		return super.onKeyUp(keyCode, event);

	}


	@Override
	protected void onResume() {
		super.onResume();
		
		if(mWebView!=null)
			mWebView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if(mWebView!=null)
			mWebView.onPause();
	
		// Pauses the comment grid adapter only when both the list view and its adapter exist.
		if (null != mCommentView.getCommentListView()) {
			CommentGridAdapter commentGridAdatper = mCommentView.getCommentListView().getGridViewAdapter();
			if (null != commentGridAdatper) {
				commentGridAdatper.pause();
			}
		}
	}

	@Override
	protected void onDestroy() {	
		// Teardown order: receivers, views and the web view are released, then the share manager,
		// and super.onDestroy comes last.
		preDestroy();
		
		//停止正在播放的评论
		AudioPlaybackManager.getInstance().removeCommentListView(mCommentView.getCommentListView());

		if(mRefreshCommentReceiver != null){
			// Unregistering a receiver that is not registered throws; the exception is ignored so
			// teardown continues.
			try {
				unregisterReceiver(mRefreshCommentReceiver);
				mRefreshCommentReceiver = null;
			} catch (Exception e) {
				;// NOOP
			}
		}
		
		
		if(mViews!=null)
		{
			mViews.clear();
			mViews = null;
		}
		
		try {
			if (mWebView != null) {
				// 将webView从父容器中移除！
				mWebDetailView.getNewsDetailLayout().removeView(mWebView);

				mWebView.removeAllViews();
				// The web view is detached from its parent before destroy(), and the field is
				// nulled so onResume/onPause checks skip it.
				mWebView.destroy();

				mWebView = null;
			}
		} catch (Exception e) {
			;
		}
		
		//release detail share manager
		DetailShareManager.getInstance().release();

		super.onDestroy();
	}

	@Override
	public void applyTheme() {
		if (null != mTitleBar) {
			mTitleBar.applyTheme(this);
		}

		//背景等色值
		themeSettingsHelper.applyBackground(this,mWebDetailRootLayout, R.color.timeline_home_bg_color);
		themeSettingsHelper.applyBackground(this,mLoadingLayout, R.color.timeline_home_bg_color);
		themeSettingsHelper.applyBackground(this,mLoadingLayoutFail, R.color.timeline_home_bg_color);

		themeSettingsHelper.applyBackground(this,mMask, R.color.mask_page_color);
		themeSettingsHelper.applyBackground(this,mViewPager, R.color.viewpage_bg_color);

		// The loading image follows the theme: the night bitmap in night mode, the day bitmap
		// otherwise.
		if (themeSettingsHelper.isNightMode()) {
			mLoadingImg.setImageBitmap(BitmapUtils.getNightLoadingBitmap());
		} else {
			mLoadingImg.setImageBitmap(BitmapUtils.getDayLoadingBitmap());
		}
	}

	//handler
	Handler mHandler = new MessageHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK && requestCode == STARSIGNSWITCH && data != null){
			//刷数据
			mTitleBar.getShareBtn().setEnabled(false);
			
			getNetData();			
			
			// 改变页面标题
			String selectResult = data.getStringExtra("star_sign_select_record_chname");
			// An empty or missing name keeps the previous mChinaName. The new name shows the next
			// time setTitleBarText(1) runs.
			if (null != mTitleBar && null != selectResult && !"".equals(selectResult)) {
				mChinaName = selectResult;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置loading布局是否显示，是否加载失败
	 * @param flag 1加载中，2加载失败，3加载成功
	 */
	final void showState(int flag) {
		// Returns silently until initView has found both loading layouts, as happens for the first
		// getNetData call in onCreate.
		if (null == mLoadingLayout || null == mLoadingLayoutFail) {
			return;
		}

		switch (flag) {
		case LOADING:// loading状态，显示loading
			mLoadingLayout.setVisibility(View.VISIBLE);
			mLoadingLayoutFail.setVisibility(View.GONE);
			break;
		case ERROR:	//loading失败
			mLoadingLayout.setVisibility(View.GONE);
			mLoadingLayoutFail.setVisibility(View.VISIBLE);	//显示失败界面
			break;
		case SUCCESS://成功
			mLoadingLayout.setVisibility(View.GONE);
			mLoadingLayoutFail.setVisibility(View.GONE);

			break;
		default:
			mLoadingLayout.setVisibility(View.GONE);
			mLoadingLayoutFail.setVisibility(View.VISIBLE);	//显示失败界面
			break;
		}
	}

	@Override
	public void changeTitle(String title, String urlIcon, String commentTitleColor, int cursorSec) {
		// Ignored unless the comment view supplies a custom title.
		if (mCommentView.hasCustomTitle()) {
			mTitleBar.setCommentTitle(title, urlIcon, commentTitleColor, cursorSec);
		}
	}

	@Override
	public void resumeTitleBar() {
		// Restores the plain title for the pager's current page and hides the comment underline.
		setTitleBarText(mViewPager.getCurrentItem());
		mCommentTitleBarUnderline.setVisibility(View.GONE);
	}
	
	@Override
	public void showCommentTitleBarUnderline(int commentTitleColor) {
		int left = mTitleBar.getIconWidth();
		int rightX = mTitleBar.getIconPointX();
		// The underline height is 6 dp, converted to pixels; its colours below depend on day or
		// night mode.
		int height = DisplayUtils.dipToPx(6);
		mCommentTitleBarUnderline.setIconPointX(rightX);
		mCommentTitleBarUnderline.setIconWidth(left);
		mCommentTitleBarUnderline.setHeight(height);
		mCommentTitleBarUnderline.setTextColor(commentTitleColor);
		if (themeSettingsHelper.isDayMode()) {
		    mCommentTitleBarUnderline.setBackgroundColor(getResources().getColor(R.color.news_detail_title_bar));
		    mCommentTitleBarUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.news_detail_triangle_color));
	    } else {
	    	mCommentTitleBarUnderline.setBackgroundColor(getResources().getColor(R.color.night_news_detail_title_bar));
	    	mCommentTitleBarUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.night_news_detail_triangle_color));
	    }
		mCommentTitleBarUnderline.setVisibility(View.VISIBLE);	
		mCommentTitleBarUnderline.invalidate();
	}
}
