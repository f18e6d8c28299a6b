/*
 * Static on/off switches; the xlog switch copies the debug default in LogDefaults.
 */
package com.tencent.mtt.log;

public class LogSwitches {

    public static final boolean ENABLE_CONSOLE = true;

    public static final boolean ENABLE_FILE = true;

    public static final boolean ENABLE_XLOG = LogDefaults.DEFAULT_DEBUG_ENABLED;
}
