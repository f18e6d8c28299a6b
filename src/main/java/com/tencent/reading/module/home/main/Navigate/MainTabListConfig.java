/*
 * Holds one eagerly created instance that exposes a file in the app's private files directory,
 * built when the class loads.
 */
package com.tencent.reading.module.home.main.Navigate;

import com.tencent.reading.utils.AppGlobals;

import java.io.File;

public class MainTabListConfig {
    public final File configFile = new File(AppGlobals.getApplication().getFilesDir(),
            "main_tab_list_config");
    private static final MainTabListConfig sInstance = new MainTabListConfig();

    private MainTabListConfig() {
    }

    public static MainTabListConfig getInstance() {
        return sInstance;
    }
}
