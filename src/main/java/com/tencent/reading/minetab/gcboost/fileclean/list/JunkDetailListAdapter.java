/*
 * Presents junk-file categories as group rows of an ExpandableListView, with each category's
 * entries as its child rows, and keeps their check states in the JunkInfo model. populateGroups
 * builds the group list in a fixed category order, putting empty placeholder entries where a
 * category is missing. The list view then pulls counts and rows from the adapter. A click changes
 * the model and notifies the JunkCheckListener, then notifyDataSetChanged rebinds the rows, and a
 * group's status is recomputed from its children as it is bound. getTotalSize and getTotalCount
 * add up figures across all groups, and getPositionType classifies rows by the list's current
 * expansion state.
 */
package com.tencent.reading.minetab.gcboost.fileclean.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tencent.common.utils.LogUtils;
import com.tencent.common.utils.MttResources;
import com.tencent.reading.minetab.gcboost.fileclean.FileCleanConfig;
import com.tencent.reading.minetab.gcboost.fileclean.item.JunkChildItemView;
import com.tencent.reading.minetab.gcboost.fileclean.item.JunkGroupItemView;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkCategories;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.thread.NamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JunkDetailListAdapter extends BaseExpandableListAdapter implements PositionTypeProvider {

    private final static int ICON_WIDTH = MttResources.dip2px(38);
    private final static int ICON_HEIGHT = MttResources.dip2px(38);

    private PackageManager packageManager;
    private List<JunkInfo> groups;
    private Context context;
    /**
     * Receives selection and group-check events, and may be null until setListener is called.
     */
    JunkCheckListener listener;
    /**
     * Read by getPositionType to learn whether a group is expanded.
     */
    ExpandableListView listView;

    private ExecutorService executor;

    public JunkDetailListAdapter(Context context, JunkCategories data, ExpandableListView listView) {
        this.context = context;
        this.listView = listView;
        this.packageManager = context.getPackageManager();
        executor = Executors.newFixedThreadPool(3, new NamedThreadFactory("File_junk_db"));
        populateGroups(data);
    }

    public void setListener(JunkCheckListener listener) {
        this.listener = listener;
    }

    /**
     * A child position of -1 stands for the group header. A collapsed header gives 1. For a group
     * with 3 children, child 2 gives 2 and child 0 gives 3. An expanded header gives 3, but if the
     * group is empty, -1 equals 0 - 1, so it gives 2.
     */
    @Override
    public int getPositionType(int groupPosition, int childPosition) {
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 1;
        } else {
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups == null ? null : groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row view, 48dp high, is built only when the list has no recycled view to reuse.
        if (convertView == null) {
            convertView = new JunkGroupItemView(context);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    MttResources.dip2px(48)));
        }
        final JunkInfo data = groups.get(groupPosition);
        // Recomputes the group's status from its children before binding, so changes to children
        // show on the next redraw.
        data.updateCheckStatus();
        final JunkGroupItemView groupView = (JunkGroupItemView) convertView;
        groupView.setIcon(data);
        groupView.setExpanded(isExpanded);
        groupView.findViewById(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    groupView.updateCheckStatus();
                    // The view's updated status goes to processGroupCheckChanged, where status 2
                    // checks the group and any other value unchecks it.
                    processGroupCheckChanged(groupPosition, groupView.getCheckStatus());
                }

            }
        });
        groupView.findViewById(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isExpanded is the value captured when this row was bound, and it is sent as the
                // checked flag.
                groupView.setChecked(isExpanded);
                listener.onGroupCheckChanged(groupPosition, isExpanded);
            }
        });
        groupView.findViewById(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    groupView.setChecked(isExpanded);
                    listener.onGroupCheckChanged(groupPosition, isExpanded);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row view, 60dp high, is built only when no recycled view is supplied.
        if (convertView == null) {
            convertView = new JunkChildItemView(context);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    MttResources.dip2px(60)));
        }
        final JunkInfo data = (JunkInfo) groups.get(groupPosition).getChildren().get(childPosition);
        final JunkChildItemView childView = (JunkChildItemView) convertView;
        bindChildSize(data, childView);
        bindChildItem(data, childView);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view toggles its own status first, and processChildCheckChanged then copies
                // that status into the model.
                childView.updateCheckStatus();
                processChildCheckChanged(groupPosition, childPosition, childView.getCheckStatus());
            }
        });
        return convertView;
    }

    /**
     * Binds the child's icon and label. It uses the package name when the name is empty.
     */
    public void bindChildItem(JunkInfo junkObject, JunkChildItemView itemView) {
        final JunkInfo data = junkObject;
        // fall back to the package name when the item has no display name
        if (TextUtils.isEmpty(junkObject.getName())) {
            // Writes the package name into the model itself, so later binds of this item take the
            // other branch.
            junkObject.setName(junkObject.getPackageName());
            itemView.setIcon(junkObject);
        } else {
            itemView.setIcon(data);
        }
    }

    public void bindChildSize(JunkInfo junkObject, final JunkChildItemView itemView) {
        final String packageName = junkObject.getPackageName();
        // Passes the item's own icon along with the item to the size display.
        itemView.setSize(junkObject, junkObject.getIcon());
    }

    public List<JunkInfo> getGroups() {
        return groups;
    }

    /**
     * Reuses and clears the existing list, so a list obtained earlier from getGroups sees the new
     * contents. The order is cache, uninstall, ad, install package, then memory, and group
     * positions index FileCleanConfig.junkCategoryNames in the log lines.
     */
    public void populateGroups(JunkCategories categories) {
        if (groups == null) {
            groups = new ArrayList<JunkInfo>();
        } else {
            groups.clear();
        }
        groups.add(categories.getCacheJunk() == null ? new JunkInfo(0) : categories.getCacheJunk());
        groups.add(categories.getUninstallJunk() == null ? new JunkInfo(1) : categories.getUninstallJunk());
        groups.add(categories.getAdJunk() == null ? new JunkInfo(2) : categories.getAdJunk());
        groups.add(categories.getInstallPackageJunk() == null ? new JunkInfo(3) : categories.getInstallPackageJunk());
        // Below Android O the memory group is always added, with a placeholder if it is null. From
        // O onward it is added only when it has at least one child, so there are four or five
        // groups.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || (categories.getMemoryJunk() != null && categories.getMemoryJunk().getChildren().size() > 0)) {
            groups.add(categories.getMemoryJunk() == null ? new JunkInfo(4) : categories.getMemoryJunk());
        }
    }

    public void processGroupCheckChanged(int groupPosition, int checkStatus) {
        LogUtils.d("JunkDetailListViewAdapter", "processGroupCheckChanged:groupPosition:" + groupPosition + "," + FileCleanConfig.junkCategoryNames[groupPosition] + ",checkStatus:" + checkStatus);
        // Only the group's own checked flag is set here, and what happens to its children depends
        // on JunkInfo.setChecked.
        JunkInfo junkInfo = groups.get(groupPosition);
        junkInfo.setChecked(checkStatus == 2);

        if (listener != null) {
            listener.onSelectionChanged();
        }
        // Triggers a rebind, and getGroupView then recomputes each group's status.
        notifyDataSetChanged();
    }

    private void processChildCheckChanged(int groupPosition, int childPosition, int checkStatus) {
        LogUtils.d("JunkDetailListViewAdapter", "processChildCheckChanged:groupPosition:" + groupPosition + "," + FileCleanConfig.junkCategoryNames[groupPosition] + ",childPosition:" + childPosition + ",checkStatus:" + checkStatus);
        JunkInfo junkInfo = groups.get(groupPosition);
        if (junkInfo != null) {
            JunkInfo child = (JunkInfo) junkInfo.getChildren().get(childPosition);
            // A status of 2 checks the child and any other value unchecks it.
            child.setChecked(checkStatus == 2);
            // Recomputes the parent's status right away, so listeners see consistent totals in
            // onSelectionChanged.
            junkInfo.updateCheckStatus();
            if (listener != null) {
                listener.onSelectionChanged();
            }
            notifyDataSetChanged();
        }

    }


    /**
     * Adds every group's total size whether it is selected or not, using a long sum. It returns 0
     * when there are no groups.
     */
    public long getTotalSize() {
        if (groups == null || groups.isEmpty()) {
            return 0;
        }
        long sum = 0;
        for (JunkInfo group : groups) {
            sum += group.getTotalSize();
        }
        return sum;
    }

    /**
     * Unlike getTotalSize, this counts only selected children, adding each group's
     * getSelectedChildCount.
     */
    public int getTotalCount() {
        if (groups == null || groups.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (JunkInfo group : groups) {
            sum += group.getSelectedChildCount();
        }
        return sum;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * onSelectionChanged fires after any check change made through the process methods.
     * onGroupCheckChanged fires from two of the group row's click targets with the bound expansion
     * state.
     */
    public static interface JunkCheckListener {
        public void onSelectionChanged();

        public void onGroupCheckChanged(int positionId, boolean checked);
    }
}
