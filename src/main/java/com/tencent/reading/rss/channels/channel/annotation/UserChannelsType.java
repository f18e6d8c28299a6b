/*
 * Marker annotation with no members, kept at runtime and allowed on fields and parameters;
 * ReportRet puts it on dltype.
 */
package com.tencent.reading.rss.channels.channel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface UserChannelsType {
}
