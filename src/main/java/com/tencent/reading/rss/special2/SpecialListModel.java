/*
 * Joins a network model and a local repository, both built from the same params, into one
 * special-list model. A latest load emits the cached result first, but only when it has a report,
 * and then a network result that is saved to the repository and read back. fetchMore chooses its
 * source from the cursor string. fetchTop reads the cache and then refetches any failed ids.
 * fetchLatest, fetchMore and fetchTop all end in expandGroupMapper, which stores the report in the
 * shared volatile field that the presenter reads and edits, and hands the view a clone with expand
 * placeholder groups added.
 */
package com.tencent.reading.rss.special2;

import android.text.TextUtils;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special3.ItemReadStateCache;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 专题列表数据实体
 */
public class SpecialListModel extends BaseListModel<SpecialListResult> implements Reloadable {
    /**
     * Written inside stream operators that run on io threads and read by SpecialListPresenter,
     * hence volatile. It holds the report before cloning and before expand groups are inserted.
     */
    public volatile SpecialReport report;

    protected BaseListModel<SpecialListResult> netModel;
    protected SpecialListRepository localModel;
    protected SpecialListModelParams params;

    /**
     * With null params a debuggable build throws. Otherwise an empty params object is used, and
     * the network and local models share that one instance.
     */
    public SpecialListModel(SpecialListModelParams params) {
        if (params == null) {
            this.params = new SpecialListModelParams();
            if (DeviceUtils2.isDebuggable()) {
                throw new NullPointerException("SpecialListModelParams can not be null");
            }
        } else {
            this.params = params;
        }
        netModel = new SpecialListNetModel(this.params);
        localModel = new SpecialListRepository(this.params);
    }

    /**
     * A successful network report is saved locally and then re-read through fetchReport(30, ...).
     * Both the emitted report and `report` therefore come from the repository, not from the raw
     * response. Unsuccessful results pass through untouched.
     */
    private Observable<SpecialListResult> loadNetworkWithExpand(String cursor) {
        return netModel.fetchLatest(cursor).map(new Function<SpecialListResult, SpecialListResult>() {
            @Override
            public SpecialListResult apply(SpecialListResult data) {
                if (data != null && data.success) {
                    localModel.saveReport(data.specialReport);

                    report = localModel.fetchReport(30, new ArrayList<>());
                    data.specialReport = report;
                }
                return data;
            }
        }).subscribeOn(Schedulers.io());
    }

    private Observable<SpecialListResult> loadLocal(String cursor) {
        return localModel.fetchLatest(cursor).subscribeOn(Schedulers.io());
    }

    @Override
    public void reload() {
        if (localModel != null) {
            localModel.showLoading();
        }
    }

    /**
     * Changes data in place and returns the same object. A group gets a placeholder group after it
     * (localGroupType 100, empty ids and newslist, preGroup pointing back) when isItemRead returns
     * false for it, its collapseNumnber is positive, and it holds more ids than that number. For
     * example, A (collapse 3, 5 ids, unread) and B (collapse 0) become [A, expand(A), B]. A null
     * report or an empty idlist is returned unchanged.
     */
    public SpecialReport insertExpandGroups(SpecialReport data) {
        if (data == null || ArrayUtils.isArrayEmpty(data.idlist)) {
            return data;
        }

        List<IdsAndItems> list = new ArrayList<>();

        IdsAndItems[] idsListArray = data.getIdlist();
        ArrayUtils.lengthOf(idsListArray);

        for (int i = 0; i < idsListArray.length; i++) {
            IdsAndItems owner = idsListArray[i];
            list.add(owner);
            if (!ItemReadStateCache.getInstance().isItemRead(owner) && owner.collapseNumnber > 0
                    && ArrayUtils.lengthOf(owner.ids) > owner.collapseNumnber) {
                IdsAndItems expandParent = new IdsAndItems();
                expandParent.localGroupType = 100;
                expandParent.ids = new Id[]{};
                expandParent.newslist = new Item[]{};
                expandParent.preGroup = owner;

                list.add(expandParent);
            }

        }

        data.idlist = list.toArray(new IdsAndItems[0]);
        ArrayUtils.lengthOf(data.idlist);
        return data;
    }

    /**
     * When online, concatDelayError emits the cached result first and then the network result, and
     * it holds back an error from either source until both have finished, so a cache hit still
     * reaches the view when the network fails. Offline, only the cache stream is used, without the
     * report filter.
     */
    @Override
    public Observable<SpecialListResult> fetchLatest(String cursor) {
        Observable<SpecialListResult> observable;

        if (NetStatusReceiver.isNetworkAvailable()) {

            observable = Observable.concatDelayError(Arrays.asList(
                    loadLocal(cursor)
                            .filter(new Predicate<SpecialListResult>() {
                                @Override
                                public boolean test(SpecialListResult result) {
                                    boolean hasReport = result.specialReport != null;
                                    return hasReport;
                                }
                            }),
                    loadNetworkWithExpand(cursor)
            ));
        } else {
            observable = loadLocal(cursor);
        }

        // The mapper runs on every emission, so the cached result and the network result are each
        // cloned and expanded.
        return observable.map(expandGroupMapper());
    }

