/*
 * Holds two compile-time switches, for debug and console output, both fixed to true.
 */
package com.tencent.mtt.log;

public class LogConfig {

    public static final boolean DEBUG_ENABLED = true;

    public static final boolean CONSOLE_ENABLED = true;

}
