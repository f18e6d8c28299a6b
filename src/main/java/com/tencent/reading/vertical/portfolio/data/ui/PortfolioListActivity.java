/*
 * Shows up to ten entries of one market and industry list fetched over HTTP, with a footer button
 * that opens or downloads an external app. onCreate reads market, industry and a display name from
 * intent extras, builds the list, wires listeners, then sends the list request with this activity
 * as callback. The response callbacks end the pull refresh and, for the list tag only, fill the
 * adapter or set the error state. The footer button calls back through openPortfolioApp, which
 * launches the external package if it is installed and otherwise downloads it. A back key press or
 * a long rightward swipe both end in quitActivity.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.reading.R;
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
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.vertical.portfolio.data.PortfolioDataManager;

import java.util.ArrayList;

public class PortfolioListActivity extends BaseActivity implements PortfolioActionListener {

    PullRefreshListView listView;
    PullToRefreshFrameLayout refreshLayout;
    /**
     * market and industry come from intent extras in onCreate and are passed unchanged to every
     * list request, reloads included.
     */
    String market;
    String industry;
    private PortfolioListAdapter adapter;
    private ImageButton searchButton;
    private TextView marketNameView;
    private Button backButton;
    private RelativeLayout searchItemView;
    private View titleBar;

    //获取屏幕触点坐标设计
    private float downX;
    private float downY;
    /**
     * upX and upY are written only on ACTION_UP and read right away; downX and downY keep the last
     * ACTION_DOWN, so an UP with no DOWN before it compares against the previous gesture's start,
     * or zero before any gesture.
     */
    private float upX;
    private float upY;

    String marketName;
    /**
     * Null until refreshDownloadButton first runs, then kept so later calls reuse the footer view
     * already in the list.
     */
    private PortfolioDownloadBtn downloadButton = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (themeSettingsHelper.isNightTheme()) {
            setContentView(R.layout.portfolio_market_list_layout);
        }
        else
        {
            setContentView(R.layout.portfolio_market_list_layout);
        }
        // The search_view extra picks the entry animation: the exact value "search_view" uses the
        // right-push pair, any other non-null value uses the left-push pair, and a missing extra
        // keeps the default transition.
        String searchViewIntent = getIntent().getStringExtra("search_view");
        if (searchViewIntent != null) {
            if ("search_view".equals(searchViewIntent)) {
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }else {
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
        // Extras are read before initViews, which puts marketName in the title, and before
        // loadPortfolioList, which sends market and industry; a missing extra stays null.
        marketName = getIntent().getStringExtra("portfolio_market_name");
        industry = getIntent().getStringExtra("portfolio_industry");
        market = getIntent().getStringExtra("portfolio_market");
        registerDownloadReceiver();
        // Views must exist before bindListeners attaches listeners to them.
        initViews();
        bindListeners();
        loadPortfolioList();
    }

    @Override
    protected void onDestroy() {
        // Clears the listener that registerDownloadReceiver set, before the activity is torn down.
        DownloadPackageReceiver.setListener(null);
        super.onDestroy();
    }

    private void registerDownloadReceiver() {
        DownloadPackageReceiver.setListener(this);
    }

    private void loadPortfolioList() {
        // Builds a fresh command on each call, so a reload re-sends the same market and industry;
        // the reply arrives in onHttpRecvOK or onHttpRecvError on this activity.
        HttpCommand command = PortfolioDataManager.getInstance().getBkListCommand(market, industry);
        TaskManager.execute(command, this);
    }

    private void initViews()
    {
        titleBar = (LinearLayout) this.findViewById(R.id.title_click_top);
        marketNameView = (TextView) findViewById(R.id.market_name);
        marketNameView.setText(marketName);
        searchButton = (ImageButton) findViewById(R.id.portfolio_search);
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.portfolioMarketList);
        listView = refreshLayout.getPullToRefreshListView();
        listView.setTag("");
        // State 3 is set before any data arrives; the callbacks later switch it to 0 on success or
        // 2 on a list error.
        refreshLayout.setState(3);
        listView.setPullTimeTag("PortfolioListActivity");
        backButton = (Button) findViewById(R.id.portfolio_btn_back);
        searchItemView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_search_item, null);
        listView.setDividerHeight(0);
        // Header and footer are both added here, before onHttpRecvOK first sets an adapter.
        LinearLayout headerLayout;
        if (themeSettingsHelper.isNightTheme()) {
            headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_search_header_new, null);
            listView.setBackgroundColor(0x181a1d);
            listView.addHeaderView(headerLayout, null, false);
            // A cache color hint of 0 lets the list background show through while scrolling.
            listView.setCacheColorHint(0);
        }
        else
        {
            headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_search_header_new, null);
            headerLayout.setBackgroundColor(0xfff0f0f0);
            listView.addHeaderView(headerLayout, null, false);
            listView.setBackgroundColor(0xfff0f0f0);
            listView.setCacheColorHint(0);
        }
        refreshDownloadButton();
        refreshLayout.reset();
        listView.setup();
    }

    /**
     * Creates the footer button only while the list has no footer, so repeat calls update the same
     * button instead of stacking a second one. Each call re-reads the night theme and the
     * installed state, and hands the click back to this activity, which handles it in
     * openPortfolioApp.
     */
    public void refreshDownloadButton() {
        if (listView.getFooterViewsCount() == 0) {
            downloadButton = new PortfolioDownloadBtn(this);
        }
        downloadButton.setTAG(1);
        downloadButton.setNight(themeSettingsHelper.isNightTheme());
        downloadButton.setDownload(isPortfolioInstalled());
        downloadButton.setBtnClick(this);
        if (listView.getFooterViewsCount() == 0) { //如果存在个只显示一个按钮
            listView.addFooterView(downloadButton, null, false);
        }
    }

    /**
     * Re-sends the list request with the same market and industry taken from the launching intent.
     */
    final void reloadList() {
        loadPortfolioList();
    }

    private void bindListeners()
    {
        refreshLayout.setRetryButtonClickedListener(new RetryClickListener2(this));
        listView.setOnRefreshListener(new ListRefreshListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        listView.setOnRefreshListener(new ListRefreshListenerTwo(this));
        listView.setOnItemClickListener(new ListItemClickListenerTwo(this));
        backButton.setOnClickListener(new BackClickListener3(this));
        searchItemView.setOnClickListener(new SearchItemClickListener(this));
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        titleBar.setOnClickListener(new TitleClickListener2(this));
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the catch leaves
     * installed false; the result feeds setDownload on the footer button.
     */
    private boolean isPortfolioInstalled() {
        boolean installed = false;
        try {
            PackageInfo packageInfo = Application.getInstance().getApplicationContext()
                    .getPackageManager().getPackageInfo("com.tencent.portfolio", 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Repeats the installed check inline: a found package is launched, and both a null result and
     * NameNotFoundException fall back to downloadPortfolioApk.
     */
    private void openOrInstallPortfolio() {
        try {
            PackageInfo packageInfo = Application.getInstance().getApplicationContext()
                    .getPackageManager().getPackageInfo("com.tencent.portfolio", 0);
            if (packageInfo != null) {
                launchPortfolioApp();
            } else {
                downloadPortfolioApk();
            }
        } catch (PackageManager.NameNotFoundException e) {
            downloadPortfolioApk();
            e.printStackTrace();
        }
    }

    private void downloadPortfolioApk() {
        FileDownloadManager.getInstance().download("https://stockapp.example/apk/", "com.tencent.portfolio", "自选股", "2.7");
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher entry; the fallback
     * then uses an intent whose action is the package name, with the default category.
     * FLAG_ACTIVITY_NO_HISTORY keeps the started activity off the back stack once it is left, and
     * any failure to start shows a short toast instead of crashing.
     */
    private void launchPortfolioApp() {
        PackageManager packageManager = getPackageManager();
        Intent it = packageManager.getLaunchIntentForPackage("com.tencent.portfolio");
        if (it == null) {
            it = new Intent("com.tencent.portfolio");
            it.addCategory(Intent.CATEGORY_DEFAULT);
        }
        try {
            it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(this, "启动失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onHttpRecvOK(HttpCommand httpCommand, Object result) {
        // The pull refresh ends on every response, whatever its tag.
        if (listView != null) {
            listView.finishRefresh(true);
        }
        if (httpCommand.getTag().equals(HttpTag.PORTFOLIO_GET_BKLIST)) {
            //更新
            if (result != null && result instanceof ArrayList) {
                refreshLayout.setVisibility(View.VISIBLE);

                // Keeps at most the first ten entries: 25 results give items 0 to 9, while 7
                // results give all 7.
                ArrayList allData = (ArrayList) result;
                ArrayList data = new ArrayList<>();
                if (allData.size() > 10) {
                    for (int i = 0; i < 10; i++) {
                        data.add(allData.get(i));
                    }
                } else {
                    data.addAll(0, allData);
                }

                // The adapter is built on the first successful load and reused afterwards, so a
                // refresh swaps its data and notifies the list instead of setting a new adapter.
                if (adapter == null) {
                    adapter = new PortfolioListAdapter(data, this);
                    if (listView != null) {
                        listView.setAdapter(adapter);
                    }
                } else {
                    adapter.updateData(data);
                    adapter.notifyDataSetChanged();
                }
            }
            // These run even when result is not a list, so pulling stays enabled and the state
            // returns to 0.
            if (listView != null) {
                listView.setPullEnabled(true);
            }
            refreshLayout.setState(0);
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand httpCommand, HttpEngine.HttpCode code, String hint) {
        if (listView != null) {
            listView.finishRefresh(false);
        }
        // Only a failed list request sets state 2 and shows a toast; other tags only end the
        // refresh.
        if (httpCommand.getTag().equals(HttpTag.PORTFOLIO_GET_BKLIST)) {
            refreshLayout.setState(2);
            ToastManager.getInstance().showToast("网络异常");
        }
    }


    /**
     * 监听手机返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed after quitActivity, menu is consumed with no action, and every other
        // key goes to the superclass.
        boolean flag = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            quitActivity();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 监听滑动事件，向右滑动足够距离时退出页面
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();

        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            downX = x;
            downY = y;
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            upX = x;
            upY = y;

            // A rightward swipe quits only when its horizontal travel beats both
            // DisplayUtils.dpToPx(100) and its vertical travel. If that threshold is 200, a swipe
            // from x=50 to x=400 with 30 vertical travel gives 350, which passes both checks.
            if (upX > downX) {
                if (Math.abs(upX - downX) > DisplayUtils.dpToPx(100) && Math.abs(upX - downX) > Math.abs(upY - downY))
                {
                    quitActivity();
                }
            }

        }


        // The event is still dispatched after quitActivity, so the view under the finger still
        // receives it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void openPortfolioApp() {
        openOrInstallPortfolio();
    }
}
