package com.tencent.thinker.bizservice.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bridge module's method that pages call by {@link #name()}; the module finds it through
 * reflection at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BridgeMethod {
    String name();

    /**
     * Whether viola pages may call the method too.
     */
    boolean viola() default false;
}
