/*
 * Holds one static DebugChecker, null until setChecker replaces it; anything can read or overwrite
 * it.
 */
package com.tencent.reading.debughelper;

public class DebugCheckRegistry {
    public static DebugChecker checker = null;

    public static void setChecker(DebugChecker checker) {
        DebugCheckRegistry.checker = checker;
    }

    public interface DebugChecker {
        boolean check();
    }
}
