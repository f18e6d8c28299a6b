/*
 * Debug screen that lists every plugin package in the plugin configuration as an expandable tree
 * with three groups, all expanded on start: packages the plugin manager has loaded, available
 * packages it has not loaded, and packages the configuration marks unavailable. Tapping a package
 * row opens PluginDetailActivity and passes that row's package name as the "package" extra. A
 * settings row toggles a persisted hide-vertical-cell flag and copies the new value into a static
 * field that other code can read. The checkbox icon on that row is kept in step with the stored
 * value.
 */
package com.tencent.reading.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.dynamicload.Lib.DLPluginManager;
import com.tencent.reading.dynamicload.Lib.DLPluginPackage;
import com.tencent.reading.dynamicload.internal.apkload.model.PackageConfig;
import com.tencent.reading.dynamicload.internal.apkload.model.PluginConfig;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.shareprefrence.SharedPrefs;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.adapter.ExpandableAdapterBase;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageOptionsBuilder;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.ClickThrottle;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

import java.util.ArrayList;

public class PluginCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Checkbox drawable last shown on the hide-vertical-cell row, reassigned each time the row's
     * icon is refreshed.
     */
    private int iconResId;
    private PluginGroupAdapter adapter;
    private IphoneTreeView treeView;
    /**
     * Static copy of the stored hide-vertical-cell flag, assigned here only inside onClick right
     * after the preference is written; volatile, so a read on another thread sees the latest
     * write.
     */
    public static volatile boolean bHideVerticalCellView=false;
    private SettingItemView hideVerticalCellItem;
    private TitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initAdapter and setListeners use treeView and hideVerticalCellItem, and
        // updateHideVerticalCellIcon uses the row's icon, all of which initViews looks up first.
        initViews();
        initAdapter();
        setListeners();

        updateHideVerticalCellIcon();
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up through quitActivity and consumed by returning true, so the
        // default back handling never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            quitActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void setListeners() {
        // Child taps go through ClickThrottle.wrap instead of being registered directly; the named
        // label and extra arguments are passed as given.
        treeView.setOnChildClickListener(ClickThrottle
                .wrap(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                            int groupPosition,
                            int childPosition, long id) {
                        Intent intent = new Intent(PluginCenterActivity.this,
                                PluginDetailActivity.class);
                        // The row's tag is the ViewHolder set in createViewHolder, and
                        // bindChildView rewrites its packageName on every bind, so this is the
                        // name currently shown in that row.
                        intent.putExtra("package", ((ViewHolder) v.getTag()).packageName);
                        startActivity(intent);
                        // Returning true marks the child click as handled by this listener.
                        return true;
                    }
                }, "onChildClick", false, 1000));
        hideVerticalCellItem.setOnClickListener(this);
    }

    private void updateHideVerticalCellIcon() {
        // Reads the persisted preference, not bHideVerticalCellView, so the icon matches what is
        // stored when the screen opens.
        if(!SharedPrefs.isHideVerticalCell()){
            iconResId = R.drawable.global_btn_single_box;
        } else {
            iconResId = R.drawable.global_btn_single_box_selected;
        }
        hideVerticalCellItem.getRightIcon().setImageResource(iconResId);
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is dropped, so one double tap cannot flip the flag twice.
        if (DisplayUtils.isFastDoubleClick())
            return;

        switch (v.getId()){
            case R.id.hideVerticalCell:
                // The icon is chosen for the state after the flip: if the stored value is true it
                // becomes false, so the unselected box is shown, and the reverse.
                boolean curVerticalCellStatus = SharedPrefs.isHideVerticalCell();
                if(curVerticalCellStatus){
                    iconResId = R.drawable.global_btn_single_box;
                } else {
                    iconResId = R.drawable.global_btn_single_box_selected;
                }
                hideVerticalCellItem.getRightIcon().setImageResource(iconResId);

                //点击后状态反转
                curVerticalCellStatus = !curVerticalCellStatus;
                // The preference is written first and the static field follows, so both hold the
                // same new value.
                SharedPrefs.setHideVerticalCell(curVerticalCellStatus);
                bHideVerticalCellView = curVerticalCellStatus;
                break;
        }
    }


    /**
     * Per-row cache attached to the child view's tag; packageName carries the row's package to the
     * child click handler.
     */
    private class ViewHolder {
        TextView nameView;
        AsyncImageView iconView;
        String packageName;
    }

    private void initAdapter() {
        adapter = new PluginGroupAdapter();
        treeView.setAdapter(adapter);
        // notifyDataSetChanged is overridden to rebuild the three lists from PluginConfig, so this
        // call is what loads the data; after setAdapter alone the lists are still empty.
        adapter.notifyDataSetChanged();
        int groupCount = adapter.getGroupCount();
        // getGroupCount always returns 3, so all three groups start expanded.
        for (int i = 0; i < groupCount; i++) {
            treeView.expandGroup(i);
        }
        // Passing null removes the default expand or collapse arrow on group headers.
        treeView.setGroupIndicator(null);
    }

    private void initViews() {
        setContentView(R.layout.activity_plugincenter);
        titleBar = (TitleBar) findViewById(R.id.plugin_title);
        treeView = (IphoneTreeView) findViewById(R.id.plugin_list);
        hideVerticalCellItem = (SettingItemView) findViewById(R.id.hideVerticalCell);
        titleBar.setTitleText("插件中心");
        // The title's left button calls finish directly, while the back key goes through
        // quitActivity.
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.getRightBtn().setVisibility(View.GONE);
        ImmersiveHelper.applyImmersivePadding(titleBar, PluginCenterActivity.this,
                0);
    }

    /**
     * Adapter for the three fixed groups; group indices 0, 1 and 2 map to installedPackages,
     * notLoadedPackages and disabledPackages in getChildrenCount, getChild and getGroup.
     */
    private class PluginGroupAdapter extends ExpandableAdapterBase {


        private ArrayList<PackageConfig> installedPackages = new ArrayList<>();
        private ArrayList<PackageConfig> notLoadedPackages = new ArrayList<>();
        private ArrayList<PackageConfig> disabledPackages = new ArrayList<>();


        @Override
        public void notifyDataSetChanged() {
            // Clearing first lets repeated calls rebuild the lists without piling up duplicate
            // entries.
            installedPackages.clear();
            notLoadedPackages.clear();
            disabledPackages.clear();
            PluginConfig pluginConfig = PluginConfig.getInstance();
            for (
                    PackageConfig packageConfig : pluginConfig.mPackageConfiges.values()) {
                // Each config goes into exactly one list: unavailable goes to disabled; available
                // and known to the plugin manager goes to installed; available but unknown goes to
                // not loaded.
                if (pluginConfig.isPackageAvaiable(packageConfig.mPackageName)) {
                    if (DLPluginManager.getInstance(PluginCenterActivity.this).getPackage(packageConfig.mPackageName) != null) {
                        installedPackages.add(packageConfig);
                    } else {
                        notLoadedPackages.add(packageConfig);
                    }
                } else {
                    disabledPackages.add(packageConfig);
                }
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getChildrenCount(int i) {
            // Any index other than 0 or 1 falls through to the disabled list.
            if (i == 0) {
                return installedPackages.size();
            } else if (i == 1) {
                return notLoadedPackages.size();
            } else {
                return disabledPackages.size();
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            ArrayList<PackageConfig> packages =
                    (groupPosition == 0 ? installedPackages : (groupPosition == 1 ? notLoadedPackages : disabledPackages));
            return packages.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // A child's id is just its position inside its group; hasStableIds returns false, so
            // ids are not relied on across data changes.
            return childPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            TextView titleTv;
            // The group title TextView is kept in the header view's tag so a recycled header skips
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(PluginCenterActivity.this)
                        .inflate(R.layout.group_plugin_center_item, null);
                titleTv = (TextView) convertView.findViewById(R.id.view_plugin_title);
                convertView.setTag(titleTv);
            } else {
                titleTv = (TextView) convertView.getTag();
            }
            // The header text is the label string returned by getGroup for that index.
            titleTv.setText(getGroup(groupPosition).toString());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(PluginCenterActivity.this)
                        .inflate(R.layout.list_plugin_center_item, parent, false);
                holder = createViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Binding runs for new and recycled views alike, so every field of the holder is
            // overwritten for the current child.
            bindChildView(groupPosition, childPosition, holder);
            return convertView;

        }

        /**
         * If the plugin manager holds the package, the icon URL is the plugin scheme wrapped
         * around "<package>/resource/<icon resource id>" with R.drawable.icon as fallback, and the
         * name comes from the loaded package; otherwise the default icon and the configured
         * package name are shown. Example: package "a.b" with icon id 5 gives
         * Scheme.PLUGIN.wrap("a.b/resource/5").
         */
        private void bindChildView(int groupPosition, int childPosition, ViewHolder holder) {

            PackageConfig packageConfig = (PackageConfig) getChild(groupPosition, childPosition);

            DLPluginPackage package2 = DLPluginManager.getInstance()
                    .getPackage(packageConfig.mPackageName);

            if (package2 != null) {
                String iconUrl = Scheme.PLUGIN.wrap(
                        packageConfig.mPackageName + "/resource/" + package2.packageInfo
                                .applicationInfo.icon);

                holder.iconView.setUrl(
                        ImageOptionsBuilder.create(iconUrl, null, null, R.drawable.icon)
                                .build());
                holder.nameView.setText(package2.packageName);
                holder.packageName = package2.packageName;
            } else {
                holder.nameView.setText(packageConfig.mPackageName);
                holder.packageName = packageConfig.mPackageName;
                holder.iconView
                        .setUrl(ImageOptionsBuilder.create(null, null, null, R.drawable.icon)
                                .build());
            }


        }

        private ViewHolder createViewHolder(View convertView) {
            // The holder is stored as the view's tag here, which is what getChildView and the
            // child click handler read back.
            ViewHolder holder = new ViewHolder();
            holder.iconView = (AsyncImageView) convertView.findViewById(R.id.image_left);
            holder.nameView = (TextView) convertView.findViewById(R.id.pkgname);
            convertView.setTag(holder);
            return holder;
        }

        @Override
        public Object getGroup(int groupPosition) {
            String group;
            // Returns the title for each group index, in the same 0, 1, else order as the lists.
            if (groupPosition == 0) {
                group = "已加载插件";
            } else if (groupPosition == 1) {
                group = "未加载插件";
            } else {
                group = "禁用插件";
            }

            return group;
        }

        @Override
        public int getGroupCount() {
            return 3;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
