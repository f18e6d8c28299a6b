/*
 * Holds a serializable cell payload (a description and a list of icons) and decides which icon
 * layout it can fill. getCellType maps the raw list size to a layout type, and isLegal checks that
 * enough usable icons exist for that type. getFirstIcon, getSecondIcon and getThirdIcon pick the
 * nth icon that has both a title and an iconUrl, skipping the rest. VerticalCellView binds through
 * the same getters, so a model that passes isLegal fills every slot.
 */
package com.tencent.reading.plugin.customvertical.model;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class VerticalCellModel implements Serializable {
    private static final int FIRST_ICON = 1;
    private static final int SECOND_ICON = 2;
    private static final long serialVersionUID = 20184793767067231L;
    public String bg_image;
    public String desc;
    public ArrayList<VerticalCellIcon> list;
    public int ret;
    private static final int THIRD_ICON = 3;

    /**
     * Icons for the one- and two-icon layouts must also carry a description, which the three-icon
     * layout does not require.
     */
    private boolean isHorizontalCellLegal(VerticalCellIcon verticalCellIcon) {
        return isVerticalCellLegal(verticalCellIcon) && !StringUtils.isEmpty(verticalCellIcon.desc);
    }

    private boolean isVerticalCellLegal(VerticalCellIcon verticalCellIcon) {
        return (verticalCellIcon == null || StringUtils.isEmpty(verticalCellIcon.title) || StringUtils.isEmpty(verticalCellIcon.iconUrl)) ? false : true;
    }

    /**
     * Counts raw entries, including null or unusable ones, so this is only a lower bound; the icon
     * getters do the real filtering.
     */
    private boolean isDataSizeLegal(int i) {
        ArrayList<VerticalCellIcon> arrayList = this.list;
        return arrayList != null && arrayList.size() >= i;
    }

    /**
     * Example: a list of size 3 holding [A without title, B, C] gives getFirstIcon B,
     * getSecondIcon C and no third icon. So isLegal(3) is false, and isLegal(2) holds only if B
     * and C both have descriptions. Types other than 1 to 3 are never legal.
     */
    public boolean isLegal(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3 && isDataSizeLegal(3) && isVerticalCellLegal(getFirstIcon()) && isVerticalCellLegal(getSecondIcon()) && isVerticalCellLegal(getThirdIcon())) {
                    return true;
                }
            } else if (isDataSizeLegal(2) && isHorizontalCellLegal(getFirstIcon()) && isHorizontalCellLegal(getSecondIcon())) {
                return true;
            }
        } else if (isDataSizeLegal(1) && isHorizontalCellLegal(getFirstIcon())) {
            return true;
        }
        return false;
    }

    /**
     * Uses the raw list size: 1, 2 or 3 entries give that type, and a null, empty or longer list
     * gives -1. Null or unusable entries still count, so the type can exceed the number of usable
     * icons.
     */
    public int getCellType() {
        int i;
        ArrayList<VerticalCellIcon> arrayList = this.list;
        if (arrayList == null) {
            i = -1;
        } else {
            i = 1;
            if (1 != arrayList.size()) {
                i = -1;
            }
            if (2 == this.list.size()) {
                i = 2;
            }
            if (3 == this.list.size()) {
                i = 3;
            }
        }
        return i;
    }

    public VerticalCellIcon getFirstIcon() {
        ArrayList<VerticalCellIcon> arrayList = this.list;
        if (arrayList != null) {
            Iterator<VerticalCellIcon> it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                VerticalCellIcon next = it.next();
                if (next != null && isVerticalCellLegal(next)) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * The counter rises only on usable icons, and the method returns as soon as it reaches 2, so
     * the result is the second usable icon, or null if there are fewer.
     */
    public VerticalCellIcon getSecondIcon() {
        ArrayList<VerticalCellIcon> arrayList = this.list;
        if (arrayList != null) {
            int i = 0;
            for (VerticalCellIcon verticalCellIcon : arrayList) {
                if (verticalCellIcon != null) {
                    if (isVerticalCellLegal(verticalCellIcon)) {
                        i++;
                    }
                    if (2 == i) {
                        return verticalCellIcon;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same scan as getSecondIcon, stopping at the third usable icon; fewer than three usable icons
     * give null.
     */
    public VerticalCellIcon getThirdIcon() {
        ArrayList<VerticalCellIcon> arrayList = this.list;
        if (arrayList != null) {
            int i = 0;
            for (VerticalCellIcon verticalCellIcon : arrayList) {
                if (verticalCellIcon != null) {
                    if (isVerticalCellLegal(verticalCellIcon)) {
                        i++;
                    }
                    if (3 == i) {
                        return verticalCellIcon;
                    }
                }
            }
            return null;
        }
        return null;
    }
}
