/*
 * Holds one cleaned byte count in the public mutable field size.
 */
package com.tencent.reading.minetab.gcboost;

/**
 *用户清理的大小
 */
public class CleanStat {

    /** 清理的大小 */
    public long size;

    public CleanStat() {
    }
}
