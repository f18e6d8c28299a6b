/*
 * Presents a media account's fans list: a data source built from the category item fetches pages,
 * and this presenter reports each outcome to the fragment. refresh asks for the newest page and
 * loadPrevious for the next one; both run the request on the io scheduler, deliver on the main
 * thread and stop when the fragment detaches. On success the view gets the load status, then the
 * source's heart info for its pinned card, then the source's rows; on failure only a failure
 * status is sent. Instances come from the Builder, which collects the context, fragment and item.
 */
package com.tencent.reading.mediacenter.fanslist;

import android.content.Context;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BaseListPresenter;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 粉丝列表Presenter
 */
public class FansListPresenter extends BaseListPresenter<MediaFansListFragment> {

    /**
     * The category item the data source is built from, kept so createModel can build a new source
     * from it later.
     */
    private RssCatListItem catItem;

    /**
     * Holds the fetched rows and heart info; read it through getModel, which rebuilds it when
     * null.
     */
    private MediaFansListDataSource model;

    private FansListPresenter(Builder builder) {
        super(builder.context, builder.fragment);
        this.catItem = builder.item;
        this.model = new MediaFansListDataSource(catItem);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new source from the same catItem; getModel calls it only when model is null.
     */
    protected MediaFansListDataSource createModel() {
        return new MediaFansListDataSource(catItem);
    }

    /**
     * Builds the source again from catItem if it is missing.
     */
    protected MediaFansListDataSource getModel() {
        if (this.model == null) {
            this.model = createModel();
        }
        return this.model;
    }

    /**
     * The rows are the model's: the list shown and its empty check read them.
     */
    @Override
    public List getDataList() {
        return getModel().getItems();
    }

    @Override
    public void notifyDataReceived() {
        // Skips the push when no view is set.
        if (view != null) {
            view.onDataReceived(getDataList());
        }
    }

    @Override
    public void refresh(String channelId) {
        // view must be non-null here, since its lifecycleProvider is read without a check; the
        // subscription ends on FragmentEvent.DETACH, so results never reach a detached fragment.
        getModel().fetchLatest(channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 0 marks a refresh in notifyLoadComplete; loadPrevious reports the same
                        // outcomes with 1.
                        notifyLoadComplete(0, ApiErrorCode.FAILURE);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emission is cast to ListResult; handleResult is a helper on this
                        // observer, not an override.
                        this.handleResult((ListResult) o);
                    }

                    public void handleResult(ListResult result) {
                        super.onNext(result);
                        if (result.success) {
                            // The load status goes first, then the pinned card, then the rows read
                            // back from the model.
                            notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                            refreshCard();
                            notifyDataReceived();
                        } else {
                            notifyLoadComplete(0, ApiErrorCode.FAILURE);
                        }
                    }
                });
    }

    /**
     * Further pages come only through loadPrevious; this call leaves the list unchanged.
     */
    @Override
    public void loadMore(String channelId) {
        // do nothing
    }

    /**
     * Passes the model's heartInfo to the view's pinned card, or does nothing when no view is set.
     */
    public void refreshCard() {
        if (view != null) {
            view.refreshStickCard(getModel().heartInfo);
        }
    }

    @Override
    public void loadPrevious(String channelId) {
        // Same pipeline as refresh but with fetchMore, reporting with 1 instead of 0.
        getModel().fetchMore(channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notifyLoadComplete(1, ApiErrorCode.FAILURE);
                    }

                    @Override
                    public void onNext(Object o) {
                        this.handleResult((ListResult) o);
                    }

                    public void handleResult(ListResult result) {
                        super.onNext(result);
                        if (result.success) {
                            notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                            refreshCard();
                            notifyDataReceived();
                        } else {
                            notifyLoadComplete(1, ApiErrorCode.FAILURE);
                        }
                    }
                });
    }

    /**
     * The fields are public and unchecked; build passes on whatever was set, so an unset item
     * reaches the data source as null.
     */
    public static final class Builder {
        public Context context;
        public MediaFansListFragment fragment;
        public RssCatListItem item;

        private Builder() {
        }

        public FansListPresenter.Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public FansListPresenter.Builder setFragment(MediaFansListFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public FansListPresenter.Builder setItem(RssCatListItem item) {
            this.item = item;
            return this;
        }

        public FansListPresenter build() {
            return new FansListPresenter(this);
        }
    }
}
