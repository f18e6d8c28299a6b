/*
 * Loads special reports from the server and turns each one into a SpecialListResult tagged
 * DataSource.NETWORK. The report request is built from the shared params, and the id-based item
 * request from SpecialItemsRequest. Each report first has comment, like and share counts copied
 * onto its items from its change info. It is then wrapped, and it becomes a success result holding
 * the report's newslist, or a failure holding the wrapper's text and the model's current items.
 * fetchMore reuses fetchLatest and changes only the page tag.
 */
package com.tencent.reading.rss.special2;

import android.text.TextUtils;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.utils.DeviceUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专题列表数据实体
 */
public class SpecialListNetModel extends BaseListModel<SpecialListResult> {
    protected SpecialListModelParams params;

    /**
     * Same null handling as SpecialListModel: debuggable builds throw, others fall back to empty
     * params.
     */
    public SpecialListNetModel(SpecialListModelParams params) {
        if (params == null) {
            this.params = new SpecialListModelParams();
            if (DeviceUtils2.isDebuggable()) {
                throw new NullPointerException("SpecialListNetModel SpecialListModelParams can not be null");
            }
        } else {
            this.params = params;
        }
    }

    /**
     * The cursor plays no part. Each call sends the same params, with type sent as the algorithm
     * version and pageSize as the sequence number.
     */
    protected Observable<SpecialReport> fetchReport() {
        return SpecialListRequest.builder()
                .setId(params.id)
                .setChlid(params.channelId)
                .setAlgVersion(params.type)
                .setSeqNo(params.pageSize)
                .setClickFrom(params.clickFrom)
                .build().request();
    }

    /**
     * Same mapping as fetchLatest except page = 1. page tags the kind of load: 0 refresh, 1
     * fetch by ids, 2 load more. The presenter's error results use the same values.
     */
    protected Observable<SpecialListResult> toResult(Observable<SpecialReport> stream) {
        return stream.map(new Function<SpecialReport, SpecialReportWrapper>() {
            @Override
            public SpecialReportWrapper apply(SpecialReport data) {
                fillComments(data);
                SpecialReportWrapper wrapper = new SpecialReportWrapper(data);
                return wrapper;
            }
        }).map(new Function<SpecialReportWrapper, SpecialListResult>() {
            @Override
            public SpecialListResult apply(SpecialReportWrapper r) {
                SpecialListResult result;
                // A failure carries whatever getItems() returns instead of report items.
                // specialReport is still set below from the wrapper, even on failure.
                if (r.hasReport()) {
                    SpecialReport report = r.report;
                    result = new SpecialListResult(true, "", report.newslist);
                } else {
                    result = new SpecialListResult(false, r.getText(), getItems());
                }
                result.page = 1;
                result.specialReport = r.report;
                result.dataSource = DataSource.NETWORK;
                return result;
            }
        });
    }

    /**
     * Ignores the cursor and tags results with page 0.
     */
    @Override
    public Observable<SpecialListResult> fetchLatest(String cursor) {
        return fetchReport().map(new Function<SpecialReport, SpecialReportWrapper>() {
            @Override
            public SpecialReportWrapper apply(SpecialReport data) {
                fillComments(data);
                SpecialReportWrapper wrapper = new SpecialReportWrapper(data);
                return wrapper;
            }
        }).map(new Function<SpecialReportWrapper, SpecialListResult>() {
            @Override
            public SpecialListResult apply(SpecialReportWrapper r) {
                SpecialListResult result;
                if (r.hasReport()) {
                    SpecialReport report = r.report;
                    result = new SpecialListResult(true, "", report.newslist);
                } else {
                    result = new SpecialListResult(false, r.getText(), getItems());
                }
                result.page = 0;
                result.specialReport = r.report;
                result.dataSource = DataSource.NETWORK;
                return result;
            }
        });
    }

    /**
     * Identical request to fetchLatest, because the cursor is ignored. Only page is changed to 2.
     */
    @Override
    public Observable<SpecialListResult> fetchMore(String cursor) {
        return fetchLatest(cursor).map(new Function<SpecialListResult, SpecialListResult>() {
            @Override
            public SpecialListResult apply(SpecialListResult data) {
                if (data != null) {
                    data.page = 2;
                }
                return data;
            }
        });
    }

    /**
     * With a null or empty id list, the builder leaves pageIds null. Results go through toResult,
     * so they are tagged page 1.
     */
    @Override
    public Observable<SpecialListResult> request(List<String> ids) {
        return toResult(SpecialItemsRequest.newBuilder()
                        .setChannelId(params.channelId)
                        .setClickFrom(params.clickFrom)
                        .setPageIds(ids)
                        .build().request()
        );
    }

    /**
     * Builds a map from the change info's comment entries, keyed by id, where a later entry with
     * the same id replaces an earlier one. It then updates every item that has a matching entry.
     * The note count falls back to the comment count when the entry's notecount is empty. Items
     * with no entry keep their values, and null data returns at once.
     */
    public void fillComments(SpecialReport data) {
        if (data == null) {
            return;
        }
        List<com.tencent.reading.model.pojo.Item> items = data.getNewslist();
        RssChangeInfo changes = data.getChangeInfo();
        Map<String, ChannelId> commentMap = new HashMap<>();
        if (changes != null) {
            for (ChannelId comment : changes.getComments()) {
                if (comment != null) {
                    commentMap.put(comment.getId(), comment);
                }
            }
        }
        for (com.tencent.reading.model.pojo.Item item : items) {
            ChannelId comment = commentMap.get(item.getId());
            if (comment != null) {
                item.setNotecount(TextUtils.isEmpty(comment.getNotecount()) ? comment.getComments() : comment.getNotecount());
                item.setComment(comment.getComments());
                item.setLikeCount(comment.getLike_info());
                item.setShare_count(comment.getShare_count());
            }
        }
    }

    @Deprecated
    @Override
    public Observable<SpecialListResult> fetchTop(String cursor) {
        // Kept only to satisfy the base class. It runs the id-based request with an empty id list.
        return request(new ArrayList<String>());
    }
}
