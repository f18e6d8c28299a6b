/*
 * Declares the navigation-bar service contract for the current tab, channel and index, bar height,
 * tab display data, per-tab H5 configs and tab exposure reporting, and marks it with @Service. A
 * static PROXY is built from the interface class together with a built-in default instance.
 */
package com.tencent.reading.module.home.main.Navigate;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;

import java.util.List;

@Service
public interface INavigateManager {
    /**
     * The anonymous instance passed to ModuleProxy.newProxy returns fixed values: an empty string
     * as the channel, "kuaibao" as the tab, null for both lists, 0 for the height and -1 for the
     * index. Its void methods do nothing. Callers that read the lists from it must handle null.
     */
    public static final ModuleProxy<INavigateManager> PROXY = ModuleProxy.newProxy(INavigateManager.class, new INavigateManager() {

        @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
        public void checkAddBtnShow() {
        }

        @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
        public Object getCurrentChannel() {
            return "";
        }

        @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
        public String getCurrentTab() {
            return "kuaibao";
        }

        @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
        public List<TabInfo.H5Config> getH5Configs(String tabType) {
            return null;
        }

        @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
        public int getNavigatorHeight() {
            return 0;
        }

        @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
        public List<TabDisplayInfo> getTabDisplayInfos() {
            return null;
        }

        @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
        public int getsCurrentTabIndex() {
            return -1;
        }

        @Override // com.tencent.reading.module.home.main.Navigate.INavigateManager
        public void reportTabExposure() {
        }
    });

    void checkAddBtnShow();

    Object getCurrentChannel();

    String getCurrentTab();

    List<TabInfo.H5Config> getH5Configs(String tabType);

    int getNavigatorHeight();

    List<TabDisplayInfo> getTabDisplayInfos();

    int getsCurrentTabIndex();

    void reportTabExposure();
}
