/*
 * Eagerly created singleton fixing two directories under the application's files dir: rc for
 * getRemoteConfigDir and rcd for getDebugConfigDir.
 */
package com.tencent.reading.config2;

import com.tencent.reading.utils.AppGlobals;

import java.io.File;

/**
 * 配置路径
 */
public class ConfigPaths {

    /**
     * Built during class initialization, which calls AppGlobals.getApplication(), so the
     * application must already exist.
     */
    private static final ConfigPaths instance = new ConfigPaths();

    public static ConfigPaths getInstance() {
        return instance;
    }


    private final File remoteConfigDir;

    private final File debugConfigDir;

    private ConfigPaths() {
        remoteConfigDir = new File(AppGlobals.getApplication().getFilesDir(), "rc");
        debugConfigDir = new File(AppGlobals.getApplication().getFilesDir(), "rcd");
    }


    public File getRemoteConfigDir() {
        return remoteConfigDir;
    }

    public File getDebugConfigDir() {
        return debugConfigDir;
    }
}
