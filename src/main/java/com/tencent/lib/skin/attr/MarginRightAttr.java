/*
 * Skin attribute for layout_marginRight; it reports side code 3 to MarginAttr.
 */
package com.tencent.lib.skin.attr;

/**
 * Margin Right Attribute.
 */
public class MarginRightAttr extends MarginAttr {

    public MarginRightAttr() {
        super();
    }

    @Override
    protected int getMarginSide() {
        return 3;
    }
}
