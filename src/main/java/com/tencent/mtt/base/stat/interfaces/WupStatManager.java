/*
 * Declares a stat collector that accepts content page-view records and general stat records,
 * uploads stat data, and saves with an exit flag.
 */
package com.tencent.mtt.base.stat.interfaces;

import MTT.CommContentPV;

import com.tencent.mtt.base.stat.CommStatData;

public interface WupStatManager {
    void uploadStatData();

    void addContentPv(CommContentPV commContentPV);

    void addStatData(CommStatData commStatData);

    void save(boolean isExit);
}
