/*
 * Serves a film/TV playlist by requesting related-video pages with RelatedVideoRequest, keeping
 * one list of the items it has accepted, and tracking the last page number and whether more pages
 * exist. requestVideos fetches the first page with no last id and puts the current item at the
 * head of the result. requestNextPage sends the id of the last playlist item, drops pages no newer
 * than pageIndex, and passes the processed response to the registered callbacks on the UI thread.
 * The playlist, currentItem, pageIndex and mLoadState are shared and changed through synchronized
 * methods. Call setCurrentItem before the first page loads, or appendNewItems cannot put the
 * current item at the head.
 */
package com.tencent.reading.video.immersive.flimtv.playlist;

import android.text.TextUtils;

import com.tencent.reading.bixin.model.BixinChangeInfoUtils;
import com.tencent.reading.config2.liteconfig.Preconditions;
import com.tencent.reading.kkvideo.model.KkVideoLikeMore;
import com.tencent.reading.list.model.ListMeta;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.video.immersive.flimtv.FilmTvParams;
import com.tencent.reading.video.immersive.flimtv.RelatedVideoRequest;
import com.tencent.reading.video.immersive.flimtv.data.FilmTvResponseCallback;
import com.tencent.reading.video.immersive.model.ImmersiveVideoRepository;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilmTvPlaylistModel extends ImmersiveVideoRepository {
    private Item currentItem;
    /**
     * Callbacks are keyed by getCategoryId(), so a second callback with the same id replaces the
     * first. Weak references let a callback be collected while it is still registered.
     */
    public HashMap<String, WeakReference<FilmTvResponseCallback>> listeners;
    private FilmTvParams mFilmTvParams;
    /**
     * Stays null until the first successful saveCurrentPage. After that updateLoadState changes it
     * in place.
     */
    public volatile ListMeta mLoadState;
    /**
     * Holds every item accepted from any page. Duplicates are found with List.contains, so Item
     * equality decides what counts as new.
     */
    private List<Item> playlist;

    public FilmTvPlaylistModel(FilmTvParams params) {
        super(params.mFromChannelid, ArticleUtils.getItemId(params.mItem));
        this.playlist = new ArrayList();
        this.listeners = new HashMap<>();
        this.mFilmTvParams = params;
    }

    public synchronized void addListener(FilmTvResponseCallback listener) {
        if (listener == null) {
            return;
        }
        WeakReference<FilmTvResponseCallback> weakReference = new WeakReference<>(listener);
        this.listeners.put(listener.getCategoryId(), weakReference);
    }

    /**
     * Does nothing for a null response or an empty key. requestRelatedVideos passes "" as the key,
     * so its pages never reach the callbacks. The key tells each callback who asked for the page.
     */
    public void notifyListeners(final String key, final ImmersiveVideoResponse response) {
        if (response == null || TextUtils.isEmpty(key)) {
            return;
        }
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (String categoryId : FilmTvPlaylistModel.this.listeners.keySet()) {
                    WeakReference<FilmTvResponseCallback> weakReference = FilmTvPlaylistModel.this.listeners.get(categoryId);
                    // Cleared references are skipped but stay in the map until removeListener
                    // drops them.
                    if (Preconditions.isNullOrCleared(weakReference)) {
                        continue;
                    }
                    weakReference.get().onResponse(key, response);
                }
            }
        });
    }

    /**
     * Updates the existing ListMeta in place, so anyone holding that reference sees the new base
     * and hasMore.
     */
    protected synchronized void updateLoadState(String base, boolean hasMore) {
        if (this.mLoadState == null) {
            this.mLoadState = new ListMeta(base, hasMore);
        } else {
            this.mLoadState.base = base;
            this.mLoadState.hasMore = hasMore;
        }
    }

    public synchronized void removeListener(FilmTvResponseCallback listener) {
        if (listener == null) {
            return;
        }
        WeakReference<FilmTvResponseCallback> remove = this.listeners.remove(listener.getCategoryId());
        if (!Preconditions.isNullOrCleared(remove)) {
            // Clears the removed reference so it no longer points at the callback.
            remove.clear();
        }
    }

    private synchronized Observable<ImmersiveVideoResponse> requestFilmTvData(Item item, boolean isFirst) {
        // Sends page = current pageIndex. The first page sends isFirst "1" and an empty last id.
        // Later pages send "0" and the id of the last playlist item.
        if (this.mFilmTvParams != null && item != null) {
            return RelatedVideoRequest.newBuilder().setChlid(this.mFilmTvParams.mFromChannelid).setIsFirst(isFirst ? "1" : "0").setPage(this.pageIndex.get()).setArticleId(item.getId()).setCategoryId(this.mFilmTvParams.categoryId).setSeqNo(item.getSeq_no()).setAlgVersion(item.getAlg_version()).setAlbumName(getExpressionTitle(item)).setLastId(isFirst ? "" : getLastItemId()).build().request();
        }
        // With params or item null, debuggable builds throw. Other builds return an empty
        // observable that completes without emitting, so the map and doOnNext steps after it never
        // run.
        if (DeviceUtils2.isDebuggable()) {
            throw new NullPointerException("FilmTvParams can not be null");
        }
        return Observable.empty();
    }

    private String getLastItemId() {
        String lastItemId;
        List<Item> list = this.playlist;
        // Returns "" for an empty playlist or a null last item. The request then carries an empty
        // last id.
        if (list == null || list.size() <= 0) {
            lastItemId = "";
        } else {
            Item lastItem = list.get(list.size() - 1);
            lastItemId = lastItem == null ? "" : lastItem.getId();
        }
        return lastItemId;
    }

    private String getExpressionTitle(Item item) {
        return (item == null || item.getRssExpressionInfo() == null) ? "" : item.getRssExpressionInfo().getTitle();
    }

    /**
     * This and the following overrides complete without emitting. This model serves data only
     * through requestVideos and requestNextPage.
     */
    @Override
    public Observable<ImmersiveVideoResponse> requestVideoList(Item item, String clickFrom) {
        return Observable.empty();
    }

    @Override
    public Observable<ImmersiveVideoResponse> requestSpecialVideoList(Item item, String clickFrom) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Item>> getLikeMoreVideos(Item item, int refreshNum, String clickFrom) {
        return Observable.empty();
    }

    @Override
    public Observable<KkVideoLikeMore> requestLikeMore(Item item, int refreshNum, String clickFrom, String refArticleId) {
        return Observable.empty();
    }

    @Override
    public Observable<ImmersiveVideoResponse> fetchRelatedVideos(Item item, String clickFrom, String infoId, int adsType) {
        return Observable.empty();
    }

    @Override
    public Observable<ImmersiveVideoResponse> requestRelatedVideos(Item item, String tagName, String currentId, int page) {
        // Debuggable builds throw here. Other builds delegate with an empty key, so the page
        // updates the playlist but no callback is told.
        if (DeviceUtils2.isDebuggable()) {
            throw new RuntimeException("loadMoreData(Item item, String clickFrom, String lastVid) method not support");
        }
        return requestNextPage("", item, tagName, currentId);
    }

    @Override
    public Observable<ImmersiveVideoResponse> requestVideos(Item item, String tagName, boolean first) {
        // With no network the request is never built and subscribers get an error at once.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        return requestFilmTvData(item, true).map(new Function<ImmersiveVideoResponse, ImmersiveVideoResponse>() {
            @Override
            public ImmersiveVideoResponse apply(ImmersiveVideoResponse response) throws Exception {
                return processResponse(response);
            }

            public ImmersiveVideoResponse processResponse(ImmersiveVideoResponse response) {
                // A null or empty response is returned as is, and the page state is left
                // unchanged.
                if (response != null && !response.isDataEmpty()) {
                    FilmTvPlaylistModel.this.saveCurrentPage(response.page, response.hasMore());
                    // mItemList is replaced by only the items that were new to the playlist, with
                    // the current item at the head when the response lacks it.
                    response.mItemList = FilmTvPlaylistModel.this.appendNewItems(response.mItemList);
                    if (response.changeInfo != null) {
                        for (Item item : response.mItemList) {
                            if (item != null) {
                                BixinChangeInfoUtils.mergeItemInfo(item, response.changeInfo);
                            }
                        }
                    }
                }
                return response;
            }
        });
    }

    public Observable<ImmersiveVideoResponse> requestNextPage(final String key, Item item, String str, String str2) {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        if (DeviceUtils2.isDebuggable() && TextUtils.isEmpty(this.mFilmTvParams.categoryId)) {
        }
        return requestFilmTvData(item, false).map(new Function<ImmersiveVideoResponse, ImmersiveVideoResponse>() {
            @Override
            public ImmersiveVideoResponse apply(ImmersiveVideoResponse response) throws Exception {
                return processResponse(response);
            }

            public ImmersiveVideoResponse processResponse(ImmersiveVideoResponse response) {
                // Any success with a page number at or below pageIndex passes through unchanged,
                // and the playlist is not touched. A page value that cannot be parsed makes
                // parseInt throw inside map, which turns into onError.
                if (response != null && response.isSuccess() && !FilmTvPlaylistModel.this.isLastPage(response.page)) {
                    FilmTvPlaylistModel.this.saveCurrentPage(response.page, response.hasMore());
                    response.mItemList = FilmTvPlaylistModel.this.addUniqueItems(response.mItemList);
                    for (Item newItem : response.mItemList) {
                        if (newItem != null) {
                            BixinChangeInfoUtils.mergeItemInfo(newItem, response.changeInfo);
                        }
                    }
                }
                return response;
            }
        }).doOnNext(new Consumer<ImmersiveVideoResponse>() {
            @Override
            public void accept(ImmersiveVideoResponse response) throws Exception {
                dispatchResponse(response);
            }

            public void dispatchResponse(ImmersiveVideoResponse response) {
                FilmTvPlaylistModel.this.notifyListeners(key, response);
            }
        });
    }

    /**
     * Returns the live list, not a copy, and without taking the lock.
     */
    public List getPlaylist() {
        if (this.playlist == null) {
            this.playlist = new ArrayList();
        }
        return this.playlist;
    }

    // Adds unseen items; if the current item is not in the response, it is put at the head.
    public synchronized List<Item> appendNewItems(List<Item> list) {
        int currentIndex;
        ArrayList newItems;
        currentIndex = -1;
        newItems = new ArrayList();
        if (ListUtils.isEmpty(list)) {
        } else {
            for (Item item : list) {
                // currentIndex is only compared with -1. It marks whether the response already
                // contains the current item.
                if (this.currentItem != null && TextUtils.equals(this.currentItem.getId(), item.getId())) {
                    currentIndex = list.indexOf(item);
                }
                if (!this.playlist.contains(item)) {
                    this.playlist.add(item);
                    newItems.add(item);
                }
            }
        }
        // This also runs when the response list is empty. currentItem is placed at the head of
        // the result, and of the playlist unless it is already there.
        if (this.currentItem != null && currentIndex == -1) {
            // The contains check stops repeated first-page loads from adding C twice to the
            // playlist, but the result still starts with C each time.
            if (!this.playlist.contains(this.currentItem)) {
                this.playlist.add(0, this.currentItem);
            }
            newItems.add(0, this.currentItem);
        }
        return newItems;
    }

    @Override
    public synchronized boolean isLoading() {
        // Returns the hasMore of the last saved page, not whether a request is running. Before any
        // page is saved it returns false.
        return this.mLoadState != null ? this.mLoadState.hasMore : false;
    }

    public synchronized boolean isLastPage(String page) {
        // With pageIndex 3, page "3" gives true and "4" gives false. A non-numeric page throws
        // NumberFormatException.
        return Integer.parseInt(page) <= this.pageIndex.get();
    }

    public synchronized void cancelLoading() {
        if (this.mLoadState != null) {
            // Resets only the load state. pageIndex and the playlist are kept.
            this.mLoadState.reset();
        }
    }

    public synchronized void setCurrentItem(Item currentItem) {
        this.currentItem = currentItem;
    }

    public void setCategoryFromChannel(Channel channel) {
        // Fills categoryId only while it is empty, so a value that is already set is never
        // replaced.
        if (this.mFilmTvParams != null && channel != null && TextUtils.isEmpty(this.mFilmTvParams.categoryId)) {
            this.mFilmTvParams.categoryId = channel.getServerId();
        }
    }

    /**
     * Works like appendNewItems but does not pin the current item.
     */
    public synchronized List<Item> addUniqueItems(List<Item> list) {
        ArrayList newItems;
        newItems = new ArrayList();
        if (!ListUtils.isEmpty(list)) {
            for (Item item : list) {
                if (!this.playlist.contains(item)) {
                    this.playlist.add(item);
                    newItems.add(item);
                }
            }
        }
        return newItems;
    }

    public synchronized void saveCurrentPage(String currentPage, boolean hasMore) {
        try {
            // parseInt runs before any assignment, so a bad page string leaves pageIndex, loading
            // and the load state as they were. The exception is only printed.
            this.pageIndex.set(Integer.parseInt(currentPage));
            this.loading = hasMore;
            updateLoadState(currentPage, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
