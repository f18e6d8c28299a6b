/*
 * Holds the two directories under the application's internal files directory where configs are
 * stored: rc normally and rcd for debug copies.
 */
package com.tencent.reading.config2;

import com.tencent.reading.utils.AppGlobals;

import java.io.File;

public class ConfigDirs {
    /**
     * Built eagerly at class load, so AppGlobals.getApplication() must already work when
     * ConfigDirs is first used.
     */
    private static final ConfigDirs instance = new ConfigDirs();
    public final File configDir = new File(AppGlobals.getApplication().getFilesDir(), "rc");
    public final File debugConfigDir = new File(AppGlobals.getApplication().getFilesDir(), "rcd");

    private ConfigDirs() {
    }

    public static ConfigDirs getInstance() {
        return instance;
    }
}
