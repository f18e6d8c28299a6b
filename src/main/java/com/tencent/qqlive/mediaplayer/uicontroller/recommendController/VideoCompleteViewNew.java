/*
 * Builds the end-of-playback screen: a banner that invites the user to get or open an external
 * client app, a swipeable gallery of recommended covers, a replay button and a landscape-only
 * title bar. The constructor builds the UI and getBannarState reads the client's state: installed,
 * APK present on disk, or neither. mHandler carries messages back to the UI thread from the
 * gallery, ShowView and the download helpers. Those messages carry the selected cover, download
 * progress and layout rebuilds after a size change. A banner or cover click goes through
 * dealDownload, which opens the client, starts an APK download or launches the installer. After
 * the installer is launched, a Timer polls until the package appears and then removes the APK.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.recommendController;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.report.UserEventReport;
import com.tencent.qqlive.mediaplayer.uicontroller.BatteryView;
import com.tencent.qqlive.mediaplayer.uicontroller.DigitalClock;
import com.tencent.qqlive.mediaplayer.uicontroller.Download;
import com.tencent.qqlive.mediaplayer.uicontroller.DownloadObserver;
import com.tencent.qqlive.mediaplayer.uicontroller.HttpDownload;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.uicontroller.recommendController.api.IVideoCompleteViewNew;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.IOUtil;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Touch handling splits the gesture between this frame and the gallery. dispatchTouchEvent feeds
 * every event to mGallery and decides direction. onInterceptTouchEvent then takes the rest of a
 * horizontal swipe away from child views.
 */
public class VideoCompleteViewNew extends FrameLayout implements IVideoCompleteViewNew {
	/**
	 * Per-page item counts and page count for the recommendation gallery, by orientation.
	 */
	public final static int DEFAULT_ITEM_NUM_PER_VIEWPATER_LADNSCAPE = 6;
	public final static int DEFAULT_ITEM_NUM_PER_VIEWPATER_PORTRAIT = 4;
	public final static int DEFAULT_VIEWPAGER_NUM = 3;

	/**
	 * Lifecycle of the client app as this view sees it. getBannarState can only yield NODOWNLOAD,
	 * DOWNLOADED or INSTALLED; DOWNLOADING is set only while a download is started.
	 */
	public static enum BannarState {
		NODOWNLOAD, DOWNLOADING, DOWNLOADED, INSTALLED
	}

	private LinearLayout mInfoLayout;
	private LinearLayout mMainLayout;
	private TextView mInfo;
	private ImageView mMore;
	private ImageView mBack;
	private TextView mTitle;
	private TextView mDanmu;
	private TextView mProcessText;
	private ProgressBar mProgressBar;
	private BatteryView mPower;
	private LinearLayout mPowerLayout;

	private LinearLayout mFillTitle;

	private LinearLayout mFinishedShowLayout;
	private LinearLayout mTitleLayout;
	private LinearLayout mViewPaperLayout;
	private FlingGallery mGallery;
	private LinearLayout mRePlayLayout;

	/**
	 * Zero until the first onSizeChanged, which is the initial layout; later size changes trigger
	 * a full UI rebuild.
	 */
	private int mstate = 0;
	/**
	 * Index of the cover last reported by GETRECOMMANDVID; -1 means none has been reported yet.
	 */
	private int mCurrentId = -1;
	/**
	 * Three labels give the gallery adapter a count of three pages; the strings themselves are
	 * never shown, because getView builds a ShowView per position.
	 */
	private final String mLabelArray[] = { "View1", "View2", "View3" };

	/**
	 * Field initializers such as mHandler and the click listeners run after super(c) and before
	 * this body, so they already exist when the create methods wire them up. mLis, mContext and
	 * mRecommendInfo must be set first because every create method reads them. createInfoUI must
	 * precede createViewUI, which places mInfoLayout inside mMainLayout. createTitleUI runs last
	 * so the title bar is added last to the FrameLayout and draws on top.
	 */
	public VideoCompleteViewNew(Context c, RecommendInfo info,UIControllerListener lis) {
		super(c);
		
		mLis = lis;
		mContext = c;
		mRecommendInfo = info;
		// load the bannar and related info
		getBannarState();
		
		createInfoUI();
		
		createViewUI();
		
		CreateRePlayUI();

		createTitleUI();
		
		
		mstate = 0;

		// 1x1 surface; once it is created the banner state is refreshed
		SurfaceView surface = new SurfaceView(mContext);
		// The 1x1 SurfaceView's surfaceCreated callback fires once the view is shown, re-reading
		// the client's state at that point. If the client is now installed, the APK in the public
		// Download folder is deleted.
		surface.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				getBannarState();
				if (mBannarState == BannarState.INSTALLED) {
					File f = new File(
							Environment.getExternalStorageDirectory()
									+ "/Download/TencentVideo.apk");
					if (f.exists()) {
						f.delete();
					}
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
		addView(surface, new FrameLayout.LayoutParams(1, 1));
	}

	/**
	 * Builds mMainLayout: a fixed-height spacer matching the title bar, then the banner, then the
	 * gallery block. In a vertical LinearLayout whose children are MATCH_PARENT, weights share out
	 * negative space, so a larger weight means a smaller child. Example with a 1000 px height and
	 * the spacer gone in portrait: the banner (0.85) gets 1000 - 0.85*1000 = 150 px and the
	 * gallery block (0.15) gets 850 px.
	 */
	private void createViewUI() {
		mMainLayout = new LinearLayout(mContext);
		mMainLayout.setOrientation(LinearLayout.VERTICAL);

		mFinishedShowLayout = new LinearLayout(mContext);
		mFinishedShowLayout.setGravity(Gravity.TOP);
		mFinishedShowLayout.setOrientation(LinearLayout.VERTICAL);
		mFinishedShowLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS(
				"ic_player_controller_bg_new.9.png",
				Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));

		LinearLayout.LayoutParams params_mainLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// add the title area
		mFillTitle = new LinearLayout(mContext);
		// Spacer as tall as the title bar from createTitleUI, so the banner starts below the
		// overlaid title in landscape.
		LinearLayout.LayoutParams params_fillTitle = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getCurrentHeigth());
		mFillTitle.setOnClickListener(mLisTodo);
		mMainLayout.addView(mFillTitle, params_fillTitle);

