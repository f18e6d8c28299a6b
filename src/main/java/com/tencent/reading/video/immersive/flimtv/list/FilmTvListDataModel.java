/*
 * Adapts a FilmTvPlaylistModel to the BaseListModel contract. The constructor registers one
 * response callback on the playlist, and setPlaylist moves that callback to an externally supplied
 * playlist and merges its items. fetchLatest and fetchTop request through the playlist and map
 * each response into a ListResult after a duplicate-free merge. Loads arriving through the
 * callback are forwarded to OnResultListener, except those whose id equals this class's name,
 * which is the tag fetchTop sends with its own requests.
 */
package com.tencent.reading.video.immersive.flimtv.list;

import android.text.TextUtils;

import com.tencent.reading.config2.liteconfig.LiteConfigChecks;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.video.immersive.flimtv.FilmTvParams;
import com.tencent.reading.video.immersive.flimtv.data.FilmTvResponseCallback;
import com.tencent.reading.video.immersive.flimtv.playlist.FilmTvPlaylistModel;
import com.tencent.reading.video.immersive.model.ImmersiveVideoRepository;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class FilmTvListDataModel extends BaseListModel implements Cloneable {

    /**
     * 负责加载具体的数据
     */
    private FilmTvPlaylistModel playlist;

    /**
     * One instance is registered with whichever playlist is current; the same reference must be
     * kept so removeListener can detach it.
     */
    private FilmTvResponseCallback responseCallback;

    /**
     * Receives results delivered through the playlist callback; while it is null those results are
     * dropped.
     */
    private OnResultListener listener;

    protected FilmTvParams params;

    public FilmTvListDataModel(FilmTvParams bundle) {
        LiteConfigChecks.checkNotNull(bundle);
        this.params = bundle;
        this.responseCallback = createResponseCallback();
        this.playlist = new FilmTvPlaylistModel(bundle);
        // Attaches the callback to the initial playlist; there is no old list to detach yet.
        switchPlaylist(null, playlist);
    }

    /**
     * 设置外部播放列表。
     *
     * @param newList 数据
     */
    public synchronized void setPlaylist(FilmTvPlaylistModel newList) {
        LiteConfigChecks.checkNotNull(newList);
        // 刷新回调
        switchPlaylist(this.playlist, newList);
        // The callback is moved before the field changes so the old list stops notifying this
        // model; items already held are kept, and the new list's items are merged without
        // duplicates.
        this.playlist = newList;
        // 将当前的最新数据更新
        addAllDistinct(newList.getPlaylist());
        setMeta(playlist.mLoadState);
    }

    @Override
    public Observable<ListResult> fetchLatest(String loader) {
        // When offline this fails at once without touching meta or items.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        } else {
            // Meta is cleared before the request and restored from the playlist's load state when
            // the response is mapped.
            clearMeta();
            return playlist
                    .requestVideos(params.mItem, "", false)
                    .map(new Function() {
                        @Override
                        public Object apply(Object response) throws Exception {
                            return mapResponse((ImmersiveVideoResponse) response);
                        }

                        public ListResult mapResponse(ImmersiveVideoResponse response) {
                            // 更新加载器
                            setMeta(playlist.mLoadState);
                            // Merges the playlist's whole list rather than only the response's
                            // items, relying on addAllDistinct to skip items already present; the
                            // success flag and the message still come from the response.
                            addAllDistinct(playlist.getPlaylist());
                            return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
                        }
                    });
        }
    }

    @Override
    public Observable<ListResult> fetchMore(String loader) {
        // Any call throws; further pages go through fetchTop, which calls requestNextPage.
        throw new RuntimeException("can not support reloadData");
    }

    @Override
    public Observable<ListResult> fetchTop(String loader) {
        // The first argument is the same string the callback reports from getCategoryId and skips
        // in onResponse.
        return playlist
                .requestNextPage("FilmTvListDataModel", params.mItem, "", "")
                .map(new Function() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return mapResponse((ImmersiveVideoResponse) response);
                    }

                    public ListResult mapResponse(ImmersiveVideoResponse response) {
                        return handleResponse(response);
                    }
                });
    }

    private ListResult handleResponse(ImmersiveVideoResponse response) {
        ListResult result;
        // On success the response's own items are merged; on failure the items stay unchanged and
        // the current list is returned with success set to false.
        if (response != null && response.isSuccess()) {
            // 更新加载器
            setMeta(playlist.mLoadState);
            addAllDistinct(response.mItemList);
            result = new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
        } else {
            result = new ListResult(false, response.getErrorMsg(), getItems());
        }
        return result;
    }

    @Override
    protected void clearItems() {
        super.clearItems();
        // Clearing items also cancels the playlist's pending load.
        if (playlist != null) {
            playlist.cancelLoading();
        }
    }

    public ImmersiveVideoRepository getReport() {
        // The playlist is returned as ImmersiveVideoRepository, so FilmTvPlaylistModel has to be
        // assignable to that type.
        return playlist;
    }

    public String getCategoryId() {
        // Returns an empty string rather than null when params is absent.
        return params != null ? params.categoryId : "";
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    private void switchPlaylist(FilmTvPlaylistModel oldList, FilmTvPlaylistModel newList) {
        // Creates the callback lazily if none exists, so add and remove always get a non-null
        // instance.
        if (responseCallback == null) {
            responseCallback = createResponseCallback();
        }
        if (oldList != null) {
            oldList.removeListener(responseCallback);
        }
        if (newList != null) {
            newList.addListener(responseCallback);
        }
    }

    public FilmTvResponseCallback createResponseCallback() {
        // Each call returns a new instance; only the one stored in responseCallback is ever
        // registered or removed.
        return new FilmTvResponseCallback() {

            @Override
            public void onResponse(String categoryId, ImmersiveVideoResponse response) {
                // 跳过本列表自己加载的数据
                if (TextUtils.equals(categoryId, "FilmTvListDataModel")) {
                    return;
                }
                // Null or failed responses are ignored here, so the listener only ever receives
                // successful results.
                if (response != null && response.isSuccess()) {
                    ListResult result = handleResponse(response);
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }

            @Override
            public String getCategoryId() {
                return "FilmTvListDataModel";
            }
        };
    }


    public interface OnResultListener {
        void onResult(ListResult result);
    }
}
