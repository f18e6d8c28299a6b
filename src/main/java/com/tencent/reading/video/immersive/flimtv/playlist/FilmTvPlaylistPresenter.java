/*
 * Drives the immersive film/TV feed from a FilmTvPlaylistModel. loadData fetches the first page,
 * records the category info, merges the items into the adapter around the current item and
 * repositions. loadMoreData fetches later pages with requestNextPage under the key TAG and appends
 * them. A callback registered on the model appends next-page responses that other callers
 * requested, and it ignores pages keyed TAG because the presenter's own observer already handled
 * them. setRequest moves that callback from the old model to the new one. A loading flag blocks
 * overlapping requests and is cleared in doOnTerminate, and each subscription is bound to fragment
 * DETACH and kept in disposables.
 */
package com.tencent.reading.video.immersive.flimtv.playlist;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.video.immersive.flimtv.FilmTvChannel;
import com.tencent.reading.video.immersive.flimtv.data.FilmTvChannelData;
import com.tencent.reading.video.immersive.flimtv.data.FilmTvResponseCallback;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoPresenter;
import com.tencent.reading.video.immersive.model.ImmersiveVideoRepository;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FilmTvPlaylistPresenter extends ImmersiveVideoPresenter {
    /**
     * Used both as the callback's key in the model's listener map and as the request key in
     * loadMoreData. Presenters sharing one model therefore replace each other's callback.
     */
    public static String TAG = "FilmTvImmersiveVideoPresenter";
    public FilmTvChannelData playlistInfo;
    private FilmTvResponseCallback playlistListener;

    public FilmTvPlaylistPresenter(Context context, FilmTvImmersiveVideoFragment fragment, FilmTvPlaylistModel model) {
        super(context, fragment);
        // request must be set before bindDataModels. With oldModel null, only addListener runs.
        this.request = model;
        this.playlistListener = createPlaylistListener();
        bindDataModels(null, this.request);
    }

    private Channel toChannel(FilmTvChannel filmTvChannel) {
        // A null input gives null. categoryid becomes the server id and categoryName the channel
        // name.
        if (filmTvChannel == null) {
            return null;
        }
        Channel channel = new Channel();
        channel.setServerId(filmTvChannel.categoryid);
        channel.setChannelName(filmTvChannel.categoryName);
        return channel;
    }

    private FilmTvResponseCallback createPlaylistListener() {
        return new FilmTvResponseCallback() {
            @Override
            public String getCategoryId() {
                return FilmTvPlaylistPresenter.TAG;
            }

            @Override
            public void onResponse(String key, ImmersiveVideoResponse response) {
                // Responses this presenter requested itself are already handled.
                if (TextUtils.equals(key, FilmTvPlaylistPresenter.TAG)) {
                    return;
                }
                FilmTvPlaylistPresenter.this.onPlaylistLoaded(response);
            }
        };
    }

    /**
     * Moves the callback from the old model to the new one. Models that are not
     * FilmTvPlaylistModel are ignored.
     */
    private void bindDataModels(ImmersiveVideoRepository oldModel, ImmersiveVideoRepository newModel) {
        if (oldModel instanceof FilmTvPlaylistModel) {
            ((FilmTvPlaylistModel) oldModel).removeListener(this.playlistListener);
        }
        if (newModel instanceof FilmTvPlaylistModel) {
            ((FilmTvPlaylistModel) newModel).addListener(this.playlistListener);
        }
    }

    @Override
    public ImmersiveVideoRepository getRequest() {
        if (this.request == null) {
            throw new NullPointerException("mDataModel can not be null,please check your code");
        }
        return this.request;
    }

    @Override
    public void loadData(Item item, String tagName, int position) {
        // Returns early while a load is running or when there is no fragment.
        if (isLoading() || this.fragment == null) {
            return;
        }
        setLoading(true);
        BaseObserver baseObserver = new BaseObserver() {
            @Override
            public void onNext(Object res) {
                handleResponse((ImmersiveVideoResponse) res);
            }

            public void handleResponse(ImmersiveVideoResponse response) {
                super.onNext(response);
                if (response != null && response.isSuccess()) {
                    if (FilmTvPlaylistPresenter.this.getAdapter() != null) {
                        // A matchIndex of -1 skips repositioning. Otherwise, for example with
                        // matchIndex 4, the position becomes 4, the list scrolls there, and then
                        // the next line moves the position to 5.
                        int matchIndex = FilmTvPlaylistPresenter.this.getAdapter().mergeItems(FilmTvPlaylistPresenter.this.getCurrentItem(), response.mItemList);
                        if (matchIndex != -1 && FilmTvPlaylistPresenter.this.fragment != null) {
                            FilmTvPlaylistPresenter.this.setPosition(matchIndex);
                            FilmTvPlaylistPresenter.this.getAdapter().notifyDataSetChanged();
                            FilmTvPlaylistPresenter.this.fragment.scrollToPositionImmediately(FilmTvPlaylistPresenter.this.getPosition());
                        }
                        FilmTvPlaylistPresenter.this.setPosition(FilmTvPlaylistPresenter.this.getPosition() + 1);
                        // The model's isLoading returns the saved hasMore.
                        FilmTvPlaylistPresenter.this.hasMore = FilmTvPlaylistPresenter.this.request.isLoading();
                        if (FilmTvPlaylistPresenter.this.fragment != null) {
                            FilmTvPlaylistPresenter.this.fragment.showOrHideGuideView(true);
                            FilmTvPlaylistPresenter.this.fragment.onLoadComplete();
                        }
                    }
                }
            }
        };
        // FilmTvPlaylistModel.requestVideos does not read the boolean argument and always requests
        // with isFirst "1". The request runs on the io scheduler, results are delivered on the
        // main thread, and the subscription ends at DETACH.
        getRequest().requestVideos(item, tagName, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.fragment.lifecycleProvider.<ImmersiveVideoResponse>bindUntilEvent(FragmentEvent.DETACH)).doOnTerminate(new Action() {
            @Override
            public void run() {
                FilmTvPlaylistPresenter.this.setLoading(false);
            }
        }).doOnNext(new Consumer<ImmersiveVideoResponse>() {
            @Override
            public void accept(ImmersiveVideoResponse response) throws Exception {
                applyResponse(response);
            }

            public void applyResponse(ImmersiveVideoResponse response) {
                FilmTvPlaylistPresenter.this.applyCategoryInfo(response);
            }
        }).subscribe(baseObserver);
        this.disposables.add(baseObserver);
    }

    @Override
    public void loadMoreData(Item currItem, String channelId, String priItemId, int index) {
        // Also requires the model's saved hasMore to be true, so nothing loads before the first
        // page or after the last one.
        if (isLoading() || !isRequesting() || this.fragment == null) {
            return;
        }
        setLoading(true);
        // Throws ClassCastException if setRequest installed a repository of another type.
        FilmTvPlaylistModel filmTvPlaylistModel = (FilmTvPlaylistModel) getRequest();
        BaseObserver baseObserver = new BaseObserver() {
            @Override
            public void onNext(Object res) {
                handleResponse((ImmersiveVideoResponse) res);
            }

            public void handleResponse(ImmersiveVideoResponse response) {
                super.onNext(response);
                FilmTvPlaylistPresenter.this.onPlaylistLoaded(response);
            }
        };
        // Passing TAG as the key makes this presenter's own callback ignore the broadcast. Only
        // the observer below appends, so items are not added twice.
        filmTvPlaylistModel.requestNextPage(TAG, currItem, channelId, priItemId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.fragment.lifecycleProvider.<ImmersiveVideoResponse>bindUntilEvent(FragmentEvent.DETACH)).doOnTerminate(new Action() {
            @Override
            public void run() {
                FilmTvPlaylistPresenter.this.setLoading(false);
            }
        }).subscribe(baseObserver);
        this.disposables.add(baseObserver);
    }

    public void onPlaylistLoaded(ImmersiveVideoResponse response) {
        if (response == null || !response.isSuccess() || getAdapter() == null) {
            return;
        }
        getAdapter().appendItems(response.mItemList);
        // Sets the current position again without changing it.
        setPosition(getPosition());
        this.hasMore = this.request.isLoading();
    }

    @Override
    public void setRequest(ImmersiveVideoRepository dataModel) {
        // Captures the old model before super replaces it. getRequest throws if no model is set
        // yet.
        ImmersiveVideoRepository oldModel = getRequest();
        super.setRequest(dataModel);
        bindDataModels(oldModel, dataModel);
    }

    public boolean isRequesting() {
        return this.request.isLoading();
    }

    public void applyCategoryInfo(ImmersiveVideoResponse response) {
        if (response == null || !response.isSuccess()) {
            return;
        }
        // A new object is built for each successful response. channels stays null when
        // categoryList is empty.
        this.playlistInfo = new FilmTvChannelData();
        if (!ListUtils.isEmpty(response.categoryList)) {
            this.playlistInfo.channels = new ArrayList();
            for (FilmTvChannel filmTvChannel : response.categoryList) {
                this.playlistInfo.channels.add(toChannel(filmTvChannel));
            }
        }
        this.playlistInfo.channel = toChannel(response.category);
        if (this.request instanceof FilmTvPlaylistModel) {
            ((FilmTvPlaylistModel) this.request).setCategoryFromChannel(this.playlistInfo.channel);
        }
        this.playlistInfo.channelId = response.getFilmBtnText();
    }
}
