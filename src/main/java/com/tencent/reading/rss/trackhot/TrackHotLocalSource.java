/*
 * Local repository for the track-hot list that replaces the inherited manager with a
 * TrackHotReportProcessor for the given channel, backed by a file report store.
 */
package com.tencent.reading.rss.trackhot;

import com.tencent.reading.config2.liteconfig.LiteConfigChecks;
import com.tencent.reading.rss.special2.SpecialListModelParams;
import com.tencent.reading.rss.special2.SpecialListRepository;
import com.tencent.reading.rss.special2.FileSpecialReportStore;

/**
 * 追热点专用LocalModel，绑定TrackHotReportProcessor对数据前置操作。
 */
class TrackHotLocalSource extends SpecialListRepository {

    TrackHotLocalSource(SpecialListModelParams params) {
        super(params);
        // params has already been passed to super(params) before this check runs.
        LiteConfigChecks.checkNotNull(params);
        manager = new TrackHotReportProcessor(params.channelId, new FileSpecialReportStore());
    }
}
