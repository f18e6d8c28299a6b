/*
 * Sends follow or unfollow requests for a media item and turns a successful reply into local state
 * changes and a change event. updateSubscription builds the request with requestFollow and
 * flat-maps the reply. On success, handleFollowResponse updates the data manager, posts bus events
 * and emits one SyncResult. addSubscription and removeSubscription only fix the operation. The
 * returned Observable is cold: nothing is sent until it is subscribed, and it passes through the
 * login status check and the login retry helpers.
 */
package com.tencent.reading.subscription;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.LoginRxHelper;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rose.view.base.RoseViewEvent;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.data.RssMediaUtils;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.request.FollowBigVRequest;
import com.tencent.reading.subscription.response.FollowBigVResponse;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体订阅
 */
public class RssMediaSubscriber {

    /**
     * Created eagerly when the class loads; the private constructor means getInstance returns this
     * one shared object.
     */
    private static final RssMediaSubscriber instance = new RssMediaSubscriber();

    private RssMediaSubscriber() {

    }

    public static RssMediaSubscriber getInstance() {
        return instance;
    }

    /**
     * The cancel flag is "0" only for ADD; every other operation, such as DELETE, sends "1". The
     * uid and uin are read from the item when this method is called.
     */
    private Observable<FollowBigVResponse> requestFollow(final SubOperation op, final RssCatListItem item) {
        return FollowBigVRequest.builder()
                .setUid(item.getCoral_uid())
                .setUin(item.getCoral_uin())
                .setCancel(String.valueOf(op == SubOperation.ADD ? 0 : 1))
                .build().sendAsync();
    }

    /**
     * 新增订阅
     */
    public Observable<SyncResult<RssMediaChangeEvent>> addSubscription(RssCatListItem item, final int position) {
        // Same as updateSubscription with ADD; the position is passed through unchanged into the
        // emitted change event.
        return RssMediaSubscriber.this.updateSubscription(SubOperation.ADD, item, position);
    }

    /**
     * 更新订阅状态
     */
    public Observable<SyncResult<RssMediaChangeEvent>> updateSubscription(final SubOperation subOperation, final RssCatListItem item, final int position) {
        // With no network the user sees a toast and gets an Observable that completes at once. No
        // request is made and no error is raised.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(R.string.failed_to_connect));
            return Observable.empty();
        }
        // This check comes after the network check, so an offline call with a null item still
        // shows the toast.
        if (subOperation == null || item == null) {
            return Observable.empty();
        }
        return requestFollow(subOperation, item)
                .flatMap(new Function<FollowBigVResponse, ObservableSource<SyncResult<RssMediaChangeEvent>>>() {
                    @Override
                    public ObservableSource<SyncResult<RssMediaChangeEvent>> apply(FollowBigVResponse response) throws Exception {
                        return handleResponse(response);
                    }

                    public Observable<SyncResult<RssMediaChangeEvent>> handleResponse(FollowBigVResponse response) {
                        // The item's follow state is set from the reply before the change handling
                        // runs, so the posted event carries the server's state. A failed reply
                        // becomes an error, and no local change is applied.
                        if (response.isSuccess()) {
                            item.setFollowState(response.followStatus);
                            return handleFollowResponse(response, item, subOperation, position);
                        } else {
                            return Observable.error(new Throwable("关注失败"));
                        }
                    }
                })
                .publish()
                .refCount()
                .doOnSubscribe(LoginRxHelper.checkAccountStatus())
                .compose(LoginRxHelper.retryLogin(true));
    }

    /**
     * 处理接口返回
     */
    public Observable<SyncResult<RssMediaChangeEvent>> handleFollowResponse(final FollowBigVResponse response, final RssCatListItem item,
                                                                            final SubOperation operation, final int position) {
        // All of this runs again on each subscription to the returned Observable. The data manager
        // gets the operation with the reply's version, a RoseViewEvent goes on the bus, the change
        // event is posted, and exactly one SyncResult with code 1 is emitted before completion.
        return Observable.create(new ObservableOnSubscribe<SyncResult<RssMediaChangeEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<SyncResult<RssMediaChangeEvent>> subscriber) throws Exception {
                List<RssCatListItem> changedList = new ArrayList<>();
                changedList.add(item);
                // The manager receives a new list that holds only this item, not the local list
                // itself.
                RssMediaDataManager.getInstance().applyOperation(operation, response.version, new ArrayList<>(changedList));

                EventBus.getInstance().post(new RoseViewEvent());

                RssMediaChangeEvent rssMediaChangeEvent = new RssMediaChangeEvent(position, false, item);
                RssMediaUtils.postRssMediaChange(rssMediaChangeEvent);
                subscriber.onNext(new SyncResult<RssMediaChangeEvent>(1, rssMediaChangeEvent));
                subscriber.onComplete();
            }
        });
    }

    /**
     * 删除订阅
     */
    public Observable<SyncResult<RssMediaChangeEvent>> removeSubscription(RssCatListItem item, int position) {
        // Same as updateSubscription with DELETE.
        return updateSubscription(SubOperation.DELETE, item, position);
    }
}
