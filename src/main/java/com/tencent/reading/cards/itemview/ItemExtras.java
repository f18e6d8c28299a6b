/*
 * Plain data holder for item extras: label and text, an index, and an image URL with size and
 * left/top values.
 */
package com.tencent.reading.cards.itemview;

/**
 * item 的扩展信息
 */
public class ItemExtras {

    public String label;
    public String text;
    public int index;

    public String imageUrl;
    public int width;
    public int height;

    public int left;
    public int top;
}
