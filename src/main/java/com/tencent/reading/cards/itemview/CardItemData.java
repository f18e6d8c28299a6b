/*
 * Plain data holder for one card item: text fields, a cover URL and link URL, position and
 * visibility flags, and two ItemExtras blocks.
 */
package com.tencent.reading.cards.itemview;

/**
 * 卡片实体类
 */
public class CardItemData {

    public String coverUrl;
    public String title;
    public String subtitle;
    public String source;
    public boolean hasImage;

    public ItemExtras info;

    public String author;

    public ItemExtras extras;

    public String url;

    public int position;
    public boolean isVisible;
    public boolean isTop;
}
