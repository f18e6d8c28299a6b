/*
 * Shows one of three screen states by setting a status view's status and the list's visibility;
 * only state 3 shows the list. Both views are held weakly, and an update does nothing once either
 * has been collected.
 */
package com.tencent.reading.rss.special2;

import android.view.View;

import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;

import java.lang.ref.WeakReference;

/**
 * 描述：专题页状态更新
 */
public class SpecialListViewStateUpdater {

    private WeakReference<StatefulLoadingView> statusViewRef;
    private WeakReference<PullRefreshIphoneTreeView> listViewRef;

    public SpecialListViewStateUpdater(StatefulLoadingView statusView, PullRefreshIphoneTreeView listView) {
        this.statusViewRef = new WeakReference<>(statusView);
        this.listViewRef = new WeakReference<>(listView);
    }

    /**
     * State 1 gives status 3 and state 3 gives status 0. Every other value, including unknown
     * ones, gives status 2 with the list hidden.
     */
    public void updateState(int state) {
        StatefulLoadingView statusView = statusViewRef.get();
        PullRefreshIphoneTreeView listView = listViewRef.get();

        if (statusView != null && listView != null) {
            switch (state) {
                case 1:
                    statusView.setStatus(3);
                    listView.setVisibility(View.GONE);
                    break;

                case 3:
                    statusView.setStatus(0);
                    listView.setVisibility(View.VISIBLE);
                    break;

                default:
                    statusView.setStatus(2);
                    listView.setVisibility(View.GONE);
            }
        }
    }

}
