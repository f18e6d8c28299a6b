/*
 * A title card that also reports a selected state through isSelected2.
 */
package com.tencent.reading.rss.feedlist.binding;

public interface ToggleCard<Data> extends TitleCard<Data> {
    boolean isSelected2();
}
