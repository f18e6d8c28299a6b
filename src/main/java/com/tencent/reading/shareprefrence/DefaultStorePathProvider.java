/*
 * Supplies fixed storage location strings through StringProvider: the external storage root from
 * Environment, plus two constant relative paths.
 */
package com.tencent.reading.shareprefrence;

import android.os.Environment;

/**
 * 默认的缓存存储路径提供
 */

public class DefaultStorePathProvider implements StringProvider {

    @Override
    public String getTertiary() {
        // Appending an empty string turns the File into its path text.
        return Environment.getExternalStorageDirectory() + "";
    }

    @Override
    public String getPrimary() {
        return "/tencent/TencentReading/rockstore";
    }

    @Override
    public String getSecondary() {
        return "/tencent/TencentReading/rockstoreBoot";
    }

}
