/*
 * Presents the user's subscribed media as a list that every load rebuilds from the locally held
 * subscription list, sorted by subscription time. The constructor registers a change listener with
 * RssMediaDataManager that rebuilds the list on events whose source is 6 or 9, and onDestroy
 * unregisters it. refresh rebuilds from local data directly, while loadMore first runs a media
 * sync and rebuilds only when the sync emits. Callers can also insert a leading "media" marker or
 * add one item behind the first entry without a rebuild.
 */
package com.tencent.reading.subscription.presenter;

import android.content.Context;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.data.MediaSyncManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.data.RssMediaUtils;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.fragment.MySubMediaFragment;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 订阅模块采用 MVP 架构。
 * <p>
 * 此类实现了订阅模块中订阅 - 媒体 页面的业务逻辑。
 *
 * {@link BaseListPresenter}
 * {@link MySubMediaFragment}
 *
 */
public class MySubMediaPresenter extends BaseListPresenter<MySubMediaFragment> {

    private RssMediaChangeListener mediaChangeListener;

    public MySubMediaPresenter(Context context, MySubMediaFragment view) {
        super(context, view);
        registerListener();
    }


    /**
     * 注册媒体变更监听，变更后重新整理数据列表
     */
    private void registerListener() {
        //媒体变更监听
        mediaChangeListener = new RssMediaChangeListener() {
            @Override
            public void onRssMediaChange(RssMediaChangeEvent event) {
                // Events with any other source value are ignored; the rebuild replaces the whole
                // list and reports load action 0 before pushing the new data.
                if (event.source == 6 || event.source == 9) {
                    clearDataList();
                    appendItems(RssMediaUtils.sortBySubTime(getSubscribedMedia()));
                    notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                    notifyDataReceived();
                }
            }
        };
        RssMediaDataManager.getInstance().addRssMediaChangeListener(mediaChangeListener);
    }

    /**
     * 获得我订阅的媒体列表
     */
    public List<RssCatListItem> getSubscribedMedia() {
        return RssMediaUtils.getNonPersonalRssList();
    }

    public void addMediaItem(RssCatListItem item, boolean addToFirst) {
        if (item == null) {
            return;
        }
        // The item goes to index 1, behind the leading entry, and only when the list is non-empty
        // and does not already contain it; the view is notified even when nothing was inserted.
        if (addToFirst && getDataList() != null && !getDataList().contains(item) && getDataList().size() > 0) {
            getDataList().add(1, item);
        }
        notifyDataReceived();
    }

    @Override
    public void refresh(String article_id) {
        // Without a network only a toast is shown; the rebuild below still runs from local data
        // and reports SUCCESS.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg());
        }
        clearDataList();
        appendItems(RssMediaUtils.sortBySubTime(getSubscribedMedia()));
        notifyLoadComplete(0, ApiErrorCode.SUCCESS);
        notifyDataReceived();
    }

    public void setMediaSelected(boolean isMediaSelected) {
        if (getDataList() == null) {
            return;
        }
        if (isMediaSelected) {
            // Selecting inserts the marker at index 0 without checking whether one is already
            // there.
            getDataList().add(0, "media");
        } else {
            // 队列里没有媒体/订阅，不需要做过滤了
            if (getDataList().size() <= 1 || !(getDataList().get(0) instanceof String)) {
                return;
            }
            // Reached only when the list has two or more entries and starts with a String; a lone
            // ["media"] is left as it is and the view is not notified.
            getDataList().remove("media");
        }
        notifyDataReceived();
    }

    @Override
    public void loadMore(final String lastArticleId) {
        RssMediaChangeEvent event = new RssMediaChangeEvent(37, true);
        // The sync result itself is not read: any emission triggers a rebuild from local data
        // reported as load action 2, while an error only reports FAILURE for action 2 and leaves
        // the list unchanged.
        Observable<SyncResult<RssMediaChangeEvent>> observable = MediaSyncManager.getInstance().syncMedia(true, true, event);
        // The subscription is bound to the fragment's DETACH event instead of being added to the
        // disposable container, and reading view.lifecycleProvider needs a non-null view, so this
        // must not run after destroy().
        observable
                .compose(view.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseObserver<SyncResult<RssMediaChangeEvent>>() {

                            @Override
                            public void onNext(SyncResult<RssMediaChangeEvent> result) {
                                super.onNext(result);
                                clearDataList();
                                appendItems(RssMediaUtils.sortBySubTime(getSubscribedMedia()));
                                notifyLoadComplete(2, ApiErrorCode.SUCCESS);
                                notifyDataReceived();
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                notifyLoadComplete(2, ApiErrorCode.FAILURE);
                            }
                        });
    }

    @Override
    public void loadPrevious(String lastArticleId) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the singleton manager from calling back into this presenter
        // after it is destroyed.
        disposeAll();
        RssMediaDataManager.getInstance().removeRssMediaChangeListener(mediaChangeListener);
    }
}
