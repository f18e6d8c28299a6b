package com.tencent.reading.articlehistory.readhistory.inhost;

import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.articlehistory.readhistory.a.ReadHistoryDbHelper;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.model.pojo.Item;

/**
 * Delegates each history call to the static ReadHistoryHelper, the size to ReadHistoryDbHelper,
 * and keeps no state of its own.
 */
public class ReadHistoryManagerService implements IReadHistoryManagerService {
    @Override
    public void addHistory(Item item) {
        ReadHistoryHelper.addReadHistory(item);
    }

    @Override
    public void clearReadHistory() {
        ReadHistoryHelper.hasReadHistory();
    }

    @Override
    public long getHistorySize() {
        return ReadHistoryDbHelper.getInstance().getDatabaseFileSize();
    }
}
