/*
 * Shows a list of tracked hot topics as an expandable list grouped by date, built on the
 * special-list base activity. onCreate loads the lite config, runs the base setup and fixes the
 * page tag. It then hides the title text and pull-to-refresh, finds the logo and floating date
 * views, sets up the scroll listener, reloads data and wires title clicks. Data is loaded by a
 * SpecialPresenter over a TrackHotListModel keyed by the channel id. Results reach
 * handleLoadResult and updateHeader, which expand the groups, hand the report to the adapter and
 * set the logo. Scrolling drives both detail preloading and the floating date label.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.report.ClickEventReporter;
import com.tencent.reading.boss.good.event.report.PageVisitEventReporter;
import com.tencent.reading.boss.good.params.factory.ElementParamsFactory;
import com.tencent.reading.boss.good.params.factory.PageParamsFactory;
import com.tencent.reading.config2.liteconfig.LiteConfigManager;
import com.tencent.reading.hotspot.feeds.HotspotFeedsReporter;
import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.model.pojo.SpecialReportImage;
import com.tencent.reading.module.webdetails.preload.PreloadManager;
import com.tencent.reading.mvp.base.BaseModel;
import com.tencent.reading.mvp.base.BasePresenter;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleUtils;
import com.tencent.reading.rss.special.SpecialListAdapter;
import com.tencent.reading.rss.special2.AbsSpecialListActivityV2;
import com.tencent.reading.rss.special2.SpecialRequestParams;
import com.tencent.reading.rss.special2.SpecialPresenter;
import com.tencent.reading.rss.special2.SpecialLoadEvent;
import com.tencent.reading.rss.special2.SpecialView;
import com.tencent.reading.rss.special2.exposure.AbsExposureHelper;
import com.tencent.reading.rss.special2.exposure.SpecialExposureHelper;
import com.tencent.reading.subscription.card.CardFactory;
import com.tencent.reading.subscription.card.CardProvider;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageLoadOptions;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DensityUtils;
import com.tencent.reading.utils.DateUtils;
import com.tencent.reading.utils.statusbar.TitleBarHelper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class TrackHotListActivity extends AbsSpecialListActivityV2 {
    /**
     * Used as the page tag, the mChlid and pageChannel values, the presenter's page and channel
     * id, and the detail channel and open-from extras.
     */
    public static final String CHANNELID = "track_hot_list";
    private TrackHotListFloatDateView floatDateView;
    protected AsyncImageView titleBarLogoView;
    /**
     * Flat list position last used to set the floating date. It starts at 0, so while row 0 stays
     * first the date is not set, even past the threshold.
     */
    private int lastScrollPosition = 0;
    // Scroll offset after which the floating date view is shown
    private int scrollThreshold = DensityUtils.dp2px(80);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LiteConfigManager.getInstance().loadConfig();
        super.onCreate(savedInstanceState);
        this.pageTag = CHANNELID;
        setTitleBarState(false);
        this.titleBar.setTitleText("");
        this.titleEnabled = false;
        // With no header and pull disabled, data arrives only through reloadData and later loads,
        // not through a pull gesture.
        this.listView.setHasHeader(false);
        this.listView.setEnablePull(false);
        this.titleBar.setupLogoStyle();
        this.titleBarLogoView = (AsyncImageView) findViewById(R.id.title_bar_logo_view);
        this.floatDateView = (TrackHotListFloatDateView) findViewById(R.id.float_date_view);
        // The scroll listener is registered before the first reloadData call.
        subscribeSubscriptionEvents();
        reloadData();
        TitleBarHelper.adaptStatusBar(this.titleBar, this, 0);
        subscribeEvents();
    }

    @Override
    protected void initSpecialHelper() {
        // The helper and adapter hold references to each other, so the adapter must already exist
        // when this runs.
        this.specialHelper = new TrackHotListHelper(this, this.rootView, this.listView, this.mItem);
        this.specialHelper.setTitleBar(this.titleBar);
        this.specialHelper.init();
        this.specialHelper.setAdapter(this.adapter);
        this.adapter.setSpecialHelper(this.specialHelper);
    }

    private void subscribeEvents() {
        // A title tap clears the title text and jumps to the top. smoothScrollBy(0, 0) stops any
        // running fling first, so the fling cannot carry the list away again after
        // setSelection(0).
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TrackHotListActivity.this.listView != null) {
                    TrackHotListActivity.this.titleBar.setTitleText("");
                    TrackHotListActivity.this.listView.smoothScrollBy(0, 0);
                    TrackHotListActivity.this.listView.setSelection(0);
                }
            }
        });
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Nothing is read from the intent. The channel is fixed, and an empty Item is created only
        // if none is set yet.
        if (this.mItem == null) {
            this.mItem = new Item();
        }
        this.mChlid = CHANNELID;
        this.pageChannel = this.mChlid;
    }

    private void subscribeSubscriptionEvents() {
        this.listView.setOnScrollPositionListener(new PullRefreshListView.ScrollPositionListener() {
            // Stays false until the first idle state is handled. onScroll then calls
            // onScrollStateChanged(view, 0) once, so the rows shown at start are preloaded before
            // the user scrolls.
            boolean hasScrolled;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is AbsListView's idle scroll state.
                if (scrollState == 0) {
                    System.currentTimeMillis();
                    // Preload details of the items that are in the adapter's item map
                    List<Item> tempIndicateItems = new ArrayList<>();
                    Map<String, Item> mapPool = TrackHotListActivity.this.adapter.getItemMap();
                    // Collects, in list order, the dataList items whose id is a key in the
                    // adapter's item map. Null items are skipped. A null dataList leaves the list
                    // empty, but preload is still called.
                    if (!(TrackHotListActivity.this.adapter.dataList == null)) {
                        for (Item item : TrackHotListActivity.this.adapter.dataList) {
                            if (item != null && mapPool.containsKey(item.id)) {
                                tempIndicateItems.add(item);
                            }
                        }
                    }
                    PreloadManager.getInstance().preload(tempIndicateItems, TrackHotListActivity.this.adapter.dataList, TrackHotListActivity.this.getChlid());
                    this.hasScrolled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!this.hasScrolled) {
                    onScrollStateChanged(view, 0);
                }
                // Below the threshold (80dp, for example 240px at density 3) the date view is
                // hidden (8 is GONE). The date lookup only runs once the list has scrolled past
                // it.
                if (TrackHotListActivity.this.listView.computeVerticalScrollOffset() < TrackHotListActivity.this.scrollThreshold) {
                    TrackHotListActivity.this.floatDateView.setVisibility(8);
                    return;
                }
                // 0 is VISIBLE.
                TrackHotListActivity.this.floatDateView.setVisibility(0);
                System.currentTimeMillis();
                // The flat first-visible position is turned into a packed position and then a
                // group index. That group's IdsAndItems supplies the date.
                if (TrackHotListActivity.this.lastScrollPosition != firstVisibleItem) {
                    TrackHotListActivity.this.lastScrollPosition = firstVisibleItem;
                    IdsAndItems item = TrackHotListActivity.this.adapter.getGroupData(ExpandableListView.getPackedPositionGroup(TrackHotListActivity.this.listView.getExpandableListPosition(firstVisibleItem)));
                    if (item != null) {
                        // A ready-made date string in the group's extra values wins. Otherwise the
                        // date in seconds is formatted after converting to milliseconds. The cast
                        // makes the multiply run in long, so 1700000000 * 1000 does not overflow
                        // int.
                        String time = TrackHotListUtils.getExtraString(item.mExtraValues, "key_date_string");
                        if (TextUtils.isEmpty(time)) {
                            time = DateUtils.formatDay(((long) item.date) * 1000);
                        }
                        TrackHotListActivity.this.floatDateView.setDate(time);
                    }
                }
            }

            @Override
            public void onScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount) {
            }
        });
    }

    @Override
    protected String getBarIconTitle(SpecialReport report) {
        return getString(R.string.track_hot_title);
    }

    @Override
    public BasePresenter<SpecialView, BaseModel> createPresenter() {
        SpecialRequestParams params = new SpecialRequestParams();
        params.pageId = CHANNELID;
        params.channelId = CHANNELID;
        return new SpecialPresenter(this, this, new TrackHotListModel(params));
    }

    @Override
    protected SpecialListAdapter createAdapter(Context context, IphoneTreeView listView, SpecialReport data, String chlid, Item item) {
        // The card factory maps IdsAndItems group data to a TrackHotCard through a provider
        // holding a single wrapper under key 0.
        TrackHotListAdapter trackHotAdapter = new TrackHotListAdapter(context, listView, data, chlid, item);
        CardFactory viewCardFactory = new CardFactory();
        SparseArray wrappers = new SparseArray<>();
        wrappers.put(0, new TrackHotCard(-1));
        viewCardFactory.register(IdsAndItems.class, new CardProvider(wrappers));
        trackHotAdapter.setCardFactory(context, viewCardFactory);
        return trackHotAdapter;
    }

    @Override
    protected void checkNewsList(SpecialReport data) {
        // A null report or an empty news list changes nothing. Otherwise every news item's source
        // is set to the list marker.
        if (data != null && !CollectionUtils.isEmpty((Collection) data.getNewslist())) {
            for (Item newsItem : data.getNewslist()) {
                WeiboStyleUtils.setItemSource(newsItem, "zhuanti_news_list");
            }
        }
    }

    @Override
    protected AbsExposureHelper createExposureHelper() {
        // The exposure reporter gets the channel, and the helper reads visible data through the
        // adapter under this page tag.
        TrackHotExposureReporter exposureReporter = new TrackHotExposureReporter();
        exposureReporter.setChlid(this.mChlid);
        return new SpecialExposureHelper(this.pageTag, this.adapter, exposureReporter);
    }

    @Override
    protected void openCommentDetail(int groupPosition, int childPosition) {
        // Children that are not Items are ignored. A view-more row opens its group's footer
        // article instead of its own detail. Other rows go through the base opening and then
        // report a hot-feed click.
        Object child = this.adapter.getChild(groupPosition, childPosition);
        if (child instanceof Item) {
            Item item = (Item) child;
            if (TextUtils.equals(item.getArticletype(), "track_hot_list_view_more")) {
                openFooterItem(groupPosition, childPosition, item);
                return;
            }
            super.openCommentDetail(groupPosition, childPosition);
            HotspotFeedsReporter.reportClick(item, -1, -1, "", "0", HotspotFeedsReporter.getExtraInfo(item));
        }
    }

    /**
     * Does nothing unless the adapter, the group's data, its footer and the footer item all exist.
     * The footer item is passed both as the routed item and as the detail parcelable.
     */
    private void openFooterItem(int groupPosition, int childPosition, Item item) {
        if (item != null && this.adapter != null) {
            IdsAndItems model = this.adapter.getGroupData(groupPosition);
            if (model != null && model.footer != null) {
                Item calItem = model.footer.footerItem;
                if (calItem != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("com.tencent.reading.detail.id", calItem.getId());
                    // The ref area is set on the clicked view-more row, while the bundle carries
                    // the footer item.
                    item.boss_ref_area = "list_article";
                    bundle.putParcelable("com.tencent.reading.detail", calItem);
                    bundle.putString("com.tencent_news_detail_chlid", CHANNELID);
                    bundle.putString("click_from_pos", "zhuan");
                    bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                    bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline.5.items", false);
                    bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", false);
                    bundle.putBoolean("is_special", true);
                    bundle.putString("activity_open_from", CHANNELID);
                    // Child positions run one ahead of the ids array, so child 3 reads ids[2].
                    Id id = model.ids[childPosition - 1];
                    if (id != null) {
                        bundle.putString("previous_click_item_id", id.getId());
                    }
                    // Navigation happens first, then the read-more click is reported.
                    Router.build(this, ItemConverter.fromOldItem(calItem)).with(bundle).navigate();
                    initRankProvider();
                }
            }
        }
    }

    private void initRankProvider() {
        // Reports a click on the read_more_hot_news button in area list_article, with default page
        // params.
        ClickEventReporter.create().setArea("list_article").setPageParams(PageParamsFactory.createDefault()).setElement(ElementParamsFactory.createButton("read_more_hot_news", "")).report();
    }

    @Override
    protected void bossPageVisit(boolean isVisit) {
        // The boss page id here is always "60", so the visit is always reported. It carries the
        // visibility flag, area top_search and the hot_track module.
        if (!TextUtils.isEmpty(getBossPageId())) {
            PageVisitEventReporter p = PageVisitEventReporter.create().setVisible(isVisit);
            p.setArea("top_search");
            p.setElement(ElementParamsFactory.createModule("hot_track", ""));
            buildExtraInfo(p).report();
        }
    }

    @Override
    protected void updateHeader(SpecialReport data) {
        // A non-null report expands the groups, shows state 3, ends any refresh, gives the adapter
        // the data and redraws it. A null report shows state 2 and leaves the adapter as it was.
        if (data != null) {
            expandGroups(data);
            updateViewState(3);
            this.listView.finishRefresh(true);
            this.adapter.setData(data);
            this.adapter.notifyDataSetChanged();
            return;
        }
        updateViewState(2);
    }

    @Override
    protected void handleLoadResult(SpecialLoadEvent loadEvent) {
        super.handleLoadResult(loadEvent);
        // Runs after the base handling, and only for result code 0. The day of the first idlist
        // entry is compared with the title, and the title is cleared when they differ. The logo is
        // loaded only when idlist is non-empty.
        if (loadEvent.resultCode == 0) {
            SpecialReport data = loadEvent.report;
            if (!ArrayUtils.isEmpty(data.idlist)) {
                String time = DateUtils.formatDay(((long) data.idlist[0].date) * 1000);
                if (!TextUtils.equals(time, this.titleBar.getTitleText())) {
                    this.titleBar.setTitleText("");
                }
                loadLogo(data.zhuanTiBarIcon);
            }
        }
    }

    @Override
    protected void updateViewState(int viewState) {
        // Before the loading controller exists, state changes are dropped.
        if (this.loadingStateController != null) {
            this.loadingStateController.showState(viewState);
        }
    }

    @Override
    protected void onBackPressedAction() {
        quitActivity();
    }

    @Override
    protected String getDefaultSource(Item item) {
        return getString(R.string.track_hot_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_track_hot_list;
    }

    @Override
    protected String getExtraSource() {
        return "kb_track_hot_list";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null image or an empty URL shows the bundled logo directly. Otherwise the URL is loaded
     * with that same drawable passed as the resource argument. Both paths use CENTER_INSIDE.
     */
    private void loadLogo(SpecialReportImage image) {
        String url;
        if (image == null) {
            url = "";
        } else {
            url = image.getIconUrl();
        }
        if (image == null || TextUtils.isEmpty(url)) {
            this.titleBarLogoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.titleBarLogoView.setImageResource(R.drawable.logo_kb_ten);
            return;
        }
        this.titleBarLogoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.titleBarLogoView.setUrl(ImageLoadOptions.create(url, null, null, R.drawable.logo_kb_ten).build());
    }

    @Override
    protected boolean shouldReportBoss() {
        return false;
    }

    /**
     * These empty overrides, like initLocationFeature below, replace the base implementations with
     * nothing for this page.
     */
    @Override
    protected void postChannelEvent() {
    }

    @Override
    protected void initWebDetails() {
    }

    @Override
    public String getBossPageId() {
        return "60";
    }

    @Override
    protected void showTextGuide() {
    }

    @Override
    protected void initLocationFeature(SpecialLoadEvent loadEvent) {
    }

    /**
     * The activity's own onScroll is empty. Scroll handling lives in the position listener set on
     * the list.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
