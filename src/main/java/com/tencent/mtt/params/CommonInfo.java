/*
 * Static getters for device and client identity values (user agent, MAC bytes, IMEI, device id,
 * OMG id, IMSI), each forwarded to the ICommonParamsSupplier registered with AppManifest. The
 * supplier is looked up again on every call and never cached. With no supplier registered, getMac
 * returns null and every other getter returns an empty string. Callers of getMac must therefore
 * handle null, while the string getters return an empty value.
 */
package com.tencent.mtt.params;

import com.tencent.common.manifest.AppManifest;
import com.tencent.supplier.ICommonParamsSupplier;

public class CommonInfo {

    public static String getUserAgent() {
        ICommonParamsSupplier common = AppManifest.getInstance().queryExtension(ICommonParamsSupplier.class, null);
        if (common != null) {
            return common.getUserAgent();
        }
        return "";
    }

    public static byte[] getMac() {
        ICommonParamsSupplier common = AppManifest.getInstance().queryExtension(ICommonParamsSupplier.class, null);
        if (common != null) {
            return common.getMac();
        }
        return null;
    }

    public static String getImei() {
        ICommonParamsSupplier common = AppManifest.getInstance().queryExtension(ICommonParamsSupplier.class, null);
        if (common != null) {
            return common.getImei();
        }
        return "";
    }

    public static String getDeviceId() {
        ICommonParamsSupplier common = AppManifest.getInstance().queryExtension(ICommonParamsSupplier.class, null);
        if (common != null) {
            return common.getDeviceID();
        }
        return "";
    }

    public static String getOmgId() {
        ICommonParamsSupplier common = AppManifest.getInstance().queryExtension(ICommonParamsSupplier.class, null);
        if (common != null) {
            return common.getOmgId();
        }
        return "";
    }

    public static String getImsi() {
        ICommonParamsSupplier common = AppManifest.getInstance().queryExtension(ICommonParamsSupplier.class, null);
        if (common != null) {
            return common.getImsi();
        }
        return "";
    }
}
