package com.tencent.lib.skin.attr;

/**
 * A skin attribute named by the code that adds a view: the attribute and the resource it refers
 * to (0 when a handler supplies the values).
 */
public class AttrRef {
    public final String attrName;
    public final int attrValueRefId;

    public AttrRef(String attrName, int attrValueRefId) {
        this.attrName = attrName;
        this.attrValueRefId = attrValueRefId;
    }
}
