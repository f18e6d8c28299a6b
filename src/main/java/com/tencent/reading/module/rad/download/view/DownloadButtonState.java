/*
 * Declares an empty annotation type with no members, target or retention.
 */
package com.tencent.reading.module.rad.download.view;

public @interface  DownloadButtonState{
}
