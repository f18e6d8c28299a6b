package com.tencent.reading.pm.os;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.reading.log.LogUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's package queries, answered by the system's package manager on each call. It has one strategy (0: ask the
 * system directly); the remote PM strategy config that the remote-config extension hands it is read by
 * PmStrategyConfig, which keeps the order of the other strategies, so nothing here changes with it.
 */
public class PmOsService implements IPmOsService {

    private static final String TAG = "PmOsService";

    @Override
    public void init() {
        // Nothing to prepare: the package manager is asked when a query comes.
    }

    @Override
    public void onRecvRemoteConfig(String config) {
        LogUploader.logInfo(TAG, "pm strategy config: " + config);
    }

    /**
     * A list too large for one binder call makes the system throw; the caller then gets an empty list.
     */
    @Override
    public List<PackageInfo> getInstalledPackages(int flags, Context context) {
        try {
            return context.getPackageManager().getInstalledPackages(flags);
        } catch (RuntimeException e) {
            LogUploader.logError(TAG, "getInstalledPackages failed", e);
            return new ArrayList<>();
        }
    }

    @Override
    public PackageInfo getPackageInfo(String packageName, int flags, Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    @Override
    public int getInstantStrategy() {
        return 0;
    }
}
