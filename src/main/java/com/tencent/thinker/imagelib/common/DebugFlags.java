/*
 * Tells whether debug mode is on; Preconditions checks throw only then.
 */
package com.tencent.thinker.imagelib.common;

import com.tencent.thinker.imagelib.ImageGlobals;

public class DebugFlags {
    public static boolean isEnabled() {
        return ImageGlobals.isDebug();
    }
}
