/*
 * Adapts a FilmTvPlaylistModel to the list framework's BaseListModel. refresh loads the playlist's
 * first page and loadPrevious its next page, and each result merges the playlist's items into this
 * model's list without duplicates and copies the playlist's load state into meta. The model also
 * listens to its playlist, so pages loaded by other senders reach the Callback in listener.
 * setPlaylist moves that listener from the old playlist to the new one, keeping exactly one
 * playlist feeding this model.
 */
package com.tencent.reading.video.immersive.flimtv.list;

import android.text.TextUtils;

import com.tencent.reading.config2.liteconfig.Preconditions;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.video.immersive.flimtv.FilmTvParams;
import com.tencent.reading.video.immersive.flimtv.model.DataModelListener;
import com.tencent.reading.video.immersive.flimtv.playlist.FilmTvPlaylistModel;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class FilmTvListModel extends BaseListModel implements Cloneable {
    /**
     * Gets results pushed from the playlist that this model did not request itself.
     */
    public Callback listener;

    protected FilmTvParams params;
    private DataModelListener dataModelListener;

    /**
     * The model registers itself as a listener on this playlist, so it should be replaced through
     * setPlaylist and not by direct assignment.
     */
    public FilmTvPlaylistModel playlist;

    public interface Callback {
        void onResult(ListResult result);
    }

    public FilmTvListModel(FilmTvParams params) {
        Preconditions.checkNotNull(params);
        this.params = params;
        dataModelListener = createDataModelListener();
        playlist = new FilmTvPlaylistModel(params);

        // No old playlist exists yet, so this only registers the listener on the first one.
        swapListeners(null, playlist);
    }

    private void swapListeners(FilmTvPlaylistModel oldPlaylist, FilmTvPlaylistModel newPlaylist) {
        if (dataModelListener == null) {
            dataModelListener = createDataModelListener();
        }
        if (oldPlaylist != null) {
            oldPlaylist.removeListener(dataModelListener);
        }
        if (newPlaylist != null) {
            newPlaylist.addListener(dataModelListener);
        }
    }

    /**
     * Merges the response's items into the list, skipping duplicates, and returns the whole list
     * so far rather than only the new page.
     */
    public ListResult buildResult(ImmersiveVideoResponse response) {
        if (response != null && response.isSuccess()) {
            // meta mirrors the playlist's load state so paging status stays in step with the
            // playlist.
            super.meta = playlist.loadState;
            addUniqueItems(response.mItemList);
            return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
        } else {
            return new ListResult(false, response.getErrorMsg(), getItems());
        }
    }

    public DataModelListener createDataModelListener() {
        return new DataModelListener() {
            @Override
            public String getName() {
                return "FilmTvListDataModel";
            }

            @Override
            public void onDataChanged(String sender, ImmersiveVideoResponse response) {
                // Ignore changes this model triggered itself
                if (TextUtils.equals(sender, getName())) {
                    return;
                }
                // Failed pushes are dropped silently; only successful ones reach the callback.
                if (response == null || !response.isSuccess()) {
                    return;
                }
                ListResult listResult = buildResult(response);
                if (listener != null) {
                    listener.onResult(listResult);
                }
            }
        };
    }

    @Override
    public Observable<ListResult> loadMore(String channelId) {
        throw new RuntimeException("can not support reloadData");
    }

    @Override
    public Observable<ListResult> refresh(String channelId) {
        // Fails fast with the network-unavailable message instead of starting a request.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return Observable.error(new Exception(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg()));
        }
        // Meta is cleared before the first page is loaded so the old paging state is not reused.
        this.resetMeta();
        return playlist.loadFirstPage(params.mItem, "", false).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return toResult((ImmersiveVideoResponse) o);
            }

            public ListResult toResult(ImmersiveVideoResponse response) {
                FilmTvListModel.this.meta = playlist.loadState;
                // Unlike buildResult, merges the playlist's whole list, not just this response's
                // items.
                addUniqueItems(playlist.getPlaylist());
                return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
            }
        });
    }

    @Override
    public void sortItems() {
        super.sortItems();
        if (playlist != null) {
            // Any load still running on the playlist is cancelled after sorting.
            playlist.cancelLoading();
        }
    }

    /**
     * Synchronized so listener swapping, the playlist field, the items and meta change as one
     * step.
     */
    public synchronized void setPlaylist(FilmTvPlaylistModel newPlaylist) {
        Preconditions.checkNotNull(newPlaylist);
        FilmTvPlaylistModel oldPlaylist = this.playlist;
        // The listener moves first, so the old playlist can no longer push into this model once
        // the new one is set.
        swapListeners(oldPlaylist, newPlaylist);
        this.playlist = newPlaylist;
        this.addUniqueItems(newPlaylist.getPlaylist());
        this.meta = this.playlist.loadState;
    }

    @Override
    public Observable<ListResult> loadPrevious(String type) {
        // The sender name matches the listener's own name, so the push for this request is ignored
        // by onDataChanged and the result arrives only through this Observable.
        return playlist.requestNextPage("FilmTvListDataModel", params.mItem, "", "").map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return toResult((ImmersiveVideoResponse) o);
            }

            public ListResult toResult(ImmersiveVideoResponse response) {
                return buildResult(response);
            }
        });
    }

    public String getCategoryId() {
        // Empty string when there are no params.
        return params != null ? params.categoryId : "";
    }
}
