/*
 * Field annotation retained at runtime, so reflection can read it; name defaults to the literal
 * "name", and optional defaults to true.
 */
package com.tencent.viola.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DeclareProp {
    public String name() default "name";
    public boolean optional() default true;
}
