/*
 * Shows a paged ranking of rewards for one news item. The news id and an initial total come from
 * the launching intent. Each request sends the current page index and the news id. The network
 * callback passes the result to a Handler as message 1, which updates the title total, the
 * more-pages flag and the list. Page 0 replaces the list contents and installs the adapter; later
 * pages append. Pull-to-refresh, the footer and the retry button call reloadFirstPage, loadMore
 * and retry, which share pageIndex to decide what to request.
 */
package com.tencent.reading.rose;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.NewsApi;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.rose.RoseRewardList;
import com.tencent.reading.model.pojo.rose.RoseRewardListItem;
import com.tencent.reading.network.RequestSender;
import com.tencent.reading.rose.data.RoseRewardAdapter;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.task.HttpTask;
import com.tencent.renews.network.http.model.HttpCode;

import java.util.ArrayList;

/**
 * 打赏数排行列表
 */

public class RoseRewardListActivity extends BaseActivity {

    private TitleBar titleBar;
    private PullToRefreshFrameLayout refreshLayout;
    private PullRefreshListView listView;


    private RoseRewardAdapter adapter; // 列表 adapter
    private RoseRewardList rewardList;   //打赏数排行列表 entity
    private ArrayList<RoseRewardListItem> rewardItems;
    private String newsId;
    private int totalNum; //总数

    /**
     * Zero-based. Only loadMore increments it, and reloadFirstPage resets it to 0.
     */
    private int pageIndex = 0;  // 当前页
    /**
     * Copied from the response's ismore. loadMore requests another page only when this is above 0.
     */
    private int hasMore;  //是否有下一页

    /**
     * Bound to the thread that created the activity, so network results reach the title and list
     * on that thread. Only message 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            switch (msg.what) {
                case 1:
                    handleRewardList(msg);//处理打赏数排行列表
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_rose_reward_list);
        dealIntent(); //获取新闻id，打赏总数
        initViews();
        initData();
        bindListeners();
    }

    public void dealIntent() {
        Intent intent = getIntent();
        // Each extra is read only if present. Otherwise newsId stays null and totalNum stays 0, so
        // the title shows 0 until the first response.
        if (intent.hasExtra("newsid")) {
            newsId = intent.getStringExtra("newsid");
        }
        if (intent.hasExtra("totalNums")) {
            totalNum = intent.getIntExtra("totalNums", 0);
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(AppResources.id.rose_reward_list_title);
        titleBar.setTitleText(totalNum + getString(AppResources.string.rose_reward_num_text));
        refreshLayout = (PullToRefreshFrameLayout) findViewById(AppResources.id.rose_reward_list_view);
        listView = refreshLayout.getPullToRefreshListView();
        listView.setHasHeader(false);
        // State 3 is set here and in retry before a request. handleRewardList sets 0 on a result,
        // and onHttpRecvError sets 2.
        refreshLayout.setState(3);
        listView.setPullTimeTag("reward_rank_list_tag");
        listView.setDivider(null);
        ImmersiveHelper.apply(titleBar, this, 0);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A new adapter is created on every load, refresh and first-page retry. The list only receives it in
        // updateList when page 0 has items.
        adapter = new RoseRewardAdapter(this, listView);
        requestRewardList();
    }

    private void bindListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        listView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(boolean b, String tips, boolean isUpToDate) {
                reloadFirstPage();
            }
        });
        listView.setOnClickFootViewListener(new PullRefreshListView.OnClickFootViewListener() {
            @Override
            public void onFootClick() {
                loadMore();
            }
        });
        refreshLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView != null) {
                    // Tapping the title returns the list to its first row.
                    listView.smoothScrollBy(0, 0);
                    listView.setSelection(0);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * 刷新
     */
    protected synchronized void reloadFirstPage() {
        // Resets to page 0 before initData, so the next response is handled as a first page and
        // replaces the list.
        listView.setSelection(0);
        pageIndex = 0;
        initData();
    }

    /**
     * 重试
     */
    protected void retry() {
        // Retries the page that was last requested, because a failure leaves pageIndex unchanged.
        // Page 0 rebuilds the adapter through initData; any later page is re-requested with the
        // same index.
        if (pageIndex == 0) {
            initData();
        } else {
            requestRewardList();
        }
        refreshLayout.setState(3);
    }

    /**************************** 获取列表 ******************************/
    /**
     * 请求打赏排行列表
     */
    private void requestRewardList() {
        // The index is sent as text. For example, two loadMore calls from page 0 send "2" for the
        // third page.
        String index = String.valueOf(pageIndex);
        RequestSender.send(NewsApi.getInstance()
                .getRewardList(index, newsId), this);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (hasMore > 0) {
            pageIndex++;
            requestRewardList();
        } else {
            // With no more pages, the footer is updated and no request is sent.
            listView.setFootViewAddMore(true, false, false);
        }
    }

    /**
     * 处理打赏排行列表
     */
    private void handleRewardList(Message msg) {
        // A result of any other type is ignored, leaving the list, title and state as they were.
        if (msg != null && msg.obj != null && msg.obj instanceof RoseRewardList) {
            rewardList = (RoseRewardList) msg.obj;
            totalNum = rewardList.num;
            titleBar.setTitleText(totalNum + getString(AppResources.string.rose_reward_num_text));
            hasMore = rewardList.ismore;
            rewardItems = rewardList.list;
            // An empty or missing list skips updateList, so the rows shown stay the same. The
            // title, flag and footer are still updated.
            if (rewardItems != null && rewardItems.size() > 0) {
                updateList();
            }
            listView.onRefreshComplete(true);
            refreshLayout.setState(0);
            // The second argument is true only when ismore equals exactly 1.
            listView.setFootViewAddMore(true, hasMore == 1, false);
        }
    }

    private void updateList() {
        // Relies on pageIndex still holding the page just requested. A non-zero page appends; page
        // 0 replaces the data and attaches the adapter built in initData.
        if (pageIndex != 0) {
            adapter.addMoreDataList(rewardItems);
        } else {
            adapter.addDataList(rewardItems);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**************************** 处理网络请求返回值 ******************************/
    @Override
    public void onHttpRecvOK(HttpTask task, Object obj) {
        // Forwards only the reward-list request. The message carries the parsed result to the
        // handler.
        if (task.getTag().equals(HttpTag.GET_REWARD_RANK_LIST)) {
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onHttpRecvError(HttpTask task, HttpCode code, String msg) {
        if (task.getTag().equals(HttpTag.GET_REWARD_RANK_LIST)) {
            // Only a reward-list error sets state 2. pageIndex keeps its value, so retry requests
            // the same page.
            refreshLayout.setState(2);
        }
    }

    @Override
    public void applyTheme() {
        // Redraws the existing rows and the layout in the current theme, then resets the list
        // background colour.
        if (adapter != null) adapter.notifyDataSetChanged();
        if (refreshLayout != null) refreshLayout.applyTheme();

        listView.setBackgroundColor(getResources().getColor(AppResources.color.timeline_home_bg_color));
    }

    @Override
    public void quitActivity() {
        super.quitActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this,newConfig);
    }
}
