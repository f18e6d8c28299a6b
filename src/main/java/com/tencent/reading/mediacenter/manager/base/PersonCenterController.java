/*
 * Serves as the base formatter for person center lists, adding a cover view and report parameters
 * to the general content formatter. Setting a cover through setCoverView moves the empty-state
 * loading view down so it sits under the cover. reportParams collects entries merged in from
 * outside, such as those from MediaCenterController.applyReportParams. onTouch is an empty hook
 * that MediaCenterController.dispatchTouchEvent calls, and subclasses fill it in.
 */
package com.tencent.reading.mediacenter.manager.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.mediacenter.manager.view.BasePersonCenterCoverView;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.formatter.RssGeneralContentFormatter;
import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.mediacenter.FeedHandlerRegistry;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class PersonCenterController<T extends RssContentView> extends RssGeneralContentFormatter<T> {
    public HashMap<String, Object> reportParams = new HashMap<>();

    protected BasePersonCenterCoverView coverView;
    protected boolean coverReady;
    protected View contentView = null;

    public PersonCenterController(Context context, IPtsChannelContext iAccountContext) {
        super(context, iAccountContext);
    }

    /**
     * Every instance shares the FeedHandlerRegistry singleton as its item dispatcher.
     */
    @Override
    protected FeedItemDispatcher createFeedListStyle() {
        return FeedHandlerRegistry.getInstance();
    }

    public void onTouch(MotionEvent event) {

    }

    public void setCoverView(BasePersonCenterCoverView coverView) {
        this.coverView = coverView;
        // Padding is applied only here, each time a cover is set. emptyView must already exist.
        // The padding is not recomputed if the cover later moves or resizes.
        applyCoverPadding(emptyView.getStatefulLoadingView().getLoadingStatus().getView());
    }

    /**
     * putAll overwrites existing keys, so a second call that carries "area" replaces the earlier
     * area value rather than keeping both.
     */
    public void addReportParams(Map<String, Object> reportParams) {
        if (!ListUtils.isEmpty(reportParams)) {
            this.reportParams.putAll(reportParams);
        }
    }

    // Push the view below the cover, overlapping it by 40
    private void applyCoverPadding(View view) {
        if (coverView != null && view != null) {
            // Example: a cover with getY() of 100 and getBottom() of 500, on a screen where 40 dip
            // is 120 px, gives a top padding of 100 + 500 - 120 = 480 px. Left, right and bottom
            // padding are reset to 0.
            view.setPadding(0, (int) coverView.getY() + coverView.getBottom() - DeviceUtils2.dipToPx(40), 0, 0);
        }
    }

    @Override
    public void setEmptyTips(String errorMsg) {
        super.setEmptyTips(errorMsg);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
