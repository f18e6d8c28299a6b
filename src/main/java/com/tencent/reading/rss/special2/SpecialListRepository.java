/*
 * Exposes a special report's items as list results for a BaseListModel, passing every report
 * operation to a SpecialListManager backed by a FileSpecialReportStore. fetchLatest loads the
 * stored report and takes the first 30 entries. fetchMore rewinds the cursor and takes 30, and
 * fetchTop takes 20 from the current cursor and also returns the ids that weren't ready. Each
 * fetch does its work when its Observable is subscribed, converts the report through toResult and
 * tags it with page 0, 2 or 1. All fetches share the manager's one read cursor.
 */
package com.tencent.reading.rss.special2;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.rss.special.SpecialReportView;
import com.tencent.reading.utils.DeviceUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SpecialListRepository extends BaseListModel<SpecialListResult> implements SpecialReportView {

    /**
     * Declared as the interface, but the constructor always sets it to a SpecialListManager.
     */
    protected SpecialReportView manager;
    protected SpecialListModelParams params;


    /**
     * A null params object is replaced by a default one; debuggable builds then throw a
     * NullPointerException.
     */
    public SpecialListRepository(SpecialListModelParams params) {

        if (params == null) {
            this.params = new SpecialListModelParams();
            if (DeviceUtils2.isDebuggable()) {
                throw new NullPointerException("SpecialListModelParams can not be null");
            }
        } else {
            this.params = params;
        }


        manager = new SpecialListManager(this.params.id, new FileSpecialReportStore());
    }

    @Override
    public void showLoading() {
        manager.showLoading();
    }

    @Override
    public void hideLoading() {
        manager.hideLoading();
    }

    @Override
    public SpecialReport getReport() {
        return manager.getReport();
    }

    @Override
    public SpecialReport fetchReport(int itemCount, List<String> failedList) {
        return manager.fetchReport(itemCount, failedList);
    }

    @Override
    public SpecialReport mergeReport(SpecialReport reportToMerge) {
        return manager.mergeReport(reportToMerge);
    }

    /**
     * A null report gives a failed result carrying the model's current items from getItems;
     * otherwise the result succeeds with the report's newslist. Both kinds are marked as coming
     * from the cache.
     */
    public SpecialListResult toResult(SpecialReport report) {

        SpecialListResult result;
        if (report != null) {
            result = new SpecialListResult(true, "", report.newslist);
        } else {
            result = new SpecialListResult(false, "SpecialReport is null", getItems());
        }

        result.specialReport = report;
        result.dataSource = DataSource.CACHE;

        return result;
    }

    @Override
    public Observable<SpecialListResult> fetchLatest(String currentChannel) {

        return Observable.fromCallable(new Callable<Optional<SpecialReport>>() {
            @Override
            public Optional<SpecialReport> call() throws Exception {
                return loadReport();
            }

            public Optional<SpecialReport> loadReport() throws Exception {
                // getReport runs first so the item map and indexes exist before fetchReport pages
                // through them.
                manager.getReport();
                SpecialReport report = manager.fetchReport(30, new ArrayList<String>());
                return Optional.of(report);
            }
        }).onErrorReturn(new Function<Throwable, Optional<SpecialReport>>() {
            @Override
            public Optional<SpecialReport> apply(Throwable throwable) throws Exception {
                // Errors thrown while loading become an empty Optional, which toResult turns into
                // a failed result instead of an error signal.
                return emptyOnError(throwable);
            }

            public Optional<SpecialReport> emptyOnError(Throwable throwable) {
                return Optional.empty();
            }
        }).map(new Function<Optional<SpecialReport>, SpecialListResult>() {

            @Override
            public SpecialListResult apply(Optional<SpecialReport> specialReportOptional) throws Exception {
                return mapOptional(specialReportOptional);
            }

            public SpecialListResult mapOptional(Optional<SpecialReport> specialReportOptional) {
                SpecialReport report = specialReportOptional.orElse(null);
                SpecialListResult result = toResult(report);
                result.page = 0;
                return result;
            }
        });
    }


    @Override
    public SpecialReport saveReport(SpecialReport partialReport) {
        return manager.saveReport(partialReport);
    }

    @Override
    public Observable<SpecialListResult> fetchMore(final String currentChannel) {
        return Observable.fromCallable(new Callable<SpecialListResult>() {
            @Override
            public SpecialListResult call() throws Exception {
                return fetchMore();
            }

            public SpecialListResult fetchMore() throws Exception {
                // showLoading resets the cursor to 0, so this page starts again from the first
                // entry.
                manager.showLoading();
                SpecialReport report = manager.fetchReport(30, new ArrayList<String>());
                SpecialListResult result = toResult(report);
                result.page = 2;
                return result;
            }
        });
    }

    @Override
    public Observable<SpecialListResult> fetchTop(String currentChannel) {
        return Observable.fromCallable(new Callable<SpecialListResult>() {
            @Override
            public SpecialListResult call() throws Exception {
                return fetchPrevious();
            }

            public SpecialListResult fetchPrevious() throws Exception {
                ArrayList<String> failedList = new ArrayList<>();
                // Ids whose items weren't ready are collected here and handed back as failList.
                SpecialReport report = manager.fetchReport(20, failedList);
                SpecialListResult result = toResult(report);
                result.page = 1;
                result.failList = failedList;
                return result;
            }
        });
    }

    @Override
    public boolean isEmpty() {
        return manager.isEmpty();
    }
}
