/*
 * Detail screen for a single plugin package, chosen by the name in the "package" extra. A list
 * header shows the package name and whether the package is loaded, not loaded or disabled. Below
 * it, rows list up to four APK file configs of that package: debug, base, then the first two
 * entries of its load order. When the package is loaded, each row's check icon marks whether that
 * config is the one the plugin manager actually used.
 */
package com.tencent.reading.debug;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.dynamicload.Lib.DLPluginManager;
import com.tencent.reading.dynamicload.Lib.DLPluginPackage;
import com.tencent.reading.dynamicload.internal.apkload.model.ApkFileConfig;
import com.tencent.reading.dynamicload.internal.apkload.model.PackageConfig;
import com.tencent.reading.dynamicload.internal.apkload.model.PluginConfig;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.ui.BaseActivity;

import java.util.ArrayList;

public class PluginDetailActivity extends BaseActivity {

    /**
     * Config looked up by the intent's package name in readIntent; bindData reads its debug, base
     * and load-order configs.
     */
    private PackageConfig packageConfig;
    /**
     * Package held by the plugin manager for this name, or null if it is not loaded; decides the
     * header state and whether check icons show.
     */
    private DLPluginPackage loadedPackage;
    private TextView stateView;
    private TextView titleView;
    private ListView listView;
    private ApkConfigAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must run first because bindData uses both packageConfig and loadedPackage,
        // and initViews must come before bindData because it finds the header views bindData
        // writes to.
        readIntent();
        initViews();
        bindData();
    }

    private void bindData() {
        adapter = new ApkConfigAdapter();
        ApkFileConfig debugConfig = packageConfig.mDebugConfig;
        // Rows are appended in a fixed order: debug, base, load order 0, load order 1; there is no
        // duplicate check, so the same config object can appear in more than one row.
        if (debugConfig != null) {
            adapter.addConfig(debugConfig);
        }
        ApkFileConfig baseConfig = packageConfig.mBaseConfig;
        if (baseConfig != null) {
            adapter.addConfig(baseConfig);
        }
        ArrayList<ApkFileConfig> mLoadOrder = packageConfig.mLoadOrder;
        // The emptiness and size checks guard get(0) and get(1), so at most two load-order entries
        // are shown.
        if (!mLoadOrder.isEmpty()) {
            adapter.addConfig(mLoadOrder.get(0));
        }
        if (mLoadOrder.size() > 1) {
            adapter.addConfig(mLoadOrder.get(1));
        }

        if (loadedPackage != null) {
            stateView.setText("已加载");
            String iconUrl = Scheme.PLUGIN.wrap(
                    loadedPackage.packageName + "/resource/" + loadedPackage.packageInfo
                            .applicationInfo.icon);

        } else {
            // With no loaded package, the header reads not loaded if the configuration still marks
            // the package available, otherwise disabled.
            if (PluginConfig.getInstance().isPackageAvaiable(packageConfig.mPackageName)) {
                stateView.setText("未加载");
            } else {
                stateView.setText("已禁止");
            }
        }
        titleView.setText(packageConfig.mPackageName);

        // All rows are added before the adapter is attached, and the notify makes the list draw
        // them.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void readIntent() {
        String packageName = getIntent().getStringExtra("package");
        packageConfig = PluginConfig.getInstance().mPackageConfiges.get(
                packageName);
        loadedPackage = DLPluginManager.getInstance()
                .getPackage(packageConfig.mPackageName);
    }

    private void initViews() {
        setContentView(R.layout.activity_plugin_detail);
        listView = (ListView) findViewById(R.id.plugin_detail_list);
        View header = LayoutInflater.from(this)
                .inflate(R.layout.plugin_detail_header, listView, false);
        stateView = (TextView) header.findViewById(R.id.plugin_detail_head_state);
        titleView = (TextView) header.findViewById(R.id.plugin_detail_head_title);
        // The header is added before setAdapter and passed with no data and as not selectable, so
        // taps on it do nothing.
        listView.addHeaderView(header, null, false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            quitActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private class ApkConfigAdapter extends BaseAdapter {

        private ArrayList<ApkFileConfig> configs = new ArrayList<>();

        @Override
        public int getCount() {
            return configs.size();
        }

        @Override
        public Object getItem(int position) {
            return configs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(PluginDetailActivity.this)
                        .inflate(R.layout.plugin_detail_item, parent, false);
                // The ItemHolder constructor stores itself as the view's tag, which the recycled
                // branch reads back.
                itemHolder = new ItemHolder(convertView);

            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            bindItem(itemHolder, (ApkFileConfig) getItem(position));
            return convertView;
        }

        private void bindItem(ItemHolder holder, ApkFileConfig config) {
            holder.idView.setText("插件版本: " + String.valueOf(config.apkVersion));
            if (loadedPackage != null) {
                // Compared by reference, so only the exact config object the loaded package holds
                // is checked.
                if (loadedPackage.mApkFileConfig == config) {
                    holder.checkView.setImageResource(R.drawable.global_btn_single_box_selected);
                } else {
                    holder.checkView.setImageResource(R.drawable.global_btn_single_box);
                }
            } else {
                // With nothing loaded, no config is in use, so the check icon is hidden.
                holder.checkView.setVisibility(View.GONE);
            }

            long apkSize = config.apkSize;

            String envirment = config.envirment;

            String remote = config.remote;

            String local = config.local;

            String md5 = config.md5;

            boolean preLoad = config.preLoad;
            boolean debug = config.debug;

            // The body text puts one labelled field per line: size, load path, remote address,
            // local cache, MD5, preload and debug flags.
            holder.contentView.setText(
                    "文件大小: " + apkSize + "\n加载路径: " + envirment + "\n下载地址: " + remote
                            + "\n下载缓存: " + local
                            + "\nMD5值: " + md5 + "\n预加载: " + preLoad + "\nDEBUG: " + debug);
        }

        public void addConfig(ApkFileConfig config) {
            configs.add(config);

        }
    }

    private class ItemHolder {

        TextView idView;
        ImageView checkView;
        TextView contentView;

        private ItemHolder(View convertView) {
            idView = (TextView) convertView.findViewById(R.id.plugin_detail_item_id);
            checkView = (ImageView) convertView.findViewById(R.id.plugin_detail_item_check);
            contentView = (TextView) convertView.findViewById(R.id.plugin_detail_item_content);
            convertView.setTag(this);
        }
    }
}
