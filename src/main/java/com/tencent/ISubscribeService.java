/*
 * Declares the subscription contract: whether a feed item is subscribed, unsubscribing it as an
 * Observable of page-index events, and reading or clearing an update flag alongside the last
 * update time.
 */
package com.tencent;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.action.PageIndexEvent;

import io.reactivex.Observable;

/**
 * 资讯订阅
 */
@Service
public interface ISubscribeService {
    /**
     * 是否已经订阅了这个内容
     */
    boolean isSubscribedRssMedia(RssCatListItem rssCatListItem);

    /**
     * 将订阅的内容取消
     */
    Observable<PageIndexEvent> confirmUnSub(RssCatListItem rssCatListItem);

    void tryDissmissDialog();

    boolean checkIfHasUpdate();

    void resetHasUpdateState();

    long getLastSubscriptionUpdateTime();
}
