/*
 * Loads the list of categories for one rank list, picked by index, and marks the category already
 * chosen as selected. loadInitial resets state and clears the list, then either reads only the
 * cache when offline or subscribes to loadCachedThenRemote. Results tagged code 0 only fill an
 * empty list, while successful code 1 results replace the list. Each result goes through
 * markSelected before being added, and every subscription is bound to the fragment's DETACH event
 * and also disposed in onDetach.
 */
package com.tencent.reading.subscription.presenter;

import android.content.Context;

import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.subscription.fragment.RankListCategoryFragment;
import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.reading.subscription.request.ChannelCategoryListRequest;
import com.tencent.reading.subscription.response.RankListCategoryListResponse;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RankListCategoryPresenter extends BasePresenter<RankListCategoryFragment> {
    /**
     * Sent as the request's func type and appended to the cache path, so each rank list keeps its
     * own request and cache file.
     */
    private int index;//榜单分类
    /**
     * Compared with equals against each fetched category; when null, markSelected leaves every
     * isSelected flag as it came.
     */
    private RssMediaCategory mediaCategory;//当前选中的类型
    private SubscriptionFetcher<RankListCategoryListResponse> responseLoader = new SubscriptionFetcher<>(RankListCategoryListResponse.class);

    public RankListCategoryPresenter(Context context, RankListCategoryFragment fragment, RssMediaCategory mediaCategory, int index) {
        super(context, fragment);
        this.mediaCategory = mediaCategory;
        this.index = index;
    }

    /**
     * Does nothing; reloading goes through loadInitial.
     */
    @Override
    public void refresh(String type) {

    }

    @Override
    public void loadInitial(String type) {
        // The list is emptied first because the code 0 and cached branches only add data when
        // getDataList is empty.
        resetState();
        clearData();

        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showWarning(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg());
            // Offline, only the cache is read and no request is sent.
            requestCachedCategoryList();
            return;
        }

        requestCategoryList();
    }

    private void requestCategoryList() {
        addSubscription(responseLoader
                .loadCachedThenRemote(buildRequest(), getCachePath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().lifecycleProvider
                        .<SyncResult2<RankListCategoryListResponse>>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<SyncResult2<RankListCategoryListResponse>>() {
                    @Override
                    public void accept(SyncResult2<RankListCategoryListResponse> result) throws Exception {
                        int code = result.getCode();
                        RankListCategoryListResponse response = result.getData();
                        // A result without data is dropped with no load-complete call, so the view
                        // is not told about it.
                        if (response == null) {
                            return;
                        }
                        if (code == 0) {
                            // A code 0 result only fills an empty list, so it never overwrites a
                            // list that is already shown.
                            if (CollectionUtils.isEmpty(getDataList())) {
                                addAllData(markSelected(response.list));
                                notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                                notifyDataReceived();
                            }
                        } else if (code == 1) {
                            if (response.isSuccess()) {
                                // Clearing first makes a code 1 list replace the earlier list
                                // instead of being appended after it.
                                clearData();
                                addAllData(markSelected(response.list));
                                notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                                notifyDataReceived();
                            } else {
                                // A failed code 1 response leaves the current list in place and
                                // only reports FAILURE.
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

    private void requestCachedCategoryList() {
        addSubscription(responseLoader
                .loadFromCache(getCachePath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().lifecycleProvider
                        .<SyncResult2<RankListCategoryListResponse>>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<SyncResult2<RankListCategoryListResponse>>() {
                    @Override
                    public void accept(SyncResult2<RankListCategoryListResponse> result) throws Exception {
                        RankListCategoryListResponse response = result.getData();
                        if (response == null) {
                            return;
                        }
                        // Cached data is used only if it is successful, non-empty and the list is
                        // still empty; otherwise FAILURE is reported, but notifyDataReceived still
                        // runs so the view redraws with the current list.
                        if (response.isSuccess() && !response.isDataEmpty() && CollectionUtils.isEmpty(getDataList())) {
                            addAllData(markSelected(response.list));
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

    /**
     * 标记当前已经选中的分类
     */
    private List<RssMediaCategory> markSelected(List<RssMediaCategory> list) {
        if (!CollectionUtils.isEmpty(list) && null != mediaCategory) {
            for (RssMediaCategory m : list) {
                // Every entry is written, so a flag left over from an earlier selection is
                // cleared.
                if (m.equals(mediaCategory)) {
                    m.isSelected = true;
                } else {
                    m.isSelected = false;
                }
            }
        }
        // Returns the same list instance that was passed in, changed in place.
        return list;
    }

    @Override
    public void loadMore(String type) {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDetach() {
        disposeSubscriptions();
    }

    private ChannelCategoryListRequest buildRequest() {
        // The index is sent as text, e.g. index 2 gives func type "2".
        return ChannelCategoryListRequest.newBuilder()
                .setFuncType(String.valueOf(index))
                .build();
    }

    @Override
    public boolean isHasMore() {
        // There is no paging here; loadMore is empty.
        return false;
    }

    @Override
    protected String buildCachePath() {
        // Appends the index to the base path, e.g. index 2 adds "2", so each rank list caches
        // apart.
        return super.buildCachePath() + index;
    }
}
