/*
 * Plain data for one tab: its label, a base64 icon per state, and a tag.
 */
package com.tencent.mtt.weapp.overlay.navbar;

public class TabInfo {
    public String text;
    //base64编码的图片
    public String normalIcon;
    public String selectedIcon;
    public String tag;
}
