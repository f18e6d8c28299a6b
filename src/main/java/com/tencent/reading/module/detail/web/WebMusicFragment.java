/*
 * Shows a music page in a WebView that is built in code and placed inside the inflated layout.
 * onCreate calls isPlaying2 to read the song id and URL from the arguments; onCreateView then
 * builds the web view, binds listeners and posts the first load, so the URL must already be set by
 * then. A bar of back, forward and refresh buttons follows the page history, and onShow, onHide
 * and onDestroy resume, pause and tear down the web view.
 */
package com.tencent.reading.module.detail.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.ui.view.WebBarView;
import com.tencent.reading.ui.view.WebLoadingView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;

public class WebMusicFragment extends AbsWebViewFragment {
	private TitleBar titleBar;
	public WebBarView mWebBarView;
	public LinearLayout mWebLayout;
	public WebLoadingView mWebLoadingView;
	public View mWebViewMask;
	/**
	 * Loaded once the view is created and loaded again by the refresh button.
	 */
	public String mUrl;
	private String songId;

	/**
	 * With a null bundle, both fields stay null and nothing is loaded. When only a song id is
	 * given, for example "123", the URL becomes the play page with query songid=123&source=news.
	 */
	private void isPlaying2() {
		Bundle bundle = getBundle();
		if (bundle != null) {
			songId = bundle.getString("songid");
			mUrl = bundle.getString("com.tencent.reading.url");
			// 没有地址时按歌曲id拼接播放页
			if (StringUtils2.isEmpty(mUrl) && !StringUtils2.isEmpty(songId)) {
				mUrl = String.format("https://music.example/playsong.html?songid=%s&source=news", songId);
			}

		}
	}

	/**
	 * Looks up views by id, so it must run after super.onCreateView has inflated the layout.
	 */
	private void initWebView() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		mWebLayout = (LinearLayout) findViewById(R.id.web_frame_layout);
		// Built with the application context and added to the frame so that it fills its parent.
		webView = new BaseWebView(getContext().getApplicationContext());
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(layoutParams);
		mWebLayout.addView(webView);
		mWebViewMask = findViewById(R.id.web_view_mask);
		mWebBarView = (WebBarView) findViewById(R.id.web_bar_view_music);
		mWebLoadingView = (WebLoadingView) findViewById(R.id.web_loading_view);
		WebSettings webSetting = webView.getSettings();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setPluginState(WebSettings.PluginState.ON);
		// Appends Constants.sPendingLabel, after a space, to the default user agent.
		webSetting.setUserAgentString(webSetting.getUserAgentString() + " " + Constants.sPendingLabel);
		webSetting.setDatabaseEnabled(true);
		// A database path is set only below KitKat.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			webSetting.setDatabasePath(webView.getContext().getDir("databases", 0).getPath());
		}
		// Back and forward start disabled and are only updated once a page finishes.
		mWebBarView.setBtnBackEnable(false);
		mWebBarView.setBtnForwardEnable(false);
		mWebViewMask.setBackgroundColor(getResources().getColor(R.color.transparent));
		mWebBarView.applyTheme();
	}

	private void bindListeners() {
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

				// JsBridge拦截
				if (JsBridgeController.getInstance().shouldIntercept(view, message, url, result)) {
					return true;
				}

				return super.onJsPrompt(view, url, message, defaultValue, result);
			}

			// Empty, so progress does not drive the loading view here.
			@Override
			public void onProgressChanged(WebView webView, int progress) {
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mWebLayout.setVisibility(View.VISIBLE);
				mWebViewMask.setVisibility(View.VISIBLE);
				mWebLoadingView.setVisibility(View.GONE);
				// Syncs the bar buttons with the history after each finished page.
				mWebBarView.setBtnBackEnable(webView.canGoBack());
				mWebBarView.setBtnForwardEnable(webView.canGoForward());
				PerformanceReporter.getInstance().observeH5Timing(view);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The injector is notified before the default handling runs.
				JsInjector.getInstance().onPageStarted(view);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
				// Returning true stops the WebView loading a URL that jsapiUtil has handled; any
				// other URL loads normally.
				if (jsapiUtil.intercept(url)) {
					return true;
				} else {
					return false;
				}
			}
		});

		mWebBarView.setBtnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
				EventCollector.getInstance().onViewClicked(v);
			}
		});
		mWebBarView.setBtnForwardClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
				EventCollector.getInstance().onViewClicked(v);
			}
		});
		mWebBarView.setBtnRefreshClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads the starting URL, not the current page, and is skipped when offline or
				// after the web view is destroyed.
				if (webView != null && NetStatusReceiver.isNetworkAvailable()) {
					webView.loadUrl(mUrl);
				}
				EventCollector.getInstance().onViewClicked(v);
			}
		});

		// Downloads are sent to an app that can view the URL; if none exists, the error is only
		// printed.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
			                            String contentDisposition, String mimetype,
			                            long contentLength) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performFinish();
				EventCollector.getInstance().onViewClicked(v);
			}
		});
	}

	/**
	 * 布局资源id
	 */
	@Override
	protected int releaseAll() {
		return R.layout.view_web_music;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, which reads mUrl.
		isPlaying2();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initWebView();
		bindListeners();
		if (!StringUtils2.isEmpty(mUrl)) {
			// Posted to the web view's queue, so the load starts after onCreateView has returned.
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl(mUrl);
				}
			});
		}
		ImmersiveHelper.adaptTitleBar(titleBar, this, 0);
		AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
		return view;
	}

	@Override
	public void onDestroy() {
		onFragmentDestroyed2();
		try {
			if (webView != null) {
				// Runs while webView is still non-null. Any exception during teardown is swallowed
				// so that super.onDestroy still runs.
				loadLocalSlidingConfig();
				webView.removeAllViews();
				webView.destroy();
				// Nulled so that onShow, onHide and the refresh button skip it afterwards.
				webView = null;
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onHide(boolean hidden) {
		super.onHide(hidden);
		if (webView != null) {
			// Pauses the web view on every call, whatever the value of hidden.
			webView.onPause();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is always consumed. With history, it goes back one page, except on the
		// local error page, where it closes the fragment. With no history, it closes the fragment.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				if ("file:///android_asset/error.html".equals(webView.getUrl())) {
					performFinish();
				} else {
					webView.goBack();
				}
				return true;
			}
			performFinish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onShow() {
		super.onShow();
		if (webView != null) {
			// Resumes the web view that onHide paused, if it has not been destroyed.
			webView.onResume();
		}
	}
}
