/*
 * Runtime-retained marker whose paramName supplies the URL key when BaseRequest.addAnnotatedParams
 * reads an annotated field.
 */
package com.tencent.reading.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来给addAnnotatedParams更方便地检测url上加的参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface UrlParam {
    String paramName() default "";
}
