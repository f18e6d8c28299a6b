/*
 * Debug dialog that lets a developer override how one channel list item is displayed, writing each
 * choice straight into the ChannelListDebugHolder passed in. An ExpandableListView shows two
 * groups. Group type 0 lists every known type code from ItemTypeUtil with the currently chosen one
 * first, and group type 1 holds one checkbox, code -1, for the god-comment flag. Tapping a type or
 * toggling the box changes the holder at once and redraws the list, while reset restores the
 * original type and clears the flag. What close and confirm do is left to the handlers the caller
 * attaches.
 */
package com.tencent.reading.debug.channellist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;

import java.util.ArrayList;

public class ChannelListItemViewUIDebugDialog extends ReportDialog {

    private TextView closeButton;
    private TextView resetButton;
    private TextView confirmButton;
    private ExpandableListView channelList;
    public ChannelListAdapter adapter;
    public ChannelListDebugHolder holder;

    public ChannelListItemViewUIDebugDialog(Context context, ChannelListDebugHolder holder) {
        super(context, R.style.Translucent_NoTitle);
        // Assigned before initView because initAdapter reads holder.debugItemType to order the
        // type list.
        this.holder = holder;
        initView();
    }

    private void initView() {
        setContentView(R.layout.channel_list_item_view_ui_debug_dialog);
        // getWindow can be null, so the slide animation is applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.DialogAnimation_DialogSlideAnim);
        }
        channelList = (ExpandableListView) findViewById(R.id.channel_list);
        resetButton = (TextView) findViewById(R.id.reset_button);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // adapter is created later in initAdapter, but clicks arrive only after
                // construction finishes, so it is set by then. The type list keeps the order built
                // at construction, and only the header text and checkbox change.
                holder.debugItemType = holder.originItemType;
                holder.showGodComment = false;
                adapter.notifyDataSetChanged();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        closeButton = (TextView) findViewById(R.id.close_button);
        confirmButton = (TextView) findViewById(R.id.confirm_button);

