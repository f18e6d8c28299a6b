package com.tencent.common.manifest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface as a service: one implementation, registered in a module's
 * {@link com.tencent.common.manifest.ModuleManifest#serviceImpl()} and found through
 * {@link com.tencent.common.manifest.AppManifest#queryService(Class)}.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Service {
}
