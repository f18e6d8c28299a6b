/*
 * Enum singleton that combines OemConfig switches with stored app preferences to decide on the
 * quit tip and to push back the next update check after a version change.
 */
package com.tencent.reading.oem;

import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.system.setting.FontSizeSetting;

/**
 * 委托处理OEM逻辑的统一入口
 */

public enum OemManager {
    INSTANCE;

    public boolean isShowQuitTips() {
        //退出时出现提示 检查条件
        SettingInfo settingInfo = FontSizeSetting.getInstance().getSettingInfo();
        // 已经打开过 && 未打开push && oem指定的渠道
        return ConfigPrefs.getAppStartFlag() && !settingInfo.isIfPush() && OemConfig.getInstance().showQuitTips;
    }

    public void handleOemUpgrade() {
        // A nonzero result means the installed version changed since it was last recorded.
        if (VersionCodePrefs.checkVersionChange() != 0) {
            //版本升级，拿到oem配置信息，设置下次升级时间。
            int upgradeDelayDays = OemConfig.getInstance().upgradeDelayDays;
            if (upgradeDelayDays > 0) {
                // Time is in epoch seconds: a delay of 3 days sets now/1000 + 3*86400 = now/1000 +
                // 259200.
                ConfigPrefs.setUpdateTime(System.currentTimeMillis() / 1000 + upgradeDelayDays * 24 * 60 * 60L);
                if (OemConfig.getInstance().clearOnUpgrade) {
                    // Only cleared when a delay was applied; with no delay the stored setting is
                    // left as it is.
                    ConfigPrefs.setShowCheckUpdate(false);
                }
            }
        }
    }


}
