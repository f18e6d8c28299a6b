package com.tencent.thinker.bizservice.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口注解
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@Deprecated
public @interface API {

    /**
     * 名称或path
     */
    String name();

    /**
     * 版本号
     */
    int version() default 1;

    /**
     * 是否单例
     */
    boolean singleton() default false;
}
