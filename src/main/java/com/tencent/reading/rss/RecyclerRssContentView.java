/*
 * Content view whose list is a pull-to-refresh recycler. findViews looks up the girl view, the
 * content frame and the refresh layout, and takes the recycler from that layout. recyclerLayout
 * and recyclerView stay null until findViews runs, so the getters and the other methods here
 * depend on it having been called.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.ui.view.RssGirlView;

public class RecyclerRssContentView extends RssContentView {

    protected PullRefreshRecyclerView recyclerView;
    protected PullToRefreshRecyclerLayout recyclerLayout;

    public RecyclerRssContentView(Context context) {
        this(context, null);
    }

    public RecyclerRssContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stores the context in the inherited field, which ensureNetTipsBar uses to build the bar.
        this.context = context;

    }

    public PullToRefreshRecyclerLayout getRecyclerListRootLayout() {
        return recyclerLayout;
    }

    public PullRefreshRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onGirlViewReady() {
        super.onGirlViewReady();
        if (girlView != null) {
            girlView.setDisableBringToFront(true);
        }
    }

    @Override
    public void onPageShow2() {
        if (recyclerView != null) {
            // Showing the girl view is left to the recycler; nothing happens before findViews has
            // run.
            recyclerView.showGirlView();
        }
    }

    @Override
    public void findViews() {
        this.girlView = (RssGirlView) findViewById(R.id.girl_in_alphabeta_layout);
        this.contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        this.recyclerLayout = (PullToRefreshRecyclerLayout) findViewById(R.id.rss_content_list);
        this.recyclerView = this.recyclerLayout.getPullToRefreshRecyclerView();
        this.viewInflated = true;
    }

    @Override
    protected void ensureNetTipsBar() {
        // Creates the bar only once and pins it to the top of the refresh layout at full width;
        // recyclerLayout must already be set by findViews.
        if (netTipsBar == null) {
            netTipsBar = new NetTipsBar(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP;
            recyclerLayout.addView(netTipsBar, lp);
        }
    }

}
