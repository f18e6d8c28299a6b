package com.tencent.reading.rss.channels;

/**
 * A channel category as the category bar shows it: its name, whether it is selected and whether it
 * shows a red dot.
 */
public interface CategoryEntry {

    String getCategoryName();

    boolean isSelected();

    boolean shouldShowRedDot();
}
