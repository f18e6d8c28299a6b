/*
 * Loads and pages the videos of an immersive film/TV playlist fragment, with a
 * FilmTvPlaylistPresenter as its request model. loadData fetches the first batch, builds
 * filmTvInfo from the response's categories, and passes the current channel back to the model. It
 * then swaps that batch into the adapter around the current item. loadMoreData pages through the
 * model's loadPageData and appends the results. A callback bound to the model also appends
 * responses from loads started elsewhere. A loading flag, set before each request and cleared when
 * it terminates, stops a second load from starting meanwhile.
 */
package com.tencent.reading.video.immersive.flimtv.playlist;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.video.immersive.flimtv.FilmTvChannel;
import com.tencent.reading.video.immersive.flimtv.data.FilmTvChannelData;
import com.tencent.reading.video.immersive.flimtv.data.FilmTvResponseCallback;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoDataLoader;
import com.tencent.reading.video.immersive.model.ImmersiveVideoModel;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FilmTvImmersiveVideoPresenter extends ImmersiveVideoDataLoader {

    /**
     * Sent as the id to loadPageData and returned by the callback's getCategoryId, so onResponse
     * can recognise this loader's own responses and skip them.
     */
    private static String TAG = "FilmTvImmersiveVideoPresenter";

    private FilmTvChannelData filmTvInfo;
    /**
     * Created once, so the same instance that was bound can later be unbound when the model
     * changes.
     */
    private FilmTvResponseCallback callback;

    public FilmTvImmersiveVideoPresenter(Context context,
                                         FilmTvImmersiveVideoFragment fragment,
                                         FilmTvPlaylistPresenter model) {
        super(context, fragment);
        this.requestModel = model;
        this.callback = createCallback();

        // There is no previous model yet, so this call only binds the callback.
        attachCallbacks(null, requestModel);
    }

    @Override
    public void setRequestModel(ImmersiveVideoModel requestModel) {
        // Read before the super call replaces it, so the callback can move from the old model to
        // the new one. Otherwise the old model would keep sending responses here.
        ImmersiveVideoModel oldModel = getRequestModel();
        super.setRequestModel(requestModel);

        attachCallbacks(oldModel, requestModel);
    }

    private void attachCallbacks(ImmersiveVideoModel oldModel, ImmersiveVideoModel newModel) {
        // instanceof is false for null, so a null old or new model is simply skipped.
        if (oldModel instanceof FilmTvPlaylistPresenter) {
            ((FilmTvPlaylistPresenter) oldModel).unbindCallback(this.callback);
        }
        if (newModel instanceof FilmTvPlaylistPresenter) {
            ((FilmTvPlaylistPresenter) newModel).bindCallback(this.callback);
        }
    }

    @Override
    public ImmersiveVideoModel getRequestModel() {
        if (this.requestModel == null) {
            throw new NullPointerException("mDataModel can not be null,please check your code");
        }
        return requestModel;
    }

    @Override
    public void loadData(final Item currentItem, final String channelId, final int refreshChannel) {
        // Returns silently while a request is running or once the fragment is gone, so repeated
        // triggers do not stack requests.
        if (isLoading() || getFragment() == null) {
            return;
        }
        setLoading(true);
        BaseObserver<ImmersiveVideoResponse> observer = new BaseObserver<ImmersiveVideoResponse>() {
            @Override
            public void onNext(ImmersiveVideoResponse value) {
                handleResponse(value);
            }

            public void handleResponse(ImmersiveVideoResponse response) {
                super.onNext(response);
                if (response == null || !response.isSuccess() || getAdapter4() == null) {
                    // 推荐列表没有数据
                    return;
                }

                // A result of -1 skips the repositioning below. For example, a result of 3 sets
                // the video state position to 3, refreshes the adapter and jumps to the current
                // position.
                int replaceIndex = getAdapter4().replaceItems(getCurrentItem(), response.mItemList);

                if (replaceIndex != -1 && getFragment() != null) {
                    getFragment().getVideoBusinessLogic().getVideoState().position = replaceIndex;
                    getAdapter4().notifyDataSetChanged();
                    getFragment().scrollToPositionImmediately(getCurrentPosition());
                }
                // The position advances by one whether or not a replacement happened.
                setCurrentPosition(getCurrentPosition() + 1);
                hasMore = requestModel.isLoading();

                if (getFragment() != null) {
                    getFragment().showOrHideGuideView(true);
                    getFragment().onLoadComplete();
                }
            }
        };

        // doOnNext runs before the observer's onNext, so filmTvInfo and the model's channel are
        // already updated when the items reach the adapter. doOnTerminate clears the loading flag
        // on both completion and error. The stream ends when the fragment detaches.
        getRequestModel().fetchImmersiveVideos(currentItem, channelId, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getFragment().lifecycleProvider.<ImmersiveVideoResponse>bindUntilEvent(FragmentEvent.DETACH))
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        setLoading(false);
                    }
                })
                .doOnNext(new Consumer<ImmersiveVideoResponse>() {
                    @Override
                    public void accept(ImmersiveVideoResponse response) throws Exception {
                        handleResponse(response);
                    }

                    public void handleResponse(ImmersiveVideoResponse response) {
                        updateFilmTvInfo(response);
                    }
                })
                .subscribe(observer);
        // Kept in disposables so the subscription can be disposed together with the loader's
        // others.
        disposables.add(observer);
    }

    @Override
    public void loadMoreData(Item currentItem, String extraChannelId, String recommendChannelId, int refreshChannel) {
        if (isLoading() || !hasMore() || getFragment() == null) {
            return;
        }
        setLoading(true);

        // Requires the model to be a FilmTvPlaylistPresenter; any other model makes this cast
        // throw.
        FilmTvPlaylistPresenter dataModel = (FilmTvPlaylistPresenter) getRequestModel();
        BaseObserver<ImmersiveVideoResponse> observer = new BaseObserver<ImmersiveVideoResponse>() {
            @Override
            public void onNext(ImmersiveVideoResponse value) {
                handleResponse(value);
            }

            public void handleResponse(ImmersiveVideoResponse response) {
                super.onNext(response);
                appendItems(response);
            }
        };
        // TAG marks this request as the loader's own, so the bound callback ignores its echo and
        // the items are not appended twice.
        dataModel.loadPageData(TAG, currentItem, extraChannelId, recommendChannelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getFragment().lifecycleProvider.<ImmersiveVideoResponse>bindUntilEvent(FragmentEvent.DETACH))
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        setLoading(false);
                    }
                })
                .subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Shared by loadMoreData's observer and the bound callback, and follows the same position and
     * hasMore rules as the first load.
     */
    private void appendItems(ImmersiveVideoResponse response) {
        if (response == null || !response.isSuccess() || getAdapter4() == null) {
            return;
        }

        getAdapter4().addItems(response.mItemList);
        setCurrentPosition(getCurrentPosition() + 1);
        hasMore = requestModel.isLoading();
    }

    private void updateFilmTvInfo(ImmersiveVideoResponse response) {
        if (response == null || !response.isSuccess()) {
            return;
        }

        // A fresh object replaces the previous one on each successful response, and channels stays
        // unset when categoryList is empty.
        filmTvInfo = new FilmTvChannelData();
        if (!CollectionUtils.isEmpty(response.categoryList)) {
            filmTvInfo.channels = new ArrayList<>();
            for (FilmTvChannel model : response.categoryList) {
                filmTvInfo.channels.add(toChannel(model));
            }
        }
        // This is null when the response has no category, and the null is still passed to the
        // model.
        filmTvInfo.channel = toChannel(response.category);
        if (requestModel instanceof FilmTvPlaylistPresenter) {
            ((FilmTvPlaylistPresenter) requestModel).applyChannel(filmTvInfo.channel);
        }

        // The channelId field takes the response's film button text.
        filmTvInfo.channelId = response.getFilmBtnText();
    }

    private Channel toChannel(FilmTvChannel model) {

        if (model == null) {
            return null;
        }

        // Only the server id and name are copied from the category.
        Channel channel = new Channel();
        channel.setServerId(model.categoryid);
        channel.setChannelName(model.categoryName);
        return channel;
    }

    public FilmTvChannelData getFilmTvInfo() {
        return filmTvInfo;
    }

    /**
     * Reports the model's isLoading state, which is the same value that is copied into hasMore
     * after each batch.
     */
    public boolean hasMore() {
        return requestModel.isLoading();
    }

    private FilmTvResponseCallback createCallback() {
        return new FilmTvResponseCallback() {

            @Override
            public String getCategoryId() {
                return FilmTvImmersiveVideoPresenter.TAG;
            }

            @Override
            public void onResponse(String id, ImmersiveVideoResponse rsp) {

                // Responses triggered by this presenter are handled by its own observer
                if (TextUtils.equals(id, FilmTvImmersiveVideoPresenter.TAG)) {
                    // Responses tagged with TAG are already handled by loadMoreData's own
                    // observer.
                    return;
                }

                appendItems(rsp);
            }
        };
    }
}
