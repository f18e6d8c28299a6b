package com.tencent.mtt.base.stat.interfaces;

import MTT.CommContentPV;

import com.tencent.mtt.base.stat.CommStatData;

/**
 * Obtained through IExtraReportProvider.getWupStatManager and takes PV and stat records.
 */
public interface WupStatManager {
    void flush();

    void reportPv(CommContentPV commContentPV);

    void reportStat(CommStatData commStatData);

    void setEnabled(boolean enabled);
}
