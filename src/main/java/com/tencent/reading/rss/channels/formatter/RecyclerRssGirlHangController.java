/*
 * Variant of RssGirlHangController that takes its view from a RecyclerRssContentView and shows it
 * through a PullRefreshRecyclerView. Pull start and end on that list are routed to the inherited
 * onGirlRefresh and onGirlLoadMore, and the inherited hide, dismiss and state methods act on the
 * view that showGirlHang stores.
 */
package com.tencent.reading.rss.channels.formatter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.rss.RecyclerRssContentView;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.RssGirlView;

public class RecyclerRssGirlHangController  extends RssGirlHangController{
    protected RecyclerRssContentView recyclerContentView;
    protected PullRefreshRecyclerView recyclerListView;
    /**
     * Relies on the base no-arg constructor, so the base provider and list fields stay null and
     * this class binds its own callback.
     */
    public RecyclerRssGirlHangController(RecyclerRssContentView recyclerContentView, PullRefreshRecyclerView recyclerListView){
        this.recyclerContentView=recyclerContentView;
        this.recyclerListView=recyclerListView;
        bindCallbacks();
    }

    private void bindCallbacks(){
        this.girlCallback=new RssGirlView.Callback() {
            @Override
            public void onPullStart() {
               RecyclerRssGirlHangController.this.onGirlRefresh();
            }

            @Override
            public void onPullEnd() {
               RecyclerRssGirlHangController.this.onGirlLoadMore();
            }
        };
        if(this.girlHangView!=null){
            this.girlHangView.setmCallback(girlCallback);
        }
        this.recyclerListView.setmCallback(girlCallback);
    }
    @Override
    public RssGirlView createGirlHang(){
        return recyclerContentView.getGirlHang();
    }

    @Override
    public void showGirlHang(String desc, String url, View.OnClickListener clickListener,
                             boolean onlyShowOnPush, boolean isChannelAttached, int mode) {
        // Shows only when desc or url is non-empty; the recycler list receives the view together
        // with the text, URL and flags.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(url)) {
            girlHangView = createGirlHang();
            girlHangView.bringToFront();

            if (recyclerListView != null) {
                recyclerListView.setGirlViewAndShow(girlHangView, desc, url, clickListener, onlyShowOnPush, isChannelAttached, mode);
            }
        }
    }
}
