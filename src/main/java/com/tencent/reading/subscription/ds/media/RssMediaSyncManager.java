/*
 * Sends a merge request to the server for a logged-in user and, on success, starts a full media
 * sync through MediaSyncManager. requestMerge returns early when no user is logged in, when a
 * previous merge was saved as successful, or while an earlier request is still running. sync and
 * refresh both just call it, and clearCache forgets the saved result so that the next call merges
 * again. Each outcome is saved through RssMediaUtils, with false on error, so a failed merge is
 * retried on the next call.
 */
package com.tencent.reading.subscription.ds.media;

import com.tencent.reading.subscription.data.MediaSyncManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RssMediaSyncManager {

    private static final RssMediaSyncManager instance = new RssMediaSyncManager();

    /**
     * The subscription of the running request. It reports disposed once the request completes or
     * fails, which lets a later call start a new one.
     */
    private Disposable disposable;

    private RssMediaSyncManager() {

    }

    public static RssMediaSyncManager getInstance(){
        return instance;
    }

    private void requestMerge() {
        if (!UserInfoManager.isLoggedIn()) {
            return;
        }
        if (RssMediaUtils.getMergeResult()) {
            return;
        }
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        disposable = new MergeRssMediaRequest().sendAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   onMergeResponse((DeviceRssMediaMergeResponse) response);
                               }

                               public void onMergeResponse(DeviceRssMediaMergeResponse response) throws Exception {
                                   // The result is saved before the sync starts, so a call made
                                   // while the sync is running already sees a successful merge and
                                   // returns.
                                   RssMediaUtils.saveMergeResult(response.isSuccess());
                                   if (response.isSuccess()) {
                                       RssMediaChangeEvent changeEvent = new RssMediaChangeEvent(
                                               36, true
                                       );
                                       MediaSyncManager.getInstance().doSyncMedia(true, true, changeEvent);
                                   }
                               }
                           }, new Consumer() {
                               @Override
                               public void accept(Object throwable) throws Exception {
                                   onMergeError((Throwable) throwable);
                               }

                               public void onMergeError(Throwable throwable) throws Exception {
                                   // Saving false keeps the merge eligible to run again on the
                                   // next sync or refresh.
                                   RssMediaUtils.saveMergeResult(false);
                               }
                           }
                );
    }

    public void sync(){
        requestMerge();
    }

    public void clearCache(){
        RssMediaUtils.clearMergeResult();
    }

    public void refresh(){
        requestMerge();
    }
}
