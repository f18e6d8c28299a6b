/*
 * Item carrying a string value, always reporting item type 1.
 */
package com.tencent.reading.rss.channels.model;

public class StringItem implements TypedItem {
    private String value;

    public String getValue() {
        return value;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
