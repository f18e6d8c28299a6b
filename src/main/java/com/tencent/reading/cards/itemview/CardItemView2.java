/*
 * Plain data holder with public mutable fields and no logic; fields left unset keep Java defaults,
 * so null strings and zero sizes or colors.
 */
package com.tencent.reading.cards.itemview;

/**
 * 信息条里一个位置的内容：文字或图标(type 1 为网络图片，否则为字体图标)
 */
public class CardItemView2 {
    public String text;
    public int textColor;
    public int type;
    public String iconUrl;
    public int iconWidth;
    public int iconHeight;
    public String iconCode;
    public int iconColor;
    /** 表达标签(RssExpressionInfo)的颜色与标题 */
    public int color;
    public String title;
}
