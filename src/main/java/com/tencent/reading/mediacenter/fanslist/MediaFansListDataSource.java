/*
 * Loads the fans ranking for one channel page by page and keeps the merged rows in the
 * BaseListModel item list. Each fetch sends a MediaFansListRequest built from the channel id and
 * type of the item given at construction, then maps the response into a ListResult. On a
 * successful, non-empty page it updates the paging cursor, numbers the new rows and records the
 * current user's entry in heartInfo. The three fetch methods differ only in when they clear items
 * and which cursor they send.
 */
package com.tencent.reading.mediacenter.fanslist;

import android.text.TextUtils;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.ExtraInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 粉丝榜单列表的数据源.
 */
public class MediaFansListDataSource extends BaseListModel {

    private RssCatListItem listItem;
    /**
     * Overwritten by the user entry of each successful non-empty page, so it reflects the latest
     * page loaded; it is null if that response carries no user.
     */
    public FansListHeartInfo heartInfo;

    public MediaFansListDataSource(RssCatListItem item) {
        this.listItem = item;
    }

    /**
     * 分页加载.
     */
    private Observable<MediaFansListResponse> requestMore() {

        return MediaFansListRequest.newBuilder()
                .base(getBase())
                .chlId(listItem.getChlid())
                .chlIdType(String.valueOf(listItem.chlidType))
                .build()
                .sendAsync();
    }

    /**
     * Sends an empty base instead of the stored cursor, so the request asks for the first page.
     */
    private Observable<MediaFansListResponse> requestRefresh() {
        return MediaFansListRequest.newBuilder()
                .base("")
                .chlId(listItem.getChlid())
                .chlIdType(String.valueOf(listItem.chlidType))
                .build()
                .sendAsync();
    }

    @Override
    public Observable<ListResult> fetchLatest(String isModified) {
        // clearMeta runs before requestMore reads getBase(), so this request uses the reset
        // cursor.
        clearMeta();
        // Items are cleared before the request is sent, so a failed or empty response leaves the
        // list empty.
        clearItems();
        return requestMore().map(new Function<MediaFansListResponse, ListResult>() {
            @Override
            public ListResult apply(MediaFansListResponse response) throws Exception {
                if (response.isSuccess() && !response.isDataEmpty()) {
                    updateMeta(response.getBase(), response.hasMore());
                    if (!TextUtils.isEmpty(response.note)) {
                        FansNoteInfo model = new FansNoteInfo();
                        model.note = response.note;
                        // The note row goes in ahead of the fan rows; assignIndexes counts only
                        // RssCatListItem rows, so the note does not shift the rank numbers.
                        addItem(model);
                    }
                    // Must run before addAll. Otherwise the offset would already include this
                    // page.
                    assignIndexes(response.list);
                    heartInfo = response.getUserFanInfo();
                    addAll(response.getList());
                }
                return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
            }
        });
    }

    @Override
    public Observable<ListResult> fetchTop(String isModified) {
        return requestRefresh().map(new Function<MediaFansListResponse, ListResult>() {
            @Override
            public ListResult apply(MediaFansListResponse response) throws Exception {
                if (response.isSuccess() && !response.isDataEmpty()) {
                    updateMeta(response.getBase(), response.hasMore());
                    // Unlike fetchLatest, this clears items only after a successful, non-empty
                    // response, so a failed refresh keeps the rows already shown.
                    clearItems();
                    assignIndexes(response.list);
                    heartInfo = response.getUserFanInfo();
                    addAll(response.getList());
                }
                return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
            }
        });
    }

    @Override
    public Observable<ListResult> fetchMore(String isModified) {
        return requestMore().map(new Function<MediaFansListResponse, ListResult>() {
            @Override
            public ListResult apply(MediaFansListResponse response) throws Exception {
                if (response.isSuccess() && !response.isDataEmpty()) {
                    updateMeta(response.getBase(), response.hasMore());
                    assignIndexes(response.list);
                    heartInfo = response.getUserFanInfo();
                    addAll(response.getList());
                }
                return new ListResult(response.isSuccess(), response.getErrorMsg(), getItems());
            }
        });
    }

    public List<RssCatListItem> assignIndexes(List<RssCatListItem> models) {
        if (ListUtils.isEmpty(models)) {
            return models;
        }
        // The offset is the number of fan rows already held, so numbering continues across pages:
        // with 20 rows loaded, a new page of 20 gets indexes 20 to 39, displayed as 21 to 40.
        int offset = ListUtils.size(getItemsOf(RssCatListItem.class));
        for (int i = 0; i < models.size(); i++) {
            RssCatListItem model = models.get(i);
            ExtraInfo extraInfo = new ExtraInfo();
            extraInfo.index = i + offset;
            model.mLocalExtraInfo = extraInfo;
            if (model.cardType == 0 && StringUtils2.isEmpty(model.chlid)) {
                // 没有 chlid 的条目使用卡片类型 1
                model.cardType = 1;
            }
        }
        // Each item is changed in place and the same list is returned, so callers may ignore the
        // return value.
        return models;
    }

}
