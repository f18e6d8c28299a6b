/*
 * GirlViewHelper variant for a RecyclerRssContentView. The tip view comes from the content view
 * itself and is attached to a PullRefreshRecyclerView, whose pull callbacks drive the inherited
 * hide scheduling. It builds through the no-arg base constructor, so the inherited listView and
 * rssHost stay null and only the recycler fields are used.
 */
package com.tencent.reading.rss.channels.formatter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.rss.RecyclerRssContentView;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.RssGirlView;

/**
 * girlview 提示相关操作 (RecyclerRssContentView)
 */

public class RecyclerContentGirlHelper extends GirlViewHelper {

    protected RecyclerRssContentView contentView;
    protected PullRefreshRecyclerView recyclerView;


    public RecyclerContentGirlHelper(RecyclerRssContentView contentView, PullRefreshRecyclerView recyclerView) {
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        bindCallbacks();
    }

    /**
     * Private, so it is separate from the base class's own bindCallbacks; it registers the
     * callback and tip view on the recycler view instead of a list view.
     */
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
        recyclerView.setGirlView(contentView.getGirlHang());
    }

    @Override
    public RssGirlView obtainGirlView() {
        // The girl view comes from the content view rather than from a GirlHangProvider.
        return contentView.getGirlHang();
    }

    @Override
    public void showGirlView(String title, String msg, View.OnClickListener clickListener, boolean isAgainstUp, boolean isAutoHide, int rollMin) {
        // Same rule as the base class: nothing happens only when title and msg are both empty.
        if (!(TextUtils.isEmpty(title) && TextUtils.isEmpty(msg))) {
            girlView = obtainGirlView();
            girlView.bringToFront();
            if (recyclerView != null) {
                recyclerView.setGirlViewAndShow(girlView, title, msg, clickListener, isAgainstUp, isAutoHide, rollMin);
            }
        }
    }

}
