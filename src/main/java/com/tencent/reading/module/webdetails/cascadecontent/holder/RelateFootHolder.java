/*
 * Footer row of the related list, showing a load bar. bind switches the bar between loading and
 * manual-retry states based on the footer item. Tapping it forwards the click to the list's
 * listener and shows loading.
 */
package com.tencent.reading.module.webdetails.cascadecontent.holder;

import android.content.Context;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateFootItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.List;

public class RelateFootHolder extends BaseItemHolder {

    private Context hostContext;

    private LoadAndRetryBar loadBar;

    public RelateFootHolder(Context context, int viewType) {
        super(context, viewType);
        hostContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_cascade_related_item_foot;
    }

    @Override
    public void bind(Item item, SimpleNewsDetail newsDetail, int position, int totalCount, final View.OnClickListener itemClickListener, List<Item> data) {
        updateLoadBar(item);
        // A new listener is set on each bind and captures that bind's itemClickListener.
        loadBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps skip loading, but the click is still reported to
                // EventCollector.
                if (!DeviceUtils2.isRapidClick()) {
                    onLoadMoreClick(v, itemClickListener);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        updateDividerVisibility(position, totalCount);
    }

    @Override
    protected void initViews() {
        loadBar = (LoadAndRetryBar) itemView.findViewById(R.id.load_bar);
        dividerView = itemView.findViewById(R.id.divider_line);
    }

    public void onLoadMoreClick(View v, View.OnClickListener listener) {
        if (listener != null) {
            listener.onClick(v);
        }
        // Shows loading after the listener runs, whether or not a listener was given.
        loadBar.showLoadingBar();
    }

    private void updateLoadBar(Item item) {
        if (!(item instanceof RelateFootItem)) {
            return;
        }

        RelateFootItem footItem = (RelateFootItem) item;
        // Auto-load footers show loading at once; the others wait for a tap on the manual message.
        if (footItem.isAutoLoad()) {
            loadBar.showLoadingBar();
        } else {
            loadBar.showManualMessage();
        }
    }
}
