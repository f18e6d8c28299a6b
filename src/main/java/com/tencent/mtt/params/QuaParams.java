/*
 * Singleton view of the IQuaParamsSupplier registered with AppManifest. Each getter looks the
 * supplier up again on every call, so nothing is cached here. When no supplier is registered, the
 * getters return the defaults 0, null, null, false and false. QuaBuilder dereferences
 * getVersionInfo and getExtraInfo directly, so its builds need a registered supplier.
 */
package com.tencent.mtt.params;

import com.tencent.common.manifest.AppManifest;
import com.tencent.supplier.ExtraInfo;
import com.tencent.supplier.IQuaParamsSupplier;
import com.tencent.supplier.VersionInfo;

public class QuaParams {
    private QuaParams() {
    }

    /**
     * The holder class gives lazy, one-time creation through JVM class initialisation.
     */
    private static class QuaHolder {
        public static QuaParams INSTANCE = new QuaParams();
    }

    public static QuaParams getInstance() {
        return QuaHolder.INSTANCE;
    }

    /**
     * QuaBuilder formats this value as the two-digit TM query parameter.
     */
    public int getThemeMode() {
        IQuaParamsSupplier supplier = AppManifest.getInstance().queryExtension(IQuaParamsSupplier.class, null);
        if (supplier != null) {
            return supplier.getThemeMode();
        }
        return 0;
    }

    public ExtraInfo getExtraInfo() {
        IQuaParamsSupplier supplier = AppManifest.getInstance().queryExtension(IQuaParamsSupplier.class, null);
        if (supplier != null) {
            return supplier.getExtraInfo();
        }
        return null;
    }

    public VersionInfo getVersionInfo() {
        IQuaParamsSupplier supplier = AppManifest.getInstance().queryExtension(IQuaParamsSupplier.class, null);
        if (supplier != null) {
            return supplier.getVersionInfo();
        }
        return null;
    }

    public boolean isPad() {
        IQuaParamsSupplier supplier = AppManifest.getInstance().queryExtension(IQuaParamsSupplier.class, null);
        if (supplier != null) {
            return supplier.isPad();
        }
        return false;
    }

    /**
     * When true, QuaBuilder.getQuaQuery clears its cached query before reading it; this is polled
     * on every getQuaQuery call.
     */
    public boolean needClearQuaCache() {
        IQuaParamsSupplier supplier = AppManifest.getInstance().queryExtension(IQuaParamsSupplier.class, null);
        if (supplier != null) {
            return supplier.needClearQuaCache();
        }
        return false;
    }
}
