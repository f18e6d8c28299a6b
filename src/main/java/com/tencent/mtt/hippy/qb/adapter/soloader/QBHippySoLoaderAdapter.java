package com.tencent.mtt.hippy.qb.adapter.soloader;

import com.tencent.mtt.hippy.adapter.soloader.HippySoLoaderAdapter;

/**
 * The app ships no library of the engine outside its own lib folder: the engine loads it from
 * the system's library path (null).
 */
public class QBHippySoLoaderAdapter implements HippySoLoaderAdapter {
    @Override
    public String loadSoPath(String name) {
        return null;
    }
}
