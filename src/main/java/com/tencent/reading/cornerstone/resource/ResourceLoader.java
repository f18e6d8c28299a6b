/*
 * Declares the resource-loading hooks and a default loader that hands the work to ResourcePatcher.
 * loadResources injects the external APKs, onApplicationInfoChanged re-appends them when
 * ApplicationInfo changes, and prepare does nothing. FACTORY returns the shared DEFAULT_LOADER.
 */
package com.tencent.reading.cornerstone.resource;

import android.content.Context;

import com.tencent.reading.cornerstone.Factory;
import com.tencent.reading.cornerstone.LoaderLog;

public interface ResourceLoader {

    Factory<ResourceLoader> FACTORY = new Factory<ResourceLoader>() {
        @Override
        public ResourceLoader create() {
            return ResourceLoader.DEFAULT_LOADER;
        }
    };

    ResourceLoader DEFAULT_LOADER = new ResourceLoader() {
        @Override
        public void prepare(Context context) {
        }

        @Override
        public void loadResources(Context context) {
            // monkeyPatch catches and reports its own failures, so the finish message is logged
            // whether or not patching succeeded.
            ResourcePatcher.monkeyPatch(context);
            LoaderLog.logInfo("IResourceLoader", "resource load finish.");
        }

        @Override
        public void onApplicationInfoChanged(Context context, String reason) {
            ResourcePatcher.handleAppInfoChanged(context, reason);
        }
    };

    void prepare(Context context);

    void loadResources(Context context);

    void onApplicationInfoChanged(Context context, String reason);
}
