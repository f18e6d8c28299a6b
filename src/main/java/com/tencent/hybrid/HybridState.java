/*
 * Integer state codes: NONE defaults to 0, and FIRST to FIFTH are 1 to 5.
 */
package com.tencent.hybrid;

/**
 * 状态常量
 */
public class HybridState {
    public static int NONE;
    public static int FIRST = 1;
    public static int SECOND = 2;
    public static int THIRD = 3;
    public static int FOURTH = 4;
    public static int FIFTH = 5;
}
