/*
 * Keeps one QimeiAccess per app key in a static map. An entry is created on its first lookup, and
 * both of its switches start true.
 */
package com.tencent.qimei.access;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-app-key access switches of the qimei values; both are open until turned off.
 */
public class QimeiAccess {

    private static final Map<String, QimeiAccess> ACCESS = new HashMap<>();

    private boolean qimeiEnabled = true;
    private boolean qimei3Enabled = true;

    /**
     * The method is synchronized because HashMap is not thread-safe, and two callers could
     * otherwise create two entries for one key.
     */
    public static synchronized QimeiAccess forKey(String key) {
        // A null key shares the entry of the empty key.
        String k = key == null ? "" : key;
        QimeiAccess access = ACCESS.get(k);
        if (access == null) {
            access = new QimeiAccess();
            ACCESS.put(k, access);
        }
        return access;
    }

    public boolean isQimeiEnabled() {
        return qimeiEnabled;
    }

    public boolean isQimei3Enabled() {
        return qimei3Enabled;
    }
}
