/*
 * Adapts a HomeSearchBox to the HomeSearchManager interface by turning each call into a call on
 * the wrapped box. show sets the box's scene and, when the context is an ImmersiveHost with
 * immersive mode on, stretches the box's layout height to also cover the status bar. onStart and
 * onStop pass resume and pause on to the box. onStart also refreshes the box and makes it
 * non-editable.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.reading.search.HomeSearchBox;
import com.tencent.reading.search.HomeSearchManager;
import com.tencent.reading.search.util.SearchBoxStyle;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

public class SearchBarPresenter implements HomeSearchManager {
    private Context context;
    private HomeSearchBox searchBar;
    private int boxHeight;

    public SearchBarPresenter(Context context, HomeSearchBox searchBox) {
        this.context = context;
        this.searchBar = searchBox;
        // The height is read once here, so getBoxHeight returns this cached value, which never
        // includes the status bar.
        this.boxHeight = SearchBoxStyle.getSearchBoxHeight();
    }

    @Override // com.tencent.reading.search.HomeSearchManager
    public int getBoxHeight() {
        return this.boxHeight;
    }

    @Override // com.tencent.reading.search.HomeSearchManager
    public HomeSearchBox getSearchBox() {
        return this.searchBar;
    }

    @Override // com.tencent.reading.search.HomeSearchManager
    public void show() {
        this.searchBar.setScene("kuaibao");
        refreshImmersiveHeight();
    }

    private void refreshImmersiveHeight() {
        if (this.searchBar != null) {
            // Example: a box height of 100 plus a status bar height of 60 gives a layout height of
            // 160. The float sum is truncated back to int.
            if ((this.context instanceof ImmersiveHelper.ImmersiveHost) && ((ImmersiveHelper.ImmersiveHost) this.context).isImmersiveEnabled()) {
                // In immersive mode the box also has to cover the status bar area
                float searchBoxHeight = (float) SearchBoxStyle.getSearchBoxHeight();
                // Requires the box's view to already have layout params; otherwise getLayoutParams
                // returns null and the height assignment fails.
                ViewGroup.LayoutParams layoutParams = this.searchBar.getView().getLayoutParams();
                layoutParams.height = (int) (searchBoxHeight + ImmersiveHelper.statusBarHeight);
                this.searchBar.getView().setLayoutParams(layoutParams);
            }
        }
    }

    @Override // com.tencent.reading.search.HomeSearchManager
    public void setSearchBoxVisible(boolean isVisible) {
        // Only the box's bottom line changes here; the box itself keeps its visibility.
        this.searchBar.setBottomLineVisible(isVisible);
    }

    @Override // com.tencent.reading.search.HomeSearchManager
    public void hide() {
        this.searchBar.setVisible(true);
    }

    @Override // com.tencent.reading.search.HomeSearchManager
    public void setEnabled(boolean isEnabled) {
        this.searchBar.setEditable(isEnabled);
    }

    @Override // com.tencent.reading.search.HomeSearchManager
    public void onStart() {
        // onStart and onStop check for a null box, but show, setEnabled and setExpanded
        // dereference it directly, so those need a non-null box.
        HomeSearchBox homeSearchBox = this.searchBar;
        if (homeSearchBox != null) {
            homeSearchBox.onResume();
            this.searchBar.refresh();
            // Runs after refresh, so every start leaves the box non-editable until
            // setEnabled(true) is called.
            this.searchBar.setEditable(false);
        }
    }

    @Override // com.tencent.reading.search.HomeSearchManager
    public void setExpanded(boolean isExpanded) {
        this.searchBar.setImmersiveBtnShow(isExpanded);
    }

    @Override // com.tencent.reading.search.HomeSearchManager
    public void onStop() {
        HomeSearchBox homeSearchBox = this.searchBar;
        if (homeSearchBox != null) {
            homeSearchBox.onPause();
        }
    }
}
