/*
 * Builds the overlay shown when playback ends and runs its actions. The overlay holds a swipeable
 * gallery of recommended items with a page indicator, a replay button, a title bar, and a banner
 * that downloads, installs or opens the package com.tencent.qqlive, depending on what
 * getBannarState finds on the device. The whole layout is built in code in three pieces, and
 * updateUI rebuilds all three after a size change, while updateMore rebuilds only the banner when
 * mBannarState changes. mHandler, bound to the constructing thread, is the shared channel: the
 * gallery, its items and the download helpers receive it, and worker and timer threads route view
 * work through it. Clicks end in dealDownload or dealDownloadForBaiduVideo, which launch the app,
 * start a download, replay with a recommended vid, or open the package installer and poll until
 * the install is seen.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.recommendController;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.report.UserEventReport;
import com.tencent.qqlive.mediaplayer.uicontroller.BatteryView;
import com.tencent.qqlive.mediaplayer.uicontroller.DigitalClock;
import com.tencent.qqlive.mediaplayer.uicontroller.Download;
import com.tencent.qqlive.mediaplayer.uicontroller.DownloadObserver;
import com.tencent.qqlive.mediaplayer.uicontroller.HttpDownload;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.uicontroller.recommendController.api.IVideoCompleteView;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.IOUtil;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IVideoCompleteView through dealTouch and addViewTo. As a FrameLayout it stacks its
 * three children in the order they are added, so the title bar, added last, draws over the content
 * and the replay button.
 */
public class VideoCompleteView extends FrameLayout implements IVideoCompleteView {
	/**
	 * The four labels only give the adapter its count of four gallery pages; getView below ignores
	 * the strings and builds a ShowView from the position alone.
	 */
	private final String[] mLabelArray = {"View1", "View2", "View3", "View4"};
	private FlingGallery mGallery;
	public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_PORTRAIT = 4;
	public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_LADNSCAPE = 6;
	public static final int DEFAULT_VIEWPAGER_NUM = 3;

	private LinearLayout mViewPaperLayout;
	private LinearLayout mRePlayLayout;
	private LinearLayout mMoreLayout;
	
	private UIControllerListener mLis; 
	private LinearLayout mTitleLayout ;
	private TextView mTitle;
	private TextView mDanmu;
	/**
	 * Banner lifecycle: NODOWNLOAD moves to DOWNLOADING when a download starts, DOWNLOADING moves
	 * to DOWNLOADED on a progress step of 100, and INSTALLED is only ever set by getBannarState
	 * finding the package. A failed download (step -1) recomputes the state from the device.
	 */
	public static enum BannarState {
		NODOWNLOAD, DOWNLOADING, DOWNLOADED, INSTALLED;
	};
	
	private LinearLayout mFillTitle;
	private ImageView mBack;
	private ImageView mMore;
	private LinearLayout mFinishedShowLayout;
	private LinearLayout mPowerLayout;
	private BatteryView mPower;
	private Context mContext;
	/**
	 * 0 until the first onSizeChanged, which only sets it to 1; any later size change triggers a
	 * full rebuild.
	 */
	private int mstate = 0;

	private RecommendInfo mRecommendInfo;
	/**
	 * Index of the last recommended item reported through GETRECOMMANDVID; -1 means none has been
	 * reported yet, which makes the RECOMMAND_CLICK branch skip its event report.
	 */
	private int mCurrentId = -1;
	/**
	 * Polling timer created each time the installer is launched. Only one is kept: starting a new
	 * one cancels the previous, and it is also cancelled once the install is seen or when the view
	 * leaves the window.
	 */
	private Timer  mTimer;
	/**
	 * mProgressBar and mProcessText are created only when the banner is built in the DOWNLOADING
	 * state; updateBANNARDownload writes progress to them only once both are non-null.
	 */
	private ProgressBar mProgressBar;
	private TextView mProcessText;
	BannarState mBannarState = BannarState.NODOWNLOAD;
	/**
	 * True in landscape, set from the orientation in the constructor and cleared when the back
	 * button exits full screen.
	 */
	private boolean mIsfullScreen = false;
	/**
	 * Message codes for mHandler. Of these, this class itself sends only UPDATEUI and UPDATEMORE;
	 * UPDATEBANNAR_DOWNLOAD, RECOMMAND_CLICK and GETRECOMMANDVID can only arrive through the
	 * objects that are given mHandler.
	 */
	private final static int UPDATEUI = 1;
	private final static int UPDATEMORE = 3;
	private final static int UPDATEBANNAR_DOWNLOAD = 7;
	private final static int RECOMMAND_CLICK = 10;
	private final static int GETRECOMMANDVID = 11;
	
