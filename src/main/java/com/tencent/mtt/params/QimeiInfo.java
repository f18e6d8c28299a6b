/*
 * Reads the QIMEI and QIMEI36 values from the IQIMEISupplier registered with AppManifest, looked
 * up on each call, and returns "" when none is registered.
 */
package com.tencent.mtt.params;

import com.tencent.common.manifest.AppManifest;
import com.tencent.supplier.IQIMEISupplier;

public class QimeiInfo {

    public static String getQimei() {
        IQIMEISupplier qimei = AppManifest.getInstance().queryExtension(IQIMEISupplier.class, null);
        if (qimei != null) {
            return qimei.getQIMEI();
        }
        return "";
    }

    public static String getQimei36() {
        IQIMEISupplier qimei = AppManifest.getInstance().queryExtension(IQIMEISupplier.class, null);
        if (qimei != null) {
            return qimei.getQIMEI36();
        }
        return "";
    }
}
