/*
 * Holds a compile-time debug flag, off, that LogSwitches copies for xlog.
 */
package com.tencent.mtt.log;

public final class LogDefaults {
    public static final Boolean DEBUG_ENABLED = false;
    public static final Boolean DEFAULT_DEBUG_ENABLED = DEBUG_ENABLED;
}
