/*
 * Declares a source of subscribed media. Add and remove are asynchronous and return observables of
 * sync results. Queries over the current subscribed set are synchronous. Two hooks change that
 * set: one takes a server channel list, the other applies an operation made locally.
 */
package com.tencent.reading.subscription.ds.media;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssChannelList;
import com.tencent.reading.retro.Predicate;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.data.SyncResult2;

import io.reactivex.Observable;

import java.util.List;

/**
 * 订阅媒体数据源
 */

public interface SubMediaApi {

    /**
     * 添加订阅
     */

    Observable<SyncResult2<FocusChangeEvent>> addSubscription(RssCatListItem subMedia, int subSource, boolean mine);
    /**
     * 取消订阅
     */
    Observable<SyncResult2<FocusChangeEvent>> removeSubscription(RssCatListItem subMedia, int subSource, boolean mine);

    List<RssCatListItem> getSubscribedItems();

    List<RssCatListItem> getFilteredItems(Predicate<RssCatListItem> filter);

    List<String> getSubscribedIds();

    boolean containsMediaId(String mediaId);

    boolean containsItem(RssCatListItem item);

    /**
     * 当前资源是否加载完成
     * @return 是否加载完成
     */
    boolean isReady();
    /**
     * 检查指定的媒体id是否可以由此数据源管理
     */
    boolean acceptsMediaIds(String[] mediaIds);

    /**
     * In SubMediaManager, the event passed here is posted once the list has been applied, and
     * lists whose source is not "devid" are ignored.
     */
    void updateFromChannelList(RssChannelList channelList, FocusChangeEvent eventFromSourceDevice);

    void  refresh();

    /**
     * 应用本地操作来修改缓存
     */
    void applyOperation(SubOperation operation, String replace, List<RssCatListItem> added);
    /**
     * In SubMediaManager this clears only the in-memory set and leaves stored rows in place.
     */
    void clear();

    /**
     * In SubMediaManager the result comes from the cache's follow state for the item's key, or 0
     * when the item is null.
     */
    int getItemPosition(RssCatListItem item);
}
