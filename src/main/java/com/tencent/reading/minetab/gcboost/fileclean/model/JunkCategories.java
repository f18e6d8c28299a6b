/*
 * Holds one JunkInfo root per junk category in a fixed five-slot array: 0 cache, 1 uninstall
 * residue, 2 ads, 3 install packages, 4 memory. Slots stay null until set, and getCategories hands
 * out the array itself, so writes through it change this holder.
 */
package com.tencent.reading.minetab.gcboost.fileclean.model;

/**
 * 手机垃圾数据统一管理存取对象
 *
 */
public class JunkCategories {
    //手机垃圾的种类，以分类的形式进行存放
    JunkInfo[] categories = new JunkInfo[5];

    public JunkInfo getCacheJunk() {
        return categories[0];
    }

    public void setCacheJunk(JunkInfo junkInfo) {
        categories[0] = junkInfo;
    }

    public JunkInfo getUninstallJunk() {
        return categories[1];
    }

    public void setUninstallJunk(JunkInfo junkInfo) {
        categories[1] = junkInfo;
    }

    public JunkInfo getAdJunk() {
        return categories[2];
    }

    public void setAdJunk(JunkInfo junkInfo) {
        categories[2] = junkInfo;
    }

    public JunkInfo getInstallPackageJunk() {
        return categories[3];
    }

    public void setInstallPackageJunk(JunkInfo junkInfo) {
        categories[3] = junkInfo;
    }

    public JunkInfo getMemoryJunk() {
        return categories[4];
    }

    public void setMemoryJunk(JunkInfo junkInfo) {
        categories[4] = junkInfo;
    }

    public JunkInfo[] getCategories() {
        return categories;
    }

    /**
     * Sums only the selected sizes from each root via JunkInfo.getTotalSize and skips null slots,
     * so unchecked items add nothing.
     */
    public long getTotalSize() {
        long totalSize = 0;
        for (int i = 0; i < 5; i++) {
            JunkInfo junkInfo = categories[i];
            if (junkInfo != null) {
                totalSize += junkInfo.getTotalSize();
            }
        }
        return totalSize;
    }
}
