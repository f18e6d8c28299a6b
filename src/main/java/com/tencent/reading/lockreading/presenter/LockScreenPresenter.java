/*
 * Drives paging for the lock screen. loadInitial, refresh and loadMore all lead into loadMore. It
 * requests the next page on the io scheduler and merges it through LockScreenDataManager on the
 * main thread. It then hands the whole accumulated list to the view and reports completion.
 * isLoading blocks overlapping requests, and onDestroy disposes any pending subscription.
 */
package com.tencent.reading.lockreading.presenter;

import android.content.Context;

import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.lockreading.http.LockScreenApi;
import com.tencent.reading.lockreading.http.LockScreenNewsResponse;
import com.tencent.reading.log.Logger;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BasePresenter;
import com.tencent.reading.subscription.presenter.PresenterView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the lock screen's further pages of news after the first one, which the screen-on
 * receiver hands over in the intent.
 */
public class LockScreenPresenter extends BasePresenter<PresenterView> {
    private static final String TAG = "|---lockerlog---|LockScreenPresenter:";

    /**
     * Guards against overlapping requests; both result callbacks clear it.
     */
    public boolean isLoading = false;

    private final LockScreenDataManager dataManager = new LockScreenDataManager();

    public LockScreenPresenter(Context context, PresenterView view) {
        super(context, view);
    }

    public LockScreenDataManager getDataManager() {
        return dataManager;
    }

    /**
     * Clears the items and the loading flag but not the cursor or hasMore, so a manager that
     * reached the last page stays there.
     */
    public void init() {
        dataManager.reset();
        isLoading = false;
    }

    public void onResume() {
    }

    public void onDestroy() {
        disposeSubscriptions();
    }

    @Override
    public void loadInitial(String cursor) {
        // Both entries just load the next page; a refresh does not clear the existing items.
        loadMore(cursor);
    }

    @Override
    public void refresh(String cursor) {
        loadMore(cursor);
    }

    /**
     * Asks for the page after {@code cursor}, or after the last page received when it is empty.
     */
    @Override
    public void loadMore(String cursor) {
        // Returns silently while a request is in flight or after the server has reported no more
        // pages.
        if (isLoading || !dataManager.hasMore()) {
            return;
        }
        isLoading = true;
        // An explicit cursor wins; a null or empty one falls back to the cursor the server last
        // returned.
        String lastId = cursor == null || cursor.length() == 0 ? dataManager.getPage() : cursor;
        // Read history goes along so the server can leave read news out. The subscription is
        // tracked so onDestroy can dispose it.
        addSubscription(LockScreenApi.getInstance().getLockScreenNews(lastId)
                .setReadHistory(ReadHistoryHelper.getReadHistory()).build()
                .toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LockScreenNewsResponse>() {
                    @Override
                    public void accept(LockScreenNewsResponse response) {
                        // Cleared first, so every exit path below allows another load.
                        isLoading = false;
                        if (response == null || !response.isSuccess()) {
                            // A null body and a reply whose isSuccess is false both report
                            // failure.
                            notifyLoadComplete(2, ApiErrorCode.FAILURE);
                            return;
                        }
                        // The cursor is stored before the items are merged, so the next loadMore
                        // asks for the page after this one.
                        dataManager.setPageInfo(response.getPage(), response.hasMore());
                        dataManager.addItems(dataManager.parseItems(response));
                        if (view != null) {
                            // The view gets the full accumulated list, not just this page.
                            view.onDataReceived(dataManager.getItems());
                        }
                        notifyLoadComplete(2, ApiErrorCode.SUCCESS);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        isLoading = false;
                        // Logs a fallback text when the throwable has no message.
                        Logger.i(TAG, e.getMessage() == null ? "load more failed" : e.getMessage());
                        notifyLoadComplete(2, ApiErrorCode.FAILURE);
                    }
                }));
    }
}
