/*
 * Maps a tab id string to that tab's position in the tab bar.
 */
package com.tencent.reading.module.home.main.Navigate;

public interface TabIndexResolver {

    /**
     * @return tab position
     */
    int getTabIndex(String tabId);
}
