/*
 * Implements INavigateManager by sending every call on to NavigateManager, either to its singleton
 * from getInstance or to its static methods. It keeps no state of its own.
 */
package com.tencent.reading.module.home.main.Navigate;

import java.util.List;

public class NavigateManagerProxy implements INavigateManager {
    @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
    public void checkAddBtnShow() {
        // In this implementation the check only clears NavigateManager's tab cache.
        NavigateManager.getInstance().clearTabCache();
    }

    @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
    public int getNavigatorHeight() {
        return NavigateManager.getInstance().getNavigatorHeight();
    }

    @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
    public String getCurrentTab() {
        return NavigateManager.getCurrentTabType();
    }

    @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
    public int getsCurrentTabIndex() {
        return NavigateManager.getCurrentTabIndex();
    }

    @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
    public Object getCurrentChannel() {
        // The channel value is the default tab type, not a value derived from the current tab.
        return NavigateManager.getDefaultTabType();
    }

    @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
    public List<TabInfo.H5Config> getH5Configs(String tabType) {
        // Reads through the singleton's public tabHelper field, so that field must already be set
        // when this runs.
        return NavigateManager.getInstance().tabHelper.getH5Configs(tabType);
    }

    @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
    public List<TabDisplayInfo> getTabDisplayInfos() {
        // Tab display infos are the manager's tab items, returned as NavigateManager provides
        // them.
        return NavigateManager.getInstance().getTabItems();
    }

    @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
    public void reportTabExposure() {
        NavigateManager.reportTabExposure();
    }
}
