/*
 * Fetches lists of immersive videos for a fragment with RxJava. Each request runs on the io
 * scheduler, results are handled on the main thread, and each subscription is bound to the
 * fragment's DETACH event and kept in disposables so that disposeRequests can cancel it. loadData
 * and loadMoreData share a loading flag guarded by a lock, so while one is in flight further calls
 * are dropped. After changing the adapter, both rebuild the playlist from the adapter items at the
 * current index. insertRecommendVideos has its own recommendLoading flag and inserts recommended
 * items just after the current one. hasMore and the request model's loading field are copied into
 * each other.
 */
package com.tencent.reading.video.immersive.fragment;

import android.content.Context;

import com.tencent.reading.boss.PageState;
import com.tencent.reading.kkvideo.utils.VideoPreloadRecorder;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.ToastManager.ToastHelper;
import com.tencent.reading.video.immersive.adapter.ImmersiveVideoAdapter;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoUtils;
import com.tencent.reading.video.immersive.model.ImmersiveVideoModel;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.tencent.thinker.framework.core.video.util.ArticleTypes;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ImmersiveVideoDataLoader {
    protected Context context;
    protected ImmersiveVideoFragment fragment;
    /**
     * False once a response says there is no more data; loadMoreData then does nothing.
     */
    protected boolean hasMore = true;
    /**
     * Read and written only under lock.
     */
    protected boolean loading = false;
    private final Object lock = new Object();
    /**
     * Guards insertRecommendVideos only; it is separate from loading, so a recommend request can
     * run alongside a list request.
     */
    private boolean recommendLoading = false;
    protected ImmersiveVideoModel requestModel;
    protected CompositeDisposable disposables = new CompositeDisposable();

    public ImmersiveVideoDataLoader(Context context, ImmersiveVideoFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public ImmersiveVideoFragment getFragment() {
        return this.fragment;
    }

    public ImmersiveVideoModel getRequestModel() {
        // Created lazily from the channel id and the fragment item's id, or "" with no fragment;
        // setRequestModel can replace it.
        if (this.requestModel == null) {
            this.requestModel = new ImmersiveVideoModel(getChannelId(), getFragment() != null ? ItemTypeUtils.getItemId(getFragment().getItem()) : "");
        }
        return this.requestModel;
    }

    public void loadData(final Item item, String str, int i) {
        // A call made while loading is dropped, not queued.
        if (isLoading() || getFragment() == null) {
            return;
        }
        UploadLogManager.debug("immersive_video_request", "loadData_start");
        // Set before subscribing; doOnTerminate clears it after both success and error.
        setLoading(true);
        final boolean isVideoArticle = ArticleTypes.isVideoArticle(item);
        Disposable subscribe = getRequestModel().fetchImmersiveVideos(item, str, isVideoArticle).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                ImmersiveVideoDataLoader.this.setLoading(false);
            }
        }).subscribe(new Consumer<ImmersiveVideoResponse>() {
            @Override
            public void accept(ImmersiveVideoResponse immersiveVideoResponse) throws Exception {
                String str2 = "";
                // On failure only the ret code is logged; hasMore and the list stay unchanged.
                if (immersiveVideoResponse == null || !immersiveVideoResponse.isSuccess()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("loadData_finish_fail  ret：");
                    sb.append(immersiveVideoResponse != null ? "" + immersiveVideoResponse.ret : str2);
                    UploadLogManager.debug("immersive_video_request", sb.toString());
                    return;
                }
                // An empty response or a missing adapter skips the list changes, but hasMore is
                // still updated below.
                if (!immersiveVideoResponse.isDataEmpty() && ImmersiveVideoDataLoader.this.getAdapter() != null) {
                    int currentPosition = ImmersiveVideoDataLoader.this.getCurrentPosition();
                    // A video article without a vid: the response replaces the whole list
                    if (isVideoArticle && !VideoItemUtils.hasVid(item)) {
                        // get(0) is reached only when data is not empty; the first new item
                        // becomes the fragment's item and the old index is reused, so position 0
                        // plays it.
                        ImmersiveVideoDataLoader.this.getFragment().setItem(immersiveVideoResponse.mItemList.get(0));
                        ImmersiveVideoDataLoader.this.getAdapter().setData(immersiveVideoResponse.mItemList);
                        ImmersiveVideoDataLoader.this.setCurrentPosition(currentPosition);
                        ImmersiveVideoDataLoader.this.getFragment().prepareToPlay(currentPosition);
                    } else {
                        // The playlist is cleared here and rebuilt from the adapter's items by
                        // setCurrentPosition. The position stays on the same index.
                        ImmersiveVideoDataLoader.this.getFragment().getVideoBusinessLogic().getPlaylist().clear();
                        // Unlike the replace branch, new items are appended and the response's
                        // card is set on the fragment.
                        ImmersiveVideoDataLoader.this.getFragment().setCard(immersiveVideoResponse.card);
                        ImmersiveVideoDataLoader.this.getAdapter().appendItems(immersiveVideoResponse.mItemList);
                        ImmersiveVideoDataLoader.this.setCurrentPosition(currentPosition);
                    }
                    // Advanced once for each non-empty successful response that reached an
                    // adapter.
                    ImmersiveVideoDataLoader.this.getRequestModel().seqCounter.getAndIncrement();
                    if (ImmersiveVideoDataLoader.this.getFragment() != null) {
                        ImmersiveVideoDataLoader.this.getFragment().showOrHideGuideView(true);
                    }
                }
                ImmersiveVideoDataLoader.this.hasMore = immersiveVideoResponse.hasMore();
                ImmersiveVideoDataLoader immersiveVideoDataLoader = ImmersiveVideoDataLoader.this;
                // Mirrored into the model so a model later passed to setRequestModel restores
                // hasMore.
                immersiveVideoDataLoader.getRequestModel().loading = immersiveVideoDataLoader.hasMore;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("loadData_finish_success   size:");
                sb2.append(immersiveVideoResponse.mItemList != null ? "" + immersiveVideoResponse.mItemList.size() : "null");
                sb2.append("   hasMore:");
                sb2.append(immersiveVideoResponse.hasMore);
                UploadLogManager.debug("immersive_video_request", sb2.toString());
                // Runs after any successful response, including an empty one.
                AmsAdJumpUtil.INSTANCE.preloadItemAd(ImmersiveVideoDataLoader.this.context, item);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                UploadLogManager.debug("immersive_video_request", "loadData_finish_error");
            }
        });
        this.disposables.add(subscribe);
    }

    public void loadMoreData(final Item item, String str, String str2, int i) {
        // Unlike loadData, this also stops once hasMore is false.
        if (isLoading() || !this.hasMore || getFragment() == null) {
            return;
        }
        UploadLogManager.debug("immersive_video_request", "loadMoreData_start");
        setLoading(true);
        Disposable subscribe = getRequestModel().fetchRelatedVideos(item, str, str2, i).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                ImmersiveVideoDataLoader.this.setLoading(false);
            }
        }).subscribe(new Consumer<ImmersiveVideoResponse>() {
            @Override
            public void accept(ImmersiveVideoResponse immersiveVideoResponse) throws Exception {
                String str3 = "";
                if (immersiveVideoResponse == null || !immersiveVideoResponse.isSuccess()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("loadMoreData_finish_fail  ret：");
                    sb.append(immersiveVideoResponse != null ? "" + immersiveVideoResponse.ret : str3);
                    UploadLogManager.debug("immersive_video_request", sb.toString());
                    return;
                }
                if (!immersiveVideoResponse.isDataEmpty() && ImmersiveVideoDataLoader.this.getAdapter() != null) {
                    ImmersiveVideoDataLoader.this.getAdapter().appendItems(immersiveVideoResponse.mItemList);
                    ImmersiveVideoDataLoader immersiveVideoDataLoader = ImmersiveVideoDataLoader.this;
                    // Appended items go to the end, and the position stays on the current item.
                    immersiveVideoDataLoader.setCurrentPosition(immersiveVideoDataLoader.getCurrentPosition());
                    // Advanced only when items were appended.
                    ImmersiveVideoDataLoader.this.getRequestModel().seqCounter.getAndIncrement();
                }
                ImmersiveVideoDataLoader.this.hasMore = immersiveVideoResponse.hasMore();
                ImmersiveVideoDataLoader immersiveVideoDataLoader2 = ImmersiveVideoDataLoader.this;
                immersiveVideoDataLoader2.getRequestModel().loading = immersiveVideoDataLoader2.hasMore;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("loadMoreData_finish_success   size:");
                sb2.append(immersiveVideoResponse.mItemList != null ? "" + immersiveVideoResponse.mItemList.size() : "null");
                sb2.append("   hasMore:");
                sb2.append(immersiveVideoResponse.hasMore);
                UploadLogManager.debug("immersive_video_request", sb2.toString());
                AmsAdJumpUtil.INSTANCE.preloadItemAd(ImmersiveVideoDataLoader.this.context, item);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                UploadLogManager.debug("immersive_video_request", "loadMoreData_finish_error");
            }
        });
        this.disposables.add(subscribe);
    }

    public void insertRecommendVideos(final int i, boolean z, String str, final Item item) {
        if (!this.recommendLoading && getFragment() != null) {
            // The request is made only when shouldShowLikeGuide allows it for this item, flag and
            // index.
            if (ImmersiveVideoUtils.shouldShowLikeGuide(item, z, i)) {
                this.recommendLoading = true;
                // The boolean is sent to the request as 1 or 0.
                Disposable subscribe = getRequestModel().fetchLikeMoreItems(item, z ? 1 : 0, str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on success and on error: clears the guard and records the
                        // triggering item's id with VideoPreloadRecorder.
                        ImmersiveVideoDataLoader.this.recommendLoading = false;
                        VideoPreloadRecorder.getInstance().add(item.getId());
                    }
                }).subscribe(new Consumer<List<Item>>() {
                    @Override
                    public void accept(List<Item> list) throws Exception {
                        // Only insert while the item that triggered the request is still current
                        if (ImmersiveVideoDataLoader.this.getCurrentItem() != null && ImmersiveVideoDataLoader.this.getCurrentItem().equals(item) && !CollectionUtils.isEmpty(list) && ImmersiveVideoDataLoader.this.getAdapter() != null) {
                            // The insert index is one past the triggering index plus the first
                            // item's insertPos, e.g. i 3 and insertPos 2 give 6.
                            int i2 = i + 1;
                            int i3 = 0;
                            Item item2 = list.get(0);
                            if (item2 != null) {
                                i2 += item2.getVideo_channel().getVideo().getInsertPos();
                            }
                            // Index 0 or anything past the item count is rejected; an index equal
                            // to the count appends at the end.
                            if (i2 <= 0 || i2 > ImmersiveVideoDataLoader.this.getAdapter().getDataCount()) {
                                return;
                            }
                            // Items go in consecutively from that index, null entries are skipped,
                            // and the fragment is told about each one.
                            while (i3 < list.size()) {
                                Item item3 = list.get(i3);
                                if (item3 != null) {
                                    ImmersiveVideoDataLoader.this.getAdapter().insertItem(item3, i2);
                                    i2++;
                                    ImmersiveVideoDataLoader.this.getFragment().onRecommendVideoInsert(item3);
                                }
                                i3++;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) throws Exception {
                    }
                });
                this.disposables.add(subscribe);
            }
        }
    }

    public void removeRecommendItem(Item item, String str) {
        if (item == null || getAdapter() == null) {
            return;
        }
        if (CollectionUtils.isEmpty(getAdapter().getDataList())) {
            return;
        }
        // The toast is shown before the removal, so it appears even when the item is not in the
        // list.
        ToastHelper.getInstance().showPlain("将减少此类推荐");
        // Removal matches by equality in the adapter's list; reporting, notifying and scrolling
        // happen only if an item was removed.
        if (getAdapter().getDataList().remove(item)) {
            int currentPosition = getCurrentPosition();
            ImmersiveVideoUtils.reportDislike(item, getChannelId(), currentPosition, str);
            // The removal is notified at the current playing position, and the fragment scrolls
            // back to it.
            getAdapter().notifyItemRemoved(currentPosition);
            getFragment().scrollToPosition(currentPosition, false);
        }
    }

    public ImmersiveVideoAdapter getAdapter() {
        // Null when there is no fragment; callers check for this before touching the list.
        if (getFragment() != null) {
            return getFragment().getAdapter();
        }
        return null;
    }

    public boolean isLoading() {
        boolean z;
        synchronized (this.lock) {
            z = this.loading;
        }
        return z;
    }

    protected void setLoading(boolean z) {
        synchronized (this.lock) {
            this.loading = z;
        }
    }

    public void setRequestModel(ImmersiveVideoModel immersiveVideoModel) {
        this.requestModel = immersiveVideoModel;
        // The model must be non-null; hasMore is restored from its loading field.
        this.hasMore = this.requestModel.loading;
    }

    public void disposeRequests() {
        CompositeDisposable compositeDisposable = this.disposables;
        // Disposes only once; after that, RxJava's CompositeDisposable disposes any subscription
        // added to it right away.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            return;
        }
        this.disposables.dispose();
    }

    public String getChannelId() {
        // Without a fragment, the current page name from PageState stands in as the channel id.
        return getFragment() != null ? getFragment().getChannelId() : PageState.getCurrentPage();
    }

    public int getCurrentPosition() {
        // Needs a fragment; unlike getAdapter, this does not check for null.
        return getFragment().getVideoBusinessLogic().getPosition();
    }

    public Item getCurrentItem() {
        return getFragment().getVideoBusinessLogic().getPlaylist().getCurrentItem();
    }

    protected void setCurrentPosition(int i) {
        // Rebuilds the playlist from all adapter items and puts its position at index i.
        getFragment().getVideoBusinessLogic().getPlaylist().setItems(getAdapter().getItems(), i);
    }
}
