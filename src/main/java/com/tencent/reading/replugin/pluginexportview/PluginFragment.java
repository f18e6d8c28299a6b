/*
 * Hosts a plugin-provided view inside a main-screen fragment. Creating the view asks the batch
 * loader for the plugin package and shows a loading state. A successful load builds a
 * PluginViewHolder. Once the holder has a view object, the fragment wires two-way communication,
 * attaches the channel, fills the container and hides the state view. Show, hide, destroy and
 * refresh events are forwarded to a FragmentLifecycleWatcher that exists only after the plugin
 * view is shown. Load errors switch the state view to a retry prompt, and retry or download clicks
 * reload the same package.
 */
package com.tencent.reading.replugin.pluginexportview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.replugin.loader.PluginBatchLoader;
import com.tencent.reading.replugin.loader.PluginLoader;
import com.tencent.reading.replugin.view.PluginStateView;
import com.tencent.reading.utils.view.ToastHelper;

import java.util.HashMap;

public class PluginFragment extends MainFragment implements
        IPluginExportViewService.ICommunicator,
        PluginLoader.LoadListener, PluginViewHolder.ViewLoadListener, PluginStateView.ActionListener {

    /**
     * Default channel id and name passed to the plugin when the view is attached.
     */
    public String mChannelName = "插件测试频道";
    public String mChannelServerId = "plugin_test_channel";

    protected PluginViewHolder pluginHolder;

    protected FragmentLifecycleWatcher presenter;

    private View rootView;

    private FrameLayout container;
    private PluginStateView stateView;


    /**
     * Set during view creation and used as both the load id and the view request id; subclasses
     * can override initPackageName to host another plugin.
     */
    protected String pluginPackage;
    private void initPackageName() {
        pluginPackage = "com.tencent.reading.publish";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plugin_view_container_layout, container, false);
        // Must run before loadPlugin, which reads pluginPackage.
        initPackageName();
        initViews();
        loadPlugin();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView);
        return rootView;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        // The watcher is null if the plugin view was never shown, so teardown then only reaches
        // the superclass.
        if (presenter != null) {
            presenter.onDestroy();
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (presenter != null) {
            presenter.onShow();
        }
    }

    @Override
    public void onHide(boolean lazy) {
        super.onHide(lazy);
        if (presenter != null) {
            presenter.onHide();
        }
    }

    protected void initViews() {
        container = (FrameLayout) rootView.findViewById(R.id.container);
    }

    ///////////////////////////////////////////////////////////
    //插件加载相关
    ///////////////////////////////////////////////////////////
    protected void loadPlugin() {
        PluginBatchLoader.getInstance().load(pluginPackage, this);
        // Despite its name, showStateError makes the state view visible in its loading state while
        // the load is pending.
        showStateError();
    }

    @Override
    public void onLoadSuccess(String pluginId) {
        bindPlugin();
    }

    @Override
    public void onLoadError(String pluginId, Throwable e) {
        ensureStateView();
        stateView.showRetry();
    }

    public void onProgressUpdate(String pluginId, float percent, int loaded, int current) {
    }

    /**
     * 绑定插件视图
     */
    private void bindPlugin() {
        // The holder asks for the view as soon as it is built. viewObject is already set here only
        // if the export service answered synchronously. Otherwise the loading state stays until
        // onSuccess shows the view.
        pluginHolder = new PluginViewHolder.PluginViewRequest(pluginPackage, "")
                .withListener(this)
                .build(mContext);

        if (pluginHolder.viewObject != null) {
            showPluginView();
        } else {
            showStateError();
        }
    }

    protected void showPluginView() {
        if (pluginHolder.viewObject != null) {
            // The watcher receives the fragment's lifecycle and refresh events from this point on.
            presenter = new FragmentLifecycleWatcher(pluginHolder);
            //双向通信
            pluginHolder.setCommunicator(this);
            // 绑定频道
            presenter.attachChannel(mChannelServerId, mChannelName);

            container.addView(pluginHolder.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)); //填充view
            container.setVisibility(View.VISIBLE);
            hideStateView();
        }
    }

    protected void ensureStateView() {
        if (stateView == null) {
            // A ViewStub can be inflated only once because it leaves the layout, so the inflated
            // view is cached and the stub is never looked up again.
            ViewStub stateViewStub = (ViewStub) rootView.findViewById(R.id.replugin_native_state_view_stub);
            stateView = (PluginStateView) stateViewStub.inflate();
        }
        // The listener is reapplied on every call, whether the view was just inflated or already
        // cached.
        stateView.setActionListener(this);
    }

    protected void showStateError() {
        ensureStateView();
        stateView.showLoading();
        stateView.setVisibility(View.VISIBLE);
    }

    private void hideStateView() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
    }

    /// PluginViewHolder.ViewLoadListener ///
    @Override
    public void onSuccess(PluginViewHolder pluginHolder) {
        showPluginView();
    }

    @Override
    public void onFail() {
    }

    /// IPluginExportViewService.ICommunicator ///
    @Override
    public void refresh(String senderId) {
        if (presenter != null) {
            presenter.onRefresh();
        }
    }

    @Override
    public boolean stringOnly() {
        return false;
    }

    @Override
    public void accept(Object senderId, String channelId, HashMap<String, Object> map) {
        // For example, a map holding refreshcount 3 shows "do refresh finished refreshCount:3". A
        // null map shows -1, and a map without the key shows "null".
        if (channelId.equals("onDLEndRefresh")) {
            String tip = "do refresh finished refreshCount:" + (map != null ? (Integer) map.get("refreshcount") : Integer.valueOf(-1));
            ToastHelper.getInstance().showPlain(tip);
        }
    }

    @Override
    public String invoke(String channelId, HashMap<String, String> map, IRuntimeService.IRuntimeResponse response) {
        return null;
    }

    /// PluginStateView.ActionListener ///
    @Override
    public void onClickDownload() {
        // Download and retry both restart the same load with this fragment as listener.
        PluginBatchLoader.getInstance().load(pluginPackage, this);
    }

    @Override
    public void onClickRetry(int i) {
        PluginBatchLoader.getInstance().load(pluginPackage, this);
    }

    @Override
    public void onClickClearSpace() {
    }
}
