/*
 * Plain data holder with public, mutable color and title strings, null until set.
 */
package com.tencent.reading.model.pojo;

public class Separator {
    public String color;
    public String title;
}
