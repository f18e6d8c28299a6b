/*
 * A card contract giving text size, boldness and a color string.
 */
package com.tencent.reading.rss.feedlist.binding;

public interface TextCard<Data> extends CardData<Data> {

    int getTextSize();

    boolean isBold();

    String getTextColor();
}
