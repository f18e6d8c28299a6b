package com.tencent.reading.shareprefrence;

/**
 * Where RockStore keeps its files: the cache and boot files lie at these paths under the root.
 */
public interface StorePaths {

    String getCacheDir();

    String getBootDir();

    String getRootDir();
}
