/*
 * Holds a lookup table from each ThreadType constant's ordinal to a small case number, 1 through
 * 4, so a switch can branch on a plain int.
 */
package com.tencent.reading.publishersdk.host;

import com.tencent.tkd.topicsdk.interfaces.ThreadType;

// Maps ThreadType ordinals to switch case indices.
@kotlin.f
public final class ThreadTypeSwitchMap {
    /**
     * Sized to the full ThreadType enum; a constant not assigned in the static block keeps 0.
     */
    public static final int[] $SwitchMap$com$tencent$tkd$topicsdk$interfaces$ThreadType = new int[ThreadType.values().length];

    static {
        $SwitchMap$com$tencent$tkd$topicsdk$interfaces$ThreadType[ThreadType.NORMAL.ordinal()] = 1;
        $SwitchMap$com$tencent$tkd$topicsdk$interfaces$ThreadType[ThreadType.DB.ordinal()] = 2;
        $SwitchMap$com$tencent$tkd$topicsdk$interfaces$ThreadType[ThreadType.FILE.ordinal()] = 3;
        $SwitchMap$com$tencent$tkd$topicsdk$interfaces$ThreadType[ThreadType.NETWORK.ordinal()] = 4;
    }
}
