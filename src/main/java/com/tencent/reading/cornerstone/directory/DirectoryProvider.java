/*
 * Gives the loader one place to ask where dynamically delivered files and native libraries live.
 * PROVIDER.create() returns the shared DEFAULT_PROVIDER, which passes each directory query to
 * DirectoryUtil and builds project file paths under the dynamic directory.
 */
package com.tencent.reading.cornerstone.directory;

import android.content.Context;

import com.tencent.reading.cornerstone.Factory;

import java.io.File;

public interface DirectoryProvider {

    File getDynamicDir(Context context);

    File getNativeLibDir(Context context, File apkFile);

    String getDynamicDirPath(Context context);

    String getNativeLibDirPath(Context context, File apkFile);

    String resolvePath(Context context, String project, String fileName);

    /**
     * Callers reach the provider through this factory; create() reads DEFAULT_PROVIDER when it is
     * called and returns the same object every time.
     */
    Factory<DirectoryProvider> PROVIDER = new Factory<DirectoryProvider>() {
        @Override
        public DirectoryProvider create() {
            return DEFAULT_PROVIDER;
        }
    };

    DirectoryProvider DEFAULT_PROVIDER = new DirectoryProvider() {
        @Override
        public File getDynamicDir(Context context) {
            return DirectoryUtil.getDynamicDir(context);
        }

        @Override
        public File getNativeLibDir(Context context, File apkFile) {
            return DirectoryUtil.getNativeLibDir(context, apkFile);
        }

        @Override
        public String getDynamicDirPath(Context context) {
            return DirectoryUtil.getDynamicDirPath(context);
        }

        @Override
        public String getNativeLibDirPath(Context context, File apkFile) {
            return DirectoryUtil.getNativeLibDirPath(context, apkFile);
        }

        @Override
        public String resolvePath(Context context, String project, String fileName) {
            // For example, project "a" and file "b.apk" resolve to "<dynamic dir>/a/b.apk";
            // neither folder is created here.
            File projectDir = new File(getDynamicDir(context), project);
            return new File(projectDir, fileName).getPath();
        }
    };
}
