/*
 * Feeds an ExpandableListView with a two-level list: each OperationGroup is a header row showing
 * its name, and each OperationRecord in that group's records list is a child row. Both levels are
 * drawn with recycled InfoCard views. Each view stores its holder as the view tag, so a reused row
 * skips building the layout again. Child cards receive a title and a multi-line info text, and
 * they are reset to collapsed on every bind; expanding them is left to the list's click listeners.
 */
package com.tencent.mtt.operation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.tencent.common.utils.MttResources;
import com.tencent.mtt.operation.log.OperationRecord;
import com.tencent.mtt.operation.facade.OperationGroup;

import java.text.SimpleDateFormat;
import java.util.List;

public class CardListAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference rather than copied, so every count and lookup below reads the caller's
     * current list and records.
     */
    private List<OperationGroup> groups;
    /**
     * Formats record timestamps down to milliseconds, with a colon before the millisecond part.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    private Context context;

    public CardListAdapter(List<OperationGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).records.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are child positions, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (null == convertView) {
            convertView = new InfoCard(context);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10dp left margin plus padding indents child cards so they sit under their group
            // header.
            convertView.setPadding(MttResources.dip2px(10), 0, MttResources.dip2px(4), 0);
            param.leftMargin = MttResources.dip2px(10);
            param.bottomMargin = MttResources.dip2px(4);
            convertView.setLayoutParams(param);

            holder = new ChildHolder();
            holder.card = (InfoCard) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        OperationRecord item = groups.get(groupPosition).records.get(childPosition);
        holder.card.setTitle(item.url, item.priority);
        StringBuilder sb = new StringBuilder();
        // The info text is built as CRLF-separated lines: the extra field under the
        // person-in-charge label, then the formatted time. A details block follows only when
        // source is non-empty.
        sb.append("责任人:").append(item.extra).append("\r\n");
        sb.append("时间:").append(dateFormat.format(Long.valueOf(item.timestamp)));
        if (!TextUtils.isEmpty(item.source)) {
            sb.append("\r\n");
            sb.append("详情:\r\n");
            sb.append(item.source);
        }
        holder.card.setInfoTxt(sb.toString());
        // A recycled card may have been left expanded by an earlier click. Each bind therefore
        // forces the collapsed state, so the arrow and the content match the new record.
        holder.card.collapse();
        return convertView;
    }

    static class ChildHolder {
        InfoCard card;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).records.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition).name;
    }

    @Override
    public int getGroupCount() {

        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (null == convertView) {
            convertView = new InfoCard(context);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(param);
            holder = new GroupHolder();
            holder.card = (InfoCard) convertView;
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Group rows reuse InfoCard with only the title set; the info area is never filled for
        // them.
        holder.card.setTitle(groups.get(groupPosition).name, -999);
        return convertView;
    }

    static class GroupHolder {
        InfoCard card;

    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
