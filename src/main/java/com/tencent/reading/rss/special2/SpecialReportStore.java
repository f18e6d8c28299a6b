package com.tencent.reading.rss.special2;

import com.tencent.reading.model.pojo.SpecialReport;

/**
 * Local cache of special reports, keyed by channel id; each id is stored and loaded independently.
 */
public interface SpecialReportStore {

    /**
     * 从本地缓存中加载专题数据
     *
     * @param channelId 专题id
     * @return 专题数据
     */
    SpecialReport loadReport(String channelId);

    /**
     * 保存专题到本地缓存
     *
     * @param specialReport 专题数据
     * @param channelId     专题id
     */
    void saveReport(SpecialReport specialReport, String channelId);

}
