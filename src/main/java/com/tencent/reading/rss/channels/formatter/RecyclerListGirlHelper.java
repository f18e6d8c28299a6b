/*
 * GirlViewHelper variant for a PullRefreshRecyclerView whose tip view comes from a
 * GirlHangProvider. The provider is kept in rssHost2 because the no-arg base constructor used here
 * leaves the inherited rssHost null. Pull start and end on the recycler view cancel or schedule
 * the pending tip's hide through the inherited handlers.
 */
package com.tencent.reading.rss.channels.formatter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.rss.GirlHangProvider;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.RssGirlView;

/**
 * girlview 提示相关操作 (PullRefreshRecyclerView)
 */

public class RecyclerListGirlHelper extends GirlViewHelper {

    GirlHangProvider rssHost2;
    protected PullRefreshRecyclerView recyclerView;

    public RecyclerListGirlHelper(GirlHangProvider host, PullRefreshRecyclerView recyclerView) {
        this.rssHost2 = host;
        this.recyclerView = recyclerView;
        bindCallbacks();
    }

    private void bindCallbacks() {
        girlViewCallback = new RssGirlView.Callback() {
            @Override
            public void onPullStart() {
                onGirlHangShow();
            }

            @Override
            public void onPullEnd() {
                onGirlHangHide();
            }
        };
        recyclerView.setmCallback(girlViewCallback);
        recyclerView.setGirlView(rssHost2.getGirlHang());
    }

    @Override
    public RssGirlView obtainGirlView() {
        return rssHost2.getGirlHang();
    }

    @Override
    public void showGirlView(String title, String msg, View.OnClickListener clickListener, boolean isAgainstUp, boolean isAutoHide, int rollMin) {
        // Nothing happens only when both texts are empty; the view is still fetched and brought to
        // front even when recyclerView is null.
        if (!(TextUtils.isEmpty(title) && TextUtils.isEmpty(msg))) {
            girlView = obtainGirlView();
            girlView.bringToFront();
            if (recyclerView != null) {
                recyclerView.setGirlViewAndShow(girlView, title, msg, clickListener, isAgainstUp, isAutoHide, rollMin);
            }
        }
    }

}
