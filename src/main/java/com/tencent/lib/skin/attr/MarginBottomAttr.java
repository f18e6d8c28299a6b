/*
 * Skin attribute for layout_marginBottom; it reports side code 1 to MarginAttr.
 */
package com.tencent.lib.skin.attr;

/**
 * Margin Bottom Attribute.
 */
public class MarginBottomAttr extends MarginAttr {

    public MarginBottomAttr() {
        super();
    }

    @Override
    protected int getMarginSide() {
        return 1;
    }
}
