/*
 * Manages a tip view that hangs above a pull-to-refresh list. The constructor registers a pull
 * callback on the list and gives the list the view obtained from the host. showGirlView fetches
 * that view and asks the list to display a message in it. The pull callbacks cancel or schedule
 * the tip's auto-hide while a tip is pending. girlView stays null until showGirlView runs with a
 * non-empty title or message, so the state-dependent methods do nothing, or report false, until
 * then. Subclasses override obtainGirlView and showGirlView to work with other list types.
 */
package com.tencent.reading.rss.channels.formatter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.rss.GirlHangProvider;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.RssGirlView;

/**
 * girlview 提示相关操作
 */

public class GirlViewHelper {


    RssGirlView girlView;
    PullRefreshListView listView;
    GirlHangProvider rssHost;

    protected RssGirlView.Callback girlViewCallback;

    /**
     * Used by subclasses that bind their own list type; listView and rssHost stay null and no
     * callback is registered here.
     */
    public GirlViewHelper() {

    }

    public GirlViewHelper(GirlHangProvider host, PullRefreshListView listView) {
        this.rssHost = host;
        this.listView = listView;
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
        listView.setmCallback(girlViewCallback);
        listView.setGirlView(rssHost.getGirlHang());
    }

    public RssGirlView obtainGirlView() {
        return rssHost.getGirlHang();
    }

    public void showGirlView(String title, String msg, View.OnClickListener clickListener, boolean isAgainstUp, boolean isAutoHide, int rollMin) {
        // Skips only when both texts are empty; for example, a null title with msg "x" still
        // shows.
        if (!(TextUtils.isEmpty(title) && TextUtils.isEmpty(msg))) {
            girlView = obtainGirlView();
            girlView.bringToFront();
            if (listView != null) {
                listView.setGirlViewAndShow(girlView, title, msg, clickListener, isAgainstUp, isAutoHide, rollMin);
            }
        }
    }

    /**
     * True only after a tip was shown and while it is still pending.
     */
    public boolean isGirlViewShowing() {
        if (girlView != null && girlView.tipPending) {
            return true;
        }
        return false;
    }

    protected void onGirlHangHide() {
        if (girlView != null && girlView.tipPending) {
            girlView.scheduleHide();
        }
    }

    protected void onGirlHangShow() {
        if (girlView != null && girlView.tipPending) {
            girlView.cancelHide();
        }
    }

    public void onPauseGirl() {
        if (girlView != null) {
            girlView.resetIfVisible();
        }
    }

    public void onResumeGirl() {
        if (girlView != null) {
            girlView.redraw();
        }
    }
}
