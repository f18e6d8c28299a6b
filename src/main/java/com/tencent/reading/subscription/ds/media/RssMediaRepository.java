/*
 * Contract for a store of subscribed media items. It covers lookups by item or id, full and
 * filtered listings, local state changes, applying server lists and sync operations, and add and
 * remove calls that return observables of a SyncResult carrying the change event.
 */
package com.tencent.reading.subscription.ds.media;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssChannelList;
import com.tencent.reading.retro.ListFilter;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.data.SyncResult;

import io.reactivex.Observable;

import java.util.List;

public interface RssMediaRepository {
    /**
     * 查询item的订阅信息
     */
    int getSubscribeFlag(RssCatListItem mediaChlListItem);
    /**
     * 单个频道订阅
     */
    Observable<SyncResult<RssMediaChangeEvent>> addSubscription(RssCatListItem item, int follow_type, boolean useDSForSubRemoveAdd);

    /**
     *  查询集合数据
     */
    List<RssCatListItem> getSubscribedItems();
    /**
     * 针对集合做过滤查询
     */
    List<RssCatListItem> filterItems(ListFilter<RssCatListItem> filter);

    /**
     * 重置订阅状态
     */
    void reset();
    /**
     * 设置订阅
     */
    void setSubscribed(RssCatListItem item, boolean subscribed);
    /**
     * 应用服务端返回的全量订阅列表
     */
    void applyServerList(RssChannelList rsp, RssMediaChangeEvent bmEvent);

    /**
     * 应用订阅操作
     */
    void applyOperation(SubOperation subOperation, String tableSuffix, List<RssCatListItem> result);

    /**
     * 返回当前是否可用
     */
    boolean isAvailable();
    /**
     * 查询订阅状态
     */
    boolean isSubscribed(RssCatListItem item);


    /**
     * 查询是否订阅指定ID
     */
    boolean containsId(String id);
    /**
     * 查询是否订阅指定IDs中任意一个
     */
    boolean containsAny(String[] ids);

    /**
     * Counterpart of addSubscription. It returns an observable of the sync result for removing the
     * item, with the same follow type and flag parameters.
     */
    Observable<SyncResult<RssMediaChangeEvent>> removeSubscription(RssCatListItem rssItem, int follow_type, boolean useDSForSubRemoveAdd);

    /**
     * 获取全量订阅id
     */
    List<String> getSubscribedIds();
    /**
     * Called to let an implementation give up what it holds; the contract states nothing beyond
     * the name.
     */
    void release();

}
