/*
 * Track-hot model that reads the top of the list from local storage first and reloads, through
 * loadPages, only the pages that local read failed on. The constructor installs the track-hot
 * network and local sources in the inherited remoteModel and localModel fields, which fetchTop and
 * loadPages build on.
 */
package com.tencent.reading.rss.trackhot;

import com.tencent.reading.rss.special2.SpecialListModelParams;
import com.tencent.reading.rss.special2.SpecialListRepository2;
import com.tencent.reading.rss.special2.SpecialListResult;
import com.tencent.reading.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 追热点Model层，获取本地数据，必要时通过网络请求补全
 */
public class TrackHotRepository extends SpecialListRepository2 {

    public TrackHotRepository(SpecialListModelParams params) {
        super(params);
        remoteModel = new TrackHotNetworkSource(params);
        localModel = new TrackHotLocalSource(params);
    }

    @Override
    public Observable<SpecialListResult> fetchTop(String pageId) {
        return localModel.fetchTop(pageId)
                // 存在拉取失败的id时，重新请求这些页面
                .flatMap(new Function<SpecialListResult, Observable<SpecialListResult>>() {

                    @Override
                    public Observable<SpecialListResult> apply(SpecialListResult
                                                                       specialListResult) throws Exception {
                        return expandIfNeeded(specialListResult);
                    }

                    public Observable<SpecialListResult> expandIfNeeded(SpecialListResult specialListResult) {
                        // A non-empty failList replaces the local result with loadPages for just
                        // those ids; otherwise the local result passes through unchanged. Either
                        // result is then turned into a report by getReport().
                        if (!CollectionUtils.isEmpty(specialListResult.failList)) {
                            return loadPages(specialListResult.failList);
                        }
                        return Observable.just(specialListResult);
                    }
                })
                .map(getReport());
    }
}
