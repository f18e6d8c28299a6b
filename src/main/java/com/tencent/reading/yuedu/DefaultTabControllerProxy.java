/*
 * Implements the default-tab service interface by passing each call, with its arguments unchanged,
 * to the matching static method of DefaultTabController and returning its result. It keeps no
 * state, so every value comes straight from the controller.
 */
package com.tencent.reading.yuedu;

import com.tencent.reading.module.home.main.ContinuousEnterInfo;
import com.tencent.reading.module.home.main.Navigate.TabInfo;
import com.tencent.reading.module.home.main.Navigate.TabPromote;
import com.tencent.reading.module.home.main.Navigate.TabPromoteInfo;

import java.util.List;
import java.util.Map;

public class DefaultTabControllerProxy implements IDefaultTabControllerProxy {

    @Override
    public TabPromote getTabPromote() {
        return DefaultTabController.getTabPromote();
    }

    @Override
    public void checkContinuousEnter(ContinuousEnterInfo info, String currentTab) {
        DefaultTabController.checkContinuousEnter(info, currentTab);
    }

    @Override
    public String getDefaultTab() {
        // Calls getTabName on the controller's default tab info directly, so that info must be
        // non-null when this is called.
        return DefaultTabController.getDefaultTabInfo().getTabName();
    }

    @Override
    public int getCancelCount() {
        return DefaultTabController.getCancelCount();
    }

    @Override
    public int getConfirmCount() {
        return DefaultTabController.getConfirmCount();
    }

    @Override
    public boolean noDefaultTab() {
        return DefaultTabController.noDefaultTab();
    }

    @Override
    public void setTabPromoteStr(String str, boolean confirm) {
        // The interface calls the second argument isShowSetMeassage; here it is named confirm and
        // passed through as is.
        DefaultTabController.setTabPromoteStr(str, confirm);
    }

    @Override
    public void boss(String tab_name, String optype, String reportName){
        DefaultTabController.boss(tab_name, optype, reportName);
    }

    @Override
    public void onHandleTabPromoteData(List<TabInfo> tabList, Map<String, TabPromoteInfo> promoteMap) {
        DefaultTabController.onHandleTabPromoteData(tabList, promoteMap);
    }
}
