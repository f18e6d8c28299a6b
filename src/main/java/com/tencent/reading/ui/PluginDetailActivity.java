/*
 * Shows one plugin package's APK configurations in a list, under a header with the package name
 * and its load state. onCreate runs three steps in order. First, the "package" extra from the
 * launching intent selects a PackageConfig and the matching loaded DLPluginPackage. Then initViews
 * inflates the list and its header, and bindData fills both. The inner ConfigAdapter holds the
 * configs chosen by bindData, renders each one through an ItemViewHolder, and marks the one the
 * loaded plugin uses.
 */
package com.tencent.reading.ui;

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

import java.util.ArrayList;

public class PluginDetailActivity extends BaseActivity
{
	/**
	 * Looked up in PluginConfig by the intent's "package" extra; every later step reads it.
	 */
	private PackageConfig packageConfig;
    /**
     * Loaded package for the same name; bindData and the adapter both treat null as "not loaded".
     */
    private DLPluginPackage plugin;

    private ListView listView;
    private TextView stateView;
    private TextView titleView;

    private ConfigAdapter adapter;

    @Override protected void onCreate(android.os.Bundle inState)
    {
        // The order matters: bindData writes to the views that initViews finds, and both read the
        // fields set by loadPackageFromIntent.
        super.onCreate(inState);
        loadPackageFromIntent();
        initViews();
        bindData();
    }

    private void bindData()
    {
        // Adds up to four rows in this order: debug config, base config, then the first two
        // load-order entries. A null debug or base config is skipped, so a package with only a
        // base config and a three-entry load order gets three rows.
        adapter = new ConfigAdapter();

        ApkFileConfig debug = packageConfig.mDebugConfig;
        if(debug != null) adapter.addConfig(debug);

        ApkFileConfig base = packageConfig.mBaseConfig;
        if(base != null) adapter.addConfig(base);

        ArrayList<ApkFileConfig> orders = packageConfig.mLoadOrder;
        // The isEmpty and size checks keep get from going out of range when the load order has
        // zero or one entry.
        if(!orders.isEmpty()) adapter.addConfig(orders.get(0));
        if(orders.size() > 1) adapter.addConfig(orders.get(1));

        // Header state is loaded when a plugin object exists. Otherwise it is not loaded if
        // PluginConfig still reports the package available, and disabled if it does not.
        if(plugin != null)
        {
            stateView.setText("已加载");

            // Builds a "packageName/resource/iconId" path from the plugin's icon resource id and
            // passes it to Scheme.PLUGIN.wrap.
            String url = plugin.packageName + "/resource/" + plugin.packageInfo.applicationInfo.icon;
            Scheme.PLUGIN.wrap(url);
        }
        else
        {
            if(PluginConfig.getInstance().isPackageAvaiable(packageConfig.mPackageName))
                stateView.setText("未加载");
            else
                stateView.setText("已禁止");
        }

        titleView.setText(packageConfig.mPackageName);

        // The header was added in initViews before this setAdapter call, so it sits above the
        // config rows.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadPackageFromIntent()
    {
        String pkg = getIntent().getStringExtra("package");
        packageConfig = PluginConfig.getInstance().mPackageConfiges.get(pkg);
        // Queries the manager with the config's own mPackageName rather than the raw extra.
        plugin = DLPluginManager.getInstance().getPackage(packageConfig.mPackageName);
    }

    private void initViews()
    {
        setContentView(R.layout.activity_plugin_detail);
        listView = (ListView) findViewById(R.id.plugin_detail_list);
        // Inflated against the list for layout params but not attached; addHeaderView does the
        // attaching.
        View head = LayoutInflater.from(this).inflate(R.layout.plugin_detail_header, listView, false);
        stateView = (TextView) head.findViewById(R.id.plugin_detail_head_state);
        titleView = (TextView) head.findViewById(R.id.plugin_detail_head_title);
        // The header carries no data object and is not selectable, so taps on it are not treated
        // as item clicks.
        listView.addHeaderView(head, null, false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up through quitActivity; returning true keeps super.onKeyUp from
        // applying its default back handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            quitActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Rows come in the order addConfig was called; ListView offsets positions past the header
     * before calling getView.
     */
    private class ConfigAdapter extends BaseAdapter
    {
        private ArrayList<ApkFileConfig> configs = new ArrayList<ApkFileConfig>();

        @Override public int getCount()
        {
            return configs.size();
        }

        @Override public Object getItem(int position)
        {
            return configs.get(position);
        }

        @Override public long getItemId(int position)
        {
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses convertView when one is given; its tag holds the holder that the
            // ItemViewHolder constructor stored, which saves repeated findViewById calls.
            View view = convertView;
            ItemViewHolder holder = null;
            if(view == null)
            {
                view = LayoutInflater.from(PluginDetailActivity.this).inflate(R.layout.plugin_detail_item, parent, false);
                holder = new ItemViewHolder(view);
            }
            else
            {
                holder = (ItemViewHolder)view.getTag();
            }

            ApkFileConfig c = (ApkFileConfig)getItem(position);
            bindItem(holder, c);
            
            return view;
        }
        
        private void bindItem(ItemViewHolder holder, ApkFileConfig c)
        {
            holder.idView.setText("插件版本: " + String.valueOf(c.apkVersion));

            // With no loaded plugin the check icon is hidden. Otherwise the selected box marks the
            // config object the plugin loaded, compared by reference, not by content.
            if(plugin != null)
            {
                if(plugin.mApkFileConfig == c)
                {
                    holder.checkView.setImageResource(R.drawable.global_btn_single_box_selected);
                }
                else
                {
                    holder.checkView.setImageResource(R.drawable.global_btn_single_box);
                }
            }
            else
            {
                holder.checkView.setVisibility(View.GONE);
            }
            
            // Detail text shows size, load path, download address, download cache, MD5, preload
            // and debug flag, one per line.
            StringBuilder b = new StringBuilder();
            b.append("文件大小: ").append(c.apkSize).append("\n")
                .append("加载路径: ").append(c.envirment).append("\n")
                .append("下载地址: ").append(c.remote).append("\n")
                .append("下载缓存: ").append(c.local).append("\n")
                .append("MD5值: ").append(c.md5).append("\n")
                .append("预加载: ").append(c.preLoad).append("\n")
                .append("DEBUG: ").append(c.debug);

            holder.contentView.setText(b.toString());
        }

        public void addConfig(ApkFileConfig c)
        {
            configs.add(c);
        }
    }

    /**
     * Caches a row's three views; the constructor sets itself as the row's tag, which getView
     * relies on when recycling.
     */
    private class ItemViewHolder
    {
        public ImageView checkView;
        public TextView contentView;
        public TextView idView;
        private ItemViewHolder(View view) {
            idView = (TextView) view.findViewById(R.id.plugin_detail_item_id);
            checkView = (ImageView) view.findViewById(R.id.plugin_detail_item_check);
            contentView = (TextView) view.findViewById(R.id.plugin_detail_item_content);
            view.setTag(this);
        }
    }
}