		// add the mViewPaperLayout area
		mViewPaperLayout = new LinearLayout(mContext);
		mViewPaperLayout.setOrientation(LinearLayout.VERTICAL);

		// The gallery gets mHandler so ShowView pages can post GETRECOMMANDVID and RECOMMAND_CLICK
		// back to this view.
		mGallery = new FlingGallery(mContext, mHandler, mRecommendInfo);
		mGallery.setPaddingWidth(5);
		mGallery.setAdapter(new ArrayAdapter<String>(mContext,
				android.R.layout.simple_list_item_1, mLabelArray) {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh ShowView is built for each request, with convertView ignored; the
				// position selects which slice of mRecommendInfo the page shows.
				ShowView showView = new ShowView(mContext,mRecommendInfo,position,mLis,mHandler,false);
				EventCollector.getInstance().onListGetView(position, showView, parent, getItemId(position));
				return showView;
			}
		});

		LinearLayout tempLayout = new LinearLayout(mContext);
		tempLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tempLayout.addView(mGallery, params);

		LinearLayout tempLayout2 = new LinearLayout(mContext);
		CircleFlowIndicator CircleFlowIndicatorInstance = new CircleFlowIndicator(
				mContext);
		mGallery.setFlowIndicator(CircleFlowIndicatorInstance);
		tempLayout2.setGravity(Gravity.CENTER);
		tempLayout2.addView(CircleFlowIndicatorInstance);
		tempLayout2.setOnClickListener(mLisTodo);

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Inverse weighting again: the gallery (0.2) takes 80% of this block and the indicator row
		// (0.8) takes 20%.
		params1.weight = 0.2f;
		mViewPaperLayout.addView(tempLayout, params1);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params2.weight = 0.8f;
		params2.gravity = Gravity.CENTER;
		mViewPaperLayout.addView(tempLayout2, params2);
		// Portrait has no title bar, so the spacer is removed from layout entirely rather than
		// just hidden.
		if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			mFillTitle.setVisibility(View.GONE);
		}

		LinearLayout.LayoutParams params_vertical_finished = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mFinishedShowLayout.addView(mViewPaperLayout,
				params_vertical_finished);

		LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paramss.weight = 0.85f;

		mMainLayout.addView(mInfoLayout, paramss);
		LinearLayout.LayoutParams paramsss = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paramsss.weight = 0.15f;
		paramsss.gravity = Gravity.TOP;
		mMainLayout.addView(mFinishedShowLayout, paramsss);
		addView(mMainLayout);
	}


	/**
	 * Builds the banner row: a logo scaled by orientation and a text that depends on the client
	 * state read just before. The logo scale is de / 20, so at density 2 it is 11*2/20 = 1.1 in
	 * portrait and 12*2/20 = 1.2 in landscape.
	 */
	private void createInfoUI() {
		mInfoLayout = new LinearLayout(mContext);
		mInfoLayout.setOnClickListener(mLisTodo);
		mInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
		mInfoLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS(
				"ic_player_controller_bg_new.9.png",
				Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));

		LinearLayout info_temp_layout = new LinearLayout(mContext);
		ImageView logo = new ImageView(mContext);
		float de;
		if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			de = 11 * Utils.sDensity;
		} else {
			de = 12 * Utils.sDensity;
		}
		logo.setImageDrawable(Utils.DRAWABLEFROMASSETS(
				"details_page_icon_logo.png",
				Utils.DIRECTORY.RECOMMOND, mContext, de / 20));
		logo.setScaleType(ScaleType.CENTER);
		logo.setOnClickListener(null);
		LinearLayout.LayoutParams logo_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logo_params.gravity = Gravity.CENTER;
		info_temp_layout.addView(logo, logo_params);

		mInfo = new TextView(mContext);
		// State is re-read here so the text matches the disk and package state at build time,
		// including rebuilds from updateUI.
		getBannarState();
		// DOWNLOADED, INSTALLED and NODOWNLOAD each get their own prompt; any other state, which
		// can only be DOWNLOADING, falls to the last text.
		if (mBannarState == BannarState.DOWNLOADED) {
			mInfo.setText("安装腾讯视频客户端，看以下视频");
		} else if (mBannarState == BannarState.INSTALLED) {
			mInfo.setText("打开腾讯视频客户端，看以下视频");
		} else if (mBannarState == BannarState.NODOWNLOAD) {
			mInfo.setText("下载腾讯视频客户端，看以下视频");
		} else {
			mInfo.setText("以下视频将跳转腾讯视频播放");
		}
		mInfo.setTextColor(Color.WHITE);
		mInfo.setGravity(Gravity.CENTER);
		if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			mInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		} else {
			mInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		if (Build.VERSION.SDK_INT >= 14) {
			mInfo.setAlpha(255);
		}
		mInfo.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout_params.gravity = Gravity.CENTER;
		layout_params.leftMargin = (int) (15 * Utils.sDensity);
		info_temp_layout.addView(mInfo);
		mInfoLayout.addView(info_temp_layout, layout_params);
	}

	/**
	 * Shared by the UI thread and mDownloadThread, both of which write it.
	 */
	BannarState mBannarState = BannarState.NODOWNLOAD;

	/**
	 * Sets mBannarState by first match. An installed package gives INSTALLED. Otherwise an APK in
	 * FileSystem's app "download" location gives DOWNLOADED, and so does one in the public
	 * Downloads folder. Anything else gives NODOWNLOAD. A missing package throws
	 * NameNotFoundException, which leaves packageInfo null and moves on to the file checks.
	 */
	private void getBannarState() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo(
					"com.tencent.qqlive", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (packageInfo != null) {
			mBannarState = BannarState.INSTALLED;
		} else {
			File f = FileSystem.getProperFile(
					TencentVideo.getApplicationContext(), "download",
					"TencentVideo.apk");
			if (f.exists()) {
				mBannarState = BannarState.DOWNLOADED;
			} else {
				String mDownloadDir = Environment
						.getExternalStorageDirectory()
						+ "/"
						+ Environment.DIRECTORY_DOWNLOADS + "/";
				File file = new File(mDownloadDir + "TencentVideo.apk");
				if (file.exists()) {
					mBannarState = BannarState.DOWNLOADED;
				} else {
					mBannarState = BannarState.NODOWNLOAD;
				}
			}
		}

	}

	/** replay the video */
	private void CreateRePlayUI() {
		// Places a replay icon plus label in the bottom-right corner of the frame. Icon scale is
		// 0.45 x density in portrait and 0.5 x density in landscape.
		mRePlayLayout = new LinearLayout(mContext);
		mRePlayLayout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView replay_icon = new ImageView(mContext);
		float de;
		if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			de = 9 * Utils.sDensity / 20;
		} else {
			de = Utils.sDensity / 2;
		}
		replay_icon.setImageDrawable(Utils.DRAWABLEFROMASSETS(
				"icon_replay.png", Utils.DIRECTORY.RECOMMOND, mContext, de));
		replay_icon.setScaleType(ScaleType.CENTER);
		LinearLayout.LayoutParams replay_icon_param = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		replay_icon_param.gravity = Gravity.CENTER;
		mRePlayLayout.addView(replay_icon, replay_icon_param);

		TextView replay_text = new TextView(mContext);
		replay_text.setText(" 重新播放");
		replay_text.setTextColor(Color.WHITE);
		replay_text.setGravity(Gravity.CENTER);
		if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			replay_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		} else {
			replay_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		if (Build.VERSION.SDK_INT >= 14) {
			replay_text.setAlpha(255);
		}
		replay_text.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout.LayoutParams replay_text_param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRePlayLayout.addView(replay_text, replay_text_param);

		// Only the label is clickable. It tears down this view's children and detaches the view
		// before asking the controller to reopen playback from position 0.
		replay_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getParent() != null) {
					removeAllViews();
					((ViewGroup) getParent())
							.removeView(VideoCompleteViewNew.this);
				}
				if (mLis != null) {
					mLis.reOpen(0, null, null, null);
				}
				EventCollector.getInstance().onViewClicked(v);
			}
		});

		// FrameLayout params, not LinearLayout ones, because this row is added directly to this
		// frame; margins are density-scaled, for example 20 dp right and 22 dp bottom in
		// landscape.
		LayoutParams params2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			params2.rightMargin = (int) (15 * Utils.sDensity);
			params2.bottomMargin = (int) (10 * Utils.sDensity);
		} else {
			params2.rightMargin = (int) (20 * Utils.sDensity);
			params2.bottomMargin = (int) (22 * Utils.sDensity);
		}
		addView(mRePlayLayout, params2);
	}

	/** update the ui when rotate */
	private void updateUI() {
		// Called through UPDATEUI after a size change. It rebuilds each section by removing the
		// old view and recreating it, in the same order as the constructor, so mInfoLayout exists
		// before createViewUI nests it.
		if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			mTitleLayout.setVisibility(GONE);
			mFillTitle.setVisibility(GONE);
		} else {
			mTitleLayout.setVisibility(VISIBLE);
			mBack.setVisibility(INVISIBLE);
			mFillTitle.setVisibility(INVISIBLE);
		}

		removeView(mMainLayout);
		createInfoUI();
		createViewUI();
		
		removeView(mRePlayLayout);
		CreateRePlayUI();

		removeView(mTitleLayout);
		createTitleUI();

	}

	/**
	 * The first size change is the initial layout and only flips mstate. Later ones, such as a
	 * rotation, post UPDATEUI rather than rebuilding inside the layout pass.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (mstate != 0) {
			mHandler.sendEmptyMessage(UPDATEUI);
		} else {
			mstate = 1;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Message codes for mHandler; UPDATEBANNAR_DOWNLOAD is the one whose arg1 carries download
	 * progress.
	 */
	private static final int UPDATEUI = 1;
	private static final int RECOMMAND_CLICK = 10;
	private static final int UPDATEMORE = 3;
	private static final int UPDATEBANNAR_DOWNLOAD = 7;
	private static final int GETRECOMMANDVID = 11;
	private static final int UPDATEINFO = 15;

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs this view.
	 * dealStartApp compares against that looper to know when it is on the right thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			case UPDATEUI:
				updateUI();
				break;
			case UPDATEINFO:
				updateInfo();
				break;
			case UPDATEMORE:
				break;
			// Stores the page-local selection so a later RECOMMAND_CLICK knows which cover was
			// tapped.
			case GETRECOMMANDVID:
				mCurrentId = msg.arg1;
				mCurrentClick = (RecommendInfo.CoverItem) msg.obj;

				break;
			// A click is ignored until GETRECOMMANDVID has supplied a cover. The report's rlist
			// stays empty unless mCurrentId is a valid index whose item is non-null.
			case RECOMMAND_CLICK:
				if (mCurrentClick != null) {

					String rlist = "";
					if (mRecommendInfo != null) {
						if (mCurrentId >= 0 && mCurrentId < mRecommendInfo.getCoverItemsList().size()) {
							if(mRecommendInfo.getCoverItemsList().get(mCurrentId)!=null)
								rlist = mRecommendInfo.getCoverItemsList().get(mCurrentId).getAlginfo();
						}
					}

					if (mRecommendInfo != null) {
						UserEventReport.reportUserEvent("finish_recommend_click",
								"vid",mRecommendInfo.getRequestVid(), "rlist", rlist, "rtype",
								mRecommendInfo.getRtype());
					}
				dealDownload(mCurrentClick.getVid(), mCurrentClick.getCid(),
						mCurrentClick.isVip());
				}
				break;
			case UPDATEBANNAR_DOWNLOAD:
				// arg1 is a percentage, 100 for done or -1 for failure; see updateBANNARDownload.
				updateBANNARDownload(msg.arg1);
				break;
				
			default:
				break;
			}
		}
	};

	/**
	 * Back only leaves full screen outside portrait; in portrait the click is just reported.
	 */
	View.OnClickListener mBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (Utils.getScreenOrientation(mContext) != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				if (mLis != null) {
					mLis.exitFullScreen();
				}
			}
			EventCollector.getInstance().onViewClicked(v);
		}
	};

	/**
	 * Starts true to match the "on" look that createTitleUI gives mDanmu.
	 */
	private boolean mIsBullet = true;
	/**
	 * Toggles the bullet button between its two looks. Each branch sets text, color and background
	 * together and then flips mIsBullet, so the flag always names the look now shown.
	 */
	View.OnClickListener mDanmuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mDanmu != null) {
				if (mIsBullet) {
					mDanmu.setText("弹幕");
					mDanmu.setTextColor(Color.WHITE);
					mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS(
							"bullet_off.png", Utils.DIRECTORY.COMMON,
							mContext, 4 * Utils.sDensity / 5));
					mIsBullet = false;
				} else {
					mDanmu.setText("     弹幕");
					mDanmu.setTextColor(Color.rgb(255, 112, 0));
					mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS(
							"bullet_on.png", Utils.DIRECTORY.COMMON,
							mContext, 4 * Utils.sDensity / 5));
					mIsBullet = true;
				}
			}
			EventCollector.getInstance().onViewClicked(v);
		}
	};
	/**
	 * True while a download is in progress; dealDownload and dealDownloadForNewVideo refuse to act
	 * while it is set.
	 */
	private boolean mDownloadState = false;
	/**
	 * Set once the installer has been launched; dealStartApp clears it when the package shows up
	 * as installed.
	 */
	private boolean mIsNeedDelete = false;
	/**
	 * Banner click: reports the event, then passes null vid and cid so that dealDownload opens the
	 * client on the current video.
	 */
	View.OnClickListener mDownloadOrLauch = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (mRecommendInfo != null) {
				UserEventReport.reportUserEvent(
						"finish_recommend_banner_click", "vid",
						mRecommendInfo.getRequestVid());
			}

			dealDownload(null, null, false);
			EventCollector.getInstance().onViewClicked(v);
		}
	};

	private RecommendInfo.CoverItem mCurrentClick = null;
	View.OnClickListener mShowMoreListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};
	View.OnClickListener mLisTodo = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Fallback downloader used when the system download provider is unavailable. It builds the
	 * request URL with the config id as a query parameter and marks the state DOWNLOADING. It then
	 * runs HttpDownload, which reports progress through mHandler. A non-zero result deletes any
	 * partial APK and re-reads the state, normally back to NODOWNLOAD.
	 */
	private Thread mDownloadThread = new Thread(new Runnable() {
		@Override
		public void run() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("confid", AppKeyManager.getConfigId());
			Uri.Builder builder = Uri.parse(
					"https://mcgi.video.example/commdatav2?cmd=4&platform=aphone")
					.buildUpon();
	        for(String k : params.keySet()) {
	            builder.appendQueryParameter(k, params.get(k));
	        }
			String mDownloadUrl = builder.toString();
			HttpDownload httpDownload = new HttpDownload();
			mBannarState = BannarState.DOWNLOADING;
			mHandler.sendEmptyMessage(UPDATEMORE);
			int ret = httpDownload.download(mContext, mDownloadUrl,
					mHandler);

			if (ret != 0) {
				File f = FileSystem.getProperFile(
						TencentVideo.getApplicationContext(),
						"download", "TencentVideo.apk");
				if (f.exists()) {
					f.delete();
				}
				getBannarState();
			}
		}
	}, "VideoCompleteViewNew#mDownloadThread");

	/**
	 * Refreshes the banner prompt from a fresh state read; it is skipped while the banner text is
	 * not visible.
	 */
	private void updateInfo() {
		getBannarState();
		if (mInfo != null && mInfo.getVisibility() == VISIBLE) {
			if (mBannarState == BannarState.DOWNLOADED) {
				mInfo.setText("安装腾讯视频客户端，看以下视频");
			} else if (mBannarState == BannarState.INSTALLED) {
				mInfo.setText("打开腾讯视频客户端，看以下视频");
			} else if (mBannarState == BannarState.NODOWNLOAD) {
				mInfo.setText("下载腾讯视频客户端，看以下视频");
			} else {
				mInfo.setText("以下视频将跳转腾讯视频播放");
			}
		}
	}

	/**
	 * Handles progress from the downloaders. At 100 it marks DOWNLOADED and calls dealDownload,
	 * which now takes the DOWNLOADED branch and launches the installer. At -1 it deletes the
	 * partial file and re-reads the state. Any other value is shown as a two-digit percent: 7
	 * gives "07%", 45 gives "45%", 0 gives "00%".
	 */
	private void updateBANNARDownload(int ret) {

		if (ret == 100) {
			mBannarState = BannarState.DOWNLOADED;
			mDownloadState = false;
			dealDownload("", "", false);
			updateInfo();
		} else if (ret == -1) {
			mDownloadState = false;
			File f = FileSystem.getProperFile(
					TencentVideo.getApplicationContext(),
					"download", "TencentVideo.apk");
			if (f.exists()) {
				f.delete();
			}

			getBannarState();
			updateInfo();
		} else {
			String sture = "00";
			if (ret < 10 && ret > 0) {
				sture = String.format("0%d", ret);
			} else if (ret >= 10) {
				sture = String.format("%d", ret);
			}
			if (mProcessText != null && mProgressBar != null) {
				mProgressBar.setProgress(ret);
				mProcessText.setText(sture + "%");
			}
		}
	}

	private UIControllerListener mLis;
	private Context mContext;
	private RecommendInfo mRecommendInfo;

	/**
	 * Builds the overlay title bar: back button, video title from the controller, bullet toggle,
	 * more button, and a battery-and-clock column. It is added to the frame at the same height as
	 * the spacer in createViewUI and is gone in portrait.
	 */
	private void createTitleUI() {
		mTitleLayout = new LinearLayout(mContext);
		mTitleLayout.setGravity(Gravity.TOP);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS(
				"ic_player_controller_bg_new.9.png",
				Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));

		// 返回
		mBack = new ImageView(mContext);
		int i = (int) (16 * Utils.sDensity);
		mBack.setPadding(i, 0, 0, 0);
		mBack.setImageDrawable(Utils.DRAWABLEFROMASSETS(
				"ic_back_bg_player.png", Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
		LinearLayout.LayoutParams mBackLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mBack.setScaleType(ScaleType.CENTER);
		mTitleLayout.addView(mBack, mBackLayoutParams);
		mBack.setVisibility(VISIBLE);
		mBack.setOnClickListener(mBackListener);

		// 标题
		mTitle = new TextView(mContext);
		// Falls back to an empty title when the controller, its video info or the title is
		// missing.
		if (mLis != null && mLis.getVideoInfoUI() != null 
				&& mLis.getVideoInfoUI().getmTitle() != null) {
			mTitle.setText(mLis.getVideoInfoUI().getmTitle());
		} else {
			mTitle.setText("");
		}
		if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		} else {
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		mTitle.setOnClickListener(mLisTodo);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setSingleLine(true);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams mTilteLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.5f);
		mTitleLayout.addView(mTitle, mTilteLayoutParams);

		// 弹幕
		mDanmu = new TextView(mContext);
		LinearLayout.LayoutParams mDanmuLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mDanmuLayoutParams.leftMargin = (int) (12 * Utils.sDensity);
		mDanmuLayoutParams.rightMargin = (int) (12 * Utils.sDensity);
		mDanmuLayoutParams.gravity = Gravity.CENTER;
		mDanmu.setGravity(Gravity.CENTER);
		mDanmu.setText("     弹幕");
		mDanmu.setTextSize(14);
		mDanmu.setTextColor(Color.rgb(255, 112, 0));
		mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png",
				Utils.DIRECTORY.COMMON, mContext, 4 * Utils.sDensity / 5));

		mTitleLayout.addView(mDanmu, mDanmuLayoutParams);
		mDanmu.setOnClickListener(mDanmuListener);
		// The bullet toggle and the more button are laid out but start invisible, so they keep
		// their space in the row.
		mDanmu.setVisibility(INVISIBLE);

		// 更多
		mMore = new ImageView(mContext);
		mMore.setScaleType(ScaleType.CENTER);
		mMore.setImageDrawable(Utils.DRAWABLEFROMASSETS(
				"player_morebt_normal.png", Utils.DIRECTORY.COMMON, mContext, 2 * Utils.sDensity / 3));
		LinearLayout.LayoutParams mMoreLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mMoreLayoutParams.leftMargin = (int) (12 * Utils.sDensity);
		mMoreLayoutParams.rightMargin = (int) (12 * Utils.sDensity);
		mTitleLayout.addView(mMore, mMoreLayoutParams);
		mMore.setVisibility(INVISIBLE);
		mMore.setOnClickListener(mShowMoreListener);

		// 電量
		mPowerLayout = new LinearLayout(mContext);
		mPowerLayout.setGravity(Gravity.CENTER);
		mPowerLayout.setOrientation(LinearLayout.VERTICAL);

		mPower = new BatteryView(mContext);
		mPower.setScaleType(ScaleType.CENTER);
		LinearLayout.LayoutParams mPowerParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				0.5f);
		mPowerLayout.setGravity(Gravity.CENTER);
		mPowerLayout.addView(mPower, mPowerParams);
		// 时间

		LinearLayout.LayoutParams timeParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				0.5f);
		DigitalClock digit = new DigitalClock(mContext);
		digit.setGravity(Gravity.CENTER);
		digit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		digit.setTextColor(Color.rgb(179, 179, 179));
		mPowerLayout.addView(digit, timeParam);
		mPowerLayout.setOnClickListener(mLisTodo);

		LinearLayout.LayoutParams mTimeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTimeLayoutParams.leftMargin = (int) (12 * Utils.sDensity);
		mTimeLayoutParams.rightMargin = (int) (16 * Utils.sDensity);
		mTimeLayoutParams.gravity = Gravity.CENTER;
		mTitleLayout.addView(mPowerLayout, mTimeLayoutParams);

		LayoutParams titleParam = new LayoutParams(LayoutParams.MATCH_PARENT, getCurrentHeigth());
		titleParam.gravity = Gravity.TOP;
		addView(mTitleLayout, titleParam);
		if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			mTitleLayout.setVisibility(GONE);
		}
	}

	/**
	 * Returns the title bar height in pixels: 40 dp in portrait, 42 dp otherwise; at density 3
	 * landscape gives 126. The initial 40 is always overwritten by one of the branches.
	 */
	private int getCurrentHeigth() {
		float height = 40;
		if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			height = 40 * Utils.sDensity;
		} else {
			height = 42 * Utils.sDensity;
		}
		return (int) height;
	}

	/**
	 * Reopens playback in the player on the cover at mCurrentId instead of handing off to the
	 * client. It needs mRecommendInfo to be non-null and mCurrentId to be a valid index. The cid
	 * argument goes to reOpen, while the info object takes its cid from the item's id.
	 */
	private void dealDownloadForNewVideo(final String cid) {
		if (mDownloadState == true) {
			return;
		}
		if (getParent() != null) {
			removeAllViews();
			((ViewGroup) getParent()).removeView(VideoCompleteViewNew.this);
		}
		TVK_NetVideoInfo.RecommadInfo info = new TVK_NetVideoInfo.RecommadInfo();
		info.setmCid(mRecommendInfo.getCoverItemsList().get(mCurrentId).getId());
		info.setmVid(mRecommendInfo.getCoverItemsList().get(mCurrentId).getVid());
		info.setmTargetId(mRecommendInfo.getCoverItemsList().get(mCurrentId).getTargetid());
		info.setmDanmuOpen(mRecommendInfo.getCoverItemsList().get(mCurrentId).isDanmustate());
		info.setmTitle(mRecommendInfo.getCoverItemsList().get(mCurrentId).getTitle());
		if (mLis != null) {
			mLis.reOpen(0, cid, null, info);
		}
	}

	/**
	 * Acts on the client state. INSTALLED opens the client, using the current video's vid when
	 * both ids are null, as they are for a banner click. NODOWNLOAD starts a download. DOWNLOADED
	 * launches the package installer and may start install polling. DOWNLOADING does nothing here.
	 */
	private void dealDownload(String vid, String cid, boolean vip) {
		if (mDownloadState) {
			Toast.makeText(mContext, "正在下载腾讯视频", Toast.LENGTH_LONG).show();
			return;
		}
		if (mBannarState == BannarState.INSTALLED) {
			if (mLis != null && mLis.getVideoInfoUI() != null && (vid == null && cid == null)) {
				vid = mLis.getVideoInfoUI().getmVid();
			}
			Utils.openApp("", "com.tencent.qqlive", mContext, vid, cid, vip);
		} else if (mBannarState == BannarState.NODOWNLOAD) {
			// Set before any download is started so a second click during this one hits the
			// "downloading" toast at the top.
			mDownloadState = true;
			Map<String, String> params = new HashMap<String, String>();
			params.put("confid", AppKeyManager.getConfigId());
			String mDownloadUrl;
			Uri.Builder builder = Uri.parse(
					"https://mcgi.video.example/commdatav2?cmd=4&platform=aphone")
					.buildUpon();
			for (String k : params.keySet()) {
				builder.appendQueryParameter(k, params.get(k));
			}
			mDownloadUrl = builder.toString();

			LogUtil.printTag("", 0,
					50, "Mediaplayermgr",
					"mDownloadUrl ==! " + mDownloadUrl);
			// Defaults to 2, the disabled value, so a failed lookup also picks the fallback
			// thread. Values 2, 3 and 4 match PackageManager's three
			// COMPONENT_ENABLED_STATE_DISABLED* states. API levels below 9 predate the system
			// DownloadManager.
			int state = 2;
			try {
				state = mContext.getPackageManager()
						.getApplicationEnabledSetting(
								"com.android.providers.downloads");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// fall back to the own download thread when the system download provider is unusable
			if (Build.VERSION.SDK_INT < 9 ||
					state == 2 || state == 3 || state == 4) {
				try {
					// A Thread object can be started once; a second start throws
					// IllegalThreadStateException, which this catch turns into the failure toast.
					mDownloadThread.start();
					Toast.makeText(mContext, "开始下载腾讯视频", Toast.LENGTH_LONG)
							.show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, "跳转失败", Toast.LENGTH_LONG).show();
				}
			} else {
				Download mDown;
				try {
					mDown = new Download(mContext,
							mDownloadUrl, mHandler);
					LogUtil.printTag(
							"", 0,
							50,
							"Mediaplayermgr",
							"start Download !");
				} catch (Exception e) {
					e.printStackTrace();
					mDownloadThread.start();
					Toast.makeText(mContext, "开始下载腾讯视频", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// Enqueues with the system download manager. The ContentObserver on the downloads
				// provider then watches this download id and reports progress through mHandler.
				mDown.startQuery();
				Toast.makeText(mContext, "开始下载腾讯视频", Toast.LENGTH_LONG).show();
				mBannarState = BannarState.DOWNLOADING;
				mHandler.sendEmptyMessage(UPDATEMORE);

				DownloadObserver downloadObserver = new DownloadObserver(
						mHandler, mContext, mDown.getmDownloadId());

				mContext.getContentResolver().registerContentObserver(
						Uri.parse("content://downloads/"), true,
						downloadObserver);

			}

		} else if (mBannarState == BannarState.DOWNLOADED) {
			// Looks for the APK in three places in order: FileSystem's app "download" location,
			// the public Download folder, then the app's external files dir. If getProperFile
			// throws, the catch runs the same fallback.
			File file = null;
			String filePath = null;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			filePath = Environment.getExternalStorageDirectory()
					+ "/Download/TencentVideo.apk";
			try {
				file = FileSystem
						.getProperFile(
								TencentVideo.getApplicationContext(),
								"download", "TencentVideo.apk");
				if (!file.exists()) {
					file = new File(filePath);
					if (!file.exists()) {
						file = mContext.getExternalFilesDir("TencentVideo.apk");
					}
				}
			} catch (Exception e) {
				if (file == null || !file.exists()) {
					file = new File(filePath);
					if (!file.exists()) {
						file = mContext.getExternalFilesDir("TencentVideo.apk");
					}
				}
			}

			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");

			try {
				mContext.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(mContext, "跳转失败", Toast.LENGTH_LONG).show();
				return;
			}

			// Only after the installer has started is the APK marked for deletion, and only then
			// does polling for the install begin.
			mIsNeedDelete = true;
			if (MediaPlayerConfig.PlayerConfig.is_updata_install_info) {
				// Any earlier Timer is cancelled before a new one is created, so at most one
				// poller runs. It fires dealStartApp every 200 ms after a 200 ms delay.
				synchronized (this) {
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					mTimer = new Timer();
					mTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							dealStartApp();
						}
					} , 200, 200);
				}
			}
		}
	}

	/**
	 * Runs on the Timer thread and reposts itself to mHandler's looper, so view access and state
	 * reads happen on the UI thread. Polling acts only while the banner text is visible and the
	 * config flag is on. Once the package is installed it deletes the APK, refreshes the prompt
	 * through UPDATEINFO and stops the timer. When no delete is pending it just stops the timer.
	 */
	private void dealStartApp(){
		if (Looper.myLooper() != mHandler.getLooper()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					dealStartApp();
				}
			});
			return;
		}
		if (mInfo != null && mInfo.getVisibility() == VISIBLE && MediaPlayerConfig.PlayerConfig.is_updata_install_info) {
			if (mIsNeedDelete) {
				getBannarState();
				if (mBannarState == BannarState.INSTALLED) {
					mIsNeedDelete = false;
					File f = FileSystem.getProperFile(
							TencentVideo.getApplicationContext(),
							"download", "TencentVideo.apk");
					if (f.exists()) {
						f.delete();
					}

					mHandler.sendEmptyMessage(UPDATEINFO);
					cancelTimer();
				}
			} else {
				cancelTimer();
			}
		}
	}

	/**
	 * Synchronized on this, like the block in dealDownload, so cancelling and replacing mTimer
	 * cannot interleave across the Timer and UI threads.
	 */
	private synchronized void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Attaches this view to the given container.
	 */
	@Override
	public void addViewTo(ViewGroup viewGroup) {
		viewGroup.addView(this);
	}

	private Timer mTimer;
	/**
	 * e1 holds the last touch point and e2 the current one; dispatchTouchEvent compares them to
	 * decide the swipe direction.
	 */
	private Point e1 = new Point();
	private Point e2 = new Point();
	/**
	 * mChangeView locks a gesture as horizontal until ACTION_UP. mIntercept makes
	 * onInterceptTouchEvent claim the rest of that gesture and is reset on each ACTION_DOWN.
	 */
	private boolean mChangeView = false;
	private boolean mIntercept = false;

	/**
	 * Loads a cover bitmap: memory cache first, then a file under "recommend", downloading it when
	 * absent. The result is set on the given ImageButton on the UI thread.
	 */
	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
		private ImageButton mImageButton;
		private String mImageUrl;

		public LoadImageTask() {

		}

		public LoadImageTask(ImageButton imageButton) {
			this.mImageButton = imageButton;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			mImageUrl = urls[0];

			Bitmap bitmap = ImageLoader.getInstance().getBitmapFromMemoryCache(
					mImageUrl);
			// doInBackground runs off the UI thread, so any disk or network fetch happens here.
			if (bitmap == null) {
				// 如果本地还没缓存该图片，就去服务器下载
				bitmap = loadImage(mImageUrl);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				addImage(bitmap);
			}
		}

		private Bitmap loadImage(String imgurl) {
			// The cache file is named by the URL's last path segment, so ".../a/pic.jpg" and
			// ".../b/pic.jpg" share one file.
			String imgName = imgurl.substring(imgurl.lastIndexOf("/") + 1);

			File fileDir = FileSystem.getProperFile(mContext, "recommend",
					imgName);
			// If the download fails, the file stays absent, decodeFile returns null and the task
			// yields null, so onPostExecute leaves the button unchanged.
			if (!fileDir.exists()) {
				// 文件不存在，先下载
				downloadImage(imgurl);
			}

			Bitmap bitmap = BitmapFactory.decodeFile(fileDir.getAbsolutePath());
			// Only decoded bitmaps are cached in memory, keyed by the full URL.
			if (bitmap != null) {
				// 将bitmap缓存到内存里
				ImageLoader.getInstance().addBitmapToMemoryCache(imgurl, bitmap);
				return bitmap;
			}

			return null;
		}

		private void addImage(Bitmap bitmap) {
			if (mImageButton != null) {
				mImageButton.setImageBitmap(bitmap);
			}

		}

		private void downloadImage(String imgurl) {
			URL url;
			BufferedOutputStream out = null;
			BufferedInputStream in = null;
			HttpURLConnection urlConn = null;
			File f = null;
			try {
				// 把图片存在recommend文件夹下
				String imgName = imgurl
						.substring(imgurl.lastIndexOf("/") + 1);
				// If createFile returns false, the method returns before connecting.
				f = FileSystem.getProperFile(mContext, "recommend",
						imgName);

				if (false == IOUtil.createFile(f)) {
            	    return;
				}
				url = new URL(imgurl);
				urlConn = (HttpURLConnection) url.openConnection();
				urlConn.setConnectTimeout(5 * 1000);
				// Connect timeout is 5 seconds and read timeout 15 seconds; either one throws into
				// the catch below.
				urlConn.setReadTimeout(15 * 1000);
				in = new BufferedInputStream(urlConn.getInputStream());
				out = new BufferedOutputStream(new FileOutputStream(f));

				int len;
				byte data[] = new byte[1024];
				while ((len = in.read(data)) != -1) {
					out.write(data, 0, len);
					out.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A partial file is deleted so a later load downloads it again instead of decoding
				// a truncated image.
				if (f != null && f.exists()) {
					f.delete();
				}
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
					if (urlConn != null) {
						urlConn.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Returns true only after dispatchTouchEvent has seen a horizontal move, so children get
	 * ACTION_CANCEL and the swipe belongs to this frame.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercept once a horizontal swipe has started.
		return mIntercept;
	}

	/**
	 * Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view. On each
	 * move, |dy| >= |dx| counts as vertical, for example (100,100) to (102,130), and the event is
	 * passed on with false. A horizontal step such as (100,100) to (130,105) sets mChangeView and
	 * mIntercept. From then on, every move takes the horizontal branch until ACTION_UP clears
	 * mChangeView. e1 follows e2 each time, so direction is judged per step, not from where the
	 * touch began.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mIntercept = false;
			e1.x = (int) ev.getX();
			e1.y = (int) ev.getY();
			mGallery.onGalleryTouchEvent(ev);
			super.dispatchTouchEvent(ev);
			return true;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			e2.x = (int) ev.getX();
			e2.y = (int) ev.getY();

			if ((Math.abs(e1.y - e2.y) >= Math.abs(e1.x - e2.x))
					&& !mChangeView) {
				e1.x = e2.x;
				e1.y = e2.y;
				mGallery.onGalleryTouchEvent(ev);
				super.dispatchTouchEvent(ev);
				return false;
			} else {
				mGallery.onGalleryTouchEvent(ev);
				e1.x = e2.x;
				e1.y = e2.y;
				mChangeView = true;
				mIntercept = true;
				super.dispatchTouchEvent(ev);
				return true;
			}

		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			mGallery.onGalleryTouchEvent(ev);
			super.dispatchTouchEvent(ev);
			mChangeView = false;
		}
		return false;
	}

	/**
	 * Stops install polling whenever a child is detached, but only when the install-polling config
	 * flag is on.
	 */
	@Override
	protected void detachViewFromParent(int index) {
		if (MediaPlayerConfig.PlayerConfig.is_updata_install_info) {
			cancelTimer();
		}
		super.detachViewFromParent(index);
	}

	/**
	 * Stops install polling once this view leaves the window, so the Timer does not keep firing
	 * into a detached view.
	 */
	@Override
	protected void onDetachedFromWindow() {
		cancelTimer();
		super.onDetachedFromWindow();
	}
	/**
	 * Always reports the touch as unhandled.
	 */
	@Override
	public boolean dealTouch(MotionEvent event) {
		return false;
	}
}
