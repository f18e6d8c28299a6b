/*
 * Declares the service that tracks subscribed media sources. It returns the current list,
 * optionally filtered by an OptionalPredicate. It adds or removes a source either as an RxJava
 * Observable of SyncResult2 wrapping a FocusChangeEvent, or silently. It notifies registered
 * RssMediaChangeListener objects and answers subscription queries by channel id or by item.
 */
package com.tencent.reading.kkcontext.mainfacade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.retro.OptionalPredicate;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.data.SyncResult2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

@Service
public interface IRssMediaDataManagerService {
    List<RssCatListItem> getCurrentRssMediaList();

    List<RssCatListItem> getCurrentRssMediaList(OptionalPredicate<RssCatListItem> predicate);

    Observable<SyncResult2<FocusChangeEvent>> addRssMediaWithCallback(RssCatListItem item, int actionSourceType);

    Observable<SyncResult2<FocusChangeEvent>> removeRssMediaWithCallback(RssCatListItem item, int actionSourceType);

    /**
     * The returned Disposable lets the caller dispose of the pending silent removal.
     */
    Disposable removeRssMediaSilently(RssCatListItem item, int actionSourceType, boolean showFollowIcon);

    void addRssMediaChangeListener(RssMediaChangeListener listener);

    void removeRssMediaChangeListener(RssMediaChangeListener listener);

    boolean isSubscribedRssMedia(String chlid);

    boolean isSubscribedRssMedia(RssCatListItem item);

    String getUserFollowKey(String chlid, String chlname);

    boolean getAddDelParams(String[] items);

    List<String> getRssMediaIds();

    int getSubscribedRssMediaState(RssCatListItem item);
}
