/*
 * A full-screen ad landing page that lays itself over the current activity, with a title bar
 * holding close, back and refresh/share buttons above a WebView that loads a given URL.
 * Construction builds the title bar and, when Utils reports H5 support, an AdJsBridge that calls
 * back into this class as its handler. attachToCurrentActivity adds the page to the activity, and
 * loadWebView creates the WebView, prepares cookies and the user agent, and installs clients that
 * drive the spinner, error block, back button and quality timing. A Handler on the constructing
 * thread carries reloads, the spinner timeout, the save-image prompt and save results. Closing
 * runs through doClose at most once per attach, then removeSelf tears down the views and notifies
 * the listener.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdShareInfo;
import com.tencent.ads.js.AdJsBridge;
import com.tencent.ads.js.AdJsWebChromeClient;
import com.tencent.ads.js.AdJsWebViewClient;
import com.tencent.ads.service.AdCookie;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdQuality;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.io.File;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The root RelativeLayout holds the title bar, then the WebView, error block and spinner, each
 * added later with rules relative to the title bar's id.
 */
@SuppressWarnings("deprecation")
public class AdPage extends RelativeLayout implements AdJsBridge.Handler {
	/**
	 * View ids used as RelativeLayout anchors: TitleId for the BELOW rules of the WebView and
	 * error block, RefreshId for the back button's LEFT_OF rule.
	 */
	private static final int TitleId = 99;
	private static final int WebViewId = 101;
	private static final int RefreshId = 105;
	private static final String TAG = "AdPage";
	private static final String TEXT_EXCEPTION = "该页面无法正常访问";
	private static final String TEXT_EXCEPTION_TITLE = "推广页面";
	private static final int ANIM_DURATION = 200;
	private static final String TEXT_LOADING = "正在载入...";
	/**
	 * Message codes handled by mHandler; every reload, spinner timeout, save prompt and save
	 * result goes through that handler.
	 */
	private static final int MESSAGE_RELOAD_PAGE = 1000;
	private static final int MESSAGE_AUTO_DISMISS_LOADING = 1001;
	private static final int MESSAGE_GET_IMAGE = 1002;
	private static final int MESSAGE_DETECT_IMAGE = 1003;
	/**
	 * Chooses the image and title showErrorPage uses; ERROR_BLOCK also turns a reload into a short
	 * spinner instead of a WebView reload.
	 */
	private static final int ERROR_NETWORK = 1;
	private static final int ERROR_BLOCK = 2;
	/**
	 * Request code passed to startActivityForResult for the file chooser; the host activity must
	 * match it in its result callback.
	 */
	public static final int FILECHOOSER_RESULTCODE = 1;
	private AdWebView mWebView;
	private ImageButton mImgBtnRight;
	private ImageButton mImgBtnPrevious;
	private LinearLayout mLnrError;
	private ScrollView mScrollViewContent;
	private RelativeLayout.LayoutParams mParamsBlock;
	private TextView titleView;
	private ImageView progressImg;
	private Context mContext;
	private String mUrl;
	/**
	 * Set just before each showErrorPage call so the error block shows the matching state.
	 */
	private int mErrorType = ERROR_NETWORK;
	/**
	 * Set only by closePage; removeSelf sends onLandingViewClosed only when it is true, and
	 * pending image messages are ignored once it is set.
	 */
	private boolean isNormalClosed = false;
	/**
	 * Makes doClose run once per attach; attachToCurrentActivity resets it, and hasLandingView
	 * returns its negation.
	 */
	private boolean hasRemovedSelf = false;
	private AdJsBridge mJsBridge = null;
	private boolean isIndependentActivity;
	private ImageView mImgError;
	private boolean mUseAnim = true;
	private AdPageListener mAdPageListener;

	private String oid;
	private String requestId;
	private AdShareInfo shareInfo = null;//分享信息

	private AdPopupWindow mPopupWindow;

	/**
	 * Non-null while a file chooser is pending; further chooser requests are ignored until
	 * releaseUploadMsg clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;// 浏览器文件选择功能
	private String mCameraFilePath;// 照相机拍照路径（浏览器选取文件请求打开照相机拍照上传时有效）

	private AdQuality mAdQuality;

	/**
	 * Last title read from a successfully finished page; the back button restores it when leaving
	 * the error block, and updateShareData uses it as the default share title.
	 */
	private String mLastTitle;

	private AdItem mAdItem = null;

	private boolean hasCookieSyncMgrInstance;

	private String soid;

	private AdServiceHandler adServiceHandler;

