/*
 * Models a tree of junk items, where each leaf carries a size and a three-state check status.
 * addChild builds the tree and adds each child's size into the parent's size field at that moment.
 * setAllChecked pushes a check state down the whole subtree, while updateCheckStatus recomputes a
 * node's state from its direct children only. getTotalSize counts only checked leaves, and
 * sortChildren orders every level by size, largest first. Setters that return this can be chained
 * while building a node.
 */
package com.tencent.reading.file.gcboost.fileclean.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JunkInfo {
    /**
     * Three check states: STATUS_NONE is unchecked, STATUS_PART means some children are checked,
     * STATUS_ALL is fully checked.
     */
    public static final byte STATUS_NONE = 0;
    public static final byte STATUS_PART = 1;
    public static final byte STATUS_ALL = 2;

    public static final byte TYPE_LARGE = 4;

    /**
     * Stays -1 when the no-argument constructor is used.
     */
    public byte type = -1;
    public int index;
    public String name;
    /**
     * For a parent this holds the sum of children's sizes at the time each was added, whatever
     * their check state. Later changes to a child's size are not reflected.
     */
    public long size;
    public String packageName;
    public String path;
    public String tips;
    public List<JunkInfo> children = new ArrayList<>();
    /**
     * New nodes start fully checked.
     */
    public byte checkStatus = STATUS_ALL;
    public Drawable icon;

    public JunkInfo() {
    }

    /**
     * The int is narrowed to a byte; the only type constant defined here is TYPE_LARGE (4).
     */
    public JunkInfo(int type) {
        this.type = (byte) type;
    }

    @Override
    public String toString() {
        return "JunkInfo{" +
                "type=" + type +
                ", mName='" + name + '\'' +
                ", mSize=" + size +
                ", mPackageName='" + packageName + '\'' +
                ", mPath='" + path + '\'' +
                ", mTips='" + tips + '\'' +
                ", mChildren=" + children +
                ", mCheckStatus=" + checkStatus +
                ", icon=" + icon +
                '}';
    }

    /**
     * Counts direct children that are fully checked; partial ones do not count. For example,
     * children [ALL, PART, NONE] give 1.
     */
    public int getCheckedChildCount() {
        if (children.isEmpty()) {
            return 0;
        }
        int i = 0;
        for (JunkInfo junkInfo : children) {
            if (junkInfo.checkStatus == STATUS_ALL) {
                i++;
            }
        }
        return i;
    }

    /**
     * Only leaves contribute, and only when checked; a parent's own size field and status are
     * ignored. For example, children of 100 (ALL) and 50 (NONE) give 100, while the parent's size
     * field is 150.
     */
    public long getTotalSize() {
        long total = 0;
        if (children.isEmpty()) {
            if (checkStatus == STATUS_ALL) {
                return total + size;
            } else {
                return total;
            }
        }
        for (JunkInfo i : children) {
            total += i.getTotalSize();
        }
        return total;
    }

    /**
     * Takes an int and stores it as a byte; the STATUS_ constants are the values used elsewhere in
     * this class.
     */
    public JunkInfo setCheckStatus(int checkStatus) {
        this.checkStatus = (byte) checkStatus;
        return this;
    }

    public JunkInfo setSize(long size) {
        this.size = size;
        return this;
    }

    public JunkInfo setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public JunkInfo setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Looks only at direct children, so nested trees must be updated bottom-up. Any PART child
     * gives PART, a mix of ALL and NONE gives PART, all ALL gives ALL, and all NONE gives NONE.
     * Any value other than PART or ALL counts as unchecked, and a node with no children keeps its
     * status.
     */
    public void updateCheckStatus() {
        if (children == null || children.isEmpty()) {
            return;
        }
        boolean allChecked = false;
        boolean allUnchecked = false;
        for (JunkInfo i : children) {
            byte status = i.checkStatus;
            if (status == STATUS_PART) {
                checkStatus = STATUS_PART;
                return;
            } else if (status == STATUS_ALL) {
                allChecked = true;
            } else {
                allUnchecked = true;
            }
            // Stops early as soon as both states have been seen, because the result can only be
            // PART.
            if (allChecked && allUnchecked) {
                checkStatus = STATUS_PART;
                return;
            }
        }
        if (allChecked && !allUnchecked) {
            checkStatus = STATUS_ALL;
            return;
        }
        if (allUnchecked && !allChecked) {
            checkStatus = STATUS_NONE;
        }
    }

    public void addChild(JunkInfo junkInfo) {
        children.add(junkInfo);
        // Records the child's size at this moment; the parent's total does not track later
        // changes.
        size += junkInfo.size;
    }

    public void addChildren(List<JunkInfo> junkInfos) {
        for (JunkInfo i : junkInfos) {
            addChild(i);
        }
    }

    /**
     * Sets this node and every descendant to the same state, recursing through the whole subtree.
     */
    public void setAllChecked(boolean isAll) {
        setCheckStatus(isAll ? STATUS_ALL : STATUS_NONE);
        if (!children.isEmpty()) {
            for (JunkInfo i : children) {
                i.setAllChecked(isAll);
            }
        }
    }

    public JunkInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public JunkInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /**
     * Sorts each level in place, largest size first, then recurses into each child. A parent's
     * order uses its accumulated size field, not its checked total.
     */
    public void sortChildren() {
        if (children.isEmpty()) {
            return;
        }
        Collections.sort(children, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareSize((JunkInfo) o1, (JunkInfo) o2);
            }

            // 逆序排列，大的在前面
            public int compareSize(JunkInfo left, JunkInfo right) {
                if (left.size > right.size) {
                    return -1;
                } else if (left.size < right.size) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        for (JunkInfo i : children) {
            i.sortChildren();
        }
    }

    public JunkInfo setPath(String path) {
        this.path = path;
        return this;
    }
}
