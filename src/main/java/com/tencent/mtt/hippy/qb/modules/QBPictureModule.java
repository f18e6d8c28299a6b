/*
 * Exposes picture opening and saving to script callers under the module name QBPictureModule by
 * handing each call's params and promise to the IPictureModule extension from the app manifest.
 * Both methods look the extension up again on every call, keep no state of their own, and settle
 * nothing themselves, so resolving the promise is left to the extension.
 */
package com.tencent.mtt.hippy.qb.modules;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.extension.IPictureModule;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

@HippyNativeModule(name = "QBPictureModule")
public class QBPictureModule extends HippyNativeModuleBase {

    public QBPictureModule(HippyEngineContext context) {
        super(context);
    }


    @HippyMethod(name = "openPicture")
    public void openPicture(HippyMap params, Promise promise) {
        IPictureModule module = AppManifest.getInstance().queryExtension(IPictureModule.class, null);
        // With no extension registered the call returns without touching the promise, so the
        // caller's promise stays unsettled by this module.
        if (module != null) {
            module.openPicture(params, promise);

        }
    }

    @HippyMethod(name = "savePicture")
    public void savePicture(HippyMap params, Promise promise) {
        IPictureModule module = AppManifest.getInstance().queryExtension(IPictureModule.class, null);
        if (module != null) {
            module.savePicture(params, promise);
        }
    }


}
