/*
 * Source-only marker annotation for strings holding a launch source tag.
 */
package com.tencent.reading.push.report.launchfrom;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface From {
}
