/*
 * Resolves a registry key to a plugin service, asks that service for a view holder for one
 * channel, and reports the outcome through LoadCallback. Builder gathers the key, channel and
 * callback; build creates the loader, and its constructor starts loading at once. On success the
 * service and the returned view object are stored, and the export wrappers read them through the
 * getters to send requests. Until that success the getters return null, and setCommunicator and
 * getView do nothing.
 */
package com.tencent.reading.replugin.pluginexportview;

import android.content.Context;
import android.view.View;

import com.tencent.news.dlplugin.ServiceManager;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.reading.replugin.registry.ServiceRegistry;

import java.util.HashMap;

public class PluginViewLoader {
    private static HashMap<String, PluginServiceInfo> serviceInfos = new HashMap<String, PluginServiceInfo>();
    private IPluginExportViewService service;
    private Object viewObject;

    public static class Builder {
        private String channel;
        private String key;
        /**
         * Passed to getViewHolder as the request parameters.
         */
        private HashMap<String, Object> params = new HashMap<String, Object>();
        private LoadCallback callback;

        /**
         * The key selects a PluginServiceInfo in ServiceRegistry, and the channel is forwarded to
         * the plugin.
         */
        public Builder(String key, String channel) {
            this.key = key;
            this.channel = channel;
        }

        public Builder setCallback(LoadCallback cb) {
            callback = cb;
            return this;
        }

        public PluginViewLoader build(Context context) {
            return new PluginViewLoader(context, this);
        }
    }

    /**
     * onSuccess receives the loader after its service and view object have been set, while onFail
     * carries no reason.
     */
    public static interface LoadCallback {
        public void onSuccess(PluginViewLoader view);

        public void onFail();
    }

    /**
     * Because loading starts here, an unknown key is reported through onFail before build returns,
     * so the callback must already be set.
     */
    public PluginViewLoader(Context context, Builder builder) {
        loadView(context, builder);
    }

    public void loadView(final Context context, final Builder builder) {
        // With an unknown key, service and viewObject stay null.
        final PluginServiceInfo serviceInfo = ServiceRegistry.services.get(builder.key);
        if (serviceInfo == null) {
            if (builder.callback != null) {
                builder.callback.onFail();
            }
            return;
        }

        final IRuntimeService runtimeService = ServiceManager.getInstance().query(serviceInfo.pluginName, serviceInfo.serviceName);
        // instanceof is also false for a null query result, so a missing service falls through to
        // onFail.
        if (runtimeService instanceof IPluginExportViewService) {
            ((IPluginExportViewService) runtimeService).getViewHolder(context, builder.channel, builder.params,
                    new IPluginExportViewService.IPluginExportViewResponse() {
                        @Override
                        public void result(Object object, HashMap<String, Object> param, Throwable t) {
                            // Success depends only on the returned object, so a non-null object
                            // with a non-null Throwable still counts as success, and t is never
                            // inspected.
                            if (object != null) {
                                // The fields are assigned before onSuccess so that wrappers built
                                // inside the callback capture non-null values.
                                service = (IPluginExportViewService) runtimeService;
                                viewObject = object;
                                if (builder.callback != null) {
                                    builder.callback.onSuccess(PluginViewLoader.this);
                                }
                            } else if (builder.callback != null) {
                                builder.callback.onFail();
                            }
                        }

                        @Override
                        public void onRawResponse(String object) {
                        }
                    });
        } else if (builder.callback != null) {
            builder.callback.onFail();
        }

    }

    /**
     * Takes effect only after a successful load, since service is null until then.
     */
    public void setCommunicator(IPluginExportViewService.ICommunicator communicator) {
        if (service != null) {
            service.communicator(viewObject, communicator);
        }
    }

    public IPluginExportViewService getService() {
        return service;
    }

    public Object getViewObject() {
        return viewObject;
    }

    public View getView() {
        // Returns null before a successful load; after one, the service turns the stored view
        // object into an Android View.
        if (service != null && viewObject != null) {
            return service.getView(viewObject);
        }
        return null;
    }
}
