package com.tencent.reading.module.home.main.Navigate;

import android.content.Context;
import android.view.ViewGroup;

/**
 * host of navigate
 */

public interface NavigateHost {

    /**
     * The navigate code reaches its host only through these methods, so every host must implement
     * all of them, including refreshTabs.
     */
    Context getContext();

    /**
     * @return parent view of navigate
     */
    ViewGroup getContainer();

    /**
     * tabId is tab type
     *
     * @return current tab id
     */
    String getCurrentTabId();

    /**
     * tpId is outer tab type
     * tabId is tab type
     *
     * @param tpId outer tab type id
     * @return tab type id
     */
    @SuppressWarnings("unused")
    String resolveTabId(String tpId);

    /**
     * enable tab bar
     *
     * @param enabled boolean value
     */
    void setTabBarEnabled(boolean enabled);

    /**
     * is tab bar enabled
     *
     * @return boolean value
     */
    boolean isTabBarEnabled();

    /**
     * is navigate view related host animating
     *
     * @return true if navigate view animating
     */
    boolean isAnimating();

    /**
     * is navigate view related host visible
     *
     * @return true if host is visible
     */
    boolean isDisplayed();

    void refreshTabs();

    /**
     * a guide anchored at a tab is about to show
     */
    void onGuideShown();
}
