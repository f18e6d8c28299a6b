/*
 * Decides when a subscription tab reloads, reacting to focus-tag changes, RSS media changes and
 * account events. Focus and media changes refresh at once only if the tab is showing and not
 * already refreshing; otherwise they set pendingRefresh, which refreshIfPending later consumes.
 * Each refresh tells the tab whether the empty-subscription state flipped since the previous
 * refresh. registerListeners and unregisterListeners pair the service listeners and the event-bus
 * subscription.
 */
package com.tencent.reading.ui;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusChangeListener;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.model.SubscriptionUtils;
import com.tencent.reading.subscription.tab.RefreshableTab;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class SubscriptionTabRefresher implements FocusChangeListener, RssMediaChangeListener {

    /**
     * Holds 0 when the empty subscription channel should be shown and 1 otherwise. It is first
     * read at construction, so the first refresh compares against that moment.
     */
    private int subscriptionState = getSubscriptionState();

    private boolean pendingRefresh;

    private CompositeDisposable disposables = new CompositeDisposable();

    public RefreshableTab tab;

    public boolean isShowing;

    private boolean isAccountChange(AccountValueEvent event) {
        return event.mEventType == 1 || event.mEventType == 3;
    }

    // Returns whether the state changed since the last call
    private boolean updateSubscriptionState() {
        int state = getSubscriptionState();
        boolean changed = this.subscriptionState != state;
        this.subscriptionState = state;
        return changed;
    }

    private int getSubscriptionState() {
        return SubscriptionUtils.shouldShowEmptySubChannel() ? 0 : 1;
    }

    private void observeAccountEvents() {
        // Account events of type 1 or 3 call refreshTab directly, skipping the showing and
        // refreshing checks.
        this.disposables.add(EventBus.getInstance().toObservable(AccountValueEvent.class).filter(new Predicate() {
            @Override
            public boolean test(Object event) throws Exception {
                return isAccountChange((AccountValueEvent) event);
            }
        }).subscribe(new Consumer() {
            public void onAccountChanged(AccountValueEvent event) {
                SubscriptionTabRefresher.this.refreshTab();
            }

            @Override
            public void accept(Object event) throws Exception {
                onAccountChanged((AccountValueEvent) event);
            }
        }));
    }

    // Refreshes now if the tab is showing and idle, otherwise defers to refreshIfPending()
    private void refreshOrMarkPending() {
        if (this.tab != null) {
            if (!this.isShowing || SubscriptionUtils.isRefreshing(this.tab.getController())) {
                this.pendingRefresh = true;
            } else {
                refreshTab();
            }
        }
    }

    @Override
    public void onFocusChange(FocusChangeEvent event) {
        // Focus changes reported with source 10 do not trigger a refresh.
        if (event.source != 10) {
            refreshOrMarkPending();
        }
    }

    /**
     * Later refreshes become no-ops, but a pending flag that is already set stays set.
     */
    public void detachTabController() {
        this.tab = null;
    }

    public void refreshIfPending() {
        // The flag is cleared after the call even when no tab is attached and nothing was
        // refreshed.
        if (this.pendingRefresh) {
            refreshTab();
            this.pendingRefresh = false;
        }
    }

    public void registerListeners() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).addFocusChangeListener(this);
        observeAccountEvents();
    }

    public void unregisterListeners() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).removeFocusChangeListener(this);
        // A disposed CompositeDisposable also disposes anything added to it later. Calling
        // registerListeners again on this instance therefore would not resume account events.
        this.disposables.dispose();
    }

    @Override
    public void onRssMediaChange(RssMediaChangeEvent event) {
        // Media changes from sources 14 and 6 do not trigger a refresh.
        if (event.source != 14 && event.source != 6) {
            refreshOrMarkPending();
        }
    }

    public void refreshTab() {
        RefreshableTab refreshableTab = this.tab;
        if (refreshableTab != null) {
            // updateSubscriptionState runs only when a tab is attached, so the stored state does
            // not advance while the tab is detached.
            refreshableTab.refreshData(updateSubscriptionState());
        }
    }
}
