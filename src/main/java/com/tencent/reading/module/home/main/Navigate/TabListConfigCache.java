/*
 * Eagerly created singleton that only resolves where the main tab list config lives in the app's
 * private files directory; it never reads or writes the file.
 */
package com.tencent.reading.module.home.main.Navigate;

import com.tencent.reading.utils.AppGlobals;

import java.io.File;

public class TabListConfigCache {
    private static final TabListConfigCache sInstance = new TabListConfigCache();
    /**
     * Resolved when the class first loads, so the application from AppGlobals must already exist
     * by then.
     */
    private final File configFile = new File(AppGlobals.getApplication().getFilesDir(), "main_tab_list_config");

    public static TabListConfigCache getInstance() {
        return sInstance;
    }

    private TabListConfigCache() {
    }

    public File getConfigFile() {
        return this.configFile;
    }
}
