/*
 * Singleton that answers subscription queries through ISubscribeService. It reads and clears the
 * update flag and the last update time kept in SubChannelPrefs, and it dismisses or opens the
 * unsubscribe dialog through UnSubscribeDialogHelper. It also asks RssMediaDataManager whether a
 * media item is subscribed. confirmUnSub turns each dialog result into a PageIndexEvent whose
 * source is this class.
 */
package com.tencent.reading.inhost;

import com.tencent.ISubscribeService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.shareprefrence.SubChannelPrefs;
import com.tencent.reading.subscription.UnSubscribeDialogHelper;
import com.tencent.reading.subscription.action.PageIndexEvent;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.event.UnSubConfirmEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class SubscribeService implements ISubscribeService {

    /**
     * Created eagerly when the class loads; the private constructor stops other code from making
     * another instance.
     */
    private static final SubscribeService INSTANCE = new SubscribeService();

    private SubscribeService() {

    }


    public static SubscribeService getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean checkIfHasUpdate() {
        // The update flag is the red dot that MediaSyncManager stores from each sync answer.
        return SubChannelPrefs.isShowRedDot();
    }

    @Override
    public void resetHasUpdateState() {
        // Clears the same flag that checkIfHasUpdate reads, so that method returns false until
        // something sets the flag again.
        SubChannelPrefs.setShowRedDot(false);
    }

    @Override
    public void tryDissmissDialog() {
        UnSubscribeDialogHelper.getInstance().cancelDialog();
    }

    /**
     * The sync answer's time, as MediaSyncManager stores it.
     */
    @Override
    public long getLastSubscriptionUpdateTime() {
        return SubChannelPrefs.getLastTime();
    }

    @Override
    public Observable<PageIndexEvent> confirmUnSub(RssCatListItem rssCatListItem) {
        // The dialog's answer (1 confirms, 3 keeps the subscription) is handed on as the index.
        return UnSubscribeDialogHelper.getInstance().confirmUnsubscribe(rssCatListItem)
                .map(new Function<UnSubConfirmEvent, PageIndexEvent>() {
                    @Override
                    public PageIndexEvent apply(UnSubConfirmEvent event) {
                        // Emits one PageIndexEvent for each dialog event and tags it with
                        // SubscribeService.class as its source.
                        return new PageIndexEvent(SubscribeService.class, event.action);
                    }
                });
    }

    @Override
    public boolean isSubscribedRssMedia(RssCatListItem rssCatListItem) {
        return RssMediaDataManager.getInstance().isSubscribedRssMedia(rssCatListItem);
    }

}
