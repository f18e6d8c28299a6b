/*
 * A section header row in the add-subscription list that shows a group title, with its divider
 * line hidden at position 0.
 */
package com.tencent.reading.rss;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;

public class RssGroupRow extends BaseRssRow {
    private View rowView;
    private TextView titleView;
    private String title;

    public RssGroupRow(String str) {
        this.title = str;
    }

    @Override // com.tencent.reading.rss.BaseRssRow
    public int getViewType() {
        // Reports the RSS_GROUP ordinal as this row's view type, which is distinct from
        // RssMediaRow's LIST_ITEM.
        return RssAddListAdapter.RowType.RSS_GROUP.ordinal();
    }

    @Override // com.tencent.reading.rss.BaseRssRow
    protected View createView(LayoutInflater layoutInflater, View view, int i) {
        // A new view is inflated on every call; the passed view is ignored, and no parent root is
        // given.
        View inflate = layoutInflater.inflate((int) R.layout.rss_media_category_group, (ViewGroup) null);
        this.titleView = (TextView) inflate.findViewById(R.id.group_title);
        this.rowView = inflate.findViewById(R.id.group_line);
        this.titleView.setText(this.title);
        // The divider is GONE for position 0 and VISIBLE for every later group.
        this.rowView.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        return inflate;
    }
}
