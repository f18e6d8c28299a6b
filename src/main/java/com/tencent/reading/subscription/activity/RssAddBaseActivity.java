package com.tencent.reading.subscription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.rss.RssCatList;
import com.tencent.reading.model.pojo.rss.RssCatListCat;
import com.tencent.reading.rss.BaseRssRow;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusChangeListener;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.RequestInfo;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.ResponseCallback;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The page that adds media subscriptions: the media categories (rssCatData) on the left, the rows
 * of the selected category (selectedCatId) on the right, loaded page by page. Subclasses build
 * the categories and load a category's pages; this class loads the category list, keeps the rows'
 * adapter and the ids of the media the user has subscribed, which the rows read through the
 * static helpers.
 */
public abstract class RssAddBaseActivity extends BaseActivity implements FocusChangeListener, RssMediaChangeListener, ResponseCallback<Object>, HttpRecvListener {

    /**
     * Ids of the subscribed media; only the keys count. Shared by every page and row.
     */
    protected static HashMap<String, Object> myRssIds = new HashMap<String, Object>();

    protected RssCatList rssCatData;
    protected TitleBar mTitleBar;
    protected PullRefreshListView pullListView;
    /**
     * The rows of the selected category, shown by myRssAdapter.
     */
    protected ArrayList<BaseRssRow> selectedCatId = new ArrayList<BaseRssRow>();
    protected BaseAdapter myRssAdapter;

    public static void addChannnel(String key) {
        myRssIds.put(key, true);
    }

    public static void delChannnel(String key) {
        myRssIds.remove(key);
    }

    /**
     * Unsubscribing the last medium is allowed, so this never holds.
     */
    public static Boolean isLastMyRss(String id, Context context) {
        return false;
    }

    public static boolean getIsOrder(String key) {
        return key != null && myRssIds.get(key) != null;
    }

    /**
     * Rebuilds the subscribed ids from the media data manager; null ids are skipped.
     */
    public static void getMyRssIds() {
        HashMap<String, Object> ids = new HashMap<String, Object>();
        List<String> rssSubIds = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getRssMediaIds();
        if (rssSubIds != null) {
            for (String rssId : rssSubIds) {
                if (rssId != null) {
                    ids.put(rssId, true);
                }
            }
        }
        myRssIds = ids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss_add);
        mTitleBar = (TitleBar) findViewById(R.id.rss_title_bar);
        pullListView = (PullRefreshListView) findViewById(R.id.rss_media_list);
        myRssAdapter = new RowAdapter();
        pullListView.setAdapter(myRssAdapter);
        getMyRssIds();
        initCategoryList();
        handleIntent(getIntent());
        initListeners();
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).addFocusChangeListener(this);
        loadCategoryList();
    }

    @Override
    protected void onDestroy() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).removeFocusChangeListener(this);
        super.onDestroy();
    }

    protected void initCategoryList() {
    }

    protected void handleIntent(Intent intent) {
    }

    protected void initListeners() {
    }

    /**
     * Builds the categories from rssCatData; with locatePositionCat the server's position
     * category is selected.
     */
    protected void buildCategoryList(boolean locatePositionCat) {
    }

    /**
     * Requests the next page of the selected category.
     */
    protected void loadCategoryData() {
    }

    /**
     * Shows whether more of the selected category can be loaded, or that loading failed.
     */
    protected void updateFootView(boolean success) {
    }

    /**
     * Called after a page of the selected category has been merged into rssCatData.
     */
    protected void refreshAfterLoad() {
    }

    protected void loadMore() {
        loadCategoryData();
    }

    /**
     * Shows the rows of the selected category.
     */
    protected void renderCategories() {
        myRssAdapter.notifyDataSetChanged();
    }

    /**
     * Re-reads the subscribed state of the shown rows.
     */
    protected void refreshCategoryView() {
        myRssAdapter.notifyDataSetChanged();
    }

    private void loadCategoryList() {
        ThreadPoolHelper.startHttpTask(new NewsApiRequests().buildRssCatList(), this);
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        super.onHttpRecvOK(request, result);
        if (HttpTag.GET_RSS_CAT_LIST.equals(request.tag) && result instanceof RssCatList) {
            rssCatData = (RssCatList) result;
            buildCategoryList(true);
            renderCategories();
            loadCategoryData();
        }
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
        super.onHttpRecvError(request, code, msg);
        if (HttpTag.GET_RSS_CAT_LIST.equals(request.tag)) {
            updateFootView(false);
        }
    }

    /**
     * A page of one category: its media are appended to that category of rssCatData, which then
     * moves to its next page.
     */
    @Override
    public void onSuccess(RequestInfo requestInfo, Object data) {
        if (data instanceof RssCatListCat && rssCatData != null && rssCatData.getCats() != null) {
            RssCatListCat page = (RssCatListCat) data;
            for (RssCatListCat cat : rssCatData.getCats()) {
                if (cat != null && cat.getCatId() != null && cat.getCatId().equals(page.getCatId())) {
                    if (cat.channels == null) {
                        cat.channels = new ArrayList<>();
                    }
                    if (page.channels != null) {
                        cat.channels.addAll(page.channels);
                    }
                    cat.beNext = page.beNext;
                    cat.updatePage(false);
                    break;
                }
            }
        }
        refreshAfterLoad();
        updateFootView(true);
    }

    @Override
    public void onError(RequestInfo requestInfo, Integer errorCode, String errorMsg) {
        updateFootView(false);
    }

    @Override
    public void onFocusChange(FocusChangeEvent changeEvent) {
        refreshCategoryView();
    }

    @Override
    public void onRssMediaChange(RssMediaChangeEvent event) {
        getMyRssIds();
        refreshCategoryView();
    }

    /**
     * Shows selectedCatId, each row inflating its own view.
     */
    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectedCatId.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedCatId.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return selectedCatId.get(position).getViewType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return selectedCatId.get(position).inflate(RssAddBaseActivity.this, LayoutInflater.from(RssAddBaseActivity.this), convertView, position);
        }
    }
}
