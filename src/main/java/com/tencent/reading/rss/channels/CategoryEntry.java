package com.tencent.reading.rss.channels;

import com.tencent.reading.subscription.model.CategoryItem;

/**
 * A channel category as the category bar shows it: its name, whether it is selected and whether it
 * shows a red dot.
 */
public interface CategoryEntry extends CategoryItem {

    String getCategoryName();

    boolean isSelected();

    boolean shouldShowRedDot();
}
