/*
 * Skin attribute for layout_marginTop; it reports side code 0 to MarginAttr.
 */
package com.tencent.lib.skin.attr;

/**
 * Margin Top Attribute.
 */
public class MarginTopAttr extends MarginAttr {

    public MarginTopAttr() {
        super();
    }

    @Override
    protected int getMarginSide() {
        return 0;
    }
}
