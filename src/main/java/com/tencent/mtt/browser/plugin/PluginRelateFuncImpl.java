/*
 * Answers the plugin framework's requests by forwarding each one to a browser-wide singleton. The
 * UA string comes from ParamsFacade, the GUID bytes from GuidManager, event reports go to
 * StatManager, and the download supplier is the shared proxy. The class keeps no state of its own.
 */
package com.tencent.mtt.browser.plugin;

import com.tencent.common.plugin.external.IPluginRelateFunc;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.supplier.download.IDownloadSupplier;
import com.tencent.supplier.download.DownloadSupplierProxy;

import java.util.HashMap;

public class PluginRelateFuncImpl implements IPluginRelateFunc
{
    @Override
    public String getQUA() {
        return ParamsFacade.getUaString();
    }

    @Override
    public byte[] getByteGuid() {
        return GuidManager.getInstance().getGuidBytes();
    }

    @Override
    public void userBehaviorStatistics(String behavior) {
        StatManager.getInstance().reportEvent(behavior);
    }

    @Override
    public void userBehaviorStatistics(String behavior, int value) {
        // Unlike the one-argument overload, this variant reports a numeric value along with the
        // event name.
        StatManager.getInstance().reportEventValue(behavior, value);
    }

    @Override
    public IDownloadSupplier getDownloadManager() {
        return DownloadSupplierProxy.getInstance();
    }

    @Override
    public void upLoadToBeacon(String event, HashMap<String, String> map) {
    }
}
