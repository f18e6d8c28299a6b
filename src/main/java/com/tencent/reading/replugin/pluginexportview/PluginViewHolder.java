/*
 * Obtains a view object from a plugin's export service and keeps it with that service. The
 * registry maps the plugin id to service and implementation names, and ServiceManager resolves
 * them. The service's getViewHolder answers through a response callback, which fills exportService
 * and viewObject and tells the request's listener. Until that answer arrives with a non-null view
 * object, getView returns null and setCommunicator does nothing. PluginViewRequest is the builder
 * that collects the id, name, extras and listener.
 */
package com.tencent.reading.replugin.pluginexportview;

import android.content.Context;
import android.view.View;

import com.tencent.news.dlplugin.ServiceManager;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.reading.replugin.registry.PluginRegistry;

import java.util.HashMap;

/**
 * 插件视图持有者
 */
public class PluginViewHolder {

    /**
     * Told once per request: onSuccess after the view object is stored, or onFail on any failure.
     */
    public interface ViewLoadListener {
        void onSuccess(PluginViewHolder pluginHolder);
        void onFail();
    }

    private static HashMap<String, PluginExportInfo> pluginInfoMap = new HashMap();
    public IPluginExportViewService exportService;
    public Object viewObject;

    /**
     * Loading starts inside the constructor, so the listener may be called before build returns.
     */
    public PluginViewHolder(Context context, PluginViewRequest pluginViewRequest) {
        loadView(context, pluginViewRequest);
    }

    public View getView() {
        if (exportService != null && viewObject != null) {
            return exportService.getView(viewObject);
        }
        return null;
    }

    public void loadView(Context context, final PluginViewRequest request) {
        // Unregistered plugin ids fail immediately without querying any service.
        PluginExportInfo cardData = PluginRegistry.viewPlugins.get(request.pluginId);
        if (cardData == null) {
            if (request.listener != null) {
                request.listener.onFail();
            }
            return;
        }

        //加载
        final IRuntimeService runtimeService = ServiceManager.getInstance().query(cardData.serviceName, cardData.implName);
        // A null or differently typed service also fails.
        if (runtimeService instanceof IPluginExportViewService) {
            ((IPluginExportViewService) runtimeService).getViewHolder(context, request.pluginName, request.extras, new IPluginExportViewService.IPluginExportViewResponse() {
                @Override
                public void onRawResponse(String s) {
                }

                @Override
                public void result(Object viewHolder, HashMap<String, Object> map, Throwable throwable) {
                    // Success depends only on a non-null view object; the throwable and map in the
                    // response are not examined.
                    if (viewHolder != null) {
                        // Both fields are set together and only here, so either both are null or
                        // both hold the loaded values.
                        exportService = (IPluginExportViewService) runtimeService;
                        viewObject = viewHolder;
                        if (request.listener != null) {
                            request.listener.onSuccess(PluginViewHolder.this);
                        }
                    } else {
                        if (request.listener != null) {
                            request.listener.onFail();
                        }
                    }
                }
            });
        } else {
            if (request.listener != null) {
                request.listener.onFail();
            }
        }
    }

    public void setCommunicator(IPluginExportViewService.ICommunicator viewCommunicator) {
        if (exportService != null) {
            // Silently skipped before a successful load, so a communicator set too early is never
            // registered.
            exportService.communicator(viewObject, viewCommunicator);
        }
    }

    public static class PluginViewRequest {
        public String pluginId;
        public String pluginName;
        /**
         * Starts as an empty map, so getViewHolder receives a non-null extras map unless a caller
         * replaces it.
         */
        public HashMap<String, Object> extras = new HashMap<>();
        public ViewLoadListener listener;

        public PluginViewRequest(String pluginId, String pluginName) {
            this.pluginId = pluginId;
            this.pluginName = pluginName;
        }

        public PluginViewRequest withListener(ViewLoadListener viewLoadListener) {
            listener = viewLoadListener;
            return this;
        }

        public PluginViewHolder build(Context context) {
            return new PluginViewHolder(context, this);
        }
    }
}