	/**
	 * The listener hears onLandingViewPresented during construction, inside initView. The bridge
	 * is registered for login-status updates only when a service handler is given, and doClose
	 * unregisters it.
	 */
	public AdPage(Context context, AdPageListener listener, boolean useAnim, boolean isSupport, AdServiceHandler serviceHandler) {
		super(context);
		SLog.d("new AdPage" + context);
		mContext = context;
		mAdPageListener = listener;
		mUseAnim = useAnim;
		adServiceHandler = serviceHandler;
		if (Utils.isH5Supported()) {
			mJsBridge = new AdJsBridge("mraid", isSupport, this, serviceHandler);
			if (serviceHandler != null) {
				serviceHandler.registerLoginStatusListener(mJsBridge);
			}
		}
		initialize();

	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setShareInfo(AdShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	public void setQuality(AdQuality adQuality) {
		mAdQuality = adQuality;
	}

	public AdQuality getAdQuality() {
		return mAdQuality;
	}

	private void initialize() {
		Utils.initParams(mContext);

		initView();
	}

	/**
	 * A Handler built with no arguments binds to the looper of the constructing thread, so the
	 * worker thread that saves images reports back here and the toasts and popup run on that
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}

			switch (msg.what) {
			// When the error block is showing for a blocked URL, a reload never reaches the
			// WebView: it only shows the spinner and queues its removal after 2000 ms, leaving the
			// block page in place.
			case MESSAGE_RELOAD_PAGE:
				if (mLnrError != null && mLnrError.isShown()
						&& mErrorType == ERROR_BLOCK) {
					showLoadingView();
					mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_DISMISS_LOADING,
							2000);
				} else if (mWebView != null) {
					try {
						mWebView.reload();
					} catch (Throwable e) {
					}
				}
				break;

			case MESSAGE_AUTO_DISMISS_LOADING:
				dismissLoadingView();
				break;

			case MESSAGE_GET_IMAGE:
				// Drops any other queued save results, so several saves finishing close together
				// raise one toast.
				removeMessages(MESSAGE_GET_IMAGE);
				// A result arriving after the page closed is ignored.
				if (mWebView == null || isNormalClosed) {
					return;
				}

				// The worker signals failure with arg1 = 1; a success uses sendEmptyMessage, so
				// arg1 is 0.
				if (msg.arg1 != 0) {
					Utils.shortToast("保存失败 - -!");
				} else {
					Utils.shortToast("保存成功");
				}
				break;

			case MESSAGE_DETECT_IMAGE:
				if (mWebView == null || isNormalClosed) {
					return;
				}

				// String.valueOf turns a null obj into the text "null", which then fails the http
				// check and returns.
				final String url = String.valueOf(msg.obj);
				if (!Utils.isHttpUrl(url)) {
					return;
				}

				// The popup is created once and reused, but its OK listener is replaced on every
				// long press so it captures the current image URL.
				if (mPopupWindow == null) {
					mPopupWindow = new AdPopupWindow(mContext);
				}

				mPopupWindow.setOkListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The file is named by the MD5 of the image URL plus ".jpg" inside the
						// app's external pictures folder, so saving the same URL twice overwrites
						// one file. A fixed path under the package name is used when that folder
						// is unavailable.
						File f = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

						String m = Utils.toMd5(url);
						SLog.d(TAG, "m=" + m);

						String path = null;
						if (f != null) {
							path = f.getAbsolutePath() + "/" + m + ".jpg";
						} else {
							path = "/sdcard/tencent/" + mContext.getPackageName()
									+ "/img/" + m + ".jpg";
						}

						SLog.d(TAG, "p=" + path);
						SLog.d(TAG, "u=" + url);
						final String p = path;
						// Network I/O runs on a new thread with redirects followed, a 3000 ms
						// connect timeout and a 60000 ms read timeout. A false return from
						// saveStreamToFile and any thrown error are both reported as failure with
						// arg1 = 1.
						new Thread() {
							public void run() {
								URL url1;
								try {
									url1 = new URL(url);
									HttpURLConnection connection = (HttpURLConnection) url1
											.openConnection();
									connection.setInstanceFollowRedirects(true);

									connection.setConnectTimeout(3000);
									connection.setReadTimeout(60000);
									connection.connect();
									boolean ok = Utils.saveStreamToFile(
											connection.getInputStream(), p);
									if (ok) {
										mHandler.sendEmptyMessage(MESSAGE_GET_IMAGE);
									} else {
										mHandler.obtainMessage(MESSAGE_GET_IMAGE,
												1, 0).sendToTarget();
									}
								} catch (Throwable e) {
									mHandler.obtainMessage(MESSAGE_GET_IMAGE,
											1, 0).sendToTarget();
								}

							}
						}.start();
						// The popup closes as soon as the download thread starts; it does not wait
						// for the result.
						mPopupWindow.dismiss();
					}

				});
				mPopupWindow.show(mWebView.getRootView());

				break;
			}
		};
	};

	/**
	 * One full turn about the view's centre every 2000 ms at constant speed, repeating until
	 * dismissLoadingView clears it.
	 */
	private RotateAnimation createAnimation() {
		RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		ra.setDuration(2000);
		ra.setRepeatCount(Animation.INFINITE);
		ra.setInterpolator(new LinearInterpolator());
		return ra;
	}

	/**
	 * The touch listener returns true, consuming every touch on the page so views beneath it
	 * receive none. mParamsBlock (full size, below the title bar) is kept for the error block
	 * built later.
	 */
	private void initView() {
		setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// 拦截所有触摸事件，不向下层传递
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});
		//note:打开/关闭落地页面都采用这样方式回调给用户
		if (mAdPageListener != null) {
			mAdPageListener.onLandingViewPresented();
		}
		addTitleBar();
		mParamsBlock = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mParamsBlock.addRule(RelativeLayout.BELOW, TitleId);
	}

