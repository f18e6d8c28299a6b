/*
 * Shows the web page given by the "playurl" extra in a WebView behind a loading overlay, then
 * hands off to LiveVideoActivity. onCreate reads the intent extras, initViews sets up the WebView
 * and starts loading, and initListeners hooks the page callbacks and the back button. When a page
 * finishes, a chain of delayed handler messages hides the loading layout and then launches the
 * live video screen with the same extras. Every exit path (hand-off, back button, back key,
 * onDestroy) goes through releaseAndQuit, which cancels pending messages and tears down the
 * WebView.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;

public class WebVideoActivity extends BaseActivity {

	private WebView webView = null;
	private TextView videoNameView = null;
	private Button backButton = null;
	private String channelId;
	private String playVideo;
	private String playUrl;
	private Item item;
	private View maskView;
	private FrameLayout loadingLayout;
	private FrameLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webvideo);
		Intent intent = getIntent();
		if (intent != null) {
			playVideo = intent.getStringExtra("com.tencent.reading.play_video");
			playUrl = intent.getStringExtra("playurl");
			item = (Item) intent.getParcelableExtra("com.tencent.reading.detail");
			channelId = intent.getStringExtra("com.tencent_news_detail_chlid");
		}
		// initViews must run after the extras are read, because it loads playUrl. initListeners
		// must come after initViews, because it attaches to the webView and backButton that
		// initViews looks up.
		initViews();
		initListeners();
	}

	private void initViews() {
		rootLayout = (FrameLayout) findViewById(R.id.root_layout);
		webView = (WebView) findViewById(R.id.webVideoView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + AppConfig.userAgentSuffix);
		// Runs only on API levels 11 to 18, the levels strictly between GINGERBREAD_MR1 and
		// KITKAT. It drops these three named JavaScript interfaces from the WebView.
		if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		videoNameView = (TextView) findViewById(R.id.webVideoName);
		backButton = (Button) findViewById(R.id.webVideo_btn_back);
		loadingLayout = (FrameLayout) findViewById(R.id.web_viedo_loading);
		maskView = findViewById(R.id.mask_view);
		webView.loadUrl(playUrl);
		maskView.setBackgroundColor(getResources().getColor(R.color.mask_page_color));
	}

	/**
	 * Message 0x104 hides the loading layout. Message 0x103 launches the live video screen. Any
	 * other code is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				case 0x103:
					startLiveVideo();
					break;
				case 0x104:
					hideLoading();
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * This is the middle step of the delay chain: onPageFinished waits 100 ms, this method runs,
	 * and startLiveVideo follows 1000 ms later. So the hand-off comes about 1.1 s after the page
	 * finishes.
	 */
	private void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
		if (handler != null) {
			handler.sendEmptyMessageDelayed(0x103, 1000);
		}

	}

	private void initListeners() {
		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The error page loaded in onReceivedError goes through this same client. A failed
				// load therefore still reaches the hand-off to LiveVideoActivity.
				handler.sendEmptyMessageDelayed(0x104, 100);
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				webView.loadUrl("file:///android_asset/error.html");
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				releaseAndQuit();
				EventCollector.getInstance().onViewClicked(v);
			}
		});
	}


	private void startLiveVideo() {
		Intent intent = new Intent();
		if (playUrl != null && playUrl.length() > 0) {
			intent.putExtra("com.tencent.reading.play.video.copyright", false);
		}
		intent.putExtra("com.tencent.reading.play_video", playVideo);
		intent.putExtra("com.tencent_news_detail_chlid", channelId);
		intent.putExtra("com.tencent.reading.detail", (Parcelable) item);
		intent.putExtra("is_play_live", false);
		intent.setClass(this, LiveVideoActivity.class);
		startActivity(intent);
		releaseAndQuit();
	}

	private void releaseAndQuit() {

		// Removing both codes keeps a queued hideLoading or startLiveVideo from running after the
		// activity has begun to close.
		if (handler != null) {
			handler.removeMessages(0x103);
			handler.removeMessages(0x104);
		}

		try {
			// webView is set to null after destroy, so onResume, onPause and a repeated call here
			// skip it. Exceptions are swallowed so that quitActivity is still reached.
			if (webView != null) {
				rootLayout.removeView(webView);

				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
		} catch (Exception e) {
		}

		quitActivity();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!(webView == null)) {
			webView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!(webView == null)) {
			webView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		// This runs before super.onDestroy. If an earlier exit path already ran releaseAndQuit,
		// webView is null and only the message removal and quitActivity repeat.
		releaseAndQuit();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is handled on key up and consumed, so the default back handling in super
		// does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			releaseAndQuit();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
	}
}
