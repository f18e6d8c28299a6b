/*
 * Persists one ConfigData object as a serialized file, through FileUtil, named fileName inside one
 * of the two ConfigPaths directories. save picks the directory with needWriteDebugRemoteConfig,
 * while load and exists use hasWriteDebugRemoteConfig, so reads and writes can hit different
 * directories. Exceptions are printed and passed to ConfigDebugUtil instead of propagating.
 */
package com.tencent.reading.config2;

import com.tencent.reading.config2.source.ConfigSource;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.io.File;

public class ConfigFileStore implements ConfigSource<ConfigData, ConfigData> {
    private File releaseDir;
    private File debugDir;
    private String fileName;

    public ConfigFileStore(String fileName) {
        this.fileName = fileName;
        releaseDir = ConfigPaths.getInstance().getRemoteConfigDir();
        debugDir = ConfigPaths.getInstance().getDebugConfigDir();
    }

    /**
     * A ClassCastException from a stored object of another type lands in the catch, so the caller
     * simply gets null.
     */
    @Override
    public ConfigData load() {
        System.currentTimeMillis();
        ConfigData configData = null;
        try {
            File file = getReadFile();
            configData = (ConfigData) FileUtil.readObjectFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            ConfigDebugUtil.debugCheckEmpty(this.getClass().getSimpleName() + " readConfig exception " + fileName);
        }
        if (configData == null) {
            ConfigDebugUtil.debugCheckEmpty(this.getClass().getSimpleName() + " readConfig config is null " + fileName);
        }
        MobileUtil.isDebuggable();
        return configData;
    }

    @Override
    public void save(ConfigData data) {
        // Null data throws only in debuggable builds. Otherwise the method returns before touching
        // any file, leaving the previous file in place.
        if (data == null) {
            if (MobileUtil.isDebuggable())
                throw new NullPointerException("data can not be null");
            return;
        }
        try {
            File file = getWriteFile();
            boolean success = FileUtil.writeObjectFile(file, data);
            // A false result is only reported, never returned, so callers of save cannot tell
            // whether the write succeeded.
            if (!success) {
                ConfigDebugUtil.debugCheckEmpty(this.getClass().getSimpleName() + " writeConfig failure " + fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ConfigDebugUtil.debugCheckEmpty(this.getClass().getSimpleName() + " writeConfig exception ");
        }
    }


    /**
     * Checks the same file load would read, so with the debug flag set it reports on the copy in
     * the debug directory.
     */
    public boolean exists() {
        File file = getReadFile();
        if (file != null) {
            return file.exists();
        }
        return false;
    }

    private File getWriteFile() {
        if (DebugHelperService.PROXY.get().needWriteDebugRemoteConfig()) {
            return new File(debugDir, fileName);
        } else {
            return new File(releaseDir, fileName);
        }
    }

    private File getReadFile() {
        if (DebugHelperService.PROXY.get().hasWriteDebugRemoteConfig()) {
            return new File(debugDir, fileName);
        } else {
            return new File(releaseDir, fileName);
        }
    }
}
