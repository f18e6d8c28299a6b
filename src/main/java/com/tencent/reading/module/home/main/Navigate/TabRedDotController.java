/*
 * Keeps bottom-tab red dots in sync with red dot data delivered over the EventBus. The constructor
 * subscribes to four streams, each ending at the activity's DESTROY event. New info maps replace
 * the cached redDotInfos and redraw every tab. Clear events hide one tab's dot and drop its entry.
 * Nav-bar refresh events redraw from the cache, and refresh events of type 2 ask RedDotManager to
 * reload some holders. Redraws skip the selected tab and hide dots whose info is not valid.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.text.TextUtils;

import com.tencent.reading.event.RefreshRedDotEvent;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.framework.reddot.badge.RedDotReporter;
import com.tencent.reading.framework.reddot.event.RedDotInfoMap;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TabRedDotController {
    private NavigateHost host;
    private NavigationBar navigationBar;
    /**
     * Per-tab info cache, replaced whole on each map event and trimmed by clear events;
     * refreshRedDots redraws from it. It stays null until the first map arrives, and a refresh
     * made before then hides every dot.
     */
    private volatile Map<String, KuaiBaoRedDotInfo> redDotInfos;
    private LifeCycleBaseFragmentActivity activity;

    public TabRedDotController(NavigateHost host, LifeCycleBaseFragmentActivity activity, NavigationBar navigationBar) {
        this.host = host;
        this.navigationBar = navigationBar;
        this.activity = activity;
        // Because subscribing happens in the constructor, activity.lifecycleProvider must already
        // be usable, and the sticky stream may deliver its last map straight away.
        subscribeEvents();
    }

    private Set<String> getTabIds() {
        Set<String> tabIds = new HashSet<String>();
        for (Tab tab : navigationBar.getAllTabs()) {
            String tabId = tab != null ? tab.getTabId() : null;
            // Null tabs and empty ids are skipped, and the set removes duplicate ids.
            if (!TextUtils.isEmpty(tabId)) {
                tabIds.add(tabId);
            }
        }
        return tabIds;
    }

    private void updateTabRedDot(String tabId, boolean visible) {
        Tab tab = navigationBar.findTabById(tabId);
        if (tab == null) {
            return;
        }

        // A report is sent only when a dot is being shown on a tab that already has one.
        if (tab.hasRedDot && visible) {
            RedDotReporter.report(tab.getRedDotInfo());
        }
        if (visible) {
            tab.updateRedDot(tab.getRedDotInfo());
        } else {
            tab.hideRedDot(false);
        }
    }

    private void updateRedDots(Set<String> tabIds, Map<String, KuaiBaoRedDotInfo> redDotInfos) {
        // A null or empty map hides every tab's dot, including the selected tab's.
        if (redDotInfos == null || redDotInfos.isEmpty()) {
            clearAllRedDots();
            return;
        }

        for (String tabId : tabIds) {
            Tab tab = navigationBar.findTabById(tabId);
            // The selected tab is left untouched, so whatever dot state it has stays as it is.
            if (tab != null && !tab.isSelected()) {
                KuaiBaoRedDotInfo info = redDotInfos.get(tabId);
                // The cached info is drawn only when RedDotManager accepts its stRedBase; a
                // missing entry passes null and the dot is hidden.
                if (com.tencent.reading.framework.reddot.badge.RedDotManager.isValidRedDot(info != null ? info.stRedBase : null)) {
                    tab.updateRedDot(redDotInfos.get(tabId));
                } else {
                    updateTabRedDot(tabId, false);
                }
            }
        }
    }

    private void subscribeEvents() {
        EventBus.getInstance()
                .toObservable(RefreshRedDotEvent.class)
                .compose(activity.lifecycleProvider.<RefreshRedDotEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleRefreshEvent((RefreshRedDotEvent) o);
                    }

                    public void handleRefreshEvent(RefreshRedDotEvent refreshRedDotEvent) {
                        // Only type 2 triggers holder reloads; other event types are ignored.
                        if (refreshRedDotEvent.mEventType == 2) {
                            RedDotManager.getInstance().refreshHolder(11);
                            RedDotManager.getInstance().refreshHolder(14);
                            RedDotManager.getInstance().refreshHolder(16);
                        }
                    }
                });

        // A sticky subscription, so the most recent map posted before this controller existed is
        // still received.
        EventBus.getInstance()
                .toObservableSticky(RedDotInfoMap.class)
                .compose(activity.lifecycleProvider.<RedDotInfoMap>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleRedDotInfoMap((RedDotInfoMap) o);
                    }

                    public void handleRedDotInfoMap(RedDotInfoMap redDotInfoMap) {
                        onRedDotInfoChanged(redDotInfoMap.getRedDotMap());
                    }
                });

        EventBus.getInstance()
                .toObservable(TabRedDotClearEvent.class)
                .compose(activity.lifecycleProvider.<TabRedDotClearEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleRedDotClear((TabRedDotClearEvent) o);
                    }

                    public void handleRedDotClear(TabRedDotClearEvent event) {
                        onRedDotCleared(event);
                    }
                });

        EventBus.getInstance()
                .toObservable(RefreshNavBarEvent.class)
                .compose(activity.lifecycleProvider.<RefreshNavBarEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return isNavBarRefresh((RefreshNavBarEvent) o);
                    }

                    public boolean isNavBarRefresh(RefreshNavBarEvent refreshNavBarEvent) {
                        return refreshNavBarEvent.mEventType == 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleNavBarRefresh((RefreshNavBarEvent) o);
                    }

                    public void handleNavBarRefresh(RefreshNavBarEvent refreshNavBarEvent) {
                        refreshRedDots();
                    }
                });
    }

    private void clearAllRedDots() {
        for (Tab tab : navigationBar.getAllTabs()) {
            if (tab != null) {
                // Unlike updateRedDots, this path also hides the selected tab's dot.
                updateTabRedDot(tab.getTabId(), false);
            }
        }
    }

    public void refreshRedDots() {
        updateRedDots(getTabIds(), redDotInfos);
    }

    /**
     * Removing the entry from the cache keeps a later refreshRedDots from showing the dot again
     * until a new map arrives.
     */
    public void onRedDotCleared(TabRedDotClearEvent event) {
        String channelId = event.mMsg;

        updateTabRedDot(channelId, false);
        if (redDotInfos != null) {
            redDotInfos.remove(channelId);
        }
    }

    public void onRedDotInfoChanged(Map<String, Map<Integer, KuaiBaoRedDotInfo>> map) {
        Set<String> tabIds = getTabIds();
        // Keeps only the entries of type 2 for the current tab ids, giving one info per tab.
        redDotInfos = com.tencent.reading.framework.reddot.badge.RedDotManager.filterRedDotsByType(map, 2, tabIds);
        updateRedDots(tabIds, redDotInfos);
    }
}
