package com.tencent.reading.list.model;

import android.content.Context;

import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BasePresenter;
import com.tencent.reading.subscription.presenter.PresenterView;
import com.tencent.reading.utils.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter that drives a BaseListModel for a PresenterView. Each load method subscribes to one
 * model observable on the io scheduler, handles the result on the main thread, and registers the
 * subscription with the base presenter. On success it reports completion with a load-type code (0
 * initial, 2 more, 1 refresh) and then pushes the model's items to the view. On an unsuccessful
 * result or a thrown error, it reports FAILURE with the same code and pushes no items.
 */
public class BaseListPresenter<V extends PresenterView, M extends BaseListModel> extends BasePresenter<V> {
    protected M model;

    public BaseListPresenter(Context context, V view) {
        super(context, view);
        // createModel runs from the constructor, before any subclass field initializers, and the
        // default returns the still-null field, so this constructor leaves model null unless a
        // subclass overrides createModel.
        this.model = createModel();
    }

    public BaseListPresenter(Context context, V view, M model) {
        super(context, view);
        this.model = model;
    }

    protected M createModel() {
        return this.model;
    }

    /**
     * Calls createModel again while model is null, so a model can still be created lazily on first
     * use.
     */
    protected M getModel() {
        if (this.model == null) {
            this.model = createModel();
        }
        return this.model;
    }

    @Override
    public List getDataList() {
        return getModel().getItems();
    }

    @Override
    public boolean isHasMore() {
        return getModel().hasMore();
    }

    @Override
    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(getModel().getItems());
    }

    @Override
    protected void notifyDataReceived() {
        if (getView() != null) {
            getView().onDataReceived(getModel().getItems());
        }
    }

    @Override
    public void loadInitial(String tag) {
        // fetchLatest and fetchMore come from ListSource; only these two paths copy the result's
        // code into the page and nextBase into the request tag.
        addSubscription(getModel().fetchLatest(tag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((ListResult) o);
            }

            public void handleResult(ListResult listResult) throws Exception {
                if (listResult.isSuccess()) {
                    BaseListPresenter.this.setPage(listResult.code);
                    BaseListPresenter.this.setRequestTag(listResult.nextBase);
                    BaseListPresenter.this.notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                    // notifyLoadComplete runs before notifyDataReceived, so the view gets the load
                    // state before the new items.
                    BaseListPresenter.this.notifyDataReceived();
                    return;
                }
                BaseListPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) throws Exception {
                // Errors from the observable are reported the same way as an unsuccessful result.
                BaseListPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
            }
        }));
    }

    @Override
    public void loadMore(String tag) {
        addSubscription(getModel().fetchMore(tag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((ListResult) o);
            }

            public void handleResult(ListResult listResult) throws Exception {
                if (listResult.isSuccess()) {
                    BaseListPresenter.this.setPage(listResult.code);
                    BaseListPresenter.this.setRequestTag(listResult.nextBase);
                    // Code 2 marks a load-more completion, distinct from 0 for the initial load.
                    BaseListPresenter.this.notifyLoadComplete(2, ApiErrorCode.SUCCESS);
                    BaseListPresenter.this.notifyDataReceived();
                    return;
                }
                BaseListPresenter.this.notifyLoadComplete(2, ApiErrorCode.FAILURE);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) throws Exception {
                BaseListPresenter.this.notifyLoadComplete(2, ApiErrorCode.FAILURE);
            }
        }));
    }

    @Override
    public void refresh(String tag) {
        // Refresh uses the subclass's fetchTop and leaves the page and request tag as they were.
        addSubscription(getModel().fetchTop(tag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((ListResult) o);
            }

            public void handleResult(ListResult listResult) throws Exception {
                if (listResult.isSuccess()) {
                    BaseListPresenter.this.notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                    BaseListPresenter.this.notifyDataReceived();
                    return;
                }
                BaseListPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) throws Exception {
                BaseListPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
            }
        }));
    }
}
