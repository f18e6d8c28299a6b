/*
 * Service contract for the default-tab promotion logic, implemented by DefaultTabControllerProxy,
 * which forwards to DefaultTabController. It covers reading the promote data, counting confirms
 * and cancels, checking repeated entries, saving the chosen tab and reporting events.
 */
package com.tencent.reading.yuedu;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.module.home.main.ContinuousEnterInfo;
import com.tencent.reading.module.home.main.Navigate.TabInfo;
import com.tencent.reading.module.home.main.Navigate.TabPromote;
import com.tencent.reading.module.home.main.Navigate.TabPromoteInfo;

import java.util.List;
import java.util.Map;

@Service
public interface IDefaultTabControllerProxy {

    /**
     * Event id constant shared by users of this interface; the shown code never reads it.
     */
    String EVENT_ID_SWITCH = "settings_dashi_default_tab";

    TabPromote getTabPromote();

    void checkContinuousEnter(ContinuousEnterInfo startInfo, String currentTab);

    String getDefaultTab();

    int getCancelCount();

    int getConfirmCount();

    boolean noDefaultTab();

    /**
     * DefaultTabPopupView saves the tab on the controller directly with false for this flag.
     */
    void setTabPromoteStr(String tab, boolean isShowSetMeassage);

    /**
     * The popup passes null for tab_name and reportName and only sets optype, such as "yes", "no",
     * "cross" or "edit".
     */
    void boss(String tab_name, String optype, String reportName);

    void onHandleTabPromoteData(List<TabInfo> tabList, Map<String, TabPromoteInfo> promoteMap);
}
