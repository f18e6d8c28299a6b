/*
 * Expandable list adapter for choosing a city channel. Each group is a ChannelGroupItem: type 0 is
 * a title row drawn by CityGroupTitleItemView, and type 1 is a ProvinceChannelList drawn by
 * CityChannelGroupItemView. Only type 1 groups have children, which are channels drawn by
 * CityChannelItemView. The selection listener goes into every type 1 group view and child view.
 * Group and child ids are all 0 and hasStableIds is false, so the list cannot track rows by id. A
 * missing or out-of-range group resolves to null and counts as type 0.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tencent.reading.rss.channels.activity.ChannelSelectionListener;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.LocalChannel;
import com.tencent.reading.rss.channels.model.ChannelGroupItem;
import com.tencent.reading.rss.channels.model.ProvinceChannelList;
import com.tencent.reading.rss.channels.model.TitleItem;
import com.tencent.reading.rss.channels.view.CityChannelGroupItemView;
import com.tencent.reading.rss.channels.view.CityChannelItemView;
import com.tencent.reading.rss.channels.view.CityGroupTitleItemView;
import com.tencent.reading.utils.CollectionUtils;

import java.util.Collection;
import java.util.List;

public class ProvinceChannelExpandableAdapter extends BaseExpandableListAdapter {
    private List<ChannelGroupItem> channelGroups;
    private Context context;
    /**
     * Given to each province group view and city child view so a tap there can report the chosen
     * channel.
     */
    private final ChannelSelectionListener mActivityCall;

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getChild(int i, int i2) {
        return getChildItem(i, i2);
    }

    @Override
    public long getChildId(int i, int i2) {
        // Ids are constant, as are the combined ids below, so rows are told apart only by
        // position.
        return 0;
    }

    @Override
    public int getChildType(int i, int i2) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public long getCombinedChildId(long j, long j2) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long j) {
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return getGroupItem(i);
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public int getGroupTypeCount() {
        // Matches the two values getGroupType returns (0 and 1); getGroupView returns null for any
        // other type.
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int i) {
    }

    @Override
    public void onGroupExpanded(int i) {
    }

    public ProvinceChannelExpandableAdapter(Context context, List<ChannelGroupItem> list, ChannelSelectionListener channelSelectionListener) {
        this.context = context;
        this.channelGroups = list;
        this.mActivityCall = channelSelectionListener;
    }

    @Override
    public int getGroupCount() {
        return this.channelGroups == null ? 0 : this.channelGroups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        boolean z = false;
        boolean z2 = true;
        // Title groups (type 0) never expand, so they report no children.
        if (getGroupType(i) != 1) {
            return 0;
        }
        int size;
        ProvinceChannelList provinceChannelList = (ProvinceChannelList) getGroupItem(i);
        if (provinceChannelList != null) {
            size = provinceChannelList.size();
        } else {
            size = 0;
        }
        // Any size other than one is returned as is, including 0 for a null group.
        if (size != 1) {
            return size;
        }
        // A single province entry or the located group alone shows no children
        boolean z3;
        // The single entry is cast to LocalChannel; a lone ordinary city still gets one child row.
        if (provinceChannelList.size() != 1 || !((LocalChannel) provinceChannelList.get(0)).isProvince()) {
            z3 = false;
        } else {
            z3 = true;
        }
        if (provinceChannelList.size() != 1 || !provinceChannelList.isLocatedGroup()) {
            z2 = false;
        }
        if (z3 || z2) {
            z = true;
        }
        if (z) {
            return 0;
        }
        return size;
    }

    public ChannelGroupItem getGroupItem(int i) {
        // A null or empty group list, or an index at or past its end, gives null instead of
        // throwing.
        if (CollectionUtils.isEmpty((Collection) this.channelGroups) || this.channelGroups.size() <= i) {
            return null;
        }
        return this.channelGroups.get(i);
    }

    public Channel getChildItem(int i, int i2) {
        Object obj = null;
        // The cast relies on type 1 groups always being ProvinceChannelList instances; other types
        // yield a null child.
        if (getGroupType(i) == 1 && getGroupItem(i) != null) {
            obj = ((ProvinceChannelList) getGroupItem(i)).get(i2);
        }
        return (Channel) obj;
    }

    @Override
    public int getGroupType(int i) {
        ChannelGroupItem groupItem = getGroupItem(i);
        // A missing group reads as type 0, so it is treated as a title row.
        return groupItem != null ? groupItem.getType() : 0;
    }

    @Override
    public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        CityGroupTitleItemView cityGroupTitleItemView;
        int groupType = getGroupType(i);
        if (groupType == 1) {
            CityChannelGroupItemView cityChannelGroupItemView;
            // Groups of both types share recycled views, so a convert view is reused only when it
            // is already the right class.
            if (view == null || !(view instanceof CityChannelGroupItemView)) {
                cityChannelGroupItemView = new CityChannelGroupItemView(this.context, this.mActivityCall);
            } else {
                cityChannelGroupItemView = (CityChannelGroupItemView) view;
            }
            cityChannelGroupItemView.setData((ProvinceChannelList) getGroupItem(i), z);
            return cityChannelGroupItemView;
        } else if (groupType != 0) {
            return null;
        } else {
            if (view == null || !(view instanceof CityGroupTitleItemView)) {
                cityGroupTitleItemView = new CityGroupTitleItemView(this.context);
            } else {
                cityGroupTitleItemView = (CityGroupTitleItemView) view;
            }
            cityGroupTitleItemView.setData((TitleItem) getGroupItem(i));
            return cityGroupTitleItemView;
        }
    }

    @Override
    public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        if (getGroupType(i) == 1) {
            CityChannelItemView cityChannelItemView;
            // Child views are cast without a class check; getChildTypeCount of 1 means only
            // CityChannelItemView is ever produced for children.
            if (view == null) {
                cityChannelItemView = new CityChannelItemView(this.context, this.mActivityCall);
            } else {
                cityChannelItemView = (CityChannelItemView) view;
            }
            cityChannelItemView.setData(getChildItem(i, i2));
            return cityChannelItemView;
        }
        return null;
    }
}
