/*
 * Public entry points for version info, the QUA query string and the UA string, all delegated to
 * QuaBuilder.
 */
package com.tencent.mtt.params;

import com.tencent.supplier.VersionInfo;

public class ParamsFacade {

    public static VersionInfo getVersionInfo() {
        return QuaBuilder.getVersionInfo();
    }

    public static String getQuaString() {
        return QuaBuilder.getQuaQuery();
    }

    public static String getUaString() {
        return QuaBuilder.getUaString();
    }
}
