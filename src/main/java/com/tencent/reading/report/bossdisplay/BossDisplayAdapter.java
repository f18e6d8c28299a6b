/*
 * Shows stored boss events in an expandable list. Each group is one BossDisplayItem, and its
 * children are built on the fly from the item's properties, plus one row for the remark when that
 * is not empty. getChildrenCount and getChild must agree on this layout: child positions below the
 * property count map to properties, and the position right after them maps to the remark.
 */
package com.tencent.reading.report.bossdisplay;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One group per boss event (its key and time), its children the event's properties as
 * "key = value", then its remark when it has one.
 */
public class BossDisplayAdapter extends BaseExpandableListAdapter {

    private final Context context;

    private List<BossDisplayItem> items = new ArrayList<>();

    public BossDisplayAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<BossDisplayItem> items) {
        // A null list is replaced with an empty one, so getGroupCount never meets null. The list
        // is kept as passed, not copied, and this method does not notify the view of the change.
        this.items = items != null ? items : new ArrayList<BossDisplayItem>();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        BossDisplayItem item = getGroup(groupPosition);
        // An item with 3 properties and remark "x" has 4 children; with an empty remark it has 3.
        return item.getmProperties().size() + (TextUtils.isEmpty(item.getmRemark()) ? 0 : 1);
    }

    @Override
    public BossDisplayItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        BossDisplayItem item = getGroup(groupPosition);
        ArrayList<BossDisplayItem.PropertyItem> properties = item.getmProperties();
        // With 3 properties, child position 3 falls through to the remark returned below.
        if (childPosition < properties.size()) {
            BossDisplayItem.PropertyItem property = properties.get(childPosition);
            return property.key + " = " + property.value;
        }
        return item.getmRemark();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so they change when items move; hasStableIds therefore returns
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BossDisplayItem item = getGroup(groupPosition);
        TextView view = obtainTextView(convertView, 16);
        // A group row reads as the key, two spaces, then the event time as HH:mm:ss, for example
        // "boss_x  12:05:33".
        view.setText(item.getMkey() + "  " + DateFormat.format("HH:mm:ss", item.getmHappenTime()));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = obtainTextView(convertView, 13);
        view.setText(getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private TextView obtainTextView(View convertView, int textSizeSp) {
        // A recycled view is reused only when it is a TextView. Its text size is set again on
        // every call because groups use 16sp and children 13sp, and a recycled view may come from
        // either kind.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return view;
    }
}
