/*
 * Gives one shared DebugHelper, built when getInstance first loads the nested holder class, which
 * the JVM initializes once.
 */
package com.tencent.reading.debughelper;

import com.tencent.reading.debughelper.service.DebugHelperServiceImpl;

public class DebugHelper extends DebugHelperServiceImpl {

    private static class DebugHelperHolder {
        public static final DebugHelper instance = new DebugHelper();
    }

    public static DebugHelper getInstance() {
        return DebugHelperHolder.instance;
    }
}
