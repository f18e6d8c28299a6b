/*
 * Declares the operations on a list of RssCatListItem entries: reading the list, either whole,
 * through a ListFilter or sorted, reading the ids, checking subscription state by item or by id
 * string, and adding or removing entries. The add and remove calls return RxJava Observables that
 * emit SyncResult values carrying an RssMediaChangeEvent. RssMediaChangeListener objects are added
 * and removed through their own pair of calls.
 */
package com.tencent.reading.kbcontext.mainfacade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.retro.ListFilter;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.data.RssMediaChangeListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

@Service
public interface IRssMediaDataManagerService {
    List<RssCatListItem> getCurrentRssMediaList();

    /**
     * Overload that also takes a ListFilter over RssCatListItem.
     */
    List<RssCatListItem> getCurrentRssMediaList(ListFilter<RssCatListItem> filter);

    List<String> getRssMediaIds();

    List<RssCatListItem> getSortRssCatListItemList();

    boolean getAddDelParams(String[] arrayList);

    int getSubscribedRssMediaState(RssCatListItem rssCatListItem);

    void onRssMediaStartup();

    void updateSubscribeInMem(String mId, boolean bState);

    boolean isSubscribedRssMedia(RssCatListItem rssCatListItem);

    boolean isSubscribedRssMedia(String mId);

    String getUserFollowKey(String chlid, String chlname);

    Observable<SyncResult<RssMediaChangeEvent>> addRssMediaWithCallback(RssCatListItem rssCatListItem, int statsFrom);

    void addRssMediaChangeListener(RssMediaChangeListener ccl);

    void removeRssMediaChangeListener(RssMediaChangeListener ccl);

    Observable<SyncResult<RssMediaChangeEvent>> removeRssMediaWithCallback(RssCatListItem rssCatListItem, int statsFrom);

    /**
     * Returns a Disposable rather than an Observable of SyncResult, so the caller gets no result
     * stream, only a handle that can cancel the work.
     */
    Disposable removeRssMediaSilently(RssCatListItem rssCatListItem, int statsFrom, boolean unsubscribe);
}
