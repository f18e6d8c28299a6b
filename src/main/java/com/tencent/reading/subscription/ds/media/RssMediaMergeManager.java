/*
 * Runs a one-time server-side merge of subscriptions for the logged-in account and remembers
 * success in a stored flag, so later calls stop once a merge has succeeded. onLogin and onResume
 * both attempt the merge, and onLogout cancels any pending request and clears the flag. The
 * request runs on the io scheduler and its result is handled on the main thread. Success stores
 * the flag and starts a background resync of the subscription list. An error stores failure, so a
 * later onResume or onLogin tries again.
 */
package com.tencent.reading.subscription.ds.media;

import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.RssMediaHelper;
import com.tencent.reading.subscription.data.RssMediaSyncManager;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RssMediaMergeManager {
    private static final RssMediaMergeManager instance = new RssMediaMergeManager();
    /**
     * Holds the subscription of the request in flight. While it is not disposed, no second request
     * is sent, and onLogout disposes it.
     */
    private Disposable mergeDisposable;

    public static RssMediaMergeManager getInstance() {
        return instance;
    }

    private RssMediaMergeManager() {
    }

    /**
     * 当账号登录时调用，会发起合并订阅操作的网络请求。
     */
    public void onLogin() {
        mergeRssMedia();
    }

    /**
     * 当账号退出登录时调用，会清除合并完成标志。
     */
    public void onLogout() {
        // Disposing before clearing the flag stops a late response from writing the flag again
        // after logout.
        if (mergeDisposable != null) {
            mergeDisposable.dispose();
        }
        RssMediaHelper.resetMergeResult();
    }

    /**
     * 直接请求合并订阅操作的网络请求。
         如果上次合并失败了，也可以重新发起。
     */
    public void onResume() {
       mergeRssMedia();
    }


    private void mergeRssMedia() {
        // The checks run in order: not logged in, already merged, then request still pending. Each
        // returns without sending anything.
        if (!UserInfoManager.isLoggedIn()) {
            return;
        }

        if (RssMediaHelper.getMergeResult()) {
            return;
        }

        // For example, onLogin quickly followed by onResume sends only one request, because the
        // first subscription is still active.
        if (mergeDisposable != null && !mergeDisposable.isDisposed()) {
            return;
        }

        mergeDisposable = new RssMediaMergeRequest().sendAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceRssMediaMergeResponse>() {
                    @Override
                    public void accept(DeviceRssMediaMergeResponse deviceRssMediaMergeResponse) throws Exception {
                        handleResponse(deviceRssMediaMergeResponse);
                    }

                    public void handleResponse(DeviceRssMediaMergeResponse response) throws Exception {
                        // The flag is stored before the resync starts, so any later call returns
                        // at the merge-result check.
                        RssMediaHelper.setMergeResult(response.isSuccess());
                        if (response.isSuccess()) {
                            //合并成功，从服务器拿订阅列表
                            FocusChangeEvent global_sync = new FocusChangeEvent(36, true);
                            RssMediaSyncManager.getInstance().syncMediaListInBackground(true, true, global_sync);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) throws Exception {
                        // Storing false keeps the merge eligible, so the next onResume or onLogin
                        // sends it again.
                        RssMediaHelper.setMergeResult(false);
                    }
                });
    }
}
