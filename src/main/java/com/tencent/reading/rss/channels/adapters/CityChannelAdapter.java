/*
 * Feeds an ExpandableListView that lists city channels grouped by province. Each group is a
 * ChannelListItem whose getType chooses its role: type 1 is a ProvinceChannelList whose channels
 * are the children, and type 0 is a ChannelHeader title with no children. getGroupType drives the
 * group view, the child view and the child count alike. Every lookup goes through getGroupModel,
 * which returns null when the index falls outside the list. The selection listener is handed to
 * each province and city view.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tencent.reading.rss.channels.activity.ChannelActivityListener;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.LocalChannel;
import com.tencent.reading.rss.channels.model.ChannelHeader;
import com.tencent.reading.rss.channels.model.ChannelListItem;
import com.tencent.reading.rss.channels.model.ProvinceChannelList;
import com.tencent.reading.rss.channels.view.CityChannelGroupItemView;
import com.tencent.reading.rss.channels.view.CityChannelItemView;
import com.tencent.reading.rss.channels.view.CityGroupTitleItemView;
import com.tencent.reading.utils.ListUtils;

import java.util.List;

public class CityChannelAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<ChannelListItem> groups;

    private final ChannelActivityListener selectListener;

    public CityChannelAdapter(Context context, List<ChannelListItem> groups, ChannelActivityListener selectListener) {
        this.context = context;
        this.groups = groups;
        this.selectListener = selectListener;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Tells the list that it cannot assume every row is enabled, so it checks rows one by one.
        return false;
    }

    @Override public Object getChild(int groupPosition, int childPosition) {
        return getChannel(groupPosition, childPosition);
    }

    @Override public long getChildId(int groupPosition, int childPosition) {
        // All ids are 0, which goes with hasStableIds returning false.
        return 0;
    }

    @Override public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override public int getChildTypeCount() {
        // A single child layout, CityChannelItemView, is used for every child.
        return 1;
    }

    @Override public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View result = null;
        // Only province groups have children; the other types report 0 children and return a null
        // view here.
        if (getGroupType(groupPosition) == 1) {
            // convertView can be cast directly because there is only one child type.
            CityChannelItemView view = (CityChannelItemView) convertView;
            if (view == null) {
                view = new CityChannelItemView(context, selectListener);
            }
            result = view;
            view.setData(getChannel(groupPosition, childPosition));
        }
        return result;
    }

    @Override public int getChildrenCount(int groupPosition) {
        if (getGroupType(groupPosition) != 1) {
            return 0;
        }
        ProvinceChannelList provinceChannelList = (ProvinceChannelList) getGroupModel(groupPosition);
        final int currentCount = provinceChannelList != null ? provinceChannelList.size() : 0;
        // A one-entry group shows no children when its only entry is the province itself or when
        // it is the located group, so only the group row appears; for example, a list holding just
        // its province returns 0.
        if (currentCount == 1) {
            final boolean isOnlyProvince = provinceChannelList.size() == 1 && ((LocalChannel) provinceChannelList.get(0)).isProvince();
            final boolean isOnlyLocationTitle = provinceChannelList.size() == 1 && provinceChannelList.isLocatedGroup();
            return isOnlyProvince || isOnlyLocationTitle ? 0 : currentCount;
        }
        return currentCount;
    }

    @Override public long getCombinedChildId(long l, long l1) {
        return 0;
    }

    @Override public long getCombinedGroupId(long l) {
        return 0;
    }

    @Override public Object getGroup(int groupPosition) {
        return getGroupModel(groupPosition);
    }

    @Override public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override public int getGroupType(int groupPosition) {
        ChannelListItem channelListItem = getGroupModel(groupPosition);
        // A group outside the list counts as type 0.
        return channelListItem != null ? channelListItem.getType() : 0;
    }

    @Override public int getGroupTypeCount() {
        // Two group types, matching the type 1 and type 0 branches in getGroupView.
        return 2;
    }

    @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View result = null;
        int type = getGroupType(groupPosition);
        if (type == 1) {
            CityChannelGroupItemView view = null;
            // A recycled view is reused only if it is of the needed class; otherwise a new one is
            // built.
            if (convertView == null || !(convertView instanceof CityChannelGroupItemView)) {
                view = new CityChannelGroupItemView(context, selectListener);
            } else {
                view = (CityChannelGroupItemView) convertView;
            }
            result = view;
            ProvinceChannelList provinceChannelList = (ProvinceChannelList) getGroupModel(groupPosition);
            // The expanded flag is passed along so the group row can show its state.
            view.setData(provinceChannelList, isExpanded);
        } else if (type == 0) {
            CityGroupTitleItemView view = null;
            if (convertView == null || !(convertView instanceof CityGroupTitleItemView)) {
                view = new CityGroupTitleItemView(context);
            } else {
                view = (CityGroupTitleItemView) convertView;
            }
            result = view;
            // Type 0 groups are ChannelHeader models.
            view.setData((ChannelHeader) getGroupModel(groupPosition));
        }
        return result;
    }

    @Override public boolean hasStableIds() {
        return false;
    }

    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override public void onGroupCollapsed(int groupPosition) {
    }

    @Override public void onGroupExpanded(int groupPosition) {
    }

    public Channel getChannel(int groupPosition, int childPosition) {
        if (getGroupType(groupPosition) == 1) {
            // childPosition goes straight to the province list without a bounds check.
            return getGroupModel(groupPosition) != null ? ((ProvinceChannelList) getGroupModel(groupPosition)).get(childPosition) : null;
        }
        return null;
    }

    public ChannelListItem getGroupModel(int groupPosition) {
        // Returns null when the list is null or empty, or when the index is at or past its end.
        if (!ListUtils.isEmpty(groups) && groupPosition < groups.size()) {
            return groups.get(groupPosition);
        }
        return null;
    }

}
