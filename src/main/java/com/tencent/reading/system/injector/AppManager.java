/*
 * Wraps the installed-package and installed-application queries in the privacy-consent check, and
 * returns null until consent is given. For the flag value 128, the first non-empty result is kept
 * in a static field and reused on later calls. Any other flag queries the PackageManager directly
 * on every call and is never cached.
 */
package com.tencent.reading.system.injector;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppManager extends PrivacyGuard {
    private static List<PackageInfo> installedPackages;
    private static List<ApplicationInfo> installedApplications;

    public static List<PackageInfo> getInstalledPackages(PackageManager packageManager, int i) {
        if (!PrivacyGuard.isPrivacyAllowed()) {
            return null;
        }
        // Only flag 128 uses the cache, so a call with a different flag cannot overwrite a list
        // that was fetched with 128.
        if (i != 128) {
            return packageManager.getInstalledPackages(i);
        }
        List<PackageInfo> list = installedPackages;
        // An empty list does not count as a cache hit, so the next call queries the PackageManager
        // again.
        if (list != null && list.size() > 0) {
            return installedPackages;
        }
        if (packageManager != null) {
            installedPackages = packageManager.getInstalledPackages(i);
        }
        return installedPackages;
    }

    public static List<ApplicationInfo> getInstalledApplications(PackageManager packageManager, int i) {
        if (!PrivacyGuard.isPrivacyAllowed()) {
            return null;
        }
        if (i != 128) {
            return packageManager.getInstalledApplications(i);
        }
        List<ApplicationInfo> list = installedApplications;
        if (list != null && list.size() > 0) {
            return installedApplications;
        }
        // With a null manager, the previously cached value is returned unchanged, and that value
        // may itself be null.
        if (packageManager != null) {
            installedApplications = packageManager.getInstalledApplications(i);
        }
        return installedApplications;
    }
}
