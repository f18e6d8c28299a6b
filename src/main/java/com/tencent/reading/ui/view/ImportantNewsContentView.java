/*
 * Channel content view for the important news list that places a web cell item at the top of the
 * news list and two paged image headers above it. Most of its state (webView, webItem,
 * listAdapter, channel) is inherited from AbsChannelContentView; this class supplies the layout,
 * builds the adapter and headers, and reacts to web cell callbacks. The callbacks post their list
 * changes through mHandler, and release clears that handler under lock, so no new work is posted
 * once release has run.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.ui.adapter.NewsListAdapter;
import com.tencent.reading.utils.ActivityRouter;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ImportantNewsContentView extends AbsChannelContentView implements WebCellCallback {
    /**
     * Shared by release and the web cell callbacks, so the null check on mHandler and the post
     * happen as one step.
     */
    private Object lock = new Object();
    private Handler mHandler = new ImportantNewsHandler(this);

    public ImportantNewsContentView(Context context) {
        super(context);
    }

    public ImportantNewsContentView(Context context, Intent intent) {
        super(context, intent);
    }

    public ImportantNewsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImportantNewsContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.important_news_layout;
    }

    @Override
    protected void initViews() {
        // The list is taken from the refresh layout here, before the base initViews runs.
        refreshLayout = (PullToRefreshFrameLayout)findViewById(R.id.important_list_content);
        listView = refreshLayout.getPullToRefreshListView();
        super.initViews();
    }

    @Override
    protected void initWebCell() {
        // Runs at most once per web view. The receivers below are registered with the first web
        // view only.
        if(isWebDisabled()
                || webView != null) return;
        webView = new WebViewForCell(context);
        webView.setVerticalScrollBarEnabled(false);

        int w = DisplayUtils.getScreenWidth();
        // webItem must be non-null and have a numeric height string; a non-numeric height makes
        // Integer.parseInt throw NumberFormatException.
        webView.setup(channel, Integer.parseInt(webItem.getHeight()), w, webItem);
        webView.setCallback(this);

        // One filter carries the four actions handled by LoginActivityReceiver; the star sign
        // selection has its own filter and receiver.
        IntentFilter tIntentFilter = new IntentFilter();
        tIntentFilter.addAction("send_back_from_finance");
        tIntentFilter.addAction("tecent.news.login.success.action");
        tIntentFilter.addAction("user_logout");
        tIntentFilter.addAction("send_back_from_sports");
        if (loginActivityReceiver == null) {
            loginActivityReceiver = new LoginActivityReceiver();
            context.registerReceiver(loginActivityReceiver, tIntentFilter);
        }
        IntentFilter mStarSignSelectfilter = new IntentFilter();
        mStarSignSelectfilter.addAction("star_sign_select_record");
        if (starSignSelectReceiver == null) {
            starSignSelectReceiver = new StarSignSelectFinishReceiver();
            context.registerReceiver(starSignSelectReceiver, mStarSignSelectfilter);
        }
    }

    @Override
    protected void release() {
        synchronized (lock) {
            mHandler = null;
        }
        super.release();
    }

    @Override
    protected boolean isWebCellEnabled() {
        return true;
    }

    @Override
    public void setHeadData(List<Item> tList) {
        // Takes the first item out of the caller's list as the head item: for [A, B, C], headItem
        // becomes A and the list is left as [B, C]. A null or empty list clears headItem.
        if(tList == null
                || tList.size() <= 0) {
            headItem = null;
            return;
        }
        headItem = tList.remove(0);
    }

    @Override
    protected void refreshListAdapter() {
        // The first call creates and attaches the adapter; later calls keep it but empty its items
        // and scroll back to just after the header views.
        if(listAdapter == null) {
            listAdapter = new NewsListAdapter(context, listView);
            listAdapter.setChannel(channel);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setChannel(channel);
            listAdapter.setItems(new ArrayList<Item>());
            listAdapter.notifyDataSetChanged();
            listView.setSelectionAfterHeaderView();
        }
    }

    @Override
    protected void initHeadViews(){
        // Headers are built once: two image head views in a pager, with secondHeadView added
        // before headView. Later calls only reset both, and the ad data is reapplied every time.
        if(viewPagerHeadView == null){
            headView = new PullImageHeadView(context, channel);
            secondHeadView = new PullImageHeadView(context, channel);
            viewPagerHeadView = new PullViewPagerHeadView(context);
            viewPagerHeadView.addHeadView(secondHeadView);
            viewPagerHeadView.addHeadView(headView);
            listView.addHeaderView(viewPagerHeadView);
        } else {
            headView.reset();
            secondHeadView.reset();
        }
        viewPagerHeadView.setAdData(adData);
    }

    @Override
    protected String getListviewTimeTag() {
        return channel;
    }

    @Override
    protected Class<? extends Object> getDetailActivityClass(Item item) {
        return ActivityRouter.getDetailClass(item);
    }

    @Override
    protected String getChlidTitle() {
        return "天天快报";
    }

    @Override
    protected boolean isTitleHidden() {
        return false;
    }

    @Override
    public void onWebCellReady() {
        synchronized (lock) {
            if(mHandler == null) return;
            mHandler.post(new Runnable() {

                public void run() {
                    if (ImportantNewsContentView.this.webView == null) return;
                    // The web item is inserted when the web view has content or the star sign flag
                    // is still unset. The scan for the listed article types keeps a second web
                    // cell item from being inserted at position 0.
                    if (ImportantNewsContentView.this.webView.hasContent() || !ChannelVersionPrefs.isStarSignShown()) {
                        List<Item> tList = listAdapter.getItems();
                        boolean bHad = false;
                        for (Item tItem: tList){
                            if (tItem.getArticletype().equals("1101")
                                    || tItem.getArticletype().equals("1201")
                                    || tItem.getArticletype().equals("1301")) {
                                bHad = true;
                                break;
                            }
                        }
                        if (!bHad) {
                            listAdapter.insertItem(webItem, 0);
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                    if (webItem != null && "1301".equals(webItem.getArticletype())) {
                        ImportantNewsContentView.this.webView.setStarSignLoadUrlError(false);
                    }
                    ImportantNewsContentView.this.webView.onLoadFinished();
                    ImportantNewsContentView.this.webView.setReady();
                    ImportantNewsContentView.this.webView.setLoadingState(false);
                    // With the flag set, later ready callbacks insert the item only when the web
                    // view has content.
                    ChannelVersionPrefs.setStarSignShown(true);
                }
            });
        }
    }

    @Override
    public void onWebCellError() {
        synchronized (lock) {
            if(mHandler == null) return;
            mHandler.post(new Runnable() {

                public void run() {
                    if (webItem != null && "1101".equals(webItem.getArticletype())) {
                        ReportManager.reportEvent(context, "boss_finance_cell_get_data_false");
                    }
                    LogUtil.logError("cell_" + channel, "result of query_data error!");
                    List<Item> tList = listAdapter.getItems();
                    if (tList == null) 
                        return;
                    // Removes at most the first matching item; breaking right after remove stops
                    // iterating a list that has just been modified.
                    for (Item item : tList) {
                        if(item.getArticletype().equals("1101") 
                                || item.getArticletype().equals("1201") 
                                || item.getArticletype().equals("1301") 
                                || item.getArticletype().equals("2999")) {
                            tList.remove(item);
                            break;
                        }
                    }
                    if (webView != null) {
                        webView.onLoadError();
                    }
                    // Clearing webView lets a later initWebCell build a fresh web view, since that
                    // method returns early while one exists.
                    webView = null;
                    webItem = null;
                    listAdapter.notifyDataSetChanged();
                    // Resetting the flag lets the next ready callback insert the web item even if
                    // the new web view has no content.
                    if (ChannelVersionPrefs.isStarSignShown()) {
                        ChannelVersionPrefs.setStarSignShown(false);
                    }
                }
            });
        }
    }

    @Override
    public void onWebCellUIChanged() {
        // Only checks whether the handler was released; no UI change is applied.
        synchronized (lock) {
            if(mHandler == null) return;
        }
    }
}
