/*
 * Holds the state that every skin attribute shares: the view attribute it targets, the resource
 * id, name and type it points to, and a skipApply flag. Subclasses read these fields in apply to
 * push the current skin onto a view.
 */
package com.tencent.lib.skin.attr;

import android.view.View;

/**
 * 换肤属性
 * 该类主要是保存View某个属性的状态
 * 例如，TextColor， Background等
 * 实现应用换肤拓展属性
 */
public abstract class SkinAttr {

    /** 属性名 */
    public String attrName;
    /** 属性值ID */
    public int attrValueRefId;
    /** 属性值名称 */
    public String attrValueRefName;
    /** 属性值类型名称，如 "color"、"drawable" */
    public String attrValueTypeName;
    /** 是否跳过属性应用，默认false */
    public boolean skipApply;

    /**
     * 应用属性
     *
     * @param view view
     */
    public abstract void apply(View view);


    @Override
    public String toString() {
        // skipApply is left out of this text.
        return "SkinAttr \n[\nattrName=" + attrName +
                ", \nattrValueRefId=" + attrValueRefId +
                ", \nattrValueRefName=" + attrValueRefName +
                ", \nattrValueTypeName=" + attrValueTypeName +
                "\n]";
    }
}
