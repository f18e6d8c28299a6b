package com.tencent.thinker.bizservice.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 入口intent处理注解
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface IntentProcessor {
    /**
     * 需处理的目标
     */
    String[] target();
}
