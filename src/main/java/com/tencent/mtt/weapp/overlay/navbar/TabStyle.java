/*
 * Colour strings for a tab, parsed by TabItemView when it builds and selects.
 */
package com.tencent.mtt.weapp.overlay.navbar;

public class TabStyle {
    public String normalTextColor;
    public String selectedTextColor;
    public String backgroundColor;
    public String accentColor;
}
