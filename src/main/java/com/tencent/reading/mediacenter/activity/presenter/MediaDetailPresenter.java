/*
 * Drives the list for MediaDetailActivity. loadData asks MediaDetailModel for the page at
 * pageIndex and updates the footer from hasMore on the main thread. It then filters out invalid
 * items, and appendItems adds the rest to loadedItems and hands that list to the CardListAdapter.
 * Item clicks open the tapped media through HeartCenterLauncher and report the parent's media id
 * as ref_media_id. MediaItemCard registers a single subscribe card type for RssCatListItem, and
 * its listeners send subscribe-action and exposure reports.
 */
package com.tencent.reading.mediacenter.activity.presenter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.activity.MediaDetailActivity;
import com.tencent.reading.mediacenter.activity.model.MediaDetailModel;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.SecondLevelMediaList;
import com.tencent.reading.subscription.card.CardCreatorRegistry;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.card.CardTypeCreator;
import com.tencent.reading.subscription.card.MediaSubscribeCard;
import com.tencent.reading.ui.view.PullRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * mvp 中的 p 层
 */
public class MediaDetailPresenter {
    //当前页 面对象
    private MediaDetailActivity activity;
    private MediaDetailModel model;
    //当前页面 列表对象
    public PullRefreshListView listView;
    /**
     * The adapter is given loadedItems after every append, so it always shows every page loaded so
     * far.
     */
    private CardListAdapter adapter;
    //标志位，当前已经展示到 第几页
    private int pageIndex = 1;
    //已经加载的项目列表
    private List<RssCatListItem> loadedItems = new ArrayList<>();

    /**
     * The media item whose list this is; its real media id is sent as ref_media_id on item clicks.
     */
    private RssCatListItem parentItem;

    public MediaDetailPresenter(RssCatListItem mediaItem, MediaDetailActivity activity) {
        this.parentItem = mediaItem;
        this.activity = activity;
        model = new MediaDetailModel(mediaItem);
        // This lookup assumes the activity has already called setContentView with a layout that
        // contains this list view.
        listView = (PullRefreshListView) activity.findViewById(R.id.media_detail_list_view);
        adapter = new CardListAdapter(activity, new MediaItemCard());
        listView.setAdapter(adapter);
    }

    /**
     * 将所有需要的非法字段过滤卡掉
     * @param array 原始数组
     * @return 过过滤后列表
     */
    public List<RssCatListItem> filterValidItems(RssCatListItem[] array) {
        // An item is kept only if it is non-null and both chlid and chlname are non-empty. For
        // example, [A, null, B with empty chlname] becomes [A].
        List<RssCatListItem> result = new ArrayList<>();
        for (RssCatListItem item : array) {
            if (item == null || TextUtils.isEmpty(item.chlid) || TextUtils.isEmpty(item.chlname)) {
                continue;
            }
            result.add(item);
        }
        return result;
    }


    /**
     * 加载数据，通过 pageIndex 标值， 记录 加载的页面, 每次加载完被调用的适合, 记得要保证 pageIndex 的自增, 加载成功的情況下
     */
    public void loadData() {
        model.fetchMediaList(pageIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<SecondLevelMediaList, List<RssCatListItem>>() {
                    @Override
                    public List<RssCatListItem> apply(SecondLevelMediaList arrays) throws Exception {
                        // The footer is set from hasMore: a value of 1 offers another page, and
                        // anything else marks the end.
                        listView.setFootViewAddMore(true, arrays.hasMore == 1, false);
                        return filterValidItems(arrays.medialist);
                    }
                })
                .subscribe(new BaseObserver<List<RssCatListItem>>() {
                    @Override
                    public void onNext(List<RssCatListItem> things) {
                        appendItems(things);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, pageIndex is unchanged, so the next footer click retries the
                        // same page.
                        listView.setFootViewAddMore(true, true, true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 某个列表项被点击的回调 ,进入对应的 公众号详情页面
     */
    public void onItemClick(int position) {
        // Header and footer positions are ignored. The remaining position is shifted by the header
        // count to get an adapter index; for example, with 1 header, list position 3 becomes
        // adapter index 2.
        if (position < listView.getHeaderViewsCount() || position >= listView.getCount() - listView.getFooterViewsCount()) {
            return;
        }
        position -= listView.getHeaderViewsCount();
        RssCatListItem rssCatListItem = (RssCatListItem) adapter.getItem(position);
        if (rssCatListItem == null) {
            return;
        }
        HeartCenterLauncher
                .create(this.activity, rssCatListItem, "media_center", -1)
                .report("list_media",
                        ElementInfoFactory.mediaElement(rssCatListItem.getRealMediaId(), "", ""),
                        new String[]{"ref_media_id", parentItem != null ? parentItem.getRealMediaId() : ""});
    }

    public void appendItems(List<RssCatListItem> items) {
        // pageIndex == 1 here means the page just loaded was the first one.
        boolean hasData = items.size() > 0;
        boolean initSuccess = (pageIndex == 1);
        if (initSuccess && !hasData) {
            // 第一页 加载成功但是无数据的情況
            listView.setVisibility(View.GONE);
            return;
        } else if (initSuccess) {
            listView.setVisibility(View.VISIBLE);
        }
        // 第一页 加载成功有数据的情況 or 其他页面加载成功
        pageIndex++;
        loadedItems.addAll(items);
        adapter.setItems(loadedItems);
    }

    /**
     * Registers a single creator, a MediaSubscribeCard under type key 0, for RssCatListItem.
     */
    class MediaItemCard extends CardCreatorRegistry {

        public MediaItemCard() {
            SparseArray typeCreatorSparseArray = new SparseArray<>();
            MediaSubscribeCard subscribeCard = new MediaSubscribeCard(R.layout.media_subscribe_item_view);
            subscribeCard.subscribeListener = new MediaSubscribeCard.SubscribeListener() {
                @Override
                public void onItemAction(RssCatListItem item, int position) {
                    // The subscription state is read when the callback fires and chooses the ref
                    // value: "2" if subscribed, "1" if not.
                    boolean isSubscribeed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                            .isSubscribedRssMedia(item);
                    UserActionReporter
                            .create()
                            .setArea("list_media")
                            .setRef(ParamsFactory.createParams100801(isSubscribeed ? "2" : "1"))
                            .setElementInfo(ElementInfoFactory.mediaElement(item.getRealMediaId(), "", position + ""))
                            .send();
                }
            };
            subscribeCard.clickListener = new MediaSubscribeCard.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, RssCatListItem cardObject) {
                    if (cardObject == null) {
                        return;
                    }
                    boolean isSubscribeed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                            .isSubscribedRssMedia(cardObject);
                    // The exposure report is sent only for items the user is not subscribed to.
                    if (!isSubscribeed) {
                        ElementExposureReporter
                                .create()
                                .setArea("list_media")
                                .setElementInfo(ElementInfoFactory.mediaElement(cardObject.getRealMediaId(), "", position + ""))
                                .send();

                    }
                }
            };
            typeCreatorSparseArray.put(0, subscribeCard);
            register2(RssCatListItem.class, new CardTypeCreator(typeCreatorSparseArray));
        }
    }
}
