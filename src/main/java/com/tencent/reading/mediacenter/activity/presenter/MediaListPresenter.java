/*
 * Drives the paged media list of a media detail screen. The constructor wires a
 * SubscriptionCardAdapter, with one card creator that sends reports, into the activity's
 * PullRefreshListView. loadNextPage asks the model for page pageIndex and updates the footer and
 * filters the items on the main thread. appendItems then adds those items to the accumulated list
 * and hands the whole list to the adapter. pageIndex advances only when a page reaches
 * appendItems, so a failed or valueless request leaves the same page to be requested again.
 */
package com.tencent.reading.mediacenter.activity.presenter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.activity.MediaDetailActivity;
import com.tencent.reading.mediacenter.activity.model.MediaListModel;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.SecondLevelMediaList;
import com.tencent.reading.subscription.card.CreatorRegistry;
import com.tencent.reading.subscription.card.MySubMediaCreator;
import com.tencent.reading.subscription.card.SubscriptionCardAdapter;
import com.tencent.reading.subscription.card.ViewTypeCreators;
import com.tencent.reading.ui.view.PullRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MediaListPresenter {
    private RssCatListItem parentItem;
    private MediaListModel model;
    /**
     * Next page to request; the value 1 also tells appendItems that nothing has been shown yet.
     */
    private int pageIndex = 1;
    /**
     * All items loaded so far across pages; the adapter always receives this full list.
     */
    private List<RssCatListItem> items = new ArrayList();
    private SubscriptionCardAdapter adapter;
    private MediaDetailActivity activity;
    private PullRefreshListView listView;

    /**
     * Registers a single creator for RssCatListItem under view type 0, whose listeners send
     * reports.
     */
    class CardAdapter extends CreatorRegistry {
        public CardAdapter() {
            SparseArray sparseArray = new SparseArray();
            MySubMediaCreator mySubMediaCreator = new MySubMediaCreator(MainBaseResources.Layout2.item_my_sub_media_detail);
            mySubMediaCreator.setSubscribeListener((item, i) -> {
                // The action code depends on the subscription state read when the listener fires,
                // and the position becomes the element's index.
                boolean isSubscribedRssMedia = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item);
                ElementActionReport.create()
                        .setArea("list_media")
                        .setActionInfo(ElementParamFactory.createActionInfo(isSubscribedRssMedia ? "2" : "1"))
                        .setElementInfo(ElementInfoFactory.mediaInfo(item.getRealMediaId(), "", String.valueOf(i)))
                        .sendDefault();
            });
            mySubMediaCreator.setItemClickListener(new MySubMediaCreator.ItemClickListener() {
                @Override
                public void onItemClick(View view, int i, RssCatListItem newsItem) {
                    if (newsItem == null) {
                        return;
                    }
                    // Only unsubscribed media produce an area report on click.
                    if (!AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(newsItem)) {
                        AreaElementReport.create().setArea("list_media").setElementInfo(ElementInfoFactory.mediaInfo(newsItem.getRealMediaId(), "", String.valueOf(i))).sendDefault();
                    }
                }
            });
            sparseArray.put(0, mySubMediaCreator);
            registerCreators(RssCatListItem.class, new ViewTypeCreators(sparseArray));
        }
    }

    public MediaListPresenter(RssCatListItem rssCatListItem, MediaDetailActivity mediaDetailActivity) {
        this.parentItem = rssCatListItem;
        this.activity = mediaDetailActivity;
        this.model = new MediaListModel(rssCatListItem);
        this.listView = (PullRefreshListView) mediaDetailActivity.findViewById(MainBaseResources.Id2.media_detail_listview);
        this.adapter = new SubscriptionCardAdapter(mediaDetailActivity, new CardAdapter());
        this.listView.setAdapter(this.adapter);
    }

    public void loadNextPage() {
        // observeOn comes before map, so the footer update inside map runs on the main thread; a
        // hasMore of 1 enables loading more.
        this.model.fetchMediaList(this.pageIndex).observeOn(AndroidSchedulers.mainThread()).map(new Function<SecondLevelMediaList, List<RssCatListItem>>() {
            @Override
            public List<RssCatListItem> apply(SecondLevelMediaList secondLevelMediaList) throws Exception {
                MediaListPresenter.this.listView.setFootViewAddMore(true, secondLevelMediaList.hasMore == 1, false);
                return MediaListPresenter.this.filterValid(secondLevelMediaList.medialist);
            }
        }).subscribe(new BaseObserver<List<RssCatListItem>>() {
            @Override
            public void onNext(List<RssCatListItem> list) {
                MediaListPresenter.this.appendItems(list);
            }

            // Completion leaves the list as it is; a failure shows the footer's error state.
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                // pageIndex is untouched here, so the next loadNextPage requests the same page
                // again.
                MediaListPresenter.this.listView.setFootViewAddMore(true, true, true);
            }
        });
    }

    /**
     * Keeps only non-null entries with a non-empty chlid and chlname, in their order; for example,
     * three entries where one has an empty chlname give a two-item list.
     */
    private List<RssCatListItem> filterValid(RssCatListItem[] rssCatListItemArr) {
        ArrayList arrayList = new ArrayList();
        for (RssCatListItem rssCatListItem : rssCatListItemArr) {
            if (rssCatListItem != null && !TextUtils.isEmpty(rssCatListItem.chlid) && !TextUtils.isEmpty(rssCatListItem.chlname)) {
                arrayList.add(rssCatListItem);
            }
        }
        return arrayList;
    }

    public void appendItems(List<RssCatListItem> list) {
        boolean z = true;
        boolean z2 = list.size() > 0;
        if (this.pageIndex != 1) {
            z = false;
        }
        // An empty first page hides the list.
        if (z && !z2) {
            // 8 is View.GONE; pageIndex stays at 1, so a later load retries the first page.
            this.listView.setVisibility(8);
            return;
        }
        if (z) {
            // 0 is View.VISIBLE, which restores a list hidden by an earlier empty first page.
            this.listView.setVisibility(0);
        }
        // Later pages advance the index even when they are empty.
        this.pageIndex++;
        this.items.addAll(list);
        this.adapter.setItems(this.items);
    }

    public void onItemClick(int i) {
        // Ignores taps on header and footer rows: with one header, one footer and five items the
        // count is 7, so only positions 1 to 5 pass.
        if (i < this.listView.getHeaderViewsCount() || i >= this.listView.getCount() - this.listView.getFooterViewsCount()) {
            return;
        }
        // In that example, position 3 maps to adapter index 2.
        int headerViewsCount = i - this.listView.getHeaderViewsCount();
        RssCatListItem rssCatListItem = (RssCatListItem) this.adapter.getItem(headerViewsCount);
        if (rssCatListItem == null) {
            return;
        }
        // Opens the media with source media_center and reports the parent's media id as
        // ref_media_id, or an empty string when there is no parent.
        HeartCenterLauncher.create(this.activity, rssCatListItem, "media_center", -1).report("list_media", ElementInfoFactory.mediaInfo(rssCatListItem.getRealMediaId(), "", ""), new String[]{"ref_media_id", this.parentItem != null ? this.parentItem.getRealMediaId() : ""});
    }
}
