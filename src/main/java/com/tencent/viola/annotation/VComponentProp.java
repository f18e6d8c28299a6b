/*
 * Method annotation retained at runtime that maps a JS property name; initToHostView defaults to
 * false, and nativeReturnMethod defaults to the literal "NOTINIT" when not given.
 */
package com.tencent.viola.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface VComponentProp {

    /**
     * JS中定义的属性名
     */
    String name();

    /**
     * 是否初始化到HostView上
     */
    boolean initToHostView() default false;

    /**
     * JS获取native返回数据的方法的名字
     */
    String nativeReturnMethod() default "NOTINIT";
}
