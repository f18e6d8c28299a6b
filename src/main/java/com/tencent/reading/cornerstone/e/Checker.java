/*
 * Declares the two checks used on downloaded packages: comparing an APK's signatures with the
 * app's own, and verifying a downloaded file. A shared DEFAULT forwards both to SecurityChecker.
 * PROVIDER.create() returns that same DEFAULT instance on every call rather than building a new
 * one.
 */
package com.tencent.reading.cornerstone.e;

import android.content.Context;

import com.tencent.reading.cornerstone.Factory;

import java.io.File;

public interface Checker {

    Factory<Checker> PROVIDER = new Factory<Checker>() {
        @Override
        public Checker create() {
            return DEFAULT;
        }
    };

    Checker DEFAULT = new Checker() {
        @Override
        public boolean checkApk(Context context, File apkFile) {
            return SecurityChecker.verifyApkSignature(context, apkFile);
        }

        @Override
        public boolean checkFile(Context context, String filePath, String md5, String packageName) {
            return SecurityChecker.verifyDownloadedFile(context, filePath, md5, packageName);
        }
    };

    boolean checkApk(Context context, File apkFile);

    boolean checkFile(Context context, String filePath, String md5, String packageName);

}
