package com.tencent.viola.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Viola Component 内部私有字段注解，负责前端js与ViolaComponent同名的private field通信
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface VComponentField {

    /**
     * 与JS字段名称
     */
    String propertyName();

    /**
     * 获取native回传的方法名称
     */
    String nativeReturnMethod();
}
