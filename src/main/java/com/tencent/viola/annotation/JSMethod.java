/*
 * Method annotation retained at runtime, carrying an alias that defaults to "_" and a uiThread
 * flag that defaults to true.
 */
package com.tencent.viola.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JSMethod {
    public String alias() default "_";
    public boolean uiThread() default true;
}
