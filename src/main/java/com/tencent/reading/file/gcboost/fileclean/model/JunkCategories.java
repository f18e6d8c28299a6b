/*
 * Holds five top-level JunkInfo groups in a fixed array, with one getter and setter per slot, from
 * 0 to 4.
 */
package com.tencent.reading.file.gcboost.fileclean.model;

public class JunkCategories {
    /**
     * Slots may be null. The length of 5 must match the loop bound in getTotalSize.
     */
    public JunkInfo[] groups = new JunkInfo[5];

    /**
     * Adds each non-null group's getTotalSize, so only checked leaves count. With every slot empty
     * the result is 0.
     */
    public long getTotalSize() {
        long total = 0;
        for (int i = 0; i < 5; i++) {
            if (groups[i] != null) {
                total += groups[i].getTotalSize();
            }
        }
        return total;
    }

    public JunkInfo getCategory0() {
        return groups[0];
    }

    public void setCategory0(JunkInfo category0) {
        groups[0] = category0;
    }

    public JunkInfo getCategory1() {
        return groups[1];
    }

    public void setCategory1(JunkInfo category1) {
        groups[1] = category1;
    }

    public JunkInfo getCategory2() {
        return groups[2];
    }

    public void setCategory2(JunkInfo category2) {
        groups[2] = category2;
    }

    public JunkInfo getCategory3() {
        return groups[3];
    }

    public void setCategory3(JunkInfo category3) {
        groups[3] = category3;
    }

    public JunkInfo getCategory4() {
        return groups[4];
    }

    public void setCategory4(JunkInfo category4) {
        groups[4] = category4;
    }
}