	/**
	 * The construction order matters: mRecommendInfo and mBannarState must be set before
	 * createViewUI, because the gallery items and the banner's look depend on them.
	 */
	public VideoCompleteView(Context context, RecommendInfo recommendInfo, UIControllerListener lis){
		super(context);
		this.mLis = lis;
		
		// Every touch that reaches this view is forwarded to the gallery, so swipes over the empty
		// areas still move the pages.
		setOnTouchListener(touLis);
		
		mContext = context;
		mRecommendInfo = recommendInfo;
		// Decides which of the four banner layouts createViewUI builds.
		getBannarState();
		createViewUI();
		CreateRePlayUI();
		// Added last so the title bar lies on top of the content in this FrameLayout; updateUI
		// keeps the same order.
		createTitleUI();
		mstate = 0;
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			mIsfullScreen = false;
		}else{
			mIsfullScreen = true;
		}
		// An empty click listener makes the whole overlay clickable, so taps consume here instead
		// of falling through to the player views beneath it.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
	}


	/**
	 * Builds the content column: a spacer the height of the title bar, the gallery with its
	 * indicator, a divider row, and the banner row. The banner's children, colours and text depend
	 * on mBannarState, and most sizes are dp values multiplied by Utils.sDensity.
	 */
	private void createViewUI(){
		mFinishedShowLayout = new LinearLayout(mContext);
		mFinishedShowLayout.setGravity(Gravity.TOP);
		mFinishedShowLayout.setOrientation(LinearLayout.VERTICAL);
		mFinishedShowLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", Utils.DIRECTORY.COMMON, mContext, (0.5f)*Utils.sDensity));

		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		
		mFillTitle = new LinearLayout(mContext);
		// The spacer is as tall as the title bar, so the gallery starts just below the bar that
		// createTitleUI stacks over it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams. FILL_PARENT, getCurrentHeigth());
		// mLisTodo does nothing, but attaching it makes the spacer clickable, so taps on it are
		// consumed.
		mFillTitle.setOnClickListener(mLisTodo);
		mFinishedShowLayout.addView(mFillTitle, params);
		
		mViewPaperLayout = new LinearLayout(mContext);
		mViewPaperLayout.setOrientation(LinearLayout.VERTICAL);
		// The gallery receives mHandler and mRecommendInfo; GETRECOMMANDVID and RECOMMAND_CLICK
		// messages handled below can come from it or from the items it shows.
		mGallery = new FlingGallery(mContext, mHandler, mRecommendInfo);
		mGallery.setPaddingWidth(5);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mLabelArray){ 
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new ShowView is built on every call and convertView is never reused, so each
				// page is recreated whenever the gallery asks for it.
				View p = null;
				p = new ShowView(mContext, mRecommendInfo, position, mLis, mHandler, false);
				// Lets the event collector see each created item view with its position and id.
				EventCollector.getInstance().onListGetView(position, p, parent, getItemId(position));
				return p;
			}
		};
		mGallery.setAdapter(adapter);
		LinearLayout galyParentlayout = new LinearLayout(mContext);
		galyParentlayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams paramsCenter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		galyParentlayout.addView(mGallery, paramsCenter);
		LinearLayout layout = new LinearLayout(mContext);
		CircleFlowIndicator indicator = new CircleFlowIndicator(mContext);
		mGallery.setFlowIndicator(indicator);
		// In portrait with mHaveRDBack the indicator is centred in its area; otherwise it sits at
		// the bottom centre, close to the banner.
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT && UIconfig.mCurrentConfig.mHaveRDBack == true){
			layout.setGravity(Gravity.CENTER);
		}else{
			layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		}
		layout.addView(indicator);
		layout.setOnClickListener(mLisTodo);
		
		// Both children use FILL_PARENT height with weights, so the extra space is negative and is
		// shared out by weight, and the smaller weight ends up with more room. For a parent of
		// height H, ignoring margins: the gallery gets H minus 0.15H, that is 0.85H, and the
		// indicator gets H minus 0.85H, that is 0.15H.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,0.15f);
		}else{
			params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,0.15f);
		}
		
		mViewPaperLayout.addView(galyParentlayout, params2);
		
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,0.85f);
		}else{
			params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,0.85f);
		}
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT && UIconfig.mCurrentConfig.mHaveRDBack == true){
			params2.gravity = Gravity.CENTER;
		}else{
			params2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		}
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			params2.bottomMargin = (int) ((2)*Utils.sDensity);
		}else{
			params2.bottomMargin = (int) ((5)*Utils.sDensity);
		}
		mViewPaperLayout.addView(layout,params2);
		mMoreLayout = new LinearLayout(mContext);
		mMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		
		mMoreLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("button_over.9.png",Utils.DIRECTORY.RECOMMOND, mContext, (1)*Utils.sDensity));
		
		// While downloading, the banner becomes a vertical stack: a row with the label and the
		// percentage, then a thin progress bar.
		if(mBannarState == BannarState.DOWNLOADING)
		{
			mMoreLayout.setOrientation(LinearLayout.VERTICAL);
			mMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout l = new LinearLayout(mContext);
			l.setOrientation(LinearLayout.HORIZONTAL);
			TextView t = new TextView(mContext);
			t.setText("下载中...");
			t.setTextColor(Color.WHITE);
			t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

			mProcessText = new TextView(mContext);

			// Starts at "00%", the same two-digit form updateBANNARDownload writes for small
			// steps.
			mProcessText.setText("00%");
			mProcessText.setTextColor(Color.WHITE);
			mProcessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

			l.addView(t);
			l.addView(mProcessText);
			// The horizontal style gives a determinate bar whose default progress drawable is a
			// LayerDrawable, which the cast below relies on.
			mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
	
			mProgressBar.setIndeterminate(false); // setIndeterminate用于判断进度条是否使用不明确的模式来显示进度
			mProgressBar.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("progress_bg.9.png", Utils.DIRECTORY.RECOMMOND, mContext, (1)*Utils.sDensity));
			mProgressBar.setMax(100);
			mProgressBar.setProgress(0);
			mProgressBar.setMinimumHeight(1);
			// Rebuilds the bar's LayerDrawable layer by layer, matching on each layer's id, so the
			// background, secondary progress and progress layers are replaced by asset images in
			// their original order.
			LayerDrawable poDrawable = (LayerDrawable)mProgressBar.getProgressDrawable();
			Drawable[] array = new Drawable[poDrawable.getNumberOfLayers()];
			for (int i = 0; i < poDrawable.getNumberOfLayers(); i++) {
				int id = poDrawable.getId(i);
				switch (id)
				{
				case android.R.id.progress:
					Drawable progressDrawable = (Drawable) poDrawable.getDrawable(i);
					Drawable myProgressDrawable = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_progress.9.png", Utils.DIRECTORY.COMMON, mContext, (1.5f)*Utils.sDensity);
					// The progress image is wrapped in a ClipDrawable clipped from the left, so
					// the bar's level (0 to 10000, which setProgress derives from progress out of
					// max 100) decides how much of the image shows.
					ClipDrawable poClipDrawable = new ClipDrawable(myProgressDrawable, Gravity.LEFT , ClipDrawable.HORIZONTAL); 
					// Copying the old layer's level keeps the fill that is already shown when the
					// drawable is swapped.
					poClipDrawable.setLevel(progressDrawable.getLevel());
					array[i] = poClipDrawable;

					break;
				case android.R.id.background:
					array[i] = (Drawable)Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", Utils.DIRECTORY.COMMON, mContext, (1.5f)*Utils.sDensity);;
					break;
				case android.R.id.secondaryProgress:
					array[i] = (Drawable)Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", Utils.DIRECTORY.COMMON, mContext, (1.5f)*Utils.sDensity);
					break;
				}
			}
			LayerDrawable clipDrawable = new LayerDrawable(array);
			mProgressBar.setProgressDrawable(clipDrawable);	
			LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
			l2.gravity = Gravity.CENTER;
			mMoreLayout.addView(l, l2);

			// The bar's height of 8 is in raw pixels, not scaled by Utils.sDensity, unlike its
			// margins.
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams. FILL_PARENT, 8);
			params1.gravity = Gravity.CENTER;	
			params1.leftMargin = (int) (30*Utils.sDensity);
			params1.rightMargin = (int) (30*Utils.sDensity);
			params1.topMargin = (int) (2*Utils.sDensity);
			mMoreLayout.addView(mProgressBar,params1);
			// A 50dp corner radius, larger than half the banner's 33dp or 40dp height, gives the
			// orange background fully rounded ends.
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius((int) (50*Utils.sDensity));
			drawable.setColor(Color.rgb(255, 112, 0));
			// 0.95 times 255 is 242.25, truncated to an alpha of 242.
			drawable.setAlpha((int) (0.95f*255));
			
			mMoreLayout.setBackgroundDrawable(drawable);
		}else {
			String moreText = null;
			Drawable d;
			
			// Idle states pick icon, colour and text: INSTALLED is green with the open icon,
			// DOWNLOADED blue with the ok icon, and anything else (NODOWNLOAD) orange with the
			// download icon.
			if(mBannarState == BannarState.INSTALLED){
				d = (Drawable)Utils.DRAWABLEFROMASSETS("icon_open.png", Utils.DIRECTORY.COMMON, mContext, (0.5f)*Utils.sDensity);
				
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius((int) (50*Utils.sDensity));
				drawable.setColor(Color.rgb(90, 186, 74));
				drawable.setAlpha((int) (0.95f*255));
				
				mMoreLayout.setBackgroundDrawable(drawable);
				moreText = " 看更多相关推荐，打开腾讯视频"; 
			}else if(mBannarState == BannarState.DOWNLOADED)
			{
				d = (Drawable)Utils.DRAWABLEFROMASSETS("icon_ok.png", Utils.DIRECTORY.COMMON, mContext, (0.5f)*Utils.sDensity);
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius((int) (50*Utils.sDensity));
				drawable.setAlpha((int) (0.95f*255));
				drawable.setColor(Color.rgb(80, 177, 233));
				mMoreLayout.setBackgroundDrawable(drawable);
				moreText = " 看更多相关推荐，安装腾讯视频";

			}else
			{
				d = (Drawable)Utils.DRAWABLEFROMASSETS("icon_download.png", Utils.DIRECTORY.COMMON, mContext, (0.5f)*Utils.sDensity);
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius((int) (50*Utils.sDensity));
				drawable.setColor(Color.rgb(255, 112, 0));
				drawable.setAlpha((int) (0.95f*255));
				mMoreLayout.setBackgroundDrawable(drawable);
				moreText = " 看更多相关推荐，下载腾讯视频";

			}
			// l1 is one LayoutParams object shared by the icon and the text, so the 1dp leftMargin
			// set after the icon is added applies to both views.
			LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
			l1.gravity = Gravity.CENTER;	

			mMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView i = new ImageView(mContext);
			i.setImageDrawable(d);
			i.setScaleType(ImageView.ScaleType.CENTER);
			
			TextView t = new TextView(mContext);
			t.setGravity(Gravity.CENTER);
			t.setText(moreText);
			if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
				t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			}else{
				t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			t.setTextColor(Color.WHITE);

			mMoreLayout.addView(i, l1);
			l1.leftMargin = (int) (1*Utils.sDensity);
			mMoreLayout.addView(t, l1);
		}
		
		// In portrait the spacer stays INVISIBLE (keeping its space under the visible title bar)
		// when mHaveRDBack is set, and becomes GONE when createTitleUI hides the whole title bar.
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			if(UIconfig.mCurrentConfig.mHaveRDBack == true){
				mFillTitle.setVisibility(View.INVISIBLE);
			}else{
				mFillTitle.setVisibility(View.GONE);
			}
		}
		
		
		// The only weighted child of the column, so it takes whatever height the fixed-size
		// spacer, divider and banner row leave.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams. FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0.4f);
		mFinishedShowLayout.addView(mViewPaperLayout, params1);
		
		// Divider row drawn from nine-patch line images; in landscape only the first segment is
		// added.
		LinearLayout l = new LinearLayout(mContext);
		TextView left = new TextView(mContext);
		
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			left.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_center.9.png", Utils.DIRECTORY.RECOMMOND, mContext, (0.5f)*Utils.sDensity));
		}else{
			left.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_center.9.png", Utils.DIRECTORY.RECOMMOND, mContext, Utils.sDensity / 3f));
		}
		TextView leftSecond =new TextView(mContext);
		
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			leftSecond.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_new3.9.png", Utils.DIRECTORY.RECOMMOND, mContext, (0.5f)*Utils.sDensity));
		}else{
			leftSecond.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_center.9.png", Utils.DIRECTORY.RECOMMOND, mContext, Utils.sDensity / 3f));
		}
		l.setOnClickListener(mLisTodo);
		// Same negative-space rule as the gallery: with MATCH_PARENT widths, for a row of width W
		// the first segment gets W minus 0.65W, that is 0.35W, and the second gets 0.65W.
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			l.addView(left, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.65f));
			l.addView(leftSecond, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.35f));
		}else{
			l.addView(left,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(10 *Utils.sDensity));
			params.leftMargin = (int) (15 * Utils.sDensity);
			params.rightMargin = (int) (15 * Utils.sDensity);
		}else{
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(13 *Utils.sDensity));
			params.leftMargin = (int) (20 * Utils.sDensity);
			params.rightMargin = (int) (20 * Utils.sDensity);
		}
		
		mFinishedShowLayout.addView(l, params);
		// Portrait with mHaveRDBack drops the divider entirely, freeing its height for the
		// gallery.
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT && UIconfig.mCurrentConfig.mHaveRDBack == true){
			l.setVisibility(View.GONE);
		}
		int heigth = 0;
		int mProgresssize = 0;
		int mPaddingsize = 0;
		// The banner row is sized from the title bar height: with the landscape density 2.0, 52dp
		// is 104 px, plus 10dp padding is 20 px, so the row is 124 px tall.
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			heigth = (int) ((33) * Utils.sDensity);
			mProgresssize = getCurrentHeigth();
			mPaddingsize = (int) (10 *Utils.sDensity);
		}else{
			heigth = (int) ((40) * Utils.sDensity);
			mProgresssize = getCurrentHeigth();
			mPaddingsize = (int) (10 *Utils.sDensity);
		}
		
		// The banner itself is a fixed 280x33dp in portrait or 350x40dp in landscape, centred
		// inside the taller row.
		params = new LinearLayout.LayoutParams(getCurrentWidth(),heigth);
		
		
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT && UIconfig.mCurrentConfig.mHaveRDBack == true){
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		}else{
			params.gravity = Gravity.CENTER;
		}
		LinearLayout mRelTo = new LinearLayout(mContext);
		mRelTo.setGravity(Gravity.CENTER);
		mRelTo.addView(mMoreLayout, params);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mProgresssize+mPaddingsize);
		mFinishedShowLayout.addView(mRelTo, lp);
		// The row swallows taps around the banner, while only the banner itself runs the
		// download-or-launch action.
		mRelTo.setOnClickListener(mLisTodo);
		mMoreLayout.setOnClickListener(mDownloadOrLauch);
		
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		layoutparams.gravity = Gravity.TOP;
		addView(mFinishedShowLayout, layoutparams);
	}
	
	
	/**
	 * Sets mBannarState from the device alone: INSTALLED if the package is found, otherwise
	 * DOWNLOADED if the installer file exists in either of two places, otherwise NODOWNLOAD. It
	 * never yields DOWNLOADING, so a failed or ended download is resolved by the file check.
	 */
	private void getBannarState() {
		PackageManager manager = mContext.getPackageManager();
		PackageInfo info = null;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent; the catch
			// leaves info null, which selects the not-installed path.
			info = manager.getPackageInfo("com.tencent.qqlive", 0);

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		if(info != null)
		{
			mBannarState = BannarState.INSTALLED;
		}else
		{
			// The app's own download location is checked first, then the public Download folder on
			// external storage.
			File f = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
			File d = null;
			if(f.exists())
			{
				mBannarState = BannarState.DOWNLOADED;
			}else
			{
				String path = Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk";
				d = new File(path);

				if(d.exists())
				{

					mBannarState = BannarState.DOWNLOADED;
				}else
				{
					mBannarState = BannarState.NODOWNLOAD;
				}
			}
		}
	}

	/**
	 * Builds the replay button: an icon and a label anchored to the bottom-right corner, just
	 * above the banner row.
	 */
	private void CreateRePlayUI(){
		mRePlayLayout = new LinearLayout(mContext);
		mRePlayLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView i = new ImageView(mContext);
		Drawable d;
		float scale = 0;
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			// Portrait scales the icon by 9/20 of the density, that is 0.45 of it, slightly
			// smaller than landscape's 0.5.
			scale = (9f / 20f)* Utils.sDensity;
		}else{
			scale = (0.5f)*Utils.sDensity;
		}
		d = Utils.DRAWABLEFROMASSETS("icon_replay.png", Utils.DIRECTORY.RECOMMOND, mContext, scale);
		i.setImageDrawable(d);
		i.setScaleType(ImageView.ScaleType.CENTER);
		 LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		 l.gravity = Gravity.CENTER;
		mRePlayLayout.addView(i, l);

		TextView rePlay = new TextView(mContext);
		rePlay.setText(" 重新播放");
		rePlay.setTextColor(Color.WHITE);
		rePlay.setGravity(Gravity.CENTER);
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			rePlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		}else{
			rePlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		if(Build.VERSION.SDK_INT >= 14){
			rePlay.setAlpha(255f);
		}
		rePlay.setBackgroundColor(Color.TRANSPARENT);
		l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
		mRePlayLayout.addView(rePlay, l);

		rePlay.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View v) {
				// Empties and detaches this overlay before asking the listener to reopen; the
				// parent check avoids a null cast when the view is no longer attached.
				if(getParent() != null)
				{
					removeAllViews();
					((ViewGroup)getParent()).removeView(VideoCompleteView.this);
				}

				if(mLis != null)
				{
					// Reopens with index 0 and no vid, which restarts playback rather than
					// switching to a recommended video.
					mLis.reOpen(0, null, null, null);
				}
				EventCollector.getInstance().onViewClicked(v);
			}
		});
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			params.rightMargin = (int) ((15) * Utils.sDensity);
			if(UIconfig.mCurrentConfig.mHaveRDBack == true){
				// The bottom margin clears the banner row: in landscape at density 2.0, 104 px of
				// title height plus 22dp (44 px) gives 148 px.
				params.bottomMargin = getCurrentHeigth() + (int) (12 * Utils.sDensity);
			}else{	
				params.bottomMargin = getCurrentHeigth() + (int) (18 * Utils.sDensity);
			}
		}else{
			params.rightMargin = (int) (20 * Utils.sDensity);
			params.bottomMargin = getCurrentHeigth() + (int) (22 * Utils.sDensity);
		}
		
		addView(mRePlayLayout, params);
	}

	/**
	 * Never claims a touch, so the caller keeps handling every event itself.
	 */
	@Override
	public boolean dealTouch(MotionEvent arg0){
		return false;
	}

	/**
	 * Removes and rebuilds each piece in the constructor's order, so the title bar stays on top
	 * and every size and visibility is recomputed for the current orientation.
	 */
	private void updateUI(){
		removeView(mFinishedShowLayout);
		createViewUI();
		removeView(mRePlayLayout);
		CreateRePlayUI();
		removeView(mTitleLayout);
		createTitleUI();
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if(mstate != 0){
			mHandler.sendEmptyMessage(UPDATEUI);
		}else{
			mstate = 1;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Rebuilds only the banner's contents for the current mBannarState, using the same layouts as
	 * createViewUI. Clearing the children keeps mMoreLayout itself, its LayoutParams and its
	 * mDownloadOrLauch listener.
	 */
	private void updateMore() {
		mMoreLayout.removeAllViews();
		mMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		if(mBannarState == BannarState.DOWNLOADING)
		{
			mMoreLayout.setOrientation(LinearLayout.VERTICAL);
			mMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout l = new LinearLayout(mContext);
			l.setOrientation(LinearLayout.HORIZONTAL);
			TextView t = new TextView(mContext);
			t.setText("下载中...");
			t.setTextColor(Color.WHITE);
			t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

			mProcessText = new TextView(mContext);

			mProcessText.setText("00%");
			mProcessText.setTextColor(Color.WHITE);
			mProcessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			l.addView(t);
			l.addView(mProcessText);

			// A fresh bar and percentage label replace the references from any earlier build, so
			// later progress steps reach the views now on screen.
			mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);

			mProgressBar.setIndeterminate(false); 
			mProgressBar.setBackgroundDrawable((Drawable)Utils.DRAWABLEFROMASSETS("progress_bg.9.png", Utils.DIRECTORY.RECOMMOND, mContext, (1)*Utils.sDensity));
			mProgressBar.setMax(100);
			mProgressBar.setProgress(0);
			mProgressBar.setMinimumHeight(1);
			LayerDrawable poDrawable = (LayerDrawable)mProgressBar.getProgressDrawable();
			Drawable[] array = new Drawable[poDrawable.getNumberOfLayers()];
			for (int i = 0; i < poDrawable.getNumberOfLayers(); i++) {
				int id = poDrawable.getId(i);
				switch (id)
				{
				case android.R.id.progress:
					Drawable progressDrawable = (Drawable) poDrawable.getDrawable(i);
					Drawable myProgressDrawable = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_progress.9.png", Utils.DIRECTORY.COMMON, mContext, (1.5f)*Utils.sDensity);
					ClipDrawable poClipDrawable = new ClipDrawable(myProgressDrawable, Gravity.LEFT , ClipDrawable.HORIZONTAL); 
					poClipDrawable.setLevel(progressDrawable.getLevel()); 
					array[i] = poClipDrawable;

					break;
				case android.R.id.background:
					array[i] = (Drawable)Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", Utils.DIRECTORY.COMMON, mContext, (1.5f)*Utils.sDensity);;
					break;
				case android.R.id.secondaryProgress:
					array[i] = (Drawable)Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", Utils.DIRECTORY.COMMON, mContext, (1.5f)*Utils.sDensity);
					break;
				}
			}
			LayerDrawable clipDrawable = new LayerDrawable(array);
			mProgressBar.setProgressDrawable(clipDrawable);	

			LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams. WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
			l1.gravity = Gravity.CENTER;	
			mMoreLayout.addView(l, l1);

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams. FILL_PARENT, 8);
			params1.gravity = Gravity.CENTER;	
			params1.leftMargin = (int) (30*Utils.sDensity);
			params1.rightMargin = (int) (30*Utils.sDensity);
			params1.topMargin = (int) (2*Utils.sDensity);
			mMoreLayout.addView(mProgressBar,params1);
			mMoreLayout.setBackgroundDrawable((Drawable)Utils.DRAWABLEFROMASSETS("button_orange.9.png",Utils.DIRECTORY.RECOMMOND, mContext, (1)*Utils.sDensity));
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius((int) (50*Utils.sDensity));
			drawable.setColor(Color.rgb(255, 112, 0));
			drawable.setAlpha((int) (0.95f*255));
			mMoreLayout.setBackgroundDrawable(drawable);
		}else {
			String moreText = null;
			Drawable d;
			
			if(mBannarState == BannarState.INSTALLED){
				d = (Drawable)Utils.DRAWABLEFROMASSETS("icon_open.png", Utils.DIRECTORY.COMMON, mContext, (0.5f)*Utils.sDensity);
				
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius((int) (50*Utils.sDensity));
				drawable.setColor(Color.rgb(90, 186, 74));
				drawable.setAlpha((int) (0.95f*255));
				
				mMoreLayout.setBackgroundDrawable(drawable);
				moreText = "看更多相关推荐，打开腾讯视频"; 
			}else if(mBannarState == BannarState.DOWNLOADED)
			{
				d = (Drawable)Utils.DRAWABLEFROMASSETS("icon_ok.png", Utils.DIRECTORY.COMMON, mContext, (0.5f)*Utils.sDensity);
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius((int) (50*Utils.sDensity));
				drawable.setAlpha((int) (0.95f*255));
				drawable.setColor(Color.rgb(80, 177, 233));
				mMoreLayout.setBackgroundDrawable(drawable);
				moreText = "看更多相关推荐，安装腾讯视频";

			}else
			{
				d = (Drawable)Utils.DRAWABLEFROMASSETS("icon_download.png", Utils.DIRECTORY.COMMON, mContext, (0.5f)*Utils.sDensity);
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius((int) (50*Utils.sDensity));
				drawable.setColor(Color.rgb(255, 112, 0));
				drawable.setAlpha((int) (0.95f*255));
				mMoreLayout.setBackgroundDrawable(drawable);
				moreText = "看更多相关推荐，下载腾讯视频";

			}
			// As in createViewUI, l1 is shared by icon and text, so both get the 1dp left margin.
			LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams. WRAP_CONTENT);
			l1.gravity = Gravity.CENTER;	

			mMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView i = new ImageView(mContext);
			i.setImageDrawable(d);
			i.setScaleType(ImageView.ScaleType.CENTER);
			
			TextView t = new TextView(mContext);
			t.setText(moreText);
			t.setGravity(Gravity.CENTER);
			if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
				t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			}else{
				t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			t.setTextColor(Color.WHITE);

			mMoreLayout.addView(i, l1);
			l1.leftMargin = (int) (1*Utils.sDensity);
			mMoreLayout.addView(t, l1);
		}
	}
	/**
	 * Applies one download progress step. 100 marks the file as downloaded, -1 marks failure, and
	 * any other value only updates the bar and the percentage text. Both end states clear
	 * mDownloadState so the banner accepts taps again.
	 */
	private void updateBANNARDownload(int step) {
		if(step == 100)
		{
			mBannarState = BannarState.DOWNLOADED;
			mDownloadState = false;
			updateMore();
			return;
		}
		// On failure the partial file in the app's download location is deleted, so getBannarState
		// cannot mistake it for a finished download.
		if(step == -1)
		{
			mDownloadState = false;
			File f = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
			if(f.exists())
			{
				f.delete();
			}
			getBannarState();
			updateMore();
			return;
		}

		String percent;
		// Percent text is padded to two digits: step 5 gives "05", 42 gives "42", and 0 or any
		// negative other than -1 gives "00".
		if(step < 10 && step > 0)
		{
			percent = String.format("0%d", step);
		}else if(step >= 10)
		{
			percent = String.format("%d", step);
		}else
		{
			percent = "00";
		}
		// The bar and label exist only if the banner was built in the DOWNLOADING state; otherwise
		// the step is dropped.
		if(mProcessText != null && mProgressBar != null)
		{
			mProgressBar.setProgress(step);
			if(percent != null)
				mProcessText.setText(percent+ "%");
		}
	}
	/**
	 * Builds the title bar (back icon, title, bullet-comment toggle, more icon, battery and clock)
	 * at the top of the overlay, with a height of getCurrentHeigth. In portrait it shows only the
	 * back and label with mHaveRDBack, and is hidden entirely without it.
	 */
	private void createTitleUI(){
		mTitleLayout = new LinearLayout(mContext);
		mTitleLayout.setGravity(Gravity.TOP);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", Utils.DIRECTORY.COMMON, mContext, (.5f)*Utils.sDensity));		
		mBack = new ImageView(mContext);
		int left = (int) (16*Utils.sDensity);
		mBack.setPadding(left, 0, 0, 0);
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT && UIconfig.mCurrentConfig.mHaveRDBack == true){
			mBack.setImageDrawable(Utils.DRAWABLEFROMASSETS("ic_back_bg_player.png", Utils.DIRECTORY.COMMON, mContext, (0.5f)*Utils.sDensity));
		}else{
			mBack.setImageDrawable(Utils.DRAWABLEFROMASSETS("ic_back_bg_player.png", Utils.DIRECTORY.COMMON, mContext, (0.5f)*Utils.sDensity));
		}
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT                                   , LinearLayout.LayoutParams. MATCH_PARENT);
		mBack.setScaleType(ImageView.ScaleType.CENTER);
		mTitleLayout.addView(mBack, params1);
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(mBackListener);

		mTitle = new TextView(mContext);
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT && UIconfig.mCurrentConfig.mHaveRDBack == true){
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			mTitle.setText("返回");
			mTitle.setOnClickListener(mBackListener);
		}else{
			
			// Falls back to an empty title unless the listener, its video info and the title are
			// all non-null.
			if(mLis != null && mLis.getVideoInfoUI() != null && mLis.getVideoInfoUI().getmTitle() != null)
			{
				mTitle.setText(mLis.getVideoInfoUI().getmTitle());
			}else
				mTitle.setText("");
			mTitle.setOnClickListener(mLisTodo);
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		
		// This replaces whichever listener the branch above set, so the title text ends with
		// mLisTodo in both branches.
		mTitle.setOnClickListener(mLisTodo);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setSingleLine(true);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,0.5f);
		mTitleLayout.addView(mTitle, params1);
		
		mDanmu = new TextView(mContext);
		params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.leftMargin = (int) (12*Utils.sDensity);
		params1.rightMargin = (int) (12*Utils.sDensity);
		params1.gravity = Gravity.CENTER;
		mDanmu.setGravity(Gravity.CENTER);
		mDanmu.setText("     弹幕");
		mDanmu.setTextSize(14);
		mDanmu.setTextColor(Color.rgb(255, 112, 0));
		mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png", Utils.DIRECTORY.COMMON, mContext, (4f/5f)*Utils.sDensity));
		mTitleLayout.addView(mDanmu ,params1);
		mDanmu.setOnClickListener(mDanmuListener);
		
		// INVISIBLE rather than GONE, so the hidden toggle still takes its space in the row;
		// portrait with mHaveRDBack later switches it to GONE.
		mDanmu.setVisibility(View.INVISIBLE);
		
		mMore = new ImageView(mContext);
		mMore.setScaleType(ImageView.ScaleType.CENTER);
		mMore.setImageDrawable(Utils.DRAWABLEFROMASSETS("player_morebt_normal.png", Utils.DIRECTORY.COMMON, mContext, (2f/3f)*Utils.sDensity));
		params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT	                                   , LinearLayout.LayoutParams. MATCH_PARENT);
		params1.leftMargin = (int) (12*Utils.sDensity);
		params1.rightMargin = (int) (12*Utils.sDensity);
		mTitleLayout.addView(mMore, params1);
		mMore.setVisibility(View.INVISIBLE);
		mMore.setOnClickListener(mShowMoreListener);
		
		
		// Vertical column with the battery above the clock, each weighted 0.5.
		mPowerLayout = new LinearLayout(mContext);
		mPowerLayout.setGravity(Gravity.CENTER);
		mPowerLayout.setOrientation(LinearLayout.VERTICAL);
		mPower = new BatteryView(mContext);
		mPower.setScaleType(ImageView.ScaleType.CENTER);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.5f);
		mPowerLayout.setGravity(Gravity.CENTER);
		mPowerLayout.addView(mPower, params2);
		
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.5f);
		DigitalClock clock = new DigitalClock(mContext);
		clock.setGravity(Gravity.CENTER);
		clock.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		clock.setTextColor(Color.rgb(179, 179, 179));
		
		mPowerLayout.addView(clock, params2);
		mPowerLayout.setOnClickListener(mLisTodo);
		
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		params2.leftMargin = (int) (12*Utils.sDensity);
		params2.rightMargin = (int) (16*Utils.sDensity);
		params2.gravity = Gravity.CENTER;
		mTitleLayout.addView(mPowerLayout, params2);
		
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams. FILL_PARENT, getCurrentHeigth());
		params3.gravity = Gravity.TOP;
		addView(mTitleLayout, params3);
		
		// Portrait without mHaveRDBack hides the whole bar, which is why createViewUI sets the
		// spacer to GONE in that case.
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			if(UIconfig.mCurrentConfig.mHaveRDBack == true){
				mDanmu.setVisibility(View.GONE);
				mPowerLayout.setVisibility(View.GONE);
				mMore.setVisibility(View.GONE);
			}else{
				mTitleLayout.setVisibility(View.GONE);
			}
			
		}

	}
	/**
	 * Title bar height in pixels: 30dp in portrait with mHaveRDBack, 40dp in portrait without it,
	 * and 52dp in landscape. At density 3.0, landscape gives 156 px. The spacer, the banner row
	 * and the replay margin all build on it.
	 */
	private int getCurrentHeigth() {
		int newheigth = 0;
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			if(UIconfig.mCurrentConfig.mHaveRDBack == true){
				newheigth = (int) (30 * Utils.sDensity);
			}else{
				newheigth = (int) (40 * Utils.sDensity);
			}
		}else{
			newheigth = (int) (52 * Utils.sDensity);
		}
		return newheigth;
	}
	/**
	 * Banner width in pixels: 280dp in portrait and 350dp in landscape; at density 2.0 that is 560
	 * or 700 px.
	 */
	private int getCurrentWidth() {
		int newheigth = 0;
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			newheigth = (int) (280 * Utils.sDensity);
		}else{
			newheigth = (int) (350 * Utils.sDensity);
		}
		return newheigth;
	}
	/**
	 * Only leaves full screen when not in portrait; in portrait a tap is just reported.
	 */
	OnClickListener mBackListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(Utils.getScreenOrientation(mContext) != Configuration.ORIENTATION_PORTRAIT){
				if(mLis != null){
					mIsfullScreen = false;
					mLis.exitFullScreen();
				}
			}
			EventCollector.getInstance().onViewClicked(v);
		}
	};
	OnClickListener mShowMoreListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * True while the bullet-comment toggle shows its "on" look, which is also the look
	 * createTitleUI starts with.
	 */
	private boolean mIsBullet = true;
	/**
	 * Flips the toggle between its on look (padded text, orange, bullet_on image) and its off look
	 * (plain text, white, bullet_off image); it changes only the view and mIsBullet.
	 */
	OnClickListener mDanmuListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mDanmu != null){
				if(mIsBullet){
					mDanmu.setText("弹幕");
					mDanmu.setTextColor(Color.WHITE);
					mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_off.png", Utils.DIRECTORY.COMMON, mContext, (4f/5f)*Utils.sDensity));
					mIsBullet = false;
				}else{
					mDanmu.setText("     弹幕");
					mDanmu.setTextColor(Color.rgb(255, 112, 0));
					mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png", Utils.DIRECTORY.COMMON, mContext, (4f/5f)*Utils.sDensity));
					mIsBullet = true;
				}
			}
			EventCollector.getInstance().onViewClicked(v);
		}
	};
	
		
	/**
	 * Shared no-op listener; setting it makes a view clickable, so taps on it are consumed instead
	 * of reaching views behind it.
	 */
	OnClickListener mLisTodo = new OnClickListener() {

		@Override
		public void onClick(View v) {			
		}
	};
	/**
	 * True from the moment a download is started until updateBANNARDownload sees 100 or -1; while
	 * set, both deal methods return at once, so repeated taps cannot start a second download.
	 */
	private boolean mDownloadState = false;
	/**
	 * Reports the banner tap with the request vid, then passes null so dealDownload uses the vid
	 * that is playing now.
	 */
	OnClickListener mDownloadOrLauch = new OnClickListener() {
		public void onClick(View v) {
			
			if(mRecommendInfo!=null){
				UserEventReport.reportUserEvent("finish_recommend_banner_click","vid",mRecommendInfo.getRequestVid());				
			}
			dealDownload(null);
			
			EventCollector.getInstance().onViewClicked(v);
		};
	};
	/**
	 * mIsNeedUpdate is set whenever the app or the installer is launched; mIsNeedDelete tells
	 * dealStartApp to delete the installer file once the install is seen.
	 */
	private boolean mIsNeedUpdate = false;
	private boolean mIsNeedDelete = false;
	/**
	 * Created with no Looper argument, so it binds to the thread that builds the view, normally
	 * the UI thread. All view changes triggered from timer or worker threads pass through it.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg == null)
			{
				return;
			}
			switch (msg.what)
			{
			case UPDATEUI:
				updateUI();
				break;

			case UPDATEMORE:
				updateMore();
				break;
			// Uses the id and vid from the last GETRECOMMANDVID message; until one arrives,
			// mCurrentId is -1, so the report is skipped and the initial mCurrentClickVid is
			// passed on.
			case RECOMMAND_CLICK:
				if(mCurrentId >=0 && mCurrentId <= 30 && mRecommendInfo != null && mRecommendInfo.getCoverItemsList() != null){
					UserEventReport.reportUserEvent("finish_recommend_click","vid",mRecommendInfo.getRequestVid(),"rlist",mRecommendInfo.getCoverItemsList().get(mCurrentId).getAlginfo(),"rtype",mRecommendInfo.getRtype());
				}
				dealDownloadForBaiduVideo(mCurrentClickVid);
				break;
			// Only records the selection; the action waits for RECOMMAND_CLICK.
			case GETRECOMMANDVID:
				mCurrentId = msg.arg1;
				mCurrentClickVid = (String)msg.obj;
				break;
			// arg1 carries the progress step, including the end values 100 and -1.
			case UPDATEBANNAR_DOWNLOAD:
				updateBANNARDownload(msg.arg1);
				break;

			default:
				break;
			}
		};
	};
	private String mCurrentClickVid = "";
	/**
	 * Acts on the banner according to mBannarState: INSTALLED launches the app with a vid,
	 * NODOWNLOAD starts a download through the system provider or a plain HTTP thread, and
	 * DOWNLOADED opens the package installer and polls for the result. DOWNLOADING does nothing.
	 */
	private void dealDownload(String newPid)
	{
		if(mDownloadState)
		{
			return;
		}
		if(mBannarState == BannarState.INSTALLED)
		{
			String vid = newPid;
			// A null newPid means the banner was tapped, so the vid of the video in the player is
			// used.
			if(mLis != null && mLis.getVideoInfoUI() != null && newPid == null){
				vid = mLis.getVideoInfoUI().getmVid();
			}
			Utils.openApp("", "com.tencent.qqlive", mContext, vid, null, false);
			mIsNeedUpdate = true;
		}else
		{
			if(mBannarState == BannarState.NODOWNLOAD)
			{
				// The flag is set before either download path starts, so a second tap during setup
				// is ignored.
				mDownloadState = true;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("confid",AppKeyManager.getConfigId());

				// The single confid parameter is appended and encoded, giving the base URL
				// followed by "&confid=" and the config id.
				Uri.Builder b = Uri.parse("https://mcgi.v.qq.com/commdatav2?cmd=4&platform=aphone").buildUpon();
				Set<String> set = params.keySet();
				for (String key : set){
					b.appendQueryParameter(key, params.get(key));
				}
				String re  = b.toString();		
				int state = 0;
				try{
					// Reads whether the system downloads provider is enabled; any exception, such
					// as the package being absent, is treated as disabled.
					state = mContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads"); 

				}catch(Exception e)
				{
					e.printStackTrace();
					state = android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
				}
				// Falls back to the HTTP thread when the provider is disabled in any way, or below
				// API 9, where the system download service is not available.
				if(state == android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED || state == android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || android.os.Build.VERSION.SDK_INT < 9)
				{
					// Invoke Thread to download in http way.
					try{
						mDownloadThread.start();
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}else
				{
					Download d;
					try
					{
						 // If the system download helper cannot be created, the HTTP thread is
						 // started instead and the rest of this path is skipped.
						 d = new Download(mContext, re, mHandler);
					}catch(Exception e)
					{
						e.printStackTrace();
						mDownloadThread.start();
						return;
					}
					
					d.startQuery();

					// The state changes only after startQuery, and the banner is rebuilt through
					// the handler so it shows the progress layout.
					mBannarState = BannarState.DOWNLOADING;

					mHandler.sendEmptyMessage(UPDATEMORE);
					DownloadObserver ob = new DownloadObserver(mHandler, mContext, d.getmDownloadId());
					mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, ob);

				}
			}else if(mBannarState == BannarState.DOWNLOADED)
			{
				// Looks for the installer file in the app's download location, then the public
				// Download folder, then getExternalFilesDir with that name; the catch repeats the
				// last two steps if the first lookup throws.
				String s = Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk";
				File f = null;
				try
				{
					f = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
					if(!f.exists())
					{
						f = new File(s);
						if(!f.exists())
						{
							f = mContext.getExternalFilesDir("TencentVideo.apk");														
						}
					}
				}catch(Exception e)
				{
					if(f == null || !f.exists())
					{
						f = new File(s);
						if(!f.exists())
						{
							f = mContext.getExternalFilesDir("TencentVideo.apk");															
						}
					}
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is needed because mContext need not be an Activity when starting
				// another app's activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The package-archive MIME type on a file URI routes the intent to the system
				// package installer.
				intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");  
				try
				{
					mContext.startActivity(intent);
				}catch(Exception e)
				{
					// If no activity can handle the intent, the method returns before the flags
					// are set and before polling starts.
					return;
				}
				mIsNeedUpdate = true;
				mIsNeedDelete = true;
				if(mTimer != null)
				{
					mTimer.cancel();
				}
				// Polls every 200 ms, starting after 200 ms, until dealStartApp sees the install
				// and cancels it.
				mTimer = new Timer();
				// poll until the installed app is detected
				mTimer.schedule(new TimerTask() {


					@Override
					public void run() {
						dealStartApp();
					}
				}, 200, 200);
			}
		}
	}

	/**
	 * Handles a tap on a recommended item with its vid. INSTALLED opens the app on that vid;
	 * NODOWNLOAD instead removes the overlay and reopens the player with the clicked vid;
	 * DOWNLOADED opens the installer from the public Download folder only and polls at once.
	 */
	private void dealDownloadForBaiduVideo(String newPid)
	{
		if(mDownloadState)
		{
			return;
		}
		if(mBannarState == BannarState.INSTALLED)
		{
			String vid = newPid;
			// Unlike dealDownload, this branch only checks mLis, not getVideoInfoUI, before taking
			// the current vid.
			if(mLis != null && newPid == null){
				vid = mLis.getVideoInfoUI().getmVid();
			}
			Utils.openApp("", "com.tencent.qqlive", mContext, vid, null, false);
			mIsNeedUpdate = true;
		}else
		{
			if(mBannarState == BannarState.NODOWNLOAD)
			{
				// Detach first, so the overlay is gone before the player reopens with the clicked
				// vid.
				if(getParent() != null)
				{
					removeAllViews();
					((ViewGroup)getParent()).removeView(this);
				}

				if(mLis != null)
				{
					mLis.reOpen(0, newPid, null, null);
				}
				
			}else if(mBannarState == BannarState.DOWNLOADED)
			{
				String s = Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(s)), "application/vnd.android.package-archive");  
				mContext.startActivity(intent);
				mIsNeedUpdate = true;
				mIsNeedDelete = true;
				if(mTimer != null)
				{
					mTimer.cancel();
				}
				// Same 200 ms polling as dealDownload, but the first check runs with no delay.
				mTimer = new Timer();
				// poll until the installed app is detected
				mTimer.schedule(new TimerTask() {


					@Override
					public void run() {
						dealStartApp();
					}
				}, 0, 200);
			}
		}
	}
	/**
	 * Timer callback that checks whether the installer has finished. It runs its checks only on
	 * the handler's thread and only while the banner is visible; if the banner is hidden the timer
	 * keeps ticking without acting.
	 */
	private void dealStartApp()
	{
		// Timer tasks run on the timer's own thread, so the call reposts itself to mHandler,
		// because the checks below read views and rebuild the banner.
		if(Looper.myLooper() != mHandler.getLooper())
		{
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					dealStartApp();
				}
			});
			return;
		}
		if(mMoreLayout != null && mMoreLayout.getVisibility() == View.VISIBLE)
		{
			if(mIsNeedDelete)
			{
				// Once the package shows up, the installer file is deleted, the banner is rebuilt
				// as the open-app version, and polling stops; until then each tick just checks
				// again.
				getBannarState();
				if(mBannarState == BannarState.INSTALLED)
				{
					mIsNeedDelete = false;
					File f = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
					if(f.exists())
					{
						f.delete();
					}
					mHandler.sendEmptyMessage(UPDATEMORE);
					mTimer.cancel();
				}
			}

			else{
				// With no pending deletion there is nothing to wait for, so polling stops at the
				// first check.
				mTimer.cancel();
			}

		}
	}

    /**
     * Loads one image URL into an optional ImageButton. The lookup goes memory cache, then a file
     * in the "recommend" directory, then the network, and each bitmap decoded from a file is added
     * to the cache under its URL.
     */
    class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    	private String mImageUrl;
    	private ImageButton mImageButton;
    	public LoadImageTask(){};
    	
    	public LoadImageTask(ImageButton imagebutton){
    		this.mImageButton = imagebutton;
    	}
    	
    	/**
    	 * Runs on a worker thread; only the first argument is used, as the URL.
    	 */
    	@Override  
    	protected Bitmap doInBackground(String... arg0) {  
    		mImageUrl = arg0[0];
    		Bitmap bm = ImageLoader.getInstance().getBitmapFromMemoryCache(mImageUrl);
    		if(bm != null){
    			return bm;
    		}else{
    			return loadImage(mImageUrl);  
    		}
    	}  
    	/**
    	 * Runs on the UI thread, so setting the bitmap on the button is allowed here; a null
    	 * result leaves the button unchanged.
    	 */
    	@Override  
    	protected void onPostExecute(Bitmap bitmap) {  
    		if (bitmap != null) {  
    			addImage(bitmap);  
    		}  
    	}  

    	private Bitmap loadImage(String url) {
    		String paths = url.substring(url.lastIndexOf("/")+1);
    		File imgFile = FileSystem.getProperFile(mContext, "recommend", paths);
    		if(!imgFile.exists()){
    			downloadImage(url);
    		}
    		// Decoding returns null if the file is still missing or unreadable after the download
    		// attempt, and nothing is cached in that case.
    		Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
    		if(bitmap!=null){
    			ImageLoader.getInstance().addBitmapToMemoryCache(url,bitmap);
    			return bitmap;
    		}
    		return null;
    	}  
    	private void addImage(Bitmap bitmap) {  
    		if(mImageButton != null){
    			mImageButton.setImageBitmap(bitmap);
    		}
    	}  

    	/**
    	 * Fetches the URL into the cache file, but only when IOUtil.createFile reports true for
    	 * it. Data is copied in 1 KB chunks with a 5 s connect timeout and a 15 s read timeout.
    	 */
    	private void downloadImage(String path) {  
    		BufferedInputStream in = null;  
    		BufferedOutputStream out = null;  
    		HttpURLConnection conn = null;  
    		File imgFile = null;
    		try {  
    			String paths = path.substring(path.lastIndexOf("/")+1);
    			imgFile = FileSystem.getProperFile(mContext, "recommend", paths);
    			if(true == IOUtil.createFile(imgFile)){
    				URL url = new URL(path);  
    				conn = (HttpURLConnection) url.openConnection();  
    				conn.setConnectTimeout(5000);  
    				conn.setReadTimeout(15000);  
    				conn.setDoInput(true);  
    				conn.setDoOutput(false);  
    				in = new BufferedInputStream(conn.getInputStream());  
    				out = new BufferedOutputStream(new FileOutputStream(imgFile));  
    				int length;  
    				byte[] buf = new byte[1024];  
    				while ((length = in.read(buf)) != -1) {  
    					out.write(buf, 0, length);  
    					out.flush();  
    				}  
    			}
    		} catch (Exception e) {  
    			e.printStackTrace();  
    			// A failed download deletes the partial file, so the next loadImage sees no file
    			// and downloads again instead of decoding a truncated image.
    			if (imgFile != null) {
    				imgFile.delete();
    			}
    		} finally {  
    			// Streams and connection are closed on every path; one IOException here is only
    			// logged.
    			try {  
    				if (in != null) {  
    					in.close();  
    				}  
    				if (out != null) {  
    					out.close();  
    				}  
    				if (conn != null) {  
    					conn.disconnect();  
    				}  
    			} catch (IOException e) {  
    				e.printStackTrace();  
    			}  
    		}  
    	}  
    }
	/**
	 * Adds the overlay to the caller's layout with that layout's default parameters.
	 */
	@Override
	public void addViewTo(ViewGroup fullLayout) {
		fullLayout.addView(this);
	}


	/**
	 * HTTP download path used when the system download provider is unavailable. It builds the same
	 * URL as dealDownload and hands it, with mHandler, to HttpDownload, whose progress comes back
	 * as handler messages.
	 */
	private Thread mDownloadThread = new Thread(new Runnable() {
		
		@Override
		public void run() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("confid",AppKeyManager.getConfigId());

			Uri.Builder b = Uri.parse("https://mcgi.v.qq.com/commdatav2?cmd=4&platform=aphone").buildUpon();
			Set<String> set = params.keySet();
			for (String key : set){
				b.appendQueryParameter(key, params.get(key));
			}
			String re  = b.toString();	
			HttpDownload download = new HttpDownload();
			// mBannarState is written on this worker thread, but the banner rebuild itself is
			// posted to mHandler so it runs on the view's thread.
			mBannarState = BannarState.DOWNLOADING;

			mHandler.sendEmptyMessage(UPDATEMORE);
			download.download(mContext, re, mHandler);
		}
	}, "VideoCompleteView#mDownloadThread");
	
	@Override
	protected void onDetachedFromWindow() {
		if(mTimer!= null){
			mTimer.cancel();
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Feeds every touch reaching this view to the gallery, so swipes anywhere on the overlay move
	 * its pages.
	 */
	OnTouchListener touLis = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			
			
			mGallery.onGalleryTouchEvent(arg1);
			
			// Returning false lets the normal touch handling, including the overlay's click
			// listener, still run.
			return false;
		}
	};
}
