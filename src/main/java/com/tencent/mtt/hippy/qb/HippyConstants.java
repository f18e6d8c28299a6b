/*
 * Declares no members and only reserves the name in this package.
 */
package com.tencent.mtt.hippy.qb;

public class HippyConstants {
}
