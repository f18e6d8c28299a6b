package com.tencent.reading.bixin;

/**
 * A tab title's colors: normal and selected.
 */
public class TabStyle {
    public int normalColor;
    public int selectedColor;
}
