/*
 * Keeps the main page fragments in one container and switches which one is visible. showFragment
 * hides the current page's fragment, gets or creates the target through prepareFragment and
 * createFragment, then shows or adds it in one transaction that is executed at once, and records
 * currentPageId. navigateManager and navigationBar are read at each switch, so fragments receive
 * whatever those fields hold at that moment. Every lookup by page id goes through findInfo, which
 * locks fragmentInfos. The remaining methods forward refresh calls, activity results, bundles and
 * sub-page changes to the fragment of a given page.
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
import com.tencent.reading.module.home.main.Navigate.NavigateHost;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.rss.channels.slide.ChannelEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentSwitcher {

    /**
     * Starts with capacity 4; entries are matched by pageId and the first match wins. findInfo and
     * onLowMemory lock on this list.
     */
    public List<FragmentInfo> fragmentInfos = new ArrayList<>(4);

    private int containerId;
    /**
     * Page id of the visible fragment; null until the first showFragment.
     */
    public String currentPageId;

    private FragmentManager fragmentManager;
    private Context context;
    private NavigateHost navigateCallback;
    private MainExitListener mainExitListener;

    public NavigateManager navigateManager;
    public NavigationBar navigationBar;

    public FragmentSwitcher(Context context, int containerId, FragmentManager fragmentManager,
                            NavigateHost navigateCallback, MainExitListener mainExitListener) {
        this.context = context;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.navigateCallback = navigateCallback;
        this.mainExitListener = mainExitListener;
    }

    private MainFragment showFragment(FragmentInfo fragmentInfo) {
        if (fragmentInfo == null) {
            return null;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // 隐藏当前的 Fragment
        if (currentPageId != null && !currentPageId.equals(fragmentInfo.pageId)) {
            FragmentInfo current = findInfo(currentPageId);
            if (current != null && current.fragment != null) {
                MainFragment curFragment = current.fragment;
                // The outgoing fragment is told it is hidden before the transaction hides it;
                // onHide(true) is what makes MainFragment record wasShowing and post its notice.
                curFragment.setUserVisibleHint(false);
                curFragment.setMenuVisibility(false);
                curFragment.onHide(true);
                curFragment.onSubPageHide();
                ft.hide(current.fragment);
            }
        }

        Fragment findFragment = fragmentManager.findFragmentByTag(fragmentInfo.pageId);
        boolean firstCreate = !(findFragment instanceof MainFragment);

        // Returns the cached fragment or a new one, and each time re-applies the bundle, sub-page
        // id and navigation references.
        MainFragment fetchFragment = prepareFragment(fragmentInfo);

        // 切换到选择的 Fragment
        if (fetchFragment.isAdded()) {
            fetchFragment.setUserVisibleHint(true);
            fetchFragment.setMenuVisibility(true);
            fetchFragment.onShow();
            fetchFragment.onStable();
            fetchFragment.onSubPageShow();
            ft.show(fetchFragment);
        } else {
            // The tag is the id given in init, which equals fragmentInfo.pageId, so the
            // findFragmentByTag lookup above can find it later.
            ft.add(containerId, fetchFragment, fetchFragment.getPageId());
        }

        ft.commitAllowingStateLoss();
        // Executed now so the fragment is already added or shown when currentPageId changes and
        // the caller gets it.
        fragmentManager.executePendingTransactions();
        currentPageId = fragmentInfo.pageId;
        return fetchFragment;
    }

    private MainFragment prepareFragment(FragmentInfo fragmentInfo) {
        MainFragment mainFragment = createFragment(fragmentInfo);
        mainFragment.setBundle(fragmentInfo.getArgs());
        mainFragment.setActiveSubPageId(fragmentInfo.subPageId);
        mainFragment.setNavigateManager(navigateManager);
        mainFragment.setNavigationBar(navigationBar);
        return mainFragment;
    }

    /**
     * Reuses the cached fragment. The page id "profile" gets MineTabBetterFragment, and any other
     * id comes from IFeedsService. init runs only when a fragment is created, with this switcher's
     * context, callbacks and the info's start intent.
     */
    private MainFragment createFragment(FragmentInfo fragmentInfo) {
        if (fragmentInfo.fragment != null) {
            return fragmentInfo.fragment;
        }
        MainFragment fragment;
        if ("profile".equals(fragmentInfo.pageId)) {
            fragment = new MineTabBetterFragment();
        } else {
            fragment = AppManifest.getInstance().queryService(IFeedsService.class).obtainFragment(fragmentInfo.pageId);
        }
        // Cached before init, so later calls return this instance without creating or initialising
        // again.
        fragmentInfo.fragment = fragment;
        fragmentInfo.fragment.init(context, fragmentInfo.startIntent, fragmentInfo.pageId,
                navigateCallback, mainExitListener);
        return fragment;
    }

    public Bundle getBundle(String pageId) {
        FragmentInfo fragmentInfo = findInfo(pageId);
        if (fragmentInfo != null) {
            return fragmentInfo.getArgs();
        }
        return null;
    }

    public MainFragment getFragment(String pageId) {
        FragmentInfo fragmentInfo = findInfo(pageId);
        if (fragmentInfo != null) {
            return fragmentInfo.fragment;
        }
        return null;
    }

    /**
     * Linear search; a null argument matches nothing, and entries with a null pageId are skipped.
     */
    public FragmentInfo findInfo(String pageId) {
        synchronized (fragmentInfos) {
            FragmentInfo findInfo = null;
            for (FragmentInfo info : fragmentInfos) {
                if (info.pageId != null && info.pageId.equals(pageId)) {
                    findInfo = info;
                    break;
                }
            }
            return findInfo;
        }
    }

    /**
     * Prefers the live fragment's sub-page and falls back to the requested one. For example, with
     * the default getActiveSubPageId returning null and info.subPageId "x", the result is "x". An
     * unknown page gives null.
     */
    public String getActiveSubPageId(String pageId) {
        FragmentInfo info = findInfo(pageId);
        String activeSubId = null;
        if (info != null && info.fragment != null) {
            activeSubId = info.fragment.getActiveSubPageId();
        }

        if (TextUtils.isEmpty(activeSubId) && info != null) {
            activeSubId = info.subPageId;
        }

        return activeSubId;
    }

    /**
     * If currentPageId is null, no page is freed and every existing fragment gets onLowMemory
     * instead.
     */
    public void onLowMemory() {
        synchronized (fragmentInfos) {
            for (FragmentInfo info : fragmentInfos) {
                // 非当前显示的页面直接释放
                if (currentPageId != null && !currentPageId.equals(info.pageId)) {
                    // Removes the fragment and clears the reference, so createFragment builds a
                    // fresh one the next time this page is shown.
                    info.detachFragment(fragmentManager);
                } else {
                    if (info.fragment != null) {
                        info.fragment.onLowMemory();
                    }
                }
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no current page, findInfo returns null and the result is dropped.
        MainFragment fragment = getFragment(currentPageId);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void refreshFragment(String pageId) {
        MainFragment fragment = getFragment(pageId);
        if (fragment != null) {
            fragment.refresh(pageId);
            // The channel event is posted only when a fragment exists for the page.
            EventBus.getInstance().post(new ChannelEvent());
        }
    }

    public void setBundle(String pageId, Bundle bundle) {
        FragmentInfo fragmentInfo = findInfo(pageId);
        if (fragmentInfo != null) {
            // The fragment receives the new bundle only on the next showFragment through
            // prepareFragment; a null bundle is replaced by an empty one in getArgs.
            fragmentInfo.args = bundle;
        }
    }

    public void setSubPageId(String pageId, String subPageId) {
        FragmentInfo fragmentInfo = findInfo(pageId);
        if (fragmentInfo != null) {
            fragmentInfo.subPageId = subPageId;
            // Switches to this page even if another page is current.
            showFragment(fragmentInfo);
        }
    }

    public void detachFragments(List<FragmentInfo> killData) {
        for (FragmentInfo data : killData) {
            // removeFragment keeps the fragment reference, unlike detachFragment, and the infos
            // need not come from fragmentInfos.
            data.removeFragment(fragmentManager);
        }
    }

    public void refreshSubPage(String pageId, String subPageId) {
        MainFragment fragment = getFragment(pageId);
        if (fragment != null) {
            fragment.refresh(pageId, subPageId);
            EventBus.getInstance().post(new ChannelEvent());
        }
    }

    public void blockChannelRefresh(String pageId, String channelId) {
        FragmentInfo info = findInfo(pageId);
        if (info == null) {
            return;
        }
        MainFragment fragment = info.fragment;
        // Only a fragment the feeds service recognises as the home fragment has the channel
        // refresh blocked.
        if (AppManifest.getInstance().queryService(IFeedsService.class).isHomeFragment(fragment)) {
            AppManifest.getInstance().queryService(IFeedsService.class).blockRefreshChannel(fragment, channelId);
        }
    }
}
