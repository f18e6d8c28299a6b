package com.tencent.mtt.hippy.extension;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;

/**
 * The host's installed-app queries and launches for QBPackageModule, found through AppManifest's
 * extensions.
 */
public interface IPackageModuleExtension {
    void checkMarketAppIfInstall(HippyMap params, Promise promise);

    void runMarketAppWithSchema(HippyMap params, Promise promise);

    void getAppPkgInfo(String packageName, Promise promise);

    void getInstalledPkgInfo(Promise promise);

    void runApp(String packageName);

    void destroy();
}
