/*
 * Plain data holder with one public, mutable string field.
 */
package com.tencent.reading.model.pojo;

public class StyleData {
    /**
     * Defaults to null until a caller assigns it.
     */
    public String style;
}
