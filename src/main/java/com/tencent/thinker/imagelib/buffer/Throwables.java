/*
 * Rethrows any Throwable without a checked throws clause: Errors and RuntimeExceptions pass
 * through unchanged, and any other is wrapped in a RuntimeException.
 */
package com.tencent.thinker.imagelib.buffer;

/**
 * 对异常进行的工具操作
 */
public final class Throwables {

	/**
	 * Error和RuntimeException直接抛出，其他异常包装成RuntimeException抛出
	 */
	public static RuntimeException propagate(Throwable throwable) {
		throwIfFatal(Preconditions.checkNotNull(throwable));
		// Reached for checked throwables, or for null when debug checks are off; propagate never
		// returns normally.
		throw new RuntimeException(throwable);
	}

	/**
	 * 如果是Error或RuntimeException则直接抛出
	 */
	public static void throwIfFatal(Throwable throwable) {
		throwIfInstanceOf(throwable, Error.class);
		throwIfInstanceOf(throwable, RuntimeException.class);
	}

	/**
	 * 异常类型判断转换
	 */
	public static <X extends Throwable> void throwIfInstanceOf(
			Throwable throwable, Class<X> declaredType) throws X {
		if ((throwable != null) && declaredType.isInstance(throwable)) {
			X cast = declaredType.cast(throwable);
			throw cast;
		}
	}

}
