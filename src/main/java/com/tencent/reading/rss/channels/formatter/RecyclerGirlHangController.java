/*
 * Variant of RssGirlHangController for a PullRefreshRecyclerView: the view comes from a
 * GirlHangProvider kept in its own field, and pull start and end from the recycler list are routed
 * to the inherited onGirlRefresh and onGirlLoadMore. Hide, dismiss and state queries are inherited
 * and act on the view set by showGirlHang.
 */
package com.tencent.reading.rss.channels.formatter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.rss.GirlHangProvider;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.RssGirlView;

public class RecyclerGirlHangController extends RssGirlHangController {
    GirlHangProvider rssFragment2;
    protected PullRefreshRecyclerView recyclerListView;
    /**
     * Uses the base no-arg constructor, so the base provider and list fields stay null and the
     * callback is bound here instead.
     */
    public RecyclerGirlHangController(GirlHangProvider rssFragment, PullRefreshRecyclerView listView){
        this.rssFragment2=rssFragment;
        this.recyclerListView=listView;
        bindCallbacks();
    }

    private void bindCallbacks(){
        this.girlCallback=new RssGirlView.Callback() {
            @Override
            public void onPullStart() {
                RecyclerGirlHangController.this.onGirlRefresh();
            }

            @Override
            public void onPullEnd() {
                RecyclerGirlHangController.this.onGirlLoadMore();
            }
        };
        if(this.girlHangView!=null){
            this.girlHangView.setmCallback(girlCallback);
        }
        this.recyclerListView.setmCallback(girlCallback);
    }
    @Override
    public RssGirlView createGirlHang(){
        return rssFragment2.getGirlHang();
    }

    @Override
    public void showGirlHang(String desc, String url, View.OnClickListener clickListener,
                             boolean onlyShowOnPush, boolean isChannelAttached, int mode) {
        // Same guard and flow as the base class, but the recycler list displays the view.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(url)) {
            girlHangView = createGirlHang();
            girlHangView.bringToFront();

            if (recyclerListView != null) {
                recyclerListView.setGirlViewAndShow(girlHangView, desc, url, clickListener, onlyShowOnPush, isChannelAttached, mode);
            }
        }
    }
}
