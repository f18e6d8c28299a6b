package com.tencent.lib.skin.attr;

/**
 * Custom Attribute config.
 */
public class CustomAttrInfo extends AttrInfo {

    /**
     * Custom attribute handler.
     */
    protected CustomAttr.CustomAttrHandler handler;

    /**
     * Constructor with attribute name and handler.
     *
     * @param attrName                attribute name.
     * @param customAttrConfigHandler handler.
     */
    public CustomAttrInfo(String attrName, CustomAttr.CustomAttrHandler customAttrConfigHandler) {
        // resId is fixed at 0. CustomAttr copies only name and handler, and a null handler makes
        // its apply() a no-op.
        super(attrName, 0);
        this.handler = customAttrConfigHandler;
    }
}
