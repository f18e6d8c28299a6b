/*
 * A title card whose selected state is set by setSelected2 and read by isSelected3.
 */
package com.tencent.reading.rss.feedlist.binding;

public interface VideoCard<Data> extends TitleCard<Data> {
    void setSelected2(boolean selected);

    boolean isSelected3();
}
