package com.tencent.mtt.hippy.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the Hippy engine's native-module annotation (the engine is not served): the name under
 * which script calls the module, and the thread its methods run on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HippyNativeModule {
    String name();

    Thread thread() default Thread.BRIDGE;

    enum Thread {
        MAIN, BRIDGE
    }
}
