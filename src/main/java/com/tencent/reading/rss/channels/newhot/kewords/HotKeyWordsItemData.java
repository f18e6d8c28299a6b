/*
 * A serializable holder of per-cell values read by HotKeyWordsItem and its subclasses: the item,
 * the title mode, the text size in pixels and colour, the rank number text, and the background
 * resource or colour.
 */
package com.tencent.reading.rss.channels.newhot.kewords;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

public class HotKeyWordsItemData implements Serializable {
    private static final long serialVersionUID = -8353894940860554043L;
    public int pos;//位置序号
    public Item item;
    public String showTopNumber;
    public String url;//背景图片url
    public int width;
    public int height;
    public int color;//默认背景色
    public int resId;
    public boolean isLongTitle;
    public boolean hasTwoLine;//标题是否两行
    public int textSize;
    public int textColor;
}
