/*
 * Exposes resource loading through one shared ResourceLoader that factory returns: loading applies
 * ResourcesPatch to the given context and logs completion, an app-info change is forwarded to
 * ResourcesPatch, and release does nothing.
 */
package com.tencent.reading.cornerstone.monitor;

import android.content.Context;

import com.tencent.reading.cornerstone.Factory;
import com.tencent.reading.cornerstone.LoaderBridge;

public interface ResourceLoader {
    Factory<ResourceLoader> factory = new Factory<ResourceLoader>() {
        @Override
        public ResourceLoader create() {
            return instance;
        }
    };


    ResourceLoader instance = new ResourceLoader() {
        @Override
        public void loadResources(Context context) {
            ResourcesPatch.applyPatch(context);
            // The log line is written only after applyPatch returns, so a throwing patch skips it.
            LoaderBridge.logInfo("IResourceLoader", "resource load finish.");
        }

        @Override
        public void loadResource(Context context, String appInfo) {
            ResourcesPatch.handleAppInfoChanged(context, appInfo);
        }

        @Override
        public void release(Context context) {

        }
    };

    void loadResources(Context context);

    void loadResource(Context context, String appInfo);

    void release(Context context);
}
