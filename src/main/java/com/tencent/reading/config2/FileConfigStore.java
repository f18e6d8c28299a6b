/*
 * Persists one named ConfigModel2 as a serialized object file in one of the two directories from
 * ConfigDirs. The debug helper service picks the directory separately for writes and for reads, so
 * a save can go to the debug directory while loads still read the normal file until the helper
 * reports that a debug config has been written. Both load and save catch Exception: load then
 * returns null, save only logs.
 */
package com.tencent.reading.config2;

import com.tencent.reading.config2.source.ConfigLoader;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.io.File;

public class FileConfigStore implements ConfigLoader<ConfigModel2, ConfigModel2> {
    private String configName;
    private File configDir;
    private File debugConfigDir;

    /**
     * configName is the file name used inside both directories, so two stores built with the same
     * name share the same files.
     */
    public FileConfigStore(String configName) {
        this.configName = configName;
        this.configDir = ConfigDirs.getInstance().configDir;
        this.debugConfigDir = ConfigDirs.getInstance().debugConfigDir;
    }

    // Writes go to the debug directory when the debug helper asks for it.
    private File getWriteFile() {
        if (DebugHelperService.PROXY.get().needWriteDebugRemoteConfig()) {
            return new File(this.debugConfigDir, this.configName);
        }
        return new File(this.configDir, this.configName);
    }

    // Reads come from the debug directory once a debug config has been written.
    private File getReadFile() {
        if (DebugHelperService.PROXY.get().hasWriteDebugRemoteConfig()) {
            return new File(this.debugConfigDir, this.configName);
        }
        return new File(this.configDir, this.configName);
    }

    @Override
    public ConfigModel2 load() {
        System.currentTimeMillis();
        ConfigModel2 config2 = null;
        try {
            // A file holding some other type makes the cast throw ClassCastException, which the
            // catch turns into a null result just like a read failure.
            config2 = (ConfigModel2) FileUtil2.readObjectFromFile(getReadFile());
        } catch (Exception e) {
            e.printStackTrace();
            ConfigLogger.log(getClass().getSimpleName() + " readConfig exception " + this.configName);
        }
        if (config2 == null) {
            ConfigLogger.log(getClass().getSimpleName() + " readConfig config is null " + this.configName);
        }
        DeviceUtils2.isDebuggable();
        return config2;
    }

    @Override
    public void save(ConfigModel2 conf2) {
        // A null model throws NullPointerException only in debuggable builds; in other builds it
        // is silently ignored and nothing is written.
        if (conf2 == null) {
            if (DeviceUtils2.isDebuggable()) {
                throw new NullPointerException("data can not be null");
            }
            return;
        }
        try {
            // A false return is only logged, so the caller of save cannot tell that the write
            // failed.
            if (!FileUtil2.writeObjectToFile(getWriteFile(), conf2)) {
                ConfigLogger.log(getClass().getSimpleName() + " writeConfig failure " + this.configName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ConfigLogger.log(getClass().getSimpleName() + " writeConfig exception ");
        }
    }

    /**
     * Checks the file that load would read, so the answer changes once the debug helper reports a
     * written debug config.
     */
    public boolean hasConfigFile() {
        File readFile = getReadFile();
        if (readFile != null) {
            return readFile.exists();
        }
        return false;
    }
}
