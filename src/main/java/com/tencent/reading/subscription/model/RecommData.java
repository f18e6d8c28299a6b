/*
 * Carries one named recommendation category (its tag list, sort value and selection flag) and
 * presents it through the CategoryItem interface, which reads the name and selection state.
 */
package com.tencent.reading.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommData implements CategoryItem, Serializable {
    private static final long serialVersionUID = 2022534957419926755L;
    public boolean isSelect;
    public ArrayList<TagInfo> list;
    public String name;
    public int sort;

    @Override // com.tencent.reading.subscription.model.CategoryItem
    public boolean shouldShowRedDot() {
        return false;
    }

    @Override // com.tencent.reading.subscription.model.CategoryItem
    public String getCategoryName() {
        return this.name;
    }

    @Override // com.tencent.reading.subscription.model.CategoryItem
    public boolean isSelected() {
        return this.isSelect;
    }

    /**
     * The only setter for the flag that isSelected reports.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
