/*
 * Screen for adding subscriptions, with a category list beside the item list it inherits.
 * resetData turns catList into formatedCats in the order "mine", recommended, then normal
 * categories. It selects the entry at initialCatIndex and shows that entry's items. Leaving with
 * back stores an ok result, reports the subscription count for a signed-in user, and reopens the
 * main activity when the screen was opened from a URI.
 */
package com.tencent.reading.rss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.model.pojo.rss.RssCatListCat;
import com.tencent.reading.model.pojo.RssRecommItem;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.AccountPreferences;
import com.tencent.reading.shareprefrence.WeiXinUserSp;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.ui.MainActivity2;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@SuppressLint({"HandlerLeak"})
public class RssAddActivity extends RssAddBaseActivity {
    RssCatAdapter catAdapter;
    private ListView catListView;
    // Index into formatedCats that resetData selects. It is only applied when it lies within the
    // list.
    public int initialCatIndex = 0;
    ArrayList<RssFormatedCat> formatedCats = new ArrayList();
    // Set when the launching intent carried data; finishWithResult then reopens the main activity.
    private boolean fromUriIntent = false;
    private ImageButton searchButton;
    Handler handler2 = new RssAddHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After creation the index points at the second entry, the first recommended category when
        // "mine" was built.
        this.initialCatIndex = 1;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Any intent data marks a URI launch; the data itself is not read here.
        if (intent.getData() != null) {
            this.fromUriIntent = true;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.catListView = (ListView) findViewById(R.id.rss_cat_list_view);
        sendCatListRequest();
        this.searchButton = (ImageButton) findViewById(R.id.btn_search);
        this.titleBar.setRssAddMode();
        requestCatList();
        this.catAdapter = new RssCatAdapter(this, this.formatedCats);
        this.catListView.setAdapter(this.catAdapter);
    }

    protected void onResume() {
        super.onResume();
        // onCreate sets the index to 1, so this rebuild runs only after other code has set it back
        // to 0.
        if (this.initialCatIndex == 0) {
            refreshAdapter();
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    // Only sets visibility: the category list is shown when catList has at least one category and
    // hidden (GONE) otherwise.
    private void sendCatListRequest() {
        if (this.catList == null || this.catList.getCatCount() == 0) {
            this.catListView.setVisibility(8);
        } else {
            this.catListView.setVisibility(0);
        }
    }

    @Override
    protected void resetData() {
        super.resetData();
        sendCatListRequest();
        // The list is cleared first, so each rebuild starts empty even when catList is null.
        this.formatedCats.clear();
        if (this.catList != null) {
            List<RssCatListCat> cats = this.catList.getCats();
            List<RssRecommItem> stars = this.catList.getRecomm();
            int i;
            RssFormatedCat formatedCat;
            // An entry whose constructor throws is skipped, which shifts later indexes. Example: 2
            // recommended and 3 normal cats give up to 6 entries. If "mine" fails, index 1 becomes
            // the second recommended entry.
            try {
                formatedCat = new RssFormatedCat(this.catList, RssFormatedCat$CatTyte.MINE, 0, this, this.listView);
            } catch (Exception e) {
                formatedCat = null;
            }
            if (formatedCat != null) {
                this.formatedCats.add(formatedCat);
            }
            int rsCnt = stars.size();
            for (i = 0; i < rsCnt; i++) {
                try {
                    formatedCat = new RssFormatedCat(this.catList, RssFormatedCat$CatTyte.RECOMMEND, i, this, this.listView);
                } catch (Exception e2) {
                    formatedCat = null;
                }
                if (formatedCat != null) {
                    this.formatedCats.add(formatedCat);
                }
            }
            int catCnt = cats.size();
            for (i = 0; i < catCnt; i++) {
                try {
                    formatedCat = new RssFormatedCat(this.catList, RssFormatedCat$CatTyte.NORMAL, i, this, this.listView);
                } catch (Exception e3) {
                    formatedCat = null;
                }
                if (formatedCat != null) {
                    this.formatedCats.add(formatedCat);
                }
            }
            // An out-of-range index leaves the adapter and adapterItems unchanged.
            if (this.initialCatIndex >= 0 && this.initialCatIndex < this.formatedCats.size()) {
                this.catAdapter.setCats(this.formatedCats);
                this.catAdapter.setSelectedIndex(this.initialCatIndex);
                this.adapterItems = ((RssFormatedCat) this.formatedCats.get(this.initialCatIndex)).getItems();
            }
        }
    }

    @Override
    protected void onSubscriptionChanged() {
        if (this.catAdapter != null) {
            this.catAdapter.setSelectedIndex(this.initialCatIndex);
        }
    }

    // Clears the pending-reset flag, reloads subscriptions and rebuilds the categories in that
    // order. It then posts message 1 to handler2 after 10 ms.
    public void refreshAdapter() {
        RssRefreshState.pendingReset = false;
        reloadSubscribed();
        resetData();
        this.handler2.sendEmptyMessageDelayed(1, 10);
    }

    final void finishWithResult() {
        Intent intent = new Intent();
        Bundle blundle = new Bundle();
        blundle.putBoolean("isRefresh", true);
        intent.putExtras(blundle);
        // -1 is RESULT_OK, and isRefresh tells the caller to refresh.
        setResult(-1, intent);
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo.isAvailable()) {
            Properties properties = new PropertiesSafeWrapper();
            // The reported userid is the openid when the login source is "WX", and the uin
            // otherwise.
            if ("WX".equals(AccountPreferences.getLoginFrom())) {
                properties.setProperty("userid", WeiXinUserSp.getInstance().getOpenid());
            } else {
                properties.setProperty("userid", userInfo.getUin());
            }
            properties.setProperty("myRssCount", "" + this.subscribedChannels.size());
            ReportManager.report(this, "boss_rss_someone_s_count", properties);
        }
        if (this.fromUriIntent) {
            intent = new Intent();
            intent.setData(Uri.parse("qqnews://article_9560?selected_tab=news_subscribe"));
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing MainActivity2
            // are closed rather than stacking another copy.
            intent.setFlags(67108864);
            intent.setClass(this, MainActivity2.class);
            startActivity(intent);
        }
        quitActivity();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release (action 1) of the back key (code 4) is taken over; every other event,
        // including the back press, goes to super.
        if (event.getKeyCode() != 4 || event.getAction() != 1) {
            return super.dispatchKeyEvent(event);
        }
        finishWithResult();
        return true;
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        this.titleBar.setBackClickListener(new RssBackClickListener(this));
        this.searchButton.setOnClickListener(new RssSearchClickListener(this));
        this.catListView.setOnItemClickListener(new RssCatItemClickListener(this));
        // A pull-to-refresh on the item list runs RefreshListener, which can request the category
        // list again.
        this.listView.setOnRefreshListener(new RefreshListener(this));
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshMineCat() {
        super.refreshMineCat();
        // Entry 0 is checked for the MINE type because a failed "mine" entry is skipped in
        // resetData, and another category would then sit at index 0.
        if (this.formatedCats != null && this.formatedCats.size() > 0) {
            RssFormatedCat mine = (RssFormatedCat) this.formatedCats.get(0);
            if (mine.getCatType() == RssFormatedCat$CatTyte.MINE) {
                mine.reload();
            }
        }
    }

    public void applyTheme() {
        super.applyTheme();
        // Skipped until initViews has found the category list.
        if (this.catListView != null) {
            this.themeSettingsHelper.setViewBackgroundColor(this, this.catListView, R.color.rss_cat_list_bg_color);
            this.themeSettingsHelper.setListViewSelector(this, this.catListView, R.drawable.none_selector);
        }
    }
}
