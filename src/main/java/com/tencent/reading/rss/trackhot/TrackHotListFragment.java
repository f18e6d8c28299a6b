/*
 * Hot-topic tracking list page built on the special-report list fragment. It pins its channel and
 * id to track_hot_list, loads through a SpecialListPresenter backed by a TrackHotLoader, and shows
 * groups of items in an expandable list rendered by TrackHotSpecialView. onCreateView wires the
 * floating date header, the scroll listener and the title click, then starts loading. Results come
 * back through renderLoadResult and renderReport, which bind the report to the adapter. While
 * scrolling, the floating header shows the first visible group's date, visible holders are
 * refreshed, and idle states trigger page preloading of recently shown items. View-more rows open
 * the group's footer article instead of the row itself.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.BaseListPresenter;
import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.model.pojo.SpecialReportImage;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.rss.channels.weibostyle.ItemExtras;
import com.tencent.reading.rss.special.SpecialReportAdapter;
import com.tencent.reading.rss.special.adapter.SpecialItemHolder;
import com.tencent.reading.rss.special2.SpecialListModelParams;
import com.tencent.reading.rss.special2.SpecialListPresenter;
import com.tencent.reading.rss.special2.SpecialListResult;
import com.tencent.reading.rss.special2.SpecialListView;
import com.tencent.reading.rss.special2.exposure.ExposureHelper;
import com.tencent.reading.rss.special2.presenter.SubscriptionPresenter;
import com.tencent.reading.rss.special3.fragment.AbsSpecialListFragment;
import com.tencent.reading.subscription.card.CardCreatorRegistry;
import com.tencent.reading.subscription.card.CardTypeCreator;
import com.tencent.reading.subscription.presenter.ListPresenter;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrackHotListFragment extends AbsSpecialListFragment {
    /**
     * Last first-visible position used for the float date. The group date is only looked up again
     * when this changes.
     */
    public int mFirstVisibleItem;
    public TrackHotListFloatDateView mFloatDateTv;
    protected AsyncImageView iconImage;
    /**
     * Scroll offset in pixels, 80dp converted for the device, below which the float date header
     * stays hidden.
     */
    public int mMaxShowFloatDateDistance = DeviceUtils2.dipToPx(80);

    /**
     * Takes the group and child positions. This opens the group's footer item, not the
     * clicked item. The clicked item only gets its boss_ref_area set.
     */
    private void openFooterDetail(int groupPosition, int childPosition, Item item) {
        if (item == null || this.mSpecialReportAdapter == null) {
            return;
        }
        IdsAndItems groupItems = this.mSpecialReportAdapter.getGroupItems(groupPosition);
        if (groupItems == null || groupItems.footer == null) {
            return;
        }
        Item footerItem = groupItems.footer.footerItem;
        if (footerItem == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("com.tencent.reading.detail.id", footerItem.getId());
        item.boss_ref_area = "list_article";
        bundle.putParcelable("com.tencent.reading.detail", footerItem);
        // Channel and open-from extras are fixed to track_hot_list no matter which row was
        // clicked.
        bundle.putString("com.tencent_news_detail_chlid", "track_hot_list");
        bundle.putString("click_from_pos", "zhuan");
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline.5.items", false);
        bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", false);
        bundle.putBoolean("is_special", true);
        bundle.putString("activity_open_from", "track_hot_list");
        // Reports the child just before the clicked one, so childPosition must be at least 1 here.
        Id id = groupItems.ids[childPosition - 1];
        if (id != null) {
            bundle.putString("previous_click_item_id", id.getId());
        }
        // Routes the footer item, converted to the new item model, and then reports the read-more
        // click.
        Router.route(this, ItemConverter.fromOldItem(footerItem)).withExtras(bundle).navigate();
        reportReadMoreClick();
    }

    private void loadIcon(SpecialReportImage specialReportImage) {
        // A missing report and an empty url both fall back to the default drawable. When a url
        // exists, the same drawable is also passed to the image request.
        String url = specialReportImage == null ? "" : specialReportImage.getIconUrl();
        if (specialReportImage == null || TextUtils.isEmpty(url)) {
            this.iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.iconImage.setImageResource(R.drawable.track_hot_photo_default_bg);
            return;
        }
        this.iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.iconImage.setUrl(ImageRequest.of(url, null, null, R.drawable.track_hot_photo_default_bg).build());
    }

    private void initTitleClick() {
        this.mTitleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the title, then moves the list to position 0. The click is forwarded to
                // EventCollector whether or not the list exists.
                if (TrackHotListFragment.this.specialReportListView != null) {
                    TrackHotListFragment.this.mTitleBar.setTitleText("");
                    TrackHotListFragment.this.specialReportListView.smoothScrollBy(0, 0);
                    TrackHotListFragment.this.specialReportListView.setSelection(0);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    private void reportReadMoreClick() {
        // Reports a read_more_hot_news link element in area list_article, using the params from
        // ParamsFactory.createParams100202.
        UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.specialLinkElement("read_more_hot_news", "")).send();
    }

    private void initScrollListener() {
        this.specialReportListView.setOnScrollPositionListener(new ScrollListener() {
            // Makes the first onScroll callback run the preload once, so items visible before any
            // scroll gesture are also preloaded.
            boolean reported = false;

            @Override
            public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!this.reported) {
                    onScrollStateChanged(viewGroup, 0);
                }
                // Below the threshold, the header is set to GONE; past it, it is set to VISIBLE.
                if (TrackHotListFragment.this.specialReportListView.computeVerticalScrollOffset() < TrackHotListFragment.this.mMaxShowFloatDateDistance) {
                    TrackHotListFragment.this.mFloatDateTv.setVisibility(View.GONE);
                    return;
                }
                TrackHotListFragment.this.mFloatDateTv.setVisibility(View.VISIBLE);
                if (TrackHotListFragment.this.mFirstVisibleItem != firstVisibleItem) {
                    TrackHotListFragment.this.mFirstVisibleItem = firstVisibleItem;
                    // The flat first-visible position is converted to a packed expandable position
                    // and then to its group index, and that group's date is shown.
                    IdsAndItems groupItems = TrackHotListFragment.this.mSpecialReportAdapter.getGroupItems(ExpandableListView.getPackedPositionGroup(TrackHotListFragment.this.specialReportListView.getExpandableListPosition(firstVisibleItem)));
                    if (groupItems != null) {
                        // Prefers the date string cached by TrackHotListGroupView.setData.
                        // Otherwise it formats the group date, stored in seconds, after converting
                        // it to milliseconds.
                        String string = TrackHotMapUtils.getString(groupItems.mExtraValues, "key_date_string");
                        if (TextUtils.isEmpty(string)) {
                            string = StringUtils2.formatDateShort(groupItems.date * 1000L);
                        }
                        TrackHotListFragment.this.mFloatDateTv.setDate(string);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {
                // Only scroll state 0 runs this. It keeps the adapter items whose id appears in
                // recentItems, in adapter order, and hands them to PagePreloadController with the
                // full item list and channel id. It then marks the preload done so onScroll stops
                // triggering it.
                if (scrollState == 0) {
                    System.currentTimeMillis();
                    List<Item> arrayList = new ArrayList<>();
                    Map<String, Item> map = TrackHotListFragment.this.mSpecialReportAdapter.recentItems;
                    if (TrackHotListFragment.this.mSpecialReportAdapter.items != null) {
                        for (Item item : TrackHotListFragment.this.mSpecialReportAdapter.items) {
                            if (item != null && map.containsKey(item.id)) {
                                arrayList.add(item);
                            }
                        }
                    }
                    PagePreloadController.getInstance().preloadItems(arrayList, TrackHotListFragment.this.mSpecialReportAdapter.items, TrackHotListFragment.this.getChlid());
                    this.reported = true;
                }
            }

            @Override
            public void onScrolled(ViewGroup viewGroup, int i, int i2) {
            }
        });
    }

    @Override
    public void changeToComment() {
    }

    @Override
    public SpecialListPresenter createSpecialPresenter() {
        // Channel and id are both fixed to track_hot_list, so the loader always requests the same
        // list regardless of intent arguments.
        SpecialListModelParams specialListModelParams = new SpecialListModelParams();
        specialListModelParams.channelId = "track_hot_list";
        specialListModelParams.id = "track_hot_list";
        return new SpecialListPresenter(getActivity(), this, new TrackHotLoader(specialListModelParams));
    }

    @Override
    public ListPresenter createPresenter() {
        // Both presenter factories build a new SpecialListPresenter on each call.
        return createSpecialPresenter();
    }

    @Override
    public String getBossPageId() {
        return "60";
    }

    @Override
    public String getClickPosition() {
        return null;
    }

    @Override
    public void onChannelGuideBarClick() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // pageType is set after super.onCreate and is later passed to the exposure presenter in
        // createExposureHelper.
        this.pageType = "track_hot_list";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The float date view must be assigned before initScrollListener, because its listener
        // uses mFloatDateTv. Listeners are attached before reloadFromStart starts loading.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The track list has no pull header and no title scrolling, and its title starts empty.
        snapTitleBar(false);
        this.mTitleBar.setTitleText("");
        this.titleScrollEnabled = false;
        this.specialReportListView.setHasHeader(false);
        this.specialReportListView.setEnablePull(false);
        this.mTitleBar.applyStyle();
        this.iconImage = (AsyncImageView) onCreateView.findViewById(R.id.listen_zone_picture);
        this.mFloatDateTv = (TrackHotListFloatDateView) onCreateView.findViewById(R.id.list_float_date_view);
        initScrollListener();
        reloadFromStart();
        ImmersiveHelper.adaptTitleBar(this.mTitleBar, this, 0);
        initTitleClick();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, onCreateView);
        return onCreateView;
    }

    @Override
    public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Refreshes every visible child whose tag is a SpecialItemHolder. Children with other tags
        // or no tag are skipped.
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (viewGroup.getChildAt(i).getTag() instanceof SpecialItemHolder) {
                    ((SpecialItemHolder) viewGroup.getChildAt(i).getTag()).refreshView();
                }
            }
        }
    }

    @Override
    protected int releaseAll() {
        // Supplies the fragment_track_hot_list layout resource to the base fragment.
        return R.layout.fragment_track_hot_list;
    }

    @Override
    protected SpecialReportAdapter createAdapter(Context context, IphoneTreeView iphoneTreeView, SpecialReport specialReport, String channelId, Item item) {
        TrackHotSpecialView trackHotSpecialView = new TrackHotSpecialView(context, iphoneTreeView, specialReport, channelId, item);
        // Registers a single card creator for IdsAndItems groups, mapping type 0 to
        // TrackHotGroupAdapter, before the card adapter is initialised on the special view.
        CardCreatorRegistry cardCreatorRegistry = new CardCreatorRegistry();
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, new TrackHotGroupAdapter(-1));
        cardCreatorRegistry.register2(IdsAndItems.class, new CardTypeCreator(sparseArray));
        trackHotSpecialView.initCardAdapter(context, cardCreatorRegistry);
        return trackHotSpecialView;
    }

    @Override
    protected String getRefreshChannel() {
        return "kb_track_hot_list";
    }

    @Override
    protected String getDefaultTitle(Item item) {
        return getString(R.string.track_hot_list_detail_title);
    }

    @Override
    protected String getBarIconTitle(SpecialReport specialReport) {
        return getString(R.string.track_hot_list_detail_title);
    }

    @Override
    protected void setLoadingState(int state) {
        // Null-safe: a state update is dropped if the loading controller does not exist yet.
        if (this.loadingStateController != null) {
            this.loadingStateController.updateState(state);
        }
    }

    @Override
    protected void openItemDetail(int groupPosition, int childPosition) {
        // Non-Item children are ignored. View-more rows open the group footer through
        // openFooterDetail and skip the feeds click report. Other items use the base detail flow
        // and then report the click.
        Object child = this.mSpecialReportAdapter.getChild(groupPosition, childPosition);
        if (child instanceof Item) {
            Item item = (Item) child;
            if (TextUtils.equals(item.getArticletype(), "track_hot_list_view_more")) {
                openFooterDetail(groupPosition, childPosition, item);
                return;
            }
            super.openItemDetail(groupPosition, childPosition);
            FeedsReportUtils.reportClick(item, -1, -1, "", "0", FeedsReportUtils.getSubType(item));
        }
    }

    @Override
    protected void readIntentArgs(Intent intent) {
        super.readIntentArgs(intent);
        // Guarantees that mItem is non-null for later users such as initVideoHelper. Any channel
        // from the intent is overridden with track_hot_list.
        if (this.mItem == null) {
            this.mItem = new Item();
        }
        this.mChlid = "track_hot_list";
        this.channelId = this.mChlid;
    }

    @Override
    protected void onReportNewsList(SpecialReport specialReport) {
        // Every news item gets the zhuanti_news_list boss area. A null report or an empty list is
        // skipped.
        if (specialReport == null || ListUtils.isEmpty(specialReport.getNewslist())) {
            return;
        }
        for (Item item : specialReport.getNewslist()) {
            ItemExtras.setBossArea(item, "zhuanti_news_list");
        }
    }

    @Override
    protected void renderLoadResult(SpecialListResult specialListResult) {
        super.renderLoadResult(specialListResult);
        // Only successful results (code 0) with at least one id group continue. The title is
        // cleared unless it already equals the formatted date of the first group, and then the bar
        // icon is loaded.
        if (specialListResult.code != 0) {
            return;
        }
        SpecialReport specialReport = specialListResult.specialReport;
        if (ArrayUtils.isArrayEmpty(specialReport.idlist)) {
            return;
        }
        if (!TextUtils.equals(StringUtils2.formatDateShort(specialReport.idlist[0].date * 1000L), this.mTitleBar.getTitleText())) {
            this.mTitleBar.setTitleText("");
        }
        loadIcon(specialReport.zhuanTiBarIcon);
    }

    @Override
    protected void postChannelEvent() {
    }

    @Override
    protected ExposureHelper createExposureHelper() {
        // The exposure reporter is tied to mChlid, which readIntentArgs sets to track_hot_list.
        TrackHotExposureReporter trackHotExposureReporter = new TrackHotExposureReporter();
        trackHotExposureReporter.channelId = this.mChlid;
        return new SubscriptionPresenter(this.pageType, this.mSpecialReportAdapter, trackHotExposureReporter);
    }

    @Override
    protected void startLocationReport(SpecialListResult specialListResult) {
    }

    @Override
    protected void reportGoodEvent(boolean z) {
        if (TextUtils.isEmpty(getBossPageId())) {
            return;
        }
        // Sends the page visit as a hot_track button in area top_search, with z as the action
        // status, and passes it through decorateReporter before sending.
        PageVisitReporter actionStatus = PageVisitReporter.create().setActionStatus(z);
        actionStatus.setArea("top_search");
        actionStatus.setElementInfo(ElementInfoFactory.buttonElement("hot_track", ""));
        decorateReporter(actionStatus).send();
    }

    @Override
    protected void loadLocalSlidingConfig() {
    }

    @Override
    protected void initVideoHelper() {
        // Needs mSpecialReportAdapter to exist already. The helper gets the title bar and adapter
        // and is registered as the adapter's videoHolderListener.
        this.videoHelper = new TrackHotPageView(getActivity(), this.headerContainer, this.specialReportListView, this.mItem);
        this.videoHelper.titleBar = this.mTitleBar;
        this.videoHelper.initPlayer();
        this.videoHelper.adapter = this.mSpecialReportAdapter;
        this.mSpecialReportAdapter.videoHolderListener = this.videoHelper;
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        // Automatic loading is off; this page starts loading through reloadFromStart in
        // onCreateView.
        return false;
    }

    @Override
    protected void showTextGuide() {
    }

    @Override
    protected void renderReport(SpecialReport specialReport) {
        // A non-null report expands all groups, sets loading state 3, finishes the refresh and
        // binds the report to the adapter. A null report sets loading state 2.
        if (specialReport != null) {
            expandAllGroups(specialReport);
            setLoadingState(3);
            this.specialReportListView.finishRefresh(true);
            this.mSpecialReportAdapter.setReport(specialReport);
            this.mSpecialReportAdapter.notifyDataSetChanged();
            return;
        }
        setLoadingState(2);
    }
}
