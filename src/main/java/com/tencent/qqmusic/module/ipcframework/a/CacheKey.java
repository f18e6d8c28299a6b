/*
 * Kept at runtime so it can be read by reflection. It applies to methods only, and its value has
 * no default, so every use must give it.
 */
package com.tencent.qqmusic.module.ipcframework.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//远程方法结果的缓存KEY注解：IpcClient按此KEY缓存调用结果
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CacheKey {
    String value();
}
