package com.tencent.thinker.imagelib.common;

/**
 * 异常工具
 */
public final class Throwables {

    public static <X extends Throwable> void propagateIfInstanceOf(Throwable throwable,
                                                                   Class<X> declaredType) throws X {
        // A null throwable, or one of another type, is ignored and the method returns normally.
        if (throwable != null && declaredType.isInstance(throwable)) {
            throw declaredType.cast(throwable);
        }
    }

    /**
     * Propagates {@code throwable} exactly as-is, if and only if it is an instance of {@link
     * RuntimeException} or {@link Error}.  Example usage:
     * <pre>
     *   try {
     *     someMethodThatCouldThrowAnything();
     *   } catch (IKnowWhatToDoWithThisException e) {
     *     handle(e);
     *   } catch (Throwable t) {
     *     propagateIfPossible(t);
     *     throw new RuntimeException("unexpected", t);
     *   }
     * </pre>
     */
    public static void propagateIfPossible(Throwable throwable) {
        propagateIfInstanceOf(throwable, Error.class);
        propagateIfInstanceOf(throwable, RuntimeException.class);
    }

    /**
     * Propagates {@code throwable} exactly as-is, if and only if it is an instance of {@link
     * RuntimeException} or {@link Error}; otherwise wraps {@code throwable} in a {@code
     * RuntimeException}. Use with {@code throw}, as follows: <pre>
     *   throw propagate(e);</pre>
     *
     * @param throwable Throwable that will be propagated
     * @return nothing will ever be returned;
     * @see #propagateIfPossible(Throwable)
     */
    public static RuntimeException propagate(Throwable throwable) {
        // With debug off, a null throwable passes through and the result is a RuntimeException
        // with a null cause. With debug on, it is a NullPointerException.
        propagateIfPossible(Preconditions.checkNotNull(throwable));
        // Reached only for checked throwables, so this method never returns normally.
        throw new RuntimeException(throwable);
    }
}
