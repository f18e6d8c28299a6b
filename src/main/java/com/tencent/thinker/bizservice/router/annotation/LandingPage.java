package com.tencent.thinker.bizservice.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Landing Page页面注解
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface LandingPage {

    /**
     * 路径
     */
    String[] path();

    /**
     * 候选类型
     */
    int candidateType() default 1;

    /**
     * 拦截器
     */
    Class[] interceptors() default {};

    /**
     * ab 测试类，默认无
     */
    Class abTester() default Void.class;


}
