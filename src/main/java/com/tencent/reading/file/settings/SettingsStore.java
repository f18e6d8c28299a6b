/*
 * Lazily created singleton over BaseSetting, bound to the store name kbreading_public_settings;
 * FileScanUtils persists its set of unreadable APK paths through it.
 */
package com.tencent.reading.file.settings;

import com.tencent.mtt.setting.BaseSetting;

public class SettingsStore extends BaseSetting {

    private static volatile SettingsStore instance;

    private SettingsStore() {
        super("kbreading_public_settings", 4);
    }

    public static SettingsStore getInstance() {
        // Uses double-checked locking, and the volatile field makes the fully built instance
        // visible to other threads.
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore();
                }
            }
        }
        return instance;
    }
}
