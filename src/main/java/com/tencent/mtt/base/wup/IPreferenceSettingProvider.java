/*
 * Supplies the app's PreferenceSettings through a ServiceProxy, with DefaultSettingProvider as the
 * fallback implementation.
 */
package com.tencent.mtt.base.wup;

import android.content.Context;

import com.tencent.basesupport.settings.PreferenceSettings;
import com.tencent.basesupport.setting.SharedPreferenceSettings;
import com.tencent.mtt.ContextHolder;

public interface IPreferenceSettingProvider {
    com.tencent.basesupport.ServiceProxy<IPreferenceSettingProvider> PROXY = com.tencent.basesupport.ServiceProxy.create(IPreferenceSettingProvider.class, new DefaultSettingProvider());

    PreferenceSettings getSetting();

    class DefaultSettingProvider implements IPreferenceSettingProvider {

        volatile PreferenceSettings cachedSetting;

        @Override
        public PreferenceSettings getSetting() {
            // Double-checked locking: the volatile field lets threads skip the lock once it is
            // set, and the second check inside the lock stops two racing threads from each
            // building a wrapper over the mtt_preference_data preferences.
            if (cachedSetting == null) {
                synchronized (this) {
                    if (cachedSetting == null) {
                        cachedSetting = new SharedPreferenceSettings(ContextHolder.getAppContext().getSharedPreferences("mtt_preference_data", Context.MODE_PRIVATE));
                    }
                }
            }
            return cachedSetting;
        }
    }
}
