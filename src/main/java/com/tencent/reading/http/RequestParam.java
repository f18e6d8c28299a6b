/*
 * Marks fields or types with request-parameter metadata that is kept at runtime for reflection;
 * both elements default to an empty string.
 */
package com.tencent.reading.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数的注释标签
 * paramName为真正的参数名
 */
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestParam {
	String note() default "";
	String paramName() default "";
}
