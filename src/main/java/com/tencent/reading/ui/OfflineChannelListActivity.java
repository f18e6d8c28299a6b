/*
 * Lists the offline items cached for one channel, whose id comes from the launching intent. A
 * loading layout is shown while OfflineChannelLoadTask replaces itemList with the cached list and
 * signals handler, which hides the loading layout and hands the list to the adapter. The adapter
 * reveals items page by page as scrolling stops beyond the current page. Read-state broadcasts for
 * the channel are received while the screen exists, and each visit's time from onResume to onPause
 * is reported with the channel id.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.ChannelPrefs;
import com.tencent.reading.system.NewsHadReadReceiver;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.OfflineChannelListAdapter;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class OfflineChannelListActivity extends BaseActivity {
    ListView channelListView;
    RelativeLayout pageLayout;
    ImageView topShadow = null;
    OfflineChannelListAdapter channelAdapter;
    /**
     * The channel id is read once in onCreate and used for the title, the receiver's action and
     * the cache file name.
     */
    String channelId;
    List<Item> itemList;
    protected TitleBar titleBar = null;
    View maskView;
    private float touchDownX, touchUpX, touchDownY, touchUpY;
    /**
     * Set in onResume and onPause; their difference is the reported view time in milliseconds.
     */
    long pageStartTime, pageEndTime;
    
    RelativeLayout loadingLayout;
    Handler handler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_channel_list);

        Intent intent = getIntent();
        if (intent != null) {
            // The title is renamed only when a channel id was passed; otherwise the layout's title
            // stays.
            channelId = intent.getExtras().getString("com.tencent_news_detail_chlid");
        }
        titleBar = (TitleBar)findViewById(R.id.channel_title_bar);
        if (channelId != null) {
            titleBar.resetTitle(ChannelPrefs.getChannelName(channelId));
        }
        titleBar.setHideShare();
        maskView = findViewById(R.id.mask_view);
        pageLayout = (RelativeLayout)findViewById(R.id.offline_channel_list_page);
        topShadow = (ImageView)findViewById(R.id.list_top_shadow);
        loadingLayout = (RelativeLayout)findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        channelListView = (ListView)findViewById(R.id.list_offline_channel);
        channelListView.setDivider(null);
        channelListView.setDividerHeight(0);
        // The adapter starts with an empty list. The loaded list arrives later through handler.
        itemList = new ArrayList<Item>();
        channelAdapter = new OfflineChannelListAdapter(this, channelListView, itemList);
        channelListView.setAdapter(channelAdapter);
        // The receiver is given channelAdapter, so it must be registered after the adapter exists.
        registerHadReadReceiver();
        setListeners();

        // The handler is created on the UI thread, so handleMessage runs there. It must exist
        // before loadChannelItems, because the task sends its message through outer.handler.
        // Returning false lets Handler's own handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // itemList at this point is the list the task assigned, not the empty list the
                // adapter started with.
                channelAdapter.setData(itemList);
                channelAdapter.notifyDataSetChanged();
                return false;
            }
        });
        
        loadChannelItems();
        
        ReportManager.report(this, "boss_offline_click_read_more", createReadMoreProperties());
    }
    
    /**
     * "" + channelId turns a null id into the text "null" rather than failing.
     */
    private Properties createReadMoreProperties() {
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("channelId", "" + channelId);
        return prop;
    }

    ///////////////////////////////////////////////////////////////////////////
    // begin 已读新闻广播接收
    ///////////////////////////////////////////////////////////////////////////
    private NewsHadReadReceiver hadReadReceiver;
    protected void registerHadReadReceiver() {
        hadReadReceiver = new NewsHadReadReceiver(channelId, channelAdapter, null);
        // The action includes the channel id, so only read broadcasts for this channel reach the
        // receiver. Example: channel "abc" gives "news_had_read_broadcast" + "abc".
        IntentFilter intentFilter = new IntentFilter("news_had_read_broadcast" + channelId);
        registerReceiver(hadReadReceiver, intentFilter);
    }
    ///////////////////////////////////////////////////////////////////////////
    // end 已读新闻广播接收
    ///////////////////////////////////////////////////////////////////////////
    
    @Override
    protected void onDestroy() {
        // Clearing the field after unregistering means the receiver is unregistered at most once.
        if (hadReadReceiver != null) {
            unregisterReceiver(hadReadReceiver);
            hadReadReceiver = null;
        }
        super.onDestroy();
    }

    private void setListeners() {
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });
        
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items with a non-empty URL open an article; other taps do nothing.
                Item item = (Item) channelAdapter.getItem(position);
                if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                    BaseActivity.startArticleActivity(OfflineChannelListActivity.this,
                            Constants.CHANNEL_TOPIC_TAB, item, channelId);
                }
            }
        });
        
        channelListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                channelAdapter.onScrollStateChanged(scrollState);
                // Pages are checked only when scrolling comes to rest. Example: pageSize 20 and
                // last visible position 45 give 45/20 = 2, which beats page index 1, so the index
                // becomes 2. Only one page is added per idle, even after a larger jump.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() / channelAdapter.getPageSize() > channelAdapter.getCurrentPageIndex()) {
                        channelAdapter.addCurrentPageIndex();
                        channelAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                channelAdapter.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        
        titleBar.setTopClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title bar scrolls the list back to its first item after any header.
                if (channelListView != null) {
                    channelListView.setSelectionAfterHeaderView();
                }
            }
        });
    }

    /**
     * Starting the task before handler exists would let it post through a null field; onCreate
     * keeps this order.
     */
    private void loadChannelItems() {
        TaskManager.execute(new OfflineChannelLoadTask(this));
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        // Back closes the screen through quitActivity and menu is consumed with no action. Every
        // other key falls through to BaseActivity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 返回
            quitActivity();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {// MENU菜单
        } else {
            return super.onKeyUp(keyCode, event);
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float eventX = ev.getX();
        float eventY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = eventX;
            touchDownY = eventY;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = eventX;
            touchUpY = eventY;
            // The swipe must go right, cover more than dp2px(100) horizontally and have a vertical
            // per horizontal ratio below 0.4. Example: dx=250 and dy=50 give 0.2, which closes the
            // screen if dp2px(100) is under 250.
            if (touchUpX > touchDownX) {
                if (Math.abs(touchUpX - touchDownX) > DisplayUtils.dp2px(100)
                        && (Math.abs(touchUpY - touchDownY) / Math.abs(touchUpX - touchDownX) < 0.4)) {// 从左向右滑
                    quitActivity();
                    // Returning true here consumes the UP, so it is not dispatched to the list or
                    // any other view.
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void applyTheme() {
        titleBar.applyTheme(this);
        themeSettingsHelper.setBackgroundColor(this, channelListView, R.color.timeline_home_bg_color);
        themeSettingsHelper.setBackgroundColor(this, channelListView, R.color.timeline_home_bg_color);
        themeSettingsHelper.setBackgroundColor(this, pageLayout, R.color.page_setting_bg_color);
        themeSettingsHelper.setBackgroundColor(this, maskView, R.color.mask_page_color);
        themeSettingsHelper.setListSelector(this, channelListView, R.drawable.list_selector);
        themeSettingsHelper.setBackgroundResource(this, topShadow, R.drawable.top_shadow_bg);
        // The loading background is picked directly by day or night theme instead of through
        // themeSettingsHelper.
        if (themeSettingsHelper.isDayTheme()) {
            loadingLayout.setBackgroundColor(getResources().getColor(R.color.loading_bg_color));
        } else {
            loadingLayout.setBackgroundColor(getResources().getColor(R.color.night_loading_bg_color));
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageEndTime = System.currentTimeMillis();
        // The base properties are cloned, then timePeriod is added. Example: resume at 10,000 ms
        // and pause at 13,500 ms report "3500".
        Properties prop = (Properties)createReadMoreProperties().clone();
        prop.setProperty("timePeriod", "" + (pageEndTime - pageStartTime));
        
        ReportManager.report(this, "boss_offline_one_channel_list_view_time", prop);
    }
}
