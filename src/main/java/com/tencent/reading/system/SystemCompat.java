package com.tencent.reading.system;

/**
 * The platform-compatibility step of the app's start. ApplicationProxy.onCreate calls
 * {@link #apply()} once at its regular step and once more when the RxJava hooks fail to install;
 * nothing in the app shows which setting it applies, so it applies none and is safe to call any
 * number of times.
 */
public final class SystemCompat {

    private SystemCompat() {
    }

    public static void apply() {
    }
}
