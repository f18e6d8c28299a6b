package com.tencent.mtt;

import com.tencent.supplier.DebugFlags;

/**
 * Whether debug output is on, as {@link DebugFlags} holds it.
 */
public class DebugConfig {
    public static boolean isEnabled() {
        return DebugFlags.isDebugEnabled();
    }
}
