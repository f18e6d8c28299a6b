/*
 * Builds the rank list page for a media category as one flat list that mixes hot items, a hot
 * "more" entry, a "new" label, new items and a new "more" entry. loadInitial shows state 2 and
 * reads only the cache when offline, or shows state 3 and subscribes to loadCachedThenRemote. Code
 * 0 results fill only an empty list, while successful code 1 results replace it. loadMore sends a
 * fresh request through sendAndCache and swaps in the whole list. Before any data notification,
 * every list item is tagged with the "mediaTop" source.
 */
package com.tencent.reading.subscription.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.ExtraInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.SubscriptionFromHelper;
import com.tencent.reading.subscription.data.RankListLableInfo;
import com.tencent.reading.subscription.data.RankListMoreInfo;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.subscription.fragment.RankListMainFragment;
import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.reading.subscription.request.ChannelListRequest;
import com.tencent.reading.subscription.response.RankListMainResponse;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RankListMainPresenter extends BasePresenter<RankListMainFragment> {
    /**
     * Its id is sent with the request, its name picks the cache file, and it is copied onto the
     * label and "more" entries; buildRequest and buildCachePath read its fields, so it must be set
     * before loading.
     */
    private RssMediaCategory mediaCategory;
    private SubscriptionFetcher<RankListMainResponse> responseLoader = new SubscriptionFetcher<>(RankListMainResponse.class);

    private RankListMainPresenter(RankListMainPresenterBuilder builder) {
        super(builder.context, builder.fragment);
        mediaCategory = builder.category;
    }

    @Override
    public void loadInitial(String hotOrNew) {
        // Clearing first lets the code 0 and cached branches, which require an empty list, add the
        // first data.
        resetState();
        clearData();
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showWarning(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg());
            getView().showState(2);
            // Offline, only the cached copy is read and no request is sent.
            requestCachedRankList();
            return;
        }
        getView().showState(3);
        requestRankList();
    }

    private void requestRankList() {
        addSubscription(responseLoader
                .loadCachedThenRemote(buildRequest(), getCachePath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().lifecycleProvider
                        .<SyncResult2<RankListMainResponse>>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<SyncResult2<RankListMainResponse>>() {
                    @Override
                    public void accept(SyncResult2<RankListMainResponse> result) throws Exception {
                        int code = result.getCode();
                        RankListMainResponse response = result.getData();
                        // A result without data is ignored and no load-complete call is made.
                        if (response == null) {
                            return;
                        }
                        if (code == 0) {
                            // A code 0 result must carry data and may only fill an empty list, so
                            // it never replaces what is shown.
                            if (!response.isDataEmpty() && CollectionUtils.isEmpty(getDataList())) {
                                List list = buildItems(response);
                                addAllData(list);
                                notifyDataReceived();
                                notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                            }
                        } else if (code == 1) {
                            if (response.isSuccess()) {
                                // Clearing before adding makes the code 1 list replace the earlier
                                // one instead of appending to it.
                                clearData();
                                List list = buildItems(response);
                                addAllData(list);
                                notifyDataReceived();
                                notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                            } else {
                                notifyLoadComplete(0, ApiErrorCode.FAILURE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        notifyLoadComplete(0, ApiErrorCode.FAILURE);
                    }
                }));
    }

    private void requestCachedRankList() {
        addSubscription(responseLoader
                .loadFromCache(getCachePath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().lifecycleProvider
                        .<SyncResult2<RankListMainResponse>>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<SyncResult2<RankListMainResponse>>() {
                    @Override
                    public void accept(SyncResult2<RankListMainResponse> result) throws Exception {
                        RankListMainResponse response = result.getData();
                        if (response == null) {
                            return;
                        }
                        // Cached data is used only if successful, non-empty and the list is still
                        // empty; otherwise FAILURE is reported and the view is still told to
                        // redraw.
                        if (response.isSuccess() && !response.isDataEmpty() && CollectionUtils.isEmpty(getDataList())) {
                            List list = buildItems(response);
                            addAllData(list);
                            notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                            notifyDataReceived();
                        } else {
                            notifyLoadComplete(0, ApiErrorCode.FAILURE);
                            notifyDataReceived();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        notifyLoadComplete(0, ApiErrorCode.FAILURE);
                    }
                }));
    }

    @Override
    public void refresh(String category) {

    }

    @Override
    public void loadMore(String category) {
        // Offline, a warning is shown and no load-complete call is made.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showWarning(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg());
            return;
        }
        // The request goes through sendAndCache with the same cache path as loadInitial.
        addSubscription(responseLoader
                .sendAndCache(buildRequest(), getCachePath())
                .compose(BasePresenter.<RankListMainResponse>applySchedulers())
                .compose(getView().lifecycleProvider.<RankListMainResponse>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<RankListMainResponse>() {
                    @Override
                    public void accept(RankListMainResponse response) throws Exception {
                        if (response.isSuccess()) {
                            List list = buildItems(response);
                            // An empty rebuilt list keeps the current data, but SUCCESS is still
                            // reported.
                            if (!CollectionUtils.isEmpty(list)) {
                                clearData();
                                addAllData(list);
                            }
                            notifyDataReceived();
                            notifyLoadComplete(2, ApiErrorCode.SUCCESS);
                        } else {
                            notifyLoadComplete(2, ApiErrorCode.FAILURE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        notifyLoadComplete(2, ApiErrorCode.FAILURE);
                    }
                }));
    }

    /**
     * Returns a new list with the hot section first and then the new section. For example, 3 hot
     * items with hasMore and 2 new items without it give hot 0, hot 1, hot 2, hot more, new label,
     * new 0, new 1, which is 7 entries.
     */
    private List buildItems(RankListMainResponse response) {
        List items = new ArrayList();
        if (response == null) {
            return items;
        }
        // The hot section, including its "more" entry, is added only when the hot list exists and
        // is non-empty.
        if (response.hot_list != null && !CollectionUtils.isEmpty(response.hot_list.list)) {
            for (int index = 0; index < response.hot_list.list.size(); index++) {
                RssCatListItem item = response.hot_list.list.get(index);
                ExtraInfo extraInfo = new ExtraInfo();
                // Records each item's position within its own section; the count starts again at 0
                // for the new section.
                extraInfo.index = index;
                item.mLocalExtraInfo = extraInfo;
                items.add(item);
            }

            // The "more" entry follows the last hot item only when the response says more hot
            // items exist.
            if (response.hot_list.hasMore()) {
                items.add(createHotMoreInfo());
            }
        }

        // The "new" label is added only together with a non-empty new list, so an empty section
        // shows no heading.
        if (response.new_list != null && !CollectionUtils.isEmpty(response.new_list.list)) {
            // 最新
            RankListLableInfo newInfo = RankListLableInfo.getNewLabeInfo();
            newInfo.mediaCategory = mediaCategory;
            items.add(newInfo);

            for (int index = 0; index < response.new_list.list.size(); index++) {
                RssCatListItem item = response.new_list.list.get(index);
                ExtraInfo extraInfo = new ExtraInfo();
                extraInfo.index = index;
                item.mLocalExtraInfo = extraInfo;
                items.add(item);
            }

            if (response.new_list.hasMore()) {
                items.add(createNewMoreInfo());
            }
        }
        return items;
    }

    public RankListMoreInfo createHotMoreInfo() {
        // Tags the entry with the current category and the "hot" order.
        RankListMoreInfo moreInfo = new RankListMoreInfo();
        moreInfo.mediaCategory = mediaCategory;
        moreInfo.orderBy = "hot";
        return moreInfo;
    }

    public RankListMoreInfo createNewMoreInfo() {
        // Like createHotMoreInfo, but with the "new" order.
        RankListMoreInfo moreInfo = new RankListMoreInfo();
        moreInfo.mediaCategory = mediaCategory;
        moreInfo.orderBy = "new";
        return moreInfo;
    }

    @Override
    protected void notifyDataReceived() {
        // Tags the current list with the "mediaTop" source before the base notification runs.
        SubscriptionFromHelper.setFromForList(getDataList(), "mediaTop");
        super.notifyDataReceived();
    }

    private ChannelListRequest buildRequest() {
        // Asks for the rank list of the current category by id.
        return ChannelListRequest.newBuilder()
                .setId(mediaCategory.id)
                .build();
    }

    @Override
    protected String buildCachePath() {
        // Appends the category name when it is present; categories without a name all share the
        // base cache path.
        if (!TextUtils.isEmpty(mediaCategory.name)) {
            return super.buildCachePath() + mediaCategory.name;
        }
        return super.buildCachePath();
    }

    @Override
    public boolean isHasMore() {
        // Reports no further pages; loadMore here replaces the whole list instead of adding a
        // page.
        return false;
    }

    public static RankListMainPresenterBuilder builder() {
        return new RankListMainPresenterBuilder();
    }

    /**
     * Collects the fragment, context and category for the private constructor; build does not
     * check that any setter was called.
     */
    public static final class RankListMainPresenterBuilder {
        private RankListMainFragment fragment;
        private Context context;
        private RssMediaCategory category;

        private RankListMainPresenterBuilder() {
        }

        public RankListMainPresenterBuilder setFragment(RankListMainFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public RankListMainPresenterBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public RankListMainPresenterBuilder setCategory(RssMediaCategory category) {
            this.category = category;
            return this;
        }

        public RankListMainPresenter build() {
            return new RankListMainPresenter(this);
        }
    }
}
