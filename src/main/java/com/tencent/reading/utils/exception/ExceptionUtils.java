/*
 * Tells whether a throwable, or any exception bundled inside an RxJava CompositeException, is an
 * instance of the given class.
 */
package com.tencent.reading.utils.exception;

import io.reactivex.exceptions.CompositeException;

import java.util.List;

public class ExceptionUtils {

    public static boolean isInstanceOfAny(Throwable throwable, Class<?> clazz) {
        if (throwable instanceof CompositeException) {
            List<Throwable> exceptions = ((CompositeException) throwable).getExceptions();
            // A composite with a null or empty list returns false at once, without testing the
            // composite itself against clazz.
            if (exceptions == null || exceptions.isEmpty()) {
                return false;
            }
            for (Throwable t : exceptions) {
                if (clazz.isInstance(t)) {
                    return true;
                }
            }
        }
        // Reached for a non-composite, or for a composite with no matching inner exception; either
        // one is then tested directly.
        return clazz.isInstance(throwable);
    }

}
