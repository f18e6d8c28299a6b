/*
 * Declares a service contract for reading history: recording an article Item, reporting the
 * history size and clearing the history.
 */
package com.tencent.reading.kkcontext.feeds.facade.history;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;

@Service
public interface IReadHistoryManagerService {

    void addHistory(Item article);

    long getHistorySize();

    void clearReadHistory();
}
