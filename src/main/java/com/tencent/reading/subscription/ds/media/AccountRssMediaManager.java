/*
 * Keeps the current account's subscription record in memory and sends reads, local edits and
 * server lists through it, always under one lock. The constructor builds a record on an io thread
 * and installs it on the main thread only if none was set meanwhile. release re-keys the record to
 * the account uin and starts both sync managers. reset re-keys it to the device uuid. Server lists
 * whose source is "uin" pass through updateSubRssMediaData2, which merges in device-held items on
 * the first update after an account change. Add and remove go to MediaSyncManager behind login
 * checks.
 */
package com.tencent.reading.subscription.ds.media;

import android.text.TextUtils;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.LoginRxHelper;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssChannelList;
import com.tencent.reading.retro.ListFilter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.data.MediaSyncManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaUtils;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.sync.RssChannelSyncRecord;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds the subscription record of the current account. userRecord is volatile, and all reads and
 * writes of it hold lock.
 */
public class AccountRssMediaManager implements RssMediaRepository {
    private final Object lock = new Object();
    public volatile RssChannelSyncRecord userRecord;

    public AccountRssMediaManager() {
        loadUserRecord();
    }

    /**
     * Appends otherList into list in place and returns that same list, so the caller's list is
     * changed. If either argument is null, list comes back untouched, and it may itself be null.
     */
    private List<RssCatListItem> mergeLists(List<RssCatListItem> list, List<RssCatListItem> otherList) {
        if (!(list == null || otherList == null)) {
            list.addAll(otherList);
        }
        return list;
    }

    /**
     * reset saves an empty merge uin, so the next update made under a non-empty uin counts as an
     * account change.
     */
    private boolean isAccountChanged() {
        return !TextUtils.equals(RssMediaUtils.getMergeUin(), UserInfoManager.getInstance().getUin());
    }

    /**
     * Returns null when the user info is not available, and every caller has to handle that.
     */
    public RssChannelSyncRecord createUserRecord() {
        return UserInfoManager.getInstance().getUserInfo().isAvailable() ? new RssChannelSyncRecord(RssMediaUtils.getAccountUin(), 1) : null;
    }

