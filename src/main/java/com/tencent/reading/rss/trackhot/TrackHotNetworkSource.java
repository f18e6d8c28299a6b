/*
 * Network model for the track-hot list: fetchReport requests the default report, and request(ids)
 * asks for just the given page ids and converts the report stream to list results with the
 * inherited toResult.
 */
package com.tencent.reading.rss.trackhot;

import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special2.SpecialListModelParams;
import com.tencent.reading.rss.special2.SpecialListNetModel;
import com.tencent.reading.rss.special2.SpecialListResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 追热点专用NetworkModel，绑定TrackHotRequest用于生产网络请求。
 */
public class TrackHotNetworkSource extends SpecialListNetModel {


    TrackHotNetworkSource(SpecialListModelParams params) {
        super(params);
    }

    @Override
    protected Observable<SpecialReport> fetchReport() {
        // No ids are set, so what is fetched is left to the builder's defaults.
        return TrackHotRequest.newBuilder().build().request();
    }

    /**
     * 根据追热点所传入的requestIdList重新发起网络请求获取指定页面
     * @param requestIdList 所需拉取的页面的id列表
     */
    @Override
    public Observable<SpecialListResult> request(List<String> requestIdList) {
        return toResult(TrackHotRequest.newBuilder().setIds(requestIdList).build().request());
    }

}
