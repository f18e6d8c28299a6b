/*
 * Source-retained marker annotation for fields, types and methods that carries an author string;
 * the compiler drops it, so it has no runtime effect.
 */
package com.tencent.reading.config2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.TYPE, ElementType.METHOD})
public @interface ConfigDelete {
    //记录删除人
    String author() default "jdoe";

}
