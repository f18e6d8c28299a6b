/*
 * Lets the user browse media categories and add subscriptions. A side list shows the categories,
 * and the inherited pull list shows the chosen category's entries. buildCategoryList turns
 * rssCatData into mRssFormatedCatList: recommendation groups first, then normal categories. It
 * also may move mCurrentCatIndex onto the category named by positionCat. mCurrentCatIndex always
 * indexes the full list, while CategoryAdapter may hide a MINE entry, so index translation happens
 * on every click. Leaving through the back key or the left title button goes through
 * manageCompleteHandler. That method sets an OK result asking the caller to refresh.
 */
package com.tencent.reading.subscription.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.model.pojo.rss.RssCatListCat;
import com.tencent.reading.model.pojo.rss.RssRecommItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.SubscribeReporter;
import com.tencent.reading.rss.RssMediaRow;
import com.tencent.reading.subscription.adapter.CategoryAdapter;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.model.MediaCategory;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class RssAddActivity extends RssAddBaseActivity {
    public int mCurrentCatIndex;
    public CategoryAdapter mRssAddListCatAdapter;
    private ListView categoryListView;
    public ArrayList<MediaCategory> mRssFormatedCatList = new ArrayList<>();
    private boolean launchedFromScheme = false;
    /**
     * Debounces renders. Each message, when handled, renders only if no other message 1 is still
     * queued. For example, three calls to renderListView within 10 ms queue three messages, and
     * only the last one renders.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (!RssAddActivity.this.mHandler.hasMessages(1)) {
                RssAddActivity.this.renderCategories();
            }
        }
    };

    private void updateListVisibility() {
        // GONE (8) when there is no category data or it is empty, otherwise VISIBLE (0).
        this.categoryListView.setVisibility((this.rssCatData == null || this.rssCatData.getCatCount() == 0) ? 8 : 0);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        ListView listView = this.categoryListView;
        if (listView != null) {
            listView.setBackgroundColor(getResources().getColor(R.color.my_page_list_item_background));
            this.categoryListView.setSelector(R.drawable.multi_list_selector);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the back key's release (key code 4, action 1) is taken over, and it is consumed.
        // Back key presses and all other keys go to the superclass.
        if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
            return super.dispatchKeyEvent(keyEvent);
        }
        manageCompleteHandler();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    /**
     * Result code -1 is RESULT_OK, and need_refresh_list tells the calling screen to reload. The
     * count report is sent only when a usable user is present. It carries the size of myRssIds as
     * text.
     */
    public void manageCompleteHandler() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_refresh_list", true);
        intent.putExtras(bundle);
        setResult(-1, intent);
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable()) {
            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.setProperty("userid", userInfo.getUin());
            propertiesSafeWrapper.setProperty("myRssCount", this.myRssIds.size() + "");
            BossReporter.trackEventWithProperties(this, "boss_rss_someone_s_count", propertiesSafeWrapper);
        }
        // When opened from a URI, it relaunches the splash component with CLEAR_TOP on the
        // subscribe tab instead of just returning to whatever lies below.
        if (this.launchedFromScheme) {
            Intent intent2 = new Intent();
            intent2.setData(Uri.parse("qqnews://article_9560?selected_tab=news_subscribe"));
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            KBIntentAgent.setComponentClass(intent2, "SplashActivity");
            startActivity(intent2);
        }
        quitActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFocusChange(FocusChangeEvent focusChangeEvent) {
        super.onFocusChange(focusChangeEvent);
        if (this.mRssFormatedCatList != null && this.mRssFormatedCatList.size() > 0) {
            MediaCategory mediaCategory = this.mRssFormatedCatList.get(0);
            if (mediaCategory.type == MediaCategory.CatTyte.MINE) {
                mediaCategory.refresh();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-binds the inherited subscription rows so changes made on other screens show on
        // return.
        if (this.myRssAdapter != null) {
            this.myRssAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRssMediaChange(RssMediaChangeEvent rssMediaChangeEvent) {
        super.onRssMediaChange(rssMediaChangeEvent);
        if (this.mRssFormatedCatList != null && this.mRssFormatedCatList.size() > 0) {
            MediaCategory mediaCategory = this.mRssFormatedCatList.get(0);
            if (mediaCategory.type == MediaCategory.CatTyte.MINE) {
                mediaCategory.refresh();
            }
        }
    }

    public void renderListView() {
        // Clears the shared RssMediaRow refresh flag and reloads the subscribed ids before the
        // view refresh. The final render goes through the 10 ms debounce.
        RssMediaRow.needRefresh = false;
        getMyRssIds();
        refreshCategoryView();
        this.mHandler.sendEmptyMessageDelayed(1, 10L);
    }

    @Override
    protected void initCategoryList() {
        super.initCategoryList();
        this.categoryListView = (ListView) findViewById(R.id.list);
        this.mRssAddListCatAdapter = new CategoryAdapter(this);
        this.categoryListView.setAdapter(this.mRssAddListCatAdapter);
        updateListVisibility();
        // A start-from value of 1 retitles the screen and hides the right title button. The extra
        // defaults to 0, which leaves the title bar alone.
        if (getIntent().getIntExtra("key_start_from", 0) == 1 && this.mTitleBar != null) {
            this.mTitleBar.setTitleText("为你推荐");
            this.mTitleBar.getRightBtn().setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Any data URI on the launching intent counts as a scheme launch. That later changes how
        // manageCompleteHandler exits.
        if (intent.getData() != null) {
            this.launchedFromScheme = true;
        }
    }

    @Override
    protected void buildCategoryList(boolean locatePositionCat) {
        super.buildCategoryList(locatePositionCat);
        int index;
        updateListVisibility();
        // Rebuilt from scratch on each call. mCurrentCatIndex is not reset here, so without a
        // positionCat match it keeps its old value.
        this.mRssFormatedCatList.clear();
        MediaCategory mediaCategory = null;
        if (this.rssCatData != null) {
            List<RssCatListCat> cats = this.rssCatData.getCats();
            List<RssRecommItem> recomm = this.rssCatData.getRecomm();
            String positionCat = this.rssCatData.getPositionCat();
            // Recommendation groups come first. A group whose constructor throws is dropped, which
            // shifts every later index down by one.
            for (int i = 0; i < recomm.size(); i++) {
                try {
                    mediaCategory = new MediaCategory(this.rssCatData, MediaCategory.CatTyte.RECOMMEND, i, this, this.pullListView);
                } catch (Exception e) {
                    mediaCategory = null;
                }
                if (mediaCategory != null) {
                    this.mRssFormatedCatList.add(mediaCategory);
                }
            }
            for (int i = 0; i < cats.size(); i++) {
                MediaCategory normalCategory = null;
                try {
                    normalCategory = new MediaCategory(this.rssCatData, MediaCategory.CatTyte.NORMAL, i, this, this.pullListView);
                } catch (Exception e) {
                    // categories that fail to build are skipped
                }
                if (normalCategory != null) {
                    this.mRssFormatedCatList.add(normalCategory);
                }
                // mCurrentCatIndex is set to the position in mRssFormatedCatList.
                if (locatePositionCat && normalCategory != null && cats.get(i) != null && positionCat.equals(cats.get(i).getCatId())) {
                    this.mCurrentCatIndex = this.mRssFormatedCatList.size() - 1;
                }
            }
            // The adapter gets the new list and selection only when mCurrentCatIndex is in range.
            // Otherwise it keeps showing the previous categories. refreshVisible may shift the
            // selected row past a hidden MINE entry. The side list scrolls only when the selection
            // lies below the last visible row.
            if (this.mRssAddListCatAdapter != null && (index = this.mCurrentCatIndex) >= 0 && index < this.mRssFormatedCatList.size()) {
                this.mRssAddListCatAdapter.setCategories(this.mRssFormatedCatList);
                this.mRssAddListCatAdapter.refreshVisible(this.mCurrentCatIndex);
                if (this.categoryListView.getLastVisiblePosition() < this.mCurrentCatIndex) {
                    this.categoryListView.smoothScrollToPosition(this.mCurrentCatIndex);
                }
                // selectedCatId is filled from the entries of the chosen category.
                this.selectedCatId = this.mRssFormatedCatList.get(this.mCurrentCatIndex).getEntries();
            }
        }
    }

    @Override
    protected void refreshAfterLoad() {
        super.refreshAfterLoad();
        // Renders straight away, without the 10 ms debounce used by renderListView.
        refreshCategoryView();
        renderCategories();
    }

    @Override
    protected void updateFootView(boolean success) {
        if (this.pullListView == null) {
            return;
        }
        // On success, "has more" comes from the current category's hasMore. A missing list, an
        // out-of-range index or a null category reports no more. On failure, the third flag is set
        // and the first two are cleared.
        if (success) {
            if (this.mRssFormatedCatList != null && this.mRssFormatedCatList.size() > 0) {
                int index = this.mCurrentCatIndex;
                if (index >= 0 && index < this.mRssFormatedCatList.size()) {
                    MediaCategory mediaCategory = this.mRssFormatedCatList.get(this.mCurrentCatIndex);
                    if (mediaCategory == null) {
                        this.pullListView.setFootViewAddMore(true, false, false);
                        return;
                    } else {
                        this.pullListView.setFootViewAddMore(true, mediaCategory.hasMore(), false);
                        return;
                    }
                }
            }
            this.pullListView.setFootViewAddMore(true, false, false);
            return;
        }
        this.pullListView.setFootViewAddMore(false, false, true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        this.mTitleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RssAddActivity.this.manageCompleteHandler();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                RssAddActivity.this.pullListView.smoothScrollBy(0, 0);
                // Turns a visible row position into an index in the full list. Subtracting the
                // adapter's old selectedIndex and adding the clicked position keeps the offset
                // caused by a hidden MINE entry. Example: full list [MINE, A, B, C] with no user,
                // so the visible list is [A, B, C]. Current index 2 (B) is shown as row 1.
                // Clicking row 2 gives 2 - 1 + 2 = 3, which is C. The next line recomputes
                // selectedIndex from this index.
                RssAddActivity.this.mCurrentCatIndex = RssAddActivity.this.mCurrentCatIndex - RssAddActivity.this.mRssAddListCatAdapter.selectedIndex;
                RssAddActivity.this.mCurrentCatIndex = RssAddActivity.this.mCurrentCatIndex + position;
                RssAddActivity.this.mRssAddListCatAdapter.refreshVisible(RssAddActivity.this.mCurrentCatIndex);
                MediaCategory mediaCategory = RssAddActivity.this.mRssFormatedCatList.get(RssAddActivity.this.mCurrentCatIndex);
                RssAddActivity.this.selectedCatId = mediaCategory.getEntries();
                SubscribeReporter.newBuilder(RssAddActivity.this).setCategoryName(mediaCategory.getCategoryName()).setEventName("boss_rss_add_cat_item_click").build().report();
                RssAddActivity.this.renderCategories();
                EventCollector.getInstance().onItemClick(adapterView, view, position, id);
            }
        });
        // Pulling the list loads the next page of the current category rather than reloading from
        // the start.
        this.pullListView.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean fromUser, String source, boolean showTip) {
                RssAddActivity.this.loadMore();
            }
        });
    }

    @Override
    protected void loadCategoryData() {
        if (this.mRssFormatedCatList != null && this.mRssFormatedCatList.size() > 0) {
            int index = this.mCurrentCatIndex;
            if (index >= 0 && index < this.mRssFormatedCatList.size()) {
                MediaCategory mediaCategory = this.mRssFormatedCatList.get(this.mCurrentCatIndex);
                int catId = mediaCategory.getCatId();
                int page = mediaCategory.getPage();
                // A negative page means nothing more to fetch, so no request is sent and the
                // footer shows no more. Otherwise the request for catId and page is sent with this
                // activity as callback. An empty list or an out-of-range index does nothing.
                if (page >= 0) {
                    ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildMoreMediaByCate(catId, page), this);
                } else {
                    if (this.pullListView != null) {
                        this.pullListView.setFootViewAddMore(true, false, false);
                    }
                }
            }
        }
    }
}
