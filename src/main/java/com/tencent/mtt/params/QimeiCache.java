/*
 * Caches the QIMEI and QIMEI36 identifiers in static fields and offers variants that return a
 * value only when it passes a header-safety check. getQimei looks in memory first, then in
 * preferences, then asks QimeiInfo, and it writes a newly fetched value back to preferences.
 * getQimei36 follows the same order but keeps a fetched value only in memory. The Checked getters
 * validate a non-empty value once, record the result in their Loaded/Checked flags, and return ""
 * when validation failed.
 */
package com.tencent.mtt.params;

import android.text.TextUtils;

public class QimeiCache {
    /**
     * Empty means not yet known; the getter runs its lookup chain again until a non-empty value is
     * found.
     */
    private static String qimei = "";
    private static boolean qimeiLoaded = false;
    /**
     * Set after the first validation of a non-empty qimei; later calls reuse qimeiLoaded without
     * running checkHeader again.
     */
    private static boolean qimeiChecked = false;
    private static Object qimeiLock = new Object();

    /**
     * Same caching as qimei, but a value fetched from QimeiInfo is not written to preferences.
     */
    private static String qimei36 = "";
    private static boolean qimei36Loaded = false;
    private static boolean qimei36Checked = false;
    private static Object qimei36Lock = new Object();

    private static boolean qimeiDisabled = false;

    /**
     * The preference read overwrites the field, so if both sources are empty the field stays ""
     * and the next call runs the whole chain again.
     */
    public static String getQimei() {
        if (!TextUtils.isEmpty(qimei)) {
            return qimei;
        }
        qimei = PrefsHelper.getInstance().getString2("key_beacon_qimei", "");
        if (TextUtils.isEmpty(qimei)) {
            // A supplier value is persisted only when non-empty, so an empty result leaves nothing
            // stored.
            String q = QimeiInfo.getQimei();
            if (!TextUtils.isEmpty(q)) {
                qimei = q;
                PrefsHelper.getInstance().putString("key_beacon_qimei", qimei);
            }
        }
        return qimei;
    }

    // Throws IllegalArgumentException if the pair is not usable as an HTTP header name and value.
    private static void checkHeader(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("name == null");
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        int nameLength = name.length();
        // Name characters must be in 32..126, so a tab or any non-ASCII character in the name is
        // rejected.
        for (int i = 0; i < nameLength; i++) {
            char c = name.charAt(i);
            if (c <= 31 || c >= 127) {
                throw new IllegalArgumentException(String.format("Name=[%s] Unexpected char %#04x at %d in header name: %s", name, Integer.valueOf(c), Integer.valueOf(i), name));
            }
        }
        if (value == null) {
            throw new IllegalArgumentException("value == null");
        }
        int valueLength = value.length();
        // Exactly one trailing line ending is removed before the scan: "abc\r\n" and "abc\n" both
        // become "abc", while "abc\n\n" keeps one '\n' and then fails the scan.
        if (valueLength >= 2 && value.charAt(valueLength - 2) == '\r' && value.charAt(valueLength - 1) == '\n') {
            value = value.substring(0, value.length() - 2);
        } else if (valueLength > 0 && (value.charAt(valueLength - 1) == '\n' || value.charAt(valueLength - 1) == '\r')) {
            value = value.substring(0, valueLength - 1);
        }
        int trimmedLength = value.length();
        for (int i = 0; i < trimmedLength; i++) {
            char ch = value.charAt(i);
            // Value characters below 32 other than tab, and DEL (127), are rejected; characters
            // above 127 are allowed, unlike in the name.
            if (((ch <= 31 && ch != '\t') || ch == 127)) {
                throw new IllegalArgumentException(String.format("Header:[%s] Unexpected char %#04x at %d in header value:[%s]", name, Integer.valueOf(ch), Integer.valueOf(i), value));
            }
        }
    }

    /**
     * Never persists a fetched value, so each new process asks QimeiInfo again unless preferences
     * already hold one.
     */
    public static String getQimei36() {
        if (!TextUtils.isEmpty(qimei36)) {
            return qimei36;
        }
        qimei36 = PrefsHelper.getInstance().getString2("key_beacon_qimei36", "");
        if (TextUtils.isEmpty(qimei36)) {
            String q = QimeiInfo.getQimei36();
            if (!TextUtils.isEmpty(q)) {
                qimei36 = q;
            }
        }
        return qimei36;
    }

    /**
     * An empty qimei is not marked as checked, so validation runs on the first call that sees a
     * non-empty value. Until then this returns "".
     */
    public static String getQimeiChecked() {
        getQimei();
        if (!(TextUtils.isEmpty(qimei) || qimeiChecked)) {
            try {
                checkHeader("getQIMEI", qimei);
                qimeiLoaded = true;
            } catch (Exception e) {
                qimeiLoaded = false;
            }
            // Set whether validation passed or failed, so a value that fails stays rejected for
            // the life of the process.
            qimeiChecked = true;
        }
        if (qimeiLoaded) {
            return qimei;
        }
        return "";
    }

    /**
     * Same one-time validation as getQimeiChecked, using the qimei36 flags.
     */
    public static String getQimei36Checked() {
        getQimei36();
        if (!(TextUtils.isEmpty(qimei36) || qimei36Checked)) {
            try {
                checkHeader("getQIMEI36", qimei36);
                qimei36Loaded = true;
            } catch (Exception e2) {
                qimei36Loaded = false;
            }
            qimei36Checked = true;
        }
        if (qimei36Loaded) {
            return qimei36;
        }
        return "";
    }

}
