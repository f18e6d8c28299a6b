/*
 * Mutable data holder with no logic; each has* flag sits beside the value it describes, and either
 * CardItemView2 slot may stay null.
 */
package com.tencent.reading.cards.itemview;

/**
 * 卡片信息条的数据
 */
public class ItemInfo2 {
    public String key;
    public String title;
    public String subtitle;
    public String summary;
    public boolean hasTag;
    public String tagText;
    public boolean hasImage;
    public String imageUrl;
    public int imageRes;
    public boolean hasExtraIcon;
    public CardItemView2 firstInfo;
    public CardItemView2 secondInfo;
}
