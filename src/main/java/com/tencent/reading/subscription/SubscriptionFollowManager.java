/*
 * Sends follow and unfollow requests for a media item and turns a successful response into a local
 * state update plus a FocusChangeEvent. subscribe and unsubscribe pass ADD or DELETE to
 * changeFollow. changeFollow checks the network and its inputs, calls requestFollow, and flatMaps
 * the response. On success it updates the item's follow state and buildFollowResult applies the
 * operation to RssMediaDataManager, posts the events and emits one SyncResult2. A failed response
 * makes the stream error.
 */
package com.tencent.reading.subscription;

import com.tencent.reading.common.rx.AccountRetry;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.data.RssMediaHelper;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.subscription.request.FollowBigVRequest;
import com.tencent.reading.subscription.response.FollowBigVResponse;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.R;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.reading.rose.view.base.RoseView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 订阅关注取关管理器
 */

public class SubscriptionFollowManager {
    private static final SubscriptionFollowManager instance = new SubscriptionFollowManager();

    private SubscriptionFollowManager() {
    }

    public static SubscriptionFollowManager getInstance() {
        return instance;
    }

    /**
     * 关注
     */
    public Observable<SyncResult2<FocusChangeEvent>> subscribe(RssCatListItem rssCatListItem, int from) {
        return changeFollow(SubOperation.ADD, rssCatListItem, from);
    }

    /**
     * 取消关注
     */
    public Observable<SyncResult2<FocusChangeEvent>> unsubscribe(RssCatListItem rssCatListItem, int from) {
        return changeFollow(SubOperation.DELETE, rssCatListItem, from);
    }

    /**
     * 发起关注、取关的网络请求并处理结果
     */
    public Observable<SyncResult2<FocusChangeEvent>> changeFollow(SubOperation operation, RssCatListItem item, int from) {
        // With no network, a toast is shown and an empty stream returned, so subscribers see
        // completion with no value and no error. This check comes before the null check, so the
        // toast appears even for null input.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastManager.ToastHelper.getInstance().showDislike(AppGlobals.getApplication().getString(R.string.a6t));
            return Observable.empty();
        }
        if (operation == null || item == null) {
            return Observable.empty();
        }

        // publish().refCount() shares one upstream request among concurrent subscribers.
        // doOnSubscribe(checkAccountAvailable) runs for each subscription, and loginIfNeeded(true)
        // is applied last, so it wraps the whole chain.
        return requestFollow(operation, item)
                .flatMap(new Function<FollowBigVResponse, ObservableSource<SyncResult2<FocusChangeEvent>>>() {
                    @Override
                    public ObservableSource<SyncResult2<FocusChangeEvent>> apply(@NonNull FollowBigVResponse followBigVResponse) throws Exception {
                        return handleResponse(followBigVResponse);
                    }

                    public Observable<SyncResult2<FocusChangeEvent>> handleResponse(FollowBigVResponse resp) {
                        // On success the caller's item is changed in place to the server's
                        // followStatus before the data manager sees it.
                        if (resp.isSuccess()) {
                            item.setFollowState(resp.followStatus);
                            return buildFollowResult(resp, item, operation, from);
                        }
                        // A response that is not a success becomes an error with the message
                        // "关注失败" (follow failed).
                        return Observable.error(new Throwable("关注失败"));
                    }
                })
                .publish().refCount()
                .doOnSubscribe(AccountRetry.checkAccountAvailable())
                .compose(AccountRetry.loginIfNeeded(true));
    }

    /**
     * Observable.create defers the work to subscription time. The item goes in a one-element list,
     * which is copied and applied with the server's version. A RoseView and then the
     * FocusChangeEvent (second argument false) are posted, and exactly one SyncResult2 with 1 and
     * that event is emitted before completing.
     */
    private Observable<SyncResult2<FocusChangeEvent>> buildFollowResult(FollowBigVResponse resp, RssCatListItem item, final SubOperation operation, final int from) {
        return Observable.create(new ObservableOnSubscribe<SyncResult2<FocusChangeEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<SyncResult2<FocusChangeEvent>> emitter) throws Exception {
                List<RssCatListItem> list = new ArrayList<>();
                list.add(item);

                RssMediaDataManager.getInstance().applyRssMediaOperation(operation, resp.version, new ArrayList<>(list));
                EventBus.getInstance().post(new RoseView());

                FocusChangeEvent event = new FocusChangeEvent(from, false, item);
                RssMediaHelper.postMediaEvent(event);

                emitter.onNext(new SyncResult2<>(1, event));
                emitter.onComplete();
            }
        });
    }

    /**
     * The user is identified by the item's coral uid and uin. isCancel is "0" for ADD and "1" for
     * any other operation, including DELETE.
     */
    private Observable<FollowBigVResponse> requestFollow(SubOperation operation, RssCatListItem item) {
        return FollowBigVRequest.newBuilder()
                .setCoralUid(item.getCoral_uid())
                .setCoralUin(item.getCoral_uin())
                .setIsCancel(String.valueOf(SubOperation.ADD == operation ? 0 : 1))
                .configure()
                .sendAsync();
    }
}
