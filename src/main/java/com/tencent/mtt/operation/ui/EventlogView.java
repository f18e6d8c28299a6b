/*
 * Builds a panel from an inflated layout: a log switch, three info text views, a "more" button, a
 * horizontal list of items and an expandable list of groups. The `items` list is held both here
 * and in `OperationItemAdapter`, and `setItems` keeps the two pointing at the same list. Tapping
 * an item marks it as selected in the item adapter and loads that item's `getDetails()` into the
 * group adapter. Callers supply the listeners for the switch and the "more" button. The text views
 * are filled through the `set` methods.
 */
package com.tencent.mtt.operation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.mtt.operation.facade.OperationGroup;
import com.tencent.mtt.operation.facade.OperationItem;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.util.ArrayList;
import java.util.List;

public class EventlogView extends LinearLayout {
    private Switch logSwitch;
    private TextView netTypeView;
    private TextView guidView;
    private TextView quaView;
    private HorizontalListView itemListView;
    private ImageView moreButton;

    public ExpandableListView groupListView;

    public OperationItemAdapter itemAdapter;
    public OperationListAdapter groupAdapter;

    public List<OperationItem> items = new ArrayList<>();
    /**
     * Index of the item whose details `setItems` loads into the group list. Nothing in this class
     * changes it from 0, so `setItems` shows the first item's groups.
     */
    private int currentIndex = 0;

    public EventlogView(Context context) {
        super(context);
        // Attaches the layout to this view. It must run before the `findViewById` calls, which
        // would otherwise return null.
        LayoutInflater.from(context).inflate(R.layout.plugin_operation_layout, this);
        logSwitch = findViewById(R.id.on_off_switch);
        netTypeView = findViewById(R.id.network_view);
        guidView = findViewById(R.id.guid_view);
        quaView = findViewById(R.id.qua_view);
        itemListView = findViewById(R.id.time_list);
        groupListView = findViewById(R.id.operation_list);
        moreButton = findViewById(R.id.more);
        // Both init methods need the views looked up above. The item click handler uses
        // `groupAdapter`, which `initGroupList` assigns before any click can arrive.
        initItemList();
        initGroupList();
    }

    private void initGroupList() {
        groupAdapter = new OperationListAdapter(new ArrayList<OperationGroup>(), getContext());
        groupListView.setAdapter(groupAdapter);
        // Removing the default indicator and divider leaves the expand state to be shown by the
        // adapter, through `updateIndicator`.
        groupListView.setGroupIndicator(null);
        groupListView.setDivider(null);
        groupListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // The state is read after the change takes effect, so this gives true here and
                // false in the collapse callback below.
                boolean isExpand = groupListView.isGroupExpanded(groupPosition);
                groupAdapter.updateIndicator(groupPosition, isExpand);
            }
        });
        groupListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                boolean isExpand = groupListView.isGroupExpanded(groupPosition);
                groupAdapter.updateIndicator(groupPosition, isExpand);
            }
        });
    }

    private void initItemList() {
        itemAdapter = new OperationItemAdapter(getContext(), new ArrayList<OperationItem>());
        itemListView.setAdapter(itemAdapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // `selectedPosition` is static, so this selection is shared by every
                // `OperationItemAdapter` instance.
                itemAdapter.selectedPosition = position;
                itemAdapter.notifyDataSetChanged();
                // Reads this view's `items`, which `setItems` keeps as the same list as
                // `itemAdapter.items`. The position therefore matches the tapped row.
                groupAdapter.items = items.get(position).getDetails();
                groupAdapter.notifyDataSetChanged();

                // Forwards the click to `EventCollector` so the tap is reported as well as
                // handled.
                EventCollector.getInstance().onItemClick(parent,
                        view,
                        position,
                        id);
            }
        });
    }

    /**
     * Joins each item's `getText()` with the platform line separator after every entry. For
     * example, two items give "a\nb\n" on Unix. An empty list gives "".
     */
    public String getAllInfo() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); ++i) {
            builder.append(items.get(i).getText());
            builder.append(System.getProperty("line.separator"));
        }
        return builder.toString();
    }

    public void setGUID(String guid) {
        guidView.setText(guid);
    }

    public void setNetType(String netType) {
        netTypeView.setText(netType);
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        moreButton.setOnClickListener(listener);
    }

    public void setOnSwitchChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        logSwitch.setOnCheckedChangeListener(listener);
    }

    public void setQUA(String qua) {
        quaView.setText(qua);
    }

    public void setSwitchLogStatus(boolean isLogTurned) {
        logSwitch.setChecked(isLogTurned);
    }

    public void setItems(List<OperationItem> items) {
        // A null argument is ignored, so the previous list stays shown.
        if (items != null) {
            this.items = items;
            // The same list object is handed to the adapter, so later changes to it appear after
            // the next `notifyDataSetChanged`.
            itemAdapter.items = items;
            itemAdapter.notifyDataSetChanged();

            // On an empty list the group list keeps its previous details. The range check stops
            // `get` from throwing if `currentIndex` is past the end.
            if (items.size() > 0) {
                if (currentIndex >= 0 && currentIndex < items.size()) {
                    groupAdapter.items = items.get(currentIndex).getDetails();
                    groupAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
