/*
 * Plain holder of loader settings: baseDir prefixes asset paths, prefsName names the preferences
 * file, and installDir is the root for unpacked packages.
 */
package com.tencent.reading.pts.loader;

public class LoaderConfig {
    public String baseDir;
    public String configFileName;
    public String prefsName;
    public String installDir;

    public LoaderConfig(String baseDir, String configFileName, String prefsName, String installDir) {
        this.baseDir = baseDir;
        this.configFileName = configFileName;
        this.prefsName = prefsName;
        this.installDir = installDir;
    }
}
