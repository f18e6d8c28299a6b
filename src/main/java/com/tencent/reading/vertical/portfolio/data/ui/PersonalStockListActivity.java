/*
 * Shows the user's stock watchlist in a pull-to-refresh list, with a footer that opens or
 * downloads the separate portfolio app. onCreate picks the entry animation, registers with
 * DownloadPackageReceiver and builds the views, and initViews sends the first request. Replies
 * reach onHttpRecvOK as a chain: the stock-list reply becomes a code string in portfolioKey for a
 * detail request, and the detail reply fills the adapter. An empty reply at either step asks for
 * the default list, and a reply tagged ZS fills the same adapter. Key code 4 or a rightward swipe
 * broadcasts a return notice and finishes.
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
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.vertical.portfolio.data.PortfolioDataManager;
import com.tencent.reading.vertical.portfolio.data.PortfolioStockListManager;
import com.tencent.reading.vertical.portfolio.model.PortfolioData;
import com.tencent.reading.vertical.portfolio.model.PortfolioDataGroupDetailNewItem;
import com.tencent.reading.vertical.portfolio.model.PortfolioDataGroupDetailNewList;
import com.tencent.reading.vertical.portfolio.model.PortfolioDataGroupNewItem;

import java.util.ArrayList;
import java.util.List;

public class PersonalStockListActivity extends BaseActivity implements PortfolioActionListener {
   private Button backButton;
   private StockListAdapter adapter;
   private PortfolioDownloadBtn downloadBtn = null;
   /**
    * When quitActivity runs, true chooses the fade pair over the push-right pair. The key and
    * swipe paths below both set it to false before quitting.
    */
   boolean fadeExit = false;
   PullToRefreshFrameLayout refreshLayout;
   /**
    * Start and end of the latest touch, kept across the separate down and up events that
    * dispatchTouchEvent receives.
    */
   private float downX;
   private float downY;
   private float upX;
   private float upY;
   private RelativeLayout searchBgLayout;
   private Button searchButton;
   private LinearLayout titleClickLayout;
   /**
    * Code string built from the most recent stock-list reply and sent in the detail request.
    */
   private String portfolioKey;
   PullRefreshListView listView;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = this.getIntent();
      // fade_anim picks fade or push-left for the entry transition, and defaults to push-left when
      // absent.
      boolean fade = intent.getBooleanExtra("fade_anim", false);
      if(fade) {
         this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      } else {
         this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
      }

      // When search_view is present, a second transition is requested after the first: push-right
      // for the value search_view and push-left for anything else.
      String searchView = intent.getStringExtra("search_view");
      if(searchView != null) {
         if("search_view".equals(searchView)) {
            this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
         } else {
            this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
         }
      }

      // Both branches load the same layout; day and night differences are applied as colours in
      // initViews.
      if(this.themeSettingsHelper.isNightTheme()) {
         this.setContentView(R.layout.portfolio_personl_stock_list_layout);
      } else {
         this.setContentView(R.layout.portfolio_personl_stock_list_layout);
      }

      // Registers this activity with DownloadPackageReceiver, and onDestroy clears it. initViews
      // must run before bindListeners, which attaches listeners to the views initViews looks up.
      this.registerPackageReceiver();
      this.initViews();
      this.bindListeners();
   }

   @Override
   public void quitActivity() {
      // The return broadcast goes out before finish. The exit animation is requested after finish,
      // fade or push-right depending on fadeExit.
      Intent intent = new Intent("send_back_from_finance");
      BroadcastUtils.sendBroadcast(this, intent);
      this.finish();
      if(this.fadeExit) {
         this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      } else {
         this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
      }

   }

   @Override
   public void applyTheme() {
   }

   @Override
   protected void onDestroy() {
      // Clears the activity held by DownloadPackageReceiver so it no longer reaches this destroyed
      // instance.
      DownloadPackageReceiver.setStockListActivity((PersonalStockListActivity)null);
      super.onDestroy();
   }

   private void registerPackageReceiver() {
      DownloadPackageReceiver.setStockListActivity(this);
   }

   private void loadUserPortfolio() {
      // Sends the stock-list request only when lskey is non-empty; otherwise nothing is sent.
      // Because this activity is passed as the listener, the reply comes back to onHttpRecvOK or
      // onHttpRecvError.
      if(AccountManager.getInstance().getUserInfo().getLskey().length() > 0) {
         TaskManager.runTask(PortfolioStockListManager.getInstance().createStockListRequest(AccountManager.getInstance().getUserInfo().getUinForStock()), this);
      }

   }

   /**
    * Used when the user list or its details come back empty.
    */
   private void loadDefaultPortfolio() {
      TaskManager.runTask(PortfolioDataManager.getInstance().createDefaultListRequest(), this);
   }

   private void initViews() {
      this.titleClickLayout = (LinearLayout)this.findViewById(R.id.title_click_top);
      this.refreshLayout = (PullToRefreshFrameLayout)this.findViewById(R.id.portfolioMarketList);
      this.listView = this.refreshLayout.getPullToRefreshListView();
      // List status starts at 3 here. This class later sets 0 once rows are shown and 2 after a
      // failed list or detail request.
      this.listView.setTag("");
      this.refreshLayout.setListStatus(3);
      this.listView.setPullTimeTag("portfolio_list");
      this.backButton = (Button)this.findViewById(R.id.portfolio_btn_back);
      this.searchButton = (Button)this.findViewById(R.id.portfolio_search);
      // The search button stays inert until a reply with rows gives it a click listener.
      this.searchButton.setClickable(false);
      this.listView.setDividerHeight(0);
      // Night mode only sets dark backgrounds, while day mode also recolours the search strip, its
      // inner sea_bg box and the title header. In both modes the title header is added as
      // non-selectable, so taps on it are not item clicks.
      if(this.themeSettingsHelper.isNightTheme()) {
         this.refreshLayout.setBackgroundColor(Color.rgb(24, 26, 29));
         this.listView.setBackgroundColor(Color.rgb(24, 26, 29));
         this.listView.setDividerHeight(0);
         this.searchBgLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.portfolio_search_bg_new, null);
         this.listView.addHeaderView(this.searchBgLayout);
         LinearLayout title = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.portfolio_search_header_new, null);
         this.listView.addHeaderView(title, null, false);
         this.listView.setCacheColorHint(0);
      } else {
         this.refreshLayout.setBackgroundColor(Color.rgb(240, 240, 240));
         this.listView.setBackgroundColor(Color.rgb(240, 240, 240));
         this.searchBgLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.portfolio_search_bg_new, null);
         RelativeLayout searchBg = (RelativeLayout)this.searchBgLayout.findViewById(R.id.sea_bg);
         this.searchBgLayout.setBackgroundColor(Color.rgb(240, 240, 240));
         searchBg.setBackgroundColor(Color.rgb(223, 223, 223));
         this.listView.addHeaderView(this.searchBgLayout);
         LinearLayout header = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.portfolio_search_header_new, null);
         header.setBackgroundColor(Color.rgb(230, 230, 230));
         this.listView.addHeaderView(header, null, false);
      }

      // The footer is added before the user request goes out, so it is in place before any reply
      // fills the list.
      this.updateDownloadButton();
      this.loadUserPortfolio();
      this.refreshLayout.startLoading();
      this.listView.startRefreshing();
   }

   public void updateDownloadButton() {
      // The footer count controls both the creation here and the add below. Later calls therefore
      // reuse the existing button and only refresh its tag, theme, install state and listener.
      if(this.listView.getFooterViewsCount() == 0) {
         this.downloadBtn = new PortfolioDownloadBtn(this);
      }

      // Tag 2 selects the second of the two hint texts in PortfolioDownloadBtn.
      this.downloadBtn.setTAG(2);
      this.downloadBtn.setNight(this.themeSettingsHelper.isNightTheme());
      // The install state is read from PackageManager on each call, so the button wording follows
      // the current state.
      this.downloadBtn.setDownload(this.isPortfolioAppInstalled());
      this.downloadBtn.setBtnClick(this);
      if(this.listView.getFooterViewsCount() == 0) {
         this.listView.addFooterView(this.downloadBtn, null, false);
      }

   }

   final void refreshPortfolio() {
      this.loadUserPortfolio();
   }

   /**
    * setOnItemClickListener keeps a single listener, so StockItemClickListener replaces
    * ItemClickListener; the two refresh listeners are set in the same order.
    */
   private void bindListeners() {
      this.refreshLayout.setRetryButtonClickedListener(new RetryClickListener(this));
      this.listView.setOnRefreshListener(new RefreshListener(this));
      this.listView.setOnItemClickListener(new ItemClickListener(this));
      this.listView.setOnRefreshListener(new PortfolioRefreshListener(this));
      this.listView.setOnItemClickListener(new StockItemClickListener(this));
      this.backButton.setOnClickListener(new BackClickListener(this));
      this.searchBgLayout.setOnClickListener(new SearchBgClickListener(this));
      this.titleClickLayout.setOnClickListener(new TitleClickListener(this));
   }

   /**
    * A NameNotFoundException from the lookup means the package is absent and is reported as false.
    */
   private boolean isPortfolioAppInstalled() {
      boolean installed = false;

      try {
         PackageInfo info = Application.getInstance().getApplicationContext().getPackageManager().getPackageInfo("com.tencent.portfolio", 0);
         if(info != null) {
            installed = true;
         } else {
            installed = false;
         }
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
         installed = false;
      }

      return installed;
   }

   /**
    * Uses the same package lookup: it launches when the package is found and downloads when it is
    * missing.
    */
   private void openPortfolioApp() {
      try {
         PackageInfo info = Application.getInstance().getApplicationContext().getPackageManager().getPackageInfo("com.tencent.portfolio", 0);
         if(info != null) {
            this.launchPortfolioApp();
         } else {
            this.downloadPortfolioApp();
         }
      } catch (PackageManager.NameNotFoundException e) {
         this.downloadPortfolioApp();
         e.printStackTrace();
      }

   }

   private void downloadPortfolioApp() {
      // Hands the download address, package name, display label and version string to
      // FileDownloadManager.
      FileDownloadManager.getInstance().startDownload("https://stockapp-download.example/apk/", "com.tencent.portfolio", "自选股", "2.7");
   }

   private void launchPortfolioApp() {
      // Without a launch intent from PackageManager, falls back to an implicit intent whose action
      // is the package name, in the DEFAULT category.
      Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.tencent.portfolio");
      if(intent == null) {
         intent = new Intent("com.tencent.portfolio");
         intent.addCategory("android.intent.category.DEFAULT");
      }

      try {
         intent.addFlags(1073741824);
         this.startActivity(intent);
      } catch (Exception e) {
         Toast.makeText(this, "启动失败", 0).show();
      }

   }

   private void loadStockDetails(ArrayList<PortfolioDataGroupNewItem> portfolioData) {
      // The stored code string and the detail request describe the same list. The detail reply
      // returns to onHttpRecvOK under its own tag.
      this.portfolioKey = PortfolioStockListManager.getInstance().buildStockCodes(portfolioData);
      TaskManager.runTask(PortfolioStockListManager.getInstance().createStockDetailRequest(this.portfolioKey), this);
   }

   @Override
   public void onHttpRecvOK(HttpCommand httpCommand, Object obj) {
      // The three tag checks are separate ifs, so a reply runs only the block whose tag matches,
      // and a null command is ignored.
      if(httpCommand != null) {
         if(HttpTag.PORTFOLIO_APP_STOCK_LIST.equals(httpCommand.getTag())) {
            // The reply object is cast to ArrayList with no type check, unlike the ZS branch
            // below.
            ArrayList portfolioData = (ArrayList)obj;
            int portfolioDataItem = portfolioData.size();

            // Calls loadStockDetails at most once, with the full list. An empty list sends no
            // detail request and falls back to the default list.
            if(portfolioDataItem == 0) {
               this.loadDefaultPortfolio();
            }

            for(int detailItem = 0; detailItem < portfolioDataItem; ++detailItem) {
               if(detailItem == 0) {
                  this.loadStockDetails(portfolioData);
               }
            }
         }

         if(HttpTag.PORTFOLIO_APP_STOCK_LIST_DETAIL.equals(httpCommand.getTag())) {
            // Copies every detail row field by field into a new PortfolioData. For example, a
            // reply with three rows yields a three-item stockList.
            PortfolioDataGroupDetailNewItem detailResult = (PortfolioDataGroupDetailNewItem)obj;
            ArrayList<PortfolioData> stockList = new ArrayList<>();
            ArrayList<PortfolioDataGroupDetailNewList> detailList = detailResult.stockListDetail;
            int detailSize = detailList.size();

            for(int i = 0; i < detailSize; ++i) {
               PortfolioData data = new PortfolioData();
               data.amount = detailList.get(i).amount;
               data.code = detailList.get(i).code;
               data.hsl = detailList.get(i).hsl;
               data.name = detailList.get(i).name;
               data.sclx = detailList.get(i).sclx;
               data.state = detailList.get(i).state;
               data.symbol = detailList.get(i).symbol;
               data.sz = detailList.get(i).sz;
               data.tips = detailList.get(i).tips;
               data.type = detailList.get(i).type;
               data.volume = detailList.get(i).volume;
               data.zd = detailList.get(i).zd;
               data.zdf = detailList.get(i).zdf;
               data.zxj = detailList.get(i).zxj;
               stockList.add(data);
            }

            this.refreshLayout.setVisibility(View.VISIBLE);
            if(stockList.size() > 0) {
               // The first non-empty reply creates the adapter. Later replies replace its contents
               // in place, so the list keeps the same adapter across refreshes.
               if(this.adapter == null) {
                  this.adapter = new StockListAdapter(stockList, this);
                  this.listView.setAdapter(this.adapter);
               } else {
                  this.adapter.clearData();
                  this.adapter.addData(stockList);
                  this.adapter.notifyDataSetChanged();
               }

               this.listView.finishRefresh(true);
               this.refreshLayout.setListStatus(0);
               this.searchButton.setClickable(true);
               this.searchButton.setOnClickListener(new SearchClickListener(this));
            } else {
               this.loadDefaultPortfolio();
            }
         }

         // Accepts only a non-null ArrayList. A non-empty one is shown the same way as details,
         // but with ZsSearchClickListener on the search button; an empty one only makes the layout
         // visible.
         if(HttpTag.PORTFOLIO_APP_STOCK_LIST_ZS.equals(httpCommand.getTag()) && obj != null && obj instanceof ArrayList) {
            this.refreshLayout.setVisibility(View.VISIBLE);
            List indexList = (List)obj;
            if(indexList.size() > 0) {
               if(this.adapter == null) {
                  this.adapter = new StockListAdapter(indexList, this);
                  this.listView.setAdapter(this.adapter);
               } else {
                  this.adapter.clearData();
                  this.adapter.addData(indexList);
                  this.adapter.notifyDataSetChanged();
               }

               this.listView.finishRefresh(true);
               this.refreshLayout.setListStatus(0);
               this.searchButton.setClickable(true);
               this.searchButton.setOnClickListener(new ZsSearchClickListener(this));
            }
         }
      }

   }

   @Override
   public void onHttpRecvError(HttpCommand httpCommand, HttpEngine.HttpCode retCode, String msg) {
      // Only failures of the stock-list and detail requests set status 2 and show the network
      // toast; other failed requests change nothing here.
      if(httpCommand.getTag().equals(HttpTag.PORTFOLIO_APP_STOCK_LIST) || httpCommand.getTag().equals(HttpTag.PORTFOLIO_APP_STOCK_LIST_DETAIL)) {
         this.refreshLayout.setListStatus(2);
         ToastManager.getInstance().showToast("网络异常");
      }

   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean ret = true;
      // Key code 4 quits with the push-right exit, key code 82 is consumed with no action, and
      // every other key goes to the superclass.
      if(event.getKeyCode() == 4) {
         this.fadeExit = false;
         this.quitActivity();
      } else if(keyCode == 82) {
         ;
      } else {
         ret = super.onKeyDown(keyCode, event);
      }

      return ret;
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      float curX = ev.getX();
      float curY = ev.getY();
      // Action 0 records the start point and action 1 the end point; other actions only pass
      // through.
      if(ev.getAction() == 0) {
         this.downX = curX;
         this.downY = curY;
      } else if(ev.getAction() == 1) {
         this.upX = curX;
         this.upY = curY;
         // A swipe quits when it ends to the right of its start, covers more than 100 dp
         // horizontally, and moves further across than up or down. For example, at density 3, a
         // down at (50, 200) and an up at (400, 260) give dx 350 > 300 px and 350 > 60, so the
         // activity quits.
         if(this.upX > this.downX && Math.abs(this.upX - this.downX) > DisplayUtils.dipToPx(100) && Math.abs(this.upX - this.downX) > Math.abs(this.upY - this.downY)) {
            this.fadeExit = false;
            this.quitActivity();
         }
      }

      // The event is still passed on, so views see the touch even when a swipe quits.
      return super.dispatchTouchEvent(ev);
   }

   @Override
   public void onRetry() {
      this.openPortfolioApp();
   }
}
