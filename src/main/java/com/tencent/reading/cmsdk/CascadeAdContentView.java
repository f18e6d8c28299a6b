/*
 * Holds an ad row in cascading detail content: the constructor keeps the source tag, ad item and
 * stats params, initViews looks up the ad container and divider, and bind only records the row's
 * item and refreshes the background. A visibility tracker over the whole row is built on first
 * request. Once it reaches its threshold it marks the ad expired, after which the row no longer
 * allows visible reports.
 */
package com.tencent.reading.cmsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.webdetails.cascadecontent.holder.BaseItemHolder;
import com.tencent.reading.rapidview.visibility.DefaultTrackerConfig;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rapidview.visibility.VisibilityTarget;
import com.tencent.reading.search.model.SearchStatsParams;

import java.util.List;

public class CascadeAdContentView extends BaseItemHolder {

    private FrameLayout adContainer;
    private final Item adItem;
    private final String sourceTag;
    private final SearchStatsParams statsParams;
    /**
     * Public flag set by the tracker's threshold callback; nothing in this class clears it, so
     * expiry lasts for this holder's lifetime.
     */
    public boolean adExpired;
    private Item currentItem;

    public CascadeAdContentView(Context context, int position, String source, Item item, SearchStatsParams params) {
        super(context, position);
        sourceTag = source;
        adItem = item;
        statsParams = params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_detail_ad_list_item_view;
    }

    @Override
    protected ViewVisibilityTracker getRapidHandler() {
        // Created lazily once and cached in the inherited field, so repeated calls share one
        // tracker and one expiry state.
        if (rapidHandler == null) {
            rapidHandler = new ViewVisibilityTracker(new VisibilityTarget() {
                @Override
                public View getTargetView() {
                    return itemView;
                }

                @Override
                public void onThresholdReached() {
                    adExpired = true;
                }

                @Override
                public void onVisibilityChanged(int beginY, int endY, float ratio) {
                }

                @Override
                public boolean isTargetShown() {
                    // Returns true unconditionally, so this holder adds no shown check of its own.
                    return true;
                }

                @Override
                public boolean canReportVisible() {
                    // Checks the `item` member, which is neither adItem nor currentItem; reporting
                    // needs an auto-scroll detail ad and stops once adExpired is set.
                    return RadAdHelper.isDetailAdAutoScroll(item) && !adExpired;
                }
            }, new DefaultTrackerConfig());
        }
        return rapidHandler;
    }

    @Override
    protected void initViews() {
        adContainer = (FrameLayout) itemView.findViewById(R.id.ll_ad_container);
        dividerView = itemView.findViewById(R.id.divider_view);
    }


    @Override
    public void bind(Item item, SimpleNewsDetail detail, int position, int mode, View.OnClickListener onClickListener, List<Item> relateItems) {
        currentItem = item;
        // Only the item, position and related items are used; detail, mode and the click listener
        // are ignored.
        updateBackground(item, position, relateItems);
    }
}
