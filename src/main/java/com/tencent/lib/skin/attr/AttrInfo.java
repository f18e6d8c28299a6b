package com.tencent.lib.skin.attr;

/**
 * Attr info
 */
public class AttrInfo {
    /**
     * Attribute Name, such as "background" or "textColor".
     */
    public String name;

    /**
     * Resource Id.
     */
    public int resId;

    /**
     * CustomAttrInfo always passes 0 here as resId.
     */
    public AttrInfo(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
