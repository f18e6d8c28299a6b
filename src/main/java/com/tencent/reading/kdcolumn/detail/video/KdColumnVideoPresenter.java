/*
 * Loads the column's list through a KdColumnVideoDataModel on the io scheduler and hands results
 * to the fragment's adapter on the main thread. refresh replaces the adapter items and stores the
 * offset and cursor; loadPrevious appends; loadMore does nothing. After any what-0 load, the
 * model's topic info, if it has any, is pushed into the fragment through updateTopicInfo.
 * isSubscribed, isShowing and isImmersiveEnabled let other parts query the model and the view
 * through this presenter.
 */
package com.tencent.reading.kdcolumn.detail.video;

import android.content.Context;

import com.tencent.reading.kdcolumn.detail.video.model.KdColumnVideoDataModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BaseListPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 数据展示的presenter
 */
public class KdColumnVideoPresenter extends BaseListPresenter<KdColumnVideoListFragment> {

    /**
     * Released and cleared in destroy before the base teardown, so it fires at most once.
     */
    public DestroyListener mDestroyListener;

    private KdColumnVideoDataModel model;

    public KdColumnVideoPresenter(Context context, KdColumnVideoListFragment baseView) {
        super(context, baseView);
    }

    protected KdColumnVideoDataModel createModel() {
        // Needs the fragment's onCreate to have run first, or the model gets an empty topic id and
        // a null jump id.
        return new KdColumnVideoDataModel(view.getTopicId(), view.mJumpId);
    }

    /**
     * Made on first use: the view's topic and jump ids are read then.
     */
    protected KdColumnVideoDataModel getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    /**
     * The model's items (topic info first, then the videos), as the jump scroll reads them.
     */
    @Override
    public List getDataList() {
        return getModel().getItems();
    }

    @Override
    public void destroy() {
        if (mDestroyListener != null) {
            mDestroyListener.release();
            mDestroyListener = null;
        }
        super.destroy();
    }

    @Override
    public void notifyLoadComplete(int what, ApiErrorCode resultCode) {
        super.notifyLoadComplete(what, resultCode);
        // resultCode is not checked, so a failed refresh still re-applies topic info kept from an
        // earlier successful load.
        if (what == 0 && getModel().topicInfo != null && view != null) {
            view.updateTopicInfo(getModel().topicInfo);
        }
    }

    @Override
    public void refresh(String cookie) {
        // Fetches on the io scheduler and delivers on the main thread. On success,
        // notifyLoadComplete(0) runs before replaceItems, so the view's load-complete work runs before
        // the adapter gets the new items.
        addDisposable(getModel().fetchLatest(cookie).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListResult>() {
                    @Override
                    public void accept(ListResult listResult) throws Exception {
                        if (listResult.success) {
                            // Only refresh stores the offset and cursor; loadPrevious leaves them
                            // untouched.
                            offset = listResult.offset;
                            cursor = listResult.nextBase;
                            notifyLoadComplete(0, ApiErrorCode.SUCCESS);

                            // Without an adapter the items are dropped, but notifyDataReceived
                            // still runs.
                            if (view.getAdapter() != null) {
                                view.getAdapter().replaceItems(listResult.data);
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
        addDisposable(getModel().fetchTop(cookie).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListResult>() {
                    @Override
                    public void accept(ListResult listResult) throws Exception {
                        // Uses what 1 and appends with appendItems. Unlike refresh, it leaves the
                        // offset and cursor unchanged.
                        if (listResult.success) {
                            notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                            if (view.getAdapter() != null) {
                                view.getAdapter().appendItems(listResult.data);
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
        // Returns false when the view is gone.
        if (view != null) {
            return view.isShow();
        }
        return false;
    }

    public boolean isSubscribed() {
        // Subscription here means the model's allowShare equals 1; the fragment uses it to show
        // the share icon.
        return getModel().allowShare == 1;
    }

    public boolean isImmersiveEnabled() {
        // Defaults to true when the view is gone.
        if (view != null) {
            return view.isImmersiveEnabled();
        }
        return true;
    }

    public interface DestroyListener {
        void release();
    }
}
