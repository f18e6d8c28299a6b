/*
 * Loads track-hot special lists by trying the local source first and reloading over the network
 * only the ids that the local result reports as failed.
 */
package com.tencent.reading.rss.trackhot;

import com.tencent.reading.rss.special2.SpecialListModel;
import com.tencent.reading.rss.special2.SpecialListModelParams;
import com.tencent.reading.rss.special2.SpecialListResult;
import com.tencent.reading.utils.ListUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class TrackHotLoader extends SpecialListModel {
    public TrackHotLoader(SpecialListModelParams params) {
        super(params);
        // Replaces the superclass sources with the track-hot network and local sources before any
        // fetch runs.
        this.netModel = new TrackHotNetworkSource(params);
        this.localModel = new TrackHotLocalSource(params);
    }

    @Override
    public Observable<SpecialListResult> fetchTop(String lastMD5) {
        // If the local result has no failList, it passes through unchanged; otherwise loadByIds
        // replaces it with the reloaded result. Either way, the result then goes through
        // expandGroupMapper.
        return this.localModel.fetchTop(lastMD5).flatMap(new Function<SpecialListResult, ObservableSource<SpecialListResult>>() {
            @Override
            public ObservableSource<SpecialListResult> apply(SpecialListResult result) throws Exception {
                return loadFailedItems(result);
            }

            public Observable<SpecialListResult> loadFailedItems(SpecialListResult listResult) {
                if (ListUtils.isEmpty(listResult.failList)) {
                    return Observable.just(listResult);
                }
                return TrackHotLoader.this.loadByIds(listResult.failList);
            }
        }).map(expandGroupMapper());
    }
}
