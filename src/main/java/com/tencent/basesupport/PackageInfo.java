package com.tencent.basesupport;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;

/**
 * The host package's identity, as the registered {@link PackageInfoProvider} gives it.
 */
public class PackageInfo {

    /**
     * Registered by the host module.
     */
    public interface PackageInfoProvider {
        String broadcastPermission();

        String keyName();

        String packageName();
    }

    private static PackageInfoProvider provider() {
        return AppManifest.getInstance().queryService(PackageInfoProvider.class);
    }

    public static String getPackageName() {
        PackageInfoProvider provider = provider();
        if (provider != null) {
            return provider.packageName();
        }
        return ContextHolder.getAppContext() != null ? ContextHolder.getAppContext().getPackageName() : "";
    }
}
