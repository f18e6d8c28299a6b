/*
 * Maps an attribute name string to a new skin Attr subclass and fills in its common fields. It
 * also reports whether a name is one of the plain attributes it maps, and sets the skipApply flag
 * on a view's attributes. createAttr and isSupported test the same sixteen names by exact,
 * case-sensitive equality, though in a different order; only createAttr also handles "custom".
 * setSkipApply reaches a view's attributes through the tag keyed by
 * SkinResources.Id2.skin_view_tag_attr_id.
 */
package com.tencent.lib.skin.attr;

import android.view.View;
import com.tencent.lib.skin.SkinResources;

/**
 * Creates skin attributes by attribute name.
 */
public class AttrFactory {

    /**
     * Delegates with a null config, so "custom" passed through this overload always yields null.
     */
    public static Attr createAttr(String attrName, int resId, String entryName, String typeName) {
        return createAttr(attrName, resId, entryName, typeName, null);
    }

    /**
     * Create Attribute.
     *
     * @param attrName   Attribute Name
     * @param resId      Resource Id
     * @param entryName  Entry Name
     * @param typeName   Type Name
     * @param attrConfig custom attribute config, used for the "custom" attribute
     * @return the attribute, or null if the name is not supported
     */
    public static Attr createAttr(String attrName, int resId, String entryName, String typeName, CustomAttrInfo attrConfig) {
        // Left unassigned until a branch picks a subclass; the branches that return early skip the
        // shared field setup below.
        Attr attr;
        // Calling equals on the constant means a null attrName matches nothing and falls through
        // to the null return instead of throwing.
        if ("background".equals(attrName)) {
            attr = new BackgroundAttr();
        } else if ("textColor".equals(attrName)) {
            attr = new TextColorAttr();
        } else if ("listSelector".equals(attrName)) {
            attr = new SelectorAttr();
        } else if ("divider".equals(attrName)) {
            attr = new DividerAttr();
        } else if ("src".equals(attrName)) {
            attr = new ImageSrcAttr();
        } else if ("text".equals(attrName)) {
            attr = new TextAttr();
        } else if ("drawableLeft".equals(attrName)) {
            attr = new DrawableLeftAttr();
        } else if ("layout_height".equals(attrName)) {
            attr = new HeightAttr();
        } else if ("layout_marginTop".equals(attrName)) {
            attr = new MarginTopAttr();
        } else if ("layout_marginBottom".equals(attrName)) {
            attr = new MarginBottomAttr();
        } else if ("layout_marginLeft".equals(attrName)) {
            attr = new MarginLeftAttr();
        } else if ("layout_marginRight".equals(attrName)) {
            attr = new MarginRightAttr();
        } else if ("paddingLeft".equals(attrName)) {
            attr = new PaddingLeftAttr();
        } else if ("paddingTop".equals(attrName)) {
            attr = new PaddingTopAttr();
        } else if ("paddingRight".equals(attrName)) {
            attr = new PaddingRightAttr();
        } else if ("paddingBottom".equals(attrName)) {
            attr = new PaddingBottomAttr();
        } else if ("custom".equals(attrName) && attrConfig != null) {
            // Returned directly, so this method does not set name, resId, resName or valueType on
            // it; the CustomAttrInfo built by its constructor carries the name and a resId of 0.
            return new CustomAttr(attrConfig);
        } else {
            // Unknown names, including a different letter case such as "Background", give null, so
            // the result has to be null-checked.
            return null;
        }

        // Copied from the arguments without checks. For example, createAttr("listSelector", id,
        // "e", "color") yields a SelectorAttr with valueType "color", the string its apply method
        // compares against.
        attr.name = attrName;
        attr.resId = resId;
        attr.resName = entryName;
        attr.valueType = typeName;
        return attr;
    }

    /**
     * To check if skin attribute is supported.
     *
     * @param attrName attribute name
     * @return true if the attribute is supported
     */
    public static boolean isSupported(String attrName) {
        // Returns false for "custom", even though createAttr can build a CustomAttr from it, and
        // false for null or any unlisted name.
        if ("background".equals(attrName)) {
            return true;
        } else if ("textColor".equals(attrName)) {
            return true;
        } else if ("listSelector".equals(attrName)) {
            return true;
        } else if ("divider".equals(attrName)) {
            return true;
        } else if ("src".equals(attrName)) {
            return true;
        } else if ("text".equals(attrName)) {
            return true;
        } else if ("drawableLeft".equals(attrName)) {
            return true;
        } else if ("layout_height".equals(attrName)) {
            return true;
        } else if ("layout_marginRight".equals(attrName)) {
            return true;
        } else if ("layout_marginLeft".equals(attrName)) {
            return true;
        } else if ("layout_marginBottom".equals(attrName)) {
            return true;
        } else if ("layout_marginTop".equals(attrName)) {
            return true;
        } else if ("paddingLeft".equals(attrName)) {
            return true;
        } else if ("paddingTop".equals(attrName)) {
            return true;
        } else if ("paddingRight".equals(attrName)) {
            return true;
        } else if ("paddingBottom".equals(attrName)) {
            return true;
        }
        return false;
    }

    /**
     * skip apply for api.
     *
     * @param v         target.
     * @param cls       class, or null for all attributes.
     * @param skipApply skipApply
     */
    public static void setSkipApply(View v, Class<? extends Attr> cls, boolean skipApply) {
        // A null v throws NullPointerException; a view with no tag, or with a tag of another type,
        // is left untouched.
        Object tag = v.getTag(SkinResources.Id2.skin_view_tag_attr_id);
        if (tag instanceof AttrHolder) {
            for (Attr attr : ((AttrHolder) tag).attrs) {
                // isInstance also matches subclasses, so passing MarginAttr.class reaches
                // MarginTopAttr, MarginBottomAttr, MarginLeftAttr and MarginRightAttr alike, while
                // a null cls matches every attribute in the holder.
                if (cls == null || cls.isInstance(attr)) {
                    // Only the flag changes; nothing is re-applied to the view here.
                    attr.skipApply = skipApply;
                }
            }
        }
    }
}
