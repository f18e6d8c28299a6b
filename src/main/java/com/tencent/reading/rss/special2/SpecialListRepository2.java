/*
 * Serves a special topic's list by combining a network model with a local repository, both created
 * from the same params. Network results are saved locally, and the stored report is then re-read
 * with a fixed count (30 items, or 20 after a page merge) so downstream sees the locally processed
 * report. With a network, fetchLatest emits the local copy first, and only when it holds a report,
 * then the network result. Without a network it emits only the local copy. Each non-empty stream
 * ends in getReport(), which records the report in cachedReport and passes on a clone with
 * collapse placeholder groups inserted. cachedReport is volatile because it is written inside
 * stream steps, some subscribed on the io scheduler, and read through getCachedReport.
 */
package com.tencent.reading.rss.special2;

import android.text.TextUtils;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special3.ExpandedStateCache;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpecialListRepository2 extends BaseListModel<SpecialListResult> implements Refreshable {

    protected BaseListModel<SpecialListResult> networkModel;

    /**
     * Also answers hasMore and refresh; both return early or false if this is ever null.
     */
    protected SpecialListRepository localModel;

    protected SpecialListModelParams params;

    /**
     * Holds the last report seen, set by the network mapping steps and by getReport, which stores
     * the report before it is cloned and given collapse groups.
     */
    protected volatile SpecialReport cachedReport;

    /**
     * With null params, debug builds throw, while other builds fall back to default params so both
     * models still get a non-null object.
     */
    public SpecialListRepository2(SpecialListModelParams params) {
        if (params == null) {
            this.params = new SpecialListModelParams();
            if (MobileUtil.isDebuggable()) {
                throw new NullPointerException("SpecialListModelParams can not be null");
            }
        } else {
            this.params = params;
        }
        networkModel = new SpecialListNetModel(this.params);
        localModel = new SpecialListRepository(this.params);
    }

    @Override
    public Observable<SpecialListResult> fetchLatest(final String dataSource) {

        // Local results are emitted before the network is subscribed, and an error from the local
        // load is held back until the network stream has run. The filter drops local results with
        // no report, so an empty cache emits nothing and the user waits for the network.
        if (NetStatusReceiver.isNetworkAvailable()) {
            // 有网络，先读取本地，然后请求网络
            // 注意：concatDelayError会保证网络请求一定执行
            return Observable.concatDelayError(Arrays.asList(
                    // 加载本地
                    loadFromLocal(dataSource)
                            // 有data才返回
                            .filter(new Predicate<SpecialListResult>() {
                                @Override
                                public boolean test(SpecialListResult o) throws Exception {
                                    return hasReport(o);
                                }

                                public boolean hasReport(SpecialListResult result) {
                                    return null != result.specialReport;
                                }
                            }),
                    // 再请求网络
                    loadNetworkThenCache(dataSource)
            )).map(getReport());
        } else {
            // 没网络，直接返回本地数据
            return loadFromLocal(dataSource)
                    .map(getReport());
        }

    }

    /**
     * On success the raw network report is saved and then replaced by the local re-read of 30
     * items, which also becomes cachedReport. Null or failed results pass through unchanged.
     */
    private Observable<SpecialListResult> loadNetworkThenCache(final String dataSource) {
        return networkModel
                // 请求网络
                .fetchLatest(dataSource)
                // 缓存数据
                .map(new Function<SpecialListResult, SpecialListResult>() {
                    @Override
                    public SpecialListResult apply(SpecialListResult o) throws Exception {
                        return transform(o);
                    }

                    public SpecialListResult transform(SpecialListResult result) {
                        if (null != result && result.isSuccess()) {
                            // 本地加工好，返回此模型所要求的条数
                            localModel.saveReport(result.specialReport);
                            cachedReport = localModel.fetchReport(30, new ArrayList<String>());
                            result.specialReport = cachedReport;
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    private Observable<SpecialListResult> loadFromLocal(String dataSource) {
        return localModel.fetchLatest(dataSource)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads the top of the local list. If some pages failed to load, the local result is emitted
     * first, then the results of a network request for just those pages.
     */
    @Override
    public Observable<SpecialListResult> fetchTop(String dataSource) {
        return localModel.fetchTop(dataSource)
                .flatMap(new Function<SpecialListResult, Observable<SpecialListResult>>() {
                    @Override
                    public Observable<SpecialListResult> apply(SpecialListResult o) throws Exception {
                        return transform(o);
                    }

                    public Observable<SpecialListResult> transform(SpecialListResult result) {
                        // 有读取失败的分页时，补充请求这些分页
                        if (!CollectionUtils.isEmpty(result.failList)) {
                            return Observable.concat(Observable.just(result),
                                    loadPages(result.failList));
                        } else {
                            return Observable.just(result);
                        }
                    }
                }).map(getReport());
    }

    /**
     * Successful page results are merged into the local store, and the result then carries a fresh
     * local read of 20 items rather than the raw pages.
     */
    protected Observable<SpecialListResult> loadPages(List<String> pageNos) {
        return networkModel
                // 请求网络
                .request(pageNos)
                // 缓存数据
                .map(new Function<SpecialListResult, SpecialListResult>() {
                    @Override
                    public SpecialListResult apply(SpecialListResult o) throws Exception {
                        return transform(o);
                    }

                    public SpecialListResult transform(SpecialListResult result) {
                        if (null != result && result.isSuccess()) {
                            cachedReport = localModel.mergeReport(result.specialReport);
                            cachedReport = localModel.fetchReport(20, new ArrayList<String>());
                            result.specialReport = cachedReport;
                        }
                        return result;
                    }
                });
    }

    @Override
    public Observable<SpecialListResult> fetchMore(final String dataSource) {
        // Picks a path by the dataSource string. CACHE_AND_NETWORK tries local first and goes to
        // the network only when the local result is null or unsuccessful. NETWORK always asks the
        // network and saves the result. Any other value returns an empty observable that completes
        // without emitting.
        if (TextUtils.equals(dataSource, DataSource.CACHE_AND_NETWORK.toString())) {
            return localModel.fetchMore(dataSource)
                    .flatMap(new Function<SpecialListResult, Observable<SpecialListResult>>() {
                        @Override
                        public Observable<SpecialListResult> apply(SpecialListResult o) throws Exception {
                            return transform(o);
                        }

                        public Observable<SpecialListResult> transform(SpecialListResult result) {
                            if (result == null || !result.isSuccess()) {
                                return networkModel.fetchMore(dataSource)
                                        .map(new Function<SpecialListResult, SpecialListResult>() {
                                            @Override
                                            public SpecialListResult apply(SpecialListResult o) throws Exception {
                                                return transform(o);
                                            }

                                            public SpecialListResult transform(SpecialListResult result) {
                                                if (null != result && result.isSuccess()) {
                                                    localModel.saveReport(result.specialReport);
                                                    result.specialReport = localModel.fetchReport(30, new ArrayList<String>());
                                                }
                                                return result;
                                            }
                                        });
                            } else {
                                return Observable.just(result);
                            }
                        }
                    }).map(getReport());
        } else if (TextUtils.equals(dataSource, DataSource.NETWORK.toString())) {
            return networkModel.fetchMore(dataSource)
                    .map(new Function<SpecialListResult, SpecialListResult>() {
                        @Override
                        public SpecialListResult apply(SpecialListResult o) throws Exception {
                            return transform(o);
                        }

                        public SpecialListResult transform(SpecialListResult result) {
                            if (null != result && result.isSuccess()) {
                                localModel.saveReport(result.specialReport);
                                result.specialReport = localModel.fetchReport(30, new ArrayList<String>());
                            }
                            return result;
                        }
                    })
                    .map(getReport());
        } else {
            return Observable.empty();
        }
    }

    /**
     * Collapse groups are added to the object returned by cloneSpecialReport, whose idlist field
     * is reassigned. The report held in cachedReport therefore keeps its own idlist reference.
     * Failed or null results, and successful ones without a report, pass through as they are.
     */
    protected Function<SpecialListResult, SpecialListResult> getReport() {
        return new Function<SpecialListResult, SpecialListResult>() {
            @Override
            public SpecialListResult apply(SpecialListResult o) throws Exception {
                return transform(o);
            }

            public SpecialListResult transform(SpecialListResult result) {
                if (null != result && result.isSuccess()) {
                    cachedReport = result.specialReport;
                    if (null != result.specialReport) {
                        result.specialReport = result.specialReport.cloneSpecialReport();
                        // 加上折叠cell
                        if (needsExpandGroup(result.specialReport)) {
                            result.specialReport = insertCollapseGroups(result.specialReport);
                        }
                    }
                }
                return result;
            }
        };
    }

    protected boolean needsExpandGroup(SpecialReport report) {
        return null != report && report.shouldHaveExpandGroup();
    }

    /**
     * Walks the groups in order and, after each group that is not expanded, has a positive
     * collapseNumnber and more ids than that number, appends a placeholder of localGroupType 100
     * pointing back via preGroup. Example: A with 5 ids and collapseNumnber 3, then B with 2 ids
     * and collapseNumnber 3, gives [A, placeholder(A), B].
     */
    private SpecialReport insertCollapseGroups(SpecialReport report) {
        if (null != report && !ArrayUtils.isArrayEmpty(report.idlist)) {
            final List<IdsAndItems> list = new ArrayList<>();
            final IdsAndItems[] arr = report.getIdlist();

            final int len = ArrayUtils.lengthOf(arr);
            IdsAndItems group = null;
            for (int i = 0; i < len; i++) {
                group = arr[i];
                list.add(group);

                if (!ExpandedStateCache.getInstance().isItemExpanded(group) && group.collapseNumnber > 0
                        && ArrayUtils.lengthOf(group.ids) > group.collapseNumnber) {
                    IdsAndItems collapseGroup = new IdsAndItems();
                    // 折叠分组类型
                    collapseGroup.localGroupType = 100;
                    // The placeholder carries empty, non-null arrays, so code reading ids or
                    // newslist on it finds zero entries rather than null.
                    collapseGroup.ids = new Id[0];
                    collapseGroup.newslist = new Item[0];
                    // 前一个group是当前group
                    collapseGroup.preGroup = group;
                    list.add(collapseGroup);
                }
            }
            report.idlist = list.toArray(new IdsAndItems[0]);
            ArrayUtils.lengthOf(report.idlist);
        }
        return report;
    }

    @Override
    public boolean hasMore() {
        return null != localModel ? localModel.hasMore() : false;
    }

    public SpecialReport getCachedReport() {
        return cachedReport;
    }

    @Override
    public void refresh() {
        if (null != localModel) {
            localModel.showLoading();
        }
    }

}
