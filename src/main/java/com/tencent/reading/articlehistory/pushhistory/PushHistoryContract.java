/*
 * Declares the three roles used to load push history: a Fetcher that is asked for a page and
 * index, a View2 that receives loaded data or errors and can ask for a new range, and a Listener
 * implemented by the screen.
 */
package com.tencent.reading.articlehistory.pushhistory;

import com.tencent.reading.articlehistory.base.HistoryItemActions;
import com.tencent.reading.model.pojo.Item;

import java.util.Map;

public interface PushHistoryContract {

    public interface Fetcher<T> {
        void fetch(int page, int index);
    }

    public interface View2<T, M> extends HistoryItemActions {
        void onDataLoaded(T data, M model);

        void onError(Throwable th);

        /**
         * In the presenter this starts a fetch of that page and index.
         */
        void onRangeChanged(int page, int index);
    }

    public interface Listener<T, M> {
        int getItemType(Item item);

        void onDataSetChanged(T data, M model);

        void onItemRead(String channelKey);

        void onNetError();

        void onTextSizeChange();

        void startNextActivity(int articletype, Item item, Map<String, String> map);
    }
}
