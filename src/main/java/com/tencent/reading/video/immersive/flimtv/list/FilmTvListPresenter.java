/*
 * Connects a BaseListModel to a recycler fragment for the film and TV list. refresh and
 * loadPrevious run the model's fetch on an IO thread, deliver on the main thread and stop at the
 * fragment's DETACH; both report completion with load type 0 or 1 and then push the model's items
 * to the view. Pushed results from the model follow the same path as loadPrevious. The view must
 * be a BaseRecyclerViewFragment, since its lifecycleProvider is read on every request.
 */
package com.tencent.reading.video.immersive.flimtv.list;

import android.content.Context;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.subscription.fragment.BaseRecyclerViewFragment;
import com.tencent.reading.subscription.presenter.BaseListPresenter;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FilmTvListPresenter extends BaseListPresenter<BaseRecyclerViewFragment> {
    /**
     * The list shown is always this model's items; the presenter keeps no copy of its own.
     */
    private BaseListModel model;

    /**
     * Only a FilmTvListDataModel gets the push callback. Pushed results are reported as load type 1,
     * the same as loadPrevious.
     */
    public FilmTvListPresenter(Context context, BaseRecyclerViewFragment baseRecyclerViewFragment, BaseListModel baseListModel) {
        super(context, baseRecyclerViewFragment);
        this.model = baseListModel;

        if (baseListModel instanceof FilmTvListDataModel) {
            ((FilmTvListDataModel) baseListModel).setListener(new FilmTvListDataModel.OnResultListener() {
                @Override
                public void onResult(ListResult listResult) {
                    if (listResult == null) {
                        return;
                    }
                    if (listResult.success) {
                        notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                        notifyDataReceived();
                    } else {
                        notifyLoadComplete(1, ApiErrorCode.FAILURE);
                    }
                }
            });
        }
    }

    protected BaseListModel getModel() {
        return model;
    }

    /**
     * The list is the model's, so the view and indexOfItem see what the model has loaded.
     */
    @Override
    public List getDataList() {
        return getModel().getItems();
    }

    @Override
    public void notifyDataReceived() {
        if (view != null) {
            view.onDataReceived(getDataList());
        }
    }

    @Override
    public void refresh(String str) {
        // Load type 0 marks a full refresh; the fragment's DETACH ends the request so results
        // never reach a detached view.
        getModel().fetchLatest(str)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseRecyclerViewFragment) view).lifecycleProvider
                        .<FragmentEvent>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        notifyLoadComplete(0, ApiErrorCode.FAILURE);
                    }
                    @Override
                    public void onNext(Object obj) {
                        handleResult((ListResult) obj);
                    }

                    public void handleResult(ListResult listResult) {
                        super.onNext(listResult);
                        if (listResult.success) {
                            // Only the refresh path keeps the result's offset; loadPrevious leaves
                            // it unchanged.
                            offset = listResult.offset;
                            notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                            notifyDataReceived();
                        } else {
                            notifyLoadComplete(0, ApiErrorCode.FAILURE);
                        }
                    }
                });
    }

    @Override
    public void loadMore(String type) {
        // 目前不支持上拉加载
    }

    @Override
    public void loadPrevious(String str) {
        // Load type 1 marks a load at the top; a failure reports FAILURE and leaves the shown list
        // untouched.
        getModel().fetchTop(str)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseRecyclerViewFragment) view).lifecycleProvider
                        .<FragmentEvent>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        notifyLoadComplete(1, ApiErrorCode.FAILURE);
                    }
                    @Override
                    public void onNext(Object obj) {
                        handleResult((ListResult) obj);
                    }

                    public void handleResult(ListResult listResult) {
                        super.onNext(listResult);
                        if (listResult.success) {
                            notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                            notifyDataReceived();
                        } else {
                            notifyLoadComplete(1, ApiErrorCode.FAILURE);
                        }
                    }
                });
    }
}
