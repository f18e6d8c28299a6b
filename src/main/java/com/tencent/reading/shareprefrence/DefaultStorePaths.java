/*
 * Supplies RockStore's file locations: getRootDir gives the external storage root, and the two
 * relative paths, each starting with a slash, are appended to it directly.
 */
package com.tencent.reading.shareprefrence;

import android.os.Environment;

public class DefaultStorePaths implements StorePaths {

    @Override
    public String getCacheDir() {
        return "/tencent/TencentReading/rockstore";
    }

    @Override
    public String getBootDir() {
        return "/tencent/TencentReading/rockstoreBoot";
    }

    @Override
    public String getRootDir() {
        return String.valueOf(Environment.getExternalStorageDirectory());
    }

}
