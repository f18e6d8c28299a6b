/*
 * Binds the avatar-and-name row of a subscription card from the ChannelAdapter that the item
 * carries. The avatar and the name each get a throttled click listener. The listener sends a click
 * event, passes the click to the adapter, and then tags the clicked view with element parameters
 * that include the puin read from the bound item.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ChannelAdapter;
import com.tencent.reading.rss.feedlist.card.AdapterFeedItem;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.utils.ThrottledClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * ItemView Binder
 *
 * 头像+栏目名的ViewBinder
 */
public class SubscriberViewBinder<ItemData extends AdapterFeedItem<?>> extends AbsViewBinder<ItemData> {

    private HeadIconView headIconView;
    private TextView nameView;
    /**
     * Set from the bound Item's chlid and read by reportPuinClick at click time. It keeps its
     * previous value when a bind has no data.
     */
    private String puin;


    public SubscriberViewBinder(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.channel_subscriber_item;
    }

    @Override
    protected void findViews() {
        headIconView = (HeadIconView) layout.findViewById(R.id.iv_sub_icon);
        nameView = (TextView) layout.findViewById(R.id.text_name);
    }

    @Override
    protected void bindData(ItemData itemData) {
        final ChannelAdapter adapter = itemData.getAdapter();
        // Without an adapter the bind stops here, leaving the previous text and listeners in
        // place.
        if (adapter == null) {
            return;
        }
        if (itemData.getData() != null) {
            // Non-null data must be an Item, as it is cast without a check.
            puin = ((Item) itemData.getData()).chlid;
        }
        nameView.setText(adapter.getTitle());
        adapter.bindIcon(headIconView);
        headIconView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                MediaReportEvent.newBuilder(context).setEventName("boss_subfeed_cp_click").build().report();
                adapter.onClick(view);
                reportPuinClick(view);
            }
        });
        nameView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                MediaReportEvent.newBuilder(context).setEventName("boss_subfeed_cp_click").build().report();
                adapter.onClick(view);
                reportPuinClick(view);
            }
        });
    }

    @Override
    public void setupSkinAttrs() {}

    @Override
    protected void setupViews() {
        // The avatar serves as both fallback views.
        setSecondaryFallbackView(headIconView);
        setPrimaryFallbackView(headIconView);
    }

    /**
     * Only sets an element id and a parameter map on the view. puin may be null if no bind has
     * supplied data.
     */
    public void reportPuinClick(View mView) {
        Map<String, Object> map = new HashMap<>();
        map.put("eid", "puin_button");
        map.put("dt_pgid", "14");
        map.put("actionid", "click_puin");
        map.put("click_type", "single");
        map.put("puin", puin);
        VideoReport.setElementId(mView, "puin_button");
        VideoReport.setElementParams(mView, map);
    }
}
