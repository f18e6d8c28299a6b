package com.tencent.reading.homeheaderstyle.model;

/**
 * One home header style from the operation slot, parsed from its JSON: the background pictures,
 * the search box and channel bar colors, and the seconds during which it applies. A style without
 * kbTabId is the global one.
 */
public class HomeHeaderStyleInfo {
    /** "1" bottom picture, "2" top picture, "3" both. */
    public String type;
    public String kbTabId;
    public String androidPic;
    public String androidPicTop;
    public String hotPic;
    public String hiddeSearchBgPic;
    public String searchIconColor;
    public String searchUnderLineColor;
    public String searchWordingColor;
    public String tabWordingSelectedColor;
    public String tabWordingUnselectedColor;
    public String tabEnterLineColor;
    public String tabEnterColorStart;
    public String tabEnterColorEnd;
    public String topWordingColor;
    /** Seconds since the epoch, both bounds included. */
    public int effectiveTime;
    public int invalidTime;
}
