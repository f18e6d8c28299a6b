/*
 * Marker annotation for types only; CLASS retention keeps it in class files but hides it from
 * runtime reflection.
 */
package com.tencent.thinker.bizservice.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface KeepName {
}
