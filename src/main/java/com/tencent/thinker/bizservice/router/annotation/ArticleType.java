package com.tencent.thinker.bizservice.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 文章类型注解
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ArticleType {
    /**
     * 文章类型
     */
    String[] type();

    /**
     * 渲染类型
     */
    int[] renderType() default {0};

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
