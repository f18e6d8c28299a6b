/*
 * Reads the user security level from the debug helper service, returning an empty string when no
 * service is registered.
 */
package com.tencent.reading.rss.util;

import com.tencent.common.manifest.AppManifest;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

public class DebugSecurityUtils {

    /**
     * Any value other than "0" counts as set, including the empty string returned when no service
     * exists.
     */
    public static Boolean isUserSecurityLevelSet() {return !"0".equals(getUserSecurityLevel());
    }

    public static String getUserSecurityLevel() {
        DebugHelperService debugHelperService = AppManifest.getInstance().queryService(DebugHelperService.class);
        if (debugHelperService != null) {
            return debugHelperService.getUserSecurityLevel();
        }
        return "";
    }
}
