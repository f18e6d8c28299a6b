/*
 * Builds SkinAttr objects from XML-style attribute names, reports which names are built in, and
 * toggles skipApply on attributes already attached to a view. createAttr maps a name to its
 * subclass and copies the resource id, name and type into it. setSkipApply reaches a view's
 * attributes through the SkinView stored in its tag under R.id.tag_skin_view. isSupported accepts
 * the same built-in names as createAttr, but not "custom".
 */
package com.tencent.lib.skin.attr;

import android.view.View;

import com.tencent.lib.skin.R;

public class SkinAttrFactory {

    /**
     * 创建内置属性
     *
     * @param attrName         属性名
     * @param attrValueRefId   属性值资源ID
     * @param attrValueRefName 属性值资源名称
     * @param attrValueTypeName 属性值资源类型，如 "color"、"drawable"
     *
     * @return 换肤属性
     */
    public static SkinAttr createAttr(String attrName, int attrValueRefId, String attrValueRefName, String attrValueTypeName) {
        // No custom reference is passed, so "custom" yields null through this overload.
        return createAttr(attrName, attrValueRefId, attrValueRefName, attrValueTypeName, null);
    }

    /**
     * 创建自定义属性
     *
     * @param attrName         属性名
     * @param attrValueRefId   属性值资源ID
     * @param attrValueRefName 属性值资源名称
     * @param attrValueTypeName 属性值资源类型
     * @param customerRef    自定义属性
     *
     * @return 换肤属性
     */
    public static SkinAttr createAttr(String attrName, int attrValueRefId, String attrValueRefName, String attrValueTypeName, CustomAttrRef customerRef) {
        // The chain checks names in order, and each name maps to exactly one subclass. Matching is
        // exact and case-sensitive, so "Background" falls through to the else branch.
        SkinAttr attr = null;
        if("background".equals(attrName)) {
            attr = new BackgroundAttr();

        } else if("textColor".equals(attrName)) {
            attr = new TextColorAttr();

        } else if("listSelector".equals(attrName)) {
            attr = new ListSelectorAttr();

        } else if("divider".equals(attrName)) {
            attr = new DividerAttr();

        } else if("src".equals(attrName)) {
            attr = new ImageSrcAttr();

        } else if("text".equals(attrName)) {
            attr = new TextAttr();

        } else if("drawableLeft".equals(attrName)) {
            attr = new DrawableLeftAttr();

        } else if("layout_height".equals(attrName)) {
            attr = new HeightAttr();

        }  else if("layout_marginLeft".equals(attrName)) {
            attr = new MarginLeftAttr(); //必须是LEFT，而不是START

        } else if("layout_marginRight".equals(attrName)) {
            attr = new MarginRightAttr();

        } else if("layout_marginTop".equals(attrName)) {
            attr = new MarginTopAttr();

        } else if("layout_marginBottom".equals(attrName)) {
            attr = new MarginBottomAttr();

        } else if("paddingLeft".equals(attrName)) {
            attr = new PaddingLeftAttr();

        } else if("paddingTop".equals(attrName)) {
            attr = new PaddingTopAttr();

        } else if("paddingRight".equals(attrName)) {
            attr = new PaddingRightAttr();

        } else if("paddingBottom".equals(attrName)) {
            attr = new PaddingBottomAttr();
            
        } else {
            // Unknown names and "custom" return early from here. A CustomAttr therefore keeps only
            // attrName and handler from its reference, and its id, name and type fields stay at
            // their defaults. Null comes back for unknown names and for "custom" without a
            // reference.
            if("custom".equals(attrName)) {
                if(customerRef != null) {
                    attr = new CustomAttr(customerRef);
                }
            }
            return attr;
        }

        // Reached only when a built-in subclass was created, so attr is non-null here.
        attr.attrName = attrName;
        attr.attrValueRefId = attrValueRefId;
        attr.attrValueRefName = attrValueRefName;
        attr.attrValueTypeName = attrValueTypeName;

        return attr;
    }

    /**
     * 设置是否跳过换肤属性的应用
     *
     * @param view 需要设置的View
     * @param clazz 需要设置的属性Class {@link CustomAttr}
     *              传入null时，设置该view的所有属性
     * @param skipApply 是否跳过
     */
    public static void setSkipApply(View view, Class<? extends SkinAttr> clazz, boolean skipApply) {
        // Only views wrapped by a SkinView carry this tag, because the SkinView constructor sets
        // it; any other view is left unchanged.
        Object tag = view.getTag(R.id.tag_skin_view);
        if(tag instanceof SkinView) {
            SkinView skinItem = (SkinView) tag;
            for(SkinAttr skinAttr : skinItem.attrs) {
                // A null clazz matches every attribute, as does SkinAttr.class. isInstance also
                // matches subclasses, so CustomAttr.class touches only custom attributes. In the
                // shown code only BackgroundAttr, HeightAttr and MarginAttr check skipApply in
                // apply.
                if(clazz == null || clazz.isInstance(skinAttr)) {
                    skinAttr.skipApply = skipApply;
                }
            }
        }

    }

    /**
     * Accepts the same sixteen names as the built-in branches of createAttr. "custom", unknown
     * names and null all return false.
     */
    public static boolean isSupported(String attrName) {
        if("background".equals(attrName) == true) {
            return true;
        } else if("textColor".equals(attrName) == true) {
            return true;
        } else if("listSelector".equals(attrName) == true) {
            return true;
        } else if("divider".equals(attrName) == true) {
            return true;
        } else if("src".equals(attrName) == true) {
            return true;
        } else if("text".equals(attrName) == true) {
            return true;
        } else if("drawableLeft".equals(attrName) == true) {
            return true;
        } else if("layout_height".equals(attrName) == true) {
            return true;
        } else if("layout_marginRight".equals(attrName) == true) {
            return true;
        } else if("layout_marginLeft".equals(attrName) == true) {
            return true;
        } else if("layout_marginBottom".equals(attrName) == true) {
            return true;
        } else if("layout_marginTop".equals(attrName) == true) {
            return true;
        } else if("paddingLeft".equals(attrName) == true) {
            return true;
        } else if("paddingTop".equals(attrName) == true) {
            return true;
        } else if("paddingRight".equals(attrName) == true) {
            return true;
        } else if("paddingBottom".equals(attrName) == true) {
            return true;
        } else {
            return false;
        }
    }
}
