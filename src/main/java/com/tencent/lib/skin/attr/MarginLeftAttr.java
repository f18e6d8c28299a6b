/*
 * Skin attribute for layout_marginLeft; it reports side code 2 to MarginAttr.
 */
package com.tencent.lib.skin.attr;

/**
 * Margin Left Attribute.
 */
public class MarginLeftAttr extends MarginAttr {

    public MarginLeftAttr() {
        super();
    }

    @Override
    protected int getMarginSide() {
        return 2;
    }
}
