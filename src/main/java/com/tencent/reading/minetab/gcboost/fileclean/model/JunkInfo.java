/*
 * A tree node for junk items: each node carries a name, size, path and package, a list of child
 * nodes and a three-state check flag. Sizes flow up when addChild adds a child's size to its
 * parent, while getTotalSize walks down to sum only checked leaves. Check state flows down through
 * setChecked and is recomputed upward, one level per call, by updateCheckStatus.
 */
package com.tencent.reading.minetab.gcboost.fileclean.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 存放垃圾文件的数据结构
 */
public class JunkInfo {
    /**
     * Set by the caller through setGroupId; this class only stores it.
     */
    protected int groupId;
    /**
     * -1 means no type was given; the int constructor narrows its argument to a byte.
     */
    protected byte type = -1;
    //垃圾文件的名称
    protected String name;
    //总的文件大小
    protected long size;
    //包名
    protected String packageName;
    //存放路径
    protected String path;
    //提示语描述
    protected String tips;
    //子项列表
    protected List<JunkInfo> children = new ArrayList<>();
    //对象的选中信息
    protected byte checkStatus = 2;
    //垃圾对象的图标
    protected Drawable icon;

    public JunkInfo() {
    }

    public JunkInfo(int type) {
        this.type = (byte) type;
    }

    //获取选择信息
    public int getCheckStatus() {
        return checkStatus;
    }

    //设置选择信息
    public JunkInfo setCheckStatus(int checkStatus) {
        // Values used here: 0 unchecked, 1 partly checked, 2 checked. New nodes start at 2, so
        // they count as selected.
        this.checkStatus = (byte) checkStatus;
        return this;
    }

    //获取对象名称
    public String getName() {
        return name;
    }

    //设置对象名称
    public JunkInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String showPath) {
        this.tips = showPath;
    }

    //获取对象的垃圾大小
    public long getSize() {
        return size;
    }

    //设置对象的垃圾大小
    public JunkInfo setSize(long size) {
        this.size = size;
        return this;
    }

    //获取对象的包名
    public String getPackageName() {
        return packageName;
    }

    //设置对象的包名
    public JunkInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    //获取对象的路径
    public String getPath() {
        return path;
    }

    //设置对象的路径
    public JunkInfo setPath(String path) {
        this.path = path;
        return this;
    }

    //获取对象的子项目相信信息
    public List<JunkInfo> getChildren() {
        return children;
    }

    //设置对象的图标
    public JunkInfo setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    //获取对象的logo信息
    public Drawable getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    //添加子项目相信到List列表中
    public void addChild(JunkInfo junkInfo) {
        // The parent's size grows by the child's size at this moment only; later changes to the
        // child are not reflected.
        children.add(junkInfo);
        size += junkInfo.size;
    }

    //添加子项目相信列表中
    public void addChildren(List<JunkInfo> junkInfos) {
        // Each child goes through addChild, so sizes add up the same way.
        for (JunkInfo junkInfo : junkInfos) {
            addChild(junkInfo);
        }
    }

    public JunkInfo setGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public int getGroupId() {
        return groupId;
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

    //更新当前对象的状态
    public void updateCheckStatus() {
        // A leaf keeps its own status; only nodes with children derive it.
        if (children == null || children.isEmpty()) {
            return;
        }
        boolean hasChecked = false;
        boolean hasUnchecked = false;
        int status;
        // Looks at direct children only, so a deep tree must be updated from the bottom up.
        // Example: statuses [2, 0] give 1, [2, 2] give 2, [0, 0] give 0, and any child at 1 makes
        // the parent 1 at once.
        for (JunkInfo child : children) {
            status = child.getCheckStatus();
            if (status == 1) {
                checkStatus = 1;
                return;
            } else if (status == 2) {
                hasChecked = true;
            } else {
                hasUnchecked = true;
            }
            if (hasChecked && hasUnchecked) {
                checkStatus = 1;
                return;
            }
        }
        // Reached only when every child is 0 or every child is 2.
        if (hasChecked && !hasUnchecked) {
            checkStatus = 2;
        } else if (hasUnchecked && !hasChecked) {
            checkStatus = 0;
        }
    }

    //对当前对象下面的子项目进行排序，按照垃圾大小进行排序
    public void sortChildren() {
        if (children.isEmpty()) {
            return;
        }
        // Sorts largest first; equal sizes keep their order because Collections.sort is stable.
        Collections.sort(children, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareBySize((JunkInfo) o1, (JunkInfo) o2);
            }

            public int compareBySize(JunkInfo lhs, JunkInfo rhs) {
                if (lhs.getSize() > rhs.getSize()) {
                    return -1;
                } else if (lhs.getSize() < rhs.getSize()) {
                    return 1;
                }
                return 0;
            }
        });
        // Recurses so every level of the tree ends up sorted.
        for (JunkInfo junkInfo : children) {
            junkInfo.sortChildren();
        }
    }

    //遍历当前对象下面的所有的子对象设置选择信息
    public void setChecked(boolean checked) {
        // Applies the same state to this node and every descendant, clearing any partly checked
        // state.
        if (checked) {
            setCheckStatus(2);
        } else {
            setCheckStatus(0);
        }
        if (!getChildren().isEmpty()) {
            for (JunkInfo child : getChildren()) {
                child.setChecked(checked);
            }
        }
    }

    //获取当前对象被选中部分的总大小
    public long getTotalSize() {
        long totalSize = 0;
        // Only leaves contribute, and only when fully checked; a parent's own size is ignored.
        // Example: children of 100 checked and 50 unchecked give 100.
        if (children.isEmpty()) {
            if (checkStatus == 2) {
                totalSize += size;
            }
        } else {
            for (JunkInfo child : children) {
                totalSize += child.getTotalSize();
            }
        }
        return totalSize;
    }

    //获取当前对象总共被选择的个数
    public int getSelectedChildCount() {
        // Counts direct children at status 2; partly checked children are not counted.
        int count = 0;
        if (children.isEmpty()) {
            return count;
        }
        for (JunkInfo child : children) {
            if (child.getCheckStatus() == 2) {
                count++;
            }
        }
        return count;
    }
}
