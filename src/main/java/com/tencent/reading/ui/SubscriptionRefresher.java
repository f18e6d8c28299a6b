/*
 * Turns focus-tag, RSS-media and login events into refresh requests on one attached tab callback.
 * Content changes arriving while the tab is hidden, or while its list is loading, only set a
 * pending flag, and flushPendingRefresh later runs one refresh for them. Login events of types 1
 * and 3 refresh at once, without the visibility or loading checks. Each refresh also tells the tab
 * whether the login-derived state has changed since the previous refresh. Call setTab, then
 * registerListeners, and at the end unregisterListeners.
 */
package com.tencent.reading.ui;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusChangeListener;
import com.tencent.reading.subscription.data.FocusEvent;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.model.SubscriptionHelper;
import com.tencent.reading.subscription.tab.SubTabRefreshCallback;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class SubscriptionRefresher implements FocusChangeListener, RssMediaChangeListener {
    private SubTabRefreshCallback tabPage;

    /**
     * Set when a content change has to wait; only flushPendingRefresh clears it.
     */
    private boolean pendingRefresh = false;

    private boolean visible = false;

    /**
     * Last seen value of currentLoginState (0 or 1), first taken when the object is built and then
     * updated on each refresh.
     */
    private int loginState;

    private CompositeDisposable disposables;

    {
        loginState = currentLoginState();
        this.disposables = new CompositeDisposable();
    }

    public void setTab(SubTabRefreshCallback page) {
        tabPage = page;
    }

    public void detachTab() {
        tabPage = null;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Runs a single refresh for any number of changes that were deferred while the flag was set.
     */
    public void flushPendingRefresh() {
        if (pendingRefresh) {
            refreshData();
            pendingRefresh = false;
        }
    }

    public void registerListeners() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).addFocusChangeListener(this);

        subscribeLoginEvents();
    }

    private void subscribeLoginEvents() {
        disposables.add(EventBus.getInstance().toObservable(UserInfoEvent.class).filter(new Predicate<UserInfoEvent>() {
            @Override
            public boolean test(UserInfoEvent event) throws Exception {
                // Only event types 1 and 3 pass; all other user-info events are dropped.
                return event.mEventType == 1
                        || event.mEventType == 3;
            }
        }).subscribe(new Consumer<UserInfoEvent>() {
            @Override
            public void accept(UserInfoEvent event) throws Exception {
                refreshData();
            }
        }));
    }

    public void unregisterListeners() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).removeFocusChangeListener(this);

        disposables.dispose();
    }

    public void refreshData() {
        if (tabPage != null) {
            // loginStateChanged stores the new state as a side effect, so only the first refresh
            // after a switch reports it. For example, stored 1 with a current 0 gives true and
            // stores 0, and the next refresh gives false.
            tabPage.refreshData(loginStateChanged());
        }
    }

    private void onContentChanged() {
        if (tabPage == null) {
            return;
        }

        if (visible) {
            // While the list is loading, the refresh is deferred instead of starting on top of the
            // load.
            if (SubscriptionHelper.isListLoading(tabPage.getController())) {
                pendingRefresh = true;
            } else {
                refreshData();
            }
        } else {
            pendingRefresh = true;
        }
    }

    private boolean loginStateChanged() {
        int newState = currentLoginState();
        boolean changed = (loginState != newState);
        loginState = newState;
        return changed;
    }

    private int currentLoginState() {
        // 0 when the helper says the empty subscription channel should show, otherwise 1.
        return SubscriptionHelper.shouldShowEmptySubChannel() ? 0 : 1;
    }

    @Override
    public void onFocusChange(FocusChangeEvent event) {
        // Changes from source 10 are ignored.
        if (event.getSource() != 10)
            onContentChanged();
    }

    @Override
    public void onRssMediaChange(FocusChangeEvent event) {
        // Changes from sources 14 and 6 are ignored.
        if (event.getSource() != 14
                && event.getSource() != 6)
            onContentChanged();
    }
}
