/*
 * Reads once, at class load, whether the build is debuggable and keeps it as a constant flag.
 */
package com.tencent.reading.common.pm;

import com.tencent.reading.utils.DebugUtils;

public class DebugConfig {

    public static final boolean debug = DebugUtils.isDebuggable();

}
