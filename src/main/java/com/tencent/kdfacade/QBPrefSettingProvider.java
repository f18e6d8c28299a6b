/*
 * Adapts the PrefsHelper singleton to the PreferenceSettings interface. Each getSetting call
 * returns a new stateless wrapper whose reads, removes and writes all go straight to PrefsHelper.
 */
package com.tencent.kdfacade;

import com.tencent.basesupport.settings.PreferenceSettings;
import com.tencent.mtt.base.wup.IPreferenceSettingProvider;
import com.tencent.mtt.params.PrefsHelper;

public class QBPrefSettingProvider implements IPreferenceSettingProvider {

    @Override
    public PreferenceSettings getSetting() {
        // The wrapper holds no fields, so separate instances act alike and share the same stored
        // values.
        return new PreferenceSettings() {
            @Override
            public String getString(String key, String defaultValue) {
                return PrefsHelper.getInstance().getString2(key, defaultValue);
            }

            @Override
            public void remove(String key) {
                PrefsHelper.getInstance().remove2(key);
            }

            @Override
            public void putString(String key, String value) {
                PrefsHelper.getInstance().putString(key, value);
            }
        };
    }
}
