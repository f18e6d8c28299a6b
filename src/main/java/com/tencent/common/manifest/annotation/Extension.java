package com.tencent.common.manifest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface as an extension point: any number of implementations, registered in the
 * modules' {@link com.tencent.common.manifest.ModuleManifest#extensionImpl()} and found through
 * {@link com.tencent.common.manifest.AppManifest#queryExtensions(Class)}.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Extension {
}
