/*
 * Gives the script side calls about installed and market apps. The channel ID is answered here.
 * The other calls, and destroy, look up an IPackageModuleExtension from AppManifest on each call
 * and delegate to it. When no extension is registered, those calls do nothing, so any promise they
 * were given is left unsettled.
 */
package com.tencent.mtt.hippy.qb.modules;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.params.ChannelInfo;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.extension.IPackageModuleExtension;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

@HippyNativeModule(name = "QBPackageModule")
public class QBPackageModule extends HippyNativeModuleBase {
    private HippyAppPackageManager mPackageManager;

    public QBPackageModule(HippyEngineContext context) {
        super(context);
    }

    /**
     * The extension is looked up again instead of being kept in a field. Its destroy runs before
     * the base class cleanup.
     */
    @Override
    public void destroy() {
        IPackageModuleExtension packageModuleExtension = AppManifest.getInstance().queryExtension(IPackageModuleExtension.class, null);
        if (packageModuleExtension != null) {
            packageModuleExtension.destroy();
        }
        super.destroy();
    }

    /**
     * Does nothing when the promise is null. Otherwise it resolves {channel: id} with whatever
     * ChannelInfo returns.
     */
    @HippyMethod(name = "getPkgChannel")
    public void getPkgChannel(Promise p) {
        if (null != p) {
            String channelID = ChannelInfo.getCurrentChannelID();
            HippyMap result = new HippyMap();
            result.pushString("channel", channelID);
            p.resolve(result);
        }
    }

        /**
         * params and promise pass through untouched, and settling the promise is left to the
         * extension.
         */
        @HippyMethod(name = "checkMarketAppIfInstall")
        public void checkMarketAppIfInstall(HippyMap params, Promise promise) {
            IPackageModuleExtension packageModuleExtension = AppManifest.getInstance().queryExtension(IPackageModuleExtension.class, null);
            if(null != packageModuleExtension){
                packageModuleExtension.checkMarketAppIfInstall(params, promise);
            }
        }

        @HippyMethod(name = "runMarketAppWithSchema")
        public void runMarketAppWithSchema(HippyMap params, Promise promise){
            IPackageModuleExtension packageModuleExtension = AppManifest.getInstance().queryExtension(IPackageModuleExtension.class, null);
            if(null != packageModuleExtension){
                packageModuleExtension.runMarketAppWithSchema(params, promise);
            }
        }

        /**
         * packageName reaches the extension just as the script sent it, with no check here.
         */
        @HippyMethod(name = "getAppPkgInfo")
        public void getAppPkgInfo(String packageName , Promise promise){
            IPackageModuleExtension packageModuleExtension = AppManifest.getInstance().queryExtension(IPackageModuleExtension.class, null);
            if(null != packageModuleExtension){
                packageModuleExtension.getAppPkgInfo(packageName, promise);
            }
        }

        @HippyMethod(name = "getInstalledPkgInfo")
        public void getInstalledPkgInfo(Promise promise){
            IPackageModuleExtension packageModuleExtension = AppManifest.getInstance().queryExtension(IPackageModuleExtension.class, null);
            if(null != packageModuleExtension){
                packageModuleExtension.getInstalledPkgInfo(promise);
            }
        }

        /**
         * Takes no promise, so the caller never learns whether the app was started or whether any
         * extension existed.
         */
        @HippyMethod(name = "runApp")
        public void runApp(String packageName){
            IPackageModuleExtension packageModuleExtension = AppManifest.getInstance().queryExtension(IPackageModuleExtension.class, null);
            if(null != packageModuleExtension){
                packageModuleExtension.runApp(packageName);
            }
        }
}
