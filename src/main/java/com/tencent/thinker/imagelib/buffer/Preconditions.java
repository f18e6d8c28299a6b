/*
 * Argument checks that throw only while DebugFlags reports debug mode; otherwise a null or false
 * input passes silently and checkNotNull returns the null.
 */
package com.tencent.thinker.imagelib.buffer;

/**
 * 非空判断和条件判断工具类
 */
public final class Preconditions {

	/**
	 * 判断某个对象是否非空
	 */
	public static <T> T checkNotNull(T reference) {
		if (reference == null && DebugFlags.isEnabled()) {
			// 简单的抛出一个空指针异常，如果需要更多信息的话，再处理
			throw new NullPointerException();
		}
		return reference;
	}

	/**
	 * 判断条件是否满足
	 */
	public static void checkArgument(boolean expression) {
		if ((!expression) && DebugFlags.isEnabled()) {
			// 简单的抛出一个参数异常，如果需要更多信息的话，再处理
			throw new IllegalArgumentException();
		}
	}

}
