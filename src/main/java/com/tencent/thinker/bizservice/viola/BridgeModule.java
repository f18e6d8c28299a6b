package com.tencent.thinker.bizservice.viola;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JS 桥调用注解.
 *
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface BridgeModule {
    /**
     * 模块标签.
     */
    String tag();
}
