/*
 * Holds the data for one vertical cell and decides how many icons it can show and whether they are
 * complete. getCellType picks the type from the raw list size. isLegal checks that the list is
 * large enough and that the icons the getters pick are valid for that type. The get…Icon methods
 * return the first, second or third entry that has both a title and an icon URL, skipping null and
 * incomplete entries. Types 1 and 2 also require a description on each chosen icon.
 */
package com.tencent.reading.vertical.model;

import com.tencent.reading.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class VerticalCellModel implements Serializable {
    private static final int FIRST_ICON = 1;
    private static final int SECOND_ICON = 2;
    private static final int THIRD_ICON = 3;

    private static final long serialVersionUID = 20184793767067231L;
    public int ret;
    public String desc;
    public String bg_image;
    public ArrayList<VerticalCellIcon> list;

    /**
     * Stricter check for the one- and two-icon layouts, which also display a description.
     */
    private boolean isHorizontalCellLegal(VerticalCellIcon icon) {
        return isVerticalCellLegal(icon) && !StringUtil.isEmpty((CharSequence) icon.desc);
    }

    private boolean isVerticalCellLegal(VerticalCellIcon icon) {
        return icon != null && !StringUtil.isEmpty((CharSequence) icon.title)
                && !StringUtil.isEmpty((CharSequence) icon.iconUrl);
    }

    /**
     * Counts raw entries, null or incomplete ones included; the getters then decide which entries
     * are usable.
     */
    private boolean isDataSizeLegal(int size) {
        return list != null && list.size() >= size;
    }

    /**
     * 判断是否有效
     */
    public boolean isLegal(int cellType) {
        boolean result = false;
        switch (cellType) {
            case 1:
                // Example: list [A, B] where A lacks an iconUrl passes the size check,
                // getFirstIcon skips A and returns B, so B's desc decides the result.
                result = isDataSizeLegal(1) && isHorizontalCellLegal(getFirstIcon());
                break;
            case 2:
                result = isDataSizeLegal(2) && isHorizontalCellLegal(getFirstIcon())
                        && isHorizontalCellLegal(getSecondIcon());
                break;
            case 3:
                // The three-icon layout shows only titles, so descriptions are not required here.
                result = isDataSizeLegal(3) && isVerticalCellLegal(getFirstIcon())
                        && isVerticalCellLegal(getSecondIcon())
                        && isVerticalCellLegal(getThirdIcon());
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * 根据数据个数确定类型，无法确定时返回-1
     */
    public int getCellType() {
        // Only the raw size counts: a list of two where one entry is invalid still gives 2. An
        // empty or null list, or more than three entries, gives -1.
        int cellType = -1;
        if (null != list) {
            if (1 == list.size()) {
                cellType = 1;
            }
            if (2 == list.size()) {
                cellType = 2;
            }
            if (3 == list.size()) {
                cellType = 3;
            }
        }
        return cellType;
    }

    public VerticalCellIcon getFirstIcon() {
        if (list != null) {
            for (VerticalCellIcon icon : list) {
                if (icon != null && isVerticalCellLegal(icon)) {
                    return icon;
                }
            }
        }
        return null;
    }

    public VerticalCellIcon getSecondIcon() {
        if (list != null) {
            int validCount = 0;
            for (VerticalCellIcon icon : list) {
                if (icon != null) {
                    if (isVerticalCellLegal(icon)) {
                        validCount++;
                    }

                    // The count reaches 2 only right after a valid icon is counted, so the icon
                    // returned is always the second valid one. Example: for [valid A, invalid B,
                    // valid C] the method returns C.
                    if (SECOND_ICON == validCount) {
                        return icon;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same counting as getSecondIcon with a target of three; fewer than three valid entries gives
     * null.
     */
    public VerticalCellIcon getThirdIcon() {
        if (list != null) {
            int validCount = 0;
            for (VerticalCellIcon icon : list) {
                if (icon != null) {
                    if (isVerticalCellLegal(icon)) {
                        validCount++;
                    }

                    if (THIRD_ICON == validCount) {
                        return icon;
                    }
                }
            }
        }
        return null;
    }

}
