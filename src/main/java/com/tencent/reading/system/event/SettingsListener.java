/*
 * A callback that receives the current SettingInfo each time the settings observable notifies its
 * observers.
 */
package com.tencent.reading.system.event;

import com.tencent.reading.model.SettingInfo;

public interface SettingsListener {
    void updateSetting(SettingInfo settingInfo);
}