        initAdapter();
    }

    private void initAdapter() {
        ArrayList<ChannelGroup> groups = new ArrayList<>(3);
        ChannelGroup group;
        ChannelTypeItem item;

        group = new ChannelGroup("显示类型", 0);
        // Ordered with the holder's current type first: current 43 gives 43, then 0, 7, 13, 30 and
        // onward in ascending code order.
        group.items = ItemTypeUtil.getTypeList(holder.debugItemType);
        groups.add(group);

        group = new ChannelGroup("可选显示", 1);
        // Code -1 is not a type in ItemTypeUtil; getChildView treats it as the god-comment
        // checkbox.
        item = new ChannelTypeItem("显示神评论", -1);
        group.addItem(item);
        groups.add(group);

        adapter = new ChannelListAdapter(groups);
        channelList.setAdapter(adapter);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        // A null listener is ignored, which leaves any earlier listener in place.
        if (listener != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        if (listener != null) {
            confirmButton.setOnClickListener(listener);
        }
    }

    class ChannelListAdapter extends BaseExpandableListAdapter {

        private ArrayList<ChannelGroup> groups;

        public ChannelListAdapter(ArrayList<ChannelGroup> groups) {
            this.groups = groups;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // A group with no items list yields null here, and getChildView then returns a blank
            // View.
            if (groups.get(groupPosition).items != null) {
                return groups.get(groupPosition).items.get(childPosition);
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // The group's type doubles as the child view type, so recycled views match the layout:
            // 0 for text rows, 1 for checkbox rows.
            ChannelGroup group = (ChannelGroup) getGroup(groupPosition);
            return group.type;
        }

        @Override
        public int getChildTypeCount() {
            // Must cover every group type that getChildType returns; here only 0 and 1 exist.
            return 2;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final ChannelTypeItem item = (ChannelTypeItem) getChild(groupPosition, childPosition);
            if (item == null) {
                return new View(getContext());
            }
            final ChannelGroup group = (ChannelGroup) getGroup(groupPosition);
            ChildViewHolder holder;
            // A non-null convertView comes from a child of the same type, so its tag already holds
            // the matching half of ChildViewHolder.
            if (convertView != null) {
                holder = (ChildViewHolder) convertView.getTag();
            } else {
                if (getChildType(groupPosition, childPosition) == 0) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.channel_list_debug_group_child_textview, parent, false);
                    holder = new ChildViewHolder();
                    holder.titleView = (TextView) convertView.findViewById(androidx.core.R.id.title);
                } else {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.channel_list_debug_group_child_checkbox, parent, false);
                    holder = new ChildViewHolder();
                    holder.checkBox = (CheckBox) convertView.findViewById(androidx.appcompat.R.id.checkbox);
                }
                convertView.setTag(holder);
            }
            if (getChildType(groupPosition, childPosition) == 0) {
                holder.titleView.setText(item.label);
                holder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The local view holder shadows the dialog's holder field, hence the
                        // qualified outer reference. Changing the type redraws the list so the
                        // group header shows the new type name.
                        ChannelListItemViewUIDebugDialog.this.holder.debugItemType = item.typeCode;
                        ChannelListAdapter.this.notifyDataSetChanged();
                        EventCollector.getInstance().onViewClicked(view);
                    }
                });
            } else {
                if (item.typeCode == -1) {
                    holder.checkBox.setText("显示神评论");
                    // The checked state is set before the new listener is attached, so on a
                    // recycled row the old listener may fire. The only checkbox row is code -1, so
                    // that listener writes back the value just read.
                    if (ChannelListItemViewUIDebugDialog.this.holder.showGodComment) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                        // Only code -1 maps to a holder field; any other checkbox item would just
                        // be reported to EventCollector.
                        if (isChecked) {
                            if (item.typeCode == -1) {
                                ChannelListItemViewUIDebugDialog.this.holder.showGodComment = true;
                            }

                        } else {
                            if (item.typeCode == -1) {
                                ChannelListItemViewUIDebugDialog.this.holder.showGodComment = false;
                            }
                        }
                        EventCollector.getInstance().onCheckedChanged(view, isChecked);
                    }
                });
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (groups.get(groupPosition).items != null) {
                return groups.get(groupPosition).items.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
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
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView != null) {
                holder = (GroupViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.channel_list_debug_group_parent_item, parent, false);
                holder = new GroupViewHolder();
                holder.titleView = (TextView) convertView.findViewById(androidx.core.R.id.title);
                holder.iconView = (IconFont) convertView.findViewById(R.id.title_img);
                convertView.setTag(holder);
            }

            ChannelGroup group = (ChannelGroup) getGroup(groupPosition);
            // The type group header shows the chosen type's name, for example "显示类型: 大图" for code
            // 7; a code missing from the table shows as null.
            if (group.type == 0) {
                holder.titleView.setText(group.title + ": " + ItemTypeUtil.getTypeName(ChannelListItemViewUIDebugDialog.this.holder.debugItemType));
            } else {
                holder.titleView.setText(group.title);
            }
            // Picks the expand or collapse glyph string resource by the group's expanded state,
            // and the same string is passed for both arguments.
            int iconRes = isExpanded
                    ? R.string.lab_bottom_group_dekstop_btn_expand
                    : R.string.lab_bottom_group_desktop_btn;
            holder.iconView.setIconCode(getContext().getResources().getString(iconRes),
                    getContext().getResources().getString(iconRes));
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they are not declared stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows handle taps through their own title and checkbox listeners, not through list
            // child selection.
            return false;
        }

        class GroupViewHolder {
            public TextView titleView;
            public IconFont iconView;
        }

        /**
         * Only one field is set per instance: titleView for type-0 rows, checkBox for type-1 rows.
         */
        class ChildViewHolder {
            public TextView titleView;
            public CheckBox checkBox;
        }
    }

}
