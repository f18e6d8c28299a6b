/*
 * Declares the dex operations used to load, install, merge and clear dex files, plus a result
 * callback for merges, and provides a default implementation and a factory. DEFAULT holds no state
 * and passes every call straight to the static methods of DexInstaller, except merging, which goes
 * to MultiDexMerger, so callers get that behaviour through FACTORY.create().
 */
package com.tencent.reading.cornerstone.dex;

import android.content.Context;

import com.tencent.reading.cornerstone.Factory;
import com.tencent.reading.cornerstone.Loader;

import java.io.File;
import java.util.Collection;

public interface DexLoader {

    boolean loadDex(Context context, boolean z, Loader.LoadCallback loadCallback);

    void prepare(Context context);

    void installDex(Context context, String path);

    boolean mergeDexFiles(Context context, Collection<File> srcDexes, File dst, boolean dexoptRequired, Callback callback);

    void clearCache(Context context);

    /**
     * Receives per-file results from mergeDexFiles; one success overload adds a crc file next to
     * the source and destination.
     */
    interface Callback {
        void onSuccess(File src, File crc, File dst);

        void onSuccess(File src, File dst);

        void onError(File src, File dst, Throwable error);
    }

    /**
     * create() hands back the shared DEFAULT instance on every call rather than building a new
     * loader.
     */
    Factory<DexLoader> FACTORY = new Factory<DexLoader>() {
        @Override
        public DexLoader create() {
            return DEFAULT;
        }
    };

    DexLoader DEFAULT = new DexLoader() {
        @Override
        public boolean loadDex(Context context, boolean z, Loader.LoadCallback loadCallback) {
            return DexInstaller.loadDex(context, z, loadCallback);
        }

        @Override
        public void prepare(Context context) {
            DexInstaller.prepare(context);
        }

        @Override
        public void installDex(Context context, String path) {
            DexInstaller.installDex(context, path);
        }

        @Override
        public void clearCache(Context context) {
            DexInstaller.clearCache(context);
        }

        @Override
        public boolean mergeDexFiles(Context context, Collection<File> srcDexes, File dst, boolean dexoptRequired, Callback callback) {
            return MultiDexMerger.mergeDexFiles(context, srcDexes, dst, dexoptRequired, callback);
        }
    };
}
