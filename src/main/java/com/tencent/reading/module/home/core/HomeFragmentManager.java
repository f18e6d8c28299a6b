/*
 * Hosts the home screen's top-level pages as fragments inside one container and switches between
 * them. Each page is described by a FragmentInfo keyed by page id, which caches its fragment once
 * created and carries its arguments and requested sub-page. switchFragment hides the previously
 * current page, creates or reuses the target fragment, refreshes its bundle, sub-page and
 * navigation references, then shows or adds it in one transaction and records it as current.
 * Refresh, activity-result, low-memory and channel-blocking requests look up the page's cached
 * fragment through the same list.
 */
package com.tencent.reading.module.home.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.minetab.view.MineTabBetterFragment;
import com.tencent.reading.module.home.main.HomeHost;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.rss.channels.selection.ChannelItemHolder;
import com.tencent.reading.violatab.ViolaTabFragment;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeFragmentManager {
    private NavigateManager navigateManager;
    private NavigationBar navigationBar;
    private String currentPageId;
    private Context context;
    private int containerId;
    private FragmentManager fragmentManager;
    private HomeHost mainInterface;
    private MainPageListener activityListener;
    /**
     * Lookups and the low-memory pass lock on this list object itself, so setFragmentInfos
     * swapping in a new list also swaps the lock.
     */
    private List<FragmentInfo> fragmentInfos = new ArrayList<>(4);

    public HomeFragmentManager(Context context, int containerId, FragmentManager fragmentManager, HomeHost mainInterface, MainPageListener pageListener) {
        this.context = context;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.mainInterface = mainInterface;
        this.activityListener = pageListener;
    }

    public void setFragmentInfos(List<FragmentInfo> fragmentInfos) {
        this.fragmentInfos = fragmentInfos;
    }

    public List<FragmentInfo> getFragmentInfos() {
        return this.fragmentInfos;
    }

    /**
     * Stores the requested sub-page before switching because prepareFragment hands info.subPageId
     * to the fragment on every switch.
     */
    public void switchSubPage(String pageId, String subPageId) {
        FragmentInfo fragmentInfo = findFragmentInfo(pageId);
        if (fragmentInfo != null) {
            fragmentInfo.subPageId = subPageId;
            switchFragment(fragmentInfo);
        }
    }

    /**
     * Only stored here; the fragment receives it through setBundle the next time its page is
     * switched to.
     */
    public void setPageBundle(String pageId, Bundle bundle) {
        FragmentInfo fragmentInfo = findFragmentInfo(pageId);
        if (fragmentInfo != null) {
            fragmentInfo.args = bundle;
        }
    }

    public Bundle getPageBundle(String pageId) {
        FragmentInfo fragmentInfo = findFragmentInfo(pageId);
        if (fragmentInfo != null) {
            return fragmentInfo.getArgs();
        }
        return null;
    }

    /**
     * Returns null for a null info; otherwise the returned fragment is the one now shown and
     * recorded as current.
     */
    private MainFragment switchFragment(FragmentInfo info) {
        if (info == null) {
            return null;
        }
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        // The outgoing page is hidden only when a different page is requested; switching to the
        // current page skips this and just re-runs the show hooks below.
        if (this.currentPageId != null && !this.currentPageId.equals(info.pageId)) {
            FragmentInfo lastInfo = findFragmentInfo(this.currentPageId);
            if (lastInfo != null && lastInfo.fragment != null) {
                MainFragment lastFragment = lastInfo.fragment;
                lastFragment.setUserVisibleHint(false);
                lastFragment.setMenuVisibility(false);
                lastFragment.onHide(true);
                lastFragment.onSubPageHide();
                ft.hide(lastFragment);
            }
        }
        Fragment oldFragment = this.fragmentManager.findFragmentByTag(info.pageId);
        boolean isExisting = oldFragment instanceof MainFragment;
        MainFragment fragment = prepareFragment(info);
        // A fragment already in the manager is shown with its visibility hooks; a new one is added
        // under its page id as tag and gets no hooks here.
        if (fragment.isAdded()) {
            fragment.setUserVisibleHint(true);
            fragment.setMenuVisibility(true);
            fragment.onShow();
            fragment.onStable();
            fragment.onSubPageShow();
            ft.show(fragment);
        } else {
            ft.add(this.containerId, fragment, fragment.getPageId());
        }
        ft.commitAllowingStateLoss();
        // Runs the committed transaction at once so the fragment is attached or shown before
        // currentPageId changes and callers use the returned fragment.
        this.fragmentManager.executePendingTransactions();
        this.currentPageId = info.pageId;
        return fragment;
    }

    /**
     * Returns the first entry whose page id equals pageId, or null; a null pageId never matches.
     */
    public FragmentInfo findFragmentInfo(String pageId) {
        FragmentInfo result = null;
        synchronized (this.fragmentInfos) {
            Iterator<FragmentInfo> it = this.fragmentInfos.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                FragmentInfo info = it.next();
                String havePageId = info.pageId;
                if (havePageId != null && havePageId.equals(pageId)) {
                    result = info;
                    break;
                }
            }
        }
        return result;
    }

    public String getCurrentPageId() {
        return this.currentPageId;
    }

    public MainFragment getFragment(String pageId) {
        FragmentInfo info = findFragmentInfo(pageId);
        if (info != null) {
            return info.fragment;
        }
        return null;
    }

    /**
     * Runs on every switch, so the latest bundle, sub-page and navigation objects set on this
     * manager reach the fragment even when it is reused.
     */
    private MainFragment prepareFragment(FragmentInfo info) {
        MainFragment fragment = createFragment(info);
        fragment.setBundle(info.getArgs());
        fragment.setActiveSubPageId(info.subPageId);
        fragment.setNavigateManager(this.navigateManager);
        fragment.setNavigationBar(this.navigationBar);
        return fragment;
    }

    /**
     * init runs only on first creation; later calls return the fragment cached in info.fragment.
     */
    private MainFragment createFragment(FragmentInfo info) {
        MainFragment fragment = info.fragment;
        if (fragment != null) {
            return fragment;
        }
        // For example, page id "profile" gets the mine-tab fragment, a viola tab id gets a
        // ViolaTabFragment, and any other id is built by the feeds service.
        if ("profile".equals(info.pageId)) {
            fragment = new MineTabBetterFragment();
        } else if (NavigateManager.isViolaTab(info.pageId)) {
            fragment = new ViolaTabFragment();
        } else {
            IFeedsService feedsService = AppManifest.getInstance().queryService(IFeedsService.class);
            fragment = feedsService.obtainFragment(info.pageId);
        }
        info.fragment = fragment;
        fragment.init(this.context, info.startIntent, info.pageId, this.mainInterface, this.activityListener);
        return fragment;
    }

    public void refreshPage(String pageId) {
        MainFragment fragment = getFragment(pageId);
        if (fragment != null) {
            fragment.refresh(pageId);
            // The event is posted only when the page's fragment exists and was refreshed.
            EventBus.getInstance().post(new ChannelItemHolder());
        }
    }

    public void refreshSubPage(String pageId, String subPageId) {
        MainFragment fragment = getFragment(pageId);
        if (fragment != null) {
            fragment.refresh(pageId, subPageId);
            EventBus.getInstance().post(new ChannelItemHolder());
        }
    }

    /**
     * Only the current page's fragment receives the result.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        MainFragment fragment = getFragment(this.currentPageId);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getCurrentSubPageId(String pageId) {
        FragmentInfo info = findFragmentInfo(pageId);
        // Prefers the live fragment's sub-page; if that is null or empty, or no fragment exists
        // yet, falls back to the last id stored by switchSubPage.
        String localSubPageId = (info == null || info.fragment == null) ? null : info.fragment.getActiveSubPageId();
        if (TextUtils.isEmpty(localSubPageId) && info != null) {
            return info.subPageId;
        }
        return localSubPageId;
    }

    public void handleLowMemory() {
        synchronized (this.fragmentInfos) {
            for (FragmentInfo info : this.fragmentInfos) {
                // With no current page every entry takes the else branch, so created fragments get
                // onLowMemory and none are detached; otherwise every non-current page is detached
                // and only the current one is told.
                if (this.currentPageId != null && !this.currentPageId.equals(info.pageId)) {
                    info.detachFragment(this.fragmentManager);
                } else if (info.fragment != null) {
                    info.fragment.onLowMemory();
                }
            }
        }
    }

    /**
     * Works on the passed list and does not remove the entries from this manager's own list.
     */
    public void removeFragments(List<FragmentInfo> fragmentInfos) {
        for (FragmentInfo info : fragmentInfos) {
            info.removeFragment(this.fragmentManager);
        }
    }

    public void setNavigateManager(NavigateManager navigateManager) {
        this.navigateManager = navigateManager;
    }

    public void setNavigationBar(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    public void blockChannelRefresh(String tabId, String channelId) {
        FragmentInfo info = findFragmentInfo(tabId);
        if (info == null) {
            return;
        }
        MainFragment fragment = info.fragment;
        IFeedsService feedsService = AppManifest.getInstance().queryService(IFeedsService.class);
        // Only fragments the feeds service reports as home fragments have the channel refresh
        // blocked.
        if (feedsService.isHomeFragment(fragment)) {
            feedsService.blockRefreshChannel(fragment, channelId);
        }
    }
}
