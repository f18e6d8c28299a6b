package com.tencent.mtt.params;

public class Preconditions {
    // Throws a NullPointerException when the argument is null.
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw null;
        }
        return obj;
    }
}
