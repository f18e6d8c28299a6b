/*
 * Shows a toast for script callers under the module name QBToastModule by passing the message,
 * link text, duration and backup text to the IToastModuleExtenson found in the app manifest. The
 * lookup and the call run later on the UI thread, and the promise is resolved with null only after
 * the extension's show returns.
 */
package com.tencent.mtt.hippy.qb.modules;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.extension.IToastModuleExtenson;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.utils.UIThreadUtils;

@HippyNativeModule(name = "QBToastModule")
public class QBToastModule extends HippyNativeModuleBase {

    public QBToastModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "show")
    public void show(String message, String linkMessage, int duration, String backupMessage, Promise promise) {
        // The work is posted to the UI thread, so this method can return before the toast is
        // shown.
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IToastModuleExtenson extenson = AppManifest.getInstance().queryExtension(IToastModuleExtenson.class, null);
                // Without an extension nothing is shown and the promise is never resolved here.
                if (extenson != null) {
                    extenson.show(message, linkMessage, duration, backupMessage);
                    promise.resolve(null);
                }
            }
        });

    }

}
