/*
 * Manages a floating girl-hang view over a pull-refresh list. The constructor wires a callback
 * into the list so pull start and end reach onGirlRefresh and onGirlLoadMore; showGirlHang fetches
 * the view from the provider, raises it and hands it with its text and URL to the list to display.
 * Pull start cancels a pending hide and pull end schedules one again. The no-arg constructor
 * leaves every field unset for subclasses that wire their own list.
 */
package com.tencent.reading.rss.channels.formatter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.rss.GirlHangProvider;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.RssGirlView;

public class RssGirlHangController {


    GirlHangProvider rssFragment;
    RssGirlView girlHangView;
    PullRefreshListView listView;
    protected RssGirlView.Callback girlCallback;

    /**
     * Sets no fields and binds no callback; subclasses assign girlCallback and their own list
     * themselves.
     */
    public RssGirlHangController(){

    }
    public RssGirlHangController(GirlHangProvider rssFragment, PullRefreshListView listView){
        this.rssFragment=rssFragment;
        this.listView=listView;
        bindCallbacks();
    }

    private void bindCallbacks(){
        this.girlCallback=new RssGirlView.Callback() {
            @Override
            public void onPullStart() {
                onGirlRefresh();
            }

            @Override
            public void onPullEnd() {
                onGirlLoadMore();
            }
        };
        if(this.girlHangView!=null){
            this.girlHangView.setmCallback(girlCallback);
        }
        this.listView.setmCallback(girlCallback);
    }
    public RssGirlView createGirlHang(){
        return rssFragment.getGirlHang();
    }

    public void showGirlHang(String desc, String url, View.OnClickListener clickListener,
                             boolean onlyShowOnPush, boolean isChannelAttached, int mode) {
        // Nothing happens unless desc or url is non-empty; otherwise the current view stays as it
        // was.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(url)) {
            girlHangView = createGirlHang();
            girlHangView.bringToFront();

            if (listView != null) {
                listView.setGirlViewAndShow(girlHangView, desc, url, clickListener, onlyShowOnPush, isChannelAttached, mode);
            }
        }
    }
    /**
     * Cancels the hide only when one is pending; with no view or nothing pending it does nothing.
     */
    protected void onGirlRefresh() {
        if (girlHangView != null) {
            if (!girlHangView.isDismissPending()) {
                return;
            }
            girlHangView.cancelHide();
        }
    }

    /**
     * Schedules the hide again under the same pending check.
     */
    protected void onGirlLoadMore() {
        if (girlHangView != null) {
            if (!girlHangView.isDismissPending()) {
                return;
            }
            girlHangView.scheduleHide();
        }
    }
    public void hideGirlHang() {
        if (girlHangView != null) {
            girlHangView.dismissIfShown();
        }
    }
    /**
     * True only when a view exists and its dismissal is pending.
     */
    public boolean isGirlShowing() {
        return girlHangView != null && girlHangView.isDismissPending();
    }
    public void dismissGirlHang() {
        if (girlHangView != null) {
            girlHangView.dismissIfShown();
        }
    }
}