	/**
	 * Any current parent is removed first so the activity can add the view again. mContext must be
	 * an Activity: otherwise the cast throws, the exception is pinged, and the page is not shown.
	 * A positive status bar height becomes top padding so the title bar sits below the status bar.
	 */
	public void attachToCurrentActivity() {
		SLog.d(TAG, "attachToCurrentActivity");
		RelativeLayout.LayoutParams paramsWnd = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paramsWnd.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		hasRemovedSelf = false;
		try {
			Activity activity = (Activity) mContext;
			if (getParent() != null) {
				((ViewGroup) getParent()).removeView(this);
			}
			if (AppAdConfig.getInstance().getStatusBarHeight() > 0) {
				setPadding(0, AppAdConfig.getInstance().getStatusBarHeight(),
						0, 0);
			}
			activity.addContentView(this, paramsWnd);
		} catch (Exception e) {
			AdPing.doExceptionPing(e, "attachToCurrentActivity");
		}
		if (mUseAnim) {
			doOpen();
		}

	}

	/**
	 * The spinner is built lazily and centred. bringToFront keeps it above the WebView, which is
	 * added after it. The animation starts only when the spinner is not already shown, so repeated
	 * calls do not restart it.
	 */
	private void showLoadingView() {
		if (progressImg == null) {
			Drawable progressDrawable = Utils.drawableFromAssets("images/ad_img_load.png", 1.0F);
			progressImg = new ImageView(mContext);
			progressImg.setImageDrawable(progressDrawable);

			LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(progressImg, params);
		}

		if (!progressImg.isShown()) {
			progressImg.setVisibility(View.VISIBLE);
			progressImg.bringToFront();

			RotateAnimation ra = createAnimation();
			progressImg.startAnimation(ra);
		}
	}

	private void dismissLoadingView() {
		if (progressImg != null && progressImg.isShown()) {
			progressImg.clearAnimation();
			progressImg.setVisibility(View.GONE);
		}
	}

	/**
	 * Sizes are density-scaled: the bar is 45 dp high, so a density of 2.0 gives 90 px.
	 */
	private void addTitleBar() {
		RelativeLayout relativeTitleBar = new RelativeLayout(mContext);
		relativeTitleBar.setId(TitleId);
		relativeTitleBar.setBackgroundColor(Color.WHITE);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (Utils.sDensity * 45.0F));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(relativeTitleBar, layoutParams);