    /**
     * The `report` field keeps the object as received, while the result carries the object
     * returned by cloneSpecialReport. insertExpandGroups then works on that returned object, not
     * on the stored one. Unsuccessful or null results pass through, and `report` is left
     * unchanged.
     */
    protected Function<SpecialListResult, SpecialListResult> expandGroupMapper() {
        return new Function<SpecialListResult, SpecialListResult>() {
            @Override
            public SpecialListResult apply(SpecialListResult data) {
                if (data != null && data.success) {
                    report = data.specialReport;
                    if (data.specialReport != null) {
                        data.specialReport = data.specialReport.cloneSpecialReport();
                        if (needsExpandGroup(data.specialReport)) {
                            data.specialReport = insertExpandGroups(data.specialReport);
                        }
                    }
                }
                return data;
            }
        };
    }

    protected boolean needsExpandGroup(SpecialReport data) {
        return (data == null ? false : data.shouldHaveExpandGroup());
    }

    /**
     * The cursor names the data source. CACHE_AND_NETWORK emits the cached page and goes to the
     * network only when that result is null or unsuccessful. NETWORK goes straight to the network.
     * Any other cursor gives an empty stream that completes without emitting. On both network
     * paths a successful report is saved and read back with fetchReport(30, ...).
     */
    @Override
    public Observable<SpecialListResult> fetchMore(String cursor) {
        Observable<SpecialListResult> observable;

        if (TextUtils.equals(cursor, DataSource.CACHE_AND_NETWORK.toString())) {
            observable = localModel.fetchMore(cursor).flatMap(new Function<SpecialListResult, Observable<SpecialListResult>>() {
                @Override
                public Observable<SpecialListResult> apply(SpecialListResult data) {
                    if (data != null && data.success) {
                        return Observable.just(data);
                    }
                    return netModel.fetchMore(cursor).map(new Function<SpecialListResult, SpecialListResult>() {
                        @Override
                        public SpecialListResult apply(SpecialListResult r) {
                            if (r != null && r.success) {
                                localModel.saveReport(r.specialReport);

                                r.specialReport = localModel.fetchReport(30, new ArrayList<>());
                            }
                            return r;
                        }
                    });
                }
            });
        } else if (TextUtils.equals(cursor, DataSource.NETWORK.toString())) {
            observable = netModel.fetchMore(cursor).map(new Function<SpecialListResult, SpecialListResult>() {
                @Override
                public SpecialListResult apply(SpecialListResult data) {
                    if (data != null && data.success) {
                        localModel.saveReport(data.specialReport);

                        data.specialReport = localModel.fetchReport(30, new ArrayList<>());
                    }
                    return data;
                }
            });
        } else {
            observable = Observable.empty();
        }

        return observable.map(expandGroupMapper());
    }

    /**
     * Merges the fetched report into the repository instead of saving over it, then reads it back
     * with 20 instead of the 30 used elsewhere. It sets no scheduler of its own and does not apply
     * expandGroupMapper; fetchTop applies the mapper afterwards.
     */
    public Observable<SpecialListResult> loadByIds(List<String> ids) {
        return netModel.request(ids).map(new Function<SpecialListResult, SpecialListResult>() {
            @Override
            public SpecialListResult apply(SpecialListResult data) {
                if (data != null && data.success) {
                    report = localModel.mergeReport(data.specialReport);
                    report = localModel.fetchReport(20, new ArrayList<>());
                    data.specialReport = report;
                }
                return data;
            }
        });
    }

    /**
     * The cached top result is always emitted. When its failList is non-empty, loadByIds for those
     * ids is concatenated after it, so subscribers see one or two results, each passed through
     * expandGroupMapper.
     */
    @Override
    public Observable<SpecialListResult> fetchTop(String cursor) {
        return localModel.fetchTop(cursor).flatMap(new Function<SpecialListResult, Observable<SpecialListResult>>() {
            @Override
            public Observable<SpecialListResult> apply(SpecialListResult result) {
                Observable<SpecialListResult> observable;
                if (!ListUtils.isEmpty(result.failList)) {
                    observable = Observable.concat(Observable.just(result), loadByIds(result.failList));
                } else {
                    observable = Observable.just(result);
                }
                return observable;
            }
        }).map(expandGroupMapper());
    }

    /**
     * Returns false, not true, when there is no repository.
     */
    public boolean isEmpty() {
        if (localModel != null) {
            return localModel.isEmpty();
        }
        return false;
    }
}
