/*
 * Holds one share target's display data for the share grid: icon and label resource ids, a name,
 * and either an icon color resource or a share area string, plus mutable checked, visible, badge
 * and clickable state. The three-argument and boolean constructors chain into the color
 * constructor. The share-area constructor sets its fields directly. Checked and visible start
 * false and the badge count starts at zero until setters change them. Setters store values without
 * checks.
 */
package com.tencent.reading.share.sharegrid;

import com.tencent.reading.R;

/**
 * 分享平台item数据类
 */
public class ShareItem {

    /**
     * 分享app图标icon id
     */
    private int iconRes;

    /**
     * 分享app名称id
     */
    private int labelRes;

    /**
     * 分享app名称
     */
    private String name;

    /**
     * 分享icon颜色
     */
    private int color;

    /**
     * 分享location
     */
    private String shareArea;

    /**
     * 是否被选中
     */
    private boolean checked;

    /**
     * 该平台当前是否可见
     */
    private boolean visible;

    /**
     * 角标显示数值
     */
    private int badgeCount;

    /**
     * 标识当前分享item是否可点击
     */
    public boolean clickable = true;

    public ShareItem(int iconRes, int labelRes, String name) {
        this(iconRes, labelRes, name, R.color.vw);
    }

    /**
     * When true this picks R.color.vv, and when false it falls back to R.color.vw, the same color
     * the three-argument constructor uses.
     */
    public ShareItem(int iconRes, int labelRes, String name, boolean iconColorNightSupport) {
        this(iconRes, labelRes, name, iconColorNightSupport ? R.color.vv : R.color.vw);
    }

    public ShareItem(int iconRes, int labelRes, String name, int color) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.name = name;
        this.color = color;
    }

    /**
     * This constructor does not chain, so color stays 0 and getColor returns 0 for items built
     * here. Items built by the other constructors keep shareArea null.
     */
    public ShareItem(int iconRes, int labelRes, String name, String shareArea) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.name = name;
        this.shareArea = shareArea;
    }

    public int getColor() {
        return color;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getShareArea() {
        return shareArea;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}
