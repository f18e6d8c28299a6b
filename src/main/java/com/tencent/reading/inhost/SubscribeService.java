package com.tencent.reading.inhost;

import com.tencent.ISubscribeService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.shareprefrence.SubscriptionPrefs;
import com.tencent.reading.subscription.model.UnSubResult;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.UnSubDialogManager;
import com.tencent.reading.subscription.update.SubscriptionUpdateManager;

import io.reactivex.Observable;

/**
 * Eager singleton with a private constructor. Each method delegates to a different subscription
 * manager, some static and some singletons, and no state is held here.
 */
public class SubscribeService implements ISubscribeService {

    private static final SubscribeService INSTANCE = new SubscribeService();

    private SubscribeService() {

    }


    public static SubscribeService getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean checkIfHasUpdate() {
        return SubscriptionUpdateManager.checkIfHasUpdate();
    }

    @Override
    public void resetHasUpdateState() {
        SubscriptionUpdateManager.resetHasUpdateState();
    }

    @Override
    public void tryDissmissDialog() {
        UnSubDialogManager.getInstance().tryDissmissDialog();
    }

    /**
     * Reads the stored value from SubscriptionPrefs rather than from SubscriptionUpdateManager.
     */
    @Override
    public long getLastSubscriptionUpdateTime() {
        return SubscriptionPrefs.getLastSubscriptionUpdateTime();
    }

    @Override
    public Observable<UnSubResult> confirmUnSub(RssCatListItem rssCatListItem) {
        return UnSubDialogManager.getInstance().confirmUnSub(rssCatListItem);
    }

    @Override
    public boolean isSubscribedRssMedia(RssCatListItem rssCatListItem) {
        return RssMediaDataManager.getInstance().isSubscribedRssMedia(rssCatListItem);
    }

}
