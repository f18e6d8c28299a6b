package com.tencent.mtt.hippy.qb.update;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers, per module, the bundle version that the last update request was built with, so the
 * update and its reports name the version being replaced.
 */
public class UpdateHelper {

    private static final UpdateHelper sInstance = new UpdateHelper();

    private final Map<String, String> mVersions = new ConcurrentHashMap<>();

    public static UpdateHelper getInstance() {
        return sInstance;
    }

    public void cacheVersion(String module, String version) {
        if (module != null && version != null) {
            mVersions.put(module, version);
        }
    }

    /**
     * The cached version, or the installed one (-1 when none is) for a module that no request
     * has named yet.
     */
    public String getVersion(String module) {
        String version = module == null ? null : mVersions.get(module);
        if (version == null) {
            version = String.valueOf(HippyUpdateConfig.getInstance().getModuleVersion(module, -1));
        }
        return version;
    }
}
