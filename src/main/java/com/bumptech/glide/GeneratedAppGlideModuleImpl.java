package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import com.tencent.thinker.imagelib.glide.ImageLibGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app module's entry as Glide's annotation processor generates it for the one AppGlideModule,
 * {@link ImageLibGlideModule}: Glide looks this class up by name and hands every call on to it.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final ImageLibGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new ImageLibGlideModule();
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.tencent.thinker.imagelib.glide.ImageLibGlideModule");
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
