/*
 * Shows the full list of one category of news search results, starting from the first batch passed
 * in the launching intent and fetching further pages from the server. onCreate reads the intent
 * into items, starts the first request, then builds the list and adapter around those items. Each
 * successful reply reaches onHttpRecvOK, which forwards it as a Message to a handler.
 * handleSearchResult takes one reply's data, appends the batch, records the last entry's id and
 * time and advances page. The isLoading flag allows one request at a time, and isFirstLoad picks
 * between full-page and footer loading or error views.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.NewsSearchResultFromNetData;
import com.tencent.reading.model.pojo.NewsSearchResultHasMore;
import com.tencent.reading.model.pojo.NewsSearchResultMoreList;
import com.tencent.reading.model.pojo.Weibo;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.system.NetTipsReceiver;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ActivityRouter;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchResultMoreListActivity extends NavActivity {
    /**
     * Pointer position at ACTION_DOWN, compared with touchUpX and touchUpY in dispatchTouchEvent
     * to detect the closing swipe.
     */
    private float touchDownX;
    Context context;
    private View maskView;
    private ImageView loadingImage;
    private LinearLayout loadFailedLayout;
    ListView listView;
    private RelativeLayout rootLayout;
    NewsSearchResultFromNetData moreData;
    NewsSearchResultHasMore hasMoreData;
    NewsSearchResultMoreList moreList;
    protected NetTipsReceiver netTipsReceiver;
    protected NewsSearchResultAdapter adapter;
    private LoadAndRetryBar loadAndRetryBar;
    private TitleBar titleBar;
    private String query;
    private List<Object> initialData;
    private float touchUpX;
    int scrollIndex;
    private RelativeLayout loadingLayout;
    private String searchId;
    private float touchDownY;
    private String searchType;
    private float touchUpY;
    private String title;
    /**
     * Page number sent with each request; starts at 1 and rises by one after every non-empty batch
     * that handleSearchResult appends.
     */
    private int page = 1;
    /**
     * Results shown by the list; parseIntent fills it from the intent and initViews hands it to
     * the adapter, so parseIntent must run first.
     */
    private List<SearchResultItem> items = new ArrayList<>();
    protected NetTipsBar netTipsBar = null;
    /**
     * True until the first fetched batch scrolls the list or the first request fails; while set,
     * loading and errors use the full-page views as well as the footer.
     */
    boolean isFirstLoad = true;
    /**
     * Set while a request is in flight so that loadData ignores further calls; both HTTP callbacks
     * clear it.
     */
    boolean isLoading = false;
    String lastId = "";
    String lastTime = "";
    boolean hasMore = false;
    /**
     * Number of results that came with the intent, used to restore the scroll position after the
     * first fetched batch.
     */
    private int initialCount = 0;
    /**
     * Latest submitted request, kept so that onDestroy can cancel it.
     */
    private HttpCommand request = null;
    private Handler handler = new MoreListHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.news_search_result_more_list_activity_layout);
        parseIntent();
        startLoading();
        initViews();
        initListeners();
        registerNetTipsReceiver();
        initNetTips();
    }

    private void registerNetTipsReceiver() {
        // Registers on the application context stored in initViews, the same context onDestroy
        // unregisters from; the receiver is built with netTipsBar, which must already be looked
        // up.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.netTipsReceiver = new NetTipsReceiver(this.netTipsBar);
        this.context.registerReceiver(this.netTipsReceiver, intentFilter);
    }

    private void initListeners() {
        this.titleBar.setBackClickListener(new BackClickListener3(this));
        this.loadFailedLayout.setOnClickListener(new RetryClickListener(this));
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setOnScrollListener(new ListScrollListener(this));
    }

    private void initViews() {
        this.context = getApplicationContext();
        this.rootLayout = (RelativeLayout) findViewById(R.id.news_search_result_more_list_layout_root);
        this.titleBar = (TitleBar) findViewById(R.id.news_search_result_more_list_layout_title_bar);
        this.netTipsBar = (NetTipsBar) findViewById(R.id.news_search_nettips_bar);
        this.listView = (ListView) findViewById(R.id.news_search_result_more_list_layout_list);
        this.loadAndRetryBar = new LoadAndRetryBar(this.context, 1);
        // The footer is added before setAdapter and sits below the results, showing the paging
        // state through updateViewState.
        this.listView.addFooterView(this.loadAndRetryBar);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        this.loadFailedLayout = (LinearLayout) findViewById(R.id.load_news_failed);
        this.loadingImage = (ImageView) findViewById(R.id.loading_img);
        // Now that loadAndRetryBar exists, this call takes effect and shows the full-page loading
        // view while the first request runs.
        updateViewState(512);
        this.maskView = findViewById(R.id.mask_view);
        this.titleBar.showBackButton();
        this.titleBar.setTitleText(this.title);
        // The adapter is given items directly, so results from the intent show at once and later
        // batches arrive through addDataList.
        this.adapter = new NewsSearchResultAdapter(this, this.listView, false);
        this.listView.setVerticalFadingEdgeEnabled(true);
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        this.adapter.setCallback(new AdapterCallback(this));
        this.adapter.setDataList(this.items);
        this.adapter.notifyDataSetChanged();
        if (this.items != null && this.items.size() > 0) {
            this.initialCount = this.items.size();
            int size = this.items.size();
            // Selects the last initial result but never beyond index 4: with 3 items it selects
            // index 2, and with 10 items it selects index 4.
            this.listView.setSelection(size + (-1) > 4 ? 4 : this.items.size() - 1);
        }
    }

    final void startLoading() {
        loadData("", "");
    }

    /**
     * Submits one page request unless one is already running. The two strings are passed to the
     * request builder after query, type, id and page, and startLoading passes empty ones. The
     * reply comes back through onHttpRecvOK or onHttpRecvError on this activity.
     */
    final void loadData(String str, String str2) {
        if (this.isLoading) {
            return;
        }
        if (this.isFirstLoad) {
            updateViewState(512);
        }
        // Set before submitting, so a second call in the meantime returns at the guard above.
        this.isLoading = true;
        updateViewState(768);
        this.request = ApiRequestFactory.getInstance().getNewsSearchMoreList(this.query, this.searchType, this.searchId, this.page, str, str2);
        TaskManager.submit(this.request, this);
    }

    /**
     * Reads the result category from the serialized NewsSearchResultHasMore extra and copies its
     * first batch into items. Types "0" and "2" hold Item entries and "1" holds Weibo entries; any
     * other type adds nothing.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            this.hasMoreData = (NewsSearchResultHasMore) extras.getSerializable("com.tencent.reading.detail");
            this.query = extras.getString("news_search_query");
            this.moreData = this.hasMoreData.getMoreData();
            this.searchType = this.moreData.getType();
            this.searchId = this.moreData.getId();
            this.title = this.moreData.getMoreTitle();
            this.initialData = this.moreData.getData();
            // An empty title falls back to a fixed label. If query, type, id or the batch is
            // empty, items stays empty and only the title is kept.
            if (this.title.length() == 0) {
                this.title = "新闻搜索";
            }
            if (this.query == null || this.query.length() == 0 || this.searchType.length() == 0 || this.searchId.length() == 0 || this.initialData.size() <= 0) {
                return;
            }
            if ("0".equals(this.searchType)) {
                for (int i = 0; i < this.initialData.size(); i++) {
                    this.items.add((Item) this.initialData.get(i));
                }
                return;
            }
            if ("1".equals(this.searchType)) {
                for (int i2 = 0; i2 < this.initialData.size(); i2++) {
                    this.items.add((Weibo) this.initialData.get(i2));
                }
                return;
            }
            if ("2".equals(this.searchType)) {
                for (int i3 = 0; i3 < this.initialData.size(); i3++) {
                    this.items.add((Item) this.initialData.get(i3));
                }
            }
        }
    }

    @Override
    public void onHttpRecvOK(HttpCommand httpCommand, Object obj) {
        Message message;
        this.isLoading = false;
        if (HttpTag.NEWS_SEARCH_RESULT_MORE_LIST.equals(httpCommand.getTag())) {
            message = new Message();
            message.obj = obj;
            this.handler.sendMessage(message);
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand httpCommand, HttpEngine.HttpCode httpCode, String str) {
        this.isLoading = false;
        if (this.isFirstLoad) {
            updateViewState(513);
            this.isFirstLoad = false;
        }
        updateViewState(769);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (this.listView != null) {
            this.listView = null;
        }
        if (this.adapter != null) {
            this.adapter.release();
            this.adapter = null;
        }
        if (this.netTipsReceiver != null) {
            this.context.unregisterReceiver(this.netTipsReceiver);
            this.netTipsReceiver = null;
        }
        if (this.request != null) {
            TaskManager.cancel(this.request);
        }
        super.onDestroy();
    }

    @Override
    public void applyTheme() {
        if (this.titleBar != null) {
            this.titleBar.applyTheme(this);
        }
        if (this.netTipsBar != null) {
            this.netTipsBar.applyTheme(this.context);
        }
        this.themeSettingsHelper.setBackgroundColor(this, this.maskView, R.color.mask_page_color);
        if (this.themeSettingsHelper.isNightMode()) {
            this.loadingImage.setImageBitmap(BitmapUtils.getNightBitmap());
        } else {
            this.loadingImage.setImageBitmap(BitmapUtils.getDayBitmap());
        }
        if (this.loadAndRetryBar != null) {
            this.loadAndRetryBar.applyTheme();
        }
        if (this.listView != null) {
            this.themeSettingsHelper.setBackgroundColor(this, this.listView, R.color.timeline_home_bg_color);
        }
        if (this.rootLayout != null) {
            this.themeSettingsHelper.setBackgroundColor(this, this.rootLayout, R.color.timeline_home_bg_color);
        }
        this.themeSettingsHelper.setBackgroundColor(this, this.loadingLayout, R.color.timeline_home_bg_color);
        this.themeSettingsHelper.setBackgroundColor(this, this.loadFailedLayout, R.color.timeline_home_bg_color);
    }

    // 512-514 switch the full-page loading and failure views, 768-770 drive the list footer.
    public void updateViewState(int i) {
        // Nothing happens until initViews has created loadAndRetryBar, even for the full-page
        // codes; unknown codes are ignored.
        if (this.loadAndRetryBar != null) {
            switch (i) {
                case 512:
                    if (this.loadingLayout != null && this.loadFailedLayout != null) {
                        // 0 is View.VISIBLE and 8 is View.GONE, so 512 shows loading and hides the
                        // failure view, 513 does the reverse, and 514 hides both.
                        this.loadingLayout.setVisibility(0);
                        this.loadFailedLayout.setVisibility(8);
                        break;
                    }
                    break;
                case 513:
                    if (this.loadingLayout != null && this.loadFailedLayout != null) {
                        this.loadingLayout.setVisibility(8);
                        this.loadFailedLayout.setVisibility(0);
                        break;
                    }
                    break;
                case 514:
                    if (this.loadingLayout != null && this.loadFailedLayout != null) {
                        this.loadingLayout.setVisibility(8);
                        this.loadFailedLayout.setVisibility(8);
                        break;
                    }
                    break;
                case 768:
                    this.loadAndRetryBar.showLoading();
                    break;
                case 769:
                    this.loadAndRetryBar.setNewsSearchErrorMsg();
                    break;
                case 770:
                    this.loadAndRetryBar.hideLoading();
                    break;
            }
        }
    }

    /**
     * Opens the detail page for the adapter entry at position i when i is within 0..count-1 and
     * the entry is an Item; Weibo entries and out-of-range positions do nothing. The 1-based
     * position is sent as a string, so position 0 sends "1", and ActivityRouter picks the target
     * activity from the Item.
     */
    protected void openDetail(int i) {
        int count;
        if (this.adapter != null && (count = this.adapter.getCount()) != 0 && i >= 0 && i < count) {
            SearchResultItem searchResultItem = (SearchResultItem) this.adapter.getItem(i);
            if (searchResultItem != null && (searchResultItem instanceof Item)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.tencent.reading.detail", (Item) searchResultItem);
                bundle.putString("com.tencent_news_detail_chlid", "news_news_search_more");
                bundle.putString("com.tencent.reading.newsdetail", "天天快报");
                bundle.putString("com.tencent_news_list_item", "" + (i + 1));
                bundle.putBoolean("is_related_news", true);
                bundle.putBoolean("web_open_zoom", true);
                intent.putExtras(bundle);
                intent.setClass(this, ActivityRouter.getTargetActivity((Item) searchResultItem));
                this.isRelateNews = true;
                startActivity(intent);
            }
        }
    }

    /**
     * Appends one batch from a reply and updates paging state. A reply with an empty type or name
     * is dropped, and a type other than "0", "1" or "2" yields an empty batch, which changes
     * nothing. For a non-empty batch it stores the last entry's id and time in lastId and
     * lastTime, sets hasMore, and increments page.
     */
    protected void handleSearchResult(NewsSearchResultFromNetData newsSearchResultFromNetData) {
        String type = newsSearchResultFromNetData.getType();
        String name = newsSearchResultFromNetData.getName();
        newsSearchResultFromNetData.getCount();
        List data = newsSearchResultFromNetData.getData();
        List<SearchResultItem> arrayList = new ArrayList<>();
        if (type.length() <= 0 || name.length() <= 0) {
            return;
        }
        if ("0".equals(type)) {
            for (int i = 0; i < data.size(); i++) {
                arrayList.add((Item) data.get(i));
            }
        } else if ("1".equals(type)) {
            for (int i2 = 0; i2 < data.size(); i2++) {
                arrayList.add((Weibo) data.get(i2));
            }
        } else if ("2".equals(type)) {
            for (int i3 = 0; i3 < data.size(); i3++) {
                arrayList.add((Item) data.get(i3));
            }
        }
        if (arrayList != null && arrayList.size() > 0) {
            this.adapter.getCount();
            this.adapter.addDataList(arrayList);
            if ("0".equals(type)) {
                this.lastId = ((Item) arrayList.get(arrayList.size() - 1)).getId();
                this.lastTime = ((Item) arrayList.get(arrayList.size() - 1)).getTimestamp();
            } else if ("1".equals(type)) {
                this.lastId = ((Weibo) arrayList.get(arrayList.size() - 1)).getWeiboid();
                this.lastTime = ((Weibo) arrayList.get(arrayList.size() - 1)).getTime();
            } else if ("2".equals(type)) {
                this.lastId = ((Item) arrayList.get(arrayList.size() - 1)).getId();
                this.lastTime = ((Item) arrayList.get(arrayList.size() - 1)).getTimestamp();
            }
            String hasMore = newsSearchResultFromNetData.getHasMore();
            newsSearchResultFromNetData.getMoreWord();
            // Any value other than "1", including an empty one, ends paging: the footer is hidden
            // and hasMore is cleared.
            if (hasMore.length() <= 0 || !"1".equals(hasMore)) {
                updateViewState(770);
                this.hasMore = false;
            } else {
                this.hasMore = true;
            }
            this.adapter.notifyDataSetChanged();
            this.page++;
            // The scroll is restored only on the first fetched batch, and only when the list holds
            // more than five entries. The list then jumps back to the last initial result; for
            // example, 3 initial results plus 20 fetched ones select index 2. With five or fewer
            // entries, isFirstLoad stays set.
            if (!this.isFirstLoad || this.adapter.getItems() == null || this.adapter.getItems().size() <= 5) {
                return;
            }
            ListView listView = this.adapter.getListView();
            if (listView != null) {
                listView.setSelection(this.initialCount > 0 ? this.initialCount - 1 : 0);
                this.isFirstLoad = false;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean dispatchKeyEvent;
        if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
            dispatchKeyEvent = super.dispatchKeyEvent(keyEvent);
        } else {
            quitActivity();
            dispatchKeyEvent = true;
        }
        return dispatchKeyEvent;
    }

    // A mostly horizontal swipe to the right closes the page.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. The event is passed on to the default
        // dispatch in every case, even after quitActivity.
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (motionEvent.getAction() == 0) {
            this.touchDownX = x;
            this.touchDownY = y;
        } else if (motionEvent.getAction() == 1) {
            this.touchUpX = x;
            this.touchUpY = y;
            // The move must go right by more than 100dp and further horizontally than vertically.
            // With 100dp equal to 300px, a down at (50,200) and an up at (400,260) give dx 350 and
            // dy 60, so the page closes.
            if (this.touchUpX > this.touchDownX && Math.abs(this.touchUpX - this.touchDownX) > DisplayUtils.dp2px(100) && Math.abs(this.touchUpX - this.touchDownX) > Math.abs(this.touchUpY - this.touchDownY)) {
                quitActivity();
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Uses GONE when hiding and VISIBLE when showing; does nothing before initViews has found the
     * bar.
     */
    protected void setNetTipsHidden(boolean z) {
        if (this.netTipsBar != null) {
            if (z) {
                this.netTipsBar.setVisibility(8);
            } else {
                this.netTipsBar.setVisibility(0);
            }
        }
    }

    private void initNetTips() {
        // Shows the bar only when NetStatusReceiver.networkType is 0 at startup; any other value
        // hides it.
        if (NetStatusReceiver.networkType == 0) {
            setNetTipsHidden(false);
        } else {
            setNetTipsHidden(true);
        }
    }
}
