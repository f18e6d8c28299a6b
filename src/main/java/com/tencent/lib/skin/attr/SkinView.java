/*
 * Ties one view to its list of skin attributes and registers itself in the view's tag under
 * R.id.tag_skin_view, which is how SkinAttrFactory.setSkipApply finds it. applyAll replays every
 * attribute against the view in list order. matchesView checks view identity. isSameItem also
 * accepts an equal plain tag or matching custom handler names.
 */
package com.tencent.lib.skin.attr;

import android.view.View;

import com.tencent.lib.skin.R;
import com.tencent.lib.skin.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 换肤对象
 * 该类主要是保存View及其相关换肤属性{@link SkinAttr}
 */
public class SkinView {

    /**
     * View对象
     */
    private View view;

    /**
     * 换肤属性集合
     */
    public List<SkinAttr> attrs;

    public SkinView(View view){
        // The keyed tag holds one object, so a second SkinView built for the same view replaces
        // the first as the one found through the tag.
        view.setTag(R.id.tag_skin_view, this);
        this.view = view;
        this.attrs = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "SkinItem [view="+view.getClass().getSimpleName()+", attrs=" + attrs + "]";
    }

    /**
     * 所有属性应用换肤
     */
    public void applyAll() {
        if(CollectionUtils.isEmpty(attrs)) {
            return;
        }

        // Attributes run in insertion order, so a later attribute overrides an earlier one that
        // sets the same property.
        for(int i = 0; i < attrs.size(); i++) {
            SkinAttr skinAttr = attrs.get(i);
            skinAttr.apply(view);
        }
    }

    /**
     * 判断给定的{@link View}是否关联{@linkplain #view}
     *
     * @param view 给定的{@link View}
     * @return 是否关联
     */
    public boolean matchesView(View view) {
        return this.view == view;
    }


    /**
     * 是否相同的项
     * @param skinView 另一个换肤对象
     * @return 是否相同
     */
    public boolean isSameItem(SkinView skinView) {
        if (skinView == null) {
            return false;
        }
        if (skinView.view == view) {
            return true;
        }
        // This compares the plain, unkeyed tag, not the skin tag: two different views with equal
        // getTag values count as the same item. A null tag on the other view skips this check.
        if (skinView.view.getTag() != null && skinView.view.getTag().equals(view.getTag())) {
            return true;
        }
        // Two entries that each hold exactly one CustomAttr also match when both handlers share a
        // non-null name, for example two views each skinned only by a handler named "x".
        if (skinView.attrs.size() == 1 && this.attrs.size() == 1) {
            if (skinView.attrs.get(0) instanceof CustomAttr && this.attrs.get(0) instanceof CustomAttr) {
                CustomAttr first = (CustomAttr) skinView.attrs.get(0);
                CustomAttr second = (CustomAttr) this.attrs.get(0);
                if (first.handler != null && second.handler != null
                        && first.handler.name != null && first.handler.name.equals(second.handler.name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
