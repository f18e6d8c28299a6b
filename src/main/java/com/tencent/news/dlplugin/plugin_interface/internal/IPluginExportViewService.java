/*
 * Exchanges views across the plugin boundary using untyped values. init takes the context as an
 * Object, and getViewHolder and request both answer through IPluginExportViewResponse.
 * communicator attaches an ICommunicator to an rvId, and getView returns a View for a service
 * type.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

import android.content.Context;
import android.view.View;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.util.HashMap;

public interface IPluginExportViewService extends IRuntimeService, IPluginContext {
    void init(Object context);

    void getViewHolder(Context context, String type, HashMap<String, Object> headers, IPluginExportViewResponse response);

    Object request(Object rvId, String type, HashMap<String, Object> body, IPluginExportViewResponse result);

    void communicator(Object rvId, ICommunicator communicator);

    View getView(Object serviceType);

    interface IPluginExportViewResponse extends IRuntimeResponse {
        /**
         * Success and failure share this one callback: viewHolder and the local map carry the
         * result, and failure carries any Throwable.
         */
        void result(Object viewHolder, HashMap<String, Object> local, Throwable failure);
    }

    interface ICommunicator extends IRuntimeService {
        void accept(Object vhId, String key, HashMap<String, Object> value);
    }
}