		// The divider line at the bar's bottom is added for every app setting except NEWS.
		if(AdSetting.getApp()!=AdSetting.APP.NEWS){
			TextView divider = new TextView(mContext);
			layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (2 * Utils.sDensity));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			divider.setBackgroundDrawable(Utils.drawableFromAssets("images/ad_title_line.png", 1.0F));
			relativeTitleBar.addView(divider, layoutParams);
		}

		// The 18 dp close icon is not clickable, so taps fall through to its 24 dp container,
		// which carries the click listener and gives a larger touch area.
		ImageButton imgCancel = createImageButton("images/ad_close.png");
		imgCancel.setClickable(false);
		layoutParams = new RelativeLayout.LayoutParams(
				(int) (Utils.sDensity * 18.0F),
				(int) (Utils.sDensity * 18.0F));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		RelativeLayout lnrLayoutCancel = new RelativeLayout(mContext);
		lnrLayoutCancel.addView(imgCancel, layoutParams);
		lnrLayoutCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With animation on or no listener, the page closes itself; otherwise the
				// listener's onCloseButtonClicked decides what happens.
				if (mUseAnim || mAdPageListener == null) { // 自己承担扣量功能(就是自己处理小物料展示打开)
					closePage();
				} else { //交给app处理(包括打开/关闭自己处理，包括扣量)
					mAdPageListener.onCloseButtonClicked();
				}
			}
		});
		// This 24 dp size is reused as the close container's size and left margin and as the right
		// button's right margin.
		int width = (int) (Utils.sDensity * 24.0F);
		layoutParams = new RelativeLayout.LayoutParams(width, width);
		layoutParams.leftMargin = width;
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeTitleBar.addView(lnrLayoutCancel, layoutParams);

		FrameLayout titleFrameLayout = new FrameLayout(mContext);
		titleView = new TextView(mContext);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(TEXT_LOADING);
		titleView.setTextColor(Color.rgb(26, 26, 26));
		FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		flParams.gravity = Gravity.CENTER;
		titleFrameLayout.addView(titleView, flParams);
		layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 88 dp margins on both sides keep the centred title clear of the buttons; at density 3.0
		// that is 264 px per side.
		layoutParams.leftMargin = (int) (Utils.sDensity * 88.0F);
		layoutParams.rightMargin = (int) (Utils.sDensity * 88.0F);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeTitleBar.addView(titleFrameLayout, layoutParams);

		// The right button starts hidden; onPageStarted shows it. It keeps the refresh icon until
		// updateShareData switches it to the share icon. Its click always calls reloadWebView.
		mImgBtnRight = createImageButton("images/ad_refresh.png");
		layoutParams = new RelativeLayout.LayoutParams(
				(int) (Utils.sDensity * 24.0F),
				(int) (Utils.sDensity * 22.0F));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.setMargins(0, 0, width, 0);
		relativeTitleBar.addView(mImgBtnRight, layoutParams);
		mImgBtnRight.setId(RefreshId);
		mImgBtnRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SLog.v("refreshImgBtn onClick");
				reloadWebView();
			}
		});
		mImgBtnRight.setVisibility(View.GONE);

		mImgBtnPrevious = createImageButton("images/ad_back.png");
		int height = (int) (Utils.sDensity * 22.0F);
		layoutParams = new RelativeLayout.LayoutParams(height, height);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The back button sits just left of the right button.
		layoutParams.addRule(RelativeLayout.LEFT_OF, RefreshId);
		layoutParams.setMargins(0, 0, (int) (Utils.sDensity * 20.0F), 0);
		relativeTitleBar.addView(mImgBtnPrevious, layoutParams);
		mImgBtnPrevious.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mWebView == null) {
					return;
				}

				// When the error block is visible, back first leaves it: it hides the block,
				// restores the last good title and shows the WebView again, and it hides the back
				// button when the WebView has no history. Only without the error block does it
				// navigate back.
				if (mLnrError != null && mLnrError.isShown()) {
					mLnrError.setVisibility(View.GONE);
					if (!mWebView.canGoBack()) {
						mImgBtnPrevious.setVisibility(View.GONE);
					}

					titleView.setText(mLastTitle);
					mWebView.setVisibility(View.VISIBLE);
				} else {
					mWebView.goBack();
				}
			}
		});
		mImgBtnPrevious.setVisibility(View.GONE);
	}

	/**
	 * Swaps the icon and stores isShare as the view tag. Visibility changes only when it differs
	 * from the requested state.
	 */
	public void updateRightImgButton(boolean isShare, ImageButton imgBtnRight, boolean isVisible) {
		Drawable d = Utils.drawableFromAssets(isShare ? "images/ad_share.png" : "images/ad_refresh.png", 1.0F);
		imgBtnRight.setBackgroundDrawable(d);
		imgBtnRight.setTag(isShare);
		if (isVisible) {
			if (!imgBtnRight.isShown()) {
				imgBtnRight.setVisibility(View.VISIBLE);
			}
		} else {
			if (imgBtnRight.isShown()) {
				imgBtnRight.setVisibility(View.GONE);
			}
		}
	}

	private ImageButton createImageButton(String assetPath) {
		ImageButton imgBtnCancel = new ImageButton(mContext);
		imgBtnCancel.setBackgroundColor(Color.TRANSPARENT);
		Drawable d = Utils.drawableFromAssets(assetPath, 1.0F);
		imgBtnCancel.setBackgroundDrawable(d);
		return imgBtnCancel;
	}

	/**
	 * Does nothing while mAdItem is null; otherwise it sends a fixed code with the item's oid.
	 */
	private void doMindPing() {
		if (mAdItem != null) {
			AdPing.doMindPing(String.valueOf(mAdItem.getOid()), "16001");
		}
	}

	/**
	 * 判断url的tadmindclick参数是否为true,是则说明是Mind样式的广告品类的点击.
	 */
	private boolean isMindClick(String url) {
		// Matches only the exact lowercase value "true"; any other value or a missing parameter
		// counts as no click.
		return "true".equals(Utils.getValueFromLink(url, "tadmindclick"));
	}

	/**
	 * On an intercepted URL, this switches to the block error, shows it and returns true so the
	 * caller stops loading.
	 */
	private boolean blockUrl(String url) {
		if (Utils.isIntercepted(url)) {
			mErrorType = ERROR_BLOCK;
			showErrorPage();
			return true;
		}

		return false;
	}

	/** 加载网页 */
	public void loadWebView(String url) {
		SLog.d(TAG, "loadWebView url: " + url);
		this.mUrl = url;
		if (blockUrl(url)) {
			return;
		}

		showLoadingView();
		if (mAdQuality != null) {
			mAdQuality.startLoadLp();
		}
		mWebView = new AdWebView(mContext, true);
		SLog.d(TAG, "loadWebView url:" + mImgBtnPrevious.isShown());
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, TitleId);
		addView(mWebView, layoutParams);
		mWebView.setId(WebViewId);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Must run after the WebView exists, because it edits that WebView's user agent, and
		// before loadUrl so the first request carries the cookies and user agent.
		prepareCookie(mUrl);
		// On API level 19 a blank page loads first. onPageFinished treats that blank page on this
		// level like an empty history and hides the back button.
		if (Build.VERSION.SDK_INT == 19) {
			mWebView.loadUrl("about:blank");
		}

		mWebView.setJsWebChromeClient(mJsBridge, new AdJsWebChromeClient(mJsBridge) {
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
			                            String acceptType) {
				// Only one chooser can be pending; a second request returns without ever answering
				// its callback.
				if (mUploadMessage != null) {
					return;
				}

				mUploadMessage = uploadMsg;
				try {
					// If launching fails, for example because mContext is not an Activity, the
					// pending callback is cleared so a later request can open a chooser.
					Intent intent = createDefaultOpenableIntent(acceptType);
					((Activity) mContext).startActivityForResult(intent,
							FILECHOOSER_RESULTCODE);
				} catch (Throwable e) {
					mUploadMessage = null;
				}
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "*/*");
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
				openFileChooser(valueCallback, acceptType);
			}

			// 创建一个文件操作链接
			private Intent createDefaultOpenableIntent(String acceptType1) {
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				if (TextUtils.isEmpty(acceptType1)) {
					acceptType1 = "*/*";
				}
				i.setType(acceptType1);
				Intent chooserIntent = createChooserIntent(createCaptureIntent(acceptType1));
				chooserIntent.putExtra(Intent.EXTRA_INTENT, i);

				return chooserIntent;
			}

			// 创建一个选择器
			private Intent createChooserIntent(Intent[] intents) {
				Intent chooser = new Intent(Intent.ACTION_CHOOSER);
				chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
				return chooser;
			}

			// 创建一个文件捕获器
			private Intent createCameraIntent() {
				// The photo goes to DCIM/browser-photos/<current millis>.jpg, and the path is kept
				// for the host to read through getCameraFilePath. When the public folder is
				// unavailable, no output file is set and the path is null.
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// 创建一个捕获文件路径
				File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				if (externalDataDir != null) {
					File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
					cameraDataDir.mkdirs();
					// 记录捕获文件地址
					mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
					camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
				} else {
					mCameraFilePath = null;
				}
				// 返回图片文件捕获器
				return camera;
			}

			// 创建文件捕获链接
			private Intent[] createCaptureIntent(String acceptType) {
				Intent[] intents;
				if (acceptType.equals(IMAGE_MIME_TYPE)) {
					intents = new Intent[]{createCameraIntent()};
				} else if (acceptType.equals(VIDEO_MIME_TYPE)) {
					intents = new Intent[]{createCamcorderIntent()};
				} else if (acceptType.equals(AUDIO_MIME_TYPE)) {
					intents = new Intent[]{createSoundRecorderIntent()};
				} else {
					intents = new Intent[]{createCameraIntent(), createCamcorderIntent(), createSoundRecorderIntent()};
				}
				return intents;
			}

			// 创建视频拍摄器
			private Intent createCamcorderIntent() {
				return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			}

			// 创建录音器
			private Intent createSoundRecorderIntent() {
				return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
			}

			private final static String IMAGE_MIME_TYPE = "image/*";
			private final static String VIDEO_MIME_TYPE = "video/*";
			private final static String AUDIO_MIME_TYPE = "audio/*";
		});

		mWebView.setWebViewClient(new AdJsWebViewClient(mJsBridge) {
			// Per-client state: isPageError marks the current load as failed until the next
			// navigation; isRedirect marks a navigation that began before the previous page
			// finished; isLoadFinished says whether the last started page has finished.
			private boolean isPageError;
			private boolean isRedirect;
			private boolean isLoadFinished;

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// A failed load ends timing and shows the network error. The WebView becomes
				// INVISIBLE, which keeps its space, rather than GONE.
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (mAdQuality != null) {
					mAdQuality.endLoadLp();
				}
				isPageError = true;
				SLog.d(TAG, "onReceivedError: " + failingUrl);
				titleView.setText(null);
				mErrorType = ERROR_NETWORK;
				showErrorPage();
				mWebView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Every page start shows the right button, the loading title and the spinner. It
				// also queues a dismissal after 3000 ms, so the spinner goes away even when no
				// finish arrives; earlier queued dismissals are not cancelled.
				super.onPageStarted(view, url, favicon);
				isLoadFinished = false;
				SLog.d("onPageStarted:" + url);

				if (!mImgBtnRight.isShown()) {
					mImgBtnRight.setVisibility(View.VISIBLE);
				}
				titleView.setText(TEXT_LOADING);
				showLoadingView();
				mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_DISMISS_LOADING, 3000);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				SLog.d("onPageFinished:" + url);
				// A finish that follows a redirect neither marks the load finished nor ends
				// timing. The flag is reset after every finish, so the next finish counts again.
				if (!isRedirect) {
					isLoadFinished = true;
					if (mAdQuality != null) {
						mAdQuality.endLoadLp();
					}
				}
				isRedirect = false;
				// INVISIBLE hides the back button while keeping its slot in the bar.
				if (!view.canGoBack()
						|| (Build.VERSION.SDK_INT == 19 && "about:blank".equals(url))) {
					mImgBtnPrevious.setVisibility(View.INVISIBLE);

				}
				// The title is updated only for pages without an error, so the error block keeps
				// its own title.
				if (!isPageError) {
					mLastTitle = view.getTitle();
					titleView.setText(mLastTitle);
				}

				dismissLoadingView();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Always returns true, so the WebView never navigates on its own. Intercepted URLs
				// show the block page, http URLs are loaded explicitly, and any other scheme goes
				// to an ACTION_VIEW intent. A non-UNKNOWN hit-test type means the user tapped
				// something, which shows the back button and ends timing.
				SLog.d("shouldOverrideUrlLoading: " + url);
				final WebView.HitTestResult result = view.getHitTestResult();
				if (result != null && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
					SLog.d("shouldOverrideUrlLoading CLICK ");
					mImgBtnPrevious.setVisibility(View.VISIBLE);
					if (mAdQuality != null) {
						mAdQuality.endLoadLp();
					}
				}

				if (!isLoadFinished) {
					isRedirect = true;
				}
				if (Utils.isIntercepted(url)) {
					mErrorType = ERROR_BLOCK;
					showErrorPage();
				} else if (Utils.isHttpUrl(url)) {
					// The click ping fires only for user navigations, not redirects, whose URL
					// carries the click flag.
					if (!isRedirect && isMindClick(url)) {
						doMindPing();
					}
					// Navigating away from a failed page hides the error block and shows the
					// WebView again before the new load.
					if (isPageError) {
						if (mLnrError != null) {
							mLnrError.setVisibility(View.GONE);
						}
						mWebView.setVisibility(View.VISIBLE);
					}

					titleView.setText(TEXT_LOADING);
					isPageError = false;
					view.loadUrl(url);
				} else {
					// With no app able to open the URI, the error is swallowed and nothing
					// happens.
					try {
						Uri data = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, data);
						mContext.startActivity(intent);
					} catch (Throwable e) {
					}
				}

				return true;
			}
		});
		// Downloads are handed to the system with ACTION_VIEW; the WebView itself downloads
		// nothing.
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
			                            String contentDisposition, String mimeType, long contentLength) {
				if (!TextUtils.isEmpty(url)) {
					try {
						Uri data = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, data);
						mContext.startActivity(intent);
					} catch (Throwable e) {
					}
				}
			}
		});
		// A long press on an image with an http URL asks the handler to show the save prompt.
		// Returning false lets the WebView's own long-press handling continue.
		mWebView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (mWebView == null) {
					return false;
				}

				WebView.HitTestResult result = mWebView.getHitTestResult();
				if (result == null) {
					return false;
				}

				switch (result.getType()) {
				case WebView.HitTestResult.IMAGE_TYPE:
				case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
					String url = result.getExtra();
					if (!Utils.isHttpUrl(url)) {
						break;
					}

					SLog.d(TAG, "onLongClick: " + url);
					mHandler.obtainMessage(MESSAGE_DETECT_IMAGE, url).sendToTarget();
					break;
				}

				return false;
			}
		});

		mWebView.loadUrl(mUrl);
	}

	/**
	 * createInstance has to run before CookieSyncManager.getInstance is used at the end. Only for
	 * hosts accepted by isQQDomain, it appends " TadChid/<chid>" and, when the version name is not
	 * empty, " AppVersion/<versionName>" to the WebView's user agent, then applies the stored
	 * login cookie. A failed package lookup drops only the version part.
	 */
	private void prepareCookie(String url) {

		CookieSyncManager.createInstance(mContext);
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);

		if (isQQDomain(url)) {
			StringBuffer sb = new StringBuffer();
			sb.append(mWebView.getSettings().getUserAgentString());
			sb.append(" TadChid/").append(AdSetting.getChid());
			PackageManager manager = getContext().getPackageManager();
			try {
				// getContext must be an Activity here; if it is not, the cast failure is caught
				// and only the version part is skipped.
				PackageInfo info = manager.getPackageInfo(((Activity) getContext()).getApplication().getPackageName(), 0);
				if (!TextUtils.isEmpty(info.versionName)) {
					sb.append(" ").append("AppVersion").append("/").append(info.versionName);
				}
			} catch (Throwable e) {
				SLog.e(TAG, e.getMessage());
			}
			mWebView.getSettings().setUserAgentString(sb.toString());

			String loginCookie = AdStore.getInstance().getLoginCookie();
			updateLoginCookie(loginCookie);
		}

		// Cookies from AdCookie are copied for every URL, not only for the domain checked above.
		setLCookie(cm);

		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Copies each non-null cookie stored in AdCookie for that URI into the WebView cookie store as
	 * "name=value;", then adds soid when set. Any error is swallowed, leaving whatever was copied
	 * so far.
	 */
	private void setLCookie(CookieManager cm) {
		try {
			List<HttpCookie> list = AdCookie.getInstance().getCookieManager().getCookieStore().get(new URI("http://.l.qq.com"));
			if (!Utils.isEmpty(list)) {
				for (HttpCookie cookie : list) {
					if (cookie != null)
						cm.setCookie(".l.qq.com", cookie.getName() + "=" + cookie.getValue() + ";");
				}
			}
			if (!TextUtils.isEmpty(soid)) {
				cm.setCookie(".l.qq.com", "soid=" + soid + ";");
			}
		} catch (Throwable throwable) {

		}
	}

	/**
	 * The host activity reads this in its result callback to answer the chooser, then calls
	 * releaseUploadMsg so a new chooser can open.
	 */
	public ValueCallback<Uri> getUploadMessage() {
		return mUploadMessage;
	}

	public void releaseUploadMsg() {
		mUploadMessage = null;
		mCameraFilePath = null;
	}

	public String getCameraFilePath() {
		return mCameraFilePath;
	}

	/**
	 * The error block is built once, below the title bar, and reused. Its text size (36) and top
	 * margin (75) are raw pixels, not scaled by density. A network error clears the title; a block
	 * error sets a fixed title, hides the WebView and shows the back button so the user can
	 * return.
	 */
	private void showErrorPage() {
		dismissLoadingView();
		if (mLnrError == null) {
			mLnrError = new LinearLayout(mContext);
			mLnrError.setGravity(Gravity.CENTER);
			mLnrError.setOrientation(LinearLayout.VERTICAL);

			mImgError = new ImageView(mContext);
			TextView textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			textView.setText(TEXT_EXCEPTION);
			textView.setTextColor(Color.rgb(103, 110, 117));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);

			LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mLnrError.addView(mImgError, llp1);

			LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			llp2.topMargin = 75;
			mLnrError.addView(textView, llp2);

			addView(mLnrError, mParamsBlock);
		}

		if (mErrorType == ERROR_NETWORK) {
			titleView.setText(null);
			Drawable d = Utils.drawableFromAssets("images/ad_network_error.png", 1.0F);
			mImgError.setBackgroundDrawable(d);
		} else {
			titleView.setText(TEXT_EXCEPTION_TITLE);
			if (mWebView != null) {
				mWebView.setVisibility(View.GONE);
				mImgBtnPrevious.setVisibility(View.VISIBLE);
			}
			Drawable d = Utils.drawableFromAssets("images/ad_intercept_error.png", 1.0F);
			mImgError.setBackgroundDrawable(d);
		}
		mLnrError.setVisibility(View.VISIBLE);
	}

	/** 打开落地页时的效果 */
	private void doOpen() {
		// Slides the page up from one full own height below into place over 200 ms and keeps the
		// final position.
		SLog.d(TAG, "doOpen");
		TranslateAnimation fadeInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		fadeInAnim.setDuration(200);
		fadeInAnim.setFillAfter(true);
		startAnimation(fadeInAnim);
	}

	/** 关闭落地页 */
	private void closePage() {
		// Marks the close as normal so removeSelf will send onLandingViewClosed.
		SLog.d(TAG, "closeLandingPage");
		isNormalClosed = true;
		doClose();
	}

	/** 关闭落地页时的效果 */
	private void doClose() {
		// Order: the listener hears onLandingViewWillClose, the bridge is unregistered and
		// destroyed, then the page is removed either at the end of the slide-out or at once.
		SLog.d(TAG, "doClose");
		if (hasRemovedSelf) {
			return;
		}
		hasRemovedSelf = true;
		if (mAdPageListener != null) {
			mAdPageListener.onLandingViewWillClose();
		}

		if(adServiceHandler!=null){
			adServiceHandler.unregisterLoginStatusListener(mJsBridge);
		}
		if(mJsBridge!=null){
			mJsBridge.destory();
		}
		if (mUseAnim) {

			// Slides down by the view's own height; fill-after keeps the page off-screen until
			// removeSelf detaches it.
			TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
			translateAnimation.setDuration(ANIM_DURATION);
			translateAnimation.setFillAfter(true);
			startAnimation(translateAnimation);
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
					SLog.d(TAG, "doClose onAnimationStart");
				}

				public void onAnimationEnd(Animation animation) {
					removeSelf();
				}

				public void onAnimationRepeat(Animation animation) {
					SLog.d(TAG, "doClose onAnimationRepeat");
				}
			});
		} else {
			removeSelf();
		}
	}

	public void closeLandingView() {
		SLog.d(TAG, "closeLandingView");
		closePage();
	}

	/**
	 * True from attach until doClose starts, since hasRemovedSelf is set before the slide-out
	 * ends.
	 */
	public boolean hasLandingView() {
		SLog.d(TAG, "hasLandingView " + (!hasRemovedSelf));
		return !hasRemovedSelf;
	}

	/** 从父视窗中删除本落地页窗口 */
	private void removeSelf() {
		// Ends quality tracking, detaches from the parent, removes the child views and destroys
		// the WebView. onLandingViewClosed is sent only when isNormalClosed was set by closePage.
		SLog.d(TAG, "removeSelf");

		if (mAdQuality != null) {
			mAdQuality.exit();
		}
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		removeView(mWebView);
		removeView(mLnrError);
		removeView(mScrollViewContent);
		if (mWebView != null) {
			mWebView.destroy();
		}
		if (hasCookieSyncMgrInstance) {
			try {
				CookieSyncManager.getInstance().stopSync();
			} catch (Throwable e) {
			}
		}
		if (mAdPageListener != null && isNormalClosed) {
			mAdPageListener.onLandingViewClosed();
		}
	}

	/** 重新加载web页面 */
	public void reloadWebView() {
		// Goes through mHandler so the reload, or the blocked-page spinner, runs on the handler's
		// thread.
		mHandler.sendEmptyMessage(MESSAGE_RELOAD_PAGE);
	}

	@Override
	public String getParams() {
		return null;
	}

	@Override
	public String getUserKey() {
		// Returns the user data that Utils keeps for the current requestId.
		String userData = Utils.getUserData(requestId);
		return userData;
	}

	@Override
	public Activity getActivity() {
		// When mContext is not an Activity, this falls back to the root view's context, which must
		// then be an Activity or the cast throws.
		Activity act;
		if (mContext instanceof Activity) {
			act = (Activity) mContext;
		} else {
			act = (Activity) getRootView().getContext();
		}
		return act;
	}

	@Override
	public void callbackShareStatus(AdServiceListener.ShareAction action, AdServiceListener.ShareType type) {
		// Only shareClicked is handled: the refresh type reloads the page, and any other type
		// sends a fixed ping code, but only when an oid was set.
		switch (action) {
		case shareClicked:
			if (type == AdServiceListener.ShareType.refresh) {
				reloadWebView();
			} else {
				if (!TextUtils.isEmpty(oid))
					AdPing.doMindPing(oid, "10233");
			}
			break;
		}

	}

	/** 判断是否是QQ、腾讯的域名 */
	private boolean isQQDomain(String url) {
		// Accepts the bare domain or any subdomain of it; a host that merely ends with the same
		// letters without the separating dot is rejected. Empty URLs and URLs without a host give
		// false.
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			SLog.d(TAG, "isQQDomain host: " + host);

			return host != null && (host.equals("qq.com") || host.endsWith(".qq.com"));
		}

		return false;
	}

	/** 更新登陆信息 */
	@Override
	public void updateLoginCookie(String loginCookie) {
		// Each ';'-separated piece of the login cookie is stored for mUrl with the domain
		// attribute and path=/ appended; "a=1;b=2" gives two setCookie calls, the second with no
		// leading space. The cookies are synced even when the login cookie is empty.
		if (isQQDomain(mUrl)) {
			if (!TextUtils.isEmpty(loginCookie)) {
				String[] cookie = loginCookie.split(";");
				for (String str : cookie) {
					CookieManager.getInstance().setCookie(mUrl, str + ";domain=.qq.com;path=/");
				}
			}
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	public void setObjectViewable(int uiNumber, boolean viewable) {
		SLog.d(TAG, "mraid uiNumber:" + uiNumber + " viewable:" + viewable);
	}

	@Override
	public void viewMore(final String url) {
		if (mWebView != null) {
			// Posted to the WebView's thread; mWebView is checked again because the page may be
			// torn down before the runnable runs.
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (mWebView != null) {
						mWebView.loadUrl(url);
					}
				}
			});

		}
	}

	@Override
	public boolean handleIntentUri(String uri) {
		// The page closes itself, or finishes its activity when it is independent, before the
		// service handler handles the URI. Without a handler the result is false.
		if (isIndependentActivity) {
			if(mContext instanceof Activity)
				((Activity) mContext).finish();
		} else { //关闭这个ad page
			closeLandingView();
		}

		if (adServiceHandler != null) {
			return adServiceHandler.handleIntentUri(getContext(), uri);
		} else {
			return false;
		}
	}

	@Override
	public void updateShareData(String shareData) {
		// Defaults are the last title, the current URL as both link and description, and an empty
		// image URL; any of the JSON keys img_url, title, desc and link overrides its default.
		// Malformed JSON keeps all defaults. Either way the share info is rebuilt and the share
		// icon is shown. Example: {"title":"T"} gives title T, link and desc = mUrl, and an empty
		// img_url.
		String title = mLastTitle;
		String link = mUrl;
		String img_url = "";
		String desc = link;
		if (!TextUtils.isEmpty(shareData)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(shareData);
			if (jsonObject.has("img_url")) {
				img_url = jsonObject.getString("img_url");
			}

			if (jsonObject.has("title")) {
				title = jsonObject.getString("title");
			}

			if (jsonObject.has("desc")) {
				desc = jsonObject.getString("desc");
			}

			if (jsonObject.has("link")) {
				link = jsonObject.getString("link");
			}
		} catch (JSONException e) {
			SLog.e(TAG, e);
			}
		}
		shareInfo = new AdShareInfo(img_url, title, desc, link);
		updateRightImgButton(true, mImgBtnRight, true);
	}
}
