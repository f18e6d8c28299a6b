/*
 * Declares no members and is final, so it cannot be subclassed.
 */
package com.tencent.mtt.hippy.qb.modules;

public final class HippyAppConstants {
}
