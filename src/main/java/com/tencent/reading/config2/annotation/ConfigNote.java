/*
 * Source-retained annotation for fields, types and methods holding a note, a done flag, an author
 * and an integer priority; compilation discards it, so nothing can read it at runtime.
 */
package com.tencent.reading.config2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.TYPE, ElementType.METHOD})
public @interface ConfigNote {

    //备注说明
    String note() default "";

    //是否已经处理
    boolean done() default false;

    //记录标记人
    String author() default "jdoe";

    //标记优先级
    int priority() default 0;

}
