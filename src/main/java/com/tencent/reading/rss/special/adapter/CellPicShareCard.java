/*
 * Builds a share card whose content is one child row of a special-report adapter, taken at fixed
 * group and child positions and placed inside the frame that ShareCardBase provides.
 * createContentView asks the adapter for a fresh row, hides three of its parts and makes it
 * non-clickable. getItemTimestamp prefers the related special's timestamp for the date badge.
 */
package com.tencent.reading.rss.special.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibostyle.ItemExtras;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleHeaderView;
import com.tencent.reading.rss.special.SpecialReportAdapter;

public class CellPicShareCard extends ShareCardBase {
    private SpecialReportAdapter adapter;
    private int childPosition;
    private int groupPosition;

    public CellPicShareCard(SpecialReportAdapter adapter, int childPosition, int groupPosition) {
        this.adapter = adapter;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    @Override
    public int getViewType() {
        return 2131755600;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        // Passing null as the convert view makes the adapter inflate a new row, so the card never
        // shares a view with the live list.
        View childView = this.adapter.getChildView(this.groupPosition, this.childPosition, false, null, parent);
        View firstView = childView.findViewById(2131365221);
        if (firstView != null) {
            firstView.setVisibility(View.GONE);
        }
        View secondView = childView.findViewById(2131362084);
        if (secondView != null) {
            secondView.setVisibility(View.GONE);
        }
        View headerView = childView.findViewById(2131362866);
        if (headerView instanceof WeiboStyleHeaderView) {
            headerView.setVisibility(View.GONE);
        }
        childView.setClickable(false);
        return childView;
    }

    @Override
    protected String getItemTimestamp() {
        if (this.shareData == null || !(this.shareData.newsItem instanceof Item)) {
            return "";
        }
        // An empty related timestamp falls back to the item's own timestamp, but the null check
        // above already returns "" when no Item is bound.
        String ts = ItemExtras.getRelatedZhuantiTimestamp((Item) this.shareData.newsItem);
        if (TextUtils.isEmpty(ts)) {
            ts = super.getItemTimestamp();
        }
        return ts;
    }

    @Override
    public String getTitle() {
        return "zhuanti_cell_pic";
    }

    @Override
    public String getDescription() {
        return "卡片分享";
    }
}
