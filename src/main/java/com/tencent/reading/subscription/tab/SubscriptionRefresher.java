/*
 * Keeps a subscription tab in step with subscription and focus changes. register hooks this object
 * into the rss-media and focus-tag data managers and into the event bus for SimpleSubEvent and
 * account events, and unregister undoes all of it. Each change either refreshes at once or, while
 * the tab is hidden or its controller is already refreshing, sets pendingRefresh so that
 * refreshIfPending can run it later. refresh tells the target whether the empty-channel state has
 * flipped since the last refresh.
 */
package com.tencent.reading.subscription.tab;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusChangeListener;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.event.SimpleSubEvent;
import com.tencent.reading.subscription.model.SubscriptionUtils;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * 订阅刷新管理类
 */
public class SubscriptionRefresher implements FocusChangeListener, RssMediaChangeListener {

    /**
     * Computed while the object is constructed, so the first refresh reports a change only if the
     * empty-channel flag now differs from its value at that moment; 0 means the empty channel
     * should show, 1 that it should not.
     */
    private int lastState = computeState();

    /**
     * Null after clearTarget; refresh checks it, so events arriving while it is null call nothing
     * on the tab.
     */
    public RefreshableTab target;
    public boolean visible;
    /**
     * 当前页面对用户不可见时，目前订阅源或关注点发生了变化，
     * 此时标记待刷新状态，当页面变为可见时再刷新
     */
    private boolean pendingRefresh;
    private CompositeDisposable disposables = new CompositeDisposable();

    public void clearTarget() {
        target = null;
    }

    /**
     * The flag is cleared even when target is null, in which case the deferred refresh is simply
     * dropped.
     */
    public void refreshIfPending() {
        if (pendingRefresh) {
            refresh();
            pendingRefresh = false;
        }
    }

    public void register() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).addFocusChangeListener(this);
        disposables.add(subscribeRefreshEvent());
        subscribeAccountEvents();
    }

    public void unregister() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).removeFocusChangeListener(this);
        // A disposed CompositeDisposable disposes anything added to it later, so calling register
        // again on this instance leaves the bus subscriptions inactive.
        disposables.dispose();
    }

    @Override
    public void onFocusChange(FocusChangeEvent event) {
        // Focus changes with source 10 are ignored; all others go through the visibility and
        // in-progress checks.
        if (event.source == 10) {
            return;
        }
        refreshIfNeeded();
    }

    @Override
    public void onRssMediaChange(RssMediaChangeEvent event) {
        if (event.source == 14) {
            // 不响应
            return;
        } else if (event.source == 33) {
            // 不响应
            return;
        }
        handleRssMediaChange(event);
    }

    private void handleRssMediaChange(RssMediaChangeEvent event) {
        if (event == null) {
            return;
        }
        // Source 6 or an already-handled event skips the in-progress check of refreshIfNeeded: it
        // refreshes now when visible and otherwise only marks the refresh pending.
        if (event.source == 6 || event.handled) {
            if (visible) {
                refresh();
            } else {
                pendingRefresh = true;
            }
        } else {
            refreshIfNeeded();
        }
    }

    private Disposable subscribeRefreshEvent() {
        return EventBus.getInstance()
                .toObservable(SimpleSubEvent.class)
                .subscribe(new Consumer<SimpleSubEvent>() {
                    @Override
                    public void accept(SimpleSubEvent event) throws Exception {
                        onRefreshEvent(event);
                    }

                    public void onRefreshEvent(SimpleSubEvent event) {
                        // Every SimpleSubEvent refreshes at once, whether or not the tab is
                        // visible.
                        refresh();
                    }
                });
    }

    private void refreshIfNeeded() {
        // With no target the change is dropped rather than marked pending.
        if (target == null) {
            return;
        }
        if (!visible || SubscriptionUtils.isRefreshing(target.getController())) {
            pendingRefresh = true;
        } else {
            refresh();
        }
    }

    public void refresh() {
        if (target != null) {
            // stateChanged runs only here, so lastState advances only while a target exists; e.g.
            // lastState 1 with the empty channel now wanted gives state 0, passes true and stores
            // 0, and the next refresh passes false.
            target.refreshData(stateChanged());
        }
    }

    private int computeState() {
        return SubscriptionUtils.shouldShowEmptySubChannel() ? 0 : 1;
    }

    private boolean stateChanged() {
        int state = computeState();
        boolean changed = lastState != state;
        lastState = state;
        return changed;
    }

    private void subscribeAccountEvents() {
        disposables.add(EventBus.getInstance()
                .toObservable(AccountValueEvent.class)
                .filter(new Predicate<AccountValueEvent>() {
                    @Override
                    public boolean test(AccountValueEvent event) throws Exception {
                        return matchesAccountEvent(event);
                    }

                    public boolean matchesAccountEvent(AccountValueEvent event) {
                        // Only account events of type 1 or 3 reach the refresh.
                        return event.mEventType == 1
                                || event.mEventType == 3;
                    }
                })
                .subscribe(new Consumer<AccountValueEvent>() {
                    @Override
                    public void accept(AccountValueEvent event) throws Exception {
                        onAccountEvent(event);
                    }

                    public void onAccountEvent(AccountValueEvent event) {
                        refresh();
                    }
                }));
    }
}
