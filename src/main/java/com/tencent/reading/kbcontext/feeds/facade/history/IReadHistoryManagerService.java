/*
 * Service contract for read history: add an Item, get the store's size in bytes, or clear it.
 */
package com.tencent.reading.kbcontext.feeds.facade.history;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;

@Service
public interface IReadHistoryManagerService {
    /**
     * 添加阅读记录
     *
     * @param item 新闻对象
     */
    void addHistory(Item item);

    /**
     * 获取阅读记录数据库的大小
     *
     * @return 阅读记录数据库文件的字节数
     */
    long getHistorySize();

    void clearReadHistory();
}
