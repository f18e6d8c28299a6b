package com.tencent.reading.kdcolumn.detail.video;

import android.content.Context;

import com.tencent.reading.kdcolumn.detail.video.model.KdColumnVideoDataModel;
import com.tencent.reading.list.model.BaseListPresenter;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.subscription.presenter.ApiErrorCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 数据展示的presenter
 */
public class KdColumnVideoPresenter extends BaseListPresenter<KdColumnVideoListFragment, KdColumnVideoDataModel> {

    public DestroyListener mDestroyListener;

    public KdColumnVideoPresenter(Context context, KdColumnVideoListFragment baseView) {
        super(context, baseView);
    }

    @Override
    protected KdColumnVideoDataModel createModel() {
        // The topic id is empty when the view's item lacks topic info.
        return new KdColumnVideoDataModel(mView.getTopicId(), mView.mJumpId);
    }

    @Override
    public void destroy() {
        // The listener is released once and cleared before base teardown.
        if (mDestroyListener != null) {
            mDestroyListener.release();
            mDestroyListener = null;
        }
        super.destroy();
    }

    @Override
    public void notifyLoadComplete(int what, ApiErrorCode resultCode) {
        super.notifyLoadComplete(what, resultCode);
        // Topic info is pushed to the view only for a refresh (what 0) that produced it.
        if (what == 0 && getModel().topicInfo != null && mView != null) {
            mView.updateTopicInfo(getModel().topicInfo);
        }
    }

    @Override
    public void refresh(String cookie) {
        // Fetches on the io scheduler and delivers on the main thread. On success,
        // notifyLoadComplete(0) runs before setItems, so the view's load-complete work runs before
        // the adapter gets the new items.
        addDisposable(getModel().fetchRefresh(cookie).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListResult>() {
                    @Override
                    public void accept(ListResult listResult) throws Exception {
                        // An unsuccessful result and a thrown error both end in FAILURE with what
                        // 0.
                        if (listResult.success) {
                            mOffset = listResult.offset;
                            mNextCursor = listResult.nextCursor;
                            notifyLoadComplete(0, ApiErrorCode.SUCCESS);

                            if (mView.getAdapter() != null) {
                                mView.getAdapter().setItems(listResult.items);
                            }
                            notifyDataReceived();
                        } else {
                            notifyLoadComplete(0, ApiErrorCode.FAILURE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        notifyLoadComplete(0, ApiErrorCode.FAILURE);
                    }
                }));
    }

    @Override
    public void loadMore(String cookie) {
    }

    @Override
    public void loadPrevious(String cookie) {
        addDisposable(getModel().fetchPrevious(cookie).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListResult>() {
                    @Override
                    public void accept(ListResult listResult) throws Exception {
                        // Uses what 1 and appends with addItems. Unlike refresh, it leaves the
                        // offset and cursor unchanged.
                        if (listResult.success) {
                            notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                            if (mView.getAdapter() != null) {
                                mView.getAdapter().addItems(listResult.items);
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

    public boolean isShowing() {
        if (mView != null) {
            return mView.isShow();
        }
        return false;
    }

    public boolean isSubscribed() {
        // True only when the model's allowShare is 1.
        return getModel().allowShare == 1;
    }

    public boolean isImmersiveEnabled() {
        if (mView != null) {
            return mView.isImmersiveEnabled();
        }
        // Defaults to true when no view is attached; isShowing defaults to false.
        return true;
    }

    public interface DestroyListener {
        void release();
    }
}
