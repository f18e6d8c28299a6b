/*
 * Forwards two window actions from script callers, loading a URL with options and showing a
 * picture by path, to the IWindowModuleExtension from the app manifest under the module name
 * QBWindowModule. The extension is fetched on each call, and neither method takes a promise, so
 * callers get no result or completion signal.
 */
package com.tencent.mtt.hippy.qb.modules;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.extension.IWindowModuleExtension;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

@HippyNativeModule(name = "QBWindowModule")
public class QBWindowModule extends HippyNativeModuleBase {

    public QBWindowModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "loadUrl")
    public void loadUrl(String url, HippyMap options) {
        IWindowModuleExtension extension = AppManifest.getInstance().queryExtension(IWindowModuleExtension.class, null);
        // A missing extension makes the call a silent no-op.
        if (extension != null) {
            extension.loadUrl(url, options);
        }

    }


    @HippyMethod(name = "showPic")
    public void showPic(String path) {
        IWindowModuleExtension extension = AppManifest.getInstance().queryExtension(IWindowModuleExtension.class, null);
        if (extension != null) {
            extension.showPic(path);
        }
    }

}
