/*
 * Displays a stock's live quote page in a WebView. onCreate reads the stock name, code and jump
 * flag from intent extras, records whether the portfolio app package is installed, and sets up the
 * WebView and its zoom for the screen density. It then builds the page URL from those values,
 * loads it, and attaches chrome, download, page and button listeners that are each given this
 * activity. The back key and a long rightward swipe both leave through quitActivity;
 * openPortfolioApp launches the external app.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.DisplayUtils;

public class PortfolioStockDetailActivity extends BaseActivity {
	/** 传入的股票名称 **/
	private String stockName;

	/** 传入的股票代码 **/
	String stockCode;

	/** 是否允许跳转 **/
	private boolean jumpEnabled;

	/** 本地手机是否安装盘点客户端 **/
	String installed;

	/** 行情详情页的网址 **/
	private String url;
	/** 股票实时详情webview **/
	WebView webView;

	/** web详情页正在加载的提示 **/
	LinearLayout loadingLayout;

	/** web详情底部返回按钮 **/
	Button backButton;

	/** web详情底部刷新按钮 **/
	ImageButton refreshButton;

	/** web详情标题栏股票名称 **/
	TextView stockNameView;

	/** 刷新图标对应的progressBar **/
	ProgressBar progressBar;

	/** 当前显示的url **/
	String currentUrl;

	/**
	 * Set to true in onCreate right after loadUrl is issued, so it records that a load was
	 * started, not that the page finished.
	 */
	boolean pageLoaded = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(themeSettingsHelper.isNightMode()){
			setContentView(R.layout.portfolio_stock_detail_web_layout);
		}else{
			setContentView(R.layout.portfolio_stock_detail_web_layout);
		}

		Intent intent = getIntent();
		this.stockName = intent.getStringExtra("portfolio_web_stock_name");
		this.stockCode = intent.getStringExtra("portfolio_web_stock_code");
		// The jump flag defaults to true when the caller omits the extra; it later enters the URL
		// as the text true or false.
		this.jumpEnabled = intent.getBooleanExtra("portfolio_web_stock_jump", true);
		if (stockName != null && stockCode != null && !stockName.equals("")
				&& stockCode.equals("")) {
		}

		// 判断盘点是否安装
		isPortfolioInstalled();

		this.loadingLayout = (LinearLayout) findViewById(R.id.web_detail_loading);
		this.backButton = (Button) findViewById(R.id.portfolio_btn_back);
		this.refreshButton = (ImageButton) findViewById(R.id.portfolio_refresh);
		this.progressBar = (ProgressBar) findViewById(R.id.stock_progressbar);

		this.webView = (WebView) findViewById(R.id.stock_webview);
		// Colour 0 is fully transparent ARGB, so the layout behind the WebView shows through until
		// the page paints.
		webView.setBackgroundColor(0);

		this.stockNameView = (TextView) findViewById(R.id.sotck_name);

		// 判断sdk版本
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		// 模块行情详情的js和拓展方法
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBlockNetworkImage(false);
		// 使用软件绘制层
		if (sdkVersion > 11) {
			// Runs only on API 12 and above, since sdkVersion must exceed 11.
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// 移除系统注入的JS接口
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1
				&& android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// GINGERBREAD_MR1 is API 10 and JELLY_BEAN_MR1 is API 17, so this removal runs only on
			// API 11 through 16.
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		// 根据屏幕密度设置缩放
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int densityDpi = dm.densityDpi;
		// Low, medium and high densities get initial scales of 30, 40 and 60 percent on API 14 and
		// up, or a close, medium or far default zoom on older releases; any other density, such as
		// xhdpi, gets 100 percent on every release.
		switch (densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				if (sdkVersion >= 14) {
					webView.setInitialScale(30);
				} else {
					webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
				}
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				if (sdkVersion >= 14) {
					webView.setInitialScale(40);
				} else {
					webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
				}
				break;
			case DisplayMetrics.DENSITY_HIGH:
				if (sdkVersion >= 14) {
					webView.setInitialScale(60);
				} else {
					webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				}
				break;
			default:
				webView.setInitialScale(100);
				break;
		}

		// Names longer than seven characters, for example an eight-character name, are shown at 20
		// sp, the default unit of TextView.setTextSize; shorter names keep the layout's size.
		if(stockName.length()>7){
			stockNameView.setTextSize(20);
		}

		stockNameView.setText(stockName);
		// Night mode adds an extra s=b parameter after the code. In both branches the boolean
		// prints as true or false, and Uri.encode percent-escapes any characters in the stock code
		// that are not URL-safe.
		if(themeSettingsHelper.isNightMode()){
			url = String.format("http://stockhtm.finance.example/portfolio/q5_android.html?" +
							"from=androidnews&jump=%s&s=%s&q=%s&s=b&install=%s",
					jumpEnabled, "w", Uri.encode(stockCode), installed);
		}else{
			url = String.format("http://stockhtm.finance.example/portfolio/q5_android.html?" +
							"from=androidnews&jump=%s&s=%s&q=%s&install=%s",
					jumpEnabled, "w", Uri.encode(stockCode), installed);
		}

		currentUrl = url;

		this.webView.loadUrl(url);
		pageLoaded = true;
		this.webView.setWebChromeClient(new ChromeClientListener(this));
		this.webView.setDownloadListener(new DownloadListener(this));
		this.webView.setWebViewClient(new PageClientListener(this));

		refreshButton.setOnClickListener(new RefreshClickListener(this));

		// 底部返回按钮
		backButton.setOnClickListener(new BackClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 处理android 手机的back事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key and stops the default handling, so leaving always
		// goes through quitActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private float downX;
	private float upX;
	private float downY;
	private float upY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float curX = ev.getX();
		float curY = ev.getY();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = curX;
			downY = curY;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			upX = curX;
			upY = curY;
			// A release closes the page only when the finger moved right by more than 100 dp
			// converted to pixels, and moved more horizontally than vertically. Example at 2 px
			// per dp: down at (50, 300) and up at (400, 340) gives a 350 px move, above the 200 px
			// limit and the 40 px vertical drift, so quitActivity runs.
			if (upX > downX && Math.abs(upX - downX) > DisplayUtils.dipToPx(100)
					&& Math.abs(upX - downX) > Math.abs(upY - downY)) {
				quitActivity();
			}
		}
		// Every event is still passed on, so the WebView also receives the swipe.
		return super.dispatchTouchEvent(ev);
	}

	final void openPortfolioApp() {
		PackageManager packageManager = getPackageManager();
		// When the package has no launch intent, an implicit intent whose action is the package
		// name, with the default category, is used instead.
		Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.portfolio");
		if (intent == null) {
			intent = new Intent("com.tencent.portfolio");
			intent.addCategory("android.intent.category.DEFAULT");
		}
		// Any exception from startActivity, such as no matching activity, is caught and reported
		// with a short toast.
		try {
			intent.addFlags(0x40000000);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "启动失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 根据包名判断盘点是否安装
	 */
	final boolean isPortfolioInstalled() {
		// Returns true only when the package is found. On NameNotFoundException, installed is set
		// to "false" and false is returned.
		boolean result = false;
		try {
			// installed holds text rather than a boolean and is written straight into the page URL
			// by onCreate; a null PackageInfo also leaves it false.
			PackageInfo packageInfo = Application.getInstance().getApplicationContext().getPackageManager()
					.getPackageInfo("com.tencent.portfolio", 0);
			if (packageInfo != null) {
				installed = "true";
				result = true;
			} else {
				installed = "false";
			}
		} catch (NameNotFoundException e) {
			installed = "false";
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取盘点versionCode
	 */
	final int getPortfolioVersionCode() {
		// Stays 0 when getPackageInfo throws NameNotFoundException, so a zero result cannot be
		// told apart from a real version code of 0.
		int versionCode = 0;
		Context context = Application.getInstance().getApplicationContext();

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.portfolio", 0);

			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}


}
