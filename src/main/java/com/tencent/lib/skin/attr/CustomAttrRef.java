/*
 * Pairs an attribute name with a custom handler; the base resource id is always 0.
 */
package com.tencent.lib.skin.attr;

public class CustomAttrRef extends AttrRef{

    protected CustomAttr.CustomAttrHandler handler;

    public CustomAttrRef(String attrName, CustomAttr.CustomAttrHandler handler) {
        super(attrName, 0);
        this.handler = handler;
    }

}
