/*
 * Answers questions about the "heart" bottom tab by asking the navigation manager proxy: whether
 * it is the current tab, as a boolean or as the flag "1" or "0", and whether it is among the
 * displayed tabs.
 */
package com.tencent.reading.bixin;

import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.Navigate.TabDisplayInfo;
import com.tencent.reading.utils.ListUtils;

import java.util.List;

public class HeartTabHelper {

    public static String getHeartTabFlag() {
        return isHeartTabCurrent() ? "1" : "0";
    }

    public static boolean isHeartTabCurrent() {
        INavigateManager iNavigateManager = INavigateManager.PROXY.get();
        return "heart".equals(iNavigateManager.getCurrentTab());
    }

    /**
     * Scans the displayed tabs and stops at the first "heart" id; a null or empty list gives
     * false.
     */
    public static boolean hasHeartTab() {
        boolean hasHeart = false;
        INavigateManager iNavigateManager = INavigateManager.PROXY.get();
        List<TabDisplayInfo> list = iNavigateManager.getTabDisplayInfos();
        if (!ListUtils.isEmpty(list)) {
            for (TabDisplayInfo info : list) {
                if ("heart".equals(info.id)) {
                    hasHeart = true;
                    break;
                }
            }
        }
        return hasHeart;
    }

}
