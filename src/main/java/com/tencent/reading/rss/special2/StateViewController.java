/*
 * Switches between a status view and a list view for a numeric state. Both views are held through
 * weak references, which do not keep them reachable, and updateState does nothing once either view
 * has been collected.
 */
package com.tencent.reading.rss.special2;

import android.view.View;

import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;

import java.lang.ref.WeakReference;

public class StateViewController {

    private WeakReference<StatefulLoadingView> statusViewRef;
    private WeakReference<PullRefreshIphoneTreeView> listViewRef;

    public StateViewController(StatefulLoadingView statusView, PullRefreshIphoneTreeView listView) {
        statusViewRef = new WeakReference<>(statusView);
        listViewRef = new WeakReference<>(listView);
    }

    public void updateState(final int state) {
        StatefulLoadingView statusView = statusViewRef.get();
        PullRefreshIphoneTreeView listView = listViewRef.get();
        if (statusView == null || listView == null) {
            return;
        }

        // State 3 sets status 0 and shows the list. State 1 sets status 3 and hides it. Any other
        // value goes to default, which sets status 2 and hides the list; default sits in the
        // middle of the switch but is still taken only when no case matches.
        switch (state) {
            case 1:
                statusView.setStatus(3);
                listView.setVisibility(View.GONE);
                break;
            default:
                statusView.setStatus(2);
                listView.setVisibility(View.GONE);
                break;
            case 3:
                statusView.setStatus(0);
                listView.setVisibility(View.VISIBLE);
                break;
        }
    }

}
