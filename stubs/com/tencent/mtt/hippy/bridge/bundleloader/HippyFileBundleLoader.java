package com.tencent.mtt.hippy.bridge.bundleloader;

/**
 * Stand-in for the Hippy engine's file bundle source (the engine is not served): a script bundle
 * in a file, and the tag under which its compiled code may be cached.
 */
public class HippyFileBundleLoader implements HippyBundleLoader {
    private final String mFilePath;
    private final boolean mCanUseCodeCache;
    private final String mCodeCacheTag;

    public HippyFileBundleLoader(String filePath, boolean canUseCodeCache, String codeCacheTag) {
        mFilePath = filePath;
        mCanUseCodeCache = canUseCodeCache;
        mCodeCacheTag = codeCacheTag;
    }

    @Override
    public String getPath() {
        return mFilePath;
    }

    @Override
    public boolean canUseCodeCache() {
        return mCanUseCodeCache;
    }

    @Override
    public String getCodeCacheTag() {
        return mCodeCacheTag;
    }
}
