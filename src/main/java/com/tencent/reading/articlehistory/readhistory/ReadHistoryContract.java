/*
 * Groups the two interfaces of the read-history screen: a view type that adds nothing to BaseView,
 * and a callback for item state updates, animations, adapter access and the results of loading
 * records and per-day summaries.
 */
package com.tencent.reading.articlehistory.readhistory;

import android.view.View;

import com.tencent.reading.articlehistory.base.BaseView;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryDaySum;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryRecord;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;

import java.util.List;
import java.util.Map;

public class ReadHistoryContract {

    /**
     * Only a type marker; it declares no methods of its own.
     */
    public interface ReadHistoryView extends BaseView {
    }

    public interface ReadHistoryCallback {
        void onItemRead(String id);

        void updateCommentNums(String id, int commentNum);

        void updateLikeCount(String id, int likeCount);

        void startNextActivity(int pos, Item item, Map<String, String> expDataParams);

        void onTextSizeChange();

        void updateWeiboStatus(String id, int weiboStatus);

        void showPlusAnim(int x, int y, int arg3, int arg4, int mode);

        void showPlusScaleAnim(View view);

        int getItemType(Item item);

        void notifyDataSetChanged();

        AbstractVoteListAdapter getAdapter();

        void onLoadItemsComplete(List<ReadHistoryRecord> items);

        void onLoadSummaryComplete(List<ReadHistoryDaySum> sumList);
    }
}
