/*
 * Serializable holder for one hot keyword cell: the Item to show plus display options.
 * HotKeyWordsItem reads item, isLongTitle, resId and color from it.
 */
package com.tencent.reading.hotspot.feeds.kewords;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

public class HotKeyWordsItemData implements Serializable {
    /**
     * A fixed value keeps serialized instances compatible when fields change.
     */
    private static final long serialVersionUID = -8353894940860554043L;
    public String url;
    public int textSize;
    public int textColor;
    public int color;
    public int height;
    public int width;
    /**
     * A positive value takes precedence over color when the background is chosen.
     */
    public int resId;
    public int pos;////排序
    public Item item;
    public boolean hasTwoLine;//两行标题
    public String showTopNumber;
    public boolean isLongTitle;
}
