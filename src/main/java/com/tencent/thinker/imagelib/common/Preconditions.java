package com.tencent.thinker.imagelib.common;

/**
 * 条件前置检查工具
 */
public final class Preconditions {

    /**
     * 检查参数
     *
     * @param expression 条件表示式
     * @see com.tencent.thinker.imagelib.common.DebugFlags#isEnabled()
     * @see IllegalArgumentException
     */
    public static void checkArgument(boolean expression) {
        // Outside debug mode a false expression passes silently.
        if (!expression && DebugFlags.isEnabled()) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * @param reference 引用参数
     * @param <T>       类型
     * @return 原来的引用
     * @see com.tencent.thinker.imagelib.common.DebugFlags#isEnabled()
     * @see NullPointerException
     */
    public static <T> T checkNotNull(T reference) {
        // Outside debug mode a null is returned unchanged, so callers fail later instead of here.
        if (reference == null && DebugFlags.isEnabled()) {
            throw new NullPointerException();
        }
        return reference;
    }
}
