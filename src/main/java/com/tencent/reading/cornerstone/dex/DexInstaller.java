/*
 * Defines the dex operations (init, optimize, install extra dexes, verify, clean) and a default
 * implementation that forwards each one to static helpers in MultiDexInstaller or
 * DexInstallerImpl. FACTORY hands out that same shared DEFAULT instance, and DexCallback reports
 * the outcome for each file copied from a source APK to a destination.
 */
package com.tencent.reading.cornerstone.dex;

import android.content.Context;

import com.tencent.reading.cornerstone.Cornerstone;
import com.tencent.reading.cornerstone.Factory;

import java.io.File;
import java.util.Collection;

/**
 * Dex File Installer.
 *
 * @see MultiDexInstaller
 */
public interface DexInstaller {

    // Default factory.
    Factory<DexInstaller> FACTORY = new Factory<DexInstaller>() {
        @Override
        public DexInstaller create() {
            // Returns the one shared DEFAULT object on every call, so no instance holds per-caller
            // state.
            return DEFAULT;
        }
    };

    // Default instance.
    DexInstaller DEFAULT = new DexInstaller() {
        @Override
        public void initDex(Context context) {
            MultiDexInstaller.resetDexDir(context);
        }

        @Override
        public void optimizeDex(Context context, String annoteVer) {
            MultiDexInstaller.resetDexDirFor(context, annoteVer);
        }

        @Override
        public boolean installDexes(Context context, Collection<File> extraDexes,
                                    File outdir, boolean forceReinstall,
                                    DexCallback callback) {
            // The result and the per-file callback reports come from DexInstallerImpl; the
            // callback is passed through unchanged.
            return DexInstallerImpl.installDexes(context, extraDexes, outdir, forceReinstall, callback);
        }

        @Override
        public boolean verifyDex(Context context, boolean forceReinstall, Cornerstone.LoadCallback callback) {
            // verifyDex maps onto MultiDexInstaller.install, passing the forceReinstall flag and
            // load callback as given.
            return MultiDexInstaller.install(context, forceReinstall, callback);
        }

        @Override
        public void cleanDex(Context context) {
            // cleanDex maps onto MultiDexInstaller.preCheckDexFiles.
            MultiDexInstaller.preCheckDexFiles(context);
        }
    };

    void initDex(Context context);

    void optimizeDex(Context context, String version);


    boolean installDexes(Context context,
                         Collection<File> extraDexes,
                         File outdir,
                         boolean forceReinstall, DexCallback callback);

    boolean verifyDex(Context context, boolean forceReinstall, Cornerstone.LoadCallback callback);

    void cleanDex(Context context);

    /**
     * onReplaced also receives the file that was there before, so listeners can tell a replacement
     * from a first install.
     */
    interface DexCallback {

        void onSuccess(File srcApk, File dstFile);

        void onReplaced(File srcApk, File dstFile, File oldFile);

        void onFailure(File srcApk, File dstFile, Throwable e);
    }
}
