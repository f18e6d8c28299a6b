/*
 * Shows quote data for three markets in a pull-to-refresh list, with a search bar as the list
 * header and a portfolio-app button as its footer. initViews builds the views and starts the first
 * round of three requests, so it must run before initListeners attaches listeners to those views.
 * Each successful reply fills a fixed slot of marketInfoItems, and receivedCount holds back
 * refreshList until all three slots are filled. The footer button launches the portfolio app or
 * downloads it. The back key, a right swipe, or moving to the personal stock list all leave
 * through quitActivity, whose exit animation depends on fadeExit.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.download.DownloadPackageReceiver;
import com.tencent.reading.download.filedownload.FileDownloadManager;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.vertical.portfolio.data.PortfolioDataManager;
import com.tencent.reading.vertical.portfolio.model.MarketInfoHk;
import com.tencent.reading.vertical.portfolio.model.MarketInfoHs;
import com.tencent.reading.vertical.portfolio.model.MarketInfoUs;
import com.tencent.reading.vertical.portfolio.model.PortfolioMarketInfoItem;

import java.util.ArrayList;

public class PortfolioMarketInfoActivityNew extends BaseActivity implements PortfolioActionListener {

	private Button backButton, searchButton;

	private View maskView;

	private LinearLayout titleClickLayout;

	private MarketInfoAdapter adapter;

	PullToRefreshFrameLayout refreshLayout;

	PullRefreshListView listView;

	private ArrayList<PortfolioMarketInfoItem> marketInfoItems;

	/**
	 * Number of successful replies in the current round. Errors do not increment it.
	 * reloadMarketInfo and refreshList reset it to zero.
	 */
	private int receivedCount = 0;

	/**
	 * Read by quitActivity: true gives the fade exit, false gives the push-right exit. Every
	 * caller sets it just before leaving.
	 */
	boolean fadeExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();// 获取上个页面传过来的intent
		// The entry animation is fade or push-left, depending on the caller's fade_anim extra.
		boolean fadeAnimation = intent.getBooleanExtra("fade_anim", false);
		if (fadeAnimation) {
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		// When a search_view extra is present, this second transition is set after the first one,
		// so it is the one used for this entry.
		String searchView = intent.getStringExtra("search_view");
		if (searchView != null) {
			if ("search_view".equals(searchView)) {
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			} else {
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}

		if (themeSettingsHelper.isNightTheme()) {
			setContentView(R.layout.portfolio_market_info_layout_new);
		} else {
			setContentView(R.layout.portfolio_market_info_layout_new);
		}

		// Registers this activity with the download receiver. onDestroy clears the registration
		// again.
		this.registerDownloadReceiver();
		// Order matters here: initListeners dereferences the buttons, list and layouts that
		// initViews assigns, so reversing these calls would throw a NullPointerException.
		initViews();
		initListeners();

	}

	/**
	 * 返回对应页面
	 */
	@Override
	public void quitActivity() {
		// The broadcast goes out before finish so other pages learn this one is closing. The
		// transition is set after finish so that it applies to the exit.
		BroadcastUtils.sendBroadcast(this, new Intent("send_back_from_finance"));
		finish();
		if (fadeExit) {
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else {
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	private void registerDownloadReceiver() {
		DownloadPackageReceiver.setActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (marketInfoItems != null) {
			marketInfoItems = null;
		}
		DownloadPackageReceiver.setActivity((PortfolioMarketInfoActivityNew) null);
	}

	private void initListeners() {

		backButton.setOnClickListener(new MarketBackClickListener(this));

		refreshLayout.setRetryButtonClickedListener(new MarketRetryClickListener(this));

		listView.setOnRefreshListener(new MarketRefreshListener(this));

		searchBgLayout.setOnClickListener(new MarketSearchBarClickListener(this));

		titleClickLayout.setOnClickListener(new MarketTitleClickListener(this));

		listView.setOnItemClickListener(new MarketItemClickListener(this));
	}

	final void openPersonalStockList() {

		// A non-empty lskey is taken as a logged-in user. Without one, the login page opens with
		// request code 513 and login source 7.
		if (AccountManager.getInstance().getUserInfo().getLskey().length() > 0) {

			Intent personalStockList = new Intent(PortfolioMarketInfoActivityNew.this, PersonalStockListActivity.class);
			fadeExit = true;
			// The fade_anim extra makes the stock list fade in, and fadeExit makes this page fade
			// out to match.
			personalStockList.putExtra("fade_anim", true);
			startActivity(personalStockList);
			fadeExit = true;
			quitActivity();
		} else {
			fadeExit = false;
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("com.tencent.reading.login_from", 7);
			startActivityForResult(intent, 513);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The stock list opens only after a successful login for request 513. A cancelled login
		// leaves this page in place.
		if (requestCode == 513 && resultCode == RESULT_OK) {
			startActivity(new Intent(this, PersonalStockListActivity.class));
			fadeExit = false;
			quitActivity();
		}

	}

	/**
	 * Returns true only when the package manager finds the package. NameNotFoundException leaves
	 * the result false.
	 */
	private boolean isPortfolioInstalled() {

		boolean install = false;
		try {
			PackageInfo packageInfo = null;

			packageInfo = Application.getInstance().getApplicationContext().getPackageManager()
					.getPackageInfo("com.tencent.portfolio", 0);

			if (packageInfo != null) {
				install = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return install;
	}

	private void openPortfolioApp() {
		try {
			PackageInfo packageInfo = null;

			packageInfo = Application.getInstance().getApplicationContext().getPackageManager()
					.getPackageInfo("com.tencent.portfolio", 0);

			// Both a null PackageInfo and NameNotFoundException lead to the download. Only a found
			// package is launched.
			if (packageInfo == null) {
				downloadPortfolioApk();
			} else {
				launchPortfolioApp();
			}
		} catch (PackageManager.NameNotFoundException e) {
			downloadPortfolioApk();
			e.printStackTrace();
		}
	}

	/**
	 * 下载自选股apk
	 */
	private void downloadPortfolioApk() {

		FileDownloadManager.getInstance().download("https://stockapp.example/apk/", "com.tencent.portfolio",
				"自选股", "2.7");
	}

	/**
	 * 启动PortfolioApp
	 */
	private void launchPortfolioApp() {
		Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.tencent.portfolio");
		// With no launcher intent, this falls back to an implicit intent whose action is the
		// package name, using the DEFAULT category.
		if (intent == null) {
			intent = new Intent("com.tencent.portfolio");
			intent.addCategory("android.intent.category.DEFAULT");
		}
		try {
			// FLAG_ACTIVITY_NO_HISTORY keeps the launched activity off the history stack once the
			// user leaves it. Any start failure, such as no matching activity, only shows a toast.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "启动失败", Toast.LENGTH_SHORT).show();
		}
	}

	final void reloadMarketInfo() {
		// The counter is reset so that three fresh replies are needed before the list rebinds.
		receivedCount = 0;
		requestMarketInfos();
	}

	/**
	 * 请求沪深、港股、美股三个市场的行情
	 */
	private void requestMarketInfos() {
		// Empty placeholder items fill slots 0, 1 and 2 (HS, HK, US), so replies can set their
		// slot by index in any arrival order.
		PortfolioMarketInfoItem hsInfo = new PortfolioMarketInfoItem();
		PortfolioMarketInfoItem hkInfo = new PortfolioMarketInfoItem();
		PortfolioMarketInfoItem usInfo = new PortfolioMarketInfoItem();

		marketInfoItems = new ArrayList<PortfolioMarketInfoItem>();
		marketInfoItems.add(hsInfo);
		marketInfoItems.add(hkInfo);
		marketInfoItems.add(usInfo);

		HttpCommand hsCommand = PortfolioDataManager.getInstance().getHsMarketInfoCommand();
		HttpCommand hkCommand = PortfolioDataManager.getInstance().getHkMarketInfoCommand();
		HttpCommand usCommand = PortfolioDataManager.getInstance().getUsMarketInfoCommand();

		TaskManager.execute(hsCommand, PortfolioMarketInfoActivityNew.this);
		TaskManager.execute(hkCommand, PortfolioMarketInfoActivityNew.this);
		TaskManager.execute(usCommand, PortfolioMarketInfoActivityNew.this);
	}

	@Override
	public void onHttpRecvOK(HttpCommand command, Object obj) {

		PortfolioMarketInfoItem item = new PortfolioMarketInfoItem();

		// When marketInfoItems is null, the reply is ignored and nothing is counted.
		if (marketInfoItems != null) {
			if (command.getHttpTag().equals(HttpTag.PORTFOLIO_GET_HS_MARKET_INFOS)) {
				item.setTAG("PORTFOLIO_GET_HS_MARKET_INFOS");
				item.setmMarketInfoHs((MarketInfoHs) obj);
				marketInfoItems.set(0, item);
			}
			else if (command.getHttpTag().equals(HttpTag.PORTFOLIO_GET_HK_MARKET_INFOS)) {
				item.setTAG("PORTFOLIO_GET_HK_MARKET_INFOS");
				item.setmMarketInfoHk((MarketInfoHk) obj);
				marketInfoItems.set(1, item);
			}
			else {
				item.setTAG("PORTFOLIO_GET_US_MARKET_INFOS");
				item.setmMarketInfoUs((MarketInfoUs) obj);
				marketInfoItems.set(2, item);
			}

			receivedCount++;
			// Example: replies arrive as US, then HS, then HK. The count goes 1, 2, 3, so the list
			// refreshes on the HK reply.
			if (receivedCount == 3) {
				refreshList();
			}
		}
	}

	/**
	 * The first call creates the adapter and binds it to the list. Later calls give the existing
	 * adapter the new list.
	 */
	private void refreshList() {
		// The counter is reset so the next round starts from zero.
		receivedCount = 0;

		if (adapter != null) {
			adapter.setData(marketInfoItems);
			adapter.notifyDataSetChanged();

		} else {
			adapter = new MarketInfoAdapter(PortfolioMarketInfoActivityNew.this, listView);
			adapter.setData(marketInfoItems);

			listView.setAdapter(adapter);
		}

		listView.finishRefresh(true);
		adapter.notifyDataSetChanged();

		listView.setLoadComplete(true);

		// The same status setter gets 3 when loading starts in initViews and 2 on a request error.
		refreshLayout.setListStatus(0);

		// Search is disabled in initViews and turned on only after a full set of market data has
		// been shown.
		searchButton.setClickable(true);
		searchButton.setOnClickListener(new MarketSearchClickListener(this));

	}

	@Override
	public void onHttpRecvError(HttpCommand command, HttpCode errCode, String errMsg) {

		// A failure of any one of the three market requests sets the error status and shows the
		// network toast.
		if (command.getHttpTag().equals(HttpTag.PORTFOLIO_GET_HS_MARKET_INFOS)
				|| command.getHttpTag().equals(HttpTag.PORTFOLIO_GET_HK_MARKET_INFOS)
				|| command.getHttpTag().equals(HttpTag.PORTFOLIO_GET_US_MARKET_INFOS)) {

			refreshLayout.setListStatus(2);

			ToastManager.getInstance().showToast("网络异常");
		}

	}

	@Override
	public void onHttpRecvCancelled(HttpCommand command) {

	}

	/**
	 * 将searchBgLayout和downloadButton添加到listView的header和footer部分
	 */
	private void initViews() {

		// If initViews runs again, the previous header's children are removed before a new header
		// is inflated.
		if (searchBgLayout != null) {
			searchBgLayout.removeAllViews();
		}

		if (themeSettingsHelper.isNightTheme()) {
			// 夜间模式
			searchBgLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_search_bg_new,
					null);
		} else {
			// 日间模式
			searchBgLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_search_bg_new,
					null);
			RelativeLayout search = (RelativeLayout)searchBgLayout.findViewById(R.id.sea_bg);
			// The day theme repaints the header and its inner search box in light grey.
			searchBgLayout.setBackgroundColor(0xfff0f0f0);
			search.setBackgroundColor(Color.rgb(223, 223, 223));
		}

		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.portfolio_info_listview);
		listView = refreshLayout.getPullToRefreshListView();
		listView.setClickable(false);

		maskView = (View) findViewById(R.id.portfolio_info_mask_view);
		titleClickLayout = (LinearLayout) findViewById(R.id.title_click_top);

		refreshLayout.setListStatus(3);

		listView.setPullTimeTag("portfolio_info_list");
		listView.setDividerHeight(0);

		backButton = (Button) findViewById(R.id.portfolio_btn_back);
		searchButton = (Button) findViewById(R.id.portfolio_search);
		searchButton.setClickable(false);
		refreshLayout.applyTheme();
		// The header is added here, before refreshList first sets the adapter.
		listView.addHeaderView(searchBgLayout);
		downloadButton = new PortfolioDownloadBtn(this);
		updateFooterButton();
		// The first request starts only after the list, buttons and status are ready, because
		// refreshList uses them.
		requestMarketInfos();
	}

	private RelativeLayout searchBgLayout;

	private PortfolioDownloadBtn downloadButton = null;

	/**
	 * A new button is built only while no footer is attached. Otherwise the existing button is
	 * updated with the current theme and installed state.
	 */
	public void updateFooterButton() {
		if (listView.getFooterViewsCount() == 0) {
			downloadButton = new PortfolioDownloadBtn(this);
		}
		downloadButton.setTAG(1);
		downloadButton.setNight(themeSettingsHelper.isNightTheme());
		downloadButton.setDownload(isPortfolioInstalled());
		downloadButton.setBtnClick(this);
		if (listView.getFooterViewsCount() == 0) {
			// 如果没有添加过footerview，才添加到listview里
			listView.addFooterView(downloadButton, null, false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = true;
		// The back key is always consumed and leaves with the push exit. MENU is consumed and does
		// nothing. Other keys go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			fadeExit = false;
			quitActivity();
		} else if(keyCode == KeyEvent.KEYCODE_MENU){

		} else {
			processed = super.onKeyDown(keyCode, event);
		}

		return processed;
	}

	private float downX;

	private float upX;

	private float downY;

	private float upY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = x;
			downY = y;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = x;
			upY = y;
			// A right swipe must move rightward by more than 100dp and more horizontally than
			// vertically. Example at 3x density (300px): down (50,400), up (400,450) gives dx 350
			// > 300 and dx > dy 50, so the page quits. The event is still dispatched normally.
			if (upX > downX
					&& (Math.abs(upX - downX) > DisplayUtils.dpToPx(100) && Math.abs(upX - downX) > Math.abs(upY
							- downY))) {
				fadeExit = false;
				quitActivity();
			}
		}

		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onRetry() {
		openPortfolioApp();
	}
}