    private void loadUserRecord() {
        Observable.fromCallable(new Callable<Optional<RssChannelSyncRecord>>() {
            @Override
            public Optional<RssChannelSyncRecord> call() throws Exception {
                return Optional.of(AccountRssMediaManager.this.createUserRecord());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Optional<RssChannelSyncRecord>>() {
            @Override
            public void onNext(Optional<RssChannelSyncRecord> optional) {
                // Runs on the main thread after the io-thread build. By then release or
                // updateSubRssMediaData2 may already have set a record, and the check below keeps
                // that record in place. Event 7 is posted only when this result is the one
                // installed.
                RssChannelSyncRecord orElse = optional.orElse(null);
                synchronized (AccountRssMediaManager.this.lock) {
                    if (AccountRssMediaManager.this.userRecord == null && orElse != null) {
                        AccountRssMediaManager.this.userRecord = orElse;
                        RssMediaUtils.postRssMediaChange(new RssMediaChangeEvent(7, true));
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        // The uin is read before taking the lock. An existing record is switched in place rather
        // than replaced, so the same object stays shared.
        String accountUin = RssMediaUtils.getAccountUin();
        synchronized (this.lock) {
            if (this.userRecord == null) {
                this.userRecord = new RssChannelSyncRecord(accountUin, 1);
            } else {
                this.userRecord.switchAccount(accountUin);
            }
            this.userRecord.logState("onLoginSuccess");
            ConfigPrefs.setUuid("");
            // Both syncs are started while the lock is still held, after the record already points
            // at the new uin.
            RssMediaSyncManager.getInstance().sync();
            RssMediaChangeEvent rssMediaChangeEvent = new RssMediaChangeEvent(6, true);
            MediaSyncManager.getInstance().doSyncMedia(true, true, rssMediaChangeEvent);
        }
    }

    @Override
    public void setSubscribed(RssCatListItem rssCatListItem, boolean subscribed) {
        // A null item is ignored. With no record, the edit is dropped silently. The item is
        // wrapped in a one-element list because applyItems takes a list.
        if (rssCatListItem == null) {
            return;
        }
        synchronized (this.lock) {
            if (this.userRecord != null) {
                List<RssCatListItem> list = new ArrayList<>();
                list.add(rssCatListItem);
                this.userRecord.applyItems(subscribed ? SubOperation.ADD : SubOperation.DELETE, list);
            }
        }
    }

    @Override
    public void applyServerList(RssChannelList rssChannelList, RssMediaChangeEvent rssMediaChangeEvent) {
        // Lists from any other source, or a null list, are ignored.
        if (rssChannelList != null && "uin".equals(rssChannelList.source)) {
            updateSubRssMediaData2(rssChannelList.version, rssChannelList.getAllSubMedia(), rssMediaChangeEvent);
        }
    }

    @Override
    public void applyOperation(SubOperation subOperation, String version, List<RssCatListItem> list) {
        // The version is saved only when a record exists to take the operation.
        synchronized (this.lock) {
            if (this.userRecord != null) {
                System.currentTimeMillis();
                this.userRecord.applyOperation(subOperation, list);
                ConfigPrefs.setRssChannelVersion(version);
            }
        }
    }

    @Override
    public void reset() {
        // The cache and the merge uin are cleared before the lock is taken. The record is kept,
        // but it is re-keyed to the stored device uuid.
        RssMediaSyncManager.getInstance().clearCache();
        RssMediaUtils.saveMergeUin("");
        synchronized (this.lock) {
            if (this.userRecord != null) {
                this.userRecord.logState("onLogout");
                this.userRecord.setAccount(ConfigPrefs.getUuid());
            }
        }
    }

    /**
     * Does nothing unless the version is non-empty and both list and event are non-null. The
     * version is only checked here, never stored. The incoming list is changed in place when extra
     * items are merged into it.
     */
    public void updateSubRssMediaData2(String version, List<RssCatListItem> list, RssMediaChangeEvent rssMediaChangeEvent) {
        List<RssCatListItem> extraItems;
        if (!TextUtils.isEmpty(version) && list != null && rssMediaChangeEvent != null) {
            boolean isAccountChanged = isAccountChanged();
            // After an account switch the items kept before are merged into the synced list
            if (isAccountChanged) {
                // The merge uin is saved here, before any later early return. Because of that, the
                // device items are offered only once per account change, even if this call then
                // gives up.
                extraItems = DeviceSubDbHelper.getInstance().getAllItems();
                RssMediaUtils.saveMergeUin(UserInfoManager.getInstance().getUin());
            } else {
                extraItems = new ArrayList<>();
            }
            synchronized (this.lock) {
                if (this.userRecord == null) {
                    AppLogger.e("AccountRssMediaManager", "updateSubRssMediaData(): curUserRecord == null");
                    // The record is created lazily. If the user info is still unavailable, the
                    // method returns without posting the event.
                    this.userRecord = createUserRecord();
                    if (this.userRecord == null) {
                        return;
                    }
                }
                // A list fetched for a different account is dropped, so one account's data never
                // reaches another account's record.
                if (!this.userRecord.isCurrentAccount(rssMediaChangeEvent.getUinKey())) {
                    AppLogger.e("AccountRssMediaManager", "updateSubRssMediaData(): user changed, cur = " + this.userRecord.getEncodedKey() + ", given = " + rssMediaChangeEvent.getUinKey());
                    return;
                }
                List<RssCatListItem> mergeLists = mergeLists(list, extraItems);
                // When the merged list differs from the record, it replaces the record. Otherwise
                // only pending local changes are committed. The event is posted in every case that
                // reaches this point, even when nothing changed.
                boolean isDifferent = this.userRecord.isDifferent(mergeLists);
                boolean hasPendingChanges = this.userRecord.hasPendingChanges();
                if (isDifferent) {
                    this.userRecord.replaceAll(mergeLists, true);
                } else if (hasPendingChanges) {
                    this.userRecord.commitChanges();
                }
                RssMediaUtils.postRssMediaChange(rssMediaChangeEvent);
                this.userRecord.logState("syncRSS");
            }
        }
    }

    @Override
    public List<RssCatListItem> getSubscribedItems() {
        synchronized (this.lock) {
            if (this.userRecord != null) {
                return this.userRecord.getChannelList();
            }
            return Collections.EMPTY_LIST;
        }
    }

    @Override
    public List<RssCatListItem> filterItems(ListFilter<RssCatListItem> listFilter) {
        List<RssCatListItem> list;
        synchronized (this.lock) {
            if (this.userRecord == null) {
                return Collections.EMPTY_LIST;
            }
            list = this.userRecord.getChannelList();
            if (!(listFilter == null || ListUtils.isEmpty(list))) {
                ArrayList filtered = new ArrayList();
                for (RssCatListItem rssCatListItem : list) {
                    if (listFilter.accept(rssCatListItem)) {
                        filtered.add(rssCatListItem);
                    }
                }
                list = filtered;
            }
        }
        return list;
    }

    @Override
    public List<String> getSubscribedIds() {
        synchronized (this.lock) {
            ArrayList ids = new ArrayList();
            if (this.userRecord != null) {
                ids.addAll(this.userRecord.getAllKeys());
            }
            return ids;
        }
    }

    @Override
    public boolean containsId(String id) {
        boolean result = false;
        synchronized (this.lock) {
            if (!TextUtils.isEmpty(id) && this.userRecord != null && this.userRecord.hasItem(id)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean isSubscribed(RssCatListItem rssCatListItem) {
        String realMediaId;
        boolean result = false;
        synchronized (this.lock) {
            if (!(rssCatListItem == null || this.userRecord == null)) {
                if (!rssCatListItem.getIsPersonal() || StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uid()) || StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uin())) {
                    realMediaId = rssCatListItem.getRealMediaId();
                } else {
                    realMediaId = RssMediaUtils.buildFollowUserKey(rssCatListItem.getCoral_uid(), rssCatListItem.getCoral_uin());
                }
                if (this.userRecord.hasItem(realMediaId)) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public int getSubscribeFlag(RssCatListItem rssCatListItem) {
        String realMediaId;
        synchronized (this.lock) {
            if (rssCatListItem != null) {
                if (this.userRecord != null) {
                    if (!rssCatListItem.getIsPersonal() || StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uid()) || StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uin())) {
                        realMediaId = rssCatListItem.getRealMediaId();
                    } else {
                        realMediaId = RssMediaUtils.buildFollowUserKey(rssCatListItem.getCoral_uid(), rssCatListItem.getCoral_uin());
                    }
                    return this.userRecord.getFollowState2(realMediaId);
                }
            }
        }
        return 0;
    }

    @Override
    public boolean isAvailable() {
        boolean result = false;
        synchronized (this.lock) {
            String uin = UserInfoManager.getInstance().getUin();
            if (this.userRecord != null && this.userRecord.isCurrentAccount(uin)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean containsAny(String[] keys) {
        synchronized (this.lock) {
            // keys needs exactly four slots: added, deleted, starred, unstarred. isAvailable
            // re-takes lock, which is allowed because Java monitors are reentrant. A true result
            // also means userRecord is non-null below. Slots stay untouched when nothing is
            // pending.
            if (keys.length != 4 || !isAvailable()) {
                return false;
            }
            boolean hasPendingChanges = this.userRecord.hasPendingChanges();
            if (hasPendingChanges) {
                keys[0] = this.userRecord.getAddedKeys();
                keys[1] = this.userRecord.getDeletedKeys();
                keys[2] = this.userRecord.getStarredKeys();
                keys[3] = this.userRecord.getUnstarredKeys();
            }
            return hasPendingChanges;
        }
    }

    @Override
    public Observable<SyncResult<RssMediaChangeEvent>> addSubscription(RssCatListItem rssCatListItem, int i, boolean skipLogin) {
        RssMediaChangeEvent rssMediaChangeEvent = new RssMediaChangeEvent(i, true, rssCatListItem);
        if (!skipLogin) {
            UserInfoManager.getInstance();
            if (!UserInfoManager.isLoggedIn()) {
                rssMediaChangeEvent.handled = true;
            }
        }
        return MediaSyncManager.getInstance().syncSubscription(SubOperation.ADD, rssMediaChangeEvent).doOnSubscribe(LoginRxHelper.checkAccountStatus()).compose(LoginRxHelper.retryLogin(!skipLogin)).publish().refCount();
    }

    @Override
    public Observable<SyncResult<RssMediaChangeEvent>> removeSubscription(RssCatListItem rssCatListItem, int i, boolean skipLogin) {
        // This is the same chain as addSubscription, with a delete event. Here the event is never
        // marked handled.
        return MediaSyncManager.getInstance().syncSubscription(SubOperation.DELETE, new RssMediaChangeEvent(i, false, rssCatListItem)).doOnSubscribe(LoginRxHelper.checkAccountStatus()).compose(LoginRxHelper.retryLogin(!skipLogin)).publish().refCount();
    }
}
