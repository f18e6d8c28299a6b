/*
 * Turns subscription signals into tab refreshes. Focus changes, rss media changes,
 * SubscriptionShowEvent posts and filtered UserInfoEvent posts all end in refreshData, which
 * forwards to the registered callback. When the tab is hidden or its list is loading, the refresh
 * is deferred through pendingRefresh and replayed once by onShow. Each refresh tells the callback
 * whether the empty-sub-channel state flipped since the previous refresh. With no callback set,
 * every refresh is a no-op.
 */
package com.tencent.reading.subscription.tab;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.subscription.action.SubscriptionShowEvent;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusChangeListener;
import com.tencent.reading.subscription.data.FocusEvent;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.model.SubscriptionHelper;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * Handle refresh logic triggered by subscription change.
 */
public class SubTabRefreshController implements FocusChangeListener, RssMediaChangeListener {

    private SubTabRefreshCallback refreshCallback;

    /**
     * Set whenever a refresh is deferred and cleared only by onShow, so any number of deferred
     * events collapse into one refresh.
     */
    private boolean pendingRefresh    = false;
    private boolean isVisibleToUser   = false;
    /**
     * Sampled at construction, so the first refresh reports a change only if the empty-sub-channel
     * state differs from that moment.
     */
    private int     lastNetworkState  = currentNetworkState();
    /**
     * Holds both EventBus subscriptions so unregisterListeners can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public void setRefreshCallback(SubTabRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void clearRefreshCallback() {
        refreshCallback = null;
    }

    public void setVisible(boolean visible) {
        isVisibleToUser = visible;
    }

    public void onShow() {
        if (pendingRefresh) {
            refreshData();
            pendingRefresh = false;
        }
    }

    public void registerListeners() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                .addRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .addFocusChangeListener(this);

        disposables.add(subscribeRefreshEvents());
        subscribeAccountEvents();
    }

    private void subscribeAccountEvents() {
        disposables.add(EventBus.getInstance()
                .toObservable(UserInfoEvent.class)
                .filter(new Predicate<UserInfoEvent>() {
                    @Override
                    public boolean test(UserInfoEvent event) throws Exception {
                        return isLoginEvent(event);
                    }

                    private boolean isLoginEvent(UserInfoEvent event) {
                        // Only event types 1 and 3 pass, and each one refreshes at once, ignoring
                        // visibility and loading state.
                        return event.mEventType == 1
                                || event.mEventType == 3;
                    }
                })
                .subscribe(new Consumer<UserInfoEvent>() {
                    @Override
                    public void accept(UserInfoEvent event) throws Exception {
                        onLoginEvent(event);
                    }

                    private void onLoginEvent(UserInfoEvent event) {
                        refreshData();
                    }
                }));

    }

    public void unregisterListeners() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                .removeRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .removeFocusChangeListener(this);
        disposables.dispose();
    }

    private Disposable subscribeRefreshEvents() {
        return EventBus.getInstance()
                .toObservable(SubscriptionShowEvent.class)
                .subscribe(new Consumer<SubscriptionShowEvent>() {
                    @Override
                    public void accept(SubscriptionShowEvent event) throws Exception {
                        onShowEvent(event);
                    }

                    // Show events likewise refresh immediately, without the visibility or loading
                    // checks.
                    private void onShowEvent(SubscriptionShowEvent event) {
                        refreshData();
                    }
                });
    }

    public void refreshData() {
        // Without a callback the network state is not resampled, so lastNetworkState keeps the
        // value from the last real refresh.
        if (refreshCallback != null) {
            refreshCallback.refreshData(isNetworkStateChanged());
        }
    }

    private void handleRssMediaChange(FocusChangeEvent event) {
        if (event == null) {
            return;
        }
        // Source 6 or a dirty event refreshes now if visible and otherwise defers, skipping the
        // loading check; any other source goes through refreshIfNeeded.
        if (event.getSource() == 6
                || event.dirty) {
            if (isVisibleToUser) {
                refreshData();
            } else {
                pendingRefresh = true;
            }
        } else {
            refreshIfNeeded();
        }
    }

    /**
     * 列表正在加载或页面不可见时不立即刷新，先标记为待刷新
     */
    private void refreshIfNeeded() {
        // With no callback the event is neither refreshed nor deferred, so it is lost.
        if (refreshCallback == null) {
            return;
        }
        if (isVisibleToUser) {
            // A visible tab whose list is still loading also defers, leaving the refresh to the
            // next onShow.
            if (SubscriptionHelper.isListLoading(refreshCallback.getController())) {
                pendingRefresh = true;
            } else {
                refreshData();
            }
        } else {
            pendingRefresh = true;
        }
    }

    private boolean isNetworkStateChanged() {
        int current = currentNetworkState();
        // Compares and updates in one step: with last 1 and shouldShowEmptySubChannel now true,
        // current is 0, the result is true and last becomes 0, so an immediate second call returns
        // false.
        boolean result = (lastNetworkState != current);
        lastNetworkState = current;
        return result;
    }

    private int currentNetworkState() {
        // 0 when the empty sub channel should show, 1 otherwise.
        return SubscriptionHelper.shouldShowEmptySubChannel() ? 0 : 1;
    }

    @Override
    public void onFocusChange(FocusChangeEvent event) {
        // Focus events from source 10 are dropped; all others go through refreshIfNeeded.
        if (event.getSource() == 10) {
            return;
        }
        refreshIfNeeded();
    }

    @Override
    public void onRssMediaChange(FocusChangeEvent event) {
        // Sources 14 and 33 are dropped before the rss media handling.
        if (event.getSource() == 14) {
            return;
        }
        if (event.getSource() == 33) {
            return;
        }
        handleRssMediaChange(event);
    }
}
