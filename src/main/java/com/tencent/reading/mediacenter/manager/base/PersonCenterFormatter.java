/*
 * Serves as an abstract list formatter for person-center pages. It keeps a reference to the page's
 * cover view and pads the pull-refresh loading layout so loading shows below the cover. It also
 * exposes the list view and gets feed item views from the shared plugin registry. handleTouchEvent
 * does nothing here; subclasses can override it, and BaseMediaManager forwards touches to it.
 */
package com.tencent.reading.mediacenter.manager.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.mediacenter.manager.view.BasePersonCenterCoverView;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.formatter.RssGeneralContentFormatter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;
import com.tencent.reading.rss.feedlist.mediacenter.FeedPluginRegistry;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.MobileUtil;

public abstract class PersonCenterFormatter<T extends RssContentView> extends RssGeneralContentFormatter<T> {
    /**
     * Null until setCoverView is called.
     */
    protected BasePersonCenterCoverView coverView;
    protected boolean coverAttached = false;
    protected View placeholderView = null;

    @Override
    public void initListView() {
        super.initListView();
    }

    public PersonCenterFormatter(Context context, PtsChannelSource pSource) {
        super(context, pSource);
    }

    public PullRefreshListView getListView() {
        return this.listView;
    }

    public void handleTouchEvent(MotionEvent ev) {
    }

    @Override
    protected void showErrorWithMessage(String msg) {
        super.showErrorWithMessage(msg);
    }

    // Pushes the loading layout below the cover view.
    private void updateLoadingPadding(ViewGroup view) {
        if (this.coverView != null && view != null) {
            // Top padding is the cover's bottom plus its Y position, minus 40 dp. For a cover with
            // bottom 600 and Y -100 at 3x density, that is 600 - 100 - 120 = 380 px. The left,
            // right and bottom padding are set to 0.
            view.setPadding(0, ((this.coverView.getBottom() + ((int) this.coverView.getY())) - MobileUtil.dp2px(40)) + 0, 0, 0);
        }
    }

    public void setCoverView(BasePersonCenterCoverView view) {
        this.coverView = view;
        // refreshLayout must already exist. The padding is worked out once from the cover's layout
        // at this moment, and a cover that has not been laid out yet reports a bottom of 0.
        updateLoadingPadding(this.refreshLayout.getLoadingLayout());
    }

    @Override
    protected AbsFeedItemRouter getFeedFactory() {
        // Every formatter of this kind uses the same registry instance.
        return FeedPluginRegistry.getInstance();
    }
}
