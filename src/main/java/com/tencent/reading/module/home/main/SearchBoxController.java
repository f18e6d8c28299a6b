/*
 * Wraps a SearchBox, forwarding enable, visibility, reset and release calls to it. Switching to
 * the kuaibao scene also stretches the box under an immersive status bar.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.reading.search.util.TrackHotHelper;
import com.tencent.reading.utils.statusbar.StatusBarHelper;

public class SearchBoxController {
    private Context context;
    private SearchBox searchBox;
    private int statusBarHeight;

    public SearchBoxController(Context context, SearchBox searchBox) {
        this.context = context;
        this.searchBox = searchBox;
        // Caches the search box height read at construction; getStatusBarHeight returns this
        // value.
        statusBarHeight = TrackHotHelper.getSearchBoxHeight();
    }

    public void switchToKuaibaoScene() {
        searchBox.setScene("kuaibao");
        applyImmersiveHeight();
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    // In immersive mode the search box grows by the status bar height.
    private void applyImmersiveHeight() {
        // No-op unless the context is a StatusBarHost that reports immersive mode on.
        if (searchBox != null && (context instanceof StatusBarHelper.StatusBarHost) && ((StatusBarHelper.StatusBarHost) context).isImmersiveEnabled()) {
            float statusBarHeight = TrackHotHelper.getSearchBoxHeight();
            ViewGroup.LayoutParams layoutParams = searchBox.getLayoutParams();
            // The float sum is truncated; for example 48 plus a 24.5 status bar gives 72.
            layoutParams.height = (int) (statusBarHeight + StatusBarHelper.statusBarHeight);
            searchBox.setLayoutParams(layoutParams);
        }
    }

    public void activateSearchBox() {
        searchBox.activate();
    }

    public void setSearchBoxEnabled(boolean z) {
        searchBox.setSearchEnabled(z);
    }

    public void setSearchBoxVisible(boolean z) {
        searchBox.setSearchVisible(z);
    }

    public void setImmersiveBtnShow(boolean z) {
        searchBox.setImmersiveBtnShow(z);
    }

    /**
     * Null-guarded; returns the box to its initial state, empties the text and collapses it.
     */
    public void resetSearchBox() {
        if (searchBox != null) {
            searchBox.reset();
            searchBox.clearInput();
            searchBox.setExpanded(false);
        }
    }

    public SearchBox getSearchBox() {
        return searchBox;
    }

    public void releaseSearchBox() {
        if (searchBox != null) {
            searchBox.release();
        }
    }
}
