package com.tencent.reading.subscription.model;

/**
 * One entry of a category tab bar, as CategoryView shows it: its name, whether it is selected, and
 * whether it carries a red dot.
 */
public interface CategoryItem {
    String getCategoryName();

    boolean isSelected();

    boolean shouldShowRedDot();
}
