/*
 * List variant that lets callers set the footer's auto-load mode through setFootViewAddMore and
 * shows a fixed string resource as its refresh text after each reset; all other behavior comes
 * from PullRefreshListView.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class FavoritesPullRefreshListView extends PullRefreshListView {
    private Context context;

    public FavoritesPullRefreshListView(Context context) {
        super(context);
        this.context = context;
    }

    public FavoritesPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FavoritesPullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Unlike the other lists, the first argument becomes autoLoading and picks the manual message
     * or the loading bar. The footer is added only when missing. An error wins over hasMore and
     * clears canLoadMore.
     */
    @Override
    public void setFootViewAddMore(boolean changed, boolean hasMore, boolean footError) {
        // canLoadMore starts true on every call and is cleared below only for an error.
        this.canLoadMore = true;
        this.hasMoreData = hasMore;
        this.hasLoadError = footError;
        this.autoLoading = changed;
        if (getFooterViewsCount() <= 0) {
            addFooterView(this.footView, null, false);
        }
        if (footError) {
            this.footView.showErrorMsg();
            this.canLoadMore = false;
            return;
        }
        if (!hasMore) {
            // An exception from showComplete is printed and ignored; the flags set above stay.
            try {
                this.footView.showComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!this.autoLoading) {
                this.footView.showManualMessage();
            } else {
                this.footView.showLoadingBar();
            }
            if (getFooterViewsCount() <= 0) {
                addFooterView(this.footView, null, false);
            }
        }
    }

    /**
     * Runs the superclass reset first and then sets the refresh text from a string resource read
     * through the view's context, so this text is what remains after the reset.
     */
    @Override
    public void resetState() {
        super.resetState();
        setRefreshStr(getContext().getResources().getString(2131756003));
    }

    /**
     * Adds nothing to the superclass theme handling.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
    }
}
