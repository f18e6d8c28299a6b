/*
 * Fetches a fan ranking list for one channel item and holds it as rows in the items and paging
 * meta that BaseListModel keeps. Each fetch method sends a FansTopListRequest and maps the
 * response. On success with data, the map updates the meta, stores the user's fan info for
 * getHeartInfo and adds rows. fetchLatest starts from a cleared list and may put a FansNoteInfo
 * row first, fetchTop appends to the rows already held, and fetchMore replaces them. Each result
 * carries the rows held after the update.
 */
package com.tencent.reading.mediacenter.fanslist;

import android.text.TextUtils;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.ExtraInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;

/**
 * 粉丝榜列表data
 */
public class FansListDataSource extends BaseListModel {

    /**
     * Fan info from the latest successful non-empty response; null until one arrives.
     */
    private FansListHeartInfo heartInfo;
    /**
     * Supplies chlid and chlidType to every request.
     */
    private RssCatListItem item;

    public FansListDataSource(RssCatListItem item) {
        this.item = item;
    }

    @Override
    public Observable<ListResult> fetchLatest(String channelKey) {
        // Clearing runs as soon as fetchLatest is called, before any response, so a failed request
        // then reports no rows.
        clearMeta();
        clearItems();
        return buildFirstPageRequest()
                .map(new Function<MediaFansListResponse, ListResult>() {
                    @Override
                    public ListResult apply(MediaFansListResponse listResponse) {
                        if (listResponse.isSuccess()) {
                            boolean isEmpty = listResponse.isDataEmpty();
                            if (!isEmpty) {
                                updateMeta(listResponse.getBase(), listResponse.hasMore());
                                // The note becomes the first row only when it is non-empty.
                                if (!TextUtils.isEmpty(listResponse.note)) {
                                    FansNoteInfo noteInfo = new FansNoteInfo();
                                    noteInfo.note = listResponse.note;
                                    addItem(noteInfo);
                                }
                                // Ranks are set before addAll, so the offset counts only earlier
                                // rows. After the clear it is 0, because the note row is not a
                                // RssCatListItem.
                                attachExtraInfo(listResponse.list);
                                heartInfo = listResponse.getUserFanInfo();
                                addAll(listResponse.getList());
                            }
                        }
                        // Built from the held rows whether or not the call succeeded, so a failed
                        // or empty response reports what was already held.
                        return new ListResult(listResponse.isSuccess(), listResponse.getErrorMsg(), getItems());
                    }
                });
    }

    @Override
    public Observable<ListResult> fetchMore(String channelKey) {
        return buildMoreRequest()
                .map(new Function<MediaFansListResponse, ListResult>() {
                    @Override
                    public ListResult apply(MediaFansListResponse listResponse) {
                        if (listResponse.isSuccess()) {
                            boolean isEmpty = listResponse.isDataEmpty();
                            if (!isEmpty) {
                                updateMeta(listResponse.getBase(), listResponse.hasMore());
                                // Rows are cleared only once a non-empty page arrives, so the
                                // result holds just this page; no ranks are attached on this path.
                                clearItems();
                                heartInfo = listResponse.getUserFanInfo();
                                addAll(listResponse.getList());
                            }
                        }
                        return new ListResult(listResponse.isSuccess(), listResponse.getErrorMsg(), getItems());
                    }
                });
    }

    @Override
    public Observable<ListResult> fetchTop(String channelKey) {
        return buildFirstPageRequest()
                .map(new Function<MediaFansListResponse, ListResult>() {
                    @Override
                    public ListResult apply(MediaFansListResponse listResponse) {
                        if (listResponse.isSuccess()) {
                            boolean isEmpty = listResponse.isDataEmpty();
                            if (!isEmpty) {
                                updateMeta(listResponse.getBase(), listResponse.hasMore());
                                attachExtraInfo(listResponse.list);
                                heartInfo = listResponse.getUserFanInfo();
                                addAll(listResponse.getList());
                            }
                        }
                        return new ListResult(listResponse.isSuccess(), listResponse.getErrorMsg(), getItems());
                    }
                });
    }

    private Observable<MediaFansListResponse> buildFirstPageRequest() {
        return FansTopListRequest.builder()
                .setBase(getBase())
                .setChlid(item.getChlid())
                .setChlidType(String.valueOf(item.chlidType))
                .build()
                .sendAsync();
    }

    /**
     * Same as buildFirstPageRequest except that base is an empty string.
     */
    private Observable<MediaFansListResponse> buildMoreRequest() {
        return FansTopListRequest.builder()
                .setBase("")
                .setChlid(item.getChlid())
                .setChlidType(String.valueOf(item.chlidType))
                .build()
                .sendAsync();
    }

    /**
     * Sets each row's index to its position plus the count of RssCatListItem rows already held.
     * For example, with 3 rows held and a 2-row page, the new rows get 3 and 4. An empty list is
     * returned unchanged.
     */
    private List<RssCatListItem> attachExtraInfo(List<RssCatListItem> dataList) {
        if (CollectionUtils.isEmpty((Collection) dataList)) {
            return dataList;
        }
        int offset = CollectionUtils.sizeOf(getItemsOf(RssCatListItem.class));
        for (int i = 0; i < dataList.size(); i++) {
            RssCatListItem model = dataList.get(i);
            ExtraInfo extraInfo = new ExtraInfo();
            extraInfo.index = i + offset;
            model.mLocalExtraInfo = extraInfo;
            // Only a row with cardType 0 and an empty chlid is switched to 1.
            if (model.cardType == 0 && StringFormatUtils.isEmpty((CharSequence) model.chlid)) {
                model.cardType = 1;
            }
        }
        return dataList;
    }

    public FansListHeartInfo getHeartInfo() {
        return heartInfo;
    }
}
