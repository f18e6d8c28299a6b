/*
 * Loads and refreshes a column's video list: each request goes through KdColumnVideoDataModel on
 * an IO thread, and results are handled on the main thread in KdColumnVideoListFragment.
 * loadInitial replaces the adapter's items and reports completion at position 0, while refresh
 * appends items and reports at position 1. After each position-0 report, the model's topicInfo,
 * when present, is passed to the fragment. detach fires and clears the release callback before the
 * base detach runs.
 */
package com.tencent.reading.kdcolumn.detail.video;

import android.content.Context;

import com.tencent.reading.kdcolumn.detail.video.model.KdColumnVideoDataModel;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.BaseListPresenter;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.subscription.presenter.ApiErrorCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频专栏对象
 */

public class KdColumnVideoListPresenter extends BaseListPresenter {
    public interface Callback {
        void onRelease();
    }

    /**
     * Optional hook that detach invokes once and then clears.
     */
    public KdColumnVideoListPresenter.Callback callback;

    public KdColumnVideoListPresenter(Context context, KdColumnVideoListFragment view) {
        super(context, view);
    }

    @Override
    protected BaseListModel createModel() {
        // buildModel casts and reads getView(), so the view must already be set when the base
        // class asks for the model.
        return buildModel();
    }

    @Override
    public void loadInitial(String base) {
        addSubscription(((KdColumnVideoDataModel) getModel()).fetchLatest(base)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListResult>() {
                    @Override
                    public void accept(ListResult listResult) throws Exception {
                        if (listResult.isSuccess()) {
                            loadMore(listResult.code);
                            //更新base
                            updateBase(listResult.nextBase);
                            // Position 0 marks the initial load, which makes the
                            // notifyLoadComplete override below push the model's topicInfo to the
                            // fragment.
                            notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                            // setItems replaces the whole list. The adapter is skipped when it is
                            // null, but notifyDataReceived still runs.
                            if (((KdColumnVideoListFragment) getView()).getAdapter() != null) {
                                ((KdColumnVideoListFragment) getView()).getAdapter().setItems(listResult.data);
                            }
                            notifyDataReceived();
                        } else {
                            // A result that is not a success is reported as FAILURE at the same
                            // position 0, so topicInfo is still pushed if the model already holds
                            // one.
                            notifyLoadComplete(0, ApiErrorCode.FAILURE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A stream error is reported exactly like a failed result.
                        notifyLoadComplete(0, ApiErrorCode.FAILURE);
                    }
                }));
    }

    @Override
    public void loadMore(String base) {
        //简单实现，不存在load-more
    }

    @Override
    public void refresh(String base) {
        addSubscription(((KdColumnVideoDataModel) getModel()).fetchTop(base)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListResult>() {
                    @Override
                    public void accept(ListResult listResult) throws Exception {
                        if (listResult.isSuccess()) {
                            // Position 1 marks a refresh. The override does not push topicInfo for
                            // it.
                            notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                            // addItems keeps the current items and adds the fetched top items,
                            // unlike setItems in loadInitial.
                            if (((KdColumnVideoListFragment) getView()).getAdapter() != null) {
                                ((KdColumnVideoListFragment) getView()).getAdapter().addItems(listResult.data);
                            }
                            notifyDataReceived();
                        } else {
                            notifyLoadComplete(1, ApiErrorCode.FAILURE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        notifyLoadComplete(1, ApiErrorCode.FAILURE);
                    }
                }));
    }

    @Override
    public void notifyLoadComplete(int pos, ApiErrorCode errCode) {
        super.notifyLoadComplete(pos, errCode);
        // The base notification runs first. topicInfo is then pushed only when pos is 0, the
        // model's topicInfo is non-null and a view is attached.
        if (pos == 0 && ((KdColumnVideoDataModel)getModel()).topicInfo != null && getView() != null) {
            ((KdColumnVideoListFragment)getView()).updateTopicInfo(((KdColumnVideoDataModel) getModel()).topicInfo);
        }
    }

    protected KdColumnVideoDataModel buildModel() {
        return new KdColumnVideoDataModel(((KdColumnVideoListFragment) getView()).getTopicId(),
                ((KdColumnVideoListFragment) getView()).getJumpId());
    }

    public boolean isImmersive() {
        //是否是沉浸模式
        if (getView() != null) {
            return ((KdColumnVideoListFragment) getView()).isImmersiveEnabled();
        }
        // With no view attached, immersive mode is assumed to be on.
        return true;
    }

    public boolean isFragmentShowing() {
        if (getView() != null) {
            return ((KdColumnVideoListFragment) getView()).isShow();
        }
        // With no view attached, the fragment is reported as not showing.
        return false;
    }

    public boolean isShareVisible() {
        // Sharing is visible only when allowShare is exactly 1. Any other value, 0 included, hides
        // it.
        return ((KdColumnVideoDataModel) getModel()).allowShare == 1;
    }

    @Override
    public void detach() {
        // The callback is nulled before super.detach, so a second detach does not call onRelease
        // again.
        if (callback != null) {
            callback.onRelease();
            callback = null;
        }
        super.detach();
    }
}
