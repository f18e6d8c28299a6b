package com.tencent.mtt.base.wup.facade;

/**
 * Extension, registered under a preference key, that receives the key's new value (null when
 * the key was removed).
 */
public interface IPreferenceReceiver {
    void onPreference(String key, String value);
}
